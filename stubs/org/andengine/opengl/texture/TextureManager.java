/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.opengl.texture;

/** Owns the textures on the GL device; here a texture keeps its own loaded state. */
public class TextureManager {
}
