/*
 * Replaces the parent's service table with paged titles of the column named by the info_service
 * extra, which takes the place of infoSite.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.os.Handler;
import android.view.View;

import com.wellebex.winner.R;

/**
 * 资讯标题列表("1-18-3")：栏目 info_service 的资讯标题，分页浏览，点击查看内容。
 */
public class InfoSerialsActivity extends InfoServiceMainActivity {

	@Override
	public void loadServiceList(Handler handler, String infoSite) {
		findViewById(R.id.item_info_service_table).setVisibility(View.GONE);
		// pageIndex is reset here, so every load starts from page 0.
		pageIndex = 0;
		loadPage(handler, getIntent().getStringExtra("info_service"), pageIndex);
	}
}
