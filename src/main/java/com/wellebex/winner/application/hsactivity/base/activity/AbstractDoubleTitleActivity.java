/*
 * Shows a two-button tab strip in the title bar in place of the standard title area, with
 * subclasses supplying the labels and reacting through onFinanceSelected and onInfoSelected.
 * createTitleView swaps the title views and wires both buttons to one listener, which restyles the
 * pair before calling the matching hook. Resources are returned with font scaling pinned to 1.
 */
package com.wellebex.winner.application.hsactivity.base.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityMapping;

public abstract class AbstractDoubleTitleActivity extends AbstractActivity {
	protected LinearLayout financeMainLayout;
	
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.product_main_activity);
		// Kept so subclasses can add their own content into this container after this method runs.
		financeMainLayout = (LinearLayout) findViewById(R.id.finance_main_linear);
	}

	Button financeButton;
	Button infoButton;
	

	@Override
	protected final void createTitleView(){
		super.createTitleView();
		View mLlTitleStockMain = findViewById(R.id.screen);
		mLlTitleStockMain.setVisibility(View.GONE);
		LinearLayout mLlTitleOtherMain = (LinearLayout) findViewById(R.id.title_other_layout);
		mLlTitleOtherMain.setVisibility(View.VISIBLE);
		financeButton = (Button) findViewById(R.id.product_finance_btn);	
		infoButton = (Button) findViewById(R.id.product_info_btn);
		financeButton.setText(getFinanceTitle());
		infoButton.setText(getInfoTitle());
		financeButton.setOnClickListener(tabClickListener);
		infoButton.setOnClickListener(tabClickListener);
	}

	/**
	 * Override point for the left tab's label; the base returns a fixed default.
	 */
	protected String getFinanceTitle(){
		return "理财";
	}
	
	protected String getInfoTitle(){
		return "资讯";
	}
	
	
	private View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Any other view id falls into the info branch. Each branch gives the tapped button
			// the highlighted background and red text, resets the other to white text, then calls
			// its hook. Styling changes only on a click.
			if(v.getId() == R.id.product_finance_btn){
				financeButton.setBackgroundResource(R.drawable.tape_bg_left_h);
				financeButton.setTextColor(getResources().getColor(R.color.product_store_text_red));
				infoButton.setBackgroundResource(R.drawable.tape_bg_right);
				infoButton.setTextColor(getResources().getColor(R.color.white));
				onFinanceSelected();
			}else{
				infoButton.setBackgroundResource(R.drawable.tape_bg_right_h);
				infoButton.setTextColor(getResources().getColor(R.color.product_store_text_red));
				financeButton.setBackgroundResource(R.drawable.tape_bg_left);
				financeButton.setTextColor(getResources().getColor(R.color.white));
				onInfoSelected();
			}
		}
	};
	
	protected abstract void onFinanceSelected();
	
	protected abstract void onInfoSelected();
	
	@Override
	public CharSequence getCustomeTitle() {
		// Title text is the name from the activity registry entry for this activity's id.
		return ActivityMapping.getInstance().getActivityStruct(getActivityId()).getName();
	}
	
	@Override
	public Resources getResources() {
    	Resources resources = super.getResources();
    	Configuration config = resources.getConfiguration();
    	DisplayMetrics dm = resources.getDisplayMetrics();
    	// Forces fontScale to 1 so text ignores the system font size. For example, with density
    	// 2.0 and fontScale 1.3, scaledDensity becomes 2.0, so sp equals dp. Older platforms
    	// update the configuration in place instead.
    	if (resources != null && config.fontScale != 1) {
    		config.fontScale = (float) 1.0;
    		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
    		{  		
    			resources= createConfigurationContext(config).getResources();
    			dm.scaledDensity = dm.density *config.fontScale;
    		}
    		else
    			resources.updateConfiguration(config, dm);	
    	}
    	return resources;
	} 
}
