/*
 * Base for every scene: its fields come from the two singletons, and its constructor builds the
 * content at once through createScene.
 */
package com.pritario.fullspeed;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	
	// PROPERTY ACCESS
	protected ResourceManager mResourceManager = ResourceManager.getInstance();
    protected GameActivity mActivity = mResourceManager.mActivity;
    protected VertexBufferObjectManager mVertexBufferObjectManager = mActivity.getVertexBufferObjectManager();
    protected Engine mEngine = mActivity.getEngine() ;
    protected Camera mCamera = mEngine.getCamera();
    protected SceneManager mSceneManager = SceneManager.getInstance();

    /**
     * Subclass field initializers have not run yet when createScene is called;
     * ResourceManager.prepare must already have run, because mActivity is read from it.
     */
    public BaseScene(){
    	this.createScene();
    }
    
    public abstract void createScene();
    public abstract void onBackKeyPressed();
    public abstract SceneManager.SceneType getSceneType();
    public abstract void disposeScene();
}
