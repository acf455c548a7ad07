/*
 * Shows recently viewed securities as a horizontal quote list. ensureMoreMenu rebuilds
 * codeInfoList and categoryId from the history codes stored in the runtime config. It runs before
 * super.onResume and again on each new intent. The bottom menu's clear item wipes that stored
 * history.
 */
package com.wellebex.winner.application.hsactivity.quote.hisstock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractBaseHListActivity;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class HistoryActivity extends AbstractBaseHListActivity {

	public static final String TAG = "HistoryActivity";

	@Override
	public CharSequence getCustomeTitle() {
		return "最近浏览";
	}
	
	@Override
	protected boolean onMyButtomMenuItemClicked(View view, MenuItem item) {
		boolean result = false;
		// Only the menu_more_15_text item is handled here; any other id returns false.
		switch (item.getId()) {
		case R.string.menu_more_15_text:
		{
			// Only the stored history is cleared. The rows come back from that history on the next
			// resume or new intent.
			getWinnerApplication().getRuntimeConfig().clearHistoryStocks();
			Toast.makeText(this, "清空完成", Toast.LENGTH_SHORT).show();
			result = true;
		}
		break;
		}
		return result;
	}

	@Override
	protected void onInitViews() {
		columnTitles = new String[] { "证券名称", "最新", "涨幅", "涨跌", "昨收",
				"成交量", "成交额", "最高", "最低", "振幅", "量比", "换手", "市盈", "市净率" };
		columnIds = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1 };
		sortParams = new byte[] { 1, 49, 2, 50, 51, 47, 48, 7, 40, 41, 14, 12,
				3, 93, 72 };
		columnFormats = new byte[] { 0, 1, 2, 4, 3, 5, 6, 7, 22, 23, 10, 13, 12,
				15, 16 };
		sortFieldId = 0;
		title = "我的自选";
	}

	/**
	 * Fills codeInfoList from the stored history codes and skips any code that Tool.parseCodeInfo
	 * returns null for. An empty history, or no parsable code, leaves categoryId at -1, so
	 * requestList empties the list.
	 */
	private void ensureMoreMenu() {
		ArrayList<String> list = getWinnerApplication().getRuntimeConfig()
				.getHistoryStocks();
		// Old entries are dropped first, so an empty or unparsable history leaves the list empty
		// rather than stale.
		if (codeInfoList != null)
			codeInfoList.clear();
		categoryId = -1;
		if (list.size() == 0)
			return;
		for (String code : list) {
			CodeInfo codeInfo = Tool.parseCodeInfo(code);
			if (codeInfo == null)
				continue;
			// The list is created lazily, so it stays null if no code parses and is never touched
			// by the empty-history return.
			if (codeInfoList == null)
				codeInfoList = new ArrayList<CodeInfo>();
			codeInfoList.add(codeInfo);
		}
		if (codeInfoList == null || codeInfoList.size() <= 0)
			return;
		else {
			categoryId = 4353;
		}

	}

	@Override
	protected void onResume() {
		// Runs before super.onResume so the rebuilt codes and categoryId are already set when the
		// base class resumes.
		ensureMoreMenu();
		super.onResume();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A reused instance only rebuilds its codes and categoryId from history here; this method
		// sends no request itself.
		ensureMoreMenu();
	}
}
