/*
 * Stand-in for AndEngine's Sprite, written from DonutCoaster's calls: a rectangle showing a
 * texture region, with a vertex buffer that is never sent to a GPU.
 */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Rectangle {
	private final TextureRegion mTextureRegion;
	private final BufferObject mVertexBuffer = new BufferObject();

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight);
		this.mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public BufferObject getVertexBuffer() {
		return this.mVertexBuffer;
	}
}
