/*
 * Builds one row of a trade detail list by inflating a five-column layout into itself, then fills
 * time, price, lot count, nature and open-close text from strings, with caller-chosen colours for
 * price and lots.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ColorUtils;

/**
 * 成交明细
 */
public class ColligateMingxiItem extends LinearLayout {

	/**
	 * 时间
	 */
	TextView timeView;
	
	/**
	 * 成交价
	 */
	TextView priceView;
	
	/**
	 * 手数 
	 */
	TextView handView;
	
	/**
	 * 性质
	 */
	TextView increaseView;
	
	/**
	 * 开平 仓
	 */
	TextView kaipingView;
	
	public ColligateMingxiItem(Context context) {
		super(context);
		initViews();
	}

	private void initViews(){
		((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.quote_future_mingxi_item, this, true);
		timeView = (TextView)findViewById(R.id.time);
		priceView = (TextView)findViewById(R.id.price);
		handView = (TextView)findViewById(R.id.hand);
		increaseView = (TextView)findViewById(R.id.increase);
		kaipingView = (TextView)findViewById(R.id.kaiping);
		// Only the time, nature and open-close columns get a fixed colour here; price and hand
		// colours arrive with each setItemData call.
		setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		timeView.setTextColor(ColorUtils.getStrongQuoteColor());
		increaseView.setTextColor(ColorUtils.getStrongQuoteColor());
		kaipingView.setTextColor(ColorUtils.getStrongQuoteColor());
	}
	
	public void setItemData(String time, String price, String hand, String increase, Integer priceColor, String kaiping, int handColor){
		timeView.setText(time);
		// Prices of up to six characters use 16dip and longer ones use 14dip, so "12.345" stays at
		// 16 while "1234.567" drops to 14; null or empty also gets 16.
		if(TextUtils.isEmpty(price) || price.length() <= 6){
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		}else{
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		}
		priceView.setText(price);
		priceView.setTextColor(priceColor);
		handView.setText(hand);
		handView.setTextColor(handColor);
		increaseView.setText(increase);
		kaipingView.setText(kaiping);
	}
}
