/*
 * Stand-in for AndEngine's TextureRegionFactory, written from DonutCoaster's calls: a region the
 * size of an image in the assets, added to the atlas that will hold it.
 */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.BuildableTexture;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final BuildableTexture pBuildableTexture, final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		final TextureRegion textureRegion = new TextureRegion(options.outWidth, options.outHeight);
		pBuildableTexture.addTextureRegion(textureRegion);
		return textureRegion;
	}
}
