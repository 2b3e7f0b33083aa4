/* Stand-in for the AndEngine GLES1 engine (no rendering): texture filtering options (nothing is filtered). */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
