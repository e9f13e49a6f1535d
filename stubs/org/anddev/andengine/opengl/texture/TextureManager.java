/*
 * Stand-in for AndEngine's TextureManager, written from DonutCoaster's calls: queued textures are
 * loaded at the engine's next frame.
 */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Arrays;

public class TextureManager {
	private final ArrayList<Texture> mTexturesToBeLoaded = new ArrayList<Texture>();

	public void loadTextures(final Texture... pTextures) {
		this.mTexturesToBeLoaded.addAll(Arrays.asList(pTextures));
	}

	public void updateTextures() {
		for (final Texture texture : this.mTexturesToBeLoaded) {
			texture.setLoadedToHardware(true);
		}
		this.mTexturesToBeLoaded.clear();
	}
}
