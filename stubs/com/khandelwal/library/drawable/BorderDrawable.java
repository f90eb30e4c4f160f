/*
 * STAND-IN: the outside border drawable library, which no registry here serves. Draws a background
 * drawable and, over it, a border on each side (1 top, 2 bottom, 3 left, 4 right), solid or dashed.
 */
package com.khandelwal.library.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {

	private static final int TOP = 1, BOTTOM = 2, LEFT = 3, RIGHT = 4;

	private Drawable background;
	private final int[] widths = new int[5];
	private final Paint[] paints = new Paint[5];

	public BorderDrawable(Drawable background) {
		for (int side = TOP; side <= RIGHT; side++) {
			paints[side] = new Paint(Paint.ANTI_ALIAS_FLAG);
			paints[side].setStyle(Paint.Style.STROKE);
		}
		setBackground(background);
	}

	public void setBackground(Drawable background) {
		this.background = background;
		if (background != null) {
			background.setState(getState());
		}
		invalidateSelf();
	}

	public void setBorder(int side, int width, int color) {
		widths[side] = width;
		paints[side].setStrokeWidth(width);
		paints[side].setColor(color);
		invalidateSelf();
	}

	public void setBorderDashed(int side, boolean dashed, float dashLength, float dashGap) {
		paints[side].setPathEffect(dashed ? new DashPathEffect(new float[] { dashLength, dashGap }, 0) : null);
		invalidateSelf();
	}

	public int getLeftBorderWidth() {
		return widths[LEFT];
	}

	public int getRightBorderWidth() {
		return widths[RIGHT];
	}

	public int getBottomBorderWidth() {
		return widths[BOTTOM];
	}

	@Override
	public void draw(Canvas canvas) {
		Rect bounds = getBounds();
		if (background != null) {
			background.setBounds(bounds);
			background.draw(canvas);
		}
		// Each border is stroked along its edge, inside the bounds.
		drawBorder(canvas, TOP, bounds.left, bounds.top + widths[TOP] / 2f, bounds.right, bounds.top + widths[TOP] / 2f);
		drawBorder(canvas, BOTTOM, bounds.left, bounds.bottom - widths[BOTTOM] / 2f, bounds.right, bounds.bottom - widths[BOTTOM] / 2f);
		drawBorder(canvas, LEFT, bounds.left + widths[LEFT] / 2f, bounds.top, bounds.left + widths[LEFT] / 2f, bounds.bottom);
		drawBorder(canvas, RIGHT, bounds.right - widths[RIGHT] / 2f, bounds.top, bounds.right - widths[RIGHT] / 2f, bounds.bottom);
	}

	private void drawBorder(Canvas canvas, int side, float startX, float startY, float stopX, float stopY) {
		if (widths[side] > 0) {
			canvas.drawLine(startX, startY, stopX, stopY, paints[side]);
		}
	}

	@Override
	public boolean isStateful() {
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		return background != null && background.setState(state);
	}

	@Override
	public void setAlpha(int alpha) {
		for (int side = TOP; side <= RIGHT; side++) {
			paints[side].setAlpha(alpha);
		}
		if (background != null) {
			background.setAlpha(alpha);
		}
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		if (background != null) {
			background.setColorFilter(colorFilter);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
