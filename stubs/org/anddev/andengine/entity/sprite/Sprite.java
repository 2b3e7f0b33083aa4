/* Stand-in for the AndEngine GLES1 engine (no rendering): an image; it starts at its region's image size. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Shape {
	protected final TextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
		this.mTextureRegion = pTextureRegion;
	}
}
