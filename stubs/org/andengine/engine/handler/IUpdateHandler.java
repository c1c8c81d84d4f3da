/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
	void reset();
}
