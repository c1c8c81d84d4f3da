package com.pritario.fullspeed;

/**
 * 
 * Singleton which handles all scenes and switches them correctly.
 */
public class SceneManager {

	/** Singleton instance */
	private final static SceneManager INSTANCE = new SceneManager();

	/**
	 * Enum which encapsulates every type of scene included in the game
	 */
	public enum SceneType {
		SCENE_SPLASH, SCENE_GAME
	}

	// Scene objects start at null, load only when needed
	private BaseScene mGameScene;
	private BaseScene mSplashScene;
	private BaseScene mCurrentScene;
	private SceneType mCurrentSceneType;

	private SceneManager() {
	}
	
	/**
	 * @return the singleton instance
	 */
	public static SceneManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Takes a SceneType and sets the scene to it, main function of the
	 * SceneManager
	 */
	public void setScene(SceneType type) {
		switch (type) {
		case SCENE_SPLASH:
			// Every call builds a new scene instance; earlier ones are not reused.
			setScene(createSplashScene());
			break;
		case SCENE_GAME:
			setScene(createGameScene());
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the given scene on the engine and remembers it as the current scene
	 */
	private void setScene(BaseScene scene) {
		// The engine shows the scene first; then it is recorded as current with its type.
		ResourceManager.getInstance().mActivity.getEngine().setScene(scene);
		mCurrentScene = scene;
		mCurrentSceneType = scene.getSceneType();
	}

	/** Returns the SceneType of the current scene */
	public SceneType getCurrentSceneType() {
		// Null until the first setScene call.
		return mCurrentSceneType;
	}

	/** @return the current active scene */
	public BaseScene getCurrentScene() {
		return mCurrentScene;
	}

	/** @return the created SplashScene object */
	public BaseScene createSplashScene() {
		mSplashScene = new SplashScene();
		return mSplashScene;
	}
	
	/** @return the created GameScene object */
	public BaseScene createGameScene() {
		mGameScene = new GameScene();
		return mGameScene;
	}

	
	public void clearChildScene(){
		// Throws if no scene has been set yet.
		mCurrentScene.clearChildScene();
	}
}
