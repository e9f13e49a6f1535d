/*
 * Stand-in for AndEngine's SequenceEntityModifier, written from DonutCoaster's calls: runs its
 * modifiers one after another.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrentIndex = 0;

	/**
	 * An empty list is accepted here and counts as finished at once, unlike AndEngine's
	 * SequenceModifier, which throws an IllegalArgumentException for an empty list.
	 */
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float secondsUsed = 0;
		while (!this.isFinished() && secondsUsed < pSecondsElapsed) {
			final IEntityModifier current = this.mEntityModifiers[this.mCurrentIndex];
			secondsUsed += current.onUpdate(pSecondsElapsed - secondsUsed, pItem);
			if (current.isFinished()) {
				this.mCurrentIndex++;
			}
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return this.mCurrentIndex == this.mEntityModifiers.length;
	}

	@Override
	public void reset() {
		this.mCurrentIndex = 0;
		for (final IEntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
	}

	@Override
	public SequenceEntityModifier clone() {
		final IEntityModifier[] entityModifiers = new IEntityModifier[this.mEntityModifiers.length];
		for (int i = 0; i < entityModifiers.length; i++) {
			entityModifiers[i] = this.mEntityModifiers[i].clone();
		}
		return new SequenceEntityModifier(entityModifiers);
	}
}
