/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/** A typeface at a size, whose glyphs go to a texture when loaded; it measures text. */
public class Font {

	private final ITexture mTexture;
	private final Paint mPaint = new Paint();

	public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mTexture = pTexture;
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	public float measureText(String pText) { return mPaint.measureText(pText); }

	public float getLineHeight() { return mPaint.getFontSpacing(); }

	public void load() { mTexture.load(); }

	public void unload() { mTexture.unload(); }

	public boolean isLoadedToHardware() { return mTexture.isLoadedToHardware(); }
}
