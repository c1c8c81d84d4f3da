/*
 * A ButtonSprite that draws a white rectangle sized to fit its scaled black label plus padding.
 * While pressed it shifts itself 3 px down and right, and it keeps the pressed flag between touch
 * events as the user-data string "1" or "0".
 */
package com.pritario.extras;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class SpriteButton extends ButtonSprite {

	/**
	 * Gap in px between the scaled label and the background edges, added on both sides.
	 */
	int paddingX = 30,
			paddingY = 20;

	public SpriteButton(TextureRegion texture, Font font, String text,
			VertexBufferObjectManager vertexBufferObjectManager, float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, texture, texture, texture, vertexBufferObjectManager);
		// The 200 by 80 size is replaced below, once the label's scaled size is known.
		Rectangle background = new Rectangle(0, 0, 200, 80, vertexBufferObjectManager);
		background.setColor(Color.WHITE);
		Text btnText = new Text(0, 0, font, text, new TextOptions(
				HorizontalAlign.CENTER), vertexBufferObjectManager);
		// Scaling about the top-left corner keeps the label's origin at the padding offset; a
		// label 400 px wide scaled by 0.2 draws 80 px wide.
		btnText.setScaleCenter(0, 0);
		btnText.setScale(0.2f);
		btnText.setPosition(paddingX, paddingY);
		btnText.setColor(Color.BLACK);
		background.attachChild(btnText);
		// With that 80 px label the background becomes 80 + 2 × 30 = 140 px wide, so the scale
		// must be set before this line.
		background.setWidth(btnText.getWidthScaled() + (paddingX * 2));
		background.setHeight(btnText.getHeightScaled() + (paddingY * 2));
		attachChild(background);
		setWidth(background.getWidth());
		setHeight(background.getHeight());
		setUserData("0");
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()){
			setPosition(getX()+3f , getY()+3f );
			setUserData("1");
		}
		// Only a button flagged as pressed moves back, so an up or cancel with no earlier down
		// leaves the position unchanged.
		if((pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel() ) && getUserData().toString().equals("1")){
			setPosition(getX()-3f , getY()-3f );
			setUserData("0");
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
