/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
