/*
 * Base screen for trade list queries. A network reply reaches replyHandler, which closes the
 * progress dialog and passes the message to dispatchMessage. That method switches to the UI thread
 * and sends a non-null body to handleResponse when its function id equals currentRequestId, or to
 * handleOtherResponse otherwise. handleResponse parses a TradeQuery, shows a toast for errors or
 * empty results, and on success calls showQueryResult, which runs fillTitleLabels and then sets
 * the table adapter. onWellebexCreate must run before any result arrives, because it fills
 * tableLabels and tableLayouts. Tapping a row opens a shared detail window, and the title bar
 * carries a popup of trade shortcuts.
 */
package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractListActivity;
import com.wellebex.winner.application.hsactivity.base.adapter.DataSetTableAdapter;
import com.wellebex.winner.application.hsactivity.base.adapter.GroupedAdapter;
import com.wellebex.winner.application.hsactivity.base.items.DataSetTableView;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListItemDetailWindow;
import com.wellebex.winner.application.hsactivity.trade.items.SixInfoViewBsName;
import com.wellebex.winner.application.hsactivity.trade.items.SixTradeButtonView;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

public abstract class TradeAbstractListActivity extends AbstractListActivity {
	protected PopupWindow popWindow;
	protected ImageButton popButton;
	/**
	 * Shared by the popup buttons and the title pop button. The stock button picks its target from
	 * the session trade type; if the session is none of types one, three or four, nothing happens.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.trade_more_button:
				ForwardUtils.toActivityById(TradeAbstractListActivity.this, "1-21-32");
				break;// 更多
			case R.id.trade_pop_button:
				if (popWindow != null) {
					if (!popWindow.isShowing()) {
						// The null check covers screens where onCreateTitleView returned before
						// building the popup.
						popWindow.showAsDropDown(titleWidget);
					}
				}
				break;
			case R.id.trade_stock_button:
				Session currentSession = WinnerApplication.getInstance()
				.getTradeInfoConfig().getCurrentSession();
				if (currentSession.isTradeTypeOne()) {
					ForwardUtils.toActivityById(TradeAbstractListActivity.this,
					"1-21-4");
				} else if (currentSession.isTradeTypeThree()) {
					ForwardUtils.toActivityById(TradeAbstractListActivity.this,
					"1-21-9");
				} else if (currentSession.isTradeTypeFour()) {
					ForwardUtils.toActivityById(TradeAbstractListActivity.this,
					"1-21-24");
				}
				break;// 股票交易
			}
		}
	};
	/**
	 * dispatchMessage compares this with each reply's function id to choose handleResponse or
	 * handleOtherResponse.
	 */
	public int currentRequestId;// 当前执行中的请求号
	public TradeQuery query;// 查询的数据包

	protected String lastTitle;
	protected String emptyHint = "没有记录!";// 查询到的包数据为空时弹出的提示

	protected TradeListItemDetailWindow detailWindow; // 列表项点击后的对话框

	/**
	 * When true, showQueryResult uses row views with buttons wired to getButtonClickListener and
	 * checkListView.
	 */
	protected boolean useTradeButtons = false;

	/**
	 * 
	 * 根据表头列数显示/隐藏表头多列显示控件
	 * 
	 */
	protected TextView[] tableLabels;// 表头label
	protected LinearLayout[] tableLayouts;// 表头布局

	/**
	 * All three callbacks close the custom dialog; error does it inside showNetworkError.
	 */
	protected HsHandler replyHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			dismissCustomDialog();
			TradeAbstractListActivity.this.dispatchMessage(msg); // the screen's, not Handler.dispatchMessage (which would call back here)
		}

		@Override
		public void error(INetworkEvent iNetworkEvent) {
			showNetworkError(iNetworkEvent);
		}

		@Override
		public void errorResult() {
			dismissCustomDialog();
		}
	};

	protected void showNetworkError(INetworkEvent iNetworkEvent) {
		dismissCustomDialog();
		String errorStr = iNetworkEvent.getErrorInfo();
		// The toast appears only when the error text is non-empty; the dialog is closed either
		// way.
		if (!Tool.isEmpty((CharSequence) errorStr))
			showToast(iNetworkEvent.getErrorInfo());
	}

	protected void dispatchMessage(Message msg) {
		INetworkEvent iNetworkEvent = (INetworkEvent) msg.obj;
		final int requestNo = iNetworkEvent.getFunctionId(); // the screens keep the function no of their query in currentRequestId
		final byte[] content = iNetworkEvent.getMessageBody();
		// A reply without a body is dropped without any toast.
		if (content != null) {
			// currentRequestId is read only when the runnable runs. If a newer request was issued
			// in between, the older reply goes to handleOtherResponse.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (requestNo == currentRequestId) {
						handleResponse(content, requestNo);
					} else {
						handleOtherResponse(content, requestNo);
					}
				}
			});
		}
	}

	// 解析当前请求的应答并显示结果或错误提示
	protected void handleResponse(byte[] data, int requestNo) {

		query = new TradeQuery(data);
		query.setEventId(requestNo);

		// A query without a data set returns silently, with no toast and no change to the list.
		if (query == null || query.getDataSet() == null) {
			return;
		}

		String error = query.getErrorNo();
		// An empty or "0" error number counts as success. Example: error "0" with zero rows shows
		// the empty table and then the emptyHint toast. Error "-1" with no error info shows
		// emptyHint instead of a message.
		if (Tool.isEmpty((CharSequence) error) || "0".equals(error)) {
			showQueryResult(query);
			if (query.getRowCount() == 0 && !Tool.isEmpty((CharSequence) emptyHint)) {
				showToast(emptyHint);
			}
		} else {
			if (!TextUtils.isEmpty(query.getErrorInfo())) {
				showToast(query.getErrorInfo());
			} else {
				showToast(emptyHint);
			}
		}
	}

	/**
	 * Hook for replies to requests other than currentRequestId; by default they are ignored.
	 */
	public void handleOtherResponse(byte[] data, int requestNo) {
	}
	
	/**
	 * Example: 3 columns hides only the third header layout, 1 or 2 hides the second and third,
	 * and above 4 keeps all three. Null entries are skipped, but the array itself must already
	 * exist.
	 */
	protected void hideTableLayouts(int nColorCount) {
		// 只显示一列
		if (nColorCount <= 2) {
			if (tableLayouts[1] != null)
				tableLayouts[1].setVisibility(View.GONE);
			if (tableLayouts[2] != null)
				tableLayouts[2].setVisibility(View.GONE);
		} else if (nColorCount <= 4) {// 精简为只显示两列
			if (tableLayouts[2] != null)
				tableLayouts[2].setVisibility(View.GONE);
		}
	}

	protected void showQueryResult(TradeQuery data) {
		fillTitleLabels(data);

		if (useTradeButtons) {
			DataSetTableAdapter listAdapter = new DataSetTableAdapter(
					getApplicationContext(), SixTradeButtonView.class);
			listAdapter.setPacketWithClick(data, getButtonClickListener(),
					checkListView());
			setListAdapter(listAdapter);
		} else {
			DataSetTableAdapter listAdapter = new DataSetTableAdapter(
					getApplicationContext(), SixInfoViewBsName.class);
			listAdapter.setPacket(data);
			setListAdapter(listAdapter);
		}
	}

	protected void fillTitleLabels(TradeQuery data) {
		if (data == null) {
			return;
		}
		// There are seven slots, but only the first six are shown. Columns past the seventh are
		// ignored, and titles not returned stay "".
		String[] label = new String[] { "", "", "", "", "", "", "" };

		int[] columnsMapping = data.getColumnIndexes();
		if (columnsMapping == null) {
			showToast("标题信息返回异常");
			return;
		}
		for (int i = 0; i < columnsMapping.length; i++) {
			if (i < label.length) {
				label[i] = data.getFieldTitle(columnsMapping[i]);
			}
		}
		// Example: with titles A, B and C only, the cells read "A/B", "C/" and "/".
		tableLabels[0].setText(label[0] + "/" + label[1]);
		tableLabels[1].setText(label[2] + "/" + label[3]);
		tableLabels[2].setText(label[4] + "/" + label[5]);

		// 如果只有一个标题，则去掉后面的“/”
		boolean bEmpty = false;
		for (TextView view : tableLabels) {
			if (!bEmpty) {
				String values = view.getText().toString();
				// A trailing slash is removed, so "C/" becomes "C" and "/" becomes "". A leading
				// slash, as in "/B", is kept.
				if (values.length() - 1 == values.indexOf("/")) {
					view.setText(values.substring(0, values.indexOf("/")));
				}
			}
			if ("".equals(view.getText().toString())) {
				bEmpty = true;
			}
			// Once one cell is empty, that cell's parent and the parent of every later cell are
			// hidden. Stripping also stops for those later cells.
			if (bEmpty) {
				ViewParent parent = view.getParent();
				if (parent != null && parent instanceof View) {
					((View) parent).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * The default null is passed to setPacketWithClick; subclasses return their own value.
	 */
	public String checkListView() {
		return null;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Disabled rows and rows that are not DataSetTableView are ignored before the superclass
		// sees the click.
		if (v == null || !v.isEnabled()) {
			return;
		}
		if (!(v instanceof DataSetTableView)) {
			return;
		}
		super.onListItemClick(l, v, position, id);

		DataSetTableView table = (DataSetTableView) v;

		// The window is created on the first click and reused for later ones.
		if (detailWindow == null) {
			detailWindow = new TradeListItemDetailWindow(this);
			detailWindow.setFocusable(true);
			detailWindow.setOutsideTouchable(false);
		}

		try {
			ListAdapter adapter = l.getAdapter();
			// A grouped adapter maps the list position to a data row index. Any exception here is
			// swallowed, and the raw position is kept.
			if (adapter instanceof GroupedAdapter) {
				GroupedAdapter groupedAdapter = (GroupedAdapter) l.getAdapter();
				position = groupedAdapter.getDataIndex(position);
			}
		} catch (Exception e) {
		}

		// A non-empty custom title is shown with "详情" appended; otherwise the fixed detail title
		// resource is used.
		if (Tool.isEmpty(getCustomeTitle())) {
			detailWindow.setTitleRes(R.string.trade_query_detail_title);
		} else {
			detailWindow.setTitle(getCustomeTitle() + "详情");
		}

		detailWindow.setQuery((TradeQuery) table.getDataSet(), position);
		detailWindow.showAtLocation(this.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
		return null;
	}

	public View.OnClickListener getButtonClickListener() {
		return null;
	}

	@Override
	public CharSequence getCustomeTitle() {
		// The caption comes from the trade system config, keyed by activity id. When none is
		// configured, the superclass title is used.
		CharSequence tableName = WinnerApplication.getInstance()
				.getTradeSysConfig().getItemCaption(getActivityId());
		if (tableName == null) {
			return super.getCustomeTitle();
		}
		return tableName;
	}

	/**
	 * onResume and refresh2 call this and discard the result, so any effect must come from an
	 * override.
	 */
	protected boolean isAutoRefresh() {
		return false;
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		getListView().setOnCreateContextMenuListener(this);
		getListView().setTextFilterEnabled(false);
		getListView().requestFocus();
		getListView().requestFocusFromTouch();
		getListView().setScrollingCacheEnabled(true);// 效率优化
		getListView().setScrollContainer(true);

		// An entry is null when the layout lacks that id. hideTableLayouts checks for null;
		// fillTitleLabels writes to all three labels.
		tableLabels = new TextView[3];
		tableLabels[0] = (TextView) findViewById(R.id.tablethlabel1);
		tableLabels[1] = (TextView) findViewById(R.id.tablethlabel2);
		tableLabels[2] = (TextView) findViewById(R.id.tablethlabel3);

		tableLayouts = new LinearLayout[3];
		tableLayouts[0] = (LinearLayout) findViewById(R.id.tablethlayout1);
		tableLayouts[1] = (LinearLayout) findViewById(R.id.tablethlayout2);
		tableLayouts[2] = (LinearLayout) findViewById(R.id.tablethlayout3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isAutoRefresh();
	}

	public void refresh2() {
		isAutoRefresh();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// In the trade app the search button is hidden after the superclass has built the screen.
		if (WinnerApplication.getInstance().getRequirmentConfig()
				.isTradeApp()) {
			// 隐藏掉查询按钮
			searchBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取账户类型
	 * 
	 * @return futures期货、margin融资融券、option期权、general一般账户
	 */
	protected final String getAccountType() {
		boolean isFutrues = getWinnerApplication().getTradeInfoConfig().getCurrentSession()
				.isTradeTypeTwo();
		boolean isMargin = getWinnerApplication().getTradeInfoConfig().getCurrentSession()
				.isTradeTypeThree();
		boolean isOption = getWinnerApplication().getTradeInfoConfig().getCurrentSession().isTradeTypeFour();
		String type;
		// Futures is checked first, so type two wins over three and four; a session of none of
		// these types is "general".
		if (isFutrues) {
			type = "futures";
		} else if (isMargin) {
			type = "margin";
		} else if (isOption) {
			type = "option";
		} else {
			type = "general";
		}
		return type;
	}

	@Override
	protected boolean onCreateTitleView() {
		// Activity "1-21-1" gets no trade title, popup or pop button.
		if (getActivityId().equals("1-21-1")) {
			return false;
		}
		boolean hasTitle = true;
		//使用标题view
		View mView = View.inflate(WinnerApplication.getAppContext(), R.layout.winner_title_trade, null);
		mytitlelayout.addView(mView);

		View pop = getLayoutInflater().inflate(R.layout.trade_title_pop, null);
		// Focusable and outside-touchable, with a background drawable set, so a touch outside the
		// popup can close it.
		popWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		pop.findViewById(R.id.trade_stock_button).setOnClickListener(
				buttonClickListener);
		pop.findViewById(R.id.trade_more_button).setOnClickListener(
				buttonClickListener);
		Button stockTitleBtn = (Button) pop.findViewById(R.id.trade_stock_button);
		Tool.setButtonStyle(stockTitleBtn);

		titleWidget = (RelativeLayout) mView.findViewById(R.id.screen);
		titleTv = (TextView) mView.findViewById(R.id.title_text);
		titleChild = (TextView) mView.findViewById(R.id.title_child);

		homeBtn = (ImageButton) mView.findViewById(R.id.left_back_button);
		if (homeBtn != null) {
			homeBtn.setOnClickListener(getHomeBtnListener());
		}

		popButton = (ImageButton) mView.findViewById(R.id.trade_pop_button);
		if (popButton != null)
			popButton.setOnClickListener(buttonClickListener);

		if (titleTv != null) {
			// A "title" intent extra takes precedence over getCustomeTitle.
			String title = getIntent().getStringExtra("title");
			if (null != title) {
				titleTv.setText(title);
			} else {
				titleTv.setText(getCustomeTitle().toString().trim());
			}
		}
		return hasTitle;
	}
}
