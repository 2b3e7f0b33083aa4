/* Stand-in for the AndEngine GLES1 engine (no rendering): keeps the fonts it is given. */
package org.anddev.andengine.opengl.font;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FontManager {
	private final List<Font> mFonts = new CopyOnWriteArrayList<Font>();

	public void loadFont(final Font pFont) {
		this.mFonts.add(pFont);
	}

	public void loadFonts(final Font... pFonts) {
		for(final Font font : pFonts) {
			this.loadFont(font);
		}
	}
}
