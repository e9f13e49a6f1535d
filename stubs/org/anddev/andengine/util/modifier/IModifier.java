/*
 * Stand-in for AndEngine's IModifier, written from DonutCoaster's calls. onUpdate returns the
 * seconds it used, so that a sequence or loop hands the rest of a frame on.
 */
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public void reset();
}
