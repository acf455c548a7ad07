/*
 * Index list screen whose rows come from a comma-separated code list in the parameter config.
 * applyIntent picks the config key and the title from the index_type extra, reloadIndexes parses
 * that key's list into codeInfoList, and updateTotalCount reports its size as the total.
 * initContent and onNewIntent both call applyIntent before reloading, so the lookup uses the key
 * for the current intent.
 */
package com.wellebex.winner.application.hsactivity.quote.indexs;

import android.content.Intent;
import android.os.Bundle;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractSinglePageHListActivity;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 大盘，深圳，上海不同列表的显示
 */
public class DapanStockActivity extends
		AbstractSinglePageHListActivity {

	public static final String INDEX_TYPE_KEY = "index_type";

	public String pageKey = "page_indexs";

	private void ensureMoreMenu() {
		String codeList = getWinnerApplication().getParamConfig().getValue(
				this.pageKey);
		// A null or empty config value leaves codeInfoList as it was, neither cleared nor
		// replaced.
		if (codeList != null && codeList.length() != 0) {
			String[] codes = codeList.split(",");
			if (this.codeInfoList == null) {
				this.codeInfoList = new ArrayList<CodeInfo>();
			} else {
				this.codeInfoList.clear();
			}
			for (String code : codes) {
				CodeInfo info = Tool.parseCodeInfo(code);
				// Entries that parse to null are skipped, so the list can be shorter than the
				// number of comma-separated parts.
				if (info != null) {
					this.codeInfoList.add(info);
				}
			}
		}
	}

	@Override
	protected void updateTotalCount() {
		// While there is no list yet, totalCount keeps its previous value.
		if (this.codeInfoList != null) {
			this.totalCount = this.codeInfoList.size();
		}
	}



	private void reloadIndexes() {
		try {
			ensureMoreMenu();
		} catch (Exception e) {
			showToast("指数缓存出错！");
			e.printStackTrace();
		}
	}

	@Override
	protected void initContent() {
		columnNames = new String[] { "证券名称", "最新", "涨跌", "涨幅", "昨收", "成交量",
				"成交额", "最高", "最低", "振幅", "量比" };
		columnIds = new int[] { -1, 10049, 10050, 10057, -1, 10051, 10067, -1,
				-1, -1, -1 };
		sortFlags = new byte[] { 1, 49, 72, 2, 50, 51, 47, 48, 3, 93, 72 };
		columnTypes = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 22, 23, 10, 13 };
		this.quoteType = -1;
		applyIntent(getIntent());
		reloadIndexes();
		sortColumnIndex = 0;
		this.sortField = 0;
		resetSortOnSameTitle = true;
	}

	protected void applyIntent(Intent nowIntent) {
		final Bundle bundle = nowIntent.getExtras();
		String titleName = "大盘指数";
		if (bundle != null) {
			String type = bundle.getString(INDEX_TYPE_KEY);
			if (type != null) {
				if (type.equals("sz_indexs")) {
					titleName = "上证指数";
					this.pageKey = "sz_indexs";
				} else if (type.equals("zz_indexs")) {
					titleName = "中证指数";
					this.pageKey = "zz_indexs";
				} else {
					titleName = "大盘指数";
					this.pageKey = "page_indexs";
				}
			} else {
				titleName = "大盘指数";
				this.pageKey = "page_indexs";
			}
		} else {
			this.pageKey = "page_indexs";
		}
		title = titleName;

	}

	@Override
	protected void onNewIntent(Intent intent) {
		applyIntent(intent);
		reloadIndexes();
		setCustomeTitle(buildTitle());
	}



}
