/*
 * Stand-in for AndEngine's Scene, written from DonutCoaster's calls: the root entity that the
 * engine updates every frame. Its layer count and background are for drawing, which this
 * stand-in does none of.
 */
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;

public class Scene extends Entity {
	public Scene(final int pLayerCount) {
		super(0, 0);
	}

	public void setBackground(final ColorBackground pBackground) {
	}
}
