/*
 * Stand-in for AndEngine's RelativeResolutionPolicy, written from DonutCoaster's calls. Sizing a
 * surface is the renderer's work, which this stand-in has none of.
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RelativeResolutionPolicy {
	public RelativeResolutionPolicy(final float pWidthScale, final float pHeightScale) {
	}
}
