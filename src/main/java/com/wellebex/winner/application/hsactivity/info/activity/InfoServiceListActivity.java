/*
 * Hides the parent's service table and shows the child columns that the caller passed in, instead
 * of loading them.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.os.Handler;
import android.view.View;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceData;

import java.util.ArrayList;

/**
 * 综合资讯3、4级栏目("1-18-1")：列出调用方传入的子栏目(info_service_data)，点击进入下级或标题列表。
 */
public class InfoServiceListActivity extends InfoServiceMainActivity {

	@SuppressWarnings("unchecked")
	@Override
	public void loadServiceList(Handler handler, String infoSite) {
		findViewById(R.id.item_info_service_table).setVisibility(View.GONE);
		// The extra must be an ArrayList. The unchecked cast does not check the element type, so a
		// wrong element only fails when it is used.
		showChildServices((ArrayList<InfoServiceData>) getIntent().getSerializableExtra("info_service_data"));
	}
}
