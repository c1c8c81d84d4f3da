/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.engine.options.resolutionpolicy;

/** The surface's width to height ratio; with no GL here, the surface fills its place. */
public class RatioResolutionPolicy {

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
