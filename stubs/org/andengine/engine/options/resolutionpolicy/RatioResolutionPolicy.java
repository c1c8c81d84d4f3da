/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the surface at the given width to height ratio. */
public class RatioResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}
}
