/*
 * Base list view for trade query screens. Network replies arrive through queryHandler and are
 * parsed into a TradeQuery. They are shown in a DataSetTableAdapter under header labels built from
 * the query's column titles. init must run before fillTableHeaders or hideTabLayouts, because it
 * fills tabLabels and tabLayouts. Tapping a row opens one shared detail popup for that row. The
 * hook methods that return null or false are meant to be overridden by subclasses.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.AbstractListView;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.application.hsactivity.base.adapter.GroupedAdapter;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListItemDetailWindow;
import com.wellebex.winner.application.hsactivity.trade.items.SixInfoViewBsName;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonView;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

/**
 * The implement of TradeQuery list view.
 */
public class TradeAbstractListView extends AbstractListView implements View.OnTouchListener {
	/**
	 * Three header containers, filled in init and read by hideTabLayouts.
	 */
	protected LinearLayout[] tabLayouts;

	/**
	 * the textView of list title;
	 */
	protected TextView[] tabLabels;
	/**
	 * Created on the first row click and reused for every later click.
	 */
	protected TradeListItemDetailWindow detailWindow;
	/**
	 * Holds the most recently parsed response and is replaced on each handleResponse.
	 */
	public TradeQuery tradeQuery;
	/**
	 * Replies whose function id equals this value go to handleResponse; all other replies go to
	 * handleStaleResponse.
	 */
	protected int currentRequestId;
	protected String emptyText = "没有记录!";
	/**
	 * Chooses the row view class and whether the click listener and filter key reach the adapter.
	 */
	protected boolean showOperateButtons = false;

	public TradeAbstractListView(Context context, String viewID, Bundle bundle) {
		super(context, viewID, bundle);
	}

	/**
	 * Hook that defaults to null; showQueryResult passes it to the adapter only when
	 * showOperateButtons is true.
	 */
	public String getFilterKey() {
		return null;
	}

	public View.OnClickListener getOperateClickListener() {
		return null;
	}

	protected View.OnClickListener getHeaderClickListener() {
		return null;
	}

	public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
		return null;
	};

	@Override
	protected void initViews() {

	}

	@Override
	public void init() {
		super.init();
		this.getListView().setTextFilterEnabled(false);
		this.getListView().requestFocus();
		this.getListView().requestFocusFromTouch();
		this.getListView().setScrollingCacheEnabled(true);
		this.getListView().setScrollContainer(true);

		// The fourth label is the operate column header; fillTableHeaders writes all four labels.
		tabLabels = new TextView[4];
		tabLabels[0] = (TextView) this.findViewById(R.id.tablethlabel1);
		tabLabels[1] = (TextView) this.findViewById(R.id.tablethlabel2);
		tabLabels[2] = (TextView) this.findViewById(R.id.tablethlabel3);
		tabLabels[3] = (TextView) this.findViewById(R.id.operate);

		tabLayouts = new LinearLayout[3];
		tabLayouts[0] = (LinearLayout) this.findViewById(R.id.tablethlayout1);
		tabLayouts[1] = (LinearLayout) this.findViewById(R.id.tablethlayout2);
		tabLayouts[2] = (LinearLayout) this.findViewById(R.id.tablethlayout3);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so normal list handling still runs.
		return false;
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Shows a toast only when the event carries non-empty error info.
	 */
	protected void showErrorToast(INetworkEvent message) {
		if (!Tool.isEmpty(message.getErrorInfo())) {
			Toast.makeText(context, message.getErrorInfo(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends normal messages to onNetworkMessage and errors to showErrorToast; errorResult does
	 * nothing.
	 */
	public HsHandler queryHandler = new HsHandler() {
		@Override
		public void hsHandleMessage(Message msg) {
			onNetworkMessage(msg);
		}

		@Override
		public void error(INetworkEvent error) {
			showErrorToast(error);
		}

		@Override
		public void errorResult() {

		}
	};

	/**
	 * Replies with a null body are dropped. The id check runs inside the posted Runnable, so it
	 * compares against currentRequestId as it is when the Runnable runs, not when it was posted.
	 */
	protected void onNetworkMessage(Message msg) {
		INetworkEvent message = (INetworkEvent) msg.obj;
		final int requestId = message.getFunctionId();
		final byte[] data = message.getMessageBody();
		if (data != null) {
			queryHandler.post(new Runnable() {
				public void run() {
					if (requestId == currentRequestId) {
						handleResponse(data, requestId);
					} else {
						handleStaleResponse(data, requestId);
					}
				}
			});
		}
	}

	/**
	 * An error number that is empty or "0" counts as success and fills the table. For example,
	 * errorNo "0" leads to showQueryResult, while any other value leaves the list as it was.
	 */
	protected void handleResponse(byte[] data, int requestId) {
		tradeQuery = new TradeQuery(data);
		tradeQuery.setFunctionId(requestId);
		if (tradeQuery == null || tradeQuery.getDataset() == null)
			return;
		if (Tool.isEmpty(tradeQuery.getErrorNo()) || "0".equals(tradeQuery.getErrorNo())) {
			showQueryResult(tradeQuery);
			if (tradeQuery.getRowCount() == 0 && !Tool.isEmpty(emptyText)) {
			}
		} else if (!TextUtils.isEmpty(tradeQuery.getErrorInfo())) {
		}
	}

	protected void handleStaleResponse(byte[] data, int requestId) {

	}

	/**
	 * Headers are filled first, then a new adapter replaces the previous one on every call.
	 */
	protected void showQueryResult(TradeQuery query) {
		fillTableHeaders(query);

		HsLog.error("================="+query.getRowCount());

		DataSetTableAdapter adapter;
		if (showOperateButtons) {
			adapter = new DataSetTableAdapter(context, SixTradeButtonView.class);
			adapter.setPacketWithClick(query, getOperateClickListener(), getFilterKey());
		} else {
			adapter = new DataSetTableAdapter(context, SixInfoViewBsName.class);
			adapter.setPacket(query);
		}
		this.setListAdapter(adapter);
	}

	protected void fillTableHeaders(TradeQuery query) {
		if (query != null) {
			// Seven slots start as "" so that columns without a title stay empty, and the loop
			// below uses that empty text to hide them.
			String[] headerText = { "", "", "", "", "", "", "" };
			query.setIndex(1);
			int[] cidxes = query.getColumnIndexes();
			// With no column indexes, a toast is shown and the labels keep their old text.
			if (cidxes == null) {
				Tool.showToast("标题信息返回异常");
				return;
			}
			// Columns past the seventh are ignored, and only the first five titles reach the
			// labels.
			for (int i = 0; i < cidxes.length; i++) {
				if (i < headerText.length)
					headerText[i] = query.getFieldTitle(cidxes[i]);
			}

			// For titles A, B, C, D, E the labels become "A/B", "C/D" and "E", and the fourth
			// label gets fixed text.
			tabLabels[0].setText(headerText[0] + "/" + headerText[1]);
			tabLabels[1].setText(headerText[2] + "/" + headerText[3]);
			tabLabels[2].setText(headerText[4] + "");
			tabLabels[3].setText("逐笔盈亏");

			// Once an empty label is seen, this stays true, so that label and every later one are
			// hidden. For example, if titles 2 and 3 are empty, the second label is "/", which is
			// stripped to "". That hides its container and the containers of both following
			// labels.
			boolean hasAllEmpty = false;
			for (TextView text : tabLabels) {
				/** drop a trailing "/" when the second part of the label is empty */
				if (!hasAllEmpty) {
					String strLabel = text.getText().toString();
					// Strips the slash only when it is both the first slash and the last
					// character, so "A/" becomes "A" but "/B" is kept.
					if (strLabel.length() > 0 && strLabel.length() - 1 == strLabel.indexOf("/")) {
						strLabel = strLabel.substring(0, strLabel.indexOf("/"));
						text.setText(strLabel);
					}
				}

				if ("".equals(text.getText().toString())) {
					hasAllEmpty = true;
				}

				// from the first empty label on, hide the label's container
				if (hasAllEmpty) {
					// Hides the label's parent container, not just the label.
					ViewParent viewParent = text.getParent();
					if (viewParent != null) {
						if (viewParent instanceof View) {
							((View) viewParent).setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * If tabCount is 2 or less, layouts 1 and 2 are hidden; if it is 3 or 4, only layout 2 is
	 * hidden; above 4, nothing is hidden. For example, tabCount 3 hides only the third layout.
	 */
	protected void hideTabLayouts(int tabCount) {
		if (tabCount <= 2) {
			if (tabLayouts[1] != null)
				tabLayouts[1].setVisibility(LinearLayout.GONE);
			if (tabLayouts[2] != null)
				tabLayouts[2].setVisibility(LinearLayout.GONE);
		} else if (tabCount <= 4) {
			if (tabLayouts[2] != null)
				tabLayouts[2].setVisibility(LinearLayout.GONE);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Null or disabled rows are ignored, and rows that are not DataSetTableView never open the
		// popup.
		if (v == null || !v.isEnabled())
			return;

		if (v instanceof DataSetTableView) {
			super.onListItemClick(l, v, position, id);
			DataSetTableView tableView = (DataSetTableView) v;
			// The popup takes focus and does not close on outside touches.
			if (detailWindow == null) {
				detailWindow = new TradeListItemDetailWindow(context);
				detailWindow.setFocusable(true);
				detailWindow.setOutsideTouchable(false);
			}
			try {
				// In a grouped adapter, list positions count group rows, so the position is mapped
				// to a data index; if mapping throws, the raw position is kept.
				if (l.getAdapter() instanceof GroupedAdapter) {
					position = ((GroupedAdapter) l.getAdapter()).getDataIndex(position);
				}
			} catch (Exception e) {
			}
			// The popup shows the clicked row's dataset at the mapped position, centred on
			// rootView.
			detailWindow.setQuery((TradeQuery) tableView.getDataSet(), position);
			detailWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Hook called from both onResume and refresh.
	 */
	protected boolean shouldRefreshOnResume() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		shouldRefreshOnResume();
	}

	public void refresh() {
		shouldRefreshOnResume();
	}

	/**
	 * Session flags are checked in order and the first true one wins: type two gives "futures",
	 * three "margin", four "option", otherwise "general". A session with both type two and type
	 * three yields "futures".
	 */
	protected final String getAccountTypeName() {

		boolean futuresSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeTwo();
		boolean marginSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeThree();
		boolean optionSession = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().isTradeTypeFour();
		return futuresSession ? "futures" : (marginSession ? "margin" : (optionSession ? "option" : "general"));
	}
}
