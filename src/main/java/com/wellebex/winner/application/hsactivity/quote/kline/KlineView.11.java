package com.wellebex.winner.application.hsactivity.quote.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import com.wellebex.armo.sdk.common.busi.quote.QuoteKlinePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.colligate.ColligateComponent;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.StockKline;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * View that draws the K-line chart. drawPubu renders up to six PUBU lines: a legend row of current
 * values and, below it, the line segments across the visible bars.
 */
public class KlineView extends View implements ColligateComponent,
		IBSUpdateView {


	private Stock stock;

	private int visibleCount;

	private QuoteKlinePacket klinePacket;

	private int topMargin ;

	/**
	 * K线对齐方式 左对齐 | 右对齐
	 */
	public boolean isLeftAligned = true;



	private int leftOffset = 0;

	boolean useLocalData = true;
	ArrayList<StockKline.Item> klineItems = new ArrayList<StockKline.Item>();


	//记录各条均线对应的数据
	private HashMap<Integer, ArrayList<Double>> emaValues = new HashMap<Integer, ArrayList<Double>>();




	/**
	 * 柱间空隙
	 */
	int barSpacing = 5;


	/**
	 * 柱可视化起始点
	 */
	int startIndex = -1;

	/**
	 * 字体(均线，指标值显示字体)
	 */
	private int textSize = 14;

	public static final String KEY_PREV_SETTLEMENT_PRICE = "prevSettlementPrice";

	public static final String KEY_OPEN_PRICE = "openPrice";


	public static final int INVALID_AMOUNT = 9997;

	public static final int FOURTH_SENTINEL = 9996;


	/**
	 * Vertical scale of the plot. maxPrice maps to the top (y) and minPrice to the bottom (y +
	 * height). drawPubu only ever widens this range, so it must run before anything else that
	 * relies on the final scale.
	 */
	float maxPrice = 0, minPrice = 0;
	/**
	 * Periods come from the runtime config keys kline_set_pubu1..6. A period of 0 means the line
	 * is switched off. x and y place the legend; right is the wrap limit for the first entries;
	 * height is the plot height used for value-to-pixel mapping.
	 */
	private void drawPubu(int x, int y , int right , int height , Canvas canvas ,Paint paint){

		int pv1;
		int pv2;
		int pv3;
		int pv4;
		int pv5;
		int pv6;

		float pubu1 = 0;
		float pubu2 = 0;
		float pubu3 = 0;
		float pubu4 = 0;
		float pubu5 = 0;
		float pubu6= 0;



		pv1 = WinnerApplication.getInstance().getRuntimeConfig().getInt("kline_set_pubu1");
		pv2 = WinnerApplication.getInstance().getRuntimeConfig().getInt("kline_set_pubu2");
		pv3 = WinnerApplication.getInstance().getRuntimeConfig().getInt("kline_set_pubu3");
		pv4 = WinnerApplication.getInstance().getRuntimeConfig().getInt("kline_set_pubu4");
		pv5 = WinnerApplication.getInstance().getRuntimeConfig().getInt("kline_set_pubu5");
		pv6 = WinnerApplication.getInstance().getRuntimeConfig().getInt("kline_set_pubu6");

		paint.setColor(ColorUtils.getPaletteColor(0));
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setPathEffect(null);
		paint.setStyle(Paint.Style.FILL);


		// When bars are right-aligned, the whole overlay is shifted by leftOffset so it stays in
		// step with the bars.
		if(!isLeftAligned){
			x += leftOffset;
		}

		long start = System.currentTimeMillis();
		// Local mode reads klineItems and emaValues. The other branch reads everything from
		// klinePacket.
		if(useLocalData){

			if(klineItems != null && klineItems.size() > 0){

				int index = getFocusIndex();
				WinnerApplication.getInstance().getRuntimeConfig();
				start = System.currentTimeMillis();


				//均线1
				if(!emaValues.containsKey(pv1)) return;
				// Clamps the focus index to the last entry of this series. The clamped index
				// carries over to the later lines. Example: focus 120 with a 100-entry series
				// gives index 99 for this and every following line.
				if(index >= emaValues.get(pv1).size()){
					index = emaValues.get(pv1).size()-1;
				}
				// Only positive periods supply a legend value and take part in widening the scale.
				// Disabled lines keep a value of 0.
				if(isPositive(pv1) && pv1 != 0){
					pubu1 = (float)(emaValues.get(pv1).get(index).doubleValue());
					// The scale covers bars startIndex through startIndex + visibleCount, so lines
					// that leave the bar range still fit vertically.
					float maxValue = getMaxEmaValue(pv1, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv1, startIndex, startIndex + visibleCount);
					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线2
				if(!emaValues.containsKey(pv2)) return;
				if(index >= emaValues.get(pv2).size()){
					index = emaValues.get(pv2).size()-1;
				}
				if(isPositive(pv2)&& pv2 != 0){
					pubu2 = (float)(emaValues.get(pv2).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv2, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv2, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线3
				if(!emaValues.containsKey(pv3)) return;
				if(index >= emaValues.get(pv3).size()){
					index = emaValues.get(pv3).size()-1;
				}
				if(isPositive(pv3)&& pv3 != 0){
					pubu3 = (float)(emaValues.get(pv3).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv3, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv3, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线4
				if(!emaValues.containsKey(pv4)) return;
				if(index >= emaValues.get(pv4).size()){
					index = emaValues.get(pv4).size()-1;
				}
				if(isPositive(pv4)&& pv4 != 0){
					pubu4 = (float)(emaValues.get(pv4).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv4, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv4, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线5
				if(!emaValues.containsKey(pv5)) return;
				if(index >= emaValues.get(pv5).size()){
					index = emaValues.get(pv5).size()-1;
				}
				if(isPositive(pv5)&& pv5 != 0){
					pubu5 = (float)(emaValues.get(pv5).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv5, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv5, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}

				//均线6
				if(!emaValues.containsKey(pv6)) return;
				if(index >= emaValues.get(pv6).size()){
					index = emaValues.get(pv6).size()-1;
				}
				if(isPositive(pv6)&& pv6 != 0){
					pubu6 = (float)(emaValues.get(pv6).get(index).doubleValue());

					float maxValue = getMaxEmaValue(pv6, startIndex, startIndex + visibleCount);
					float minValue = getMinEmaValue(pv6, startIndex, startIndex + visibleCount);

					if(maxValue > maxPrice){
						maxPrice = maxValue;
					}
					if(minValue < minPrice){
						minPrice = minValue;
					}
				}
			}


			// The price format follows the stock's code info, so stock must be set before drawing.
			DecimalFormat df = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
			float lineX = 0;
			// When all six periods are 0, only a placeholder label is drawn and no line segments
			// follow.
			if(0 == pv1
					&& 0 == pv2
					&& 0 == pv3
					&& 0 == pv4
					&& 0 == pv5
					&& 0 == pv6){
				paint.setColor(ColorUtils.getPaletteColor(0));
				canvas.drawText("PUBU(0,0,0,0,0,0)", x, y, paint);
			}else{

				// Legend entries flow left to right. Each one takes its text width plus a 12 px
				// gap. Once an entry overflows, it starts the second row at x, one font height
				// lower, and later entries continue on that row. Example: x = 10, lineX = 200,
				// entry width 90, right = 280; 300 > 280, so the entry wraps and lineX resets to
				// 90.
				boolean isSwitchLine = false;
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawText("PUBU"+pv1+"  " + df.format(pubu1), x , y , paint);
					lineX += paint.measureText("PUBU"+pv1+"  " + df.format(pubu1)) + 12;
				}

				if(isPositive(pv2)){
					paint.setColor(ColorUtils.getPaletteColor(1));
					float pubuWidth = paint.measureText("PUBU"+pv2+"  " + df.format(pubu2)) + 12;
					if(x + lineX + pubuWidth> right){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x + lineX , y , paint);
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv3)){
					paint.setColor(ColorUtils.getPaletteColor(2));
					float pubuWidth = paint.measureText("PUBU"+pv3+"  " + df.format(pubu3)) + 12;
					if(x + lineX + pubuWidth> right){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv4)){
					paint.setColor(ColorUtils.getPaletteColor(3));
					float pubuWidth = paint.measureText("PUBU"+pv4+"  " + df.format(pubu4)) + 12;
					// From the fourth entry on, the wrap test uses the view width instead of
					// right.
					if(x + lineX + pubuWidth> getWidth()){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv5)){
					paint.setColor(ColorUtils.getPaletteColor(4));
					float pubuWidth = paint.measureText("PUBU"+pv5+"  " + df.format(pubu5)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						isSwitchLine = true;
						canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x , y + Tool.getFontHeight(paint) , paint);
						lineX = pubuWidth;
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv6)){
					paint.setColor(ColorUtils.getPaletteColor(5));
					float pubuWidth = paint.measureText("PUBU"+pv6+"  " + df.format(pubu6)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x , y + Tool.getFontHeight(paint) , paint);
					}else{
						if(isSwitchLine){
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}


				//画实线
				float beforePubu1 = 0;
				float beforePubu2 = 0;
				float beforePubu3 = 0;
				float beforePubu4 = 0;
				float beforePubu5 = 0;
				float beforePubu6 = 0;

				// Line segments start at bar 0 when no start index has been set yet.
				int i = startIndex == -1 ? 0 : startIndex;
				// The plot area begins topMargin below the legend row.
				y += topMargin;
				for (; i < visibleCount + startIndex && i < klineItems.size(); i++) {
					// Bars are spaced barSpacing + 1 px apart, and each point sits at the bar's
					// center. Example: barSpacing 5 gives a 6 px step and a 3 px center offset, so
					// bar startIndex + 2 lands at x + 15. curX - barSpacing - 1 is therefore the
					// previous bar's point.
					int curX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
					if(i >= emaValues.get(pv1).size()){
						i = emaValues.get(pv1).size()-1;
					}
					float cur1 = (float)emaValues.get(pv1).get(i).doubleValue();
					if(i >= emaValues.get(pv2).size()){
						i = emaValues.get(pv2).size()-1;
					}
					float cur2 = (float)emaValues.get(pv2).get(i).doubleValue();
					if(i >= emaValues.get(pv3).size()){
						i = emaValues.get(pv3).size()-1;
					}
					float cur3 = (float)emaValues.get(pv3).get(i).doubleValue();
					if(i >= emaValues.get(pv4).size()){
						i = emaValues.get(pv4).size()-1;
					}
					float cur4 = (float)emaValues.get(pv4).get(i).doubleValue();
					if(i >= emaValues.get(pv5).size()){
						i = emaValues.get(pv5).size()-1;
					}
					float cur5 = (float)emaValues.get(pv5).get(i).doubleValue();
					if(i >= emaValues.get(pv6).size()){
						i = emaValues.get(pv6).size()-1;
					}
					float cur6 = (float)emaValues.get(pv6).get(i).doubleValue();
					// The first visible bar has no predecessor. It only seeds the previous values,
					// and segments start from the second bar.
					if (i != startIndex) {
						paint.setStrokeWidth(2);

						// A value of 0 counts as a gap. No segment is drawn if either end is 0, so
						// lines begin only where the series has data.
						if (0 != beforePubu1 && 0 != cur1) {
							paint.setColor(ColorUtils.getPaletteColor(0));
							// Maps a value to a y pixel. Example: max 12, min 10, height 100,
							// value 11 gives y + 50.
							canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu1) / (maxPrice - minPrice)) , curX ,
									(int) (y + height * (maxPrice - cur1) / (maxPrice - minPrice)) , paint);
						}
						if (0 != beforePubu2 && 0 != cur2) {
							paint.setColor(ColorUtils.getPaletteColor(1));
							canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu2) / (maxPrice - minPrice)) , curX ,
									(int) (y + height * (maxPrice - cur2) / (maxPrice - minPrice)) , paint);
						}
						if (0 != beforePubu3 && 0 != cur3) {
							paint.setColor(ColorUtils.getPaletteColor(2));
							canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu3) / (maxPrice - minPrice)) , curX ,
									(int) (y + height * (maxPrice - cur3) / (maxPrice - minPrice)) , paint);
						}
						// Lines 4 to 6 carry their previous value forward only while their period
						// is positive. Lines 1 to 3 always carry theirs forward below.
						if (isPositive(pv4)) {
							if (0 != beforePubu4 && 0 != cur4) {
								paint.setColor(ColorUtils.getPaletteColor(3));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu4) / (maxPrice - minPrice)) ,
										curX ,
										(int) (y + height * (maxPrice - cur4) / (maxPrice - minPrice)) , paint);
							}
							beforePubu4 = cur4;
						}

						if (isPositive(pv5)) {
							if (0 != beforePubu5 && 0 != cur5) {
								paint.setColor(ColorUtils.getPaletteColor(4));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu5) / (maxPrice - minPrice)) ,
										curX ,
										(int) (y + height * (maxPrice - cur5) / (maxPrice - minPrice)) , paint);
							}
							beforePubu5 = cur5;
						}

						if (isPositive(pv6)) {
							if (0 != beforePubu6 && 0 != cur6) {
								paint.setColor(ColorUtils.getPaletteColor(5));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu6) / (maxPrice - minPrice)) ,
										curX
										, (int) (y + height * (maxPrice - cur6) / (maxPrice - minPrice)) , paint);
							}
							beforePubu6 = cur6;
						}
					} else {
						// the first visible bar seeds the previous values of every line
						beforePubu4 = cur4;
						beforePubu5 = cur5;
						beforePubu6 = cur6;
					}
					// Updated after drawing, so the next bar connects back to this one.
					beforePubu1 = cur1;
					beforePubu2 = cur2;
					beforePubu3 = cur3;
				}



			}

		}else{
			// This branch reads from the packet only when it holds at least one bar. Otherwise
			// every legend value stays 0.
			if (klinePacket != null && klinePacket.getCount() > 0) {
				int curIndex = getFocusIndex();
				if(curIndex >= 0){
					// Moves the packet cursor to the focused bar. A negative focus index leaves
					// the cursor where it was.
					klinePacket.setPosition(curIndex); //获取焦点数据
				}

				WinnerApplication.getInstance().getRuntimeConfig();

				if(isPositive(pv1)){
					// The legend shows the value at the packet's last bar, taken from the series
					// for this period.
					pubu1 = (float)((Double)klinePacket.getAverageEma(pv1).get(klinePacket.getCount() - 1)).doubleValue();
				}
				if(isPositive(pv2)){
					pubu2 = (float)((Double)klinePacket.getAverageEma(pv2).get(klinePacket.getCount() - 1)).doubleValue();
				}
				if(isPositive(pv3)){
					pubu3 = (float)((Double)klinePacket.getAverageEma(pv3).get(klinePacket.getCount() - 1)).doubleValue();
				}

				if(isPositive(pv4)){
					pubu4 = (float)((Double)klinePacket.getAverageEma(pv4).get(klinePacket.getCount() - 1)).doubleValue();
				}

				if(isPositive(pv5)){
					pubu5 = (float)((Double)klinePacket.getAverageEma(pv5).get(klinePacket.getCount() - 1)).doubleValue();
				}

				if(isPositive(pv6)){
					pubu6 = (float)((Double)klinePacket.getAverageEma(pv6).get(klinePacket.getCount() - 1)).doubleValue();
				}
			}


			float lineX = 0;
			// Legend layout in this branch mirrors the local branch, using the same 12 px gap and
			// the same two-row wrapping.
			DecimalFormat df = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());

			if(0 == pv1
					&& 0 == pv2
					&& 0 == pv3
					&& 0 == pv4
					&& 0 == pv5
					&& 0 == pv6){
				paint.setColor(ColorUtils.getPaletteColor(0));
				canvas.drawText("PUBU(0,0,0,0,0,0)", x, y, paint);
			}else{
				//计算整条线的长度
				boolean isNeedDraw = false;
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(0));
					canvas.drawText("PUBU"+pv1+"  " + df.format(pubu1), x , y , paint);
					lineX += paint.measureText("PUBU"+pv1+"  " + df.format(pubu1)) + 12;
				}

				if(isPositive(pv2)){
					paint.setColor(ColorUtils.getPaletteColor(1));
					float pubuWidth = paint.measureText("PUBU"+pv2+"  " + df.format(pubu2)) + 12;
					if(x + lineX + pubuWidth> right){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						canvas.drawText("PUBU"+pv2+"  " + df.format(pubu2), x + lineX , y , paint);
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(2));
					float pubuWidth = paint.measureText("PUBU"+pv3+"  " + df.format(pubu3)) + 12;
					if(x + lineX + pubuWidth> right){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv3+"  " + df.format(pubu3), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(3));
					float pubuWidth = paint.measureText("PUBU"+pv4+"  " + df.format(pubu4)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv4+"  " + df.format(pubu4), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(4));
					float pubuWidth = paint.measureText("PUBU"+pv5+"  " + df.format(pubu5)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						isNeedDraw = true;
						canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x, y + Tool.getFontHeight(paint), paint);
						lineX = pubuWidth;
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv5+"  " + df.format(pubu5), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}
				if(isPositive(pv1)){
					paint.setColor(ColorUtils.getPaletteColor(5));
					float pubuWidth = paint.measureText("PUBU"+pv6+"  " + df.format(pubu6)) + 12;
					if(x + lineX + pubuWidth> getWidth()){
						canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x, y + Tool.getFontHeight(paint), paint);
					}else{
						if(isNeedDraw){
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y + Tool.getFontHeight(paint) , paint);
						}else{
							canvas.drawText("PUBU"+pv6+"  " + df.format(pubu6), x + lineX , y , paint);
						}
						lineX += pubuWidth;
					}
				}

				//开始画实线
				if(startIndex != -1){

					float beforePubu1 = 0;
					float beforePubu2 = 0;
					float beforePubu3 = 0;
					float beforePubu4 = 0;
					float beforePubu5 = 0;
					float beforePubu6 = 0;

					// Stops at the end of the visible window or at the packet's last bar,
					// whichever comes first.
					for(int i = startIndex;i<visibleCount + startIndex && i < klinePacket.getCount();i++){
						// Keeps the packet cursor on the bar currently being drawn.
						klinePacket.setPosition(i);
						int curX = x + (barSpacing + 1) * (i - startIndex) + (barSpacing + 1) / 2;
						// Series values are read by absolute bar index, so i must stay below
						// getCount().
						float cur1 = (float)((Double)klinePacket.getAverageEma(pv1).get(i)).doubleValue();
						float cur2 = (float)((Double)klinePacket.getAverageEma(pv2).get(i)).doubleValue();
						float cur3 = (float)((Double)klinePacket.getAverageEma(pv3).get(i)).doubleValue();
						float cur4 = (float)((Double)klinePacket.getAverageEma(pv4).get(i)).doubleValue();
						float cur5 = (float)((Double)klinePacket.getAverageEma(pv5).get(i)).doubleValue();
						float cur6 = (float)((Double)klinePacket.getAverageEma(pv6).get(i)).doubleValue();
						if (i != startIndex) {
							paint.setStrokeWidth(2);

							if (0 != beforePubu1 && 0 != cur1) {
								paint.setColor(ColorUtils.getPaletteColor(0));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu1) / (maxPrice - minPrice)) , curX ,
										(int) (y + height * (maxPrice - cur1) / (maxPrice - minPrice)) , paint);
							}
							if (0 != beforePubu2 && 0 != cur2) {
								paint.setColor(ColorUtils.getPaletteColor(1));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu2) / (maxPrice - minPrice)) , curX ,
										(int) (y + height * (maxPrice - cur2) / (maxPrice - minPrice)) , paint);
							}
							if (0 != beforePubu3 && 0 != cur3) {
								paint.setColor(ColorUtils.getPaletteColor(2));
								canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu3) / (maxPrice - minPrice)) , curX ,
										(int) (y + height * (maxPrice - cur3) / (maxPrice - minPrice)) , paint);
							}
							if (isPositive(pv1) && pv1 != 0) {
								if (0 != beforePubu4 && 0 != cur4) {
									paint.setColor(ColorUtils.getPaletteColor(3));
									canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu4) / (maxPrice - minPrice)) ,
											curX ,
											(int) (y + height * (maxPrice - cur4) / (maxPrice - minPrice)) , paint);
								}
								beforePubu4 = cur4;
							}
							if (isPositive(pv2) && pv2 != 0) {
								if (0 != beforePubu5 && 0 != cur5) {
									paint.setColor(ColorUtils.getPaletteColor(4));
									canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu5) / (maxPrice - minPrice)) ,
											curX ,
											(int) (y + height * (maxPrice - cur5) / (maxPrice - minPrice)) , paint);
								}
								beforePubu5 = cur5;
							}
							if (isPositive(pv3) && pv3 != 0) {
								if (0 != beforePubu6 && 0 != cur6) {
									paint.setColor(ColorUtils.getPaletteColor(5));
									canvas.drawLine(curX - barSpacing - 1 , (int) (y + height * (maxPrice - beforePubu6) / (maxPrice - minPrice)) ,
											curX
											, (int) (y + height * (maxPrice - cur6) / (maxPrice - minPrice)) , paint);
								}
								beforePubu6 = cur6;
							}
						} else {
							// the first visible bar seeds the previous values of every line
							beforePubu4 = cur4;
							beforePubu5 = cur5;
							beforePubu6 = cur6;
						}
						beforePubu1 = cur1;
						beforePubu2 = cur2;
						beforePubu3 = cur3;
					}
				}

			}
		}

	}


}
