/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {

	public DelayModifier(float pDuration) {
		super(pDuration, 0, 0, null, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) { }
}
