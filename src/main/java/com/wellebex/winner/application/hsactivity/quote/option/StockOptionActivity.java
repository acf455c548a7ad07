/*
 * Shows an option quote list whose behaviour is chosen in onInitViews by the config value
 * "sort_opwtion_type". With "0" it sets the parent list's columns, sort fields and fixed category,
 * and leaves listing and row clicks to the parent. With any other value it takes the category and
 * title from the launching intent, requests sorted rows itself, and opens a detail page for a
 * tapped row. The sortType field carries that choice to requestList and onListItemClick; until
 * onInitViews runs it stays "0", so the parent paths are used.
 */
package com.wellebex.winner.application.hsactivity.quote.option;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractBaseHListActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;

public class StockOptionActivity extends AbstractBaseHListActivity {
	public static final String TAG = "OptionActivity";
	private String sortType = "0";// 为"0"时沿用父类列表，否则使用自定义排序列表

	@Override
	public void requestList() {
		if (sortType.equals("0")) {
			super.requestList();
		} else {
			// Cancels the pending sortTimer task before deciding what, if anything, to request.
			MacsNetManager.cancelTask(sortTimer);
			// With no category (-1) and no codes to ask for there is nothing to request, so the
			// adapter is set to zero rows and redrawn on the UI thread instead.
			if (categoryId == -1
					&& (codeInfoList == null || codeInfoList.size() == 0)) {
				if (adapter != null) {
					adapter.setCount(0);
					runOnUiThread(new ListRefreshTask(this));
				}
			} else {
				// Asks for one row more than pageSize, starting at pendingPosition, and keeps the
				// returned id in requestId.
				requestId = RequestAPI.requestSortList(categoryId,
						pendingPosition, (short) (pageSize + 1), sortFieldId,
						sortOrder, sortParams, codeInfoList, netHandler);
			}
		}
	}

	@Override
	protected void onInitViews() {
		sortType = WinnerApplication.getInstance().getParamConfig()
				.getValue("sort_opwtion_type");
		if (sortType.equals("0")) {
			columnTitles = new String[] { "名称", "最新", "涨跌", "涨幅", "昨收", "成交量",
					"今开", "最高", "最低", "昨结算", "到期时间", "行权价" };
			// columnIds runs parallel to columnTitles, with 12 entries each; -1 marks a column
			// that has no field id.
			columnIds = new int[] { -1, 10049, 10050, 10057, 10059, 10051, 10048,
					10053, 10054, 10180, -1, -1 };
			sortParams = new byte[] { 0X01, 0X31, 0X02, 0X4D, 0X32, 0X2E, 0X2F,
					0X30, 0X75, 0X48 };
			columnFormats = new byte[] { 0, 1, 2, 3, 4, 5, 6, 21, 22, 23, 24,
					46, 47 };
			sortFieldId = 10058;
			title = "期权行情";
			columnIndex = 0;
			categoryId = 0X7100;
			refreshable = true;
		} else {
			columnTitles = new String[] { "名称", "最新", "涨跌", "涨幅", "昨收", "成交量",
					"成交额", "最高", "最低", "振幅", "量比", "换手" };
			columnIds = new int[] { -1, 10049, 10050, 10057, 10059, -1, 10067,
					10053, 10054, 10070, 10060, 10122 };
			sortParams = new byte[] { 0X01, 0X31, 0X02, 0X32, 0X33, 0X2F,
					0X30, 0X07, 0X28, 0X29, 0X0E, 0X0C, 0X03, 0X5D, 0X48 };
			columnFormats = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 22, 23, 10,
					13, 12 };
			sortFieldId = 10057;
			columnIndex = 3;
			Intent intent = super.getIntent();
			// Without a market_type extra the category falls back to 0X7100, that is 28928, the
			// same category the "0" branch fixes.
			categoryId = intent.getIntExtra("market_type", Short.decode("0X7100"));
			title = intent.getStringExtra("market_name");
			if (title == null)
				title = "上海期权";
			refreshable = false;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (sortType.equals("0")) {
			super.onListItemClick(l, v, position, id);
		} else {
			Stock stock = new Stock();
			// The row id is used as the adapter index; rows that are not sort packets are ignored
			// and open nothing.
			if (adapter != null && adapter.getItem((int) id) instanceof QuoteMacsSortPacket) {
				QuoteMacsSortPacket sort = (QuoteMacsSortPacket) adapter.getItem((int) id);
				stock.setCodeInfo(sort.getCodeInfo());
				stock.setStockName(sort.getStringField((byte) 1));
				// 跳转至期权详情页
				Intent intent = new Intent();
				// The stock goes under "option_object_stock", the key
				// StockOptionDetailListActivity reads in onWellebexCreate.
				intent.putExtra("option_object_stock", stock);
				ForwardUtils.toActivity(this, "1-35-1",
						intent);
			}
		}

	}

	/**
	 * Lets requestList redraw the adapter on the UI thread after its count is set to zero.
	 */
	static class ListRefreshTask
	  implements Runnable
	{
	  final StockOptionActivity activity;

	  ListRefreshTask(StockOptionActivity activity)
	  {
	    this.activity = activity;
	  }

	  @Override
	  public void run()
	  {
	    this.activity.adapter.notifyDataSetChanged();
	  }
	}
}
