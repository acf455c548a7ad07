/*
 * Draws a bar that fills a fraction of the view's width, from the left edge, in a chosen color.
 */
package com.wellebex.winner.application.hsactivity.quote.dde;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class InFlowView extends View {
	private Paint paint;
	
	private float proportion;
	private int inFlowColor;
	
	public InFlowView(Context context) {
		super(context);
		init();
	}

	public InFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		paint = new Paint();
		proportion = 0;
		// The starting color is transparent and the proportion is 0, so nothing is visible until
		// both setters are called.
		inFlowColor = getResources().getColor(android.R.color.transparent);
	}
	
	public void setInFlowColor(int color) {
		this.inFlowColor = color;
	}
	
	public void setProprtion(float proportion) {
		// The sign is dropped, so -0.4 and 0.4 draw the same bar. Neither setter redraws the view;
		// the new value appears on the next draw.
		this.proportion = Math.abs(proportion);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(inFlowColor);
		// The width is truncated to whole pixels: 200 px × 0.25 gives 50. Anything under one pixel
		// gives 0, and the bar is skipped.
		int width = (int) (getWidth()*proportion);
		if (width > 0) {
			canvas.drawRect(new Rect(0, 0, width, this.getBottom()), paint);
		}
	}
}
