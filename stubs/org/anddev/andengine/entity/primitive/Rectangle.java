/* Stand-in for the AndEngine GLES1 engine (no rendering): a coloured rectangle. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Shape;

public class Rectangle extends Shape {
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
