/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * A node of the scene graph: position, size, children, tag, z index, colour, scale and rotation.
 * Its update runs its modifiers, then its update handlers, then its children.
 */
public class Entity implements IEntity {

	public static final int TAG_INVALID = Integer.MIN_VALUE;

	protected float mX, mY, mWidth, mHeight;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<IEntityModifier> mModifiers = new ArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private int mTag = TAG_INVALID, mZIndex;
	private Object mUserData;
	private boolean mVisible = true, mDisposed;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private float mScaleX = 1, mScaleY = 1, mRotation;

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(float pWidth) { mWidth = pWidth; }
	public void setHeight(float pHeight) { mHeight = pHeight; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }

	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	/**
	 * The scale centre is ignored in this stub. AndEngine uses it as the point to scale about.
	 */
	public void setScaleCenter(float pX, float pY) { }
	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }

	public void setTag(int pTag) { mTag = pTag; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public Object getUserData() { return mUserData; }
	public void setUserData(Object pUserData) { mUserData = pUserData; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }

	public float getAlpha() { return mAlpha; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public void setColor(float pRed, float pGreen, float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public void setColor(Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
		mAlpha = pColor.getAlpha();
	}
	public Color getColor() { return new Color(mRed, mGreen, mBlue, mAlpha); }
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) { }

	public Entity getParent() { return mParent; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	public Entity getChildByTag(int pTag) {
		for (Entity child : mChildren) {
			if (child.mTag == pTag) return child;
		}
		return null;
	}

	public void attachChild(Entity pEntity) {
		// A child that already has a parent is moved here silently in this stub. AndEngine instead
		// throws IllegalStateException.
		pEntity.detachSelf();
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (mParent == null) return false;
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	/** By z index; the sort is stable, so equals keep their order. */
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			@Override
			public int compare(Entity a, Entity b) {
				return Integer.compare(a.mZIndex, b.mZIndex);
			}
		});
	}

	public void dispose() { mDisposed = true; }
	public boolean isDisposed() { return mDisposed; }

	public void registerEntityModifier(IEntityModifier pModifier) { mModifiers.add(pModifier); }
	public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }

	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			// A listener that reset its modifier keeps it running.
			if (modifier.isFinished()) mModifiers.remove(modifier);
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) child.onUpdate(pSecondsElapsed);
		}
	}

	/** Scene coordinates of a local point: the offsets of this entity and its parents added. */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		// This stub only adds up the offsets. AndEngine also applies each entity's scale and
		// rotation.
		for (Entity e = this; e != null; e = e.mParent) {
			pX += e.mX;
			pY += e.mY;
		}
		return new float[] { pX, pY };
	}

	public boolean contains(float pX, float pY) {
		float[] origin = convertLocalToSceneCoordinates(0, 0);
		return pX >= origin[0] && pX <= origin[0] + mWidth && pY >= origin[1] && pY <= origin[1] + mHeight;
	}

	/** The two shapes overlap in scene coordinates. */
	public boolean collidesWith(Entity pOther) {
		float[] a = convertLocalToSceneCoordinates(0, 0), b = pOther.convertLocalToSceneCoordinates(0, 0);
		// This stub tests unscaled, axis-aligned boxes. AndEngine's shape collision tests the
		// transformed outlines, including rotation and scale.
		return a[0] < b[0] + pOther.mWidth && b[0] < a[0] + mWidth && a[1] < b[1] + pOther.mHeight && b[1] < a[1] + mHeight;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
