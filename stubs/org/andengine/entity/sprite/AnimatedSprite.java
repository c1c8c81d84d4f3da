/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows one tile of its region at a time, and steps to the next every frame duration. */
public class AnimatedSprite extends Sprite {

	private long mFrameDurationMs;
	private float mSecondsInFrame;
	private int mCurrentTileIndex;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(long pFrameDurationEach) {
		mFrameDurationMs = pFrameDurationEach;
		mSecondsInFrame = 0;
	}

	public void stopAnimation() { mFrameDurationMs = 0; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (mFrameDurationMs > 0) {
			mSecondsInFrame += pSecondsElapsed;
			for (; mSecondsInFrame >= mFrameDurationMs / 1000f; mSecondsInFrame -= mFrameDurationMs / 1000f) {
				mCurrentTileIndex = (mCurrentTileIndex + 1) % ((TiledTextureRegion) mTextureRegion).getTileCount();
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
