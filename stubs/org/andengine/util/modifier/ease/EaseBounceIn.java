/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.util.modifier.ease;

/** Bounces against the start before it leaves: the mirror of a ball dropping onto the end. */
public class EaseBounceIn implements IEaseFunction {
	private static final EaseBounceIn INSTANCE = new EaseBounceIn();

	public static EaseBounceIn getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		return 1 - bounceOut(1 - pSecondsElapsed / pDuration);
	}

	// Four parabolas, each bounce a quarter as high as the one before.
	private static float bounceOut(float t) {
		final float k = 7.5625f;
		if (t < 1 / 2.75f) return k * t * t;
		if (t < 2 / 2.75f) { t -= 1.5f / 2.75f; return k * t * t + .75f; }
		if (t < 2.5f / 2.75f) { t -= 2.25f / 2.75f; return k * t * t + .9375f; }
		t -= 2.625f / 2.75f;
		return k * t * t + .984375f;
	}
}
