/*
 * Stand-in for AndEngine's AlphaModifier, written from DonutCoaster's calls: moves alpha from
 * one value to another over its duration.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener) {
		super(pDuration, pListener);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onModify(final IEntity pItem, final float pSecondsUsed, final float pPercentageDone) {
		pItem.setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * pPercentageDone);
	}

	@Override
	public AlphaModifier clone() {
		return new AlphaModifier(this.mDuration, this.mFromAlpha, this.mToAlpha, this.mListener);
	}
}
