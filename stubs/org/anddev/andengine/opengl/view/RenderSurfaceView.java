/*
 * Stand-in for AndEngine's RenderSurfaceView, written from DonutCoaster's calls: its Renderer
 * runs one engine frame for each frame drawn.
 */
package org.anddev.andengine.opengl.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView {
	public static class Renderer implements GLSurfaceView.Renderer {
		private final Engine mEngine;

		public Renderer(final Engine pEngine) {
			this.mEngine = pEngine;
		}

		@Override
		public void onSurfaceCreated(final GL10 pGL, final EGLConfig pConfig) {
		}

		@Override
		public void onSurfaceChanged(final GL10 pGL, final int pWidth, final int pHeight) {
		}

		@Override
		public void onDrawFrame(final GL10 pGL) {
			this.mEngine.onDrawFrame(pGL);
		}
	}
}
