/*
 * Base page for paged trade queries shown as a pull-to-refresh list under up to three header
 * cells. On each resume buildPacket produces a request, which is kept in lastPacket and sent page
 * by page by a position-string page turner. Replies whose function id matches lastPacket are
 * parsed and drawn, and other network events go to the business object built by reflection.
 * Subclasses swap layout, packet, adapter and result handling through the protected hooks, and
 * tapping a row opens a reused detail window.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ActivityStruct;
import com.wellebex.winner.application.activitycontrol.TradeActivityStruct;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.ITradeList;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListItemDetailWindow;
import com.wellebex.winner.application.hsactivity.trade.base.model.PageTurner;
import com.wellebex.winner.application.hsactivity.trade.base.model.PositionstrPageTurner;
import com.wellebex.winner.application.widget.pulllist.PullToRefreshListView;
import com.wellebex.winner.network.RequestAPI;

import java.util.ArrayList;
import java.util.List;

public class WinnerTradeTablePage extends AbstractTradePage {
	protected PullToRefreshListView listView;
	private PageTurner pageTurner;
	protected TextView titleViews[];
	/**
	 * Request of the latest refresh, reused for every page: loadPage overwrites its paging fields
	 * and onNetworkEvent matches replies by its function id.
	 */
	TablePacket lastPacket;
	protected TradeQuery currentQuery;
	protected List<Integer> columnIndexes;
	protected TradeListAdapter listAdapter;
	private TradeListItemDetailWindow detailWindow;
	private ITradeList tradeListInterface;
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(getLayoutId());
		titleViews = new TextView[3];
		titleViews[0] = (TextView) findViewById(R.id.trade_list_title1);
		titleViews[1] = (TextView) findViewById(R.id.trade_list_title2);
		titleViews[2] = (TextView) findViewById(R.id.trade_list_title3);
		listView = (PullToRefreshListView) findViewById(R.id.trade_list);
		listView.setOnItemClickListener(itemClickListener);
		listView.setPageState(1, true,true);
		PageTurner listener = getPageTurner();
		listView.setPageChangListener(listener);
	}

	protected int getLayoutId() {
		return R.layout.winner_trade_list_activity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume rebuilds the packet and restarts paging through reset and reload.
		refreshData();
	}

	protected void refreshData() {
		TablePacket pkg = buildPacket();
		// A null packet leaves lastPacket and the list as they were.
		if (pkg != null) {
			lastPacket = pkg;
			PageTurner turner = getPageTurner();
			turner.reset();
			turner.reload();
		}
	}

	@Override
	protected void afterContentSet() {
		ActivityStruct as = getActivityStruct();
		if (as instanceof TradeActivityStruct) {
			Class<?> classInterface = ITradeList.class;
			Class<?> classType = ((TradeActivityStruct) as).getBusinessClass();
			if (classInterface.isAssignableFrom(classType)) {
				try {
					tradeListInterface = (ITradeList) classType.getConstructor(AbstractTradePage.class).newInstance(WinnerTradeTablePage.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected PageTurner getPageTurner() {
		if (pageTurner == null) {
			pageTurner = new PositionstrPageTurner() {

				@Override
				protected void loadPage(int nextPage, String positionStr, String requestNum) {
					showQueryResult(null);
					// Paging values go into the shared lastPacket before sending;
					// showQueryResult(null) above only clears columnIndexes.
					lastPacket.putString("position_str", positionStr);
					lastPacket.putString("request_num", requestNum);
					RequestAPI.sendRequest(lastPacket, handler, true);
					listView.setPageState(nextPage, true, true);
				}

				@Override
				protected void onPageBoundary() {
					listView.onRefreshComplete();
				}

			};
		}
		return pageTurner;
	}

	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onItemClicked(position);
		}

	};

	protected TablePacket buildPacket() {
		return tradeListInterface != null ? tradeListInterface.getListPacket() : null;
	}

	@Override
	protected void onNetworkEvent(INetworkEvent event) {
		// With no lastPacket yet, every event goes to forwardEvent.
		if (lastPacket != null && event.getFunctionId() == lastPacket.getFunctionId()) {
			handleQueryResult(event);
			listView.onRefreshComplete();
		} else {
			forwardEvent(event);
		}

	}

	protected void handleQueryResult(INetworkEvent event) {
		TradeQuery query = new TradeQuery(event.getMessageBody());
		// currentQuery is what showDetailWindow reads when a row is tapped.
		currentQuery = query;
		// pageTurner is non-null here because onWellebexCreate already called getPageTurner.
		pageTurner.applyToQuery(query);
		showQueryResult(query);
		// Scrolls the list back to the top for each new page.
		listView.setSelection(0);
	}

	protected void forwardEvent(INetworkEvent event) {
		if (tradeListInterface != null) {
			tradeListInterface.onNetworkEvent(event);
		}
	}

	protected void showQueryResult(TradeQuery query) {
		if (columnIndexes == null) {
			columnIndexes = new ArrayList<Integer>(6);
		} else {
			columnIndexes.clear();
		}
		if (query != null) {
			// A negative row count gets a toast and no display; a null query only clears
			// columnIndexes.
			if (query.getRowCount() < 0) {
				showToast("无标题");
			} else {
				int[] indexes = query.getColumnIndexes();
				if (indexes != null) {
					List<String> titles = new ArrayList<String>(6);

					String title;
					// Only columns with a title are kept, at most six, and columnIndexes stays
					// aligned with titles so the adapter shows the same columns.
					for (int i = 0; i < indexes.length; i++) {
						if ((title = query.getFieldTitle(indexes[i])) != null) {
							titles.add(title.trim());
							columnIndexes.add(indexes[i]);
							if (titles.size() >= 6) {
								break;
							}
						}
					}

					int size = titles.size();
					// Titles pair up into the three header views as "A/B"; e.g. three titles give
					// "A/B" and "C", and the loop below hides the third view because (3 + 1) / 2 =
					// 2.
					for (int i = 0; i < size; i += 2) {
						title = titles.get(i);
						if (i + 1 < size) {
							title += ("/" + titles.get(i + 1));
						}
						titleViews[i / 2].setVisibility(View.VISIBLE);
						titleViews[i / 2].setText(title);
					}

					for (int i = (titles.size() + 1) / 2; i < titleViews.length; i++) {
						titleViews[i].setVisibility(View.GONE);
					}
				} else {
					showToast("标题信息返回异常");
				}
				// The adapter is created lazily through createAdapter; dropping it on an empty
				// result makes the next non-empty result build a fresh one.
				if (listAdapter == null) {
					listAdapter = createAdapter();
					listView.setAdapter(listAdapter);
				}
				if (query.getRowCount() == 0) {
					showToast("无记录");
					listAdapter = null;
					listView.setAdapter(null);
				} else {
					listAdapter.setQuery(query, columnIndexes);
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	protected void onItemClicked(int position) {
		showDetailWindow(currentQuery, position);
	}

	protected void showDetailWindow(TradeQuery query, int position) {
		if (listAdapter != null && query != null) {
			// The detail window is built once and reused across taps.
			if (detailWindow == null) {
				detailWindow = new TradeListItemDetailWindow(this);
				detailWindow.setFocusable(true);
				detailWindow.setOutsideTouchable(false);
			}
			// The adapter maps a list position to a query row; a negative index shows nothing.
			int index = listAdapter.getQueryIndex(position);
			if (index >= 0) {
				
				if (TextUtils.isEmpty(getCustomeTitle())) {
					detailWindow.setTitleRes(R.string.trade_query_detail_title);
				} else {
					detailWindow.setTitle(getCustomeTitle()+"详情");
				}
				
				
				detailWindow.setQuery(query, index);
				// For one fixed activity id, setPingCangVisible follows whether config value
				// option_hold_detail_pingcang is "1"; other pages leave it untouched.
				if(getActivityId() != null){
					if(getActivityId().equals("1-21-24-2-3")){
						String pingcang = WinnerApplication.getInstance().getParamConfig().getValue("option_hold_detail_pingcang");
						if("1".equals(pingcang)){//显示"平仓"按钮  
							detailWindow.setPingCangVisible(true);
						}else{
							detailWindow.setPingCangVisible(false);							
						}
					}
				}
				
				detailWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
		}
	}

	protected TradeListAdapter createAdapter() {
		return new TradeListAdapter(this);
	}
	
	public TradeListAdapter getListAdapter() {
		return listAdapter;
	}
	
	/**
	 * Returns null when no adapter exists, otherwise the adapter's item at that position cast to
	 * TradeQuery.
	 */
	public final TradeQuery getQueryItem(int position) {
		return (TradeQuery) (listAdapter == null ? null : listAdapter.getItem(position));
	}
}
