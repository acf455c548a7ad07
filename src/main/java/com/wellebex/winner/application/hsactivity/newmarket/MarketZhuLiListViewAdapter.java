/*
 * Fills a stock list with rows of four text cells: a name, the latest price, a change cell and a
 * third data column. getView inflates a row or reuses one, keeps its TextViews in a ListItemView
 * stored as the view tag, then draws from the shared stocks list. The mode field picks what the
 * change cell shows and the column field picks which of four values fills the third cell.
 * refreshItem and applyColors work on a row that is already built and read that same tag, so they
 * can only be given views that getView produced. setMode and setColumn only change the fields;
 * rows use the new values the next time they are drawn.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 主力列表的数据适配器
 */
public class MarketZhuLiListViewAdapter extends BaseAdapter {
	/**
	 * Chooses what getView puts in the change cell: 1 for the amount and 2 for the percentage. Any
	 * other value runs neither block, so that cell keeps whatever the reused row showed.
	 */
	private int mode;
	/**
	 * Picks the third cell's value, 1 to 4; any other value leaves that cell untouched in getView.
	 */
	private int column;
	private Context context;
	/**
	 * Held by reference. getCount reads its size, so it must not be null while the list asks for
	 * rows.
	 */
	private List<Stock> stocks;

	public MarketZhuLiListViewAdapter(Context context, List<Stock> stockList,
			int mode, int column) {
		this.mode = mode;
		this.column = column;
		this.context = context;
		this.stocks = stockList;
	}

	/**
	 * Swaps the list reference and notifies attached views, so getView runs again against the new
	 * data.
	 */
	public void setStocks(List<Stock> stocks) {
		this.stocks = stocks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	/**
	 * Rows are never looked up through the adapter: getItem gives null and getItemId gives 0 for
	 * every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// A new row is inflated and its four TextViews are found once, then kept as the tag, so a
		// recycled convertView skips the findViewById calls.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.nativa_all_market_item, null);
			listItemView.nameText = (TextView) convertView
					.findViewById(R.id.zhuli_name);
			listItemView.newsText = (TextView) convertView
					.findViewById(R.id.zhuli_news);
			listItemView.changeText = (TextView) convertView
					.findViewById(R.id.zhuli_zhangdie);
			listItemView.positionText = (TextView) convertView
					.findViewById(R.id.zhuli_chichang);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		// A position beyond the list gets its view back without any of the cells being filled.
		if (position < stocks.size()) {
			Stock s = stocks.get(position);
			// Fallback price text for a null stock. It also feeds the numeric parse further down.
			String mTime = "0.0";
			if (s != null) {
				mTime = s.getNewPriceStr();
			}

			// Code-named types show the code. Other types prefer the name from getmCodeInfoNew and
			// fall back to the stock's own name when that object or its name is null.
			String mZhiShuName = null;
			if (!Tool.isCodeNamedType(s.getStockTypeCode())) {
				if (s.getmCodeInfoNew() != null) {
					mZhiShuName = s.getmCodeInfoNew().getStockName();
					if (mZhiShuName == null) {
						mZhiShuName = s.getStockName();
					}
				} else {
					mZhiShuName = s.getStockName();
				}
			} else {
				mZhiShuName = s.getCode();
			}

			// Price decimals default to 2 and are replaced by the precision H5DataCenter gives for
			// the stock's type code.
			int pxPar = 2;
			if (s != null && s.getmCodeInfoNew() != null) {
				pxPar = H5DataCenter.getInstance().getPricePrecision(
						s.getmCodeInfoNew().getStockTypeCode());
			}

			// A missing name becomes an empty string so the equals check has a value. The text is
			// set only when it differs from what the recycled row already shows.
			if (mZhiShuName == null) {
				mZhiShuName = "";
			}
			if (!mZhiShuName.equals(listItemView.nameText.getText().toString())) {
				listItemView.nameText.setText(mZhiShuName);
			}

			// Colors are reset on every bind because a recycled row still carries the up, down or
			// flat colors of the stock it last showed.
			convertView.setBackgroundColor(ColorUtils.getCaptionTextColor());
			listItemView.nameText.setTextColor(ColorUtils.getLabelColor());
			listItemView.positionText.setTextColor(ColorUtils.getDimColor());
			listItemView.newsText.setTextColor(ContextCompat.getColor(context,
					R.color.text_self_information));
			listItemView.changeText.setTextColor(ContextCompat.getColor(context,
					R.color.text_self_information));
			// The price is formatted with pxPar decimals. An empty price shows zero formatted with
			// the same precision.
			if (!Tool.isEmpty(mTime)) {
				if (Tool.isNumeric(mTime)) {
					listItemView.newsText.setText(Tool.formatDecimal(pxPar, mTime));
				} else {
					listItemView.newsText.setText(Tool.formatDecimal(pxPar, mTime));
				}
			} else {
				listItemView.newsText.setText(Tool.formatDecimal(0.0, pxPar));
			}

			// Price text longer than six characters switches to 16dip. Shorter text keeps whatever
			// size the row already has.
			if (listItemView.newsText.getText().toString().length() > 6) {
				listItemView.newsText.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 16);
			}

			// A non-numeric price is forced to "0" so Float.parseFloat cannot throw. A newprice of
			// 0 later turns both cells into dashes.
			if (null == mTime || !Tool.isNumeric(mTime)) {
				mTime = "0";
			}
			float newprice = Float.parseFloat(mTime);
			// The change amount used for coloring. It stays 0, giving the flat color, when
			// getUpDownNum is not numeric.
			float mup = 0.0f;
			if (Tool.isNumeric(s.getUpDownNum())) {
				mup = Float.parseFloat(s.getUpDownNum());
			}
			// 模式1：显示涨跌额
			if (mode == 1) {
				// The branches are tested in order, so types for which isSelfCalcType or
				// isForeignStock is true are caught before the generic cases. A foreign stock with
				// no getOtherForienStock data shows dashes in both cells.
				if (s.getmCodeInfoNew() != null
						&& Tool.isSelfCalcType(s.getmCodeInfoNew().getStockTypeCode())) {
					listItemView.changeText.setText(Tool.formatDecimal(pxPar,
							s.getUpDownNum()));
				} else if (s.getmCodeInfoNew() != null
						&& Tool.isForeignStock(s.getmCodeInfoNew().getStockTypeCode())) {
					if (s.getOtherForienStock() != null) {
						// mup is overwritten so the coloring below follows the foreign change
						// rather than getUpDownNum.
						mup = s.getOtherForienStock().getPx_change();
						listItemView.changeText.setText(Tool.formatDecimal(pxPar, ""
								+ mup));
					} else {
						listItemView.changeText.setText("--");
						listItemView.newsText.setText("--");
					}
				} else if (!Tool.isNumeric(s.getUpDownNum())) {
					listItemView.changeText.setText(Tool.formatDecimal(pxPar, "" +
							s.getUpDownNum()));

				} else if (s.getmCodeInfoNew() != null
						&& Tool.isCodeNamedType(s.getmCodeInfoNew().getStockTypeCode())) {
					listItemView.changeText.setText(Tool.formatDecimal(pxPar,
							s.getUpDownNum()));
				} else {
					listItemView.changeText.setText(Tool.formatDecimal(pxPar,
							s.getUpDownNum()));
				}

				// A positive change takes the warning color, zero takes the flat color and a
				// negative change takes the button tint, applied to both the price and change
				// cells.
				if (mup > 0.0) {

					listItemView.changeText.setTextColor(ColorUtils
							.getWarningColor());
					listItemView.newsText.setTextColor(ColorUtils
							.getWarningColor());
				}
				if (mup == 0.0) {

					listItemView.changeText.setTextColor(ContextCompat
							.getColor(context, R.color.choutitextcolor));
					listItemView.newsText.setTextColor(ContextCompat.getColor(
							context, R.color.choutitextcolor));
				}

				if (mup < 0.0) {

					listItemView.changeText.setTextColor(ColorUtils
							.getButtonTint());
					listItemView.newsText.setTextColor(ColorUtils
							.getButtonTint());
				}
				// A zero latest price replaces both cells with dashes after the coloring, so a
				// stock with no price shows no values.
				if (newprice == 0.0) {
					listItemView.changeText.setText("--");
					listItemView.newsText.setText("--");
				}
			}

			// 模式2：显示涨跌幅
			if (mode == 2) {
				// Only the sign of this value drives the coloring below. It stays 0, giving the
				// flat color, when no branch sets it.
				double mUpDownFloatNumIndex = 0.0;
				if (s.getmCodeInfoNew() != null
						&& Tool.isSelfCalcType(s.getmCodeInfoNew().getStockTypeCode())) {
					if (Tool.isZero(s.getNewPrice())) {
						listItemView.changeText.setText("--");
					} else {
						if (s.getNewPrice() == 0.0) {
							listItemView.changeText.setText("--");
						} else {
							// Percent change from the previous close. With newPrice 10.5 and
							// prevClose 10.0 the ratio is 0.05, and the text is formatDecimal of
							// 5.0 with 2 decimals.
							mUpDownFloatNumIndex = ((s.getNewPrice() - s
									.getPrevClosePrice()) / s.getPrevClosePrice());
							listItemView.changeText.setText(Tool.formatDecimal(
									2,
									""
											+ (((s.getNewPrice() - s
													.getPrevClosePrice()) / s
													.getPrevClosePrice()) * 100)));
						}
					}
				} else if (s.getmCodeInfoNew() != null
						&& Tool.isForeignStock(s.getmCodeInfoNew().getStockTypeCode())) {
					if (s.getOtherForienStock() != null) {
						// The foreign rate is multiplied by 100 for the text but stored unscaled
						// here, since coloring only needs its sign.
						mUpDownFloatNumIndex = s.getOtherForienStock()
								.getPx_change_rate();
						listItemView.changeText.setText(Tool.formatDecimal(2, ""
								+ (s.getOtherForienStock().getPx_change_rate() * 100)));
					}
				} else {
					// The text comes from getAnyPersent while the color comes from
					// getUpDownFloatNumNew. If getAnyPersent is not numeric, the cell keeps the
					// recycled row's text.
					if (Tool.isNumeric(s.getAnyPersent())) {
						mUpDownFloatNumIndex = s.getUpDownFloatNumNew();

						listItemView.changeText.setText(Tool.formatDecimal(2,
								s.getAnyPersent()));

					}

				}

				if (mUpDownFloatNumIndex > 0.0) {

					listItemView.changeText.setTextColor(ColorUtils
							.getWarningColor());
					listItemView.newsText.setTextColor(ColorUtils
							.getWarningColor());
				}
				if (mUpDownFloatNumIndex == 0.0) {

					listItemView.changeText.setTextColor(ContextCompat
							.getColor(context, R.color.choutitextcolor));
					listItemView.newsText.setTextColor(ContextCompat.getColor(
							context, R.color.choutitextcolor));
				}

				if (mUpDownFloatNumIndex < 0.0) {

					listItemView.changeText.setTextColor(ColorUtils
							.getButtonTint());
					listItemView.newsText.setTextColor(ColorUtils
							.getButtonTint());
				}
				// Dashes win when the price text was not numeric or the numeric new price is zero,
				// overriding any text set above.
				if (!Tool.isNumeric(mTime) || s.getNewPrice() == 0.0) {
					listItemView.changeText.setText("--");
					listItemView.newsText.setText("--");
				}

			}

			// getChiCang is turned into text so the empty and dash checks below can run on it
			// before it is parsed.
			String mzhuli = s.getChiCang() + "";

			// 第三列：1 持仓，2 成交量，3 日增，4 增仓比例
			if (column == 1) {
				if (Tool.isEmpty(mzhuli) || mzhuli.endsWith("--")) {
					listItemView.positionText.setText("--");
				} else {
					// Tool.formatNumber output longer than six characters gets the smaller font
					// dimension and shorter output gets the regular small one, so a recycled row
					// never keeps the wrong size.
					listItemView.positionText.setText(Tool.formatNumber(Double.parseDouble(mzhuli)));
					if (Tool.formatNumber(Double.parseDouble(mzhuli)).length() > 6) {
						listItemView.positionText.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, WinnerApplication
										.getAppContext().getResources()
										.getDimensionPixelSize(R.dimen.font_smaller));
					} else {
						listItemView.positionText.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, WinnerApplication
										.getAppContext().getResources()
										.getDimensionPixelSize(R.dimen.font_small));
					}
				}
			}

			mzhuli = s.getAmount() + "";
			if (column == 2) {
				if (s.getmCodeInfoNew() != null
						&& Tool.isForeignStock(s.getmCodeInfoNew().getStockTypeCode())) {
					// Foreign volume comes from getBusiness_amount, and "0" or "--" shows a dash.
					// For other types the same values show "0" instead.
					if (s.getOtherForienStock() == null) {
						listItemView.positionText.setText("--");
					} else {
						if (!"0".equals(s.getOtherForienStock()
								.getBusiness_amount())
								&& !"--".equals(s.getOtherForienStock()
										.getBusiness_amount())) {
							listItemView.positionText.setText(Tool.formatNumber(Double
									.parseDouble(""
											+ s.getOtherForienStock()
													.getBusiness_amount())));
							if (Tool.formatNumber(Double.parseDouble(""
									+ s.getOtherForienStock()
											.getBusiness_amount()))
									.length() > 6) {
								listItemView.positionText
										.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												WinnerApplication
														.getAppContext()
														.getResources()
														.getDimensionPixelSize(
																R.dimen.font_smaller));
							} else {
								listItemView.positionText
										.setTextSize(
												TypedValue.COMPLEX_UNIT_PX,
												WinnerApplication
														.getAppContext()
														.getResources()
														.getDimensionPixelSize(
																R.dimen.font_small));
							}
						} else {
							listItemView.positionText.setText("--");
						}
					}
				} else {
					// stocks.get(position) is the same object as s. Any text other than "0" or
					// "--" must parse as a double.
					if (!"0".equals(stocks.get(position).getAmount())
							&& !"--".equals(stocks.get(position).getAmount())) {
						listItemView.positionText.setText(Tool.formatNumber(Double
								.parseDouble(stocks.get(position).getAmount())));
						if (Tool.formatNumber(Double.parseDouble(stocks.get(position)
								.getAmount())).length() > 6) {
							listItemView.positionText.setTextSize(
									TypedValue.COMPLEX_UNIT_PX, WinnerApplication
											.getAppContext().getResources()
											.getDimensionPixelSize(R.dimen.font_smaller));
						} else {
							listItemView.positionText.setTextSize(
									TypedValue.COMPLEX_UNIT_PX, WinnerApplication
											.getAppContext().getResources()
											.getDimensionPixelSize(R.dimen.font_small));
						}
					} else {
						listItemView.positionText.setText("0");
					}
				}
			}

			// Daily increase text is parsed as a double, so it must be numeric unless it is empty
			// or ends with "--".
			mzhuli = s.getRiZeng();
			if (column == 3) {
				if (Tool.isEmpty(mzhuli) || mzhuli.endsWith("--")) {
					listItemView.positionText.setText("--");
				} else {
					listItemView.positionText.setText(""
							+ Tool.formatNumber(Double.parseDouble(mzhuli)));
				}

			}

			if (column == 4) {
				// Ratio of the getChiCang change to the previous amount: 1200 now and 1000 before
				// gives (200 / 1000) * 100 = 20.0, shown with 2 decimals and a percent sign. A
				// zero on either side shows a dash, which also keeps the divisor nonzero.
				if (stocks.get(position).getChiCang() == 0.0
						|| stocks.get(position).getZuoChiCangLiang() == 0) {
					listItemView.positionText.setText("--");
				} else {
					double value = ((stocks.get(position).getChiCang() - stocks
							.get(position).getZuoChiCangLiang()) / stocks.get(
							position).getZuoChiCangLiang()) * 100;
					listItemView.positionText.setText(Tool.formatDecimal(value, 2) + "%");
				}
			}
		}
		return convertView;
	}

	/**
	 * Refills an existing row in place. The mode and column passed here apply to this call only
	 * and do not change the fields. The tag must be a ListItemView set by getView, and nameText is
	 * taken from that tag rather than found again.
	 */
	public void refreshItem(View view, int position, int mode, int column) {
		if (view != null) {
			ListItemView item = (ListItemView) view.getTag();
			item.newsText = (TextView) view.findViewById(R.id.zhuli_news);
			item.changeText = (TextView) view.findViewById(R.id.zhuli_zhangdie);
			item.positionText = (TextView) view.findViewById(R.id.zhuli_chichang);
			fillItem(item, position, mode, column);
		}
	}

	/**
	 * Reapplies the base colors to a built row. Up and down colors come back only when the row is
	 * filled again.
	 */
	public void applyColors(View view) {
		if (view != null) {
			ListItemView item = (ListItemView) view.getTag();
			item.newsText = (TextView) view.findViewById(R.id.zhuli_news);
			item.changeText = (TextView) view.findViewById(R.id.zhuli_zhangdie);
			item.positionText = (TextView) view.findViewById(R.id.zhuli_chichang);
			view.setBackgroundColor(ColorUtils.getCaptionColor());
			item.nameText.setTextColor(ColorUtils.getLabelColor());
			item.positionText.setTextColor(ColorUtils.getDimColor());
			item.newsText.setTextColor(ContextCompat.getColor(context,
					R.color.text_self_information));
			item.changeText.setTextColor(ContextCompat.getColor(context,
					R.color.text_self_information));
			item.positionText.setTextColor(ColorUtils.getDimColor());
		}
	}

	/**
	 * Follows the same rules as getView, but reads the numeric getNewPrice for the price cell and
	 * always writes the name.
	 */
	private void fillItem(ListItemView item, int position, int mode, int column) {
		if (position < stocks.size()) {
			Stock s = stocks.get(position);
			String mZhiShuName = null;
			if (!Tool.isCodeNamedType(s.getStockTypeCode())) {
				if (s.getmCodeInfoNew() != null) {
					mZhiShuName = s.getmCodeInfoNew().getStockName();
					if (mZhiShuName == null) {
						mZhiShuName = s.getStockName();
					}
				} else {
					mZhiShuName = s.getStockName();
				}
			} else {
				mZhiShuName = s.getCode();
			}

			item.nameText.setText(mZhiShuName);

			int pxPar = 2;
			if (s.getmCodeInfoNew() != null) {
				pxPar = H5DataCenter.getInstance().getPricePrecision(
						s.getmCodeInfoNew().getStockTypeCode());
			}
			float mup = 0.0f;
			// Non-numeric change text is skipped and leaves the change at 0.
			if (Tool.isNumeric(s.getUpDownNum())) {
				mup = Float.parseFloat(s.getUpDownNum());
			}
			item.newsText.setText(Tool.formatDecimal(pxPar, s.getNewPrice() + ""));

			if (item.newsText.getText().toString().length() > 6) {
				item.newsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			}
			// A newprice of zero later replaces the price and change cells with dashes and changes
			// what columns 1 and 2 show.
			double newprice = s.getNewPrice();
			float mUpDownFloatNum = 0.0f;
			if (Tool.isNumeric(s.getAnyPersent())) {
				mUpDownFloatNum = Float.parseFloat(s.getAnyPersent());
			}
			// 外盘品种取外盘行情的涨跌额和涨跌幅
			if (s.getmCodeInfoNew() != null
					&& Tool.isForeignStock(s.getmCodeInfoNew().getStockTypeCode())) {
				// These foreign values replace both the amount and the rate, so every mode below
				// colors by the foreign data.
				mup = s.getOtherForienStock().getPx_change();
				mUpDownFloatNum = s.getOtherForienStock().getPx_change_rate();
			}
			if (mode == 1) {
				if (s.getmCodeInfoNew() != null
						&& Tool.isForeignStock(s.getmCodeInfoNew().getStockTypeCode())) {
					mup = s.getOtherForienStock().getPx_change();
					mUpDownFloatNum = s.getOtherForienStock()
							.getPx_change_rate();
					item.changeText.setText(Tool.formatDecimal(pxPar, "" + mup));
				} else {
					item.changeText.setText(Tool.formatDecimal(pxPar, s.getUpDownNum()));
				}

				if (mup > 0) {

					item.changeText.setTextColor(ColorUtils.getWarningColor());
					item.newsText.setTextColor(ColorUtils.getWarningColor());
				}
				if (mup == 0) {

					item.changeText.setTextColor(ContextCompat.getColor(
							context, R.color.choutitextcolor));
					item.newsText.setTextColor(ContextCompat.getColor(context,
							R.color.choutitextcolor));
				}

				if (mup < 0) {

					item.changeText.setTextColor(ColorUtils.getButtonTint());
					item.newsText.setTextColor(ColorUtils.getButtonTint());
				}
				if (Tool.isZero(newprice)) {
					item.newsText.setText("--");
					item.changeText.setText("--");
				}
			}
			if (mode == 2) {

				// Two-decimal pattern: 1.5f formats as "1.50" and 0.05f as "0.05".
				String mAny = new DecimalFormat("##0.00")
						.format(mUpDownFloatNum);
				if ("NaN.00".equals(mAny)) {
					item.changeText.setText("--");
				} else {
					if (s.getmCodeInfoNew() != null
							&& Tool.isCodeNamedType(s.getmCodeInfoNew().getStockTypeCode())) {
						item.changeText.setText(Tool.formatCodeTypePercent(mAny, 2));
					} else {
						item.changeText.setText(Tool.formatPercent(mAny));
					}
				}

				// The three checks run in order and either value can match, so when the signs
				// disagree the later check decides. A rate of 0.5 with mup 0 ends flat, and mup -1
				// with any rate ends in the button tint.
				if (mUpDownFloatNum > 0 || mup > 0) {

					item.changeText.setTextColor(ColorUtils.getWarningColor());
					item.newsText.setTextColor(ColorUtils.getWarningColor());
				}
				if (mUpDownFloatNum == 0 || mup == 0) {

					item.changeText.setTextColor(ContextCompat.getColor(
							context, R.color.choutitextcolor));
					item.newsText.setTextColor(ContextCompat.getColor(context,
							R.color.choutitextcolor));
				}

				if (mUpDownFloatNum < 0 || mup < 0) {

					item.changeText.setTextColor(ColorUtils.getButtonTint());
					item.newsText.setTextColor(ColorUtils.getButtonTint());
				}
				if (newprice == 0) {
					item.newsText.setText("--");
					item.changeText.setText("--");
				}

			}

			// The getChiCang value is shown only while there is a price. The same six-character
			// rule as getView picks the font size.
			if (column == 1) {
				if (newprice == 0) {
					item.positionText.setText("--");
				} else {
					item.positionText.setText(Tool.formatNumber(s.getChiCang()));
					if (Tool.formatNumber(s.getChiCang()).length() > 6) {
						item.positionText.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, WinnerApplication
										.getAppContext().getResources()
										.getDimensionPixelSize(R.dimen.font_smaller));
					} else {
						item.positionText.setTextSize(
								TypedValue.COMPLEX_UNIT_PX, WinnerApplication
										.getAppContext().getResources()
										.getDimensionPixelSize(R.dimen.font_small));
					}
				}
			}

			// Shown as raw text here, not passed through formatNumber as it is in getView.
			if (column == 3) {
				item.positionText.setText(s.getRiZeng());
			}

			// A zero price shows "0", but the text size check still parses getAmount, so the
			// amount must be numeric text either way.
			if (column == 2) {
				if (newprice == 0) {
					item.positionText.setText("0");
				} else {
					item.positionText.setText(Tool.formatNumber(Double.parseDouble(s.getAmount())));
				}

				if (Tool.formatNumber(Double.parseDouble(s.getAmount())).length() > 6) {
					item.positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							WinnerApplication
									.getAppContext()
									.getResources()
									.getDimensionPixelSize(R.dimen.font_smaller));

				} else {
					item.positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							WinnerApplication
									.getAppContext()
									.getResources()
									.getDimensionPixelSize(R.dimen.font_small));
				}
			}

			if (column == 4) {
				// Needs a nonzero price and a nonzero previous amount. The isZeroFloat check keeps
				// the divisor nonzero.
				if (!Tool.isZero(newprice)
						&& !Tool.isZeroFloat(s.getZuoChiCangLiang())) {
					double value = ((s.getChiCang() - s.getZuoChiCangLiang()) / s
							.getZuoChiCangLiang()) * 100;
					item.positionText.setText(Tool.formatDecimal(value, 2) + "%");

				} else {
					item.positionText.setText("--");
				}
			}
		}
	}

	/**
	 * Takes effect on the next getView. Unlike setStocks, no redraw is requested.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * View holder stored as each row's tag. refreshItem and applyColors look up three of its
	 * fields again but use nameText as it was stored.
	 */
	static class ListItemView {
		public TextView nameText;
		public TextView newsText;
		public TextView changeText;
		public TextView positionText;
	}
}
