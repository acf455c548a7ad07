/*
 * Shows a scrolling list of trade ticks in one or more columns: time, price and volume, plus, in
 * the "future" app type, the change in open interest and an open/close label. Query packets passed
 * to setLimitTickData or setCurrDayTickData rebuild the shared items list on the UI thread, and
 * setAutoData appends pushed ticks; onDraw renders items from the end of the list, so the last
 * item appears first. setType must run before drawing or paging, because columnCount and
 * cellsPerColumn drive both the layout and the per-page count, and a stock must be set before tick
 * data arrives. For viewType 2, pushPage inserts time-title rows and records page sizes, and
 * vertical swipes ask an OnPageMovedListener to load another page. AutoPushUtil registration
 * follows window visibility.
 */
package com.wellebex.winner.application.hsactivity.quote.tick;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.initdata.SecuTypeTime;
import com.wellebex.armo.sdk.common.busi.quote.QuoteCurrDayTickQueryPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.tool.QuoteTool;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChengjiaomingxiView extends View implements AutoPushListener {
	/**
	 * Decoded line-image resources; only the getLine*Bitmap helpers create or recycle them.
	 */
	private Bitmap horizontalLineBitmap;
	private Bitmap scaledVerticalLineBitmap;
	private Bitmap verticalLineBitmap;
	/**
	 * Read by every data setter and by toMinuteOfDay without a null check, so it must be set
	 * through setStock or applyStock before tick data arrives.
	 */
	Stock stock = null;
	/**
	 * Number of item slots per page. pushPage and trimItems recompute it as whole rows times
	 * columnCount, and onDraw lowers it by one once for the viewType 1 header row.
	 */
	private int counts = 50;// 暂定为50条明细，如有变化可通过setCounts进行调整
	private float textSize = 14;
	private int textHeight = 0;// 文字高度

	/**
	 * 每格的宽度
	 */
	private float cellWidth = 0;
	/**
	 * Row height in pixels, fixed in init as the resource text height plus 30; page size, row
	 * placement and line spacing all divide or step by it.
	 */
	private int itemHeight = 0;// 价格明细行高度
	/**
	 * Together with upperRefPrice, holds prices taken from the previous tick with volume. A later
	 * tick is coloured up or down against them before falling back to pickColor. Zero means "not
	 * yet known". The values survive across calls.
	 */
	float lowerRefPrice = 0;
	float upperRefPrice = 0;

	/** 每种证券交易时间点列表 */
	private List<SecuTypeTime> tradeTimes = null;
	/**
	 * Ticks in arrival order, newest at the end. The query setters replace its contents,
	 * setAutoData appends to it, and pushPage may swap in a new list with title rows.
	 */
	List<MingxiItem> items = null;
	/**
	 * Trade count of the last pushed tick handled by setAutoData. A push with the same count is
	 * ignored, so a repeated snapshot adds no row.
	 */
	long lastTickSequence;
	/**
	 * 1 draws the detail table with a header, 2 draws a title-row tick list with swipe paging;
	 * setType maps 3 onto 1.
	 */
	byte viewType;// 1:分时页 2：逐笔页
	private int columnCount;// 显示列数
	private int cellsPerColumn;// 每列分格数
	private Bitmap scaledHorizontalLineBitmap;
	/**
	 * Offset from the newest item used by onDraw. pushPage resets it to 0, and no other shown code
	 * changes it.
	 */
	private int currentPage;// 当前页
	private Context context = null;
	/**
	 * 每次翻页，保存一页显示项
	 */
	List<Short> pageSizes = new ArrayList<Short>();
	private OnPageMovedListener onPageMovedListener;

	/**
	 * 每手单位
	 */
	int handSize = 0;
	// 期货持仓列表
	List<Long> holdings = new ArrayList<Long>();
	// 持仓列表当前下标
	int holdingIndex = 0;

	/**
	 * 手势监听者
	 */
	private GestureDetector gestureDetector;
	/**
	 * 完成了上一次翻页动作
	 */
	boolean pageMoveFinished;
	/**
	 * 还有下一页
	 */
	boolean hasNextPage;

	public ChengjiaomingxiView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ChengjiaomingxiView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		init();
	}

	/**
	 * Lets onDraw take one row off counts for the header only the first time it draws; only init
	 * sets it back to true.
	 */
	boolean firstDraw = true;

	/**
	 * Shared by both constructors. It wires the swipe detector, creates the item list and fixes
	 * textSize, textHeight and itemHeight from dimension resources. The resources are read through
	 * the context field, so that field must be assigned before this call.
	 */
	private void init() {
		firstDraw = true;
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(false);
		gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
			// Y position where the current swipe step started. onDown sets it, and it moves
			// forward each time a page step fires.
			private float lastY;

			@Override
			public boolean onSingleTapUp(MotionEvent e) {

				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				// Works on total travel from lastY rather than per-event distance. After a 50 px
				// step fires, lastY moves to the current point, so another 50 px is needed for the
				// next step. pageMoveFinished blocks further steps until pushPage runs for the new
				// data.
				float y = e2.getY();
				// Moving the finger down more than 50 px goes back a page. It is allowed only when
				// more than one page size is recorded, since the first page has nothing before it.
				if (y - lastY > (float) 50.0) { // 上一页
					lastY = y;
					if (pageSizes.size() != 1) {
						if (pageMoveFinished) {
							notifyPagePrevious();
							pageMoveFinished = false;
						}
					}
				} else if (y - lastY < (float) -50.0) { // 下一页
					lastY = y;
					if (pageMoveFinished) {
						if (hasNextPage) {
							notifyPageNext();
							pageMoveFinished = false;
						}
					}
				}

				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {

				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				// Anchors the swipe at the touch-down point, so the first step needs 50 px of
				// travel from there.
				lastY = e.getY();
				return false;
			}
		});

		items = new ArrayList<MingxiItem>();
		textSize = Tool.pxToSp(Tool.getDimension(R.dimen.font_smaller));
		textHeight = context.getResources().getDimensionPixelSize(R.dimen.mingxi_text_size);
		// The 30 px adds vertical padding around the text inside each row.
		itemHeight = textHeight + 30;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the tick-list layout pages by swiping. super.onTouchEvent still runs in every mode,
		// so click handling from setClickable keeps working.
		if (viewType == 2) {// 逐笔图
			gestureDetector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 下一页
	 */
	protected void notifyPageNext() {
		// Reports through onPagePrevious and passes the size of the most recent page, so the
		// listener knows how many ticks it has already loaded. Example: pageSizes [20, 18] passes
		// 18.
		if (onPageMovedListener != null && pageSizes.size() > 0)
			onPageMovedListener.onPagePrevious(pageSizes.get(pageSizes.size() - 1));
	}

	public void setLimitTickData(final QuoteLimitTickPacket data,
			final CodeInfo codeInfo, final boolean isFS) {
		// Runs on the UI thread, so items, the reference prices and the holdings list are changed
		// only by that thread, and so is onDraw. Null inputs are only logged.
		post(new Runnable() {
			public void run() {
				HsLog.debug("ChengjiaomingxiView", "setTickData invoke");
				if (data == null || codeInfo == null) {
					HsLog.debug("ChengjiaomingxiView", "setTickData invoke null");
					return;
				}
				// loadCode selects this instrument's record set in the packet; when it returns
				// false, nothing changes and no redraw is requested.
				if (data.loadCode(codeInfo)) {
					items.clear();
					prevClosePrice = stock.getPrevClosePrice();
					applyStock(stock);
					boolean isFirst = true;
					HsLog.debug("ChengjiaomingxiView", "dataSize=" + data.getCount());
					// Fewer than 15 records counts as a short list. In that case the first record
					// is coloured by comparing its price with its sell price, instead of with
					// reference prices that no earlier tick has set yet.
					if (data.getCount() >= 15) {
						isFirst = false;
					} else if (data.getCount() < 15) {
						data.reset();
						isFirst = true;
					}
					// The hand size is taken from the code info only while it is still 0, so a
					// value set by setHand or an earlier call is kept. Volumes are divided by it
					// to give hands.
					if (handSize == 0) {
						handSize = QuoteTool.getHandUnit(codeInfo);
					}
					data.reset();
					// 取持仓
					holdings = new ArrayList<Long>();
					// First pass, for futures: collects the open interest of every record in
					// packet order. The second pass can then subtract the previous record's value
					// at holdingIndex - 1.
					if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
							.equals("future")) {
						while (data.hasNext()) {
							data.close();
							holdings.add(data.getChiCang());
						}
					}
					data.reset();
					// holdingIndex counts every record, shown or skipped, so it stays aligned with
					// the holdings list built in the first pass.
					holdingIndex = 0;
					// Records under one hand or with a non-positive price are not shown. They
					// still update the reference prices and holdingIndex below.
					while (data.hasNext()) {
						data.close();
						if (data.getVolume() / handSize > 0
								&& data.getPrice() > 0.0f) {
							int time = toMinuteOfDay(data
									.getFlag());
							String sl = String
									.valueOf((int) (data.getVolume() / handSize));
							byte type = data.getTickFlag();
							int color = -14700251;// 绿色
							boolean isbuy = false;
							sl = Tool.formatWithUnit(sl, 0);
							// isFirst can only be true on the first record, because it is cleared
							// at the end of every loop pass. Example: with an up-colour upper
							// reference of 10.50 and a lower reference of 10.20, a price of 10.60
							// is up-coloured and isbuy is set, 10.10 gets the green value, and
							// 10.30 falls through to pickColor.
							if (isFirst) {
								color = pickColor(data.getPrice(), data.getSellPrice());
							} else {
								if (upperRefPrice == 0) {
									color = -14700251;
									isbuy = false;
								} else if (lowerRefPrice == 0) {
									color = -583913;
									isbuy = true;
								} else if (data
										.getPrice() >= upperRefPrice) {
									color = -583913;
									isbuy = true;
								} else if (data
										.getPrice() <= lowerRefPrice) {
									color = -14700251;
									isbuy = false;
								} else {
									color = pickColor(
											data.getPrice(),
											data.getSellPrice());
								}
							}
							// A second colour compares the price with the stock's previous close;
							// it is stored as the volume colour that onDraw uses.
							int colorco = ColorUtils
									.getPriceDirectionColorAlt(
											data.getPrice(),
											prevClosePrice);
							String price = QuoteSimpleInitPacket.getPriceFormat(codeInfo).format(data.getPrice());
							if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
									.equals("future")) {
								long chichang=data.getChiCang();
								// The first record has no predecessor for an open-interest
								// difference, so in futures mode it is never added. The difference
								// is current minus previous. Example: holdings 1200 then 1180
								// gives -20, which goes to describeTradeType and is stored for the
								// open-interest column.
								if (holdingIndex > 0) {
									HsLog.debug("ChengjiaomingxiView",
											"data.getVolume= "
													+ data.getVolume()
													+ ",data.getChiCang"
													+ data.getChiCang()
													+ " ,list.get(indexs) indexs= "
													+ holdings.get(holdingIndex)
													+ " ,indexs=" + holdingIndex
													+ ",isbuy ==" + isbuy);
									String operate = describeTradeType(
											data.getVolume(),
											data.getChiCang()
													- holdings.get(holdingIndex - 1), isbuy);
									if (!Tool.isEmpty(operate)
											|| data.getCount() < 15) {
										items.add(new MingxiItem(time, type,
												price, sl, color, colorco,
												operate, chichang-holdings.get(holdingIndex - 1)));
									}
								}
							} else {
								items.add(new MingxiItem(time, type, price,
										sl, color, colorco));
							}

						}
						// References for the next record come from this one: the lower one from
						// its previous-close field, the upper one from its sell price.
						if (data.getVolume() > 0) {
							lowerRefPrice = data.getPreClosePrice();
							upperRefPrice = data.getSellPrice();
						}
						isFirst = false;
						holdingIndex++;
					}
					// With isFS the whole list is kept and paged through pushPage. Otherwise only
					// the newest screenful is kept.
					if (isFS) {
						pushPage(items.size());
					} else {
						trimItems();
					}
					HsLog.debug("ChengjiaomingxiView", "mingXiList=" + items.size());
					ChengjiaomingxiView.this.invalidate();
				}
			}

		});
	}

	/**
	 * 翻页事件
	 * 
	 * @param listener
	 */
	public void setOnPageMovedListener(OnPageMovedListener listener) {
		onPageMovedListener = listener;
	}

	/**
	 * 上一页
	 */
	protected void notifyPagePrevious() {
		// The previous page's size is passed on, and then the top two entries are popped, because
		// reloading that page calls pushPage, which pushes its size again. Example: [20, 18, 25]
		// passes 18 and leaves [20]; after the reload it becomes [20, x].
		if (onPageMovedListener != null && pageSizes.size() > 1) {
			Short count = pageSizes.get(pageSizes.size() - 2);// 取上一轮翻页面的数据
			onPageMovedListener.onPageNext(count);
			pageSizes.remove(pageSizes.size() - 1);// 每次delete，下一轮会添加数据
			pageSizes.remove(pageSizes.size() - 1);
		}
	}

	public interface OnPageMovedListener {
		/**
		 * 当前页面总共加载的项数
		 * 
		 * @param i
		 */
		void onPagePrevious(short i);

		/**
		 * 当前页面总共加载的项数
		 * 
		 * @param i
		 */
		void onPageNext(short i);
	}

	public void setCounts(int count) {
		HsLog.info("tet--", "count--" + count);
		this.counts = count;
	}

	public int getCounts() {

		return counts;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public void setTextSize(int sizeD) {
		this.textSize = sizeD;
	}

	/**
	 * selectCode runs on the caller's thread and drops packets for other instruments before
	 * anything is posted.
	 */
	public void setAutoData(final QuoteRtdAutoPacket packet) {
		if (packet != null && stock != null) {
			if (!packet.selectCode(stock.getCodeInfo()))
				return;
			post(new Runnable() {
				public void run() {
					// The redraw is only scheduled here. It runs after this Runnable returns on
					// the same thread, so it shows the row appended below.
					postInvalidate();
					stock.setNewPrice(packet.getLastPrice());
					stock.setAnyPersent(null);
					if (viewType != 2) {
						// Pushed ticks are appended only outside the viewType 2 tick list, and
						// only once per trade count.
						if (lastTickSequence != packet.getTradeCount()) {
							if (handSize == 0) {
								handSize = packet.getVolumeUnit();
							}
							// Same colour rule as the query setters, but the fallback compares the
							// last price with the packet's previous close.
							if (packet.getVolume() / handSize > 0) {
								int time = toMinuteOfDay(packet
										.getTradeMinutes());
								String sl = String.valueOf((int) (packet.getVolume() / handSize));
								int type = packet.getExtraCount();
								int color = -14700251;// 绿色
								boolean isbuy = false;
								if (upperRefPrice == 0) {
									color = -14700251;
									isbuy = false;
								} else if (lowerRefPrice == 0) {
									color = -583913;
									isbuy = true;
								} else if (packet.getLastPrice() >= upperRefPrice) {
									color = -583913;
									isbuy = true;
								} else if (packet.getLastPrice() <= lowerRefPrice) {
									color = -14700251;
									isbuy = false;
								} else {
									color = pickColor(
											packet.getLastPrice(),
											packet.getPreClose());
								}

								int colorco = ColorUtils
										.getPriceDirectionColorAlt(
												packet.getLastPrice(), prevClosePrice);
								if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
										.equals("future")) {

									long chichang = packet.getHoldVolume();
									// Holdings acts here as a fixed-length sliding window: the
									// oldest value is dropped, the new open interest is appended,
									// and holdingIndex points past the end. So holdingIndex - 2 is
									// the previous tick. Example: [100, 105, 103] with 110 becomes
									// [105, 103, 110], giving a change of 110 - 103 = 7.
									if (holdings != null && holdings.size() > 0) {
										holdings.remove(0);
										holdings.add(chichang);
										holdingIndex = holdings.size();
									}
									// Needs at least two known open-interest values to form a
									// difference. With an empty window, holdingIndex keeps
									// whatever value the last query left.
									if (holdingIndex > 1) {
										HsLog.debug(
												"ChengjiaomingxiView",
												"data.getVolume= "
														+ packet.getVolume()
														+ ",data.getChiCang"
														+ chichang
														+ " ,list.get(indexs) indexs= "
														+ holdings.get(holdingIndex - 2)
														+ " ,indexs=" + holdingIndex
														+ ",isbuy ==" + isbuy);
										String operate = describeTradeType(
												packet.getVolume(),
												chichang - holdings.get(holdingIndex - 2), isbuy);
										HsLog.debug("mx--00-", operate);
										items.add(new MingxiItem(time, type,
												packet.getLastPriceText(), sl,
												color, colorco, operate,
												chichang - holdings.get(holdingIndex - 2)));

									}

								} else {
									items.add(new MingxiItem(time, type, packet
											.getLastPriceText(), sl, color, colorco));

								}

							}
							// For later pushes, the lower reference becomes this last price and
							// the upper one the limit-up price.
							if (packet.getVolume() > 0) {
								lowerRefPrice = packet.getLastPrice();
								upperRefPrice = packet.getLimitUpPrice();
							}

							// Recording the trade count before trimming prevents the same push
							// from being added twice. trimItems then keeps only one screen of
							// ticks.
							lastTickSequence = packet.getTradeCount();
							trimItems();
						}
					}
				}
			});

		}
	}

	/**
	 * Picks a label from the volume and the open-interest change. If the sum is zero (volume 10,
	 * change -10) the result is "双平仓". If they are equal (10, 10) it is "双开仓". A zero change gives
	 * "换手". Otherwise a fall gives "空平仓"/"多平仓" and a rise gives "多开仓"/"空开仓", chosen by the up
	 * flag.
	 */
	private String describeTradeType(long volume, long changeCount, boolean up) {
		return (volume + changeCount == 0) ? "双平仓" : (volume == changeCount) ? "双开仓"
				: (changeCount == 0) ? "换手" : (changeCount < 0 ? (up ? "空平仓" : "多平仓")
						: (up ? "多开仓" : "空开仓"));
	}

	/**
	 * Same two-pass build as setLimitTickData. The differences are that the row type comes from
	 * getKind, the pickColor fallbacks compare with the previous close, and the references come
	 * from the average price (lower) and the previous close (upper).
	 */
	public void setCurrDayTickData(final QuoteCurrDayTickQueryPacket data,
			final CodeInfo codeInfo, final boolean isFS) {
		post(new Runnable() {
			public void run() {
				HsLog.debug("ChengjiaomingxiView", "setTickData invoke");
				if (data == null || codeInfo == null) {
					HsLog.debug("ChengjiaomingxiView", "setTickData invoke null");
					return;
				}
				if (data.loadCode(codeInfo)) {
					items.clear();
					prevClosePrice = stock.getPrevClosePrice();
					applyStock(stock);
					boolean isFirst = true;
					HsLog.debug("ChengjiaomingxiView", "dataSize=" + data.getCount());
					if (data.getCount() >= 15) {
						isFirst = false;
					} else if (data.getCount() < 15) {
						data.reset();
						isFirst = true;
					}
					if (handSize == 0) {
						handSize = QuoteTool.getHandUnit(codeInfo);
					}
					data.reset();
					// 取持仓
					holdings = new ArrayList<Long>();
					if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
							.equals("future")) {
						while (data.hasNext()) {
							data.close();
							holdings.add(data.getChiCang());
						}
					}
					data.reset();
					holdingIndex = 0;
					while (data.hasNext()) {
						data.close();
						if (data.getVolume() / handSize > 0
								&& data.getPrice() > 0.0f) {
							int time = toMinuteOfDay(data
									.getFlag());
							String sl = String.valueOf((int) (data.getVolume() / handSize));
							byte type = data.getKind();
							int color = -14700251;// 绿色
							boolean isbuy = false;
							sl = Tool.formatWithUnit(sl, 0);
							if (isFirst) {
								color = pickColor(data.getPrice(), data.getPreClosePrice());
							} else {
								if (upperRefPrice == 0) {
									color = -14700251;
									isbuy = false;
								} else if (lowerRefPrice == 0) {
									color = -583913;
									isbuy = true;
								} else if (data
										.getPrice() >= upperRefPrice) {
									color = -583913;
									isbuy = true;
								} else if (data
										.getPrice() <= lowerRefPrice) {
									color = -14700251;
									isbuy = false;
								} else {
									color = pickColor(
											data.getPrice(),
											data.getPreClosePrice());
								}
							}
							int colorco = ColorUtils
									.getPriceDirectionColorAlt(
											data.getPrice(),
											prevClosePrice);
							String price = QuoteSimpleInitPacket.getPriceFormat(codeInfo).format(data.getPrice());
							if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
									.equals("future")) {
								long chichang = data.getChiCang();
								if (holdingIndex > 0) {

									HsLog.debug("ChengjiaomingxiView",
											"data.getVolume= "
													+ data.getVolume()
													+ ",data.getChiCang"
													+ data.getChiCang()
													+ " ,list.get(indexs) indexs= "
													+ holdings.get(holdingIndex)
													+ " ,indexs=" + holdingIndex
													+ ",isbuy ==" + isbuy);
									String operate = describeTradeType(
											data.getVolume(),
											data.getChiCang() - holdings.get(holdingIndex - 1), isbuy);
									if (!Tool.isEmpty(operate)
											|| data.getCount() < 15) {
										items.add(new MingxiItem(time, type,
												price, sl, color, colorco,
												operate, chichang - holdings.get(holdingIndex - 1)));//持仓量比较
									}
								}
							} else {
								items.add(new MingxiItem(time, type, price,
										sl, color, colorco));
							}

						}
						if (data.getVolume() > 0) {
							lowerRefPrice = data.getAvgPrice();
							upperRefPrice = data.getPreClosePrice();
						}
						isFirst = false;
						holdingIndex++;
					}
					if (isFS) {
						pushPage(items.size());
					} else {
						trimItems();
					}
					HsLog.debug("ChengjiaomingxiView", "mingXiList=" + items.size());
					ChengjiaomingxiView.this.invalidate();
				}
			}

		});
	}

	private static final int TEXT_MARGIN = 5;
	private static final int DEFAULT_TEXT_SIZE = 16;
	private static final int MIN_FULL_TICK_COUNT = 15;

	/**
	 * 将新的数据加入显示队列,多余的数据采用翻页方式查看
	 * 
	 * @param pageSize
	 */
	final void pushPage(int pageSize) {
		{
			// 重置当前页为0
			currentPage = 0;
			// 删除多余数据
			counts = ((getHeight() - getPaddingTop() - getPaddingBottom()) / itemHeight)
					* columnCount;
			// Counts title rows that fall on the first screen, so the recorded page size counts
			// only real ticks.
			int newSize = 0;
			// Rebuilds the list with a title copy before each run of equal time texts. Example:
			// times A, A, B become [titleA, A1, A2, titleB, B1]. position always equals the new
			// list's size, so each add appends.
			if (viewType == 2) {// 逐笔图
				int position = 0;
				List<MingxiItem> mingxi = new ArrayList<MingxiItem>();
				String lastTime = null;
				for (int i = 0; i < items.size(); i++) {
					MingxiItem item = items.get(i);
					if (!items.get(i).getTimeText().equals(lastTime)) {
						MingxiItem dateItem = new MingxiItem(item);
						dateItem.setTitle(true);
						// Checked before the title is added, so only titles starting inside the
						// first counts slots are counted.
						if (position < counts)
							newSize++;
						mingxi.add(position, dateItem);
						position++;
						mingxi.add(position, item);
					} else {
						mingxi.add(position, item);
					}
					lastTime = item.getTimeText();
					position++;
				}
				items = mingxi;
			}
			// Example: counts 30, with 40 rows including 3 on-screen titles, records 27 and marks
			// a next page. With 20 rows including 2 titles, it records 18 and marks none.
			// pageMoveFinished then re-enables swiping.
			if (items.size() > counts) {
				pageSizes.add((short) (counts - newSize));
				hasNextPage = true;
			} else {

				pageSizes.add((short) (items.size() - newSize));
				hasNextPage = false;
			}
			pageMoveFinished = true;
		}
	}

	/**
	 * 调整Item数据大小,保留最后位置一页
	 */
	final void trimItems() {
		// 删除多余数据
		counts = ((getHeight() - getPaddingTop() - getPaddingBottom()) / itemHeight)
				* columnCount;
		// Drops from the front, the oldest ticks, until at most counts remain. When the list
		// already fits, length is zero or negative and nothing is removed.
		int length = items.size() - counts;
		for (int i = 0; i < length; i++) {
			items.remove(0);
		}
	}

	/**
	 * 选择颜色color 当前价格>=昨收，返回红色，否则返回绿色
	 * 
	 * @param currPrice
	 * @param previousClose
	 * @return
	 */
	final int pickColor(float currPrice, float previousClose) {
		// Returns the green value -14700251 for a fall and -583913 otherwise, so an equal price
		// counts as up.
		return (currPrice < previousClose) ? -14700251 : -583913;
	}

	/** 昨收价 */
	double prevClosePrice;

	/**
	 * 应用证券到分时图表
	 * 
	 * @param stock
	 *            证券
	 */
	public void applyStock(Stock stock) {
		// Also called by both query setters on every load, so the trading-session list is rebuilt
		// from the current stock each time.
		this.stock = stock;
		if (this.stock != null) {
			if (this.stock.getCodeInfo() != null) {

				// 根据证券类型获取证券交易时间点列表
				List<SecuTypeTime> secuTypeTimes = QuoteSimpleInitPacket.getInstance()
						.getTradeTimes(this.stock.getCodeType());
				// Fallback sessions in minutes of the day: 570 to 690 and 780 to 900, that is
				// 09:30 to 11:30 and 13:00 to 15:00.
				if (secuTypeTimes == null || secuTypeTimes.size() == 0) {
					// 如果未返回证券交易时间点列表，则使用默认
					secuTypeTimes = new ArrayList<SecuTypeTime>();
					secuTypeTimes.add(new SecuTypeTime((short) 570, (short) 690));
					secuTypeTimes
							.add(new SecuTypeTime((short) 780, (short) 900));
				}
				// Copies the sessions into a new list, so toMinuteOfDay never walks the list
				// returned by QuoteSimpleInitPacket.
				tradeTimes = new ArrayList<SecuTypeTime>();

				for (int i = 0; i < secuTypeTimes.size(); i++) {
					SecuTypeTime t = secuTypeTimes.get(i);
					SecuTypeTime t2 = new SecuTypeTime(t.getOpenTime(), t
							.getCloseTime());
					this.tradeTimes.add(t2);
				}
			}
		}
	}

	/**
	 * 将交易分钟序号换算为当天的分钟数
	 * 
	 * @param minute
	 * @return
	 */
	public int toMinuteOfDay(int minute) {
		int time = 0;
		// Minute 0 in market 4096 or 12288 maps to 09:25 (565 minutes) without walking the
		// sessions.
		if (-1 == (minute - 1)
				&& (4096 == this.stock.getCodeInfo().getMarket() || 12288 == this.stock
						.getCodeInfo().getMarket())) {
			time = 9 * 60 + 25;
		} else {

			// Converts the 1-based trading minute to an offset, then walks the sessions and
			// subtracts each session's length until the offset fits. Example with the default
			// sessions: 1 gives 570; 121 gives offset 120, which fills the 120-minute morning and
			// leaves 0, so the result is 780. An offset past all sessions leaves 0.
			int minuteTemp = minute - 1;
			if (tradeTimes != null) {
				// 逐个计算每段的时间是否大于传入的分钟，求得时间分钟的具体时间点
				for (int i = 0; i < tradeTimes.size(); i++) {
					SecuTypeTime t = tradeTimes.get(i);
					int value = t.getCloseTime() - t.getOpenTime();
					if (t.getOpenTime() + minuteTemp < t.getCloseTime()) {
						time = time + t.getOpenTime() + minuteTemp;
						break;
					} else {
						minuteTemp = minuteTemp - value;
					}

				}
				// Wraps into 0 to 1439 so sessions that cross midnight still give a clock minute.
				// When tradeTimes is null, the result stays 0.
				if (time < 0)
					time = time + 1440;
				time = time % 1440;
			}
		}

		return time;
	}

	/**
	 * 设置股票
	 * 
	 * @param stock
	 */
	public void setStock(Stock stock) {
		// Unlike applyStock, this does not reload the trading sessions; the query setters do that
		// when data arrives.
		this.stock = stock;
		this.stock.getCodeInfo();
		// Refreshes the instruments this listener is registered for, since getCodeInfos reads the
		// new stock.
		AutoPushUtil.updateListener(this);
	}

	/**
	 * 当可见性变化的时候
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Receives pushes only while the window is visible and unregisters otherwise, so a hidden
		// view does not keep taking updates.
		if (visibility == View.VISIBLE) {
			AutoPushUtil.addListener(this);
		} else {
			AutoPushUtil.removeListener(this);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skipping empty lists also keeps the divisions by columnCount below from running before
		// any data exists.
		if (items == null || items.size() == 0) {
			return;
		}
		int itemWidth = 0;
		int verLineNum = columnCount;
		int width = getWidth();
		int height = getHeight();
		width = width - getPaddingLeft() - getPaddingRight();
		height = height - getPaddingTop() - getPaddingBottom();
		int padLeft = 0 + getPaddingLeft();
		int padTop = 0 + getPaddingTop();
		int bottom;
		// 每列间距
		itemWidth = width / verLineNum;

		// Reloads textHeight from resources on every draw. The cellWidth it reads is replaced
		// below by the computed column share.
		loadDimensions();

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		float textH = textSize;
		paint.setTextSize(Tool.dpToPx(textH));

		int color = -2697511;

		paint.setColor(color);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(false);
		// 画固定的横线

		for (int hori = 1; hori < counts / verLineNum; hori++) {
			// One horizontal divider between each pair of rows: with counts 30 and 3 columns, nine
			// lines at rows 1 to 9.
			canvas.drawLine(0 + padLeft, hori * itemHeight + padTop, 0 + padLeft + width,
					hori * itemHeight + padTop, paint);
		}
		paint.setPathEffect(null);
		// 画竖线
		for (int i = 1; i < verLineNum; i++) {
			canvas.drawLine(0 + padLeft + i * itemWidth, 0 + padTop, 0
					+ padLeft + i * itemWidth, 0 + padTop + height, paint);
		}

		// Drawing starts at the padded origin; in viewType 1 the header row moves startDrawY down
		// by one row.
		int startDrawY = 0 + padTop;
		int startDrawX = 0 + padLeft;
		// In viewType 1 this draws a top line and the header labels. The last label is measured so
		// it ends 5 px before the first column's edge.
		if (viewType == 1) {
			canvas.drawLine(0 + padLeft, startDrawY + 1, 0 + padLeft + width,
					startDrawY + 1, paint);

			paint.setAntiAlias(true);
			int textColor = -10000535;
			paint.setColor(textColor);
			// Vertically centres text in a row. With itemHeight 60 and textHeight 30, the baseline
			// is 45 px below the row top.
			int y = startDrawY + itemHeight - (itemHeight - textHeight) / 2;
			canvas.drawText("时间", startDrawX + 5, y, paint);
			canvas.drawText("价格", startDrawX + itemWidth / 5, y, paint);
			canvas.drawText("现手", startDrawX + 2 * itemWidth / 5, y, paint);
			canvas.drawText("增仓", startDrawX + 3 * itemWidth / 5, y, paint);

			canvas.drawText("开平",
					itemWidth - paint.measureText("开平") - 5, y,
					paint);
			startDrawY = startDrawY + itemHeight;
			// 表头占用一行，首次绘制时明细条数减1
			if (firstDraw) {
				// The header takes one slot, so one fewer tick is drawn.
				counts = counts - 1;
				firstDraw = false;
			}
		}

		int pos = 0;
		paint.setAntiAlias(true);
		int textY = (itemHeight - textHeight) / 2;
		// 计算第一项的结束位置
		int dY = counts / verLineNum;
		// dY rows fit in each column; targetH is the item number at which drawing moves to the
		// next column.
		int targetH = dY;
		// 金额列宽
		cellWidth = (float) (itemWidth - 10) / cellsPerColumn;
		// Starts at 1, so i = 1 is the newest item. Example: counts 30 over 3 columns gives dY 10,
		// so items 1 to 9 fill column one, 10 to 19 column two and 20 to 29 column three.
		for (int i = 1; i < this.counts; i++) {
			if (i >= targetH) {
				// 转到下一列的第0行
				startDrawX = startDrawX + itemWidth;
				pos = 0;
				targetH = targetH + dY;
			}
			paint.setTextAlign(Align.LEFT);

			// Stops once every item has been drawn, which leaves the rest of a short page blank.
			if (currentPage + i > this.items.size()) {
				break;
			}
			// Counts back from the end, so currentPage 0 starts with the newest tick.
			MingxiItem item = this.items.get(this.items.size() - (currentPage + i));
			DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");// 设置小数点保留两位
			if (viewType == 1) {
				// 写入时间
				// 调色板换成黑色;
				int textColor = Color.BLACK;
				paint.setColor(textColor);
				// 文字居左对齐
				paint.setTextAlign(Align.LEFT);
				// ----将文字在y轴居中写入空格中,将坐标移动到行高的中间位置
				float itemY2 = itemHeight - textY;
				// A cell widens to the text width plus 3 px when the text overflows; the next
				// column starts after the widened cell.
				float itemW = paint.measureText(item.getTimeText());
				float itemW2 = this.cellWidth;
				if (itemW > this.cellWidth) {
					itemW2 = itemW + 3;
				}
				canvas.drawText(item.getTimeText(), startDrawX + 0, startDrawY + pos + itemY2,
						paint);
				// 价格列
				bottom = 0
						+ (int) itemW2;
				// 写入价格
				paint.setColor(item.getPriceColor());
				// 居左写入价格
				paint.setTextAlign(Align.LEFT);
				// The price cell width computed here decides where the volume starts in futures
				// mode and how much room the volume keeps.
				float y1 = paint.measureText(item.getPriceText());
				// 针对字符串超过一个格子的情况处理
				float textWidth = y1;
				float itemWidth2 = this.cellWidth;
				if (textWidth > this.cellWidth) {
					itemWidth2 = textWidth + 3;
				}
				canvas.drawText(item.getPriceText(), startDrawX + bottom, startDrawY
						+ pos + itemY2, paint);
				// 期货现手列显示=====================================

				if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
						.equals("future")) {
					// In futures mode the volume follows the price cell. Otherwise it is drawn
					// right-aligned at the end of two cell widths after the time cell.
					bottom = bottom
							+ (int) itemWidth2;
				} else {
					bottom = bottom
							+ (int) cellWidth
							* 2;
				}
				String str = item.getVolume();
				// Left-pads short volumes with tabs to five characters, which keeps them roughly
				// aligned.
				if (str.length() == 4) {
					str = "\t" + str;
				} else if (str.length() == 3) {
					str = "\t" + "\t" + str;
				} else if (str.length() == 2) {
					str = "\t" + "\t" + "\t" + str;
				} else if (str.length() == 1) {
					str = "\t" + "\t" + "\t" + "\t" + str;
				}
				// When the price cell widened, the volume loses that overflow. If the padded text
				// no longer fits, it is cut to fit with "...". Example: width 50 over 5 characters
				// is 10 per character, and "..." is 15, so (50 - 15) / 10 = 3 characters are kept.
				if (itemWidth2 > this.cellWidth) {
					// 超过一格的字符处理
					float overflow = itemWidth2 - this.cellWidth;
					itemWidth2 = paint.measureText(str);
					if (itemWidth2 > this.cellWidth - overflow) {
						float oneWordWidth = itemWidth2 / str.length();
						itemWidth2 = itemWidth2 - paint.measureText("...");
						int index = (int) (itemWidth2 / oneWordWidth);
						str = str.substring(0, index) + "...";
					}
				}

				paint.setColor(item.getVolumeColor());
				paint.setTextAlign(Align.LEFT);
				// 居左写入现手
				if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
						.equals("future")) {

					canvas.drawText(str, startDrawX + bottom, startDrawY
							+ pos + itemY2, paint);
					bottom = bottom + (int) itemWidth2;
					// Open-interest change: over 10000 shows in units of 万 with two decimals
					// (25000 gives "2.50万"); otherwise it shows the whole number.
					float yHand = (float) item.getPositionChange();
					String sHand = "";
					if (yHand > 10000) {
						sHand = twoDecimalFormat.format(yHand / 10000) + "万";
					} else {
						sHand = Integer.toString((int) yHand);
					}
					float iVolume = paint.measureText(sHand);
					paint.setTextAlign(Align.LEFT);
					float itemVolume = this.cellWidth;
					if (iVolume > this.cellWidth) {
						itemVolume = iVolume + 3;
					}
					canvas.drawText(sHand, startDrawX + bottom, startDrawY
							+ pos + itemY2, paint);
					bottom = bottom
							+ (int) itemVolume
							* 2;
					// In futures mode the right-aligned draw below uses this label; otherwise it
					// uses the volume string.
					str = item.getPositionLabel();
					paint.setColor(Color.WHITE);
					float operateWidth = paint.measureText(str);
					paint.setColor(Color.BLACK);
					if (operateWidth > this.cellWidth) {
						itemW2 = operateWidth + 3;
					} else {
						itemW2 = this.cellWidth;
					}

				}
				// 居右写入
				paint.setTextAlign(Align.RIGHT);
				// Right alignment puts the text's end at the running column offset.
				canvas.drawText(str, startDrawX + (bottom), startDrawY + pos + itemY2,
						paint);
				pos = pos + itemHeight;
			} else if (viewType == 2) {
				// Title rows made by pushPage fill their row with a background and centre the time
				// text. Tick rows show the price at the left and the volume right-aligned at two
				// cell widths.
				if (item.isTitle()) {
					int textColor = -789516;
					paint.setColor(textColor);
					// 文字居左对齐
					paint.setTextAlign(Align.LEFT);
					canvas.drawRect(startDrawX, startDrawY + pos,
							itemWidth + startDrawX, startDrawY + pos + itemHeight,
							paint);
					paint.setColor(Color.BLACK);
					paint.setTextAlign(Align.CENTER);
					canvas.drawText(item.getTimeText(), itemWidth / 2 + startDrawX,
							startDrawY + pos + itemHeight - textY, paint);
					pos = pos + itemHeight;
				} else {
					paint.setColor(item.getPriceColor());
					// 居左写入价格
					paint.setTextAlign(Align.LEFT);
					canvas.drawText(item.getPriceText(), startDrawX + 0, startDrawY + pos + itemHeight
							- textY, paint);
					paint.setColor(item.getVolumeColor());
					paint.setTextAlign(Align.RIGHT);
					canvas.drawText(item.getVolume(), startDrawX + 0
							+ (int) cellWidth * 2, startDrawY + pos + itemHeight - textY,
							paint);
					pos = pos + itemHeight;
				}

			}
		}

		// Saves the canvas state after all drawing is finished.
		canvas.save();
	}

	/**
	 * Recycles the previous unscaled image, decodes the line resource again and stretches it to
	 * the content width, keeping its height.
	 */
	private Bitmap getLineHorizontalBitmap() {
		if (horizontalLineBitmap != null) {
			horizontalLineBitmap.recycle();
		}
		horizontalLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hangqing_line);
		scaledHorizontalLineBitmap = Bitmap.createScaledBitmap(horizontalLineBitmap,
				getWidth() - getPaddingLeft() - getPaddingRight(), horizontalLineBitmap.getHeight(),
				true);
		return scaledHorizontalLineBitmap;
	}

	/**
	 * Recycles both earlier images, then builds a vertical line as tall as the rows of one column
	 * (itemHeight times counts / columnCount).
	 */
	private Bitmap getLineVerticalBitmap() {
		if (scaledVerticalLineBitmap != null) {
			scaledVerticalLineBitmap.recycle();
		}
		if (verticalLineBitmap != null) {
			verticalLineBitmap.recycle();
		}
		verticalLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hangqing_line1);
		scaledVerticalLineBitmap = Bitmap.createScaledBitmap(verticalLineBitmap, verticalLineBitmap.getWidth(),
				itemHeight * (counts / columnCount), true);
		return scaledVerticalLineBitmap;
	}

	/**
	 * 加载尺寸
	 */
	private void loadDimensions() {
		cellWidth = context.getResources().getDimensionPixelSize(
				R.dimen.fenshidata_numwidth);
		textHeight = context.getResources().getDimensionPixelSize(R.dimen.fenshidata_fontheight);
	}

	/**
	 * Sets viewType and the grid. Time-share mode uses 1 column of 5 cells for futures, else 2
	 * columns of 3. Tick-list mode uses 3 columns of 2 cells. Type 3 uses 1 column of 3 cells but
	 * draws as viewType 1.
	 */
	public void setType(byte type) {
		this.viewType = type;
		if (type == 1) {// 分时
			if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
					.equals("future")) {
				columnCount = 1;
				cellsPerColumn = 5;
			} else {
				columnCount = 2;
				cellsPerColumn = 3;
			}
		} else if (type == 2) {
			columnCount = 3;
			cellsPerColumn = 2;
		} else if (type == 3) {// 左右切滑
			columnCount = 1;
			cellsPerColumn = 3;
			this.viewType = 1;
		}
	}

	/**
	 * Leaves pageSizes alone, so swipe history survives; use resetData to clear both.
	 */
	public void clearItems() {
		if (items != null) {
			items.clear();
			this.invalidate();
		}

	}

	/**
	 * Clearing pageSizes turns off the previous-page swipe until pushPage records a page again.
	 */
	public void resetData() {
		if (items != null) {
			items.clear();
			pageSizes.clear();
			this.invalidate();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.wellebex.winner.autopush.AutoPushListener#receiveAuto(com.wellebex
	 * .winner.search.Realtime)
	 */
	@Override
	public void receiveAuto(Realtime realtime) {
		HsLog.debug("主推", "--chengjiaomingxiview----");
		if (stock != null) {
			// Pushes for another instrument return here; the view's rows are updated only through
			// setAutoData.
			if (!realtime.getStock().getmCodeInfoNew().equals(stock.getCodeInfo())) {
				return;
			}
		}

	}

	/**
	 * Returns the single instrument to subscribe for, or null when no stock is set.
	 */
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		CopyOnWriteArrayList<StockInfoNew> list = null;
		if (stock != null) {
			list = new CopyOnWriteArrayList<StockInfoNew>();
			list.add(stock.getmCodeInfoNew());
		}
		return list;
	}

	/**
	 * @param hand
	 *            the hand to set
	 */
	public void setHand(int hand) {
		// A non-zero value stops the data setters from taking the hand unit from the code info or
		// the push packet.
		this.handSize = hand;
	}

}
