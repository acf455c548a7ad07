/*
 * Lets the user choose the base price for up/down calculation, "昨结" or "昨收", with one checkbox,
 * and saves the choice in the runtime config under "funck_price_compare". The parity of a click
 * counter decides each new value.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class FunckPriceSet extends AbstractActivity {
	
	private String themeStyle = WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style");
	CheckBox preCheckBox;
	String compareMode;
	int clickCount=0;
	private RelativeLayout priceLayout;
	
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.funckprice);
		preCheckBox = (CheckBox)findViewById(R.id.pre_set);
		if("1".equals(themeStyle))
			preCheckBox.setButtonDrawable(R.drawable.seting_jisuan_checkbox_checked_style_blue);
		compareMode = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare");
		// Only a stored "昨结" starts unchecked with count 0; any other value, null included, starts
		// checked with count 1.
		if("昨结".equals(compareMode)) {
			preCheckBox.setChecked(false);
			clickCount =0;
		}
		else {
			preCheckBox.setChecked(true);
			clickCount =1;
		}
		priceLayout = (RelativeLayout)findViewById(R.id.layout);
		preCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickCount++;
				// Example: with "昨结" stored the count goes 0 to 1, which is odd, so "昨收" is saved;
				// a second click makes it 2, which is even, so "昨结" is saved again.
				if(clickCount%2==0) {
					preCheckBox.setSelected(false);  
					compareMode = "昨结";
				}
				else {
					compareMode = "昨收";
					preCheckBox.setSelected(true);  
				}
				
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("funck_price_compare", compareMode);

			}
		});


	}
	
	@Override
	protected boolean isNeedTopJiange() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		titleTv.setText("涨跌计算比较价格");
	}

	
	

}
