/*
 * Stand-in for AndEngine's IEntityModifier, written from DonutCoaster's calls. clone() gives a
 * fresh copy, so that each entity runs its own.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	public IEntityModifier clone();

	public static interface IEntityModifierListener {
		public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem);
	}
}
