/*
 * Shows the user's watchlist as a swipeable list and keeps each row's price and change up to date.
 * Rows live in the shared stocks list. The adapter reads that list directly, and sortByColumn
 * reorders it in place by sequence, latest price or the change column. Quote messages from
 * H5DataCenter arrive on dataHandler and write into the same Stock objects. The swipe menu deletes
 * a row or pins it to the top, and refreshEnabled holds back redraws while a menu is open.
 * onResume clears the list and resets the sort state, and onPause unsubscribes the realtime
 * quotes.
 */
package com.wellebex.winner.application.base.viewImpl.MyStockView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.QHzhengquandetil;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自选股列表
 */
public class MyStockView extends BaseView implements AutoPushListener {

	/**
	 * 涨跌列显示的内容 0/涨跌幅 1/涨跌值 其他/市值
	 */
	int changeType;

	private List<CodeInfo> codeInfoList;
	MySoftKeyBoard softKeyBoard;
	/**
	 * 当前排序的列
	 */
	int sortColumn;
	/**
	 * 排序的类型 0/默认 -1/从高到低 1/从低到高
	 */
	byte sortOrder;
	/**
	 * Written by the swipe callbacks and by sortByColumn, and read by dataHandler before it
	 * redraws, so quotes that arrive while a swipe menu is open change data but do not rebuild the
	 * rows under the menu.
	 */
	volatile boolean refreshEnabled = true;
	/**
	 * The adapter has no copy of its own; it indexes stocks live, so every change to stocks must
	 * be followed by notifyDataSetChanged.
	 */
	MyListAdapter listAdapter = new MyListAdapter();
	TextView newPriceTitle;
	TextView changeTitle;
	/**
	 * 序号
	 */
	int seqCounter = 0;
	/**
	 * 列表显示的股票
	 */
	ArrayList<Stock> stocks = new ArrayList<Stock>();

	private List<StockInfoNew> stockInfoList;

	/**
	 * Indexed by changeType, which the toggle in getView only moves between 0 and 1, so the index
	 * stays inside these two entries.
	 */
	private String[] changeLabels = new String[] { "涨跌幅", "涨跌值" };

	// 最近点击的是否为最新价列
	boolean newPriceSelected = true;

	private SwipeMenuListView stockListView;
	/**
	 * Read once, when the view is built, and appended to the market page URL for stocks opened as
	 * web pages.
	 */
	String openId = WinnerApplication.getInstance().getRuntimeConfig().getOpenId();

	public MyStockView(Context context, String flowId, Bundle bundle) {
		super(context, flowId, bundle);
		// The field is declared in this class, so it is only set after super returns; the
		// listeners registered by init read it later, when they fire.
		this.context = context;
		init();
	}

	@Override
	protected void init() {
		// The layout must be inflated before initListViews, because every findViewById there
		// searches this root.
		rootView = (LinearLayout)inflater.inflate(R.layout.quote_my_stock_main, null);
		initListViews();
	}

	private void initListViews() {
		stockListView = (SwipeMenuListView) findViewById(R.id.mystock_listView);

		newPriceTitle = (TextView) findViewById(R.id.title_newPrice);
		newPriceTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				newPriceSelected = true;

				// The price column cycles with each click: descending on the first, ascending on
				// the second, and back to default order on the third.
				sortByColumn(1, true);

				changeTitle.setTextColor(context.getResources().getColor(R.color.tab_line_no_select));
			}
		});
		changeTitle = (TextView) findViewById(R.id.title_change);
		changeTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				sortByColumn(2, true);
				newPriceTitle.setTextColor(context.getResources().getColor(R.color.tab_line_no_select));
				newPriceSelected = false;
			}
		});

		View footView = findViewById(R.id.footContainer);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The keyboard is created on first use and then reused; the cast requires the
				// view's context to be an Activity.
				if (null == softKeyBoard) {
					softKeyBoard = new MySoftKeyBoard((Activity) context, 2);
				}
				softKeyBoard.showDefault();
			}
		});
		// Used as the empty view, the add-stock footer shows only while the adapter reports zero
		// rows.
		stockListView.setEmptyView(footView);

		stockListView.setAdapter(listAdapter);
		SwipeMenuCreator creator = createMenuCreator();
		stockListView.setMenuCreator(creator);
		initListeners();
	}

	private void initListeners() {

		stockListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// Refresh stays off after the swipe ends and is turned back on only when the menu
				// closes, so an open menu is not redrawn away by incoming quotes.
				refreshEnabled = false;
			}

			@Override
			public void onSwipeEnd(int position) {
				refreshEnabled = false;
			}

			@Override
			public void onMenuClose() {
				refreshEnabled = true;
			}
		});

		stockListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The index follows the order in which createMenuCreator adds the items: 0 is
				// delete, 1 is top.
				switch (index) {
				case 0:
					// delete
					final StockInfoNew delStock = stocks.get(position).getmCodeInfoNew();
					MyStockTool.removeStock(delStock);
					// stocks.remove runs inside the argument, so the row is gone from the list
					// before the unsubscribe call and before the redraw below.
					H5DataCenter.getInstance().unsubscribeRealtimeList(Collections.singletonList(stocks.remove(position)), dataHandler, "");
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							listAdapter.notifyDataSetChanged();
						}
					});

					// Deleting closes the menu without onMenuClose being shown to run, so refresh
					// is re-enabled here.
					refreshEnabled = true;
					break;
				case 1:
					// top
					seqCounter--;
					stocks.get(position).setSeq(seqCounter);
					// Column 0 forces sortOrder 0, so the comparator orders purely by seq and the
					// pinned stock moves to the top.
					sortByColumn(0, true);
					break;
				default:
					break;
				}
				return true;
			}
		});

		// 点击事件
		stockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				StockInfoNew sin = stocks.get(position).getmCodeInfoNew();
				if (sin != null && !Tool.isEmpty(sin.getStockName()) && !Tool.isEmpty(sin.getCode())) {

					// Code type 0 opens a web market page with the stock code, channel and openid
					// as query parameters; any other type opens the native detail screen.
					if (stocks.get(position).getmCodeInfoNew().getCodeType() == 0) {
						Intent intent = new Intent(context, QHzhengquandetil.class);

						intent.putExtra("URL", WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url")
								+ "?stock_code=" + stocks.get(position).getmCodeInfoNew().getCode()
								+ "&prod=tzyjhtml5&chnl=" + Tool.getChannel() + "&user_impType=android&openid=" + openId);
						intent.putExtra("title", stocks.get(position).getmCodeInfoNew().getStockName());
						intent.putExtra("stock_code", stocks.get(position).getmCodeInfoNew().getCode());
						ForwardUtils.toActivity(context, "1-21-31-10", intent);
					} else {
						CodeInfo ci = new CodeInfo(sin.getCode(), sin.getCodeType());
						Stock stock = new Stock(ci);
						stock.setStockName(sin.getStockName());
						List<Stock> sl = new ArrayList<Stock>();
						sl.add(stock);
						// The detail screen gets a one-element stock list through the application
						// object, set just before it opens.
						WinnerApplication.getInstance().setStockList(sl);
						ForwardUtils.openStockDetail(context, stock);
					}
				}

			}
		});

	}

	/**
	 * Builds the two swipe items, each 50 dp wide, in the order the click handler's index expects.
	 */
	private SwipeMenuCreator createMenuCreator() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(context);

				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));

				deleteItem.setBackground(context.getResources().getDrawable(R.color._e3e3e3));

				deleteItem.setWidth(Tool.dpToPx(50f));
				deleteItem.setIcon(R.drawable.icon_swipe_delete);
				menu.addMenuItem(deleteItem);

				SwipeMenuItem topItem = new SwipeMenuItem(context);
				topItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				topItem.setBackground(context.getResources().getDrawable(R.color._e3e3e3));
				topItem.setWidth(Tool.dpToPx(50f));
				topItem.setIcon(R.drawable.icon_swipe_top);

				menu.addMenuItem(topItem);

			}
		};
		return creator;
	}

	@Override
	protected void initViews() {

	}

	/**
	 * 排序
	 * 
	 * @param columnType
	 *            排序的列（0.默认，1.最新价，2.涨跌列）
	 * @param changeSortOrder
	 *            是否切换排序方式
	 */
	protected void sortByColumn(int columnType, boolean changeSortOrder) {

		// Sorting always turns refresh back on, so later quote messages redraw the list again.
		refreshEnabled = true;
		// This is a small state machine. Column 0 resets to default. A first click from default,
		// or a click on another column, sets descending. Repeated clicks on the same column go -1
		// to 1, then back to column 0. Example: three clicks on price give (1,-1), (1,1), (0,0).
		if (changeSortOrder) {
			if (columnType == 0) {
				sortColumn = columnType;
				sortOrder = (byte) 0;
			} else if (sortColumn == 0) {// 第一次点击
				sortColumn = columnType;
				sortOrder = (byte) -1;
			} else if (sortColumn == columnType) {// 第2/3次点击
				if (sortOrder == -1) {
					sortOrder = (byte) 1;
				} else if (sortOrder == 1) {
					sortOrder = (byte) 0;
					sortColumn = (byte) 0;
				} else {
					sortOrder = (byte) -1;
				}
			} else {// 点击的列有改变
				sortColumn = columnType;
				sortOrder = (byte) -1;
			}
		} else {
			// Without an order change, which is the change-type toggle, the list is re-sorted only
			// when the change column is the active one; otherwise it just redraws.
			if (sortColumn != 2) {
				listAdapter.notifyDataSetChanged();
				return;
			}
		}
		Collections.sort(stocks, new Comparator<Object>() {
			@SuppressLint("UseValueOf")
			@Override
			public int compare(Object object1, Object object2) {
				Stock stock1 = (Stock) object1;
				Stock stock2 = (Stock) object2;
				if (MyStockView.this.sortOrder == 0) {
					// Default order is ascending seq, so pinned stocks with negative seq come
					// before those numbered by updateQuotes.
					return (new Integer(stock1.getSeq())).compareTo(new Integer(stock2.getSeq()));
				} else {
					double change1 = 0;
					// Percent change is (new - prevClose) * 100 / prevClose; when both prices are
					// 0 it is taken as 0, to avoid 0/0. Example: new 10.5, prevClose 10 gives 5.
					if (stock1.getNewPrice() - stock1.getPrevClosePrice() == 0 && stock1.getPrevClosePrice() == 0) {
						change1 = 0;
					} else {

						change1 = (stock1.getNewPrice() - stock1.getPrevClosePrice()) * 100 / stock1.getPrevClosePrice();
					}
					double change2 = 0;
					if (stock2.getNewPrice() - stock2.getPrevClosePrice() == 0 && stock2.getPrevClosePrice() == 0) {
						change2 = 0;
					} else {
						change2 = (stock2.getNewPrice() - stock2.getPrevClosePrice()) * 100 / stock2.getPrevClosePrice();
					}
					int result = 1;
					// Multiplying by sortOrder flips the natural order for -1. Example: prices 9
					// and 12 compare as -1, times -1 gives 1, so 12 sorts first.
					if (MyStockView.this.sortColumn == 1) {
						result = MyStockView.this.sortOrder
								* (new Float(stock1.getNewPrice())).compareTo(new Float(stock2.getNewPrice()));
					} else if (MyStockView.this.changeType == 0) {
						result = (MyStockView.this.sortOrder)
								* (new Float(change1)).compareTo(new Float(change2));
					} else if (MyStockView.this.changeType == 1) {
						result = (MyStockView.this.sortOrder)
								* (new Float(stock1.getUpDownFloatNumNew())).compareTo(new Float(stock2.getUpDownFloatNumNew()));
					} else {
						result = (MyStockView.this.sortOrder)
								* (new Float(stock1.getShizhi())).compareTo(new Float(stock2.getShizhi()));
					}
					return result;
				}
			}
		});
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing before resetState makes the list empty while seqCounter restarts at 0, so pins
		// made afterwards start again from -1.
		stocks.clear();
		resetState();
	}

	private void resetState() {

		sortColumn = 0;
		sortOrder = 0;
		changeType = 0;
		seqCounter = 0;
		refreshEnabled = true;
		initData();
		updateEmptyState();
	}

	final void updateEmptyState() {
		if (stockInfoList != null) {
			if (stockInfoList.size() == 0) {
			}
		}
	}

	private void initData() {

	}

	public Handler refreshHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Only message 126 carrying a data bundle passes this test.
			if (msg != null && msg.what != 6002 && msg.what != 1215 && msg.what == 126
					&& msg.getData() != null) {
				updateEmptyState();
			}
			super.handleMessage(msg);
		};
	};

	public Handler dataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// 3001 writes result i into stocks[i] by position, so its results must match the
			// list's order and must not outnumber it; 4001 instead matches each result against
			// every stock by code.
			if (msg.what == 3001 || msg.what == 4001) {
				ArrayList<CodeInfo> tList = new ArrayList<CodeInfo>();
				DataCenterMessage dcm = (DataCenterMessage) msg.obj;
				ArrayList<Realtime> realtimes = dcm.getSecondary(tList);
				for (int i = 0; i < realtimes.size(); i++) {
					if (msg.what == 4001) {
						// 按股票代码匹配更新
						for (int j = 0; j < stocks.size(); j++) {
							if (stocks.get(j).getmCodeInfoNew().getCode()
									.equals(realtimes.get(i).getStock().getCode())) {
								stocks.get(j).getmCodeInfoNew().setStockName(realtimes.get(i).getStock().getStockName());
								// Prices are narrowed to float for Stock; the change rate is kept
								// as its string form, which getView shows as is.
								stocks.get(j).setNewPrice((float) realtimes.get(i).getNewPrice());
								stocks.get(j).setPrevClosePrice((float) realtimes.get(i).getPrevClosePrice());
								stocks.get(j).setAnyPersent(String.valueOf(realtimes.get(i).getChangeRate()));
							}
						}
					} else {
						stocks.get(i).getmCodeInfoNew().setStockName(realtimes.get(i).getStock().getStockName());
						stocks.get(i).setNewPrice((float) realtimes.get(i).getNewPrice());
						stocks.get(i).setPrevClosePrice((float) realtimes.get(i).getPrevClosePrice());
						stocks.get(i).setAnyPersent(String.valueOf(realtimes.get(i).getChangeRate()));
					}
				}
				if (msg.what == 3001) {
					// After the positional update, the whole list is subscribed on this same
					// handler.
					H5DataCenter.getInstance().subscribeRealtimeList(stocks, dataHandler, "");
				}
				// With refresh off, the data is still stored, so the next allowed redraw shows the
				// latest quotes.
				if (refreshEnabled) {
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void receiveAuto(Realtime h5Realtime) {

	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		return null;
	}

	Context	context;

	/**
	 * Holds one row's child views in the row's tag, so recycled rows skip the findViewById calls.
	 */
	static class ViewHolder {
		TextView nameView;
		TextView codeView;
		TextView changeView;
		ImageView	marketView;
		TextView priceView;
	}

	class MyListAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getStock(position);
		}

		@Override
		public int getCount() {
			return stocks.size();
		}

		/**
		 * 得到item中的Stock
		 */
		public Stock getStock(int position) {
			return stocks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means a fresh row is inflated; otherwise the recycled row's
			// holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.quote_mystock_list_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.codeView = (TextView) convertView.findViewById(R.id.code);
				holder.priceView = (TextView) convertView.findViewById(R.id.newPrice);
				holder.changeView = (TextView) convertView.findViewById(R.id.list_change);
				holder.marketView = (ImageView)convertView.findViewById(R.id.stock_market);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows whose stock has no name are returned as inflated or recycled, without being
			// bound to this stock.
			if (stocks.get(position).getmCodeInfoNew().getStockName() != null) {
				String stockname = stocks.get(position).getmCodeInfoNew().getStockName().trim();
				holder.nameView.setText(stockname);
				holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Tool.getAdaptiveTextSize(16, 6, stockname));
				holder.codeView.setText(stocks.get(position).getmCodeInfoNew().getCode());
				String price = stocks.get(position).getNewPrice() + "";
				holder.priceView.setText(price);
				holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Tool.getAdaptiveTextSize(18, 8, price));
				String orderIconLabel = "";

				// The arrow follows sortOrder: down for descending, up for ascending, none for
				// default.
				if (MyStockView.this.sortOrder == -1) {
					// 由大到小
					orderIconLabel = "↓";
				} else if (MyStockView.this.sortOrder == 1) {
					// 由小到大
					orderIconLabel = "↑";
				}
				// Header text and colour are refreshed from each row's binding; newPriceSelected
				// picks which of the two headers this branch colours.
				if (MyStockView.this.sortColumn == 0) {// 默认状态
					newPriceTitle.setText("最新价");
					changeTitle.setText(changeLabels[changeType]);
					if (newPriceSelected) {
						newPriceTitle.setTextColor(context.getResources().getColor(R.color.tab_line_no_select));
					} else {
						changeTitle.setTextColor(context.getResources().getColor(R.color.tab_line_no_select));
					}
				} else if (MyStockView.this.sortColumn == 1) {// 最新价点击

					newPriceTitle.setText("最新价" + orderIconLabel);
					changeTitle.setText(changeLabels[changeType]);
					if (newPriceSelected) {
						newPriceTitle.setTextColor(context.getResources().getColor(R.color.future_red));
					} else {
						changeTitle.setTextColor(context.getResources().getColor(R.color.future_red));
					}
				} else {
					newPriceTitle.setText("最新价");
					changeTitle.setText(changeLabels[changeType] + orderIconLabel);
					if (newPriceSelected) {
						newPriceTitle.setTextColor(context.getResources().getColor(R.color.future_red));
					} else {
						changeTitle.setTextColor(context.getResources().getColor(R.color.future_red));
					}
				}

				if (MyStockView.this.changeType == 0) {
					// The check reads the stock's stop flag, so only a suspended stock shows 停牌.
					if (stocks.get(position).getStopFlag() == 1 || stocks.get(position).getStopFlag() == 2) {

						holder.changeView.setText("停牌");
					} else {

						if (stocks.get(position).getUpDownFloatNumNew() > 0.00f) {
							holder.changeView.setText(stocks.get(position).getAnyPersent());
						} else {
							holder.changeView.setText(stocks.get(position).getAnyPersent());
						}
					}

				} else if (MyStockView.this.changeType == 1) {
					if (stocks.get(position).getStopFlag() == 1 || stocks.get(position).getStopFlag() == 2) {

							holder.changeView.setText("停牌");
						} else {

							if (stocks.get(position).getUpDownFloatNumNew() > 0.00f) {
								holder.changeView.setText(stocks.get(position).getUpDownNum());
							} else {
								holder.changeView.setText(stocks.get(position).getUpDownNum());
							}
						}

				}
				else { // 市值
					if (!"停牌".equals(holder.changeView.getText().toString())) {

						holder.changeView.setText(stocks.get(position).getShizhiStr());
					}
				}

				// Tapping a change cell switches between percent and value and re-sorts only if
				// the change column is active, because changeSortOrder is false.
				holder.changeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (MyStockView.this.changeType == 1) {
							MyStockView.this.changeType = 0;
						} else {
							MyStockView.this.changeType++;
						}
						sortByColumn(2, false);
					}
				});

				// Hong Kong stocks get one badge and indexes another; all other rows hide the
				// badge.
				if (Tool.isHkStock( stocks.get(position).getmCodeInfoNew().getCodeType())) {
					holder.marketView.setImageResource(R.drawable.icon_hk);
					holder.marketView.setVisibility(View.VISIBLE);
				}  else if (Tool.isIndex( stocks.get(position).getmCodeInfoNew().getCodeType())){
					holder.marketView.setImageResource(R.drawable.icon_zhishu);
					holder.marketView.setVisibility(View.VISIBLE);
				}else{
					holder.marketView.setVisibility(View.GONE);
				}
				updateItemColors(holder, position);

			}
			return convertView;
		}
	}

	/**
	 * 设置价格,change字体颜色变化
	 * 
	 * @param holder
	 * @param position
	 */
	private void updateItemColors(ViewHolder holder, int position) {

		int resId = R.drawable.btn_mystock_balance;

		// A zero price or zero change is neutral; a positive change is red and a negative one
		// green, both for the price text and the change cell background.
		if (stocks.get(position).getNewPrice() == 0.00f ) {

			holder.priceView.setTextColor(context.getResources().getColor(R.color.tab_line_no_select));
			resId = R.drawable.btn_mystock_balance; 
		} else {

			if (stocks.get(position).getUpDownFloatNumNew() == 0.00f) {

				holder.priceView.setTextColor(context.getResources().getColor(R.color.tab_line_no_select));
				resId = R.drawable.btn_mystock_balance; 
			} else {

				if (stocks.get(position).getUpDownFloatNumNew() > 0.00f) {
					resId = R.drawable.bg_bill_4corners_red_zixuan; // 红色
					holder.priceView.setTextColor(context.getResources().getColor(R.color.future_red));
				} else { 
					resId = R.drawable.bg_bill_4corners_green_zixuan; // 绿色
					holder.priceView.setTextColor(context.getResources().getColor(R.color._2aad4c));
				}
			}
		}

		holder.changeView.setBackgroundResource(resId);
	}

	private void updateQuotes(QuoteMacsSortPacket instance, int num) {

		// An empty packet shows a network error toast, and the loop below then does nothing.
		if (num == 0) {
			Tool.showToast("网络错误");
		}

		for (int i = 0; i < num; i++) {
			instance.setPosition(i);
			int pos = 0;
			// Each record is matched to a stock by CodeInfo equality; if several match, the last
			// one wins.
			for (int j = 0; j < stocks.size(); j++) {
				if (stocks.get(j).getCodeInfo().equals(instance.getCodeInfo())) {

					pos = j;
				}
			}
			stocks.get(pos).setStockName(instance.getStringField((byte) 1));// 名称
			stocks.get(pos).setCodeInfo(instance.getCodeInfo());
			try {
				SimpleSecuType simpleSecuType = QuoteSimpleInitPacket.getInstance()
						.getSecuType(instance.getCodeInfo().getCodeType());
				// Raw prices are divided by the security type's price unit, with 1000 used when
				// the type is unknown. Example: raw 10500 with the default unit gives 10.5.
				float conversionFactor = 1000;
				if (simpleSecuType != null) {
					conversionFactor = simpleSecuType.priceUnit;
				}
				String prevclose = instance.getStringField((byte) 77); // 昨收
				stocks.get(pos).setPrevClosePrice(Float.parseFloat(prevclose) / conversionFactor);
				String newPrice = instance.getStringField((byte) 49); // 最新价
				stocks.get(pos).setNewPrice(Float.parseFloat(newPrice) / conversionFactor);
				float http_float_num = Float.parseFloat(instance.getStringField((byte) 8));
				// The packet value is scaled by 10000, and by another 100 for market 8192.
				// Example: 1.5 becomes 15000, or 1500000 in that market.
				http_float_num = http_float_num * 10000;
				if (stocks.get(pos).getCodeInfo().getMarket() == 8192) {
					http_float_num = http_float_num * 100;
				}
				stocks.get(pos).setCapitalizationTotal(http_float_num);
				// Packet order becomes seq, so the default sort shows stocks in the order the
				// packet returned them.
				stocks.get(pos).setSeq(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	 

	@Override
	public void onPause() {
		super.onPause();
		// The current stocks are unsubscribed with the same handler they were subscribed with in
		// dataHandler.
		H5DataCenter.getInstance().unsubscribeRealtimeList(stocks, dataHandler, "");
	}

	public void reloadOnChange() {
		// The reload runs only when the flag reads "true", and the flag is then set to "false", so
		// each watchlist change triggers one reload.
		if ("true".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("mystock_change_jug"))) {
			stocks.clear();
			listAdapter.notifyDataSetChanged();
			resetState();
			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("mystock_change_jug", "false");
		}
	}
}
