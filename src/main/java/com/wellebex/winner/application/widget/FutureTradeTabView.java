/*
 * Row of equal-width text tabs with an underline under the selected one, drawn in onDraw.
 * setTitles and then buildTabs must run before any draw or updateIndicator call, because buildTabs
 * creates tabContainer, paint and the initial selectedTab. Tapping a tab only reports its index
 * through onTitleClickListener. The selection changes when updateIndicator sets selectedTab and
 * the underline offset and then invalidates. onDraw also recolours the previous and current tab
 * text.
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

public class FutureTradeTabView extends LinearLayout {

	private TextView selectedTab;
	private LinearLayout tabContainer;
	/**
	 * Horizontal shift of the underline centre from the first tab's centre, computed in
	 * updateIndicator as (position + offset) times a tab width.
	 */
	private int indicatorOffset = 0;
	private List<String> titles;
	private Context context;
	private Paint paint;
	private TextView previousTab;
	onTitleClickListener titleClickListener;

	OnClickListener tabClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the index string set in buildTabs and is parsed back; titleClickListener
			// must be set before any tap.
			titleClickListener.onTitleClick(Integer.parseInt(v.getTag()
					.toString()));
		}
	};

	public FutureTradeTabView(Context context) {
		super(context);
		this.context = context;
	}

	public FutureTradeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public void buildTabs() {

		// This one params object sizes both this view and the inner container: full width and 35dp
		// high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Tool.dpToPx(35.0f));
		this.setLayoutParams(layoutParams);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(getContext().getResources().getColor(
				R.color.white_list_bg));
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabContainer.setLayoutParams(layoutParams);
		tabContainer.setGravity(Gravity.CENTER_VERTICAL);
		tabContainer.setMinimumHeight((int) context.getResources()
				.getDimension(R.dimen.quote_title_height));

		paint = new Paint();
		paint.setStrokeWidth(Tool.dpToPx(4));
		paint.setAntiAlias(true);
		paint.setColor(Color.BLUE);
		// Each tab has weight 1 and width 0, so all tabs get equal width, which the underline
		// offset calculation relies on.
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(context);
			tab.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT);
			tabParams.weight = 1.0f;
			tab.setLayoutParams(tabParams);
			tab.setGravity(Gravity.CENTER);
			tab.setText(titles.get(i));
			tab.setPadding(0, 12, 0, 5);
			tab.setTag(i + "");
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimensionPixelSize(R.dimen.font_smaller));
			tab.setTextColor(context.getResources().getColor(
					R.color.list_detail));
			tab.setOnClickListener(tabClickListener);
			tabContainer.addView(tab);
		}
		selectedTab = (TextView) tabContainer.getChildAt(0);
		this.addView(tabContainer);
		this.setMinimumHeight((int) this.getResources().getDimension(
				R.dimen.product_detail_button));
		// LinearLayout skips onDraw by default; this enables it so the underline is painted.
		this.setWillNotDraw(false);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		// The text is measured with a default Paint rather than the tab's text size, and that
		// length is then passed through dpToPx.
		Paint paintT = new Paint(Paint.ANTI_ALIAS_FLAG);
		String text = selectedTab.getText().toString();

		// Resets the tab highlighted on the previous draw before colouring the current one;
		// previousTab is updated at the end.
		if (previousTab != null) {
			previousTab.setTextColor(context.getResources().getColor(
					R.color.list_detail));
		}
		selectedTab.setTextColor(context.getResources()
				.getColor(R.color._b4a46b));

		paint.setColor(context.getResources().getColor(R.color._b4a46b));
		float length = paintT.measureText(text);
		paint.setStrokeWidth(Tool.dpToPx(2));
		// The line is centred at half the tab width plus indicatorOffset and spans dpToPx(length)
		// either side, 10dp below the tab height. For example, with 120 px tabs and position 2,
		// the offset is 240 and the centre is 300, the middle of the third tab.
		canvas.drawLine(selectedTab.getWidth() / 2 + indicatorOffset
				- Tool.dpToPx(length), selectedTab.getHeight() + Tool.dpToPx(10),
				selectedTab.getWidth() / 2 + indicatorOffset + Tool.dpToPx(length),
				selectedTab.getHeight() + Tool.dpToPx(10), paint);
		paint.setColor(ColorUtils
                .getResourceColor(R.color._b3b3b3));
		paint.setStrokeWidth(Tool.dpToPx(0.5f));
		// The full-screen-width divider and the super.onDraw call happen only when the selected
		// tab's text equals this one title.
		if("持仓".equals(selectedTab.getText())){
			canvas.drawLine(0, selectedTab.getHeight() + Tool.dpToPx(11), SplashActivity.getScreenWidth() ,
					selectedTab.getHeight() + Tool.dpToPx(11), paint);
			super.onDraw(canvas);
		}
		previousTab = selectedTab;
	}

	/**
	 * The offset is computed from the measured width of the tab selected before the switch; this
	 * works because all tabs have equal width.
	 */
	public void updateIndicator(int position, float offset) {
		indicatorOffset = (int) ((position + offset) * selectedTab
				.getMeasuredWidth());
		selectedTab = (TextView) tabContainer.getChildAt(position);
		invalidate();
	}

	public interface onTitleClickListener {
		void onTitleClick(int position);
	}

	public onTitleClickListener getTitleClickListener() {
		return titleClickListener;
	}

	public void setTitleClickListener(onTitleClickListener titleClickListener) {
		this.titleClickListener = titleClickListener;
	}
}
