/*
 * Base activity that shows one page of a sortable quote list in a PullHListView and lets the user
 * re-sort it and page through it. onWellebexCreate sets the layout, which binds the list in
 * onContentChanged, then lets the subclass set up columns in onInitViews, posts the first
 * requestList and builds the header and adapter. requestList asks for pageSize + 1 rows from
 * pendingPosition. netHandler accepts the matching reply, commits pendingPosition to
 * currentPosition, trims the row count, refills the adapter and stockList, and updates the pager
 * state and page toast. Header clicks and pull gestures change sortFieldId, sortOrder or
 * pendingPosition and call requestList again.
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
import android.view.MenuItem;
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
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.DataAdapter;
import com.wellebex.winner.application.hsactivity.base.adapter.MenuAdapter;
import com.wellebex.winner.application.hsactivity.quote.sort.SortTimerTask;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.PagerListener;
import com.wellebex.winner.application.widget.PullHListView;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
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
 * 单个列表查询界面的基类：HListTable 控件标题的点击切换排序，列表的点击回调 onListItemClick 接口，
 * 还可以通过 showMenuItems 添加自定义菜单
 */
public abstract class AbstractBaseHListActivity extends AbstractActivity implements AutoPushListener {

	public static final String INDEX_TYPE_KEY = "index_type";
	/**
	 * Marks a column id with no sort field: such columns get no fieldTitles entry, and clicks on
	 * their headers are ignored.
	 */
	public static final short INVALID_VALUE = -1;
	public static final String TAG = "AbstractBaseHListActivity";
	/**
	 * 封装数据MarketList，暂时没有用
	 */
	protected MarketList marketList;
	/**
	 * 请求起始位置
	 */
	protected short currentPosition = 0;
	/**
	 * 待请求的起始位置
	 */
	protected short pendingPosition;
	/**
	 * 每页请求的大小
	 */
	protected short pageSize = 20;

	/**
	 * 根据字段排序，记录下当前点击的列位置
	 */
	protected int columnIndex = 3;
	/**
	 * 根据字段排序，记录下当前点击的列排序字段
	 */
	protected int sortFieldId = 10057;
	/**
	 * 排序字段名称
	 */
	protected SparseArray<String> fieldTitles = new SparseArray<String>();
	/**
	 * 排序方式：0升序，1降序
	 */
	protected byte sortOrder = 1;
	/**
	 * 列标题
	 */
	protected String[] columnTitles;
	/**
	 * 排序字段
	 */
	protected int[] columnIds;
	/**
	 * 排序请求参数
	 */
	protected byte[] sortParams;
	/**
	 * 传给 DataAdapter 的列参数
	 */
	protected byte[] columnFormats;

	/**
	 * 需要请求的股票代码
	 */
	public ArrayList<CodeInfo> codeInfoList;
	/**
	 * 标题名称
	 */
	public String title = "";
	/**
	 * 当前排序字段名称
	 */
	protected String currentTitle = "";
	/**
	 * 子类继承后，指定的指数或板块ID
	 */
	public int categoryId = -1;
	/**
	 * 请求后页面内容
	 */
	public DataAdapter adapter;

	/**
	 * 列数
	 */
	protected int columnCount;

	/**
	 * 是否有下一页
	 */
	protected boolean hasMorePages = false;
	/**
	 * 是否不是第一页
	 */
	protected boolean notFirstPage = false;
	/**
	 * 是否允许分页
	 */
	protected boolean pagerEnabled = true;
	/**
	 * 是否允许上下文菜单
	 */
	protected boolean contextMenuEnabled = true;

	/**
	 * When non-null, it is cancelled at each requestList and in onPause, and after each accepted
	 * page it gets the current position and a fresh packet sequence.
	 */
	protected SortTimerTask sortTimer = null;

	/**
	 * Id returned by the latest requestSortList call. Only a reply carrying this id commits
	 * pendingPosition and scrolls the list back to the top.
	 */
	protected int requestId = 0;
	/** 自动推送报文的序号 */
	short packetSeq;

	/**
	 * 强制指定跳转到哪个页面
	 */
	protected int forcedPage = -1;

	/**
	 * 重复点击时，升序后恢复默认排序字段
	 */
	protected boolean reverseOnRepeat = false;

	/**
	 * 默认排序字段
	 */
	protected int defaultFieldId = 0;

	protected boolean sortable = true;

	protected boolean refreshable = true;

	/**
	 * 最后显示的页数
	 */
	int lastShownPage = 0;

	/**
	 * Bound in onContentChanged, which throws if it is missing, so the other methods use it
	 * without null checks.
	 */
	protected PullHListView listView;

	private GridView moreMenuGrid;

	/**
	 * Created together with moreMenuGrid by ensureMoreMenu. setMoreMenuOffset, showMoreMenu and
	 * dismissMoreMenu dereference it, so showMenuItems must run before them.
	 */
	private Dialog moreMenuDialog;

	private LinearLayout listContainer;

	private LinearLayout contentContainer;

	/**
	 * Null unless a subclass supplies one, in which case onWellebexCreate installs the built-in
	 * top and bottom paging.
	 */
	private PagerListener pagerListener;

	protected OnTitleClickedListener titleClickListener;

	/**
	 * Read by getCodeInfos and scanned by containsStock.
	 */
	private CopyOnWriteArrayList<StockInfoNew> stockInfoList;

	/**
	 * Casts the parent to ListView before calling onListItemClick, so this listener must only be
	 * attached to a ListView subclass.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onListItemClick((ListView) parent, view, position, id);
		}
	};

	public Handler netHandler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			// Runs before any filtering, so the pull indicator is reset for every message,
			// including ones dropped below.
			listView.refresh();
			if (msg.obj == null || !(msg.obj instanceof INetworkEvent)) {
				return;
			}

			INetworkEvent event = (INetworkEvent) msg.obj;
			// A reply is handled if it answers the latest direct request or carries the sequence
			// number last given to sortTimer; any other reply is ignored as stale.
			if (event.getEventId() == requestId || event.getSequenceNo() == packetSeq) {

				// Function id 5009 is parsed as a QuoteMacsSortPacket. The block packet id and
				// 5015 are parsed as QuoteMacsBlockPacket, which fits the same variable.
				switch (event.getFunctionId()) {
				case 5009:
				case QuoteMacsBlockPacket.FUNCTION_ID:
				case 5015:

					// Only a reply to a direct request moves the page. Replies matched by sequence
					// number refresh the rows in place and keep currentPosition.
					if (event.getEventId() == requestId) {
						currentPosition = pendingPosition;
						onPageRequested();
					}

					QuoteMacsSortPacket pack;
					int count;
					if (event.getFunctionId() == 5009) {
						pack = new QuoteMacsSortPacket(event.getMessageBody());
						// Example with pageSize 20: a reply of 21 rows gives hasMorePages true and
						// a count of 20, while 15 rows gives false and 15.
						count = adjustPageCount(pack.getCount());
					} else {
						pack = new QuoteMacsBlockPacket(event.getMessageBody());
						count = adjustPageCount(pack.getCount());
					}
					onPacketParsed();

					// An empty page only clears the adapter when it holds no code list of its own;
					// otherwise the rows already shown are kept.
					if (count == 0) {
						if (adapter != null && adapter.getCodeInfos() == null) {
							fillStocks(pack, count);
							adapter.setSortPacket(pack, count);

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
						}
					} else {
						fillStocks(pack, count);
						if (adapter != null) {
							adapter.setSortPacket(pack, count);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
						}

					}
					// Scrolling back to row 0 happens only for a new page, so timed refreshes do
					// not move the user's scroll position.
					if (requestId == event.getEventId()) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								listView.setSelection(0);
							}
						});
					}
					// Registers for push again after every page, since onPause removed the
					// listener.
					subscribeAutoPush();

					// Hands the timer the committed position and a new sequence number, so its
					// later replies pass the packetSeq check above.
					if (sortTimer != null)
						sortTimer.setSortParams(currentPosition, nextPacketSeq());

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// With forcedPage at -1 the page number is derived from the position,
							// e.g. currentPosition 40 and pageSize 20 give page 3; otherwise
							// forcedPage is shown as is.
							int pageNo = forcedPage;
							String pageText;
							if (forcedPage == -1) {
								pageNo = ((currentPosition) / pageSize) + 1;
								pageText = ("第" + pageNo + "页");
							} else {
								pageText = ("第" + forcedPage + "页");
							}
							listView.setPullParams(pageNo, notFirstPage, hasMorePages);
							// Shows the toast only when the page changes or a page is forced, so
							// refreshing the same page stays quiet.
							if (lastShownPage != pageNo || forcedPage != -1) {
								Tool.showToast(pageText);
								lastShownPage = pageNo;
							}
						}
					});
					break;

				// Replies to other functions that pass the id check go to the subclass hook.
				default:
					onOtherEvent(event);
					break;

				}
			}
		}

		// Resets the pull state on failure too, so the indicator does not stay stuck.
		@Override
		public void errorResult() {
			listView.refresh();
		}
	};

	/**
	 * Disabled entries are ignored. A null view or an enabled entry closes the dialog before the
	 * subclass handles the item.
	 */
	private AdapterView.OnItemClickListener menuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			com.wellebex.winner.model.MenuItem menu = (com.wellebex.winner.model.MenuItem) parent.getItemAtPosition(position);
			if (view == null || view.isEnabled()) {

				dismissMoreMenu();
				onMyButtomMenuItemClicked(view, menu);
			}
		}
	};

	/**
	 * Rebuilt by fillStocks for each accepted page and handed to WinnerApplication when a row is
	 * tapped.
	 */
	private List<Stock> stockList = new ArrayList<Stock>();

	/**
	 * Returns true at the first entry of stockInfoList that packet.selectCode matches, and false
	 * when that list is null or empty.
	 */
	private boolean containsStock(QuoteRtdAutoPacket packet) {
		boolean isContains = false;
		int count = 0;
		if (stockInfoList != null && stockInfoList.size() > 0) {
			count = stockInfoList.size();
		} else {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (packet.selectCode(stockInfoList.get(i))) {
				isContains = true;
				break;
			} else {
				isContains = false;
			}
		}
		return isContains;
	}

	@Override
	public void receiveAuto(Realtime realtime) {
		HsLog.debug("主推", "--AbstractBaseHListActivity----");
		if (adapter != null && adapter.getSortPacket() == null) {
		}

	}

	/**
	 * Exceptions thrown while restoring saved view state are printed and swallowed, so a failed
	 * restore does not stop the activity.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取股票列表
	 * 
	 * @return
	 */
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		return stockInfoList;
	}

	/**
	 * Holds parallel name and id arrays copied from two lists; count is the size of the name list.
	 */
	public class MarketList {

		public String[] names;
		public Integer[] ids;
		public int count;

		public MarketList(List<String> nameList, List<Integer> idList) {
			names = nameList.toArray(new String[] {});
			ids = idList.toArray(new Integer[] {});
			count = nameList.size();
		}

		/**
		 * 获取列表count
		 * 
		 * @return
		 */
		public int getCount() {
			return count;
		}
	}

	/**
	 * Values wrap modulo 499, so they stay in 0..498. Starting from 0 the first call returns 1,
	 * and after 498 the next call returns 0.
	 */
	protected short nextPacketSeq() {
		packetSeq++;
		packetSeq %= 499;
		return packetSeq;
	}

	/**
	 * Runs during setContentView, so listView and both containers are bound before
	 * onWellebexCreate goes on to configure them.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		listView = (PullHListView) findViewById(com.wellebex.winner.R.id.HList);
		if (listView == null) {
			throw new RuntimeException(
					"Your content must have a ListView or a HListView whose id attribute is " + "'android.R.id.list' or 'R.id.HList'");
		}
		listView.setOnItemClickListener(itemClickListener);
		listContainer = (LinearLayout) findViewById(com.wellebex.winner.R.id.list);
		contentContainer = (LinearLayout) findViewById(com.wellebex.winner.R.id.content);
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Both visibility helpers register for push again before changing the list container.
	 */
	protected void hideListContainer() {
		subscribeAutoPush();
		listContainer.setVisibility(View.GONE);
	}

	protected void showListContainer() {
		subscribeAutoPush();
		listContainer.setVisibility(View.VISIBLE);
	}

	protected void addContentView(View view) {
		contentContainer.addView(view);
	}

	public interface OnTitleClickedListener {

		public void onTitleClicked(int sortId);
	}

	/**
	 * Builds a Stock from the adapter row under the context menu. Fields 2 and 49 are parsed and
	 * divided by 1000, e.g. "12345" becomes 12.345. A parse failure leaves the prices unset but
	 * still dispatches the menu action.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			// Menu info that is not for an adapter row is not handled here.
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			return false;
		}
		Stock stock = new Stock();
		QuoteMacsSortPacket pack = (QuoteMacsSortPacket) adapter.getItem(info.position);
		stock.setCodeInfo(pack.getCodeInfo());
		stock.setStockName(pack.getStringField((byte) 1));
		try {
			stock.setPrevClosePrice(Float.parseFloat(pack.getStringField((byte) 2)) / 1000);
			stock.setNewPrice(Float.parseFloat(pack.getStringField((byte) 49)) / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (item.getItemId()) {
		case MENU_ID_1:
			ForwardUtils.openFenshiDetail(this, stock, true);
			return true;
		case MENU_ID_2:
			ForwardUtils.openStockDetail(this, stock);
			return true;
		case MENU_ID_3:
			ForwardUtils.openKline(this, stock);
			return true;
		case MENU_ID_4:
			ForwardUtils.openTick(this, stock);
			return true;
		case MENU_ID_5:
			ForwardUtils.openStockDetail(this, stock);
			return true;
		// Ids 6 and 7 are consumed without any action, so they do not reach the superclass.
		case MENU_ID_6:
			return true;

		case MENU_ID_7:
			return true;
		case MENU_ID_8:
			forwardWithStockList(stock);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Walks every row of the packet returned for adapter item 0, skips codes of kind 0 and
	 * publishes the rest as the app-wide stock list before opening the chosen stock.
	 */
	private void forwardWithStockList(Stock stock) {
		QuoteMacsSortPacket pack = (QuoteMacsSortPacket) adapter.getItem(0);
		ArrayList<Stock> stockCollect = new ArrayList<Stock>();
		int count = pack.getCount();
		for (int i = 0; i < count; i++) {
			pack.setPosition(i);
			CodeInfo codeInfo = pack.getCodeInfo();
			if (codeInfo.getKind() != 0) {
				Stock s = new Stock();
				s.setStockName(pack.getStringField((byte) 1));
				s.setCodeInfo(codeInfo);
				try {
					s.setPrevClosePrice(Float.parseFloat(pack.getStringField((byte) 2)) / 1000);

					s.setNewPrice(Float.parseFloat(pack.getStringField((byte) 49)) / 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				stockCollect.add(s);
			}

		}
		WinnerApplication.getInstance().setStockList(stockCollect);
		ForwardUtils.openStockInfo(this, stock);
	}

	public void setTitleClickListener(OnTitleClickedListener l) {
		titleClickListener = l;
	}

	/**
	 * Called from onWellebexCreate before resetListColumns reads columnTitles, columnIds,
	 * columnFormats and columnCount, so subclasses can set those fields here.
	 */
	abstract protected void onInitViews();

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		// Must come first: it triggers onContentChanged, which binds the listView used by every
		// following line.
		setContentView(R.layout.quote_index_activity);

		loadPageSize();

		if (contextMenuEnabled) {
			registerForContextMenu(listView);
		}
		listView.setTextFilterEnabled(false);
		listView.requestFocus();
		listView.requestFocusFromTouch();

		listView.setTitleBackgroud(R.color.gray);

		listView.setTitleTextColor(ColorUtils.getResourceColor(R.color.quote_title_text_color));

		onInitViews();

		// Posted to netHandler rather than called directly, so the first request runs on a later
		// turn of that handler's queue.
		netHandler.post(new Runnable() {

			@Override
			public void run() {
				requestList();
			}
		});

		resetListColumns();
		// Passing the current listener installs the built-in paging when it is still null.
		if (pagerEnabled) {
			setPagerListener(pagerListener);
		}
	}

	protected void onPreviousPage() {
	}

	protected void onNextPage() {
	}

	public void setPagerListener(PagerListener l) {
		pagerListener = l;

		if (pagerListener == null) {
			listView.setPageChangListener(new PagerListener() {

				@Override
				public void onTopReached() {
					// At the first page, pulling down clicks the active sort column again when
					// both sortFieldId and columnIndex are non-zero, which toggles the sort
					// through the header listener. Otherwise it only reports the first page.
					if (currentPosition == 0) {
						if (!(sortFieldId == 0 || columnIndex == 0)) {
							listView.getColumnView(columnIndex).performClick();
							Tool.showToast("切换排序");
						} else {
							Tool.showToast("已经是第一页");
						}
						listView.refresh();
					} else {
						// Only the pending position moves here, e.g. 40 becomes 20.
						// currentPosition follows when the reply arrives, so a failed request
						// leaves the page unchanged.
						pendingPosition = (short) (currentPosition - pageSize);
						onPreviousPage();
						requestList();
					}

				}

				@Override
				public void onBottomReached() {
					// hasMorePages comes from the last adjustPageCount, i.e. whether the extra row
					// was returned.
					if (!hasMorePages) {
						Tool.showToast("已经是最后一页了");
						listView.refresh();
					} else {
						pendingPosition = (short) (currentPosition + pageSize);
						onNextPage();
						requestList();
					}

				}
			});

		} else {
			listView.setPageChangListener(pagerListener);
		}
	}

	/**
	 * Rebuilds the title map, adapter and header listener, then requests at once. resetListColumns
	 * does the same setup but clears currentTitle and does not request.
	 */
	protected void initListColumns() {

		fieldTitles.clear();
		if (columnIds != null) {
			for (int i = 0; i < columnIds.length; i++) {
				if (columnIds[i] != INVALID_VALUE) {
					fieldTitles.put(columnIds[i], columnTitles[i]);
				}
			}
		}

		adapter = new DataAdapter(AbstractBaseHListActivity.this, columnFormats, columnCount);
		listView.setcolumn(columnCount);

		listView.setTitles(columnTitles, columnIds, new View.OnClickListener() {

			@Override
			public void onClick(View column) {
				// Clicking the same column toggles the order, 1 to 0. With reverseOnRepeat, a
				// click while ascending on a non-zero field resets to column 0 and defaultFieldId
				// instead. A different column always starts descending.
				int lastSortFieldId = sortFieldId;
				if (column instanceof TextView && column.getTag() != null) {
					int clickIndex = (Integer) column.getTag();
					if (columnIds[clickIndex] == INVALID_VALUE) {
						return;
					}
					// 去除之前指标名称后面的箭头
					if (fieldTitles.get(sortFieldId) != null)
						listView.setItemText(columnIndex, fieldTitles.get(sortFieldId));
					columnIndex = clickIndex;
					sortFieldId = columnIds[columnIndex];
					if (titleClickListener != null) {
						titleClickListener.onTitleClicked(sortFieldId);
					}
					if (lastSortFieldId == sortFieldId) {
						if (reverseOnRepeat) {
							if (sortOrder == 0 && sortFieldId != 0) {
								columnIndex = 0;
								sortFieldId = defaultFieldId;
								currentTitle = null;
							} else {
								sortOrder ^= 1;
							}
						} else {
							sortOrder ^= 1;
						}
					} else {
						sortOrder = 1;
					}
					// Any sort change restarts from the first page.
					currentPosition = 0;
					pendingPosition = 0;
					// 给被点击的指标添加升降排序标识
					if (fieldTitles.get(sortFieldId) != null)
						currentTitle = fieldTitles.get(sortFieldId);
					// buildTitle also writes the arrow into the header cell; its return value
					// becomes the screen title.
					setCustomeTitle(buildTitle());
					requestList();
				}

			}
		});

		listView.setAdapter(adapter);
		int p = Tool.dpToPx(6.67f);
		if (fieldTitles.get(sortFieldId) != null)
			currentTitle = fieldTitles.get(sortFieldId);

		listView.setContentPadding(0, 0, p, p);
		if (fieldTitles.get(sortFieldId) != null)
			buildTitle();
		requestList();
	}

	protected void resetListColumns() {
		fieldTitles.clear();
		currentTitle = "";
		if (columnIds != null) {
			for (int i = 0; i < columnIds.length; i++) {
				if (columnIds[i] != INVALID_VALUE) {
					fieldTitles.put(columnIds[i], columnTitles[i]);
				}
			}
		}
		// 给被点击的指标添加升降排序标识
		if (fieldTitles.get(sortFieldId) != null)
			currentTitle = fieldTitles.get(sortFieldId);
		listView.setcolumn(columnCount);
		// Same click rules as in initListColumns.
		listView.setTitles(columnTitles, columnIds, new View.OnClickListener() {

			@Override
			public void onClick(View column) {
				int lastSortFieldId = sortFieldId;
				if (column instanceof TextView && column.getTag() != null) {
					int clickIndex = (Integer) column.getTag();
					if (columnIds[clickIndex] == INVALID_VALUE)
						return;
					// 去除之前指标名称后面的箭头
					if (fieldTitles.get(sortFieldId) != null)
						listView.setItemText(columnIndex, fieldTitles.get(sortFieldId));
					columnIndex = clickIndex;
					sortFieldId = columnIds[columnIndex];
					if (titleClickListener != null) {
						titleClickListener.onTitleClicked(sortFieldId);
					}
					if (lastSortFieldId == sortFieldId) {
						if (reverseOnRepeat) {
							if (sortOrder == 0 && sortFieldId != 0) {
								columnIndex = 0;
								sortFieldId = defaultFieldId;
								currentTitle = null;
							} else {
								sortOrder ^= 1;
							}
						} else {
							sortOrder ^= 1;
						}
					} else {
						sortOrder = 1;
					}
					currentPosition = 0;
					pendingPosition = 0;
					// 给被点击的指标添加升降排序标识
					if (fieldTitles.get(sortFieldId) != null)
						currentTitle = fieldTitles.get(sortFieldId);
					setCustomeTitle(buildTitle());
					requestList();
				}

			}
		});

		// The adapter is replaced each time, so rows from the previous column layout are dropped.
		adapter = new DataAdapter(AbstractBaseHListActivity.this, columnFormats, columnCount);

		listView.setAdapter(adapter);
		int p = Tool.dpToPx(6.67f);

		listView.setContentPadding(0, 0, p, p);
	}

	protected void loadPageSize() {
		// The page size comes from the "list_size" config entry, read through getTimeout and
		// narrowed to short.
		pageSize = (short) getWinnerApplication().getParamConfig().getTimeout("list_size");
	}

	/**
	 * Cancels the timer first so its replies cannot interleave with the new request. With no
	 * category and no codes it shows zero rows instead of sending a request.
	 */
	public void requestList() {
		MacsNetManager.cancelTask(sortTimer);
		if (categoryId == -1 && (codeInfoList == null || codeInfoList.size() == 0)) {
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
			// One row more than a page is asked for, e.g. 21 for pageSize 20; adjustPageCount uses
			// that extra row to set hasMorePages.
			requestId = RequestAPI.requestSortList(categoryId, pendingPosition, (short) (pageSize + 1), sortFieldId, sortOrder, sortParams,
					codeInfoList, netHandler);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (sortable && refreshable) {
		}
	}

	/**
	 * Stops timed refreshes and push while hidden; the next accepted page registers push again.
	 */
	@Override
	protected void onPause() {
		if (sortTimer != null) {
			MacsNetManager.cancelTask(sortTimer);
		}
		super.onPause();
		AutoPushUtil.removeListener(this);
	}

	protected void subscribeAutoPush() {
		AutoPushUtil.updateListener(this);
	};

	/**
	 * Also sets notFirstPage from currentPosition, so it must run after the position is committed,
	 * as netHandler does.
	 */
	protected int adjustPageCount(int count) {

		if (count == pageSize + 1) {
			hasMorePages = true;
			count = pageSize;
		} else {
			hasMorePages = false;
		}

		notFirstPage = (currentPosition == 0 ? false : true);

		return count;
	}

	protected void onPacketParsed() {
	}

	protected void onPageRequested() {
	}

	protected void onOtherEvent(INetworkEvent event) {
	}

	/**
	 * Resets paging and sets pageSize back to 20, replacing the configured size.
	 */
	public void switchCategory(int categoryId, String title) {
		this.title = title;
		this.categoryId = categoryId;
		pendingPosition = 0;
		currentPosition = 0;
		pageSize = 20;
		setCustomeTitle(buildTitle());
		requestList();
	}

	/**
	 * Uses only the first count rows, so the extra probe row never reaches stockList; a parse
	 * failure leaves that stock's prices unset.
	 */
	protected void fillStocks(QuoteMacsSortPacket pack, int count) {
		stockList.clear();
		for (int i = 0; i < count; i++) {
			pack.setPosition(i);
			Stock s = new Stock();
			s.setStockName(pack.getStringField((byte) 1));
			s.setCodeInfo(pack.getCodeInfo());
			try {
				s.setPrevClosePrice(Float.parseFloat(pack.getStringField((byte) 2)) / 1000);
				s.setNewPrice(Float.parseFloat(pack.getStringField((byte) 49)) / 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			stockList.add(s);
		}
	}

	/**
	 * Re-requests at the current pendingPosition rather than resetting to the first page.
	 */
	protected void setSortOrder(byte order) {
		this.sortOrder = order;
		requestList();
	}

	/**
	 * Uses id, not position, as the adapter index, and does nothing unless that item is a
	 * QuoteMacsSortPacket.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Stock stock = new Stock();
		if (adapter != null && adapter.getItem((int) id) instanceof QuoteMacsSortPacket) {
			QuoteMacsSortPacket pack = (QuoteMacsSortPacket) adapter.getItem((int) id);
			stock.setCodeInfo(pack.getCodeInfo());
			stock.setStockName(pack.getStringField((byte) 1));
			WinnerApplication.getInstance().setStockList(stockList);
			ForwardUtils.openStockDetail(this, stock);
		}
	}

	/**
	 * Context menu ids dispatched in onContextItemSelected.
	 */
	public final static int MENU_ID_1 = 1;
	public final static int MENU_ID_2 = 2;
	public final static int MENU_ID_3 = 3;
	public final static int MENU_ID_4 = 4;
	public final static int MENU_ID_5 = 5;
	public final static int MENU_ID_6 = 6;
	public final static int MENU_ID_7 = 7;
	public final static int MENU_ID_8 = 8;

	public CharSequence getCustomeTitle() {
		return buildTitle();
	}

	/**
	 * A down arrow marks descending order (1) and an up arrow ascending (0). A zero sortFieldId
	 * writes the plain title without an arrow, and a null title is replaced by an empty string.
	 */
	protected String buildTitle() {
		String arrow = "\u2193";
		if (sortOrder == 0) {
			arrow = "\u2191";
		}
		if (sortFieldId == 0) {
			if (currentTitle == null || currentTitle.trim().length() == 0) {
			} else {
				listView.setItemText(columnIndex, currentTitle);
			}
		} else {
			if (currentTitle == null || currentTitle.trim().length() == 0) {
			} else {
				listView.setItemTextOnUiThread(columnIndex, currentTitle + arrow);
			}
		}
		if (title == null)
			title = "";
		return title;
	}

	protected void refreshTitle() {
		setCustomeTitle(title);
	}

	/**
	 * Each click on a grid entry closes the dialog before dispatching. A gridColumns of 0 keeps
	 * the layout's own column count.
	 */
	public void showMenuItems(com.wellebex.winner.model.MenuItem[] items, int numColumn, int width, int height, int gridColumns) {
		ensureMoreMenu();
		ArrayList<com.wellebex.winner.model.MenuItem> menuList = new ArrayList<com.wellebex.winner.model.MenuItem>();

		for (int j = 0; j < items.length; j += 1) {
			menuList.add(items[j]);
		}
		MenuAdapter mAdapter = new MenuAdapter(getApplicationContext(), menuList, numColumn);
		mAdapter.setOnMenuItemClickListener(new MenuAdapter.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(com.wellebex.winner.model.MenuItem item, View v) {
				dismissMoreMenu();
				onMyButtomMenuItemClicked(v, item);
			}
		});

		moreMenuGrid.setAdapter(mAdapter);

		if (gridColumns != 0)
			moreMenuGrid.setNumColumns(gridColumns);
	}

	/**
	 * Inflates the grid and builds the dialog only once; later calls reuse them.
	 */
	private void ensureMoreMenu() {
		if (moreMenuDialog == null) {
			moreMenuGrid = (GridView) LayoutInflater.from(AbstractBaseHListActivity.this).inflate(R.layout.winner_moremenu, null);
			moreMenuGrid.setOnItemClickListener(menuItemClickListener);
			moreMenuDialog = getMoreMenuDialog(moreMenuGrid);
		}
	}

	/**
	 * Changes the existing window attributes of the dialog, so it needs ensureMoreMenu to have
	 * run.
	 */
	public void setMoreMenuOffset(int offset) {
		moreMenuDialog.getWindow().getAttributes().gravity = Gravity.TOP;
		moreMenuDialog.getWindow().getAttributes().y = offset;
	}

	protected void dismissMoreMenu() {
		moreMenuDialog.dismiss();
	}

	public void showMoreMenu() {
		moreMenuDialog.show();
	}

	/**
	 * Forces fontScale to 1 so the system font size does not change the layout. From API 17 a
	 * configuration context supplies the resources and scaledDensity is set to density; older
	 * versions update the resources in place.
	 */
	@Override
	public Resources getResources() {
		Resources resource = super.getResources();
		Configuration config = resource.getConfiguration();
		DisplayMetrics dm = resource.getDisplayMetrics();
		if (resource != null && config.fontScale != 1) {
			config.fontScale = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Context configurationContext = createConfigurationContext(config);
				resource = configurationContext.getResources();
				dm.scaledDensity = dm.density * config.fontScale;
			} else {
				resource.updateConfiguration(config, dm);
			}
		}
		return resource;
	}
}
