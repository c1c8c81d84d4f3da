/* Stand-in for the 2D game engine (org.andengine): no GL and no drawing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {

	public ScaleModifier(float pDuration, float pFromScale, float pToScale, IEntityModifierListener pListener) {
		super(pDuration, pFromScale, pToScale, pListener, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) { pItem.setScale(pValue); }
}
