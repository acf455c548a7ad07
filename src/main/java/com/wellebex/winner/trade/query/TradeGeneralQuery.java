/*
 * Generic table query. getQueryPacket builds a TradeQuery for a config entry, and getItems turns
 * the reply into a title row and list rows. With no config name it queries subsystem 103, function
 * 401. With a config name it takes the function id from the entry's action and the subsystem from
 * the session's trade type. parseFunctionId also stores the entry's date flag, so getQueryPacket
 * must run before getItems for rows to carry dates.
 */
package com.wellebex.winner.trade.query;

import android.text.TextUtils;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.armo.t2sdk.common.share.dataset.CommonDataset;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.trade.views.listview.TextViewItem;
import com.wellebex.winner.trade.views.listview.TitleListViewItem;
import com.wellebex.winner.trade.views.listview.TitleListViewTitle;

import java.util.ArrayList;
import java.util.List;

public class TradeGeneralQuery implements TradeQueryBusiness {
	private boolean showDate;
	/**
	 * Key into the config items by id; a null or empty value selects the fixed 103/401 query.
	 */
	private String configName;
	/**
	 * Built by getItems and replaced on each parsed reply; null until a reply with columns
	 * arrives.
	 */
	private TitleListViewTitle title;

	public TradeGeneralQuery() {
	}

	public TradeGeneralQuery(String configName) {
		this.configName = configName;
	}

	@Override
	public TablePacket getQueryPacket() {
		TradeQuery order = null;

		if (TextUtils.isEmpty(configName)) {
			order = new TradeQuery(103, 401);
		} else {
			TradeSysConfig.TradeSysConfigItem item = WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get(configName);
			
			// Reads the entry's action; "304-1", for example, gives 304, while a non-numeric first
			// part or no action gives 0.
			int transactionTypeId = parseFunctionId(item);
			
			// A zero function id or a missing session leaves order null, so null is returned.
			if (transactionTypeId != 0
					&& WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
				int queryType;
				// Normal and unknown trade types use subsystem 103, margin uses 112 and option
				// uses 18.
				switch(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeType().getId()) {
				case TradeType.TYPE_NORMAL:
					queryType = 103;
					break;
				case TradeType.TYPE_MARGIN:
					queryType = 112;
					break;
				case TradeType.TYPE_OPTION:
					queryType = 18;
					break;
				default:
					queryType = 103;
					break;
				}
				order = new TradeQuery(queryType, transactionTypeId);
				
			}
		}

		return order;
	}

	@Override
	public TitleListViewTitle getTitle() {
		return title;
	}

	@Override
	public List<TitleListViewItem> getItems(INetworkEvent event) {
		List<TitleListViewItem> items = null;
		TradeQuery result = new TradeQuery(event.getMessageBody());
		// A reply with neither column indexes nor rows returns null items.
		if (result.getColumnIndexes() != null || result.getRowCount() > 0) {
			String errorNo = result.getString("error_no");

			// Rows are read only when error_no is empty or "0"; otherwise items stays null.
			if (TextUtils.isEmpty(errorNo) || "0".equals(errorNo)) {
				int[] rows = result.getColumnIndexes();
				CommonDataset commonDateSet = (CommonDataset) result.getRawDataset();
				String[] names = new String[rows.length];
				// At most the first 8 columns get titles and cells, but the names array is still
				// sized to all columns.
				for (int j = 0; j < rows.length && j < 8; j++) {
					names[j] = result.getFieldTitle(rows[j]);
				}
				this.title = new TitleListViewTitle(names);

				items = new ArrayList<TitleListViewItem>();
				result.moveFirst();

				// An empty reply shows a toast and returns an empty, non-null list.
				if (result.getRowCount() <= 0) {
					Tool.showToast("没有委托数据!");
				} else {
					while (result.moveToNext()) {
						TitleListViewItem item = new TitleListViewItem();

						for (int j = 0; j < rows.length && j < 8; j++) {
							// When the date flag is set, every column pass writes the same
							// entrust_date to the row.
							if (showDate) {
								item.setDate(result.getString("entrust_date"));
							}

							// The dataset column name is looked up at rows[j] + 1, one above the
							// index used for the titles and the values.
							String name = commonDateSet.getColumnName(rows[j] + 1);

							String value = result.getValue(rows[j]).trim();
							int color = -1;
							// Only income_balance gets a colour: a leading '-' picks the down
							// colour and anything else the up colour, so "-12.5" is shown as down
							// and "3.0" as up.
							if ("income_balance".equals(name)
									&& !TextUtils.isEmpty(value)) {
								char flag = value.charAt(0);
								if (flag == '-') {// 负数显示为下跌颜色
									color = R.color.stock_down_color;
								} else {// 正数显示为上涨颜色
									color = R.color.stock_up_color;
								}
							}

							// -1 marks no colour, so the cell uses a plain TextViewItem; otherwise
							// the resource id is resolved to a colour value.
							if (color == -1) {
								item.addColumn(new TextViewItem(value));
							} else {
								color = WinnerApplication.getInstance().getResources()
										.getColor(color);
								item.addColumn(new TextViewItem(value, color));
							}

						}
						items.add(item);
					}
				}

			}
		}

		return items;
	}

	private int parseFunctionId(TradeSysConfig.TradeSysConfigItem item) {
		int transactionTypeId = 0;

		// Side effect: stores the entry's date flag for later getItems calls.
		this.showDate = item.isDateJug();
		String action = item.getAction();
		if (action != null) {
			String[] funcId = action.split("-");
			if (Tool.isNumeric(funcId[0])) {
				transactionTypeId = Integer.parseInt(funcId[0]);
			}
		}

		return transactionTypeId;
	}

	/**
	 * Reflects the last config entry parsed; false by default.
	 */
	public boolean isShowDate() {
		return showDate;
	}
}
