/* Stand-in for the AndEngine GLES1 engine (no rendering): keeps the textures it is given. */
package org.anddev.andengine.opengl.texture;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextureManager {
	private final List<Texture> mTextures = new CopyOnWriteArrayList<Texture>();

	/**
	 * Only kept in a list here; AndEngine uploads the texture to OpenGL.
	 */
	public void loadTexture(final Texture pTexture) {
		this.mTextures.add(pTexture);
	}

	public void loadTextures(final Texture... pTextures) {
		for(final Texture texture : pTextures) {
			this.loadTexture(texture);
		}
	}
}
