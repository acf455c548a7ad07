/*
 * A TabView whose indicator is a red bar inside a wrap-content layout. onTabsMeasured sizes the
 * bar to the widest title's width and the underline height dimension and pins it to the bottom
 * left. Titles start in the main text colour at size t5 over the main background colour.
 */
package com.wellebex.winner.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

/**
 * Title:UnderlineTabView
 * Description: 带下划线的Tab
 * 
 */
public class UnderlineTabView extends TabView {

	public UnderlineTabView(Context context) {
		super(context);
	}
	
	public UnderlineTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Assigned in getFocusView, which TabView.initViews calls from the superclass constructor.
	 * Because the field has no initializer, that value is not reset afterwards, and onTabsMeasured
	 * relies on it.
	 */
	private View underline;
	@Override
	protected void initViews(){
		super.initViews();
		// Runs after the superclass has built the row and zeroed its padding.
		this.setBackgroundColor(getResources().getColor(R.color.main_bgcolor));
	}
	
	@Override
	protected View getFocusView() {
		LinearLayout focusView = new LinearLayout(getContext());
		focusView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		underline = new View(getContext());
		underline.setBackgroundColor(getResources().getColor(R.color.red));
		focusView.addView(underline);
		return focusView;
	}
	
	@Override
	protected TextView getTabItemView(){
		TextView text = new TextView(getContext());
		text.setTextColor(getContext().getResources().getColor(R.color.main_textcolor));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.t5));
		return text;
	}
	
	@Override
	protected void onTabsMeasured(int tabWidth){
		LayoutParams layoutParams = new LayoutParams(tabWidth, getResources().getDimensionPixelSize(R.dimen.underline_tab_focus_height));
		// Puts the bar at the bottom left of the indicator layout, so the padding set by TabView
		// moves it sideways.
		layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
		underline.setLayoutParams(layoutParams);
	}
	
}
