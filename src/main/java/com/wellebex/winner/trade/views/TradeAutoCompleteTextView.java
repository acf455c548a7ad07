package com.wellebex.winner.trade.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.wellebex.winner.tools.Tool;

public class TradeAutoCompleteTextView extends AutoCompleteTextView {
	public TradeAutoCompleteTextView(Context context) {
		super(context);
	}

	public TradeAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TradeAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Uses the view's own paint, so the string matches the input's font, size and colour. X
		// puts its right edge at the right padding. Y is the bottom plus the text height, halved,
		// then raised by 3dp; e.g. a bottom of 100 and a height of 40 put the baseline near 70.
		if (!TextUtils.isEmpty(rightText)) {
			final Paint paint = getPaint();
			final Rect rect = new Rect();
			getDrawingRect(rect);
			final Paint.FontMetrics fm = paint.getFontMetrics();
			final float textWidth = paint.measureText(rightText);
			final float textHeight = (float) Math.ceil(fm.descent - fm.ascent);
			final float drawStartX = (rect.right - textWidth) - this.getPaddingRight();
			final float drawStartY = (rect.bottom + textHeight) / 2 - Tool.dpToPx(3f);
			canvas.drawText(rightText, drawStartX, drawStartY, paint);
		}
	}

	/**
	 * Does not call invalidate, so the new string only appears on the next redraw.
	 */
	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public String getRightText() {
		return rightText;
	}

	private String rightText;
}
