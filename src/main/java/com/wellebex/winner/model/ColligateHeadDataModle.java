/*
 * Bundles the header values for one Stock entry: change ratio, open, high, low, close, max and min
 * prices, turnover and volume. It also carries list context such as rank index, sort type, total
 * count and page size. Every member is a plain field with a getter and setter and nothing is
 * computed. Numbers default to zero and references to null.
 */
package com.wellebex.winner.model;

import java.text.DecimalFormat;

public class ColligateHeadDataModle {
	// 股票名称（name）
	private Stock stock;
	// 涨跌（percent）
	private float ratio;
	// 最高价（maxPrice）
	private float maxPrice;
	// 今开（openPrice）
	private float openPrice;
	// 换手率（turnoverRate）
	private float turnover;
	// 成交量（volume）
	private float volume;
	/**
	 * precision and formatter are stored side by side but not linked. Setting one does not update
	 * the other, and this class never applies the formatter to its own values.
	 */
	private int precision;
	private DecimalFormat formatter;

	private int rankIndex;

	public int getRankIndex() {
		return rankIndex;
	}

	public void setRankIndex(int rankIndex) {
		this.rankIndex = rankIndex;
	}

	private String title;
	private String subtitle;
	/**
	 * highPrice and lowPrice are separate fields from maxPrice and minPrice, and each pair is set
	 * and read on its own.
	 */
	private float highPrice;
	private float lowPrice;
	private float closePrice;
	private float minPrice;
	private int sortType;

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	/**
	 * totalCount and pageSize are kept as given; no page count is worked out from them here.
	 */
	private int totalCount;

	private int pageSize;

	public float getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(float highPrice) {
		this.highPrice = highPrice;
	}

	public DecimalFormat getFormatter() {
		return formatter;
	}

	public void setFormatter(DecimalFormat formatter) {
		this.formatter = formatter;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public Stock getStock() {
		return stock;
	}

	public float getTurnover() {
		return turnover;
	}

	public void setTurnover(float turnover) {
		this.turnover = turnover;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	public float getRatio() {
		return ratio;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public float getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}

	public float getOpenPrice() {
		return openPrice;
	}

	public void setOpenPrice(float openPrice) {
		this.openPrice = openPrice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public float getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(float lowPrice) {
		this.lowPrice = lowPrice;
	}

	public float getClosePrice() {
		return closePrice;
	}

	public void setClosePrice(float closePrice) {
		this.closePrice = closePrice;
	}

	public float getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}

}
