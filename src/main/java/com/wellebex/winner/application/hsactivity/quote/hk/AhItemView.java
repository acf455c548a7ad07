/*
 * Row view for the A-H list: it inflates its layout into itself once, then on each setModel call
 * copies an AhItem's name, prices, codes, ratio text and colours into the cached TextViews.
 */
package com.wellebex.winner.application.hsactivity.quote.hk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

public class AhItemView extends LinearLayout {

	private TextView nameText;

	private TextView aPriceText;

	private TextView hPriceText;

	private TextView ratioText;

	private TextView aCodeText;
	
	private TextView hCodeText;
	
	public AhItemView(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the layout to this LinearLayout lets the findViewById calls below find the
		// row's children.
		inflater.inflate(R.layout.quote_hk_ah_list_item, this, true);

		nameText = (TextView) findViewById(R.id.stock_name);

		aPriceText = (TextView) findViewById(R.id.stock_a_price);

		hPriceText = (TextView) findViewById(R.id.stock_h_price);

		ratioText = (TextView) findViewById(R.id.stock_yijia);

		aCodeText = (TextView) findViewById(R.id.stock_a_code);

		hCodeText = (TextView) findViewById(R.id.stock_h_code);
	}

	/**
	 * 设置数据
	 * 
	 * @param item
	 */
	public void setModel(AhItem item) {
		// 股票名称
		nameText.setText(item.getStockName());

		// A股价格
		aPriceText.setText(item.getStockA().getNewPriceStr());
		// Colours arrive precomputed from AhItem, so the view makes no price comparison of its
		// own.
		aPriceText.setTextColor(item.getAColor());

		// H股价格
		hPriceText.setText(item.getStockH().getNewPriceStr());
		hPriceText.setTextColor(item.getHColor());
		
		// 溢价
		ratioText.setText(item.getRatioText());
		ratioText.setTextColor(item.getRatioColor());

		// A股、H股代码
		aCodeText.setText(item.getStockA().getCode());
		// The A code may already carry the market prefix that AhItem adds.
		hCodeText.setText(item.getStockH().getCode());
	}

}
