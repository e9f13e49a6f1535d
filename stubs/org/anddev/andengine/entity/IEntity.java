/*
 * Stand-in for AndEngine's IEntity, written from DonutCoaster's calls: what the modifiers change.
 */
package org.anddev.andengine.entity;

public interface IEntity {
	public float getAlpha();

	public void setAlpha(final float pAlpha);

	public float getRotation();

	public void setRotation(final float pRotation);
}
