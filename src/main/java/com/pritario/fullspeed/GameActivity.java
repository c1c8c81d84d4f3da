/*
 * The game activity: it sets up a fixed 720 by 1280 portrait camera and puts the engine surface
 * under a bottom banner ad. It prepares the resource singleton and splash font, then shows the
 * splash scene. Closing an interstitial fades the screen to black and replaces the current scene
 * with a new game scene. The back key goes to the current scene; destruction unloads game
 * resources, destroys the banner and ends the process.
 */
package com.pritario.fullspeed;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pritario.fullspeed.SceneManager.SceneType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class GameActivity extends SimpleBaseGameActivity{
	
	// CONDITIONS
	public String levelNumber = "1";
	/**
	 * Set to true once the fade after an interstitial has finished.
	 */
	public boolean started = false;
	
	private ResourceManager mResourceManager;
	/**
	 * Both are assigned in onCreateResources; onBackPressed and onDestroy read them afterwards.
	 */
	private SceneManager mSceneManager;
	
	// CREATE CAMERA GLOBAL
	protected static int CAMERA_WIDTH = 720;
    /**
     * Used by the ratio policy, which keeps a 9:16 aspect, and by the fade overlay and splash
     * centering.
     */
    protected static int CAMERA_HEIGHT = 1280;
	private Camera mCamera;
	
	// Test device for ads
	private static final String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";
	private static final String AD_BANNER_UNIT_ID = "YOUR_AD_BANNER_UNIT_ID";
	private static final String AD_INTERSTITIAL_UNIT_ID = "YOUR_AD_INTERSTITIAL_UNIT_ID";
	AdView adView;
	InterstitialAd interstitial;
	
	/**
	 * Replaces the default content view, so the render surface and the ad container share one
	 * RelativeLayout.
	 */
	@Override
	protected void onSetContentView() {
		
		// CREATE RELATIVE LAYOUT FOR ADS
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(0xFF000000);
        final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        // RENDERER
        mRenderSurfaceView = new RenderSurfaceView(this);
        // The engine renders into this view.
        mRenderSurfaceView.setRenderer(mEngine, this);

        RelativeLayout.LayoutParams surfaceViewLayoutParam = new RelativeLayout.LayoutParams(SimpleBaseGameActivity.createSurfaceViewLayoutParams());
        surfaceViewLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The surface takes the engine's default layout size and is pinned to the bottom centre of
        // the black layout.
        surfaceViewLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParam);
        
        // This container is added after the surface, so it lies on top of it, and the banner sits
        // at its bottom centre.
        final FrameLayout ad = new FrameLayout(this);
        final FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        
        // INITIAL ADMOB
        MobileAds.initialize(GameActivity.this, "YOUR_ADMOB_APP_ID");
        
        // CREATE AD BANNER
        adView = new AdView(this);
        final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        
        adView.setAdUnitId(AD_BANNER_UNIT_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.refreshDrawableState();
        AdRequest adRequest = new AdRequest.Builder().build();

        // The banner starts loading at once.
        adView.loadAd(adRequest);
         
         
        ad.addView(adView, adViewLayoutParams);
         
        relativeLayout.addView(ad, adParam);
        
     // PREPARE INTERSTITIAL ADS
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_INTERSTITIAL_UNIT_ID);
        
        interstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdLoaded() {
        	}

        	@Override
       	    public void onAdFailedToLoad(int errorCode) {
       	    	
            }

            @Override
            public void onAdClosed() {
            	// After the interstitial closes: fade a black overlay over 0.5 s, then swap the
            	// current scene for a new game scene. This callback runs on the UI thread, so the
            	// scene is changed on the update thread.
            	runOnUpdateThread(new Runnable() {
            	@Override
            	public void run() {
            	// Any child scene is removed first, so the overlay covers the bare current scene.
            	mSceneManager.clearChildScene();
       	    	Rectangle overlay = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, getVertexBufferObjectManager());
       	    	overlay.setColor(Color.BLACK);
       	    	// The overlay starts fully clear; the AlphaModifier takes it from 0 to 1 in 0.5 s.
       	    	overlay.setAlpha(0f);
       		 	mSceneManager.getCurrentScene().attachChild(overlay);
       		 	overlay.registerEntityModifier(new AlphaModifier(0.5f, 0,1,new IEntityModifier.IEntityModifierListener(){
       		 			@Override
       		 			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
       		
       		 			}
       		
       		 			@Override
       		 			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
       		 				// The overlay is removed before the old scene is detached and
       		 				// disposed. setScene then builds a new GameScene, so each closed
       		 				// interstitial starts a fresh game scene.
       		 				pItem.detachSelf();
       		 				pItem.dispose();
       		 				started = true;
       		 				System.gc();
       		 				mSceneManager.getCurrentScene().detachSelf();
       		 				mSceneManager.getCurrentScene().dispose();
       		 				mSceneManager.setScene(SceneType.SCENE_GAME);
       		 			}
       		 		}));
            	}
            	});
       		 	// This is posted right after the fade, so the next interstitial loads while the
       		 	// fade runs; a loaded interstitial can be shown only once.
       		 	requestNewInterstitial();
            }
        });
        
        // First interstitial load at startup.
        requestNewInterstitial();

        // ADD LAYOUT
        this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}
	
   private void requestNewInterstitial() {
	   AdRequest adRequest = new AdRequest.Builder()
               .build();
        interstitial.loadAd(adRequest);
    }
	
	/**
	 * The first argument, true, asks for a full-screen engine; the ratio policy letterboxes to
	 * 720:1280.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		// create camera
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// return engine options
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
	}
		
	@Override
	protected void onDestroy() {
		// Only the game scene has resources to unload here; nothing is unloaded while the splash
		// scene is current.
		switch ( mSceneManager.getCurrentSceneType() )
        {
            case SCENE_GAME:
                mResourceManager.unloadGameResources();
                break;
            default:
                break;
        }
		
		// instanceof is false for null, so destroy runs only once a banner exists.
		if (adView instanceof AdView){
          	adView.destroy();
          }

        super.onDestroy();
        
        // Ending the process after super.onDestroy means the singletons start fresh on the next
        // launch.
        System.exit(0);
	}

	@Override
	public void onBackPressed() {
		// The current scene handles the back key; the default behaviour applies only when no scene
		// has been set.
		if ( mSceneManager.getCurrentScene() != null)
        {
            mSceneManager.getCurrentScene().onBackKeyPressed();
        }else{
        	super.onBackPressed();	
        }
	}
	
	@Override
	public void onCreateResources() {
		// CREATE RESOURCES
		mResourceManager = ResourceManager.getInstance();
		// prepare must come before loadSplashResources and before any BaseScene is built, since
		// both read mActivity.
		mResourceManager.prepare(this);
		mResourceManager.loadSplashResources();
		mSceneManager = SceneManager.getInstance();
		
	}

	@Override
	public Scene onCreateScene() {
		// SET SCENE FOR SHOW
		mSceneManager.setScene(SceneType.SCENE_SPLASH);
        return mSceneManager.getCurrentScene();
	}

}
