/*
 * Turns a trade-query response into a table list. handleResponse wraps the raw bytes in a
 * TradeQuery and records the error number, then handleQueryResult fills the headers, binds an
 * adapter and warns when there are no rows. The row view class T is read by reflection from the
 * subclass's generic superclass, and when it cannot be found every display path falls back to the
 * parent's showQueryResult. Query results get a new DataSetTableAdapter per response, while the
 * hold paths create one FutureDataSetTableAdapter in futureAdapter and refill it on later calls,
 * passing the seven button listeners as an ordered list.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.CustomToast;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.HoldItemClick;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeView;
import com.wellebex.winner.tools.Tool;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易列表视图，查询结果以表格形式展现。<br>
 * 使用时需指定泛型T(解析TradeQuery里一项数据的视图类)，未指定时交由父类显示。<br>
 */
public abstract class TradeListView<T extends SixTradeView> extends TradeAbstractListView {
	public FutureDataSetTableAdapter<T> futureAdapter;
	protected Map<Integer, String> holdTitles;
	protected View.OnClickListener button1Listener, button2Listener, button3Listener, button4Listener, button5Listener,
			button6Listener, button7Listener;

	public TradeListView(Context context, String viewId, Bundle args) {
		super(context, viewId, args);
	}

	@Override
	protected void handleResponse(byte[] data, int errorNumber) {
		// The tradeQuery field is replaced on every response, and the error number is stored on it
		// as a string so handleQueryResult and its overrides see data and status together.
		tradeQuery = new TradeQuery(data);
		tradeQuery.setErrorNo(String.valueOf(errorNumber));
		handleQueryResult(tradeQuery);
	}

	protected void handleQueryResult(TradeQuery query) {
		if (query != null) {
			// 显示标题
			fillTableHeaders(query);
			// 绑定适配器
			bindAdapter(query);
			// 如果是空数据还没有获取到请求数量，在此做判断
			if (query.getRowCount() == 0 && Tool.isEmpty((CharSequence) emptyText)) {
				// The toast appears only when there are no rows and emptyText is empty, so a view
				// with its own empty text gets no toast.
				CustomToast.show("无记录");
			}
		}
	}

	/**
	 * 返回泛型参数T的Class。<br>
	 * 通过getGenericSuperclass()取得带泛型的父类，强制转为ParameterizedType，
	 * 再用getActualTypeArguments()取第1个(下标为0)类型参数。<br>
	 * 子类未指定T时返回null。<br>
	 */
	@SuppressWarnings("unchecked")
	protected Class<T> getItemClass() {
		Class<T> itemClazz = null;
		try {
			// getClass() is the runtime subclass, so this works only when that class itself
			// extends TradeListView with a concrete type; for B extends A extends
			// TradeListView<Foo>, B's generic superclass is the plain class A, the cast fails and
			// null is returned.
			itemClazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		} catch (Exception e) {
			// 没有传入泛型T的时候，就不处理
		}
		return itemClazz;
	}

	protected void bindAdapter(TradeQuery query) {
		// getItemClass runs reflection again on each call; a null result sends the query to the
		// parent's display.
		if (getItemClass() == null) {
			super.showQueryResult(query);
		} else {
			// A fresh adapter is built for every response, unlike futureAdapter. A checked-change
			// listener, when present, takes precedence over the operate listener and filter key.
			DataSetTableAdapter<T> tableAdapter = new DataSetTableAdapter<T>(context, getItemClass());
			// 绑定标题
			tableAdapter.setLabels(holdTitles);
			// 绑定数据
			if (getCheckedChangeListener() != null) {
				tableAdapter.setPacketWithCheckListener(query, getCheckedChangeListener());
			} else {
				tableAdapter.setPacketWithClick(query, getOperateClickListener(), getFilterKey());
			}
			setListAdapter(tableAdapter);
		}
	}

	public Map<Integer, String> getHoldTitles() {
		return holdTitles;
	}

	public void setHoldTitles(Map<Integer, String> holdTitles) {
		this.holdTitles = holdTitles;
	}

	public void showHoldQuery(TradeQuery data, boolean needFill, HoldItemClick holdItemClick) {
		if (data != null) {
			// 显示标题
			fillTableHeaders(data);
			// 绑定适配器
			if (holdItemClick != null) {
				// The hold click reaches the adapter only when futureAdapter is first created;
				// once it exists, a later holdItemClick is not passed to it.
				bindFutureAdapter(data, true, holdItemClick);
			} else {
				showQuery(data, true);
			}
			if (data.getRowCount() == 0 && Tool.isEmpty((CharSequence) emptyText)) {
				// This is the same empty check as handleQueryResult, but it shows a platform Toast
				// on the application instance instead of CustomToast.
				Toast.makeText(WinnerApplication.getInstance(), "无记录", Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void bindFutureAdapter(TradeQuery jtl, boolean hasTime, HoldItemClick holdItemClick) {
		if (getItemClass() == null) {
			super.showQueryResult(jtl);
		} else {
			// On the first call the adapter is created, filled and attached; on later calls the
			// same instance is refilled and must be notified, because setListAdapter is not called
			// again.
			if (futureAdapter == null) {
				futureAdapter = new FutureDataSetTableAdapter<T>(context, getItemClass(), holdItemClick);
				if (getCheckedChangeListener() != null) {
					futureAdapter.setDataWithCheckListener(jtl, getCheckedChangeListener());
				} else {
					futureAdapter.setDataWithListeners(jtl, getOperateClickListener(), getFilterKey(), getButtonListeners());
				}
				setListAdapter(futureAdapter);
			} else {
				if (getCheckedChangeListener() != null) {
					futureAdapter.setDataWithCheckListener(jtl, getCheckedChangeListener());
				} else {
					futureAdapter.setDataWithListeners(jtl, getOperateClickListener(), getFilterKey(), getButtonListeners());
				}
				((Activity) WinnerApplication.getAppContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						futureAdapter.notifyDataSetChanged();
					}
				});
			}
		}
	}

	protected void showQuery(TradeQuery jtl, boolean hasTime) {
		if (getItemClass() == null) {
			super.showQueryResult(jtl);
		} else {
			if (futureAdapter == null) {
				futureAdapter = new FutureDataSetTableAdapter<T>(context, getItemClass());
				if (getCheckedChangeListener() != null) {
					futureAdapter.setDataWithCheckListener(jtl, getCheckedChangeListener());
				} else {
					futureAdapter.setDataWithListeners(jtl, getOperateClickListener(), getFilterKey(), getButtonListeners());
				}
				setListAdapter(futureAdapter);
			} else {
				if (getCheckedChangeListener() != null) {
					futureAdapter.setDataWithCheckListener(jtl, getCheckedChangeListener());
				} else {
					futureAdapter.setDataWithListeners(jtl, getOperateClickListener(), getFilterKey(), getButtonListeners());
				}
				// Unlike bindFutureAdapter, this notifies on the calling thread, so it must be
				// called on the UI thread.
				futureAdapter.notifyDataSetChanged();
			}
		}
	}

	public void setButtonListeners(View.OnClickListener button1Listener, View.OnClickListener button2Listener,
			View.OnClickListener button3Listener, View.OnClickListener button4Listener, View.OnClickListener button5Listener,
			View.OnClickListener button6Listener, View.OnClickListener button7Listener) {
		this.button1Listener = button1Listener;
		this.button2Listener = button2Listener;
		this.button3Listener = button3Listener;
		this.button5Listener = button5Listener;
		this.button4Listener = button4Listener;
		this.button6Listener = button6Listener;
		this.button7Listener = button7Listener;
	}

	/**
	 * A new list is built on each call, always with seven entries in button order one to seven,
	 * including nulls for unset buttons, so adapters can look listeners up by index.
	 */
	public List<View.OnClickListener> getButtonListeners() {
		List<View.OnClickListener> buttonListeners = new ArrayList<View.OnClickListener>();
		buttonListeners.add(button1Listener);
		buttonListeners.add(button2Listener);
		buttonListeners.add(button3Listener);
		buttonListeners.add(button4Listener);
		buttonListeners.add(button5Listener);
		buttonListeners.add(button6Listener);
		buttonListeners.add(button7Listener);
		return buttonListeners;
	}

	/**
	 * Does nothing until futureAdapter exists. It never touches the adapter built by bindAdapter.
	 */
	public void updateAdapterItem(int pos, boolean checked) {
		// The selection change is followed by a notify so the row redraws its checked state.
		if (futureAdapter != null) {
			futureAdapter.setSelection(pos, checked);
			futureAdapter.notifyDataSetChanged();
		}
	}

}
