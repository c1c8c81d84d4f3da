/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
	void unload();
	boolean isLoadedToHardware();
}
