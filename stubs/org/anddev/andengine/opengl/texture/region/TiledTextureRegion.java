/* Stand-in for the AndEngine GLES1 engine (no rendering): a region cut into columns x rows tiles; getWidth/getHeight are the whole image. */
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final Texture pTexture, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pWidth, pHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return this.getWidth() / this.mTileColumns;
	}

	public int getTileHeight() {
		return this.getHeight() / this.mTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public TiledTextureRegion clone() {
		return (TiledTextureRegion) super.clone();
	}
}
