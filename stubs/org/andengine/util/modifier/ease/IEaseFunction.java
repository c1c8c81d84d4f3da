/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
