/*
 * List screen for a single market: initContent fills the parallel column arrays and the sort
 * state, and setupMarket fixes the quote type. A new intent reruns setupMarket and switches the
 * quote, and each resume resets the titles. Each loadStocks call publishes stockList to the
 * application object, and the first call also makes the title-bar buttons non-focusable.
 */
package com.wellebex.winner.application.hsactivity.quote.hk_sh;

import android.content.Intent;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractSinglePageHListActivity;
import com.wellebex.winner.model.Stock;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股通沪股通主界面
 * 
 */
public class HkShMainBordActivity extends AbstractSinglePageHListActivity {
	private boolean firstLoad = true;

	protected List<Stock> stockList = new ArrayList<Stock>();

	private String marketName;


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the intent being handled.
		setIntent(intent);
		setupMarket();
		switchQuote(
				9729,
				"港股通");
	}

	@Override
	protected void onResume() {
		super.onResume();
		setCustomeTitle("沪港通");
		title = "港股通";
	}

	protected void loadStocks(int offset) {
		if (firstLoad) {
			ensureMoreMenu();
			firstLoad = false;
		}

		if (stockList != null) {
			WinnerApplication.getInstance().setStockList(stockList);
		}
	}

	/**
	 * 标题栏按钮不获取焦点
	 */
	private void ensureMoreMenu() {
		ImageButton backButton = (ImageButton) findViewById(R.id.left_back_button);
		backButton.setFocusable(false);
		ImageButton searchButton = (ImageButton) findViewById(R.id.search_button);
		searchButton.setFocusable(false);
	}

	@Override
	protected void initContent() {
		columnNames = new String[] { "证券名称", "最新", "涨跌", "涨幅", "昨收", "成交量",
				"成交额", "最高", "最低", "振幅", "量比", "换手", "市盈", "市净率" };
		columnIds = new int[] { -1, 10049, 10050, 10057, 10059, -1, 10067,
				10053, 10054, 10070, -1, 10122, -1, -1 };
		sortFlags = new byte[] { 1, 49, 2, 50, 51, 47, 48, 7, 40, 41, 14, 12,
				3, 93, 72 };
		columnTypes = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 22, 23, 10, 13, 12,
				15, 16 };
		// The initial sort matches column 3: columnIds[3] is 10057, the same id as sortField, and
		// columnNames[3] is the change-percent heading.
		sortField = 10057;
		sortColumnIndex = 3;
		setupMarket();
	}

	private void setupMarket() {
		this.marketName = "港股通";
		this.quoteType = 9729;
	}
}
