/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.entity;

public interface IEntity {
	boolean detachSelf();
	void dispose();
	void setX(float pX);
	void setAlpha(float pAlpha);
	void setScale(float pScale);
}
