/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.opengl.vbo;

/** Owns the vertex buffers on a device; here there are none. */
public class VertexBufferObjectManager {
}
