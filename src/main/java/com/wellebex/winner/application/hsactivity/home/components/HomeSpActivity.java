/*
 * Screen listing four special-service entries. onWellebexCreate sets the layout and makes the
 * activity the click listener for each entry. A click reads that service's URL from the parameter
 * config and forwards it, with a title, to ForwardUtils.toActivity under the entry's own target
 * id, using this activity as the context. The title bar text comes from getCustomeTitle.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.tools.ForwardUtils;

public class HomeSpActivity extends AbstractActivity implements
		View.OnClickListener {

	@Override
	public void onWellebexCreate(final Bundle bundle) {
		// setContentView must run before the findViewById calls below; otherwise they return null
		// and setOnClickListener throws.
		setContentView(R.layout.home_special_server_activity);
		findViewById(R.id.home_sp_cwbj).setOnClickListener(this);
		findViewById(R.id.home_sp_tzzx).setOnClickListener(this);
		findViewById(R.id.home_sp_fxgl).setOnClickListener(this);
		findViewById(R.id.home_sp_jwqh).setOnClickListener(this);
	}

	@Override
	public CharSequence getCustomeTitle() {
		return "特色服务";
	}

	/**
	 * Returning true switches on the base activity's top spacing option for this screen.
	 */
	@Override
	protected boolean isNeedTopJiange() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Cases run in a different order from the registrations, but each id maps to its own
		// config key, title and target id. An id with no case does nothing.
		switch (v.getId()) {
		case R.id.home_sp_cwbj: {

			Intent intent = new Intent();
			intent.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig()
							.getValue("outside_offers"));
			intent.putExtra("activity_title_key", "场外报价");
			ForwardUtils.toActivity(HomeSpActivity.this,
					"6-4", intent);

		}

			break;
		case R.id.home_sp_fxgl: {
			Intent intent = new Intent();
			intent.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig()
							.getValue("tis_managers"));
			intent.putExtra("activity_title_key", "风险管理");
			ForwardUtils.toActivity(HomeSpActivity.this,
					"6-3", intent);
		}
			break;
		case R.id.home_sp_jwqh: {
			Intent intent = new Intent();
			intent.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig()
							.getValue("abord_futures"));
			intent.putExtra("activity_title_key", "境外期货");

			ForwardUtils.toActivity(HomeSpActivity.this,
					"6-2", intent);
		}
			break;
		case R.id.home_sp_tzzx: {
			Intent intent = new Intent();
			intent.putExtra("key_url",
					WinnerApplication.getInstance().getParamConfig()
							.getValue("invest_consults"));
			intent.putExtra("activity_title_key", "投资咨询");
			ForwardUtils.toActivity(HomeSpActivity.this,
					"6-1", intent);
		}
			break;
		}
	}

}
