/*
 * Holds one A-share/H-share pair for a list row: from two Stock objects it derives the premium
 * ratio text and colour and a price-change colour for each leg, and keeps both stocks for the view
 * to read. The constructor and refresh do the same work, so a row can be built once and then
 * updated in place with fresh quotes. Both paths also rewrite the A stock's code through its
 * CodeInfo, adding a market prefix chosen from the high byte of its code type.
 */
package com.wellebex.winner.application.hsactivity.quote.hk;

import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;

import java.text.DecimalFormat;

/**
 * A-H 结构
 */
public class AhItem {
	private Stock stockA;

	private Stock stockH;

	private int aColor;

	private int hColor;

	private String ratioText;
	private int ratioColor;

	public AhItem() {
	}

	public AhItem(Stock a, Stock h) {

		try {
			double aNewPrice = a.getNewPrice();
			double hNewPrice = h.getNewPrice();
			// Both prices must be non-zero: a zero A price would divide by zero, and a zero on
			// either side means there is no ratio to show.
			if (aNewPrice != 0 && hNewPrice != 0) {
				DecimalFormat ratioFormat = new DecimalFormat("0.000");
				// The ratio is the H price scaled by the static AHActivity.ahRatio and divided by
				// the A price; with H 10, ahRatio 0.9 and A 8 it is 1.125, formatted as "1.125"
				// and above 1, so the first colour is chosen.
				Double ratio = hNewPrice * AHActivity.ahRatio / aNewPrice;
				ratioText = ratioFormat.format(ratio);
				if (ratio > 1) {
					ratioColor = 0xFFEB3349;
				} else if(ratio < 1){
					ratioColor = 0xFF02AE65;
				} else {
					ratioColor = 0xFFF2E400;
				}
			} else {
				ratioText = "-";
			}

			// The prefix is written into the A stock's CodeInfo, so getCode and any view that
			// shows the code see the altered value afterwards.
			if (MarketTypeUtils.getHighByte(a.getCodeType()) == 4353) {
				// 沪股
				a.getCodeInfo().setCode("沪" + a.getCode());
			} else if (MarketTypeUtils.getHighByte(a.getCodeType()) == 4609) {
				// 深股
				a.getCodeInfo().setCode("深" + a.getCode());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// These setters run after the try block, so the pair and its colours are still stored even
		// when a NumberFormatException cuts the block short.
		setStockA(a);
		setStockH(h);
		setAColor(ColorUtils.getPriceChangeColorInverse(a.getNewPrice(), a.getPrevClosePrice()));
		setHColor(ColorUtils.getPriceChangeColorInverse(h.getNewPrice(), h.getPrevClosePrice()));
		setRatioText(ratioText);
		setRatioColor(ratioColor);
	}

	/**
	 * 刷新数据
	 * 
	 * @param a
	 * @param h
	 */
	public void refresh(Stock a, Stock h) {
		try {
			double aNewPrice = a.getNewPrice();
			double hNewPrice = h.getNewPrice();
			if (aNewPrice != 0 && hNewPrice != 0) {
				DecimalFormat ratioFormat = new DecimalFormat("0.000");
				Double ratio = hNewPrice * AHActivity.ahRatio / aNewPrice;
				ratioText = ratioFormat.format(ratio);
				if (ratio > 1) {
					ratioColor = 0xFFEB3349;
				} else if(ratio < 1){
					ratioColor = 0xFF02AE65;
				} else {
					ratioColor = 0xFFF2E400;
				}
			} else {
				// Unlike the constructor, the no-price case here pads the dash and also resets the
				// ratio colour.
				ratioText = "      -";
				ratioColor = 0xFFF2E400;
			}
			if (MarketTypeUtils.getHighByte(a.getCodeType()) == 4353) {
				// 沪股
				a.getCodeInfo().setCode("沪" + a.getCode());
			} else if (MarketTypeUtils.getHighByte(a.getCodeType()) == 4609) {
				// 深股
				a.getCodeInfo().setCode("深" + a.getCode());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		setStockA(a);
		setStockH(h);
		setAColor(ColorUtils.getPriceChangeColorInverse(a.getNewPrice(), a.getPrevClosePrice()));
		setHColor(ColorUtils.getPriceChangeColorInverse(h.getNewPrice(), h.getPrevClosePrice()));
		setRatioText(ratioText);
		setRatioColor(ratioColor);
	}

	public void setStockA(Stock StockA) {
		this.stockA = StockA;
	}

	public void setStockH(Stock StockH) {
		this.stockH = StockH;
	}

	/**
	 * @return 返回stockA。
	 */
	public Stock getStockA() {
		return stockA;
	}

	/**
	 * @return 返回stockH。
	 */
	public Stock getStockH() {
		return stockH;
	}

	/**
	 * @return 返回stockName。
	 */
	public String getStockName() {
		// Delegates to stockA, so stockA must be set first; after the no-argument constructor it
		// stays null until setStockA is called.
		return stockA.getStockName();
	}

	/**
	 * @param color
	 *            A型颜色
	 */
	public void setAColor(int color) {
		this.aColor = color;
	}

	/**
	 * @return A型颜色
	 */
	public int getAColor() {
		return aColor;
	}

	/**
	 * @param color
	 *            H型颜色
	 */
	public void setHColor(int color) {
		this.hColor = color;
	}

	/**
	 * @return H型颜色
	 */
	public int getHColor() {
		return hColor;
	}

	/**
	 * @param ratioText
	 *            比率
	 */
	public void setRatioText(String ratioText) {
		this.ratioText = ratioText;
	}

	/**
	 * @return 比率
	 */
	public String getRatioText() {
		return ratioText;
	}

	/**
	 * @param ratioColor
	 *            比率颜色
	 */
	public void setRatioColor(int ratioColor) {
		this.ratioColor = ratioColor;
	}

	/**
	 * @return 比率颜色
	 */
	public int getRatioColor() {
		return ratioColor;
	}

}
