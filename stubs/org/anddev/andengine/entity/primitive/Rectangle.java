/*
 * Stand-in for AndEngine's Rectangle, written from DonutCoaster's calls. Its size is for
 * drawing, which this stand-in does none of.
 */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

public class Rectangle extends Entity {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
	}
}
