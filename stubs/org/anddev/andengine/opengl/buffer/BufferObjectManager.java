/*
 * Stand-in for AndEngine's BufferObjectManager, written from DonutCoaster's calls. There is no
 * GPU here, so unloading frees nothing.
 */
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return INSTANCE;
	}

	public void unloadBufferObject(final BufferObject pBufferObject) {
	}
}
