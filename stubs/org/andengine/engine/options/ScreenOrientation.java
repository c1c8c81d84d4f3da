/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
