/* Stand-in for the AndEngine GLES1 engine (no rendering): a scene of layers, its update handlers, touch areas
 * and touch listener. The engine calls onUpdate each frame and onSceneTouchEvent for each touch. */
package org.anddev.andengine.entity.scene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	public interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	private final Layer[] mLayers;
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<AnimatedSprite> mTouchAreas = new CopyOnWriteArrayList<AnimatedSprite>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private AnimatedSprite mBoundTouchArea;
	private boolean mVisible = true;

	public Scene(final int pLayerCount) {
		this.mLayers = new Layer[pLayerCount];
		for(int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new Layer();
		}
	}

	public Layer getTopLayer() {
		return this.mLayers[this.mLayers.length - 1];
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Appends the area, so an area registered twice stands in the list twice; the first registered is
	 * asked first. */
	public void registerTouchArea(final AnimatedSprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	/** Removes one entry of the area. */
	public void unregisterTouchArea(final AnimatedSprite pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
		this.mBoundTouchArea = null;
	}

	/** One frame: the scene's update handlers, then the animations of the sprites in its layers. */
	public void onUpdate(final long pMillisElapsed) {
		for(final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pMillisElapsed / 1000f);
		}
		// Only sprite animations advance here; AndEngine updates every entity of each layer.
		for(final Layer layer : this.mLayers) {
			for(final Entity entity : layer.mEntities) {
				if(entity instanceof AnimatedSprite) {
					((AnimatedSprite) entity).onAdvanceAnimation(pMillisElapsed);
				}
			}
		}
	}

	/** A touch in scene coordinates: the bound area (binding on) or, from the first registered to the last,
	 * the first area hit that takes it, otherwise the scene's touch listener. */
	public boolean onSceneTouchEvent(final TouchEvent pTouchEvent) {
		final int action = pTouchEvent.getAction();
		final float x = pTouchEvent.getX();
		final float y = pTouchEvent.getY();
		final AnimatedSprite bound = this.mBoundTouchArea;
		if(action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_UP) {
			this.mBoundTouchArea = null;
		}
		if(this.mTouchAreaBindingEnabled && bound != null && action != TouchEvent.ACTION_DOWN) {
			if(bound.onAreaTouched(pTouchEvent, x - bound.getX(), y - bound.getY())) {
				return true;
			}
		} else {
			for(final AnimatedSprite area : this.mTouchAreas) {
				// A plain rectangle test on position and size; AndEngine's contains check also
				// follows the area's rotation and scale.
				if(x >= area.getX() && x < area.getX() + area.getWidth() && y >= area.getY() && y < area.getY() + area.getHeight()
						&& area.onAreaTouched(pTouchEvent, x - area.getX(), y - area.getY())) {
					if(this.mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
						this.mBoundTouchArea = area;
					}
					return true;
				}
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pTouchEvent);
	}
}
