/*
 * Stand-in for AndEngine's BlackPawnTextureBuilder, written from DonutCoaster's calls. Places the
 * regions, largest first, by splitting the atlas's free space into a binary tree; a region that
 * finds no room fails the build.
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

		final Node root = new Node(0, 0, pTexture.getWidth(), pTexture.getHeight());
		for (final TextureRegion textureRegion : textureRegions) {
			final Node node = root.insert(textureRegion.getWidth() + this.mPadding, textureRegion.getHeight() + this.mPadding);
			if (node == null) {
				throw new TextureSourcePackingException("No room for a " + textureRegion.getWidth() + "x" + textureRegion.getHeight() + " region.");
			}
			textureRegion.setTexturePosition(node.mX, node.mY);
		}
	}

	private static class Node {
		private final int mX;
		private final int mY;
		private final int mWidth;
		private final int mHeight;
		private Node mFirst;
		private Node mSecond;
		private boolean mUsed = false;

		Node(final int pX, final int pY, final int pWidth, final int pHeight) {
			this.mX = pX;
			this.mY = pY;
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}

		Node insert(final int pWidth, final int pHeight) {
			if (this.mFirst != null) {
				final Node node = this.mFirst.insert(pWidth, pHeight);
				return (node != null) ? node : this.mSecond.insert(pWidth, pHeight);
			}
			if (this.mUsed || pWidth > this.mWidth || pHeight > this.mHeight) {
				return null;
			}
			if (pWidth == this.mWidth && pHeight == this.mHeight) {
				this.mUsed = true;
				return this;
			}
			// Split off the larger leftover, then place the region in the first part.
			if (this.mWidth - pWidth > this.mHeight - pHeight) {
				this.mFirst = new Node(this.mX, this.mY, pWidth, this.mHeight);
				this.mSecond = new Node(this.mX + pWidth, this.mY, this.mWidth - pWidth, this.mHeight);
			} else {
				this.mFirst = new Node(this.mX, this.mY, this.mWidth, pHeight);
				this.mSecond = new Node(this.mX, this.mY + pHeight, this.mWidth, this.mHeight - pHeight);
			}
			return this.mFirst.insert(pWidth, pHeight);
		}
	}
}
