/*
 * Describes a chart indicator's settings as a display name with two lists: string keys for its
 * parameters and short captions for them. createIndex is a factory that picks fixed keys and
 * captions from the indicator name constant, and the name passed with it becomes the object's
 * display name. The getters return the same list instances the factory built, so changes to them
 * are seen by every holder.
 */
package com.wellebex.winner.model;

import java.util.ArrayList;
import java.util.List;

public class KlineIndex {

	/**
	 * These three fields are package-private and are set only by the constructor in this class;
	 * the lists are kept by reference, not copied.
	 */
	String name;

	List<String> keys;

	List<String> labels;

	public KlineIndex(String name, List<String> keys, List<String> labels) {
		this.name = name;
		this.keys = keys;
		this.labels = labels;
	}

	public String getName() {
		return name;
	}

	public List<String> getKeys() {
		return keys;
	}

	public List<String> getLabels() {
		return labels;
	}

	/**
	 * These are the indicator names that createIndex compares with equals. ASI and OBV have
	 * constants but no branch, so createIndex returns null for them.
	 */
	public static final String INDEX_MACD = "MACD";
	public static final String INDEX_RSI = "RSI";
	public static final String INDEX_WR = "WR";
	public static final String INDEX_KDJ = "KDJ";
	public static final String INDEX_PSY = "PSY";
	public static final String INDEX_BIAS = "BIAS";
	public static final String INDEX_BOLL = "BOLL";
	public static final String INDEX_DMA = "DMA";
	public static final String INDEX_ASI = "ASI";
	public static final String INDEX_VR = "VR";
	public static final String INDEX_OBV = "OBV";
	public static final String INDEX_VOL = "VOL";
	public static final String INDEX_DMI = "DMI";
	public static final String INDEX_CCI = "CCI";
	public static final String INDEX_SAR = "SAR";
	
	/**
	 * Matches indexName exactly and case-sensitively against the constants and returns a new
	 * KlineIndex, or null when nothing matches. For example, createIndex with WR gives the keys
	 * kline_index_wr1 and kline_index_wr2 with the captions 短期 (short term) and 长期 (long term).
	 */
	public static KlineIndex createIndex(String indexName, String name) {

		KlineIndex index = null;
		// A null indicator name returns null before any equals call, which avoids a
		// NullPointerException.
		if (indexName == null) {
			return index;
		}
		if (indexName.equals(INDEX_MACD)) {
			// MACD takes three keys, captioned in order as the short period, the long period and a
			// parameter M.
			List<String> keys = new ArrayList<String>(3);
			keys.add("kline_index_macd1");
			keys.add("kline_index_macd2");
			keys.add("kline_index_macd3");
			List<String> labels = new ArrayList<String>(3);
			labels.add("短期");
			labels.add("长期");
			labels.add("参数M");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_RSI)) {
			List<String> keys = new ArrayList<String>(3);
			keys.add("kline_index_rsi1");
			keys.add("kline_index_rsi2");
			List<String> labels = new ArrayList<String>(3);
			labels.add("日");
			labels.add("日");
			labels.add("日");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_WR)) {
			List<String> keys = new ArrayList<String>(2);
			keys.add("kline_index_wr1");
			keys.add("kline_index_wr2");
			List<String> labels = new ArrayList<String>(2);
			labels.add("短期");
			labels.add("长期");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_KDJ)) {
			List<String> keys = new ArrayList<String>(3);
			keys.add("kline_index_kdj1");
			keys.add("kline_index_kdj2");
			keys.add("kline_index_kdj3");
			List<String> labels = new ArrayList<String>(3);
			labels.add("日");
			labels.add("日");
			labels.add("日");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_PSY)) {
			List<String> keys = new ArrayList<String>(2);
			keys.add("kline_index_psy1");
			keys.add("kline_index_psy2");
			List<String> labels = new ArrayList<String>(2);
			labels.add("参数N");
			labels.add("参数M");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_BIAS)) {
			List<String> keys = new ArrayList<String>(3);
			keys.add("kline_index_bias1");
			keys.add("kline_index_bias2");
			keys.add("kline_index_bias3");
			List<String> labels = new ArrayList<String>(3);
			labels.add("日");
			labels.add("日");
			labels.add("日");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_BOLL)) {
			// BOLL pairs a day count with a width (宽度) parameter.
			List<String> keys = new ArrayList<String>(2);
			keys.add("kline_index_boll1");
			keys.add("kline_index_boll2");
			List<String> labels = new ArrayList<String>(2);
			labels.add("日");
			labels.add("宽度");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_DMA)) {
			List<String> keys = new ArrayList<String>(2);
			keys.add("kline_index_dma1");
			keys.add("kline_index_dma2");
			keys.add("kline_index_dma3");
			List<String> labels = new ArrayList<String>(2);
			labels.add("日");
			labels.add("日");
			labels.add("日");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_VR)) {
			List<String> keys = new ArrayList<String>(1);
			keys.add("kline_index_vr1");
			List<String> labels = new ArrayList<String>(1);
			labels.add("日");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_VOL)) {
			// The VOL keys carry a volhs suffix rather than the indicator name in lower case.
			List<String> keys = new ArrayList<String>(3);
			keys.add("kline_index_volhs1");
			keys.add("kline_index_volhs2");
			keys.add("kline_index_volhs3");
			List<String> labels = new ArrayList<String>(3);
			labels.add("日");
			labels.add("日");
			labels.add("日");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_DMI)) {
			List<String> keys = new ArrayList<String>(2);
			keys.add("kline_index_dmi1");
			keys.add("kline_index_dmi2");
			List<String> labels = new ArrayList<String>(2);
			labels.add("日");
			labels.add("参数");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_CCI)) {
			List<String> keys = new ArrayList<String>(1);
			keys.add("kline_index_cci1");
			List<String> labels = new ArrayList<String>(1);
			labels.add("日");
			index = new KlineIndex(name, keys, labels);
		} else if (indexName.equals(INDEX_SAR)) {
			// The SAR keys begin with kline_set_ instead of kline_index_, and its captions are a
			// day count, STEP and MVALUE.
			List<String> keys = new ArrayList<String>(3);
			keys.add("kline_set_sar1");
			keys.add("kline_set_sar2");
			keys.add("kline_set_sar3");
			List<String> labels = new ArrayList<String>(3);
			labels.add("日");
			labels.add("参数STEP");
			labels.add("参数MVALUE");
			index = new KlineIndex(name, keys, labels);
		}
		// index is still null here when indexName matched no branch.
		return index;
	}
}
