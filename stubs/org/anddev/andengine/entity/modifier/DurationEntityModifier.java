/*
 * Stand-in for AndEngine's duration modifiers, written from DonutCoaster's calls: it runs for a
 * number of seconds, hands each step to onModify, and calls its listener once when it is done.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public abstract class DurationEntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected final IEntityModifierListener mListener;
	private float mSecondsElapsed = 0;
	private boolean mFinished = false;

	public DurationEntityModifier(final float pDuration, final IEntityModifierListener pListener) {
		this.mDuration = pDuration;
		this.mListener = pListener;
	}

	/**
	 * pSecondsUsed is this step's part of the duration; pPercentageDone runs from 0 to 1.
	 */
	protected abstract void onModify(final IEntity pItem, final float pSecondsUsed, final float pPercentageDone);

	@Override
	public abstract IEntityModifier clone();

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		final float secondsUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += secondsUsed;
		this.onModify(pItem, secondsUsed, this.mSecondsElapsed / this.mDuration);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if (this.mListener != null) {
				this.mListener.onModifierFinished(this, pItem);
			}
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}
}
