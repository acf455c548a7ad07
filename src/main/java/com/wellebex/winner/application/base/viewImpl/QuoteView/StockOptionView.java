/*
 * Shows a list of option quotes whose columns, sort setup and behaviour switch on the runtime
 * config value "sort_opwtion_type", read in initSubViews. With "0" it uses one fixed column layout
 * and block and leaves data requests and row clicks to the parent view. With any other value it
 * takes block type and title from the view bundle, requests the sorted list itself and opens a
 * detail screen for the clicked row. requestData and onListItemClick use whatever value
 * initSubViews last stored, and "0" until then. onResume puts the stored title in the top bar on
 * every resume.
 */
package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.AbstractBaseHListView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;

public class StockOptionView extends AbstractBaseHListView {

	public static final String OPTION_ACTIVITY_TAG = "OptionActivity";
	
	private String sortOptionType = "0"; //排序类型配置，为 "0" 时沿用父类的列表逻辑
	public StockOptionView(Context context, String viewName, Bundle viewParam) {
		super(context, viewName, viewParam);
		init();
		
	}

	@Override
	public void init() {
		super.init();
		
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void requestData() {
		if(sortOptionType.equals("0")){
			super.requestData();
		}else{
		// Any pending sortTimerTask is cancelled before this branch either empties the list or
		// sends a new request.
		MacsNetManager.cancelTask(sortTimerTask);
		// With no block (-1) and no codes there is nothing to ask for. The list is emptied
		// and redrawn on the UI thread. This requires context to be an
		// HsMainActivity.
		if (blockType == -1 && (codeList == null || codeList.size() == 0)) {
			if (adapter != null) {
				adapter.setCount(0);
				((HsMainActivity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}

				});
			}
		} else {
			// Asks for one row more than pageSize (21 rows for a page size of 20). The reply goes
			// to sortHandler, and requestId keeps this request's id.
			requestId = RequestAPI
					.requestSortList(blockType, offset,
							(short) (pageSize + 1), sortFieldId,
							sortOrder, sortKeys, codeList, sortHandler);
		}
		}
	}

	@Override
	protected void initSubViews() {
		sortOptionType = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("sort_opwtion_type");
		if(sortOptionType.equals("0")){
			// columnNames and columnKeys are parallel arrays of 12 entries, and index i of one
			// describes the same column as index i of the other. A key of -1 marks a column with
			// no quote field key here: name, expiry and strike.
			columnNames = new String[] { "名称", "最新", "涨跌", "涨幅", "昨收",
				"成交量", "今开", "最高", "最低", "昨结算", "到期时间", "行权价" };
			columnKeys = new int[] { -1, 10049, 10050, 10057, 10059, 10051,
				10048, 10053, 10054, 10180, -1, -1 };
			sortKeys = new byte[] { 1, 49, 2, 77, 50, 46, 47, 48, 117, 72 };
			fieldIds = new byte[] { 0, 1, 2, 3, 4, 5, 6, 21, 22, 23,
					24, 46, 47 };
			sortFieldId = 10058;
			title = "期权行情";
			sortColumnIndex = 0;
			blockType = 0x7100;
			active = true;
		}else{
		columnNames = new String[] { "名称", "最新", "涨跌", "涨幅", "昨收",
				"成交量", "成交额", "最高", "最低", "振幅", "量比", "换手" };
		columnKeys = new int[] { -1, 10049, 10050, 10057, 10059, -1,
				10067, 10053, 10054, 10070, 10060, 10122 };
		sortKeys = new byte[] { 1, 49, 2, 50, 51, 47, 48, 7, 40, 41, 14, 12, 3, 93, 72 };
		fieldIds = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7,
				22, 23, 10, 13, 12 };
		sortFieldId = 10057;
		// Index 3 is the "涨幅" column, whose columnKeys entry is 10057, the same as sortFieldId, so
		// the list starts sorted on that column.
		sortColumnIndex = 3;
		// Uses the bundle's "market_type" when present. Otherwise Short.decode parses the hex
		// string, which it accepts with the "0X" prefix.
		blockType = bundle.getInt("market_type", Short.decode("0X7100").shortValue());
		title = bundle.getString("market_name");
		// Falls back to a fixed title when the bundle has no "market_name".
		if(title == null)title="上海期权";;
		active = false;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v,
			int position, long id) {
		if(sortOptionType.equals("0")){
			super.onListItemClick(l, v, position, id);
		}else{
			Stock s = new Stock();
			// 点击后带上所选股票跳转
			if (adapter != null
					&& adapter.getItem((int) id) instanceof QuoteMacsSortPacket) {
				QuoteMacsSortPacket sp = (QuoteMacsSortPacket) adapter
						.getItem((int) id);
				s.setCodeInfo(sp.getCodeInfo());
				// Field id 1 of the packet is used as the stock name.
				s.setStockName(sp.getStringField((byte) 1));
				Intent intent = new Intent();
				intent.putExtra("option_object_stock", s);
				ForwardUtils.toActivity(context, "1-35-1", intent);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TopManager.getInstance().setTitle(title);
	}

}
