/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle of a texture. */
public class TextureRegion implements ITextureRegion {

	private final ITexture mTexture;
	protected float mTextureWidth, mTextureHeight;

	public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pTextureWidth, float pTextureHeight) {
		mTexture = pTexture;
		mTextureWidth = pTextureWidth;
		mTextureHeight = pTextureHeight;
	}

	@Override
	public float getWidth() { return mTextureWidth; }

	@Override
	public float getHeight() { return mTextureHeight; }

	@Override
	public void setTextureHeight(float pTextureHeight) { mTextureHeight = pTextureHeight; }

	@Override
	public ITexture getTexture() { return mTexture; }
}
