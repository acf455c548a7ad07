package com.wellebex.winner.application.hsactivity.quote.kline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.common.busi.quote.QuoteHisTrendPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleXR;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.hk.QuoteSimpleXRHK;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.hsinterface.KlineHistroyListener;
import com.wellebex.winner.application.hsactivity.quote.base.items.HistroyTrendDialog;
import com.wellebex.winner.application.hsactivity.quote.base.items.KLineSetDialog;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.main.view.ShapeDrawer;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.F10View;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;
import java.util.List;

/**
 * K线组件
 */
public class KlineView extends View implements ColligateComponent, IBSUpdateView {
	public interface CursorShowListener {
		public void onCursorChange(boolean isShow);
	}

	public static enum PaintType {
		NORMAL, SHAPE
	}

	/************** 字段开始 ******************************************************/
	/**
	 * 数据定义
	 */
	final public static int INVALID_PRICE = 9999;
	final public static int INVALID_OPEN_INTEREST = 9994;
	final public static int EMPTY_FLAG = 9998;
	final public static int INVALID_AMOUNT = 9997;
	final public static int FIFTH_SENTINEL = 9995;

	final public static int ACTION_RESET = 0;

	final public static int ACTION_APPEND = 1;
	final public static int ACTION_REPLACE = 2;

	final public static int ACTION_CLEAR = 3;

	final public static int LINE_COUNT = 3; // KLine + 上下指标
	// 默认最大显示的个数
	final public static short DEFAULT_BAR_COUNT = 1000;

	final public static String KEY_RANGE_COLOR = "rangeColor";
	final public static String MIN_PRICE_COLOR_KEY = "minPriceColor";


	final public static int LINE_WIDTH = Tool.dpToPx(1.2f); // 线条宽度

	public final static Typeface DEFAULT_TYPEFACE = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);

	public boolean isLeftAligned = true;

	ImageButton zoomInButton;

	ImageButton zoomOutButton;

	private GestureDetector gestureDetector;

	float pinchScale;

	public int selectedIndex;

	private int visibleCount;
	private float chartLeft;
	private float chartWidth;
	private int chartTop;
	private int chartHeight;
	private int viewWidth;
	private int textHeight;
	private float indicatorTop;
	private float indicatorBottom;
	private int spaceToIndicatorHeight;
	private int topMargin;
	private int baseline;
	private int topPadding;

	private QuoteKlinePacket klinePacket;
	private Stock stock;
	private int indicatorType;
	private KlineHistroyListener histroyListener;
	private KLineSetDialog settingDialog;

	private Handler dataHandler;

	private HistroyTrendDialog trendDialog;

	private QuoteSimpleXR simpleXr;
	private QuoteSimpleXRHK simpleXrHk;
	private ShapeDrawer shapeDrawer;
	private boolean landscape = false;

	private Handler msgHandler;

	private CursorShowListener cursorListener;

	private boolean initialised = true;
	private boolean hasHandler = false;
	private int leftOffset = 0;

	private PaintType paintType = PaintType.NORMAL;
	private int dragMode = 0;

	private PointF downPoint = new PointF();

	/**
	 * 双指缩放变量
	 */
	private float initialPinchSpan;
	private PointF lastPoint = new PointF();

	private float lastScale;

	/**
	 * 绘图锁
	 */
	private boolean drawSuspended = false;

	int cursorPos = 0;
	boolean useLocalData = true;
	ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		// Runs when the setting dialog is submitted, so the new periods are read before redrawing.
		@Override
		public void handleMessage(Message msg) {
			// 指标参数设置提交后重新加载并刷新
			loadIndicatorConfig();
			refreshView();
		}
	};

	int barSpacing = 5;
	int startIndex = -1;
	private float crossX = 0;

	private int textSize = 14;

	private boolean isInitialized = false;
	private Context context = null;
	private float hotAreaLeft;
	private int barCount;
	private int hotAreaWidth;
	private int hotAreaHeight;

	private boolean dataUpdated = false;

	Handler delayHandler = new Handler();
	float downX = 0;
	float downY = 0;
	float touchX = 0;
	Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			// 长按后显示十字光标
			selectedIndex = getIndexAtX(touchX);
			refreshView();
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The case values must match the ids given to the zoom buttons in addZoomButtons: 0 is
			// zoom-out and 1 is zoom-in.
			case 0:// 注意：与按钮的id一致
				moveCursor(20);
				break;
			case 1:// 注意：同上
				moveCursor(19);
				break;
			default:
				break;
			}
		}
	};

	/************** 字段结束 ******************************************************/

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In landscape shape mode, all touches go to the shape drawer and none of the scrolling or
		// cursor handling below runs.
		if (paintType == PaintType.SHAPE && shapeDrawer != null && landscape) {
			return shapeDrawer.handleTouch(event);
		}
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			touchX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			downX = 0;
			downY = 0;
			F10View.atScrollEdge = true;
			delayHandler.removeCallbacks(longPressRunnable);
			if (selectedIndex != 0) {
				refreshView();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a second finger lifts, the cursor is hidden (index 0) and the drag mode is
			// reset.
			selectedIndex = 0;
			dragMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				F10View.atScrollEdge = false;
				initialPinchSpan = getFingerDistance(event);
				// A pinch starts only when the two fingers are more than 200 px apart, so a close
				// two-finger touch never enters pinch mode.
				if (initialPinchSpan > 200) {
					getMidPoint(lastPoint, event);
					dragMode = 2;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				// Moving more than 30 px from the down point cancels a pending long press, so a
				// drag does not also open the cursor.
				if ((Math.abs(event.getX() - downX) > 30) || (Math.abs(event.getY() - downY) > 30)) {
					delayHandler.removeCallbacks(longPressRunnable);
				}
				if (selectedIndex != 0) {
					touchX = event.getX();
				}
				// 滑动方法
				if (selectedIndex == 0) {
					// Drag with no cursor shown scrolls the window. Moving left advances
					// startIndex, and narrower bars take bigger steps when enough bars remain:
					// spacing under 12 moves 3, under 9 moves 4, under 6 moves 6, 3 or less moves
					// 8. Otherwise it falls back to a single step.
					if (useLocalData) {
						if (event.getX() < touchX) {
							touchX = event.getX();
							if (klineItems != null) {
								// Past the end, startIndex is pulled back so the last visibleCount
								// bars fill the view, or to 0 when there are fewer bars than fit.
								if (startIndex + visibleCount < klineItems.size()) {
									if (barSpacing < 12 && startIndex + visibleCount + 3 < klineItems.size()) {
										if (barSpacing < 9 && startIndex + visibleCount + 4 < klineItems.size()) {
											if (barSpacing < 6 && startIndex + visibleCount + 6 < klineItems.size()) {
												if (barSpacing <= 3 && startIndex + visibleCount + 8 < klineItems.size()) {
													startIndex += 8;
												} else {
													startIndex += 6;
												}
											} else {
												startIndex += 4;
											}
										} else {
											startIndex += 3;
										}
									} else {
										startIndex++;
									}
								} else if (klineItems.size() > visibleCount) {
									startIndex = klineItems.size() - visibleCount;
								} else {
									startIndex = 0;
								}
							} else {
								return true;
							}
						} else if (event.getX() > touchX) {
							touchX = event.getX();
							// Dragging right walks startIndex back toward 0 with the same kind of
							// spacing-based steps, never going below 0.
							if (startIndex > 0) {
								if (barSpacing < 12 && startIndex - 3 >= 0) {
									if (barSpacing < 9 && startIndex - 4 >= 0) {
										if (barSpacing <= 6 && startIndex - 6 >= 0) {
											if (barSpacing <= 3 && startIndex - 8 >= 0) {
												startIndex -= 8;
											} else {
												startIndex -= 6;
											}
										} else {
											startIndex -= 4;
										}
									} else {
										startIndex -= 3;
									}
								} else {
									startIndex--;
								}
							} else if (histroyListener != null && dataUpdated) {

								// Once scrolled to the first bar, only one history request is
								// made. dataUpdated has to be set again before the next one can go
								// out.
								dataUpdated = false;

								// 请求更多蜡烛
								if (useLocalData) {
									if (klineItems != null && klineItems.size() > 0) {
										StockKline.Item item = klineItems.get(0);
										histroyListener.onTimeRangeChanged(item.getDate(), item.getTime());
									}
								} else {
									if (klinePacket != null) {
										histroyListener.onHistoryRequested(klinePacket.getCount());
									}
								}
							}
						}
					} else {
						if (event.getX() < touchX) {
							touchX = event.getX();
							if (klinePacket != null) {
								if (startIndex + visibleCount < klinePacket.getCount()) {
									if (barSpacing < 12 && startIndex + visibleCount + 3 < klinePacket.getCount()) {
										if (barSpacing < 9 && startIndex + visibleCount + 4 < klinePacket.getCount()) {
											if (barSpacing < 6 && startIndex + visibleCount + 6 < klinePacket.getCount()) {
												if (barSpacing <= 3 && startIndex + visibleCount + 8 < klinePacket.getCount()) {
													startIndex += 8;
												} else {
													startIndex += 6;
												}
											} else {
												startIndex += 4;
											}
										} else {
											startIndex += 3;
										}
									} else {
										startIndex++;
									}
								}
							} else {
								return true;
							}
						} else if (event.getX() > touchX) {
							touchX = event.getX();
							if (startIndex > 0) {
								if (barSpacing < 12 && startIndex - 3 >= 0) {
									if (barSpacing < 9 && startIndex - 4 >= 0) {
										if (barSpacing <= 6 && startIndex - 6 >= 0) {
											if (barSpacing <= 3 && startIndex - 8 >= 0) {
												startIndex -= 8;
											} else {
												startIndex -= 6;
											}
										} else {
											startIndex -= 4;
										}
									} else {
										startIndex -= 3;
									}
								} else if (startIndex == 1) {

								} else {
									startIndex--;
								}
							}
						}
					}
					refreshView();
				} else {
					if (useLocalData) {
						if (klineItems == null) {
							return true;
						}
						// 移动十字线
						if (!isCursorShown()) {
							return true;
						}
						final float curX = event.getX();
						if (curX >= chartLeft && curX <= chartLeft + chartWidth) {
							// Maps the finger to a one-based bar index. With chartLeft 10,
							// barSpacing 5 and x 40, (40 - 10) / 6 + 1 = 6. This second formula
							// overrides the one above everywhere except the last 2 px.
							selectedIndex = (int) ((curX - chartLeft) * 241 / chartWidth);
						}
						if (curX >= chartLeft && curX < chartLeft + chartWidth - 2) {
							// 计算当前需要显示十字线的index
							selectedIndex = (int) ((curX - chartLeft) / (barSpacing + 1) + 1);
						}
						// Clamps the cursor to the visible bars and to the bars that actually
						// exist after startIndex, so startIndex + selectedIndex - 1 stays a valid
						// index.
						if (selectedIndex > visibleCount) {
							selectedIndex = visibleCount;
						}
						if (startIndex + selectedIndex > klineItems.size() && klineItems.size() > startIndex) {
							selectedIndex = klineItems.size() - startIndex;
						}
					} else {
						if (klinePacket == null) {
							return true;
						}
						// 移动十字线
						if (!isCursorShown()) {
							return true;
						}
						final float curX = event.getX();
						if (curX >= chartLeft && curX <= chartLeft + chartWidth) {
							selectedIndex = (int) ((curX - chartLeft) * 241 / chartWidth);
						}
						if (curX >= chartLeft && curX < chartLeft + chartWidth - 2) {
							// 计算当前需要显示十字线的index
							selectedIndex = (int) ((curX - chartLeft) / (barSpacing + 1) + 1);
						}
						if (selectedIndex > visibleCount) {
							selectedIndex = visibleCount;
						}
						if (startIndex + selectedIndex > klinePacket.getCount() && klinePacket.getCount() > startIndex) {
							selectedIndex = klinePacket.getCount() - startIndex;
						}
					}
					refreshView();
				}
			} else if (event.getPointerCount() == 2) {
				if (dragMode == 1) {
					// 19 and 20 are the values of KeyEvent.KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN,
					// which is how moveCursor is told the zoom direction.
					if ((event.getX() - downPoint.x) > Tool.dpToPx(10) || (event.getY() - downPoint.y) > Tool.dpToPx(10)) {
						downPoint.set(event.getX(), event.getY());
						onTouchZoomStep(19, event);

					} else if ((event.getX() - downPoint.x) < -Tool.dpToPx(10) || (event.getY() - downPoint.y) < -Tool.dpToPx(10)) {
						downPoint.set(event.getX(), event.getY());
						onTouchZoomStep(20, event);
					}
				} else if (dragMode == 2) {
					final float distance = getFingerDistance(event);
					if (distance > 200) {
						// Zooms only when the span has changed by more than 5% from where the
						// pinch began. Zooming out also needs cursorPos to be a multiple of 10.
						pinchScale = distance / initialPinchSpan;
						if (pinchScale > 1.05) {
							onTouchZoomStep(19, event);
						} else if (pinchScale < 0.95) {
							if (cursorPos % 10 == 0)
								onTouchZoomStep(20, event);
						}
					}
				}
			}
			break;
		}
		return true;
	}

	public void setPeriodLinearLayout(final LinearLayout periodLayout) {
	}

	public void showSettingDialog() {
		// The dialog is created and sized once, then reused. A second call while it is showing
		// returns without doing anything.
		if (settingDialog == null) {
			settingDialog = new KLineSetDialog(context);
			final Window window = settingDialog.getWindow();
			final WindowManager.LayoutParams params = window.getAttributes();
			window.setGravity(Gravity.CENTER);
			final int width = getContext().getResources().getDimensionPixelSize(R.dimen.kline_setting_dialog_width);
			final int height = getContext().getResources().getDimensionPixelSize(R.dimen.kline_setting_dialog_height);
			params.height = width;
			params.width = height;
			window.setAttributes(params);
		} else {
			if (settingDialog.isShowing()) {
				return;
			}
		}
		settingDialog.setChangeHandler(dataHandler);
		settingDialog.setSubmitHandler(handler);
		settingDialog.show();
	}

	protected boolean isInTouchArea(float x, float y) {
		return (x > hotAreaLeft && x < hotAreaLeft + hotAreaWidth)
				|| (y > barCount && y < barCount + hotAreaHeight)
				|| (x >= crossX - 50 && x <= crossX + 50);
	}

	private int getIndexAtX(final float x) {
		int curIndex = (int) ((x - chartLeft) / (barSpacing + 1) + 1);
		if (curIndex > visibleCount) {
			curIndex = visibleCount;
		}
		if (useLocalData) {
			// Same clamping as the drag path. It reads klineItems or klinePacket according to
			// useLocalData, and that source must be non-null.
			if (startIndex + curIndex > klineItems.size() && klineItems.size() > startIndex) {
				curIndex = klineItems.size() - startIndex;
			}
		} else {
			if (startIndex + curIndex > klinePacket.getCount() && klinePacket.getCount() > startIndex) {
				curIndex = klinePacket.getCount() - startIndex;
			}
		}
		return curIndex;
	}

	private boolean isInMainChart(float x, float y) {
		return x > chartLeft && x < chartLeft + chartWidth
				&& y > chartTop && y < chartTop + chartHeight;
	}

	private boolean isInSubChart(float x, float y) {
		return x > indicatorTop && x < indicatorTop + viewWidth
				&& y > indicatorBottom && y < indicatorBottom + spaceToIndicatorHeight;
	}

	public void setZhiBiaoType(int type) {
		// Takes the absolute value and wraps it into 0..13, so -15 becomes 1. Integer.MIN_VALUE
		// stays negative after the sign flip and ends up as -2.
		indicatorType = type < 0 ? (0 - type) : type;
		indicatorType %= 14;
	}

	public void setZhiBiaoTypeX(int cur) {
		setHasShowAmount(false);
		indicatorType = cur;
		refreshView();
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		boolean bool = false;
		// Only purely horizontal or purely vertical trackball motion moves the cursor. Diagonal
		// motion goes to the default handling, and only horizontal motion invalidates here.
		if (y == 0) {
			if (x > 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_RIGHT);
			} else if (x < 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_LEFT);
			}
			invalidate();
			bool = true;
		} else if (x == 0) {
			if (y < 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_UP);
			} else if (y > 0) {
				moveCursor(KeyEvent.KEYCODE_DPAD_DOWN);
			}
			bool = true;
		} else {
			bool = super.onTrackballEvent(event);
		}
		return bool;
	}

	/**
	 * selectedIndex is one-based, and 0 always means no cursor.
	 */
	public boolean isCursorShown() {
		return selectedIndex != 0;
	}

	public void showTrendDialog(int index) {
		if (trendDialog == null) {
			trendDialog = new HistroyTrendDialog(context);
		} else {
			if (trendDialog.isShowing()) {
				return;
			}
		}
		trendDialog.setHandler(dataHandler);
		trendDialog.setStock(stock);

		// Shows the last page of bars. With count 100 and visibleCount 60, startIndex is 41, and
		// index 50 gives a one-based selectedIndex of 10. This needs klinePacket and stock to be
		// non-null.
		startIndex = klinePacket.getCount() - visibleCount + 1;
		if (startIndex < 0) {
			startIndex = 0;
		}
		selectedIndex = index - startIndex + 1;
		stock.setPrevClosePrice(klinePacket.getPreviousClose());
		stock.setNewPrice(klinePacket.getCloseAt(selectedIndex));
		trendDialog.show();
	}

	public void scrollTrend(short key, int direction) {
		if (!useLocalData) {
			if (direction == -1) {
				moveCursor(KeyEvent.KEYCODE_DPAD_LEFT);
			} else if (direction == 1) {
				moveCursor(KeyEvent.KEYCODE_DPAD_RIGHT);
			}
			// Turns the one-based cursor into a packet position.
			klinePacket.setPosition(startIndex + selectedIndex - 1);
			long date = klinePacket.getCurrentAmount();
			// Large values are folded: 1234567890 / 10000 = 123456, plus 19900000 gives 20023456.
			// findDateIndex folds its values the same way, so the two stay comparable.
			if (date > 100000000L) {
				date = date / 10000L + 19900000L;
			}

			QuoteHisTrendPacket trendPacket = new QuoteHisTrendPacket();
			// A request is sent only when the folded value changes, so scrolling within the same
			// bar does not resend.
			if (trendDialog.getTrendTime() != date) {
				trendDialog.setTrendTime(date);
				trendPacket.setRequestDate((int) date);
				trendPacket.setCodeInfo(stock.getCodeInfo());
				MacsNetManager.sendBizPacket(trendPacket, dataHandler);
			}
		}
	}

	public void setHistroyTrendData(QuoteHisTrendPacket packet) {
		trendDialog.updateTrend(packet);
	}

	public void setDrawLock(final boolean lock) {
		drawSuspended = lock;
	}

	/**
	 * 设置需要使用的XR数据，以便后续复权等使用
	 *
	 * @param packet xr数据
	 */
	public void setXRData(QuoteSimpleXR packet) {
		simpleXr = packet;
	}

	public boolean hasXRData() {
		return simpleXr != null;
	}

	/**
	 * 设置需要使用的港股XR数据，以便后续复权等使用
	 *
	 * @param packet xr数据
	 */
	public void setXRHKData(QuoteSimpleXRHK packet) {
		simpleXrHk = packet;
	}

	public boolean hasXRHKData() {
		return simpleXrHk != null;
	}

	/**
	 * 应用对应的复权
	 *
	 * @param type 0 前复权，1 后复权，2 带参数复权，3 取消复权
	 */
	public void applyIndicatorOp(int type, int caculateType) {
		// Without any XR data this does nothing. When both kinds are set, the non-HK data takes
		// precedence. An unknown type leaves the packet unchanged but still refreshes.
		if (simpleXr != null || simpleXrHk != null) {
			if (simpleXr != null) {
				switch (type) {
				case 0:
					klinePacket.forwardAdjust(simpleXr);
					break;
				case 1:
					klinePacket.backwardAdjust(simpleXr);
					break;
				case 2:
					klinePacket.backwardAdjustFrom(simpleXr, caculateType);
					break;
				case 3:
					klinePacket.cancelAdjust();
					break;
				}
			} else {
				switch (type) {
				case 0:
					klinePacket.forwardAdjustHk(simpleXrHk);
					break;
				case 1:
					klinePacket.backwardAdjustHk(simpleXrHk);
					break;
				case 2:
					klinePacket.backwardAdjustHkFrom(simpleXrHk, caculateType);
					break;
				case 3:
					klinePacket.cancelAdjust();
					break;
				}
			}
			refreshView();
		}
	}



	public void loadIndicatorConfig() {
		// 这里增加指标参数的获取
		final RuntimeConfig config = WinnerApplication.getInstance().getRuntimeConfig();
		// These setters are static, so the periods apply to every QuoteKlinePacket. Only the
		// current packet is recalculated here.
		QuoteKlinePacket.setMaPeriods(new int[]{config.getConfigInt("kline_set_ma1"),
				config.getConfigInt("kline_set_ma2"), config.getConfigInt("kline_set_ma3"),
				config.getConfigInt("kline_set_ma4"), config.getConfigInt("kline_set_ma5"),
				config.getConfigInt("kline_set_ma6"), config.getConfigInt("kline_set_ma7"),
				config.getConfigInt("kline_set_ma8")});
		QuoteKlinePacket.setMacdPeriods(new int[]{config.getConfigInt("kline_index_macd1"),
				config.getConfigInt("kline_index_macd2"), config.getConfigInt("kline_index_macd3"),});
		QuoteKlinePacket.setRsiPeriods(new int[]{config.getConfigInt("kline_index_rsi1"),
				config.getConfigInt("kline_index_rsi2"),});
		QuoteKlinePacket.setWrPeriods(new int[]{config.getConfigInt("kline_index_wr1"),});
		QuoteKlinePacket.setKdjPeriods(new int[]{config.getConfigInt("kline_index_kdj1"),
				config.getConfigInt("kline_index_kdj2"), config.getConfigInt("kline_index_kdj3"),});
		QuoteKlinePacket.setPsyPeriods(new int[]{config.getConfigInt("kline_index_psy1"),
				config.getConfigInt("kline_index_psy2"),});
		QuoteKlinePacket.setBiasPeriods(new int[]{config.getConfigInt("kline_index_bias1"),
				config.getConfigInt("kline_index_bias2"), config.getConfigInt("kline_index_bias3"),});
		QuoteKlinePacket.setVolhsPeriods(new int[]{config.getConfigInt("kline_index_volhs1"),
				config.getConfigInt("kline_index_volhs2"),});
		QuoteKlinePacket.setBollPeriods(new int[]{config.getConfigInt("kline_index_boll1"),
				config.getConfigInt("kline_index_boll2"),});
		QuoteKlinePacket.setDmaPeriods(new int[]{config.getConfigInt("kline_index_dma1"),
				config.getConfigInt("kline_index_dma2"), config.getConfigInt("kline_index_dma3"),});
		QuoteKlinePacket.setVrPeriods(new int[]{config.getConfigInt("kline_index_vr1"),});
		QuoteKlinePacket.setDmiPeriods(new int[]{config.getConfigInt("kline_index_dmi1"),
				config.getConfigInt("kline_index_dmi2"),});
		QuoteKlinePacket.setCciPeriods(new int[]{config.getConfigInt("kline_index_cci1"),});
		QuoteKlinePacket.setSarPeriods(new int[]{config.getConfigInt("kline_set_sar1"),
				config.getConfigInt("kline_set_sar2"), config.getConfigInt("kline_set_sar3"),});
		if (klinePacket != null) {
			klinePacket.recalcIndicators();
		}
	}

	public void clearZoomButtonsFlag() {
		isInitialized = false;
	}

	public void addZoomButtons() {

		final ViewParent viewParent = getParent();
		// Runs once per parent until clearZoomButtonsFlag resets the flag, and only inside an
		// AbsoluteLayout.
		if (!isInitialized && viewParent instanceof AbsoluteLayout) {
			final AbsoluteLayout layout = (AbsoluteLayout) viewParent;
			int x = getWidth() - Tool.dpToPx(62);
			// The height after margins and text is split into LINE_COUNT + 2 = 5 equal bands.
			spaceToIndicatorHeight = (getHeight() - topMargin - baseline - topPadding - textHeight) / (LINE_COUNT + 2);
			int y = getHeight() - spaceToIndicatorHeight * (LINE_COUNT - 1) - textHeight - topPadding - Tool.dpToPx(29) - baseline;
			final AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
			if (zoomOutButton == null) { // 添加缩小button
				zoomOutButton = new ImageButton(getContext());
				zoomOutButton.setImageResource(R.drawable.zoom_out);
				zoomOutButton.setBackgroundResource(android.R.color.transparent);
				zoomOutButton.setPadding(5, 5, 5, 5);
				zoomOutButton.setId(0); // 注意：这里的id与处理函数相关(0/1)
				zoomOutButton.setOnClickListener(clickListener);
			} else {
				// The existing button is removed before it is re-added, because Android rejects
				// adding a view that already has a parent.
				layout.removeView(zoomOutButton);
			}
			zoomOutButton.setLayoutParams(layoutParams);
			layout.addView(zoomOutButton);

			// The zoom-in button sits 30 dp to the right of the zoom-out button, on the same row.
			x += Tool.dpToPx(30);
			final AbsoluteLayout.LayoutParams layoutParams2 = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT,
					AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
			if (zoomInButton == null) { // 添加放大button
				zoomInButton = new ImageButton(getContext());
				zoomInButton.setImageResource(R.drawable.zoom_in);
				zoomInButton.setBackgroundResource(android.R.color.transparent);
				zoomInButton.setPadding(5, 5, 5, 5);
				zoomInButton.setId(1); // 注意：id与btn信息一致
				zoomInButton.setOnClickListener(clickListener);
			} else {
				layout.removeView(zoomInButton);
			}
			zoomInButton.setLayoutParams(layoutParams2);
			layout.addView(zoomInButton);

			isInitialized = true;
		}
	}

	@Override
	public void updateTrend(Stock stock, List<Byte> timeData) {
	}

	@Override
	public void updateFields(Stock stock, QuoteFieldsPacket packet) {
		// Kind 2 takes buy-1, every other kind takes sell-2, and both are scaled by 10000.
		if (stock.getCodeInfo().getKind() == 2) {
			lastScale = packet.getBuy1Price() * 10000.0f;
		} else {
			lastScale = packet.getSell2Price() * 10000.0f;
		}
	}

	@Override
	public void updateRealTime(Stock stock, QuoteRealTimePacket packet) {
	}

	@Override
	public void updateFromBundle(Stock stock, Bundle bundle) {
	}

	@Override
	public void showNoData() {
	}

	@Override
	public void setReceiveAutoData(boolean receiveAutoData) {
	}

	/**
	 * 查找历史K线中的日期
	 *
	 * @param date
	 *            需要查询的日期
	 * @return 若找到则为 >=0 ， 若没找到，而需要历史时间，则返回-1，若需要当天以后的日期的时
	 * 		   间，则返-2， 若找不到则返回-3
	 */
	public int findDateIndex(final int date) {
		if (klinePacket != null) {
			for (int i = 0; i < klinePacket.getCount(); i++) {
				long dateK = klinePacket.getAmountAt(i);
				// Values above 9 digits are folded the same way as in scrollTrend. The scan relies
				// on ascending order, since it reports -1 as soon as the date is before the first
				// entry.
				if (dateK / 100000000 > 0) {
					dateK = dateK / 10000 + 19900000;
				}
				if (i == 0 && date < dateK) {
					return -1;
				}
				if (date == dateK) {
					return i;
				}
				// -2 can only come from the last entry, once every earlier entry has been passed.
				if (i == klinePacket.getCount() - 1 && date > dateK) {
					return -2;
				}
			}
			return -3;
		}
		// With no packet loaded, the result is -1, the same as a date before the data.
		return -1;
	}

	/**
	 * 初始化文本信息
	 */
	private void initTextMetrics() {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		paint.setTypeface(DEFAULT_TYPEFACE);
		if (hasHandler) {
			// The left margin is reserved only in landscape: the width of "999.99" plus 7 px.
			leftOffset = (int) paint.measureText("999.99") + 7;
		} else {
			leftOffset = 0;
		}
	}

	private int fitTextSize(String str, String textAscent) {
		int fontSize = textSize;
		int fitWidth = "999.99".length();
		int currTextSize = str.length();
		if (str.length() < textAscent.length()) {
			currTextSize = textAscent.length();
		}
		// Shrinks the font in proportion once the longer string goes past 6 characters. At
		// textSize 14, an 8-character string gets 14 * 6 / 8 = 10.
		float ratio = (float) currTextSize / fitWidth;
		if (ratio > 1.0f) {
			fontSize = (int) ((float) (textSize * fitWidth) / currTextSize);
		}
		return fontSize;
	}

	public long getCurrentDate() {
		// The same one-based to zero-based conversion as in scrollTrend. It needs klinePacket.
		return klinePacket.getAmountAt(startIndex + selectedIndex - 1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stops the parent from intercepting, so horizontal drags reach the chart instead of a
		// scrolling container.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	public void setHasShowAmount(boolean bool) {
		initialised = bool;
	}

	public void setLand(boolean islandScape) {
		hasHandler = islandScape;
		// Left alignment is the opposite of landscape.
		isLeftAligned = true ^ hasHandler;
	}

	public void setMsgHandler(Handler handler) {
		this.msgHandler = handler;
	}

	public void setCursorShowListener(CursorShowListener cursorShowListener) {
		this.cursorListener = cursorShowListener;
	}
}
