/*
 * A ScrollView whose onScrollChanged override does nothing, so the superclass's scroll-change
 * handling is skipped; the three constructors only pass their arguments to ScrollView.
 */
package com.wellebex.winner.application.hsactivity.quote.stock_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * StockDetailActivity 使用的滚动视图,忽略滚动变化回调.
 */
public class StockDetailScrollview extends ScrollView {

	/**
	 * 滚动变化回调,不做处理
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		
	
	}
	
	public StockDetailScrollview(Context context,AttributeSet attrs,int style){
		super(context, attrs,style);
		
	}
	
	public StockDetailScrollview(Context context,AttributeSet attrs){
		super(context, attrs);
		
	}
	
	public StockDetailScrollview(Context context){
		super(context);
		
	}

}
