/*
 * Draws a row of equal-width title tabs with a coloured line under the selected one, and reports
 * taps by tab index. Callers must call setTitles, then initViews, and must set a listener before
 * any tap, because initViews reads the list and the click handler calls the listener directly.
 * setIndicatorPosition moves the selection and stores a pixel offset. onDraw then recolours the
 * old and new tabs and draws the line from that offset.
 */
package com.wellebex.winner.application.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.List;

public class QuoteMianTitle extends LinearLayout {
	private List<String> titles;
	private LinearLayout titleContainer;
	private TextView previousView;
	private TextView selectedView;
	private Paint indicatorPaint;
	private int indicatorOffset = 0;
	private Context context;
	onTitleClickListener titleClickListener;
	/**
	 * Each tab's tag is its index as a string, parsed back here; a tap with no listener set throws
	 * NullPointerException.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			titleClickListener.onTitleClick(Integer.parseInt(v.getTag().toString()));
		}
	};
	
	public interface onTitleClickListener {
		void onTitleClick(int position);
	};
	
	public QuoteMianTitle(Context context) {
		super(context);
		this.context = context;
	}

	public QuoteMianTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setTitles(List<String> titles){
		this.titles = titles;
	}
	
	public void initViews(){
		
		LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT,
				Tool.dpToPx(40.0f));
		setLayoutParams(para);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(getContext().getResources().getColor(R.color.white_list_bg));
		
		titleContainer = new LinearLayout(context);
		titleContainer.setOrientation(LinearLayout.HORIZONTAL);
		titleContainer.setLayoutParams(para);
		titleContainer.setGravity(Gravity.CENTER_VERTICAL);
		titleContainer.setMinimumHeight((int) context.getResources().getDimension(
				R.dimen.quote_title_height));

		indicatorPaint = new Paint();
		indicatorPaint.setStrokeWidth(Tool.dpToPx(4.0f));
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(Color.BLUE);

		for (int i = 0; i < titles.size(); i++) {
			TextView view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			// Width 0 with weight 1 splits the row equally, so four titles on a 1080px row give
			// 270px tabs.
			LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			lp.weight = 1;
			view.setLayoutParams(lp);
			view.setGravity(Gravity.CENTER);
			view.setText(titles.get(i));
			view.setPadding(0, 12, 0, 5);
			view.setTag(i + "");
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimensionPixelSize(R.dimen.font_smaller));
			view.setTextColor(context.getResources().getColor(R.color.list_detail));
			view.setOnClickListener(clickListener);
			titleContainer.addView(view);
		}
		// The first tab starts selected; an empty titles list leaves selectedView null.
		selectedView = (TextView) titleContainer.getChildAt(0);
		addView(titleContainer);

		setMinimumHeight((int) getResources().getDimension(
				R.dimen.product_detail_button));

		// Lets onDraw run for this LinearLayout, which otherwise skips its own drawing.
		setWillNotDraw(false);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		String text = selectedView.getText().toString();
		if(previousView != null)
			previousView.setTextColor(context.getResources().getColor(R.color.list_detail));
		
		selectedView.setTextColor(context.getResources().getColor(R.color._b4a46b));
		indicatorPaint.setColor(context.getResources().getColor(R.color._b4a46b));

		// Text is measured with the title's own Paint, and half of it is taken on each side of
		// the column centre.
		float textHalfWidth = selectedView.getPaint().measureText(text) / 2;
		indicatorPaint.setStrokeWidth(Tool.dpToPx(2.0f));
		// The line is centred on the tab's centre plus indicatorOffset and spans textHalfWidth on
		// each side, 10dp below the tab's bottom. With 270px tabs and an offset of 540 it is
		// centred at 135 + 540 = 675, the middle of the third tab.
		canvas.drawLine(selectedView.getWidth() / 2 + indicatorOffset
				- textHalfWidth, selectedView.getHeight()+Tool.dpToPx(10.0f),
				selectedView.getWidth() / 2 + indicatorOffset
						+ textHalfWidth, selectedView.getHeight()+Tool.dpToPx(10.0f),
				indicatorPaint);
		
		indicatorPaint.setColor(ColorUtils.getResourceColor(R.color._b3b3b3));
		indicatorPaint.setStrokeWidth(Tool.dpToPx(0.5f));
		// The full-width grey divider, 1dp below the indicator, and the base LinearLayout drawing
		// only happen while the selected tab reads 沪深.
		if("沪深".equals(selectedView.getText())){
			canvas.drawLine(0, selectedView.getHeight()+Tool.dpToPx(11.0f),SplashActivity.getScreenWidth(), selectedView.getHeight()+Tool.dpToPx(11.0f),
					indicatorPaint);
			super.onDraw(canvas);
		}
		// Remembered so the next draw can reset this tab to the normal colour.
		previousView = selectedView;
		
	}

	/**
	 * The offset is (position + positionOffset) times the width of the tab selected before the
	 * change: position 1, offset 0.5 and 270px tabs give 405px. The tab at position then becomes
	 * selected, and invalidate triggers the redraw.
	 */
	public void setIndicatorPosition(int position, float positionOffset) {
		indicatorOffset = (int) ((position + positionOffset) * selectedView
				.getMeasuredWidth());
		selectedView = (TextView) titleContainer.getChildAt(position);
		invalidate();
	}

	public onTitleClickListener getTitleClickListener() {
		return titleClickListener;
	}

	public void setTitleClickListener(onTitleClickListener titleClickListener) {
		this.titleClickListener = titleClickListener;
	}
}
