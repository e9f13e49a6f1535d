/*
 * Stand-in for AndEngine's Engine, written from DonutCoaster's calls. A frame, run by the
 * renderer, loads the queued textures, then, while the engine runs, the queued runnables and an
 * update of the scene with the seconds since the last frame. Vibrator and sensors are a device's,
 * which this stand-in has none of.
 */
package org.anddev.andengine.engine;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;
	private boolean mRunning = false;
	private long mLastTick;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void enableVibrator(final Context pContext) {
	}

	public void disableAccelerometerSensor(final Context pContext) {
	}

	public void disableLocationSensor(final Context pContext) {
	}

	public void disableOrientationSensor(final Context pContext) {
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadRunnables.add(pRunnable);
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
		}
	}

	public void onResume() {
		this.start();
	}

	public void onPause() {
		this.mRunning = false;
	}

	public void onDrawFrame(final GL10 pGL) {
		this.mTextureManager.updateTextures();
		if (!this.mRunning) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTick) / 1000f;
		this.mLastTick = now;

		final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
		this.mUpdateThreadRunnables.clear();
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		this.mScene.onUpdate(secondsElapsed);
	}
}
