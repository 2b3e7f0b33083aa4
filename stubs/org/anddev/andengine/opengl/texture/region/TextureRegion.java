/* Stand-in for the AndEngine GLES1 engine (no rendering): an image's place in a texture, sized as the image. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion implements Cloneable {
	private final Texture mTexture;
	private final int mWidth;
	private final int mHeight;
	private boolean mFlippedHorizontal;

	public TextureRegion(final Texture pTexture, final int pWidth, final int pHeight) {
		this.mTexture = pTexture;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
	}

	@Override
	public TextureRegion clone() {
		try {
			return (TextureRegion) super.clone();
		} catch(final CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
