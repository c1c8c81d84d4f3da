/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.opengl.view;

public interface IRendererListener {
	/** The surface is there to draw on: the game can be created. */
	void onSurfaceCreated();
}
