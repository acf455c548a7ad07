/*
 * Routes the multi-bank menu entries to their screens. The chosen title and function code go along
 * as intent extras. Function code 1-21-7-2 also sets key_bank to true and 1-21-7-3 sets it to
 * false before forwarding.
 */
package com.wellebex.winner.application.hsactivity.trade.multibank;

import android.content.Intent;

import com.wellebex.winner.application.hsactivity.trade.base.activity.TradeMainActivity;
import com.wellebex.winner.tools.ForwardUtils;

public class MultiBankActivity extends TradeMainActivity{
	@Override
	protected void openPage(String functionCode,String title) {
		Intent intent = new Intent();
		intent.putExtra("title", title);
		if(functionCode.equals("1-21-7-2")){
			intent.putExtra("key_bank", true);
		}else if(functionCode.equals("1-21-7-3")){
			intent.putExtra("key_bank", false);
		}else if(functionCode.equals("1-21-7-8")){
			intent.putExtra("fromActivity", "1-21-7-8");
		}
		intent.putExtra("fromActivity", functionCode);
		ForwardUtils.toActivity(MultiBankActivity.this,functionCode,intent);
	}
}
