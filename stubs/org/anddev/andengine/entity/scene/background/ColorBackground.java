/*
 * Stand-in for AndEngine's ColorBackground, written from DonutCoaster's calls. Drawing it is the
 * renderer's work, which this stand-in has none of.
 */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
