/* Stand-in for the AndEngine GLES1 engine (no rendering): runs frames on the main thread through a Handler on the main looper while
 * running: each frame runs the engine's update handlers, then the current scene's (and its sprite animations),
 * with the time elapsed since the last frame. Touches from the content view are mapped onto the camera. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final Camera mCamera;
	private final int mFramesPerSecond;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private Scene mScene;
	private boolean mRunning;
	private long mStartTime;
	private long mFrameCount;
	private long mLastFrameTime;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			Engine.this.onFrame();
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this(pEngineOptions, 60);
	}

	protected Engine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		this.mCamera = pEngineOptions.getCamera();
		this.mFramesPerSecond = pFramesPerSecond;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	/**
	 * Always returns a manager here; AndEngine throws IllegalStateException when sound was not
	 * enabled in the EngineOptions.
	 */
	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	/**
	 * Always returns a manager here; AndEngine throws IllegalStateException when music was not
	 * enabled in the EngineOptions.
	 */
	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	/** Starts the frames; harmless when already running. */
	public void start() {
		if(this.mRunning) {
			return;
		}
		this.mRunning = true;
		this.mStartTime = SystemClock.uptimeMillis();
		this.mLastFrameTime = this.mStartTime;
		this.mFrameCount = 0;
		this.scheduleNextFrame();
	}

	public void onResume() {
		this.start();
	}

	public void onPause() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	private void scheduleNextFrame() {
		this.mFrameCount++;
		this.mHandler.postAtTime(this.mFrame, this.mStartTime + this.mFrameCount * 1000 / this.mFramesPerSecond);
	}

	private void onFrame() {
		final long now = SystemClock.uptimeMillis();
		final long elapsed = now - this.mLastFrameTime;
		this.mLastFrameTime = now;
		for(final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(elapsed / 1000f);
		}
		final Scene scene = this.mScene;
		if(scene != null) {
			scene.onUpdate(elapsed);
		}
		if(this.mRunning) {
			this.scheduleNextFrame();
		}
	}

	/** A touch on the content view: pixels are stretched onto the camera (camX = x * cameraWidth / viewWidth, the
	 * same for y; a view of zero size keeps the pixels) and handed to the current scene. */
	public boolean onTouch(final MotionEvent pEvent, final int pViewWidth, final int pViewHeight) {
		final Scene scene = this.mScene;
		if(scene == null) {
			return false;
		}
		float x = pEvent.getX();
		float y = pEvent.getY();
		if(pViewWidth > 0 && pViewHeight > 0) {
			x = x * this.mCamera.getWidth() / pViewWidth;
			y = y * this.mCamera.getHeight() / pViewHeight;
		}
		return scene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}
}
