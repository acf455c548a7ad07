/*
 * Base screen for a paged, sortable quote list shown in a horizontally scrolling list, with a
 * grid-dialog "more" menu. On create it sets the layout, lets the subclass define the columns
 * through initContent, then builds the header row and adapter and posts the first requestData.
 * requestData asks the network layer for one window of rows (pageStart, listSize, sortField,
 * sortOrder), and the reply comes back through handler. The handler checks the reply against
 * requestId or sequence, wraps it in a sort or block packet, updates the adapter's index window
 * and the stocks list, and registers for auto push again. Tapping a column title changes the sort
 * and restarts at row 0. Scrolling outside the loaded window lets the pager listener pick a new
 * pageStart and request again.
 */
package com.wellebex.winner.application.hsactivity.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.MenuAdapter;
import com.wellebex.winner.application.hsactivity.base.adapter.SinglePageDataAdapter;
import com.wellebex.winner.application.hsactivity.quote.sort.SortTimerTask;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.HListView;
import com.wellebex.winner.application.widget.SinglePagerListener;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses must supply initContent and fill the column arrays and quoteType or codeInfoList
 * before onWellebexCreate calls resetListView.
 */
public abstract class AbstractSinglePageHListActivity extends AbstractActivity implements AutoPushListener{

	public static final String TAG = "AbstractBaseHListActivity";
	public static final short invalidValue = -1;
	public static final String indexTypeKey = "index_type";
	protected int columnCount;// 列数
	/**
	 * Entries line up with columnIds by index; setTitles and columnTitles pair them up.
	 */
	protected String[] columnNames;// 显示的列标题，lengt=columnCount
	/**
	 * A value of -1 marks a column that cannot be sorted: title clicks on it are ignored and it
	 * gets no entry in columnTitles.
	 */
	protected int[] columnIds;// 列对应的类型，length=columnCount
	/**
	 * Sent unchanged with every requestSortList call.
	 */
	protected byte[] sortFlags;

	protected byte[] columnTypes;

	protected ArrayList<CodeInfo> codeInfoList;

	protected SinglePageDataAdapter adapter;
	protected HListView listView;
	/**
	 * Start of the last window the server actually answered; set from pageStart only when the
	 * reply carries requestId.
	 */
	protected short currentStart = 0;// 当前第一条记录的启始位置
	/**
	 * Replaced by the configured value in loadListSize and reset to 20 by switchQuote.
	 */
	protected short listSize = 20; // 显示的纪录数
	/**
	 * Index into columnIds of the header that currently shows the sort arrow; sortField is the id
	 * at that index.
	 */
	protected int sortColumnIndex = 3;
	protected int sortField = 10057;
	/**
	 * Maps column id to its plain header text, so the arrow can be stripped from the old sort
	 * column.
	 */
	protected SparseArray<String> columnTitles = new SparseArray<String>();
	/**
	 * Toggled with XOR 1, so it only moves between 0 and 1.
	 */
	protected byte sortOrder = 1;// 排序顺序，0为升序，1为降序

	protected String title = ""; // 主标题
	protected String sortTitle = "";

	/**
	 * -1 together with an empty codeInfoList means there is nothing to request, and the list is
	 * emptied.
	 */
	protected int quoteType = -1;
	// 是否启用翻页
	protected boolean pagerEnabled = true;
	// 是否为列表注册上下文菜单
	protected boolean contextMenuEnabled = true;

	protected SortTimerTask sortTimer = null;
	/**
	 * Id of the latest sort request; the handler treats replies with this event id as the direct
	 * answer.
	 */
	protected int requestId = 0;
	/**
	 * Row count of the whole market, used as the adapter count and as the pager's upper bound.
	 */
	protected int totalCount = 0;
	/**
	 * When true, clicking the column already sorted ascending drops back to defaultSortField
	 * instead of toggling.
	 */
	protected boolean resetSortOnSameTitle = false;

	protected int defaultSortField = 0;

	// /当翻页时，接收进来的包的翻页器监听器
	protected SinglePagerListener pagerListener;

	protected OnTitleClickedListener titleClickListener;

	/**
	 * Start index that the next request will ask for.
	 */
	protected short pageStart;

	private LinearLayout listContainer;
	private LinearLayout contentContainer;
	private List<Stock> stocks = new ArrayList<Stock>();

	protected boolean resumeEnabled = true;
	
	/**
	 * The adapter count covers the whole market, while the packet holds only rows
	 * offset..lastIndex. Subtracting offset turns the absolute position into a packet index, e.g.
	 * offset 40 and tapped row 43 give index 3.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			position -= offset;
			id -= offset;
			onListItemClick((ListView) parent, view, position, id);
		}
	};

	/**
	 * Absolute index of the first row in the current packet; lastIndex is that of the last row.
	 */
	protected int offset = 0;
	protected int lastIndex = 0;
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// A failure while restoring saved state is printed and dropped so the activity still
		// starts.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		return codeInfos;
	}


	private CopyOnWriteArrayList<StockInfoNew> codeInfos;

	/**
	 * Only logs here; subclasses override it to handle pushed realtime data.
	 */
	public void receiveAuto(Realtime quoteMacsPacket) {
		HsLog.debug("主推", "--AbstradtSinglePageHListActivity----");
	}

	/**
	 * Returns true as soon as the pushed packet matches one entry of codeInfos, and false when the
	 * list is null or empty.
	 */
	private boolean matchesAnyCodeInfo(QuoteRtdAutoPacket rtdPacket) {
		boolean result = false;
		if (codeInfos != null && codeInfos.size() > 0) {
			for (int i = 0; i < codeInfos.size(); i++) {
				if (rtdPacket.selectCode(codeInfos.get(i)))
					return true;
			}
		}
		return result;
	}

	/**
	 * Sequence stamped on timer refreshes; the handler also accepts replies whose sequence number
	 * equals it.
	 */
	short sequence;

	/**
	 * Cycles through 0..498, e.g. 498 becomes 499, and 499 % 499 gives 0.
	 */
	protected short nextSequence() {
		sequence++;
		sequence %= 499;
		return sequence;
	}

	/**
	 * Runs from setContentView, so listView and both containers exist before the rest of
	 * onWellebexCreate uses them. Only R.id.HList is looked up.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		listView = (HListView) findViewById(R.id.HList);
		if (listView == null) {
			throw new RuntimeException(
					"Your content must have a ListView or a HListView whose id attribute is "
							+ "'android.R.id.list' or 'R.id.HList'");
		}
		listView.setOnItemClickListener(itemClickListener);
		listContainer = (LinearLayout)findViewById(R.id.list);
		contentContainer = (LinearLayout)findViewById(R.id.content);
	}
	
	public int getListSize() {
		return listSize;
	}
	/**
	 * Needs onContentChanged to have found the containers.
	 */
	protected void hideListView(){
		listContainer.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	/**
	 * Registers for auto push before showing, so pushed data reaches the visible list.
	 */
	protected void showListView(){
		registerAutoPush();
		listContainer.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}
	protected void addToContent(View view){
		contentContainer.addView(view);
	}

	protected abstract void initContent();

	public void setOnTitleClickedListener(OnTitleClickedListener listener) {
		this.titleClickListener = listener;
	}

	public interface OnTitleClickedListener {
		void onTitleClicked(int columnId);
	}

	/**
	 * The order matters: setContentView must fill listView, initContent must set the column arrays
	 * before resetListView reads them, and the posted request runs after all of this.
	 */
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.quote_single_page_activity);

		// Posted so the first request runs after onWellebexCreate has set up the columns and the
		// adapter.
		handler.post(new Runnable() {

			@Override
			public void run() {
				requestData();
			}
		});
		loadListSize();
		if (contextMenuEnabled) {
			registerForContextMenu(listView);
		}
		listView.setTextFilterEnabled(false);
		listView.requestFocus();
		listView.requestFocusFromTouch();
		listView.setTitleBackgroud(R.color.quote_title_bg_color);
		listView.setTitleTextColor(ColorUtils.getResourceColor(R.color.quote_title_text_color));
		initContent();
		resetListView();
		if (pagerEnabled) {
			setPagerListener(pagerListener);
		}
	}

	protected void onBeforeRequest() {

	}

	protected void onAfterRequest() {

	}

	/**
	 * Passing null installs the default pager, which computes pageStart from the visible range.
	 */
	public void setPagerListener(SinglePagerListener listener) {
		this.pagerListener = listener;
		if (listener == null) {
			listView.setSinglePagerListener(new SinglePagerListener() {
				@Override
				public void onPageChanged(int start, int end) {
					// Nothing is requested when the total is unknown or the visible range
					// start..end lies inside the loaded window offset..lastIndex.
					if (totalCount <= 0 || (lastIndex >= end && offset <= start)) {
						return;
					}

					// Example with totalCount 100 and listSize 20: start 90 gives tempEnd 110 >
					// 99, so start becomes 80 and the last page fills up. Start 30 moves back
					// scrollStep to 24. Start 6 stays 6, because 6 - 6 is not above 0.
					int tempEnd = start + listSize;
					if (tempEnd > (totalCount - 1)) {
						start = (short) (totalCount - listSize);
						if (start < 0) {
							start = 0;
						}
					} else {
						if (start - scrollStep > 0) {
							start = start - scrollStep;
						}
					}
					pageStart = (short) start;
					requestData();

				}
			});
		} else {
			listView.setSinglePagerListener(pagerListener);
		}
	}

	/**
	 * Same header and adapter setup as resetListView, but it also requests data at once.
	 */
	protected void setupListView() {
		columnTitles.clear();
		if (columnIds != null) {
			for (int i = 0; i < columnIds.length; i++) {
				if (columnIds[i] != -1) {
					columnTitles.put(columnIds[i], columnNames[i]);
				}
			}
		}

		adapter = new SinglePageDataAdapter(this, this.columnTypes,
				this.columnCount);
		listView.setcolumn(columnCount);
		listView.setTitles(columnNames, columnIds, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Kept so the handler can tell a click on the current sort column from a click on
				// a new one.
				int oldSortField = sortField;

				if (v instanceof TextView) {
					if (v.getTag() == null) {
						return;
					}
					int tag = (Integer) v.getTag();
					if (columnIds[tag] != -1) {
						// Puts back the old sort column's plain title, removing its arrow, before
						// the index moves.
						if (columnTitles.get(sortField) != null) {
							listView.setColumnText(sortColumnIndex,
									columnTitles.get(sortField));
						}

						sortColumnIndex = tag;

						sortField = columnIds[sortColumnIndex];
						if (titleClickListener != null) {
							titleClickListener.onTitleClicked(sortField);
						}

						// Example: clicking the current column while sorting descending (1)
						// switches it to ascending (0). With resetSortOnSameTitle set, a click
						// while ascending returns to column 0 and defaultSortField. A new column
						// always starts descending.
						if (oldSortField == sortField) {
							if (resetSortOnSameTitle) {
								if (sortOrder == 0 && sortField != 0) {
									sortColumnIndex = 0;
									sortField = defaultSortField;

									sortTitle = null;
								} else {
									sortOrder = (byte) (sortOrder ^ 0x01);
								}
							} else {
								sortOrder = (byte) (sortOrder ^ 0x01);
							}
						} else {
							sortOrder = 1;
						}

						// A new sort always starts from the first row.
						currentStart = 0;
						pageStart = 0;

						if (columnTitles.get(sortField) != null) {
							sortTitle = columnTitles.get(sortField);
						}
						setCustomeTitle(buildTitle());

						requestData();
					}
				}
			}
		});

		listView.setAdapter(adapter);

		int sixteenPadding = Tool.dpToPx(6.67f);
		if (columnTitles.get(sortField) != null) {
			sortTitle = columnTitles.get(sortField);
		}
		listView.setTitlePadding(0, 0, sixteenPadding, sixteenPadding);
		if (columnTitles.get(sortField) != null) {
			buildTitle();
		}
		requestData();

	}

	/**
	 * Rebuilds columnTitles, the header and a fresh adapter without requesting; onWellebexCreate's
	 * posted request loads the data.
	 */
	protected void resetListView() {
		columnTitles.clear();
		sortTitle = "";
		if (columnIds != null) {
			for (int i = 0; i < columnIds.length; i++) {
				if (columnIds[i] != -1) {
					columnTitles.put(columnIds[i], columnNames[i]);
				}
			}
		}
		if (columnTitles.get(sortField) != null) {
			sortTitle = columnTitles.get(sortField);
		}
		listView.setcolumn(columnCount);
		listView.setTitles(columnNames, columnIds, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int oldSortField = sortField;

				if (v instanceof TextView) {
					if (v.getTag() == null) {
						return;
					}
					int tag = (Integer) v.getTag();
					if (columnIds[tag] != -1) {
						// Unlike the handler in setupListView, this one makes the reply scroll the
						// list back to the top.
						needScrollToTop = true;
						if (columnTitles.get(sortField) != null) {
							listView.setColumnText(sortColumnIndex,
									columnTitles.get(sortField));
						}

						sortColumnIndex = tag;

						sortField = columnIds[sortColumnIndex];
						if (titleClickListener != null) {
							titleClickListener.onTitleClicked(sortField);
						}

						if (oldSortField == sortField) {
							if (resetSortOnSameTitle) {
								if (sortOrder == 0 && sortField != 0) {
									sortColumnIndex = 0;
									sortField = defaultSortField;

									sortTitle = null;
								} else {
									sortOrder = (byte) (sortOrder ^ 0x01);
								}
							} else {
								sortOrder = (byte) (sortOrder ^ 0x01);
							}
						} else {
							sortOrder = 1;
						}

						currentStart = 0;
						pageStart = 0;

						if (columnTitles.get(sortField) != null) {
							sortTitle = columnTitles.get(sortField);
						}
						setCustomeTitle(buildTitle());

						requestData();
					}
				}
			}
		});

		adapter = new SinglePageDataAdapter(this, this.columnTypes,
				this.columnCount);
		listView.setAdapter(adapter);
		int sixteenPadding = Tool.dpToPx(6.67f);
		listView.setTitlePadding(0, 0, sixteenPadding, sixteenPadding);

	}

	protected void loadListSize() {
		// Reads the configured "list_size" value through getTimeout and narrows it to short.
		this.listSize = (short) getWinnerApplication().getParamConfig().getTimeout("list_size");
	}

	/**
	 * Cancels the timed refresh first so it cannot run alongside the new request. The empty case
	 * resets the adapter on the UI thread, since this method may run from other threads.
	 */
	protected void requestData() {

		MacsNetManager.cancelTask(sortTimer);
		if (quoteType == -1
				&& (codeInfoList == null || codeInfoList.size() == 0)) {
			if (adapter != null) {
				adapter.setCount(0);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});

			}
		} else {
			requestId = RequestAPI.requestSortList(quoteType, pageStart, listSize, sortField,
					sortOrder, sortFlags, codeInfoList, handler);
		}
	}

	/**
	 * Total rows for the current market, taken from the counts in the init packet. Some market
	 * codes add up the counts of several security types, plus one more when the
	 * "szmarket_contain_sanban" setting is "true". An unknown type leaves 0.
	 */
	protected void updateTotalCount() {
		totalCount = 0;
		if (quoteType == 4609) {
			SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance()
					.getSecuType(4609);
			short m1 = secuType != null ? secuType.count : 0;
			secuType = QuoteSimpleInitPacket.getInstance().getSecuType(4614);
			short m2 = secuType != null ? secuType.count : 0;
			secuType = QuoteSimpleInitPacket.getInstance().getSecuType(4621);
			short m3 = secuType != null ? secuType.count : 0;
			// The short counts are promoted to int before adding, so the sum cannot wrap around a
			// short.
			totalCount = m1 + m2 + m3;
			secuType = QuoteSimpleInitPacket.getInstance().getSecuType(4613);
			// 是否包含三板市场
			if (secuType != null) {
				if ("true".equals(getWinnerApplication().getParamConfig().getValue("szmarket_contain_sanban"))) {
					totalCount += secuType.count;
				}
			}
		} else {
			SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance()
					.getSecuType(quoteType);
			if (secuType != null) {
				totalCount = secuType.count;
			} else {
				if (quoteType == 4865) {
					secuType = QuoteSimpleInitPacket.getInstance().getSecuType(
							4353);
					short m0 = secuType != null ? secuType.count : 0;
					secuType = QuoteSimpleInitPacket.getInstance().getSecuType(
							4609);
					short m1 = secuType != null ? secuType.count : 0;
					secuType = QuoteSimpleInitPacket.getInstance().getSecuType(
							4614);
					short m2 = secuType != null ? secuType.count : 0;
					secuType = QuoteSimpleInitPacket.getInstance().getSecuType(
							4621);
					short m3 = secuType != null ? secuType.count : 0;
					totalCount = m0 + m1 + m2 + m3;
					// 是否包含三板市场
					secuType = QuoteSimpleInitPacket.getInstance()
							.getSecuType(4613);
					if (secuType != null) {
						if ("true".equals(getWinnerApplication().getParamConfig()
								.getValue("szmarket_contain_sanban"))) {
							totalCount += secuType.count;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every resume because the init packet may have changed while paused.
		updateTotalCount();
		
		if (resumeEnabled) {
		}
	}

	@Override
	protected void onPause() {
		// Stops timed refreshes and pushes while hidden; showListView and the handler register for
		// pushes again.
		if (sortTimer != null)
			MacsNetManager.cancelTask(sortTimer);
		super.onPause();

		AutoPushUtil.removeListener(this);
	}

	protected void registerAutoPush() {
		AutoPushUtil.updateListener(this);
	}

	protected void onPacketReceived() {

	}

	/**
	 * Replies are accepted only when they match requestId or the current sequence. Other function
	 * ids go to onOtherEvent.
	 */
	public Handler handler = new HsHandler() {

		@Override
		public void errorResult() {
		}

		@Override
		public void hsHandleMessage(Message msg) {
			if (msg.obj == null
					|| !(msg.obj instanceof INetworkEvent)) {
				return;
			}

			INetworkEvent noticeEvent = (INetworkEvent) msg.obj;
			if (noticeEvent.getEventId() == requestId
					|| noticeEvent.getSequenceNo() == sequence) {
				switch (noticeEvent.getFunctionId()) {

				case 5009:
				// A block packet is handled as a sort packet, since it is assigned to the same
				// variable.
				case QuoteMacsBlockPacket.FUNCTION_ID: {
					if (noticeEvent.getEventId() == requestId) {
						// Only the direct reply moves currentStart; timer replies keep it.
						currentStart = pageStart;
						onRequestFinished();
					}
					QuoteMacsSortPacket packet = null;
					if (noticeEvent.getFunctionId() == 5009) {
						packet = new QuoteMacsSortPacket(noticeEvent.getMessageBody());
					} else {
						packet = new QuoteMacsBlockPacket(noticeEvent.getMessageBody());
					}
					int count = packet.getCount();

					// Example: pageStart 40 and a reply with 20 rows give the window 40..59.
					offset = pageStart;
					lastIndex = pageStart + count - 1;

					if (adapter != null) {
						adapter.setStartIndex(offset);
						adapter.setEndIndex(lastIndex);
					}

					onPacketReceived();
					// An empty reply fills the adapter only when it has no packet yet, so existing
					// rows are not wiped by an empty refresh.
					if (count == 0) {
						if (adapter != null) {
							if (adapter.getSortPacket() == null) {
								HsLog.warn("当前行情市场返回的行情数据行数为0");
								fillStocks(packet, count);
								adapter.setSortPacket(packet, count);
								adapter.setCount(totalCount);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										adapter.notifyDataSetChanged();
									}
								});
							}
						}
					} else {
						fillStocks(packet, count);
						if (adapter != null) {
							adapter.setSortPacket(packet, count);
							adapter.setCount(totalCount);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
						}
					}
					// Scrolls only for the direct answer to a title click or reset, not for timer
					// refreshes.
					if (requestId == noticeEvent.getEventId() && needScrollToTop) {
						needScrollToTop = false;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								listView.setSelection(0);
							}
						});

					}

					registerAutoPush();

					// Points the refresh timer at the page just shown with a new sequence, so its
					// replies pass the handler check.
					if (sortTimer != null) {
						sortTimer.updateRequest(currentStart, nextSequence());
					}
				}
					break;
				default:

					onOtherEvent(noticeEvent);
					break;
				}
			}
		}
	};

	protected void onRequestFinished() {

	}

	protected void onOtherEvent(INetworkEvent noticeEvent) {

	}

	/**
	 * Moves to another market from row 0, with listSize back to 20 rather than the configured
	 * value.
	 */
	public void switchQuote(int newQuoteType, String title) {
		resetPaging();
		this.title = title;
		this.quoteType = newQuoteType;
		this.pageStart = 0;
		this.currentStart = 0;

		listSize = 20;
		updateTotalCount();

		setCustomeTitle(buildTitle());

		requestData();
	}

	/**
	 * Rebuilds stocks from the current packet rows. Price fields are parsed as strings and divided
	 * by 1000. A parse failure leaves the prices unset, but the stock is still added.
	 */
	protected void fillStocks(QuoteMacsSortPacket packet, int count) {
		stocks.clear();
		for (int i = 0; i < count; i++) {
			packet.setPosition(i);
			Stock stock = new Stock();
			stock.setStockName(packet.getStringField((byte) 1));
			stock.setCodeInfo(packet.getCodeInfo());
			try {
				stock.setPrevClosePrice(Float.parseFloat(packet
						.getStringField((byte) 2)) / 1000f);
				stock.setNewPrice(Float.parseFloat(packet
						.getStringField((byte) 49)) / 1000);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			stocks.add(stock);
		}
		
	}

	protected void setSortOrder(byte sortOrder) {
		this.sortOrder = sortOrder;
		requestData();
	}

	/**
	 * id already has offset subtracted. Rows that are not yet loaded or have no name or code open
	 * nothing. The current page's stocks are passed to the application before the detail screen
	 * opens.
	 */
	protected void onListItemClick(ListView parent, View view, int position,
			long id) {
		Stock stock = new Stock();
		
		if(adapter != null){
			Object object = adapter.getItem((int)id);
			if(object == null || !(object instanceof QuoteMacsSortPacket)){
				return;
			}
			QuoteMacsSortPacket packet = (QuoteMacsSortPacket)adapter.getItem((int) id);
			stock.setCodeInfo(packet.getCodeInfo());
			stock.setStockName(packet.getStringField((byte) 1));
			if (Tool.isEmpty(stock.getStockName()) || Tool.isEmpty(stock.getCodeInfo().getCode())) {
				return;
			}
			WinnerApplication.getInstance().setStockList(stocks);
			ForwardUtils.openStockDetail((Context) this, stock);
		}
	}

	@Override
	public CharSequence getCustomeTitle() {
		return buildTitle();
	}

	/**
	 * Also updates the sorted column's header: ↓ for descending (1), ↑ for ascending (0), and no
	 * arrow when sortField is 0. Returns title, with null replaced by "".
	 */
	protected String buildTitle() {

		String sortSymbol = "↓";
		if (sortOrder == 0) {
			sortSymbol = "↑";
		}

		if (sortField == 0) {
			if (sortTitle != null && sortTitle.trim().length() != 0) {
				listView.setColumnText(sortColumnIndex, sortTitle);
			}
		} else {
			if (sortTitle != null && sortTitle.trim().length() != 0) {
				listView.setColumnText(sortColumnIndex, sortTitle + sortSymbol);
			}
		}

		if (title == null) {
			title = "";
		}
		return title;
	}

	protected void refreshTitle() {
		setCustomeTitle(title);
	}

	private GridView moreMenuGrid;
	private Dialog moreMenuDialog;

	/**
	 * Only fills the grid; openMoreMenu shows it. The dialog is created once and reused.
	 */
	public void showMoreMenu(MenuItem[] items, int selectedPos, int x, int y,
			int moreMenuColumnNum) {

		ensureMoreMenu();

		ArrayList<MenuItem> myItems = new ArrayList<MenuItem>();
		for (int i = 0; i < items.length; i++) {
			myItems.add(items[i]);
		}

		// 设置菜单数据源
		MenuAdapter menuAdapter = new MenuAdapter(getApplicationContext(),
				myItems, selectedPos);
		menuAdapter.setOnMenuItemClickListener(new MenuAdapter.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(MenuItem item, View anchor) {
				dismissMoreMenu();
				onMyButtomMenuItemClicked(anchor, item);
			}
		});
		moreMenuGrid.setAdapter(menuAdapter);

		// A column count of 0 keeps the grid's current number of columns.
		if (moreMenuColumnNum != 0) {
			moreMenuGrid.setNumColumns(moreMenuColumnNum);
		}

	}

	/**
	 * Clicks on disabled cells are ignored and leave the menu open.
	 */
	private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View anchor,
				int position, long id) {
			MenuItem item = (MenuItem) parent.getItemAtPosition(position);
			if (anchor != null && !anchor.isEnabled()) {
				return;
			}
			dismissMoreMenu();
			onMyButtomMenuItemClicked(anchor, item);
		}

	};

	/**
	 * setMoreMenuOffset, dismissMoreMenu and openMoreMenu all need this to have run first, because
	 * moreMenuDialog starts out null.
	 */
	private void ensureMoreMenu() {
		if (moreMenuDialog == null) {
			GridView view = (GridView) LayoutInflater.from(this).inflate(
					R.layout.winner_moremenu, null);
			// 打开菜单的监听
			this.moreMenuGrid = view;
			view.setOnItemClickListener(this.menuItemClickListener);
			moreMenuDialog = getMoreMenuDialog(view);
		}
	}

	public void setMoreMenuOffset(int y) {
		moreMenuDialog.getWindow().getAttributes().gravity = Gravity.TOP;
		moreMenuDialog.getWindow().getAttributes().y = y;
	}

	protected void dismissMoreMenu() {
		moreMenuDialog.dismiss();
	}

	public void openMoreMenu() {
		moreMenuDialog.show();
	}

	/**
	 * Empties the loaded window and flags a scroll to top for the next direct reply.
	 */
	protected void resetPaging() {
		needScrollToTop = true;
		offset = 0;
		lastIndex = 0;
		pageStart = 0;
		currentStart = 0;
		if (adapter != null) {
			adapter.setStartIndex(offset);
			adapter.setEndIndex(lastIndex);
		}
	}
	
	/**
	 * Number of rows the default pager steps back when scrolling, so some earlier rows stay
	 * loaded.
	 */
	int scrollStep = 6;

	/**
	 * Forces font scale 1 so the system font size cannot change the column layout. API 17 and
	 * later get a new configuration context; older versions update the resources in place.
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// FONT_SIZE 字体大小
		if (resources != null && config.fontScale != 1) {
			config.fontScale = 1;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Context configurationContext = createConfigurationContext(config);
				resources = configurationContext.getResources();
				dm.scaledDensity = dm.density * config.fontScale;
			} else {
				resources.updateConfiguration(config, dm);
			}
		}
		return resources;
	}

	/**
	 * Set by a title click or resetPaging, and cleared once the direct reply has scrolled the list
	 * to row 0.
	 */
	protected boolean needScrollToTop = false;
	
}
