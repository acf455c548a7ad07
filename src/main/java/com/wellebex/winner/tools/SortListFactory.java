/*
 * Turns rows of quote sort packets into styled display cells for list screens, and orders rows by
 * a chosen column. buildElements is the hub: it reads the current row's raw fields into locals,
 * derives a reference price, lot size and price scale, then maps each requested column id to a
 * DataElement. sortedIndices and pairElement call back into it to get cell text. fillPacketFromRtd
 * writes pushed real-time values into the same raw field ids so a following buildElements call
 * shows them. The static priceFormat and scale are shared mutable state that these calls set and
 * the formatting helpers read, so the calls are not independent.
 */
package com.wellebex.winner.tools;

import android.graphics.Color;
import android.view.Gravity;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.OptionInfo;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.info.InfoForexQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoGlobalStockIndexQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.DataAdapter;
import com.wellebex.winner.model.StockDataModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SortListFactory {

	/**
	 * Column ids handled by buildElements; an id with no case there, such as 25 to 28 or 43 to 45,
	 * falls to the default branch and yields an empty cell.
	 */
	public static final byte COLUMN_25 = 25;
	public static final byte COLUMN_26 = 26;
	public static final byte COLUMN_27 = 27;
	public static final byte COLUMN_28 = 28;
	public static final byte COLUMN_29 = 29;
	public static final byte COLUMN_30 = 30;
	public static final byte COLUMN_31 = 31;
	public static final byte COLUMN_32 = 32;
	public static final byte COLUMN_33 = 33;
	public static final byte COLUMN_34 = 34;
	public static final byte COLUMN_35 = 35;
	public static final byte COLUMN_36 = 36;
	public static final byte COLUMN_37 = 37;
	public static final byte COLUMN_38 = 38;
	public static final byte COLUMN_39 = 39;
	public static final byte COLUMN_40 = 40;
	public static final byte COLUMN_41 = 41;
	public static final byte COLUMN_42 = 42;
	public static final byte COLUMN_43 = 43;
	public static final byte COLUMN_44 = 44;
	public static final byte COLUMN_45 = 45;
	public static final byte COLUMN_46 = 46;
	public static final byte COLUMN_47 = 47;
	public static final byte COLUMN_48 = 48;
	public static final byte COLUMN_49 = 49;
	public static final byte COLUMN_50 = 50;
	public static final byte COLUMN_MINUS_ONE = -1; // 空白占位列
	public static final byte COLUMN_52 = 52;
	public static final byte COLUMN_53 = 53;
	public static final byte COLUMN_62 = 62;
	public static final byte COLUMN_63 = 63;
	
	/**
	 * 当前代码的价格格式
	 */
	static DecimalFormat priceFormat = null;
	public static final int DECIMAL_PLACES = 4;
	public static final int MAX_LEVELS = 16;

	/**
	 * Column ids 0 to 24; 0 and 1 are the name and code cells, which stay left-aligned and are
	 * never sorted.
	 */
	public static final byte COLUMN_0 = 0;
	public static final byte COLUMN_1 = 1;
	public static final byte COLUMN_2 = 2;
	public static final byte COLUMN_3 = 3;
	public static final byte COLUMN_4 = 4;
	public static final byte COLUMN_5 = 5;
	public static final byte COLUMN_6 = 6;
	public static final byte COLUMN_7 = 7;
	public static final byte COLUMN_8 = 8;
	public static final byte COLUMN_9 = 9;
	public static final byte COLUMN_10 = 10;
	public static final byte COLUMN_11 = 11;
	public static final byte COLUMN_12 = 12;
	public static final byte COLUMN_13 = 13;
	public static final byte COLUMN_14 = 14;
	public static final byte COLUMN_15 = 15;
	public static final byte COLUMN_16 = 16;
	public static final byte COLUMN_17 = 17;
	public static final byte COLUMN_18 = 18;
	public static final byte COLUMN_19 = 19;
	public static final byte COLUMN_20 = 20;
	public static final byte COLUMN_21 = 21;
	public static final byte COLUMN_22 = 22;
	public static final byte COLUMN_23 = 23;
	public static final byte COLUMN_24 = 24;
	/**
	 * Price divisor shared by all calls. fillPacketFromRtd sets it from the code's price scale,
	 * buildElements may replace it with the security type's priceUnit, and formatScaled divides by
	 * it. If buildElements finds no security type, the value left by the previous call stays in
	 * force.
	 */
	static int scale = 1000;

	/**
	 * Font sizes for name cells and for other cells, read once at class load from dimension
	 * resources and converted from pixels to sp.
	 */
	private static float fontSmall = Tool.pxToSp(Tool
			.getDimension(com.wellebex.winner.R.dimen.font_small));

	private static float fontSmaller = Tool.pxToSp(Tool
			.getDimension(com.wellebex.winner.R.dimen.font_smaller));

	/**
	 * Fixed colours resolved once at class load; across this class red marks values above zero and
	 * green values below.
	 */
	static int colorBlack = ColorUtils.getResourceColor(com.wellebex.winner.R.color.black);
	static int colorRed = ColorUtils.getResourceColor(com.wellebex.winner.R.color.fz_color_red);
	static int colorGreen = ColorUtils.getResourceColor(com.wellebex.winner.R.color.fz_color_green);

	/**
	 * Wraps the row's field text unchanged; a throwaway DataAdapter is created as the outer
	 * instance the inner DataElement class needs.
	 */
	protected static DataAdapter.DataElement rawElement(QuoteMacsSortPacket p, byte column) {
		String s = p.getStringField(column);
		return (new DataAdapter(WinnerApplication.getInstance())).new DataElement(s);
	}

	/**
	 * Like rawElement but trims surrounding whitespace and sets a font size; a missing field gives
	 * a null text.
	 */
	protected static DataAdapter.DataElement textElement(QuoteMacsSortPacket p, byte column,
			float fontSize) {
		String s = p.getStringField(column);
		if (s != null)
			s = s.trim();
		return (new DataAdapter(WinnerApplication.getInstance())).new DataElement(s, fontSize);
	}

	/**
	 * Shows the code of the CodeInfo object stored in the field, so the field must hold a non-null
	 * CodeInfo.
	 */
	protected static DataAdapter.DataElement codeElement(QuoteMacsSortPacket p, byte column,
			float fontSize) {
		CodeInfo ci = (CodeInfo) p.getField(column);
		return (new DataAdapter(WinnerApplication.getInstance()))
				.new DataElement(ci.getCode(), fontSize);
	}

	/**
	 * Colours the cell by the sign of the field value: zero per Tool.isZeroFloat stays white,
	 * above zero red, below green. A missing field counts as 0 for colouring while the cell text
	 * stays null; non-numeric text makes parseFloat throw.
	 */
	protected static DataAdapter.DataElement colorizedElement(QuoteMacsSortPacket p, byte column,
			float fontSize) {
		String sv = p.getStringField(column);
		Float fval = Float.parseFloat(sv == null ? "0" : sv);
		int color = ColorUtils.getResourceColor(com.wellebex.winner.R.color.white);
		if (!Tool.isZeroFloat(fval)) {
			color = fval > 0 ? colorRed : colorGreen;
		}

		return (new DataAdapter(WinnerApplication.getInstance())).new DataElement(p
				.getStringField(column), fontSize, color);
	}

	protected static DataAdapter.DataElement colorElement(QuoteMacsSortPacket p, byte column,
			int color) {
		return (new DataAdapter(WinnerApplication.getInstance())).new DataElement(p
				.getStringField(column), color);
	}

	/**
	 * Trimmed field text with a size and an explicit colour set after construction.
	 */
	protected static DataAdapter.DataElement sizedColorElement(
			QuoteMacsSortPacket p, byte column, float fontSize, int color) {
		DataAdapter.DataElement e = textElement(p, column, fontSize);
		e.setTextColor(color);
		return e;
	}

	protected static DataAdapter.DataElement stringElement(String s) {
		return (new DataAdapter(WinnerApplication.getInstance())).new DataElement(s);
	}

	protected static DataAdapter.DataElement sizedElement(String s, float fontSize) {
		return (new DataAdapter(WinnerApplication.getInstance())).new DataElement(s, fontSize);
	}

	protected static DataAdapter.DataElement colorElement(String s, int color) {
		return (new DataAdapter(WinnerApplication.getInstance())).new DataElement(s, color);
	}

	private static DataAdapter.DataElement sizedColorElement(String s, float fontSize,
			int color) {
		DataAdapter.DataElement e = sizedElement(s, fontSize);
		e.setTextColor(color);
		return e;
	}

	/**
	 * Returns row positions ordered by the parsed value of one column, or null for the name and
	 * code columns. With asc true larger values come first, with asc false smaller ones do.
	 * Example: values 3, 9, 5 at rows 0 to 2 give {1, 2, 0} for asc true. Ties keep their row
	 * order because Collections.sort is stable.
	 */
	public static int[] sortedIndices(QuoteMacsSortPacket p, byte column,
			boolean asc) {
		/* 跳过名称和代码列的排序 */
		if (column == SortListFactory.COLUMN_0
				|| column == SortListFactory.COLUMN_1) {
			return null;
		}
		ArrayList<SortType> l = new ArrayList<SortType>();
		// Comparator used only for an empty packet; with rows it is replaced by the last row's
		// instance, and that instance's ascending flag governs the sort.
		SortType st = new SortType();

		for (int i = 0; i < p.getCount(); i++) {
			// parseFieldValue renders the cell for the packet's current row, so the position must
			// be set first; the packet is left on its last row.
			p.setPosition(i);
			st = new SortType(i, parseFieldValue(p, column));
			l.add(st);
		}
		st.setAscending(asc);
		Collections.sort(l, st);

		int[] indices = new int[l.size()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = l.get(i).index;

		}
		return indices;
	}

	/**
	 * Doubles as one sort entry, holding a row index and its value, and as the Comparator for the
	 * whole list; only the instance handed to Collections.sort needs its ascending flag set.
	 */
	static class SortType implements Comparator {

		int index;
		float value;
		private boolean ascending;

		public SortType() {
			super();
		}

		public SortType(int index, float value) {
			super();
			this.index = index;
			this.value = value;
		}

		/**
		 * Returns -flag when p1 is larger, so with ascending true (flag 1) a larger value sorts
		 * first and with false (flag -1) it sorts last; equal values compare as 0.
		 */
		public int compareValues(SortType p1, SortType p2) {
			int flag = -1;
			if (ascending) {
				flag = 1;
			}
			return p1.value > p2.value ? -flag
					: (p1.value < p2.value ? flag : 0);
		}

		public void setAscending(boolean ascending) {
			this.ascending = ascending;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareValues((SortType) lhs, (SortType) rhs);
		}
	}

	/**
	 * Turns a column's display text back into a number by rendering that one cell through
	 * buildElements. If no cell comes back, as for column 15 without field 40, the text becomes
	 * "--".
	 */
	private static float parseFieldValue(QuoteMacsSortPacket p, byte column) {
		String sv = null;
		DataAdapter.DataElement[] e = SortListFactory
				.buildElements(p, new byte[] { column });
		sv = e.length > 0 ? e[0].getText() : "--";
		// 去掉百分号
		switch (column) {
		// Percent columns end in "%", which is cut off before parsing.
		case SortListFactory.COLUMN_4:
		case SortListFactory.COLUMN_10:
		case SortListFactory.COLUMN_11:
		case SortListFactory.COLUMN_12:
		case SortListFactory.COLUMN_14:
		case SortListFactory.COLUMN_35:
		case SortListFactory.COLUMN_38:
		case SortListFactory.COLUMN_39:
			// Drops the last character, the trailing "%" added for percent columns.
			// Example: "5.00%" becomes "5.00".
			sv = sv.substring(0, sv.length() - 1);
			break;
		// Columns 6, 7 and 17 may carry unit text, so they go through Tool.parseUnitValue before
		// parsing.
		case SortListFactory.COLUMN_6:
			sv = String.valueOf(Tool.parseUnitValue(sv));
			break;
		case SortListFactory.COLUMN_7:
			sv = String.valueOf(Tool.parseUnitValue(sv));
			break;
		case SortListFactory.COLUMN_17:
			sv = String.valueOf(Tool.parseUnitValue(sv));
			break;
		default:
			break;
		}
		// Dash text sorts as Float.MIN_VALUE, the smallest positive float, so such rows land
		// between zero and positive values rather than at an end. The "-" test catches a "--" that
		// the percent branch has already cut to "-".
		if ("--".equals(sv) || "-".equals(sv)) {
			return Float.MIN_VALUE;
		}
		// Any other non-numeric text makes parseFloat throw, which aborts the whole sort.
		return Float.parseFloat(sv);
	}

	/**
	 * Copies values from a real-time push packet into the sort packet's raw field ids, reusing the
	 * loop variable as the target field id. A column with no case writes nothing. Prices are
	 * multiplied by the code's price scale to match the scaled form buildElements divides back: a
	 * last price of 12.5 with scale 1000 is stored as 12500.
	 */
	public static void fillPacketFromRtd(QuoteMacsSortPacket sortPacket,
                                         QuoteRtdAutoPacket autoPacketg, byte[] columns) {
		CodeInfo ci = autoPacketg.getCodeInfo();
		// Sets the shared static scale, which later formatting in buildElements also reads unless
		// a security type replaces it.
		scale = QuoteSimpleInitPacket.getPriceScale(ci);
		for (byte column : columns) {
			String value = null;
			switch (column) {
			case SortListFactory.COLUMN_2:
				column = 49;
				value = String.valueOf(autoPacketg.getLastPrice() * scale);
				break;
			case SortListFactory.COLUMN_6:
				column = 50;
				value = String.valueOf(autoPacketg.getTotalVolume());
				break;
			case SortListFactory.COLUMN_7:
				column = 51;
				value = String.valueOf(autoPacketg.getTotalAmount());
				break;
			case SortListFactory.COLUMN_8: 
			case SortListFactory.COLUMN_22:
				column = 47;
				value = String.valueOf(autoPacketg.getHighPrice() * scale);
				break;
			case SortListFactory.COLUMN_9: 
			case SortListFactory.COLUMN_23:
				column = 48;
				value = String.valueOf(autoPacketg.getLowPrice() * scale);
				break;
			// Field 50 is also written by the column 6 case, so when both columns are passed,
			// whichever comes later in the array decides its value.
			case SortListFactory.COLUMN_18:
				column = 50;
				value = String.valueOf(autoPacketg.getVolume());
				break;
			case SortListFactory.COLUMN_19:
				column = 98;
				value = String.valueOf(autoPacketg.getBuyAmount());
				break;
			// Fills every field the column 14 cell needs: lot field 72, times 100 for kind 0
			// outside market 8192, five values into odd fields 53 to 61 and five into odd fields
			// 63 to 71. The last two come from getAskUnitVolume(3) and (4), and field 71 is
			// written after the switch.
			case SortListFactory.COLUMN_14:
				sortPacket.setField((byte) 72,
						ci.getKind() == 0 && ci.getMarket() != 8192 ? String
								.valueOf(autoPacketg.getVolumeUnit() * 100) : String
								.valueOf(autoPacketg.getVolumeUnit()));
				sortPacket.setField((byte) 53, String
						.valueOf(autoPacketg.getBid1Volume()));
				sortPacket.setField((byte) 55, String
						.valueOf(autoPacketg.getBid2Volume()));
				sortPacket.setField((byte) 57, String
						.valueOf(autoPacketg.getBid3Volume()));
				sortPacket.setField((byte) 59, String
						.valueOf(autoPacketg.getBid4Volume()));
				sortPacket.setField((byte) 61, String
						.valueOf(autoPacketg.getBid5Volume()));
				sortPacket.setField((byte) 63, String
						.valueOf(autoPacketg.getAsk1Volume()));
				sortPacket.setField((byte) 65, String
						.valueOf(autoPacketg.getAsk2Volume()));
				sortPacket.setField((byte) 67, String
						.valueOf(autoPacketg.getAsk3Volume()));
				sortPacket.setField((byte) 69, String
						.valueOf(autoPacketg.getAskUnitVolume(3)));
				column = 71;
				value = String.valueOf(autoPacketg.getAskUnitVolume(4));
				break;
			case SortListFactory.COLUMN_20:
				column = 78;
				value = String.valueOf(autoPacketg.getSettlementPrice() * scale);
				break;
			default:
				break;
			}
			if (value != null) {
				sortPacket.setField(column, value);
			}
		}
	}

	/**
	 * Builds one cell per requested column for the packet's current row, or returns null if the
	 * packet or columns are null. A case that leaves its element null adds nothing, so the result
	 * can be shorter than columns and then no longer lines up with it by position.
	 */
	public static DataAdapter.DataElement[] buildElements(QuoteMacsSortPacket p, byte[] columns) {
		DataAdapter.DataElement[] elements = null;
		if (p != null && columns != null) {
			CodeInfo codeInfo = p.getCodeInfo();

			double newprice = 0;
			double yesterday = 0;
			double settlePrice = 0;
			double avgprice = 0;
			double topPrice = 0;
			double downPrice = 0;
			double totalVol = 0;
			double amount = 0;
			int lotSize = 1;
			// A parse failure here is printed and swallowed: values not yet read keep their zero
			// defaults, lotSize stays 1, and the shared statics keep their previous values.
			try {
				// Shared static read by formatScaled, formatDiff and formatDoubleValue, so it must
				// be set before the column loop.
				priceFormat = QuoteSimpleInitPacket.getPriceFormat(codeInfo);
				String snewp = p.getStringField((byte) 49);
				if (snewp != null) {
					newprice = Float.valueOf(snewp);
				}
				String syest = p.getStringField((byte) 2);
				if (syest != null) {
					yesterday = Float.valueOf(syest);
				}
				String ssettle = p.getStringField((byte) 77);
				if (ssettle != null) {
					settlePrice = Float.valueOf(ssettle);
				}
				String sTopPrice=p.getStringField((byte) 47);
				if(sTopPrice!=null){
					topPrice=Float.valueOf(p.getStringField((byte) 47));
				}
				String sDownPrice=p.getStringField((byte) 48);
				if(sDownPrice!=null){
					downPrice=Float.valueOf(p.getStringField((byte) 48));
				}
				String svol = p.getStringField((byte) 50);
				// The lot size comes from field 72 only outside market 8192 or for code type 9729,
				// and only when the field is present. Zero or a negative value becomes 1, and kind
				// 0 multiplies by 100, so a field value of 1 gives lotSize 100.
				if ((codeInfo.getMarket() != 8192 || codeInfo
						.getCodeType() == 9729) 
						&& p.getStringField((byte) 72) != null) {
					lotSize = Integer.parseInt(p.getStringField((byte) 72));
					if(lotSize <= 0){
						lotSize = 1;
					}
					if(codeInfo.getKind() == 0){
						lotSize *= 100;
					}
				}
				// Volume is multiplied by 100 for kind 0 outside market 8192. Example: kind 0,
				// volume 500 and lot field 1 give totalVol 50000 and lotSize 100, so column 6
				// shows 500.
				if (svol != null) { 
					totalVol = Float.valueOf(defaultZero(svol));
					if(codeInfo.getKind() == 0 && codeInfo.getMarket() != 8192){
						totalVol = totalVol*100;
					}
				}
				String samout = p.getStringField((byte) 51);
				if (samout != null) {
					amount = Double.valueOf(defaultZero(p.getStringField((byte) 51)));
					// Amount is multiplied by 100 only for kind 0 in market 4096.
					if(codeInfo.getKind() == 0 && codeInfo.getMarket() == 4096){
						amount = amount*100;
					}
				}
				// The reference price for colours, change and percent is the settlement price for
				// futures, commodity futures and options, and the field-2 price otherwise.
				if(Tool.isFuturesMarket(codeInfo.getCodeType()) 
						| Tool.isCommodityFutures(codeInfo.getCodeType())
						| Tool.isOption(codeInfo.getCodeType())){
					avgprice = settlePrice;
				}
				else{
					avgprice = yesterday;
				}

				// Overrides the shared scale with the security type's price unit when one is
				// found.
				SimpleSecuType ss = QuoteSimpleInitPacket.getInstance().getSecuType(codeInfo.getCodeType());
				if (ss != null) {
					scale = ss.priceUnit;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 期权
			OptionInfo optionInfo =null; 
			// Option details from field 117 feed columns 46 and 47; for other codes they stay null
			// and those cells are skipped.
			if (Tool.isOption(codeInfo.getCodeType())) {
				optionInfo = (OptionInfo) p.getField((byte) 117);
			}

			ArrayList<DataAdapter.DataElement> list = new ArrayList<DataAdapter.DataElement>();
			for (int i = 0; i < columns.length; i++) {
				DataAdapter.DataElement e = null;

				switch (columns[i]) {
				case COLUMN_0:
					String utf8Name = p.getStringField((byte) 1);
					if (utf8Name != null) {
						utf8Name = Tool.formatStockName(utf8Name).trim();
					}
					e = (new DataAdapter(WinnerApplication.getInstance())).new DataElement(utf8Name, fontSmall);
					e.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					e.setTextColor(ColorUtils.getResourceColor(com.wellebex.winner.R.color.stock_name_color));
					break;
				case COLUMN_1:
					e = sizedElement(
									p.getCodeInfo().getCode(),
									fontSmaller);
					e.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					e.setTextColor(ColorUtils.getResourceColor(com.wellebex.winner.R.color.stock_code_color));
					break;
				// Latest price, coloured by its direction against the reference price. A zero
				// price shows "--"; otherwise the text is divided by scale, so 12345 with scale
				// 1000 becomes 12.345 before priceFormat rounds it.
				case COLUMN_2:
					e = sizedColorElement("" + newprice, fontSmaller,
							ColorUtils.getPriceDirectionColorAlt(newprice,
									avgprice));
					if (Tool.isZero(newprice)) {
						e.setText("--");
					} else {
						formatScaled(e, scale);
					}
					break;
				case COLUMN_5:
					e = textElement(p, (byte) 2, fontSmaller);
					formatScaled(e, scale);
					e.setTextColor(Color.BLACK);
					break;
				// The difference is formatted from raw scaled prices and then divided by scale:
				// 12345 against 12000 gives 345 and then 0.345. A "--" from formatDiff passes
				// through formatScaled unchanged.
				case COLUMN_3:// 涨跌额
					e = sizedColorElement(
							formatDiff(newprice, avgprice),
							fontSmaller,
							ColorUtils.getPriceDirectionColorAlt(newprice,avgprice));
					formatScaled(e, scale);
					break;
				// No scale division is needed because the scale cancels in the ratio: 12345
				// against 12000 gives 345 × 100 / 12000 = 2.875, shown as "2.88%".
				case COLUMN_4:
					e = sizedColorElement(
							formatChangePercent(newprice, avgprice),
							fontSmaller,
							ColorUtils.getPriceDirectionColorAlt(newprice,avgprice));
					break;
				// Volume in lots: totalVol divided by lotSize, written through BigDecimal and cut
				// to two decimals.
				case COLUMN_6:
					e = sizedColorElement(Tool.formatDecimal(2, "" + new BigDecimal(totalVol / lotSize)), fontSmaller, colorBlack);
					break;
				// Amount goes through priceFormat, then formatDoubleValue with factor 1 reparses
				// it and reformats it to two decimals.
				case COLUMN_7:
					e = sizedColorElement(priceFormat.format(amount), fontSmaller, colorBlack);
					formatDoubleValue(e, 1);
					break;
				// High and low show "--" whenever there is no latest price, even if a high or low
				// value exists.
				case COLUMN_8: // 最高
				case COLUMN_22:
					if (Tool.isZero(newprice)) {
						e = stringElement("--");
					} else {
						e = sizedColorElement(topPrice + "", fontSmaller,
								ColorUtils.getPriceDirectionColorAlt(topPrice,
										avgprice));
						formatScaled(e, scale);
					}
					break;
				case COLUMN_9: // 最低
				case COLUMN_23:
					if (Tool.isZero(newprice)) {
						e = stringElement("--");
					} else {
						e = sizedColorElement(downPrice + "", fontSmaller,
								ColorUtils.getPriceDirectionColorAlt(downPrice,
										avgprice));
						formatScaled(e, scale);
					}
					break;
				// Shows "--" without a latest price; otherwise the
				// QuoteAlgorithm.calcPercentChange result with "%" appended, in black.
				case COLUMN_10:// 振幅%
					if (Tool.isZero(newprice)) {
						e = stringElement("--");
					} else {
						double amplitude = QuoteAlgorithm.calcPercentChange(avgprice, topPrice, downPrice);
						e = sizedColorElement(Tool.getPercentFormat().format(amplitude) + "%",fontSmaller,colorBlack);
					}
					break;
				// Field 106, coloured by sign, with "%" appended.
				case SortListFactory.COLUMN_11:
					e = colorizedElement(p, (byte) 106, fontSmaller);
					if (e != null) {
						e.setText(e.getText() + "%");
					}
					break;
				// Share capital comes from field 12 for kind 2 and from field 14 otherwise, and is
				// multiplied by 10000 before it goes with totalVol to
				// QuoteAlgorithm.buildPercentModel.
				case SortListFactory.COLUMN_12:
					double shareCapital = 0;
					if (codeInfo.getKind() == 2) {
						if (p.getStringField((byte) 12) != null) {
							shareCapital = Float.valueOf(p.getStringField((byte) 12));
						}
					} else if (p.getStringField((byte) 14) != null) {
						shareCapital = Float.valueOf(p.getStringField((byte) 14));
					}
					e = sizedColorElement(QuoteAlgorithm.buildPercentModel(totalVol, shareCapital * 10000).value, fontSmaller, colorBlack);
					break;
				// Sets lotSize to 1 when the code type's market bits are 8192. lotSize is shared
				// by the whole loop, so columns after this one in the same call also divide by 1.
				case SortListFactory.COLUMN_13:
					String candohandvol = p.getStringField((byte) 3);
					String kindvol = p.getStringField((byte) 93);
					double volK = 0;
					int volW = 0;
					if (candohandvol != null)
						volK = Integer.parseInt(candohandvol);
					if (kindvol != null)
						volW = Integer.parseInt(kindvol);
					if (MarketTypeUtils.getMarketBits(codeInfo.getCodeType()) == 8192) {
						lotSize = 1;
					}
					e = sizedColorElement(QuoteAlgorithm.buildLotRatioModel(volK, totalVol / lotSize, volW, codeInfo).value, fontSmaller, colorBlack);
					break;
				// Shows a dash when field 72 is absent. Otherwise it sums fields 53 to 61 and 63
				// to 71, the ones fillPacketFromRtd writes for column 14, in two groups of five
				// and passes them to buildDiffRateModel for value and colour. Once field 72 is
				// set, all ten fields must hold integer text.
				case SortListFactory.COLUMN_14:
					if (p.getStringField((byte) 72) == null) {
						e = dashElement();
					} else {
						int s = Integer.parseInt(p.getStringField((byte) 53)) + 
								Integer.parseInt(p.getStringField((byte) 55)) + 
								Integer.parseInt(p.getStringField((byte) 57)) + 
								Integer.parseInt(p.getStringField((byte) 59)) +
								Integer.parseInt(p.getStringField((byte) 61));
						int b = Integer.parseInt(p.getStringField((byte) 63)) +
								Integer.parseInt(p.getStringField((byte) 65)) + 
								Integer.parseInt(p.getStringField((byte) 67)) + 
								Integer.parseInt(p.getStringField((byte) 69)) + 
								Integer.parseInt(p.getStringField((byte) 71));
						StockDataModel dmodel = QuoteAlgorithm.buildDiffRateModel(s, b); 
						e = sizedColorElement(dmodel.value, fontSmaller, dmodel.color);
					}
					break;
				// Without field 40 this case leaves the element null, so no cell is added for the
				// column.
				case SortListFactory.COLUMN_15:
					if (p.getStringField((byte) 40) == null) {
						break;
					}
					// Fields 40 and 7 are parsed as floats and the latest price is passed divided
					// by scale.
					StockDataModel dmodel = QuoteAlgorithm.buildAmountModel(codeInfo, Float.parseFloat(p.getStringField((byte) 40)),
							Float.parseFloat(p.getStringField((byte) 7)),
							topPrice,
							avgprice, newprice / scale);
					e = sizedColorElement(dmodel.value, fontSmaller, dmodel.color);
					break;
				// Without field 41 no cell is added. Otherwise the value is latest price / field
				// 41 / scale, for example 20000 / 2 / 1000 = 10, red above zero and green below.
				// Stocks in markets 4096 and 8192, market 16384 kinds 1 and 4, and a zero divisor
				// show "--".
				case SortListFactory.COLUMN_16:
					if (p.getStringField((byte) 41) == null) {
						break;
					}
					double value = Float.parseFloat(p
							.getStringField((byte) 41));
					double priceWM = newprice / value / scale;
					int colorW = ColorUtils.getResourceColor(com.wellebex.winner.R.color.black);
					if (priceWM < 0) {
						colorW = colorGreen;

					} else if (priceWM > 0) {
						colorW = colorRed;
					}
					if (!isMarket4096Stock(codeInfo) && !isMarket16384Index(codeInfo) && !isMarket8192Stock(codeInfo) && value != 0) {
						// A config switch chooses fixed two decimals or the code's own price
						// format.
						if(WinnerApplication.getInstance().getRequirmentConfig().isTwoDecimalPrice()){ 
							e = sizedColorElement(NumberUtil.formatTwoDecimals(Double.valueOf(priceWM)), fontSmaller, colorW);
						} else {
							String priceWMS = QuoteSimpleInitPacket.getPriceFormat(p.getCodeInfo()).format(priceWM);
							e = sizedColorElement(priceWMS, fontSmaller, colorW);
						}

					} else {
						e = dashElement();
					}
					break;
				// Difference of the integer fields 98 and 84, to two decimals; both fields must be
				// present.
				case SortListFactory.COLUMN_17:
					Integer field98 = Integer.parseInt(p.getStringField((byte) 98));
					Integer field84 = Integer.parseInt(p.getStringField((byte) 84));
					String price = String.valueOf(field98 - field84);
					price = Tool.formatDecimal(2, price);
					e = sizedColorElement(price, fontSmaller, colorBlack);
					break;
				case SortListFactory.COLUMN_18:
					e = sizedColorElement(p, (byte) 50, fontSmaller, colorBlack);
					break;
				case SortListFactory.COLUMN_19:
					e = sizedColorElement(p, (byte) 98, fontSmaller, colorBlack);
					break;
				case SortListFactory.COLUMN_20:
					e = sizedColorElement(p, (byte) 78, fontSmaller, colorBlack);
					formatScaled(e, scale);
					
					break;
				// The first colour is based on the high price; it is then replaced by a colour
				// from the field's own value against the reference, before the text is divided by
				// scale.
				case SortListFactory.COLUMN_21:
					e = sizedColorElement(p, (byte) 46,
							fontSmaller,
							ColorUtils.getPriceDirectionColorAlt(topPrice,avgprice));
					e.setTextColor(ColorUtils.getPriceDirectionColorAlt(Float.valueOf(e.getText()), avgprice));
					formatScaled(e, scale);
					break;
				// Settlement price text, divided by scale.
				case SortListFactory.COLUMN_24:
					e = stringElement("" + settlePrice);
					e.setTextColor(Color.BLACK);
					formatScaled(e, scale);
					break;
				// Fields 102 to 105 are coloured by sign through elementFromField.
				case SortListFactory.COLUMN_29:
					e = elementFromField(p, (byte) 102);
					break;
				case SortListFactory.COLUMN_30:
					e = elementFromField(p, (byte) 103);
					break;
				case SortListFactory.COLUMN_31:
					e = elementFromField(p, (byte) 104);
					break;
				case SortListFactory.COLUMN_32:
					e = elementFromField(p, (byte) 105);
					break;
				case SortListFactory.COLUMN_33:
					e = sizedColorElement(p, (byte) 94, fontSmaller, colorRed);
					break;
				case SortListFactory.COLUMN_34:
					e = sizedColorElement(p, (byte) 95, fontSmaller, colorGreen);
					break;
				// Field 112 is a fraction shown as a percent: 0.1234 becomes "12.34%".
				case SortListFactory.COLUMN_35:
					e = colorizedElement(p, (byte) 112,fontSmaller);
					e.setText(new DecimalFormat("#0.00").format(Float.parseFloat(e.getText()) * 100) + "%");
					break; 
				// Fields 110 and 111 hold tenths of a percent: 125 becomes "12.5%".
				case SortListFactory.COLUMN_38:
					e = sizedColorElement(p, (byte) 110, fontSmaller, colorRed);				
					e.setText(new DecimalFormat("#0.0").format(Long.parseLong(e.getText()) / 10f) + "%");
					break;
				case SortListFactory.COLUMN_39:
					e = sizedColorElement(p, (byte) 111, fontSmaller, colorGreen);
					e.setText(new DecimalFormat("#0.0").format(Long.parseLong(e.getText()) / 10f) + "%");
					break;
				case SortListFactory.COLUMN_40:// 代码
					e = codeElement(p, (byte) 108, fontSmaller);
					e.setTextColor(Color.BLACK);
					break;
				case SortListFactory.COLUMN_46:// 行权价
					if (optionInfo != null) {
						e = sizedElement(String.valueOf(optionInfo.getStrikePrice()), fontSmaller);
					}
					break;
				// The expiry date is coloured against the settlement price and passed through
				// formatScaled, so its text is divided by scale.
				case SortListFactory.COLUMN_47:// 到期时间
					if (optionInfo != null) {
						int exDate = optionInfo.getExpireDate();
						e = sizedColorElement(String.valueOf(exDate), fontSmaller,ColorUtils.getPriceDirectionColorAlt(exDate, settlePrice));
						formatScaled(e, scale);
					}
					break;
				// Sub-elements come from column ids 50 and 49, not raw fields: field 119 in
				// fontSmall and the code in field 109 in fontSmaller.
				case SortListFactory.COLUMN_48:
					e=pairElement(p,(byte) 50,(byte) 49,fontSmall,fontSmaller);
					e.setTextColor(Color.BLACK);
					break;				
				case SortListFactory.COLUMN_49:
					e = codeElement(p, (byte) 109, fontSmaller);
					e.setTextColor(Color.BLACK);
					break;
				case SortListFactory.COLUMN_50:
					e = textElement(p, (byte) 119, fontSmaller);
					e.setTextColor(Color.BLACK);
					break;
				case SortListFactory.COLUMN_36:// 名称
					e = textElement(p, (byte) 113, fontSmall);
					e.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					e.setTextColor(ColorUtils.getResourceColor(com.wellebex.winner.R.color.stock_name_color));
					break;
				case SortListFactory.COLUMN_37:
					e = textElement(p, (byte) 114, fontSmaller);
					e.setTextColor(ColorUtils.getResourceColor(com.wellebex.winner.R.color.stock_code_color));
					e.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					break;
				case SortListFactory.COLUMN_41:
					e = textElement(p, (byte) 116, fontSmaller);
					e.setTextColor(Color.BLACK);
					break;
				case SortListFactory.COLUMN_42:
					// Sub-elements come from column ids 41 and 40: field 116 and the code in field
					// 108.
					e=pairElement(p,(byte) 41,(byte) 40,fontSmall,fontSmaller);
					e.setTextColor(Color.BLACK);
					break;
				// Columns 52 and 62 show their same-numbered fields divided by scale; 53 and 63
				// show the raw fields.
				case SortListFactory.COLUMN_52:
					e = sizedColorElement(p, (byte) 52,
								fontSmaller, colorBlack);
					formatScaled(e, scale);
					break;
				case SortListFactory.COLUMN_53:
					e = sizedColorElement(p, (byte) 53,
							fontSmaller, colorBlack);
					break;
				case SortListFactory.COLUMN_62:
					e = sizedColorElement(p, (byte) 62, fontSmaller, colorBlack);
					formatScaled(e, scale);
					break;
				case SortListFactory.COLUMN_63:
					e = sizedColorElement(p, (byte) 63,
							fontSmaller, colorBlack);
					break;
				// The blank placeholder and every unhandled id yield an empty-text cell, so the
				// row keeps one cell per column.
				case COLUMN_MINUS_ONE: {
					e = stringElement("");
				}
					break;
				default:
					e = stringElement("");
					break;
				}
				// Name and code columns 0, 1, 36 and 37 keep their left gravity; all others are
				// right-aligned.
				if (e != null) {
					if (columns[i] != COLUMN_1 && columns[i] != COLUMN_0 && columns[i] != COLUMN_37 && columns[i] != COLUMN_36) {
						e.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					}
					list.add(e);
				}
			}
			elements = list.toArray(new DataAdapter.DataElement[0]);
		} else {
			elements = null;
		}
		return elements;
	}

	/**
	 * True only for kind 0 in market 8192; together with the next two tests, it decides which
	 * codes get a dash in column 16.
	 */
	private static boolean isMarket8192Stock(CodeInfo codeInfo) {
		if(8192 == codeInfo.getMarket()
				&& codeInfo.getKind() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * True only for kind 0 in market 4096.
	 */
	private static boolean isMarket4096Stock(CodeInfo codeInfo){
		if (codeInfo.getMarket() == 4096
				&& codeInfo.getKind() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * True for market 16384 with kind 1 or 4.
	 */
	private static boolean isMarket16384Index(CodeInfo codeInfo){
		if (16384 == codeInfo.getMarket()) {
			int kind = codeInfo.getKind();
			if(1 == kind || 4 == kind){
				return true;
			}
		}
		return false;
	}

	/**
	 * White "--" cell used where a value cannot be shown.
	 */
	private static DataAdapter.DataElement dashElement() {
		return sizedColorElement("--", fontSmaller, Color.WHITE);
	}

	/**
	 * Colours the cell by the field's sign via getPriceChangeColorInverse against 0, so the field
	 * must hold numeric text.
	 */
	private static DataAdapter.DataElement elementFromField(QuoteMacsSortPacket p,byte col){
		String name=p.getStringField(col);
		int color=ColorUtils.getPriceChangeColorInverse(Float.parseFloat(name), 0.0);
		return colorElement(name,color);
	}
	
	/**
	 * Builds a container cell whose two sub-elements are the cells for column ids up and down, got
	 * by calling buildElements again on the same row. Both columns must yield a cell; otherwise
	 * the array has fewer than two entries.
	 */
	private static DataAdapter.DataElement pairElement(QuoteMacsSortPacket p,byte up,byte down,float size1,float size2){
		DataAdapter.DataElement ret=(new DataAdapter(WinnerApplication.getInstance())).new DataElement();
		DataAdapter.DataElement[] pair = SortListFactory.buildElements(p, new byte[]{up, down});
		pair[0].setTextSize(size1);
		pair[1].setTextSize(size2);
		pair[0].setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		pair[1].setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		ret.setSubElements(pair);
		return ret;
	}
	
	/**
	 * Treats a missing field as zero for parsing.
	 */
	private static String defaultZero(String s) {
		return s == null ? "0.0" : s;
	}

	/**
	 * Divides the numeric text by scale and formats it with the shared priceFormat; null and "--"
	 * are left as they are. Example: "12345.0" with scale 1000 becomes priceFormat applied to
	 * 12.345.
	 */
	private static void formatScaled(DataAdapter.DataElement e, int scale) {
		if (e.getText() != null && !"--".equals(e.getText())) {
			float fval = Float.valueOf(e.getText());
			e.setText(priceFormat.format(fval / scale));
		}
	}

	/**
	 * Multiplies rather than divides; the text must be numeric, and the priceFormat output is
	 * reformatted by Tool.formatDecimal to two decimals.
	 */
	private static void formatDoubleValue(DataAdapter.DataElement e, int scale) {
		double dval = Double.valueOf(e.getText());
		e.setText(Tool.formatDecimal(2, priceFormat.format(dval * scale)));
	}
	
	/**
	 * Percent change against the absolute previous close, to two decimals with "%", or "--" if
	 * either price is zero. Example: 10.5 against 10 gives "5.00%".
	 */
	public static String formatChangePercent(double price, double yesterdayclose){
		if(!Tool.isZero(yesterdayclose) && !Tool.isZero(price)){
			return new DecimalFormat("#0.00").format((price - yesterdayclose) * 100 / Math.abs(yesterdayclose)) + "%";
		}
		else{
			return "--";
		}
	}

	/**
	 * Raw difference formatted with the shared priceFormat, so buildElements must have set it
	 * first; gives "--" if either price is zero.
	 */
	private static String formatDiff(double price, double ydclose){
		if(!Tool.isZero(ydclose) && !Tool.isZero(price)){
			return priceFormat.format(price-ydclose);
		}
		else{
			return "--";
		}
	}

	/**
	 * Fixed four-cell forex row: name, code, latest price, and a container holding bid and ask
	 * sub-elements. Name and code get left gravity; from index 2 on, only each cell's sub-elements
	 * are given right gravity.
	 */
	public static DataAdapter.DataElement[] forexElements(InfoForexQuery q){
		ArrayList<DataAdapter.DataElement> list = new ArrayList<DataAdapter.DataElement>();
		list.add(sizedElement(q.getForexName(), fontSmaller)); //0
		list.add(sizedElement(q.getForexCode(), fontSmaller)); //1
		list.add(sizedElement(q.getLatestPrice(), fontSmaller)); //2
		
		DataAdapter.DataElement dir = (new DataAdapter(WinnerApplication.getInstance())).new DataElement();
		DataAdapter.DataElement[] sub = { 
				sizedElement(q.getBidPrice(), fontSmaller),
				sizedElement(q.getAskPrice(), fontSmaller) };
		dir.setSubElements(sub);
		list.add(dir); //3
		
		for (int i = 0; i < 2; ++i) {
			list.get(i).setGravity(Gravity.LEFT);
		}
		for (int i = 2; i < list.size(); ++i) {
			DataAdapter.DataElement[] s = list.get(i).getSubElements();
			for (DataAdapter.DataElement e : s) {
				e.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			}
		}
		return list.toArray(new DataAdapter.DataElement[0]);
	}
	
	/**
	 * Builds a fixed 16-cell row from an index query's text values, parsing close, max, min and
	 * growth only for colouring. On a parse failure the values not yet parsed stay 0 and colorMain
	 * stays -1, the int value of Color.WHITE. Close, change and growth share the colour from
	 * growth's sign; max and min are coloured against close.
	 */
	public static DataAdapter.DataElement[] globalIndexElements(InfoGlobalStockIndexQuery q){
		ArrayList<DataAdapter.DataElement> list = new ArrayList<DataAdapter.DataElement>();
		int colorYellow = ColorUtils.getResourceColor(com.wellebex.winner.R.color.yellow);
		int colorMain = -1;
	
		float amplitude = 0f, top = 0f, bottom = 0f;
		try {
			amplitude = Float.valueOf(q.getEnClose());
			top = Float.valueOf(q.getEnMax());
			bottom = Float.valueOf(q.getEnMin());
			float growth = Float.valueOf(q.getEnPriceGrowth());
			colorMain = ColorUtils.getPriceChangeColorInverse(growth, 0.0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		list.add(sizedElement(q.getIndexName(), fontSmaller));
		list.add(sizedElement(q.getIndexCode(), fontSmaller));
		list.add(sizedColorElement(q.getEnClose(), fontSmaller, colorMain));
		list.add(sizedColorElement(q.getEnPriceChange(), fontSmaller, colorMain));
		list.add(sizedColorElement(q.getEnPriceGrowth() + "%", fontSmaller, colorMain));
		list.add(sizedColorElement(q.getEnOpen(), fontSmaller, colorYellow));
		list.add(sizedElement(q.getEnPreClose(), fontSmaller));
		list.add(sizedColorElement(q.getEnVolume(), fontSmaller, colorYellow));
		list.add(sizedElement(q.getEnAmount(), fontSmaller));				

		list.add(sizedColorElement(q.getEnMax(), fontSmaller,
				ColorUtils.getPriceDirectionColorAlt(top, amplitude)));
		list.add(sizedColorElement(q.getEnMin(), fontSmaller,
				ColorUtils.getPriceDirectionColorAlt(bottom, amplitude)));

		list.add(sizedColorElement(q.getEnAmplitude(), fontSmaller, colorYellow));
		list.add(sizedColorElement(q.getEnTurnover(), fontSmaller, colorYellow));

		list.add(sizedElement(q.getEnTradeDate(), fontSmaller));
		list.add(sizedElement(q.getEnTradeTime(), fontSmaller));
		list.add(sizedElement(q.getEnMarket(), fontSmaller));
		
		// Name and code are left-aligned; the remaining fourteen cells are right-aligned.
		for (int i = 0; i < 2; ++i) {
			list.get(i).setGravity(Gravity.LEFT);
		}
		for (int i = 2; i < list.size(); ++i) {
			list.get(i).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		
		return list.toArray(new DataAdapter.DataElement[0]);
	}
	
	/**
	 * Two-cell row: a dash, then the code at pos, or a second dash when pos is at or past the end
	 * of the list.
	 */
	public static DataAdapter.DataElement[] selectedCodeElements(ArrayList<CodeInfo> userall, int pos){
		ArrayList<DataAdapter.DataElement> list = new ArrayList<DataAdapter.DataElement>();
		list.add(sizedElement("--", fontSmaller));
		if(pos < userall.size()){
			list.add(sizedElement(userall.get(pos).getCode(), fontSmaller));
		}else{
			list.add(sizedElement("--", fontSmaller));
		}
		return list.toArray(new DataAdapter.DataElement[0]);
	}
	
	/**
	 * Returns n dash cells; zero or a negative n gives an empty array.
	 */
	public static DataAdapter.DataElement[] dashElements(int n){
		ArrayList<DataAdapter.DataElement> list = new ArrayList<DataAdapter.DataElement>();
		for (int i = 0; i < n; ++i) {
			list.add(sizedElement("--", fontSmaller));
		}
		return list.toArray(new DataAdapter.DataElement[0]);
	}
}
