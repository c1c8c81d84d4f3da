/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/** A scene laid over the camera's view; the camera here starts at 0, 0. */
public class CameraScene extends Scene {

	public CameraScene(Camera pCamera) {
	}
}
