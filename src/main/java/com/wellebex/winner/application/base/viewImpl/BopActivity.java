/*
 * Activity that opens an in-app web page through `BOPUtils.openObm`. It uses the `url` intent
 * extra when present. Otherwise it builds a URL from the value configured under
 * `new_fundmall_release`, plus query parameters carrying device system information from
 * `HsSysInfoUtils`, the runtime config and `infomanager`. `HsSysInfoUtils` is initialised before
 * either branch because the fallback URL reads its system info, integrity and abnormal-type
 * values.
 */
package com.wellebex.winner.application.base.viewImpl;

import android.os.Bundle;

import com.wellebex.base.HsSysInfoUtils;
import com.wellebex.obmbase.activity.PermissionsActivity;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.BOPUtils;
import com.kingstar.info.infomanager;

public class BopActivity extends PermissionsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bop);
		HsSysInfoUtils.getInstance().init(WinnerApplication.getAppContext());
		String url = this.getIntent().getStringExtra("url");
		// Only a null extra selects the fallback URL; an empty string is passed to `openObm` as
		// is.
		if(url!=null)
		{
			BOPUtils.openObm(this, url);
		}else
		{
			BOPUtils.openObm(this, WinnerApplication.getInstance().getParamConfig().getValue("new_fundmall_release") 
					+ "?uf20_app_sys_info=" + HsSysInfoUtils.getInstance().getSysInfo() + "&uf20_app_sys_info_integrity=" + HsSysInfoUtils.getInstance().getSysInfoIntegrity() + "&uf20_app_abnormal_type="
					+ HsSysInfoUtils.getInstance().getAbnormalType() + "&ctp_app_sys_info=" + WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("ctp_app_sys_info")
					+ "&jsd_app_sys_info=" + infomanager.getSysInfo(WinnerApplication.getInstance().getApplicationContext()));
			
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
