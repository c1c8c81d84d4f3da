/*
 * Splash scene: it shows "PRITARIO" as ticker text, fades it in over 2 s and waits 2 s. It then
 * loads the game resources and switches to a new game scene, while the back key finishes the
 * activity.
 */
package com.pritario.fullspeed;

import android.opengl.GLES20;

import com.pritario.fullspeed.SceneManager.SceneType;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TickerText;
import org.andengine.util.HorizontalAlign;

public class SplashScene extends BaseScene{

	@Override
	public void createScene() {
		// TickerText reveals 10 characters per second, so the 8 letters are all shown after 0.8 s.
		Text splashText = new TickerText(30, 60, mResourceManager.mFont, "PRITARIO",
				new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 10),
				mVertexBufferObjectManager);
		
		// Fade in, wait, then load the game and switch to it
		splashText.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(2f, 0.0f, 1.0f),
				new DelayModifier(2f){
					@Override
					protected void onModifierFinished (IEntity entity){
						// After the delay ends, the scene is cleared and the game resources load;
						// the switch happens only after the whole load returns.
						super.onModifierFinished(entity);
						
						clearChildScene();
						mResourceManager.loadGameResources();
						mSceneManager.setScene(SceneType.SCENE_GAME);
					}	
				}));
	    splashText.setColor(0.714f, 0.765f, 0.0f);
	    // Source-alpha blending lets the AlphaModifier fade show.
	    splashText.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	    // Centred on the camera: x = 360 − width/2, y = (1280 − 48)/2 − height/2 = 616 − height/2.
	    splashText.setPosition(GameActivity.CAMERA_WIDTH / 2 - splashText.getWidth() / 2, (GameActivity.CAMERA_HEIGHT - 48)/ 2 - splashText.getHeight() / 2);
	    
	    attachChild(splashText);
	}

	@Override
	public void onBackKeyPressed() {
	    // Back on the splash screen closes the activity, whose onDestroy then ends the process.
	    mActivity.finish();
		
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		
	}

}
