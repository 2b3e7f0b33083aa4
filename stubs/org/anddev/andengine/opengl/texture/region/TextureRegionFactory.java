/* Stand-in for the AndEngine GLES1 engine (no rendering): reads each image's size from its asset (base path + name). */
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The texture position is ignored and the image is never placed on pTexture, unlike AndEngine,
	 * which adds it to the texture at that spot.
	 */
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options options = readSize(pContext, pAssetPath);
		return new TextureRegion(pTexture, options.outWidth, options.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options options = readSize(pContext, pAssetPath);
		return new TiledTextureRegion(pTexture, options.outWidth, options.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options readSize(final Context pContext, final String pAssetPath) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try(InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch(final IOException e) {
			throw new IllegalArgumentException("Cannot load asset: " + path, e);
		}
		return options;
	}
}
