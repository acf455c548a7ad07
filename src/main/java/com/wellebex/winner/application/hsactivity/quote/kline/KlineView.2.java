package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.application.hsactivity.quote.main.view.ShapeDrawer;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;
import java.util.ArrayList;
import java.util.List;

public class KlineView extends View implements ColligateComponent, IBSUpdateView {

	public static final int INVALID_PRICE = 9999;
	public static final int EMPTY_FLAG = 9998;
	public static final int INVALID_AMOUNT = 9997;
	public static final int FOURTH_SENTINEL = 9996;
	public static final int FIFTH_SENTINEL = 9995;
	public static final int INVALID_OPEN_INTEREST = 9994;

	public static final int ACTION_RESET = 0;
	public static final int ACTION_APPEND = 1;
	public static final int ACTION_REPLACE = 2;

	public static final short DEFAULT_BAR_COUNT = 1000;

	public static final String KEY_OPEN_PRICE = "openPrice";
	public static final String KEY_OPEN_PRICE_COLOR = "openPriceColor";
	public static final String KEY_MAX_PRICE = "maxPrice";

	public static final String RANGE_KEY = "range";
	public static final String KEY_RANGE_COLOR = "rangeColor";
	public static final String KEY_MONEY = "money";
	
	private static final String[] INFO_LABELS = { "时间", "开盘", "最高", "最低", "收盘", "涨跌幅", "成交量", "成交额"};

	public static final Typeface DEFAULT_TYPEFACE = Typeface.create(
			Typeface.DEFAULT, Typeface.NORMAL);
	public static int klineType = 6;

	int maEnabled;
	int expmaEnabled;
	int sarEnabled;
	int bollEnabled;
	int pubuEnabled;
	public int selectedIndex;
	private Stock stock;
	private int visibleCount;
	private float indicatorTop;
	private float indicatorBottom;
	private int viewWidth;
	private int textHeight;
	private int vrEnabled;
	private int obvEnabled;
	private QuoteKlinePacket klinePacket;
	private ShapeDrawer shapeDrawer;
	float mainChartBottom;
	float indicatorY;
	private Handler handler3;
	private float charWidth;
	private int chartHeight;
	private int topMargin;
	private int chartHeight2;
	private String cuttentIndicator2;
	private int spaceToIndicatorHeight;
	private int baseline;
	private int leftOffset;
	private Bitmap selectedRedPoint;
	private float redPoint_left;
	private int redPoint_top;
	private int redPoint_w;
	private int redPoint_h;
	public boolean isLeftAligned = true;
	Paint paint = new Paint();
	private boolean initialized = true;
	private int clipOffset = 0;
	private PaintType paintType = PaintType.NORMAL;
	int hitIndex1 = 0;
	int hitIndex3 = 0;
	String currentIndicator = "";
	boolean useLocalData = true;
	ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();
	int k_spacing = 5;
	int startIndex = -1;
	private float crossX = 0.0F;
	private int textSize = 14;
	private int infoTextSize = 30;
	private int fenshiDataWidth = 80;
	private boolean drawSuspended = false;
	float maxPrice = 0.0F;
	float minPrice = 0.0F;
	private boolean landscape = false;
	float touchX = 0.0F;

	public enum PaintType {
		NORMAL,
		SHAPE
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 持有一份数据在本地进行显示
		if (true == useLocalData) {
			if(drawSuspended){
				// 停止绘制
			} else {
				// 初始化绘图类
				if (null == klineItems) {
					klineItems = new ArrayList<StockKline.Item>();
				}
				if (null == klinePacket) {
					klinePacket = new QuoteKlinePacket();
				}
				final int left = 0;
				final int top = 0;
				final int w = getWidth();
				viewWidth = w;
				leftOffset = 0;

				// 绘制背景矩形
				paint.setTextSize(textSize);
				paint.setTypeface(DEFAULT_TYPEFACE);
				paint.setAntiAlias(true);
				fillRect(canvas, paint, left, top, w, getHeight());
				
				// 计算各区域高度
				final int available = getHeight() - topMargin - baseline - leftOffset;
				// Heights come from a fixed 566-unit layout: 120 units for the lower indicator and
				// 320 for the main chart. Multiplying before dividing keeps integer precision. For
				// example, available = 1000 gives 120000 / 566 = 212 and 320000 / 566 = 565.
				spaceToIndicatorHeight = (available * 120 / 566);
				
				chartHeight2 = spaceToIndicatorHeight;
				// Only one of the two heights survives. When initialized is true, chartHeight2
				// keeps the 120-unit share and spaceToIndicatorHeight becomes 0. When it is false,
				// chartHeight2 is 0, so the lower indicator gets no height.
				if (initialized == true) {
					spaceToIndicatorHeight = 0;
				} else {
					chartHeight2 = 0;
				}
				
				// 主图区域
				chartHeight = (available * 320 / 566);
				
				mainChartBottom = top + topMargin + chartHeight;

				// 绘制主图指标
				drawIndicators(hitIndex1, left, top, canvas);
				// 绘制最高、最低价格标签
				drawHighLowLabels(left, top + topMargin, canvas);
				// 绘制下方指标

				indicatorY = mainChartBottom + chartHeight2;
				drawIndicators2(left, top, w, canvas);
				
				if (initialized == false) {
					indicatorTop = 0;
					indicatorBottom = top + topMargin + chartHeight + baseline
							+ chartHeight2 + leftOffset;
				}

				drawIndicator(left, top + topMargin + chartHeight + baseline
						+ chartHeight2 + leftOffset, w, chartHeight2, canvas, paint);

				// 绘制日期标签
				drawDateLabels(left, textHeight + top + chartHeight + chartHeight2,
						w, leftOffset, canvas, paint);

				// 十字光标效果（手指触摸时）：绘制单根K线对应的价格标签和横竖线
				if (selectedIndex > 0) {
					// 如果有十字线
					paint.setColor(ColorUtils.getStrongQuoteColor());
					// selectedIndex is 1-based and counts from the first visible bar. The line
					// sits at the centre of that bar's slot. For example, with k_spacing 5 and
					// selectedIndex 3, x = 2 * 6 + 6 / 2 = 15.
					int code = (selectedIndex - 1) * (k_spacing + 1) + left
							+ (k_spacing + 1) / 2;
					crossX = code;
					paint.setStrokeWidth(1f);
					canvas.drawLine(code, top + topMargin + 1, code, getHeight(),
							paint);
					// Converts the 1-based visible position to an absolute list index.
					float yy = (float) klineItems.get(startIndex
							+ selectedIndex - 1).getClose();
					// maxPrice maps to the top of the main chart and minPrice to its bottom,
					// chartHeight pixels lower. If the two are equal, the float divisor is zero.
					// The result is then infinity or NaN, and the int cast turns it into
					// Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
					canvas.drawLine(1, (int) (top + topMargin + chartHeight
							* (maxPrice - yy) / (maxPrice - minPrice)), left + w
							- 2, (int) (top + topMargin + chartHeight
							* (maxPrice - yy) / (maxPrice - minPrice)), paint);
					int redPointY = (int) (top + topMargin + chartHeight
							* (maxPrice - yy) / (maxPrice - minPrice));
					// 画红色选中点
					selectedRedPoint = getRedpointBitmap();
					redPoint_left = crossX - crossX - selectedRedPoint
							.getWidth() / 2.0f;
					redPoint_top = redPointY - selectedRedPoint
							.getHeight() / 2;
					redPoint_w = selectedRedPoint.getWidth();
					redPoint_h = selectedRedPoint.getHeight();
					canvas.drawBitmap(selectedRedPoint, crossX
							- selectedRedPoint.getWidth() / 2.0f, redPointY
							- selectedRedPoint.getHeight() / 2.0f, paint);
					if (redPointY < top + topMargin) {
						int minTop = top + topMargin;
					}
					// The formatted price is stored for drawInfoPanel, which prints it as its
					// first line. It must be set before the panel is drawn below.
					cuttentIndicator2 =  QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(yy);
				}
 
				// 绘制十字线时绘制K线详情
				if (selectedIndex != 0
						&& klineItems.size() > 0) {
					drawInfoPanel(canvas, selectedIndex);
				}
				if ( paintType == PaintType.SHAPE && shapeDrawer != null &&  landscape) {

					float clipLeft = left;
					float clipTop = top + topMargin;
					float clipRight = w;
					float clipHeight = chartHeight;
					if (isLeftAligned == false) {
						clipLeft = clipLeft + clipOffset;
						clipRight = clipRight - clipOffset;
					}

					// Clipping keeps the shape drawer inside the main chart, and restore undoes
					// the clip for later drawing. The third argument works out to w when
					// isLeftAligned is false. For example, w 480 and clipOffset 20 give a clip
					// from x 20 to x 480.
					canvas.save();
					canvas.clipRect(clipLeft, clipTop, clipRight + clipLeft,
							clipHeight + clipTop);
					shapeDrawer.drawShape(canvas);
					canvas.restore();
				}
			}
		} else if (!drawSuspended && null != stock) {
			// 绘制K线等指标
			// 初始化绘图类
			if (null == klinePacket) {
				klinePacket = new QuoteKlinePacket();
			}
			final int left = 0;
			final int top = 0;
			final int w = getWidth();
			viewWidth = w;
			leftOffset = 0;

			// 绘制背景矩形
			paint.setTextSize(textSize);
			paint.setTypeface(DEFAULT_TYPEFACE);
			paint.setAntiAlias(true);
			fillRect(canvas, paint, left, top, w, getHeight());
			
			// 计算各区域高度
			final int availableFinally = getHeight() - topMargin - baseline - leftOffset;
			spaceToIndicatorHeight = (availableFinally * 120 / 566);
			
			chartHeight2 = spaceToIndicatorHeight;
			if (initialized == true) {
				spaceToIndicatorHeight = 0;
			} else {
				chartHeight2 = 0;
			}
			
			// 主图区域
			chartHeight = (availableFinally * 320 / 566);
			
			mainChartBottom = top + topMargin + chartHeight;

			// 绘制主图指标
			drawIndicators(hitIndex1, left, top, canvas);
			// 绘制最高、最低价格标签
			this.drawHighLowLabels(left, top + topMargin, canvas);
			// 绘制下方指标

			indicatorY = mainChartBottom + chartHeight2;

			List<String> listIndicator2 = new ArrayList<String>();
			
			// The config values are read and parsed on every draw. Integer.parseInt throws
			// NumberFormatException on a null or non-numeric value.
			vrEnabled = Integer
					.parseInt(WinnerApplication.getInstance().getRuntimeConfig()
							.getConfigValue("vr"));
			obvEnabled = Integer
					.parseInt(WinnerApplication.getInstance().getRuntimeConfig()
							.getConfigValue("obv"));
			
			// When both are enabled, the parity of hitIndex3 decides: odd draws VR, even draws
			// OBV. A negative odd hitIndex3 gives a remainder of -1, so it falls to OBV.
			if(vrEnabled == 1 && obvEnabled == 1){
				if(hitIndex3 % 2 == 1)
					drawVrIndex(left, top + topMargin + chartHeight, w, chartHeight2
							- topMargin, canvas, paint);
				else
					drawObvIndex(left, top + topMargin + chartHeight, w, chartHeight2
							- topMargin, canvas, paint);
			}else if(vrEnabled == 1){
				drawVrIndex(left, top + topMargin + chartHeight, w, chartHeight2
						- topMargin, canvas, paint);
			}else if(obvEnabled == 1){
				drawObvIndex(left, top + topMargin + chartHeight, w, chartHeight2
						- topMargin, canvas, paint);
			}

			if (initialized == false) {
				indicatorTop = 0;
				indicatorBottom = top + topMargin + chartHeight + baseline
						+ chartHeight2 + leftOffset;
			}

			drawIndicator(left, top + topMargin + chartHeight + baseline
					+ chartHeight2 + leftOffset, w, chartHeight2, canvas,
					paint);

			// 绘制日期标签
			drawDateLabels(left, top + topMargin + chartHeight + chartHeight2
					- topMargin, w, leftOffset, canvas, paint);

			// 十字光标效果（手指触摸时）：绘制单根K线对应的价格标签和横竖线
			if (selectedIndex > 0) {
				// 如果有十字线
				paint.setColor(Color.WHITE);
				int code = (selectedIndex - 1) * (k_spacing + 1) + left
						+ (k_spacing + 1) / 2;
				crossX = code;
				paint.setStrokeWidth(1f);
				canvas.drawLine(code, top + topMargin + 1, code, getHeight(),
						paint);

				// In this branch the close comes from klinePacket rather than klineItems. The
				// index is the same startIndex + selectedIndex - 1.
				float yy = klinePacket.getCloseAt(startIndex + selectedIndex - 1);
				canvas.drawLine(1, (int) (top + topMargin + chartHeight
						* (maxPrice - yy) / (maxPrice - minPrice)), left + w
						- 2, (int) (top + topMargin + chartHeight
						* (maxPrice - yy) / (maxPrice - minPrice)), paint);
				int redPointY = (int) (top + topMargin + chartHeight
						* (maxPrice - yy) / (maxPrice - minPrice));
				// 画红色选中点
				selectedRedPoint = getRedpointBitmap();
				redPoint_left = crossX - crossX - selectedRedPoint
						.getWidth() / 2.0f;
				redPoint_top = redPointY - selectedRedPoint
						.getHeight() / 2;
				redPoint_w = selectedRedPoint.getWidth();
				redPoint_h = selectedRedPoint.getHeight();
				canvas.drawBitmap(selectedRedPoint, crossX
						- selectedRedPoint.getWidth() / 2.0f, redPointY
						- selectedRedPoint.getHeight() / 2.0f, paint);
				if (redPointY < top + topMargin) {
					int minTop = top + topMargin;
				}
				cuttentIndicator2 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(yy);
			}
			
			// 绘制十字线时绘制K线详情
			if (selectedIndex != 0
					&& klinePacket.getCount() > 0) {
				drawInfoPanel2(canvas, selectedIndex);					
			}
			if ( paintType == PaintType.SHAPE && shapeDrawer != null &&  landscape) {
				float clipLeft = left;
				float clipTop = top + topMargin;
				float clipRight = w;
				float clipHeight = chartHeight;
				if (isLeftAligned == false) {
					clipLeft = clipLeft + clipOffset;
					clipRight = clipRight - clipOffset;
				}
				canvas.save();
				canvas.clipRect(clipLeft, clipTop, clipRight + clipLeft,
						clipHeight + clipTop);
				shapeDrawer.drawShape(canvas);
				canvas.restore();
			}
		}
	}

	/**
	 * klineType is static, so the period is shared by every KlineView instance.
	 */
	public void setPeriod(short basic_period) {
			klineType = basic_period;
	}
	
	/**
	 * 获取指定位置的价格：特定代码在16、128、144周期下取getOpenInterestAt，其他取收盘价
	 * 
	 * @param index
	 * @return
	 */
	private float getPrice(int index) {
		// Only derivative codes at periods 16, 128 or 144 use open interest; every other case uses
		// the close.
		if( (Tool.isDerivative(stock.getCodeInfo()))){
			if(klineType == 16 || klineType == 128 || klineType == 144) {
				return klinePacket.getOpenInterestAt(index);
			}
		}
		return klinePacket.getCloseAt(index);
	}
	
	/**
	 * 当前K线数据的涨跌幅，第一根K线相对开盘价计算
	 *            0<=selectedIndex<klineItems.size()
	 * @return 涨跌幅（百分比）
	 */
	public double getChangePercent(int selectedIndex) {
		double changePercent = 0.0D;
		
		if (true == useLocalData) {
			if(selectedIndex  >= 0 && selectedIndex  < klineItems.size() ){
				if (selectedIndex  > 0) {
					// A non-positive previous close yields 0 instead of dividing by it.
					if ((double)klineItems.get(selectedIndex-1).getClose() <= 0.0D) {
						changePercent = 0.0D;
					} else {
						changePercent = (double)klineItems.get(selectedIndex).getClose() * 10000D / (double)klineItems.get(selectedIndex - 1).getClose() - 10000D;
					}
				} else if (selectedIndex  == 0) {
					// The first bar has no previous close, so it is measured against its own open.
					changePercent = (double)klineItems.get(selectedIndex).getClose() * 10000D / (double)klineItems.get(selectedIndex ).getOpen() - 10000D;
				}
				changePercent =changePercent/100.0D;
			}
			
		} else {
			if (selectedIndex >= 0 && selectedIndex < klinePacket.getCount()) {
				if (selectedIndex  > 0) {
					if ((double)(getPrice(selectedIndex-1)) <= 0.0D) {
						changePercent = 0.0D;
					} else {
						changePercent = klinePacket.getCloseAt(selectedIndex) * 10000D / (double)klinePacket.getCloseAt(selectedIndex - 1) - 10000D;
					}
				} else if (selectedIndex  == 0) {
					// In packet mode the first bar is measured against the packet's current open.
					changePercent = klinePacket.getCloseAt(selectedIndex) * 10000D / (double) klinePacket.getCurrentOpen() - 10000D;
				}
				changePercent =changePercent/100.0D;
			}
		}
		
		return changePercent;
	}

	/**
	 * 绘制主图指标及网格
	 * 
	 * @param cycle
	 *            按已开启指标数取模，决定绘制哪一个指标
	 * @param left
	 * @param top
	 * @param canvas
	 */
	public void drawIndicators(int cycle, int left, int top, Canvas canvas) {
		int indicatorCount = 0;
		indicatorCount = maEnabled + expmaEnabled + sarEnabled
				+ bollEnabled + pubuEnabled;
		List<String> str = new ArrayList<String>();
		if (maEnabled == 1) {
			str.add("MA");
		}
		if (expmaEnabled == 1) {
			str.add("EXPMA");
		}
		if (sarEnabled == 1) {
			str.add("SAR");
		}
		if (bollEnabled == 1) {
			str.add("BOLL");
		}
		if (pubuEnabled == 1) {
			str.add("PUBU");
		}
		
		// 指定每屏幕能显示多少根K线
		visibleCount = viewWidth / (k_spacing + 1);
		// startIndex of -1 means "not chosen yet". It is set once so the last visibleCount bars
		// are shown, and it stays put until something resets it to -1.
		if (-1 == startIndex) {
			if (klineItems.size() - visibleCount > 0) {
				startIndex = klineItems.size() - visibleCount;
			} else {
				startIndex = 0;
			}
		}

		// maxPrice and minPrice are recomputed here, and the crosshair code in onDraw maps prices
		// to y with them. So drawIndicators must run before the crosshair is drawn.
		maxPrice = get53MaxPrice();
		minPrice = get53MinPrice();

		
		if (indicatorCount > 0) {

			// str holds the enabled names in the fixed order MA, EXPMA, SAR, BOLL, PUBU, and the
			// cycle picks a position in that list. The name at position k can only be the k-th
			// entry of that order or a later one, so each case tests just those names. For
			// example, with only SAR and PUBU enabled, cycle 3 gives 3 % 2 = 1, which selects
			// PUBU. The enable flags must be 0 or 1, because any other value raises indicatorCount
			// without adding a name.
			switch (cycle % indicatorCount) {
			case 0:
				if ("MA".equals(str.get(0))) {
					currentIndicator = "MA";
					drawMaValues(left, top + (topMargin - textHeight * 2)
							/ 2, viewWidth, textHeight * 2, canvas, paint);
				}
				if ("EXPMA".equals(str.get(0))) {
					currentIndicator = "EXPMA";
					drawEmaIndicator(left, top + (topMargin - textHeight * 2)
							/ 2, viewWidth, chartHeight, canvas, paint);
				}
				if ("SAR".equals(str.get(0))) {
					currentIndicator = "SAR";
					drawSar(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("BOLL".equals(str.get(0))) {
					currentIndicator = "BOLL";
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(0))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 1:
				if ("EXPMA".equals(str.get(1))) {
					currentIndicator = "EXPMA";
					drawEmaIndicator(left, top + (topMargin - textHeight * 2)
							/ 2, viewWidth, chartHeight, canvas, paint);
				}
				if ("SAR".equals(str.get(1))) {
					currentIndicator = "SAR";
					drawSar(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("BOLL".equals(str.get(1))) {
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(1))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 2:
				if ("SAR".equals(str.get(2))) {
					currentIndicator = "SAR";
					drawSar(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("BOLL".equals(str.get(2))) {
					currentIndicator = "BOLL";
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(2))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 3:
				if ("BOLL".equals(str.get(3))) {
					currentIndicator = "BOLL";
					drawBollIndicator(left, top + topMargin, viewWidth,
							chartHeight, canvas, paint);
				}
				if ("PUBU".equals(str.get(3))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			case 4:
				if ("PUBU".equals(str.get(4))) {
					currentIndicator = "PUBU";
					drawPubu(left, top + (topMargin - textHeight * 2) / 2,
							viewWidth, chartHeight, canvas, paint);
				}
				break;
			default:
				break;
			}
		}

		drawGrid(left, top + topMargin, viewWidth, chartHeight, canvas, paint);
	}
	
	/**
	 * 绘制十字线时，绘制K线详情
	 * 
	 * @param canvas
	 */
	private void drawInfoPanel(Canvas canvas, int position) {
		// Without handler3 the panel is not drawn at all, and no message is sent.
		if (null == handler3) {
			return;
		}
		// 长按
		for (int i = startIndex + position - 1; i >= klineItems.size(); i--) {
		}
		int index = startIndex + position - 1;
		final int lineHeight = textHeight * 2 + 5;
		final int lineGap = lineHeight + 3;

		// The panel is 16 line heights tall, plus a small margin.
		int bottom = lineHeight * 16 + 4;

		// The panel is fenshiDataWidth plus seven character widths wide. A touch near the left
		// edge moves the panel to the right edge so it does not cover the finger. For example,
		// with viewWidth 480, fenshiDataWidth 80 and charWidth 20, a touchX of 100 gives left =
		// 480 - 220 - 3 = 257 and right = 480.
		int right = (int) (fenshiDataWidth + charWidth * 7);
		int left;
		if (touchX < fenshiDataWidth + charWidth * 7) {
			left = (int) (viewWidth - (fenshiDataWidth + charWidth * 7) - 3.0f);
			right = viewWidth;
		} else {
			if (touchX > viewWidth - (fenshiDataWidth + charWidth * 7)) {
				right = (int) (fenshiDataWidth + charWidth * 7);
				left = 3;
			} else {

				left = 3;
			}
		}

		paint.setColor(ColorUtils.getInputTextColor());
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(left, topMargin+ 1, right, bottom + 3, paint);
		
		paint.setColor(ColorUtils.getStrongQuoteColor());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		canvas.drawRect(left, topMargin , right, bottom + 4, paint);

		paint.setStrokeWidth(1f);
		paint.setStyle(Paint.Style.FILL);

		float closeOfPrev;

		// The first bar uses its own open as the reference price for colouring and change.
		if (index == 0) {
			closeOfPrev = (float) (klineItems.get(index).getOpen());
		} else {
			closeOfPrev = (float) klineItems.get(index - 1)
					.getClose();
		}

		Message msg = new Message();
		msg.what = INVALID_AMOUNT;

		// 日期与时间拼接，时间不足4位时补0
		String valueTime;
		// The time is left-padded to four digits and appended to the date. For example, 930
		// becomes "0930" and 5 becomes "0005". A time of 0 shows the date alone.
		long time = klineItems.get(index).getTime();
		if(time==0L){
			 valueTime = formatDateString(""+klineItems.get(index).getDate());
		}else if(time<1000L){
			if(time<100L){
				if(time<10L){
					 valueTime = formatDateString(klineItems.get(index).getDate()+"000"+time);
				}else {
					 valueTime = formatDateString(klineItems.get(index).getDate()+"00"+time);
				}
			}else {
				 valueTime = formatDateString(klineItems.get(index).getDate()+"0"+time);
			}
		}else {
			 valueTime = formatDateString(""+klineItems.get(index).getDate()+time);
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(-16378);
		paint.setTextSize(infoTextSize);
		canvas.drawText(cuttentIndicator2, left+10, topMargin + textHeight * 2 + 6, paint);
		paint.measureText(valueTime);
		int valueY = topMargin + textHeight * 2 + 6 + lineHeight;
 		// Strings longer than 8 characters use the smallest font so they fit. The size is restored
 		// on the next line after drawing.
 		if (valueTime.length() > 8)
			paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_smallest));
		canvas.drawText(valueTime, left + 10, valueY, paint);
		paint.setTextSize(infoTextSize);
		
		double open = klineItems.get(index).getOpen();
		
		// An invalid open falls back to the previous bar's close. This requires index > 0 whenever
		// open is invalid.
		if ((Tool.isInvalidPrice(open))) {
			open = klineItems.get(index - 1).getClose();
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY1 = valueY + lineHeight;
		canvas.drawText(INFO_LABELS[1], left+10, labelY1, paint);
		String str11 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format
				(open);
		int valueY2 = labelY1 + lineHeight;
		paint.setColor(ColorUtils.getPriceChangeColorInverse(open, (float) klineItems.get(index).getClose()));
		canvas.drawText(str11, right - paint.measureText(str11) - 3.0f, valueY2, paint);

		double high = klineItems.get(index).getHigh();
		double low = klineItems.get(index).getLow();
		// An invalid low or high is replaced by the open, after the open's own fallback above.
		if ((Tool.isInvalidPrice(low))) {
			low = open;
		}
		if ((Tool.isInvalidPrice(high))) {
			high = open;
		}
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY2 = valueY2 + lineHeight;
		canvas.drawText(INFO_LABELS[2], left+10, labelY2, paint);

		int valueY3 = labelY2 + lineHeight;
		String str21 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(high);
		float str21Tm = paint.measureText(str21);
		paint.setColor(ColorUtils.getPriceChangeColorInverse(high, closeOfPrev ));
		canvas.drawText(str21, right - str21Tm - 3.0f, valueY3, paint);

		// 画最低价
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY3 = valueY3 + lineHeight;
		canvas.drawText(INFO_LABELS[3], left+10, labelY3, paint);
		int valueY4 = labelY3 + lineHeight;
		String str31 = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(low);
		float str31Tm = paint.measureText(str31);
		paint.setColor(ColorUtils.getPriceChangeColorInverse(low, closeOfPrev ));
		canvas.drawText(str31, right - str31Tm - 3.0f, valueY4, paint);
		
		// 画收盘价
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY4 = valueY4 + lineHeight;
		canvas.drawText(INFO_LABELS[4], left+10, labelY4, paint);
		float close = (float) klineItems.get(index).getClose();
		String str4 =  QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(close);
		paint.setColor(ColorUtils.getPriceChangeColorInverse((double) close, (double) closeOfPrev));
		int valueY5 = labelY4 + lineHeight;
		canvas.drawText(str4, right - paint.measureText(str4) - 3.0f, valueY5, paint);
		// 画涨跌额
		int valueY6 = valueY5 + lineHeight;
		String str5 =   QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(close - closeOfPrev);
		canvas.drawText(str5, right - paint.measureText(str5) - 3.0f, valueY6, paint);
		// 画涨跌幅（百分比）
		String str6 = getChangePercent(index) > 0.0 ? "+" : "";
		str6 = str6 + QuoteSimpleInitPacket.TWO_DECIMAL_FORMAT.format(getChangePercent(index)) + "%";
		int valueY7 = valueY6 + lineHeight;
		float str6Tm = paint.measureText(str6);
		paint.setColor(ColorUtils.getPriceChangeColorInverse((double) close, (double) closeOfPrev));
		canvas.drawText(str6, right - str6Tm - 3.0f, valueY7, paint);

		// 画成交量
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		int labelY5 = valueY7 + lineHeight;
		canvas.drawText(INFO_LABELS[6], left+10, labelY5, paint);
		String str7 = "" + klineItems.get(index).getHoldings();
		float str7Tm = paint.measureText(str7);
		paint.setColor(ColorUtils.getStrongQuoteColor());
		canvas.drawText(str7, right - str7Tm - 3.0f, labelY5 + lineHeight, paint);

		// The message is sent only after the panel has been drawn, with what set to
		// INVALID_AMOUNT.
		if (handler3 != null) {
			handler3.sendMessage(msg);
		}
	}
	
	/**
	 * 将HHmm形式的时间格式化为HH:mm，0或超过4位时返回空串
	 */
	private String formatTime2(long time) {
		// Formats HHmm as HH:mm, padding short values. For example, 5 gives "00:05", 45 gives
		// "00:45", 930 gives "09:30" and 1415 gives "14:15". An input of 0 or of more than four
		// digits gives "".
		String str = time + "";
		if ("0".equals(str)) {
			str = "";
		} else {
			if (str.length() == 1) {
				str = "00:" + "0" + str;
			} else if (str.length() == 2) {
				str = "00:" + str.substring(0, 2);
			} else if (str.length() == 3) {
				str = "0" + str.substring(0, 1) + ":" + str.substring(1, 3);
			} else if (str.length() == 4) {
				str = str.substring(0, 2) + ":" + str.substring(2, 4);
			} else {
				str = "";
			}
		}
		return str;
	}

	
}
