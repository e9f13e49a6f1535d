/*
 * Stand-in for AndEngine's TextureOptions, written from DonutCoaster's calls. Filtering is the
 * renderer's, which this stand-in has none of.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
