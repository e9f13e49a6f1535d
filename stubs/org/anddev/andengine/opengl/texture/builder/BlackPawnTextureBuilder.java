/*
 * Stand-in for AndEngine's BlackPawnTextureBuilder, written from DonutCoaster's calls. Fits the
 * regions, largest first, by splitting the atlas's free space into a binary tree; a region that
 * finds no room fails the build. Nothing is drawn, so where each region lands is not kept.
 */
package org.anddev.andengine.opengl.texture.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureBuilder implements ITextureBuilder {
	private final int mPadding;

	public BlackPawnTextureBuilder(final int pPadding) {
		this.mPadding = pPadding;
	}

	@Override
	public void pack(final BuildableTexture pTexture, final List<TextureRegion> pTextureRegions) throws TextureSourcePackingException {
		final List<TextureRegion> textureRegions = new ArrayList<TextureRegion>(pTextureRegions);
		Collections.sort(textureRegions, new Comparator<TextureRegion>() {
			@Override
			public int compare(final TextureRegion pA, final TextureRegion pB) {
				return pB.getWidth() * pB.getHeight() - pA.getWidth() * pA.getHeight();
			}
		});

		final Node root = new Node(pTexture.getWidth(), pTexture.getHeight());
		for (final TextureRegion textureRegion : textureRegions) {
			if (!root.insert(textureRegion.getWidth() + this.mPadding, textureRegion.getHeight() + this.mPadding)) {
				throw new TextureSourcePackingException("No room for a " + textureRegion.getWidth() + "x" + textureRegion.getHeight() + " region.");
			}
		}
	}

	private static class Node {
		private final int mWidth;
		private final int mHeight;
		private Node mFirst;
		private Node mSecond;
		private boolean mUsed = false;

		Node(final int pWidth, final int pHeight) {
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		boolean insert(final int pWidth, final int pHeight) {
			if (this.mFirst != null) {
				return this.mFirst.insert(pWidth, pHeight) || this.mSecond.insert(pWidth, pHeight);
			}
			if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
				return false;
			}
			if (pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mUsed = true;
				return true;
			}
			// Split off the larger leftover, then place the region in the first part.
			if (this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mFirst = new Node(pWidth, this.mHeight);
				this.mSecond = new Node(this.mWidth - pWidth, this.mHeight);
			} else {
				this.mFirst = new Node(this.mWidth, pHeight);
				this.mSecond = new Node(this.mWidth, this.mHeight - pHeight);
			}
			return this.mFirst.insert(pWidth, pHeight);
		}
	}
}
