/*
 * Stand-in for AndEngine's ITextureBuilder, written from DonutCoaster's calls.
 */
package org.anddev.andengine.opengl.texture.builder;

import java.util.List;

import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public interface ITextureBuilder {
	public void pack(final BuildableTexture pTexture, final List<TextureRegion> pTextureRegions) throws TextureSourcePackingException;

	public static class TextureSourcePackingException extends Exception {
		private static final long serialVersionUID = 1L;

		public TextureSourcePackingException(final String pMessage) {
			super(pMessage);
		}
	}
}
