/*
 * Stand-in for GLWallpaperService, written from DonutCoaster's calls. There is no EGL and no
 * surface: while resumed in continuous mode, the engine runs its renderer's onDrawFrame about
 * every 16 ms on the main looper, and draws no pixels.
 */
package net.rbgrn.opengl;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends WallpaperService.Engine {
		public static final int RENDERMODE_CONTINUOUSLY = 1;
		private static final long FRAME_MILLIS = 16;

		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private GLSurfaceView.Renderer mRenderer;
		private int mRenderMode = RENDERMODE_CONTINUOUSLY;
		private boolean mResumed = false;

		private final Runnable mFrame = new Runnable() {
			@Override
			public void run() {
				if (mResumed) {
					mRenderer.onDrawFrame(null);
					if (mRenderMode == RENDERMODE_CONTINUOUSLY) {
						mHandler.postDelayed(this, FRAME_MILLIS);
					}
				}
			}
		};

		public void setEGLConfigChooser(final boolean pNeedDepth) {
		}

		public void setRenderer(final GLSurfaceView.Renderer pRenderer) {
			this.mRenderer = pRenderer;
		}

		public void setRenderMode(final int pRenderMode) {
			this.mRenderMode = pRenderMode;
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				this.onResume();
			} else {
				this.onPause();
			}
		}

		public void onResume() {
			this.mResumed = true;
			this.mHandler.removeCallbacks(this.mFrame);
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}

		public void onPause() {
			this.mResumed = false;
			this.mHandler.removeCallbacks(this.mFrame);
		}

		@Override
		public void onDestroy() {
			this.onPause();
			super.onDestroy();
		}
	}
}
