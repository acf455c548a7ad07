/*
 * Routes taps on the function list to the screen for the tapped config item. Only the web item
 * 1-21-4-37 is handled here, forwarded with its caption as title and its URL; every other item
 * goes to the activity's forwardItem, which adds the per-item extras and runs the risk-assessment
 * check.
 */
package com.wellebex.winner.application.hsactivity.trade.newstock;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.tools.ForwardUtils;

class StockOtherFunctionItemClickListener implements AdapterView.OnItemClickListener{

	final StockOtherFunctionActivity activity;
	
	StockOtherFunctionItemClickListener(StockOtherFunctionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The row is cast to a config item, so the list's adapter must hold TradeSysConfigItem
		// rows.
		TradeSysConfig.TradeSysConfigItem itemType = (TradeSysConfig.TradeSysConfigItem) adapterView
				.getAdapter().getItem(position);
		
		if(itemType.getName().equals("1-21-4-37")){//网页
			String itemId = itemType.getName();
			Intent f = new Intent();
			f.putExtra("title", itemType.getCaption());

			f.putExtra("url", itemType.getUrl());
			
			if (null != itemId) {
				ForwardUtils.toActivity(activity, itemId, f);
			}
			return;
		}

		activity.forwardItem(itemType.getName(), itemType.getCaption());
		
	}

}
