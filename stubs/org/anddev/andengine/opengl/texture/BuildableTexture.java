/*
 * Stand-in for AndEngine's BuildableTexture, written from DonutCoaster's calls: an atlas that
 * collects texture regions and has a builder place them in it.
 */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.builder.ITextureBuilder;
import org.anddev.andengine.opengl.texture.builder.ITextureBuilder.TextureSourcePackingException;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BuildableTexture extends Texture {
	private final ArrayList<TextureRegion> mTextureRegions = new ArrayList<TextureRegion>();

	public BuildableTexture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pWidth, pHeight, pTextureOptions);
	}

	public void addTextureRegion(final TextureRegion pTextureRegion) {
		this.mTextureRegions.add(pTextureRegion);
	}

	public void build(final ITextureBuilder pTextureBuilder) throws TextureSourcePackingException {
		pTextureBuilder.pack(this, this.mTextureRegions);
	}
}
