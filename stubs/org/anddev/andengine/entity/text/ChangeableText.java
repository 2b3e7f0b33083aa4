/* Stand-in for the AndEngine GLES1 engine (no rendering): a text of at most its capacity in characters, measured with its font. */
package org.anddev.andengine.entity.text;

import android.graphics.Paint;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Entity {
	private final Font mFont;
	private final int mMaxCharacters;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaxCharacters) {
		super(pX, pY);
		this.mFont = pFont;
		this.mMaxCharacters = pMaxCharacters;
		this.setText(pText);
	}

	public String getText() {
		return this.mText;
	}

	/** Texts longer than the capacity are cut to it. */
	public void setText(final String pText) {
		this.mText = pText.length() > this.mMaxCharacters ? pText.substring(0, this.mMaxCharacters) : pText;
	}

	/** The widest line. */
	@Override
	public float getWidth() {
		final Paint paint = this.paint();
		float width = 0;
		for(final String line : this.mText.split("\n", -1)) {
			float w = paint.measureText(line);
			if(w <= line.length()) {
				// Robolectric's legacy graphics measure 1 px per character (0 px without fonts): estimate instead.
				w = line.length() * this.mFont.getSize() * 0.6f;
			}
			width = Math.max(width, w);
		}
		return width;
	}

	/** Lines times the font's line height. */
	@Override
	public float getHeight() {
		final Paint.FontMetrics metrics = this.paint().getFontMetrics();
		float lineHeight = metrics.descent - metrics.ascent;
		if(lineHeight == 0) {
			lineHeight = this.mFont.getSize() * 1.2f;
		}
		return this.mText.split("\n", -1).length * lineHeight;
	}

	private Paint paint() {
		final Paint paint = new Paint();
		paint.setTypeface(this.mFont.getTypeface());
		paint.setTextSize(this.mFont.getSize());
		return paint;
	}
}
