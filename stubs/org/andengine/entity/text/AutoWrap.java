/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.entity.text;

public enum AutoWrap {
	NONE, WORDS
}
