/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.opengl.font;

/** Owns the fonts on the GL device; here a font keeps its own loaded state. */
public class FontManager {
}
