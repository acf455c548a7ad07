/*
 * A LinearLayout for unified-account fund assets. Its layout is inflated only when it is built
 * with attributes, as from XML; refreshData has an empty body.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.wellebex.winner.R;

public class UnifiedAccountFundAssetsView  extends LinearLayout{

	Context context;
	public UnifiedAccountFundAssetsView(Context context) {
		super(context);
		this.context = context;
	}

	public UnifiedAccountFundAssetsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(context).inflate(R.layout.unified_account_fund_assets_view, this);
	}
	
	public void refreshData()
	{
		
	}
}
