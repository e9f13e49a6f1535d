/*
 * Stand-in for AndEngine's RotationByModifier, written from DonutCoaster's calls: turns an entity
 * by an angle, in degrees, spread evenly over its duration.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class RotationByModifier extends DurationEntityModifier {
	private final float mAngle;

	public RotationByModifier(final float pDuration, final float pAngle) {
		super(pDuration, null);
		this.mAngle = pAngle;
	}

	@Override
	protected void onModify(final IEntity pItem, final float pSecondsUsed, final float pPercentageDone) {
		pItem.setRotation(pItem.getRotation() + this.mAngle * pSecondsUsed / this.mDuration);
	}

	@Override
	public RotationByModifier clone() {
		return new RotationByModifier(this.mDuration, this.mAngle);
	}
}
