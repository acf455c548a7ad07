/*
 * Shows a quote panel beside a trade-detail view, filling its text views from quote packets and,
 * for domestic options, from option values and greeks computed here. initViews inflates and styles
 * the layout. setStock stores the stock, forwards it to the detail view and relabels the cells;
 * for domestic options with the "future_siggma_isshow" flag set, it also loads strike, rate and
 * expiry and starts a token request that chains into an option-info request. refreshOptionPrices,
 * reached through setBDStock, turns those stored parameters and the underlying price into
 * intrinsic value, time value, implied volatility and greeks, and updateFields also reads the
 * first two. Every view change is posted through one Handler, so it runs on the thread that built
 * the view, while fields such as priceScale and the option values are shared between the callers
 * that write them and the posted tasks that read them.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.realtime.RealTimeData;
import com.wellebex.armo.sdk.common.busi.quote.QuoteLimitTickPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.search.DealDetails53;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ColligatePankouView extends LinearLayout implements ColligateComponent {

	private static final byte[] signBytes = new byte[] { 1, 2, 77, 49, 51 };

	/**
	 * Set by setStock, or built from the realtime code by set53RealTimeData when still null;
	 * refreshOptionPrices and requestOptionInfo dereference it, so setStock must run before
	 * either.
	 */
	Stock currentStock;


	/**
	 * Static, so each initViews call overwrites them and they point at the views of the most
	 * recently inflated instance, whichever instance later calls set or setStock.
	 */
	public static LinearLayout pankouLayout;
	public static ColligateMingxiView mingxiView;
	TextView dailyIncreaseView, averagePriceView, settlementView, lowPriceView, highPriceView, positionView;
	TextView sellPriceValueView, sellAmountView, buyAmountView, buyPriceValueView, buyVolumeValueView;
	TextView sellPriceLabelView, buyPriceLabelView;
	TextView latestPriceView, changeView, openPriceView, volumeView;
	private TextView presettleLabelView;
	private TextView precloseLabelView;
	private TextView outletLabelView;
	private TextView inletLabelView;
	private TextView dailyLimitLabelView;
	private TextView limitDownLabelView;
	/**
	 * Years to expiry, as days / 365 from updateOptionParams; for example 73 days gives 0.2. It
	 * keeps its previous value (0.0 at start) when the expiry date cannot be parsed, which makes
	 * refreshOptionPrices zero every greek.
	 */
	double timeToExpiry;
	/**
	 * Both written by refreshOptionPrices and read again by updateFields, so updateFields shows
	 * whatever the last refresh computed.
	 */
	double intrinsicValue = 0.0;
	double timeValue = 0.0;
	double delta;
	double gamma;
	double theta;
	double vega;
	double rho;


	TextView highestPriceValueView, lowestPriceValueView,sellVolumeValueView, openPriceValueView;
	TextView lastCloseValueView, totalPositionValueView;
	TextView dailyIncreaseValueView, traysValueView, outerPlateValueView, orderRateValueView, diffValueView;
	TextView dailyLimitValueView, limitDownValueView, volumeValueView;
	TextView yesterdayClosedValueView, latestValueView;
	TextView changeValueView;
	double tempAveragePrice = 0;

	int pricePrecision = 2;

	/**
	 * Divisor that turns raw packet prices into display prices: 1000 until updateFields replaces
	 * it with Tool.getPriceUnit for the stock. With the default, a raw 12345 shows as 12.345.
	 */
	float priceScale = 1000;

	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper and every
	 * posted Runnable below runs on that thread.
	 */
	Handler handler = new Handler();

	public ColligatePankouView(Context context) {
		this(context, null);
	}

	public ColligatePankouView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Inflating into this view makes the layout's children findable with this.findViewById; every
	 * lookup below depends on that ids exist in quote_colligate_pankou_view, or the later setText
	 * calls throw.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.quote_colligate_pankou_view, this);


		mingxiView = (ColligateMingxiView) this.findViewById(R.id.colligate_mingxi_view);
		pankouLayout = (LinearLayout) this.findViewById(R.id.pankou_layout);
		highestPriceValueView = (TextView) this
				.findViewById(R.id.TV_highest_price_value);
		lowestPriceValueView = (TextView) this
				.findViewById(R.id.TV_lowest_price_value);
		sellPriceValueView = (TextView) this.findViewById(R.id.TV_sell_price_value);
		buyPriceValueView = (TextView) this.findViewById(R.id.TV_buy_price_value);
		buyVolumeValueView = (TextView) this.findViewById(R.id.TV_buy_volumn_value);
		sellVolumeValueView = (TextView) this.findViewById(R.id.TV_sell_volumn_value);
		openPriceValueView = (TextView) this.findViewById(R.id.TV_open_price_value);

		lastCloseValueView = (TextView) this.findViewById(R.id.TV_last_close_value);
		totalPositionValueView = (TextView) this.findViewById(R.id.TV_zong_chi_value);

		dailyIncreaseValueView = (TextView) this.findViewById(R.id.TV_ri_zeng_value);
		traysValueView = (TextView) this.findViewById(R.id.TV_trays_value);
		outerPlateValueView = (TextView) this.findViewById(R.id.TV_outerplate_value);
		orderRateValueView = (TextView) this.findViewById(R.id.TV_order_rate_value);
		diffValueView = (TextView) this.findViewById(R.id.TV_weicha_value);

		dailyLimitValueView = (TextView) this.findViewById(R.id.TV_dailylimit_value);
		limitDownValueView = (TextView) this.findViewById(R.id.TV_limitdown_value);
		volumeValueView = (TextView) this.findViewById(R.id.TV_volume_value);
		latestValueView = (TextView) this.findViewById(R.id.zuixin_value);
		changeValueView = (TextView) this.findViewById(R.id.zhangdie_value);
		yesterdayClosedValueView = (TextView) this.findViewById(R.id.TV_yesterday_closed_value);
		dailyLimitLabelView = (TextView) this.findViewById(R.id.TV_dailylimit_label);
		limitDownLabelView = (TextView) this.findViewById(R.id.TV_limitdown_labei);

		sellPriceLabelView = (TextView) this.findViewById(R.id.textView8);
		buyPriceLabelView = (TextView) this.findViewById(R.id.textView11);
		sellAmountView = (TextView) this.findViewById(R.id.sellamount);
		buyAmountView = (TextView) this.findViewById(R.id.textView12);
		latestPriceView = (TextView) this.findViewById(R.id.textView13);
		changeView = (TextView) this.findViewById(R.id.textView15);
		openPriceView = (TextView) this.findViewById(R.id.open);
		volumeView = (TextView) this.findViewById(R.id.chengjiaoliang);
		highPriceView = (TextView) this.findViewById(R.id.highest);
		positionView = (TextView) this.findViewById(R.id.textView14);
		lowPriceView = (TextView) this.findViewById(R.id.textView9);
		dailyIncreaseView = (TextView) this.findViewById(R.id.TV_ri_zeng);
		averagePriceView= (TextView) this.findViewById(R.id.textView10);
		settlementView = (TextView) this.findViewById(R.id.TV_jiesuan);
		presettleLabelView = (TextView) this.findViewById(R.id.TV_presettle_label);
		precloseLabelView = (TextView) this.findViewById(R.id.TV_preclose_label);
		outletLabelView = (TextView) this.findViewById(R.id.TV_outlet_label);
		inletLabelView = (TextView) this.findViewById(R.id.TV_inlet_label);


		sellPriceLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		buyPriceLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		sellAmountView.setTextColor(ColorUtils.getStrongQuoteColor());
		buyAmountView.setTextColor(ColorUtils.getStrongQuoteColor());
		latestPriceView.setTextColor(ColorUtils.getStrongQuoteColor());
		changeView.setTextColor(ColorUtils.getStrongQuoteColor());
		openPriceView.setTextColor(ColorUtils.getStrongQuoteColor());
		volumeView.setTextColor(ColorUtils.getStrongQuoteColor());
		highPriceView.setTextColor(ColorUtils.getStrongQuoteColor());
		positionView.setTextColor(ColorUtils.getStrongQuoteColor());
		lowPriceView.setTextColor(ColorUtils.getStrongQuoteColor());
		dailyIncreaseView.setTextColor(ColorUtils.getStrongQuoteColor());
		averagePriceView.setTextColor(ColorUtils.getStrongQuoteColor());
		settlementView.setTextColor(ColorUtils.getStrongQuoteColor());
		presettleLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		precloseLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		outletLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		inletLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		dailyLimitLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		limitDownLabelView.setTextColor(ColorUtils.getStrongQuoteColor());
		sellVolumeValueView.setTextColor(ColorUtils.getStrongQuoteColor());
		buyVolumeValueView.setTextColor(ColorUtils.getStrongQuoteColor());

		this.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		// The panel container gets the divider colour while each cell gets the background colour,
		// so the gaps between cells show as dividers.
		pankouLayout.setBackgroundColor(ColorUtils.getDividerBackground());
		sellPriceLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		buyPriceLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		sellAmountView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		buyAmountView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		latestPriceView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		changeView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		openPriceView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		volumeView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		highPriceView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		positionView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		lowPriceView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		dailyIncreaseView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		averagePriceView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		settlementView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		presettleLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		precloseLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		outletLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		inletLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		dailyLimitLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		limitDownLabelView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		sellVolumeValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		buyVolumeValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		buyPriceValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		sellPriceValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

		highestPriceValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		lowestPriceValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

		buyVolumeValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		sellVolumeValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

		openPriceValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		lastCloseValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		totalPositionValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		dailyIncreaseValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		traysValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		outerPlateValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		orderRateValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		diffValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());

		dailyLimitValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		limitDownValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		volumeValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		latestValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		changeValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
		yesterdayClosedValueView.setBackgroundColor(ColorUtils.getWhiteDarkBackground());
	}

	@Override
	public void updateTrend(Stock stock, List<Byte> sign) {

	}

	/**
	 * currentStock is stored before updateLabels, because that path can reach requestOptionInfo,
	 * which reads currentStock.getCode().
	 */
	@Override
	public void setStock(Stock stock) {
		currentStock = stock;
		mingxiView.setStock(stock);
		updateLabels(stock);
	}

	/**
	 * The option branch needs both a domestic option type code and the config value "true";
	 * otherwise the standard quote labels are restored, so switching stocks resets the cells.
	 */
	private void updateLabels(final Stock stock) {
		if(Tool.isDomesticOption(stock.getStockTypeCode())&&"true".equals(WinnerApplication.getInstance().getParamConfig().getValue("future_siggma_isshow"))){
			handler.post(new Runnable() {
				@Override
				public void run() {
							sellPriceLabelView.setText("内在价值");
							buyPriceLabelView.setText("时间价值");
							sellAmountView.setText("隐波率");
							buyAmountView.setText("Gamma");
							latestPriceView.setText("Delta");
							changeView.setText("Rho");
							openPriceView.setText("Theta");
							volumeView.setText("Vega");
							highPriceView.setText("最新");
							positionView.setText("成交量");
                            lowPriceView.setText("开盘");
                            dailyIncreaseView.setText("持仓量");
                            averagePriceView.setText("最高");
                            settlementView.setText("最低");
				}
			});
			// Runs at once on the calling thread, not inside the posted task, so the parameters
			// may be loaded before the new labels appear; it does not itself call
			// refreshOptionPrices.
			updateOptionParams(stock);
		}else{
			handler.post(new Runnable() {
				public void run() {
					sellPriceLabelView.setText("卖价");
					buyPriceLabelView.setText("买价");
					sellAmountView.setText("卖量");
					buyAmountView.setText("买量");
					latestPriceView.setText("最新");
					changeView.setText("涨跌");
					openPriceView.setText("开盘");
					volumeView.setText("成交量");
					highPriceView.setText("最高");
                    positionView.setText("持仓量");
                    lowPriceView.setText("最低");
                    dailyIncreaseView.setText("日增仓");
                    averagePriceView.setText("均价");
                    settlementView.setText("结算");
				}
			});
		}
	}

	@Override
	public void updateFields(final Stock stock,final QuoteFieldsPacket packet) {
		// The detail view gets every packet, while the panel below updates only when
		// packet.selectCode matches this stock's CodeInfo.
		mingxiView.setStockQuote(stock, packet);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(packet.selectCode(stock.getCodeInfo())){
					DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
					// priceScale is replaced here before use, and updateRealTime later reuses the
					// stored value.
					priceScale = Tool.getPriceUnit(stock.getCodeInfo());
                    // The amplitude field goes to the daily-limit cell and the change-rate field
                    // to the limit-down cell, each divided by priceScale. For example, 10500 /
                    // 1000 formats as 10.50 under a two-decimal format.
                    String dailyLimit = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(
                            packet.getAmplitude() / priceScale);
                    String limitDown = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(
                            packet.getChangeRate() / priceScale);
                    dailyLimitValueView.setText(dailyLimit);
                    dailyLimitValueView.setTextColor(-1363127);
                    limitDownValueView.setText(limitDown);
                    limitDownValueView.setTextColor(-16601499);
                    yesterdayClosedValueView.setText(packet.getPreClosePriceText());
                    // Writes the previous close and the previous settlement (taken from the index
                    // value field) back onto the shared Stock, which other readers of that Stock
                    // then see; a field the answer lacks reads 0 and is absent, as in the 1039 handler.
                    if (packet.getPreClosePrice() != 0)
                        stock.setPrevClosePrice(packet.getPreClosePrice());
                    if (packet.getIndexValue() != 0)
                        stock.setPrevSettlementPrice(packet.getIndexValue());
                    yesterdayClosedValueView.setTextColor(ColorUtils.getStrongQuoteColor());

                    lastCloseValueView.setText(format.format(packet.getIndexValue()));
                    lastCloseValueView.setTextColor(ColorUtils.getStrongQuoteColor());
                    dailyIncreaseValueView.setTextColor(ColorUtils.getStrongQuoteColor());
                    // The reference price is picked by the "funck_price_compare" runtime setting:
                    // previous settlement when it reads "昨结", else previous close.
                    double prevPrice = stock.getPrevSettlementPrice();
                    if ("昨结".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare"))) {
                        prevPrice = stock.getPrevSettlementPrice();
                    } else {
                        prevPrice = stock.getPrevClosePrice();
                    }if(Tool.isOption(stock.getCodeType())&&"true".equals(WinnerApplication.getInstance().getParamConfig().getValue("future_siggma_isshow"))){
					totalPositionValueView.setTextColor(ColorUtils.getStrongQuoteColor());
						if (intrinsicValue == 0)
							sellPriceValueView.setText("--");
						else
							sellPriceValueView.setText(intrinsicValue + "");
						buyPriceValueView.setText(timeValue + "");
						dailyIncreaseValueView.setTextColor(ColorUtils.getStrongQuoteColor());
					}else if(Tool.isOption(stock.getCodeType())&&!"true".equals(WinnerApplication.getInstance().getParamConfig().getValue("future_siggma_isshow"))){
						dailyIncreaseValueView.setText("--");
					}else{
                        dailyIncreaseValueView.setText("--");
                        dailyIncreaseValueView.setTextColor(ColorUtils.getStrongQuoteColor());
					}
				}
			}
		});
	}

	public interface MyListener {
		public void onModeChanged();
	}

	private MyListener listener;


	/**
	 * Only option codes update here; the last price is divided by priceScale, so the scale from
	 * the latest matching updateFields applies. With no such call, 3456 shows as 3.456.
	 */
	@Override
	public void updateRealTime(final Stock stock, final QuoteRealTimePacket packet) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(Tool.isOption(stock.getCodeType())){
					//更新最新价
					latestValueView.setText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format((packet.getLastPrice()/ priceScale)));
				}
			}
		});
	}



	/**
	 * When no stock is set yet, a Stock is built from the realtime code, with the market type
	 * parsed as a long and narrowed to short.
	 */
	public void set53RealTimeData(final Realtime realtimeData) {
		if (currentStock == null) {
			currentStock = new Stock();
			int marketType = (short) Long.parseLong(Tool.getCodeTypeValue(realtimeData.getStockTypeCode()));
			CodeInfo codeInfo =new CodeInfo(realtimeData.getStockCode(),(short)marketType);
			currentStock.setCodeInfo(codeInfo);
		}
		if (realtimeData != null && realtimeData.getStock() != null) {

			pricePrecision = H5DataCenter.getInstance().getPricePrecision(realtimeData.getStock().getStockTypeCode());
			int changeColor;
			// Non-HuShen stocks under the "昨结" setting compare the new price with the previous
			// settlement, and all others with the previous close. When Tool.isInvalid rejects that
			// reference, the open price is used instead, so a new price of 10.5 against a valid
			// previous close of 10.0 calls getPriceChangeColorInverse(10.5, 10.0).
			if ("昨结".equals(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("funck_price_compare")) && !Tool.isHuShenStock(realtimeData.getStockTypeCode())) {
				if(Tool.isInvalid(realtimeData.getPrevSettlementPrice())){
					changeColor = ColorUtils.getPriceChangeColorInverse((float) realtimeData.getNewPrice(), (float) realtimeData.getOpenPrice());
				}else{
					changeColor = ColorUtils.getPriceChangeColorInverse((float) realtimeData.getNewPrice(), (float) realtimeData.getPrevSettlementPrice());
				}
			} else {
				if(Tool.isInvalid(realtimeData.getPrevClosePrice())){
					changeColor = ColorUtils.getPriceChangeColorInverse((float) realtimeData.getNewPrice(), (float) realtimeData.getOpenPrice());
				}else{
					changeColor = ColorUtils.getPriceChangeColorInverse((float) realtimeData.getNewPrice(), (float) realtimeData.getPrevClosePrice());
				}
			}

			// Copied into a final local so the posted Runnable can capture it; only the bid and
			// ask price cells get this colour.
			final int color = changeColor;
			handler.post(new Runnable() {
				@Override
				public void run() {
					sellPriceValueView.setTextColor(color);
					buyPriceValueView.setTextColor(color);
				}
			});

		}
	}




	public void setTempAveragePrice(double tempAveragePrice){
		this.tempAveragePrice = tempAveragePrice;
	}

	@Override
	public void updateFromBundle(Stock stock, Bundle bundle) {

	}

	public void setMingxiAutoData(QuoteRealTimePacket data) {
		mingxiView.setAutoData(data);
	}

	public void setMingxiAutoData53(Realtime data) {
		mingxiView.setAutoData53(data);
	}

	@Override
	public void showNoData() {

	}

	@Override
	public void setReceiveAutoData(boolean flag) {

	}


	/**
	 * The index argument is not used; the tick packet goes straight to the detail view.
	 */
	public void updateTickData(Stock stock, QuoteLimitTickPacket data, int index) {
		mingxiView.setLimitTicks(data, stock);
	}

	public void updateDealDetails(Stock stock, DealDetails53 details) {
		mingxiView.setDealDetails(details, stock);
	}

	/**
	 * Index 1 shows the panel and hides the detail view with INVISIBLE, which keeps its space; any
	 * other value removes the panel with GONE and shows the detail view. The listener is told
	 * after either switch.
	 */
	public void set(int index)
	{
		if(index==1)
		{
			pankouLayout.setVisibility(View.VISIBLE);
			mingxiView.setVisibility(View.INVISIBLE);
		}
		else
		{
			pankouLayout.setVisibility(View.GONE);
			mingxiView.setVisibility(View.VISIBLE);
		}
		if(listener!=null)
			listener.onModeChanged();
	}

	public void setListener(MyListener listener) {
		this.listener = listener;
	}

	private Stock optionStock;




	private double underlyingPrice;
	private double strikePrice;
	private double riskFreeRate;
	private double optionPrice;
	private String callOrPut;
	private double rateForCalc = 0.0;
	double impliedVolatility;


	/**
	 * Divides by a fixed 1000.0, not by priceScale, and does not refresh the option values, so the
	 * new underlying price is only used at the next refreshOptionPrices.
	 */
	public void updateRealTimeData(Stock stock, RealTimeData data) {
		optionStock = stock;
		underlyingPrice = data.getRealTimeData().getLatestPrice() / 1000.0;
	}

	/**
	 * Takes the underlying price unscaled from the stock and recomputes at once, using the strike,
	 * rate and expiry stored by the last updateOptionParams.
	 */
	public void setBDStock(Stock stock) {
		optionStock = stock;
		underlyingPrice = stock.getNewPrice();
		refreshOptionPrices();
	}


	/**
	 * Double.parseDouble throws when the exercise price or the "future_wufenxian" setting is
	 * missing or not a number, and that exception leaves setStock. The same rate is passed to the
	 * calculators as both rate arguments.
	 */
	private void updateOptionParams(Stock stock){
		callOrPut = stock.getCallOrPut();
		strikePrice = Double.parseDouble(stock.getExercisePirce());
		optionPrice = stock.getNewPrice();
		riskFreeRate = Double.parseDouble(WinnerApplication.getInstance().getParamConfig().getValue("future_wufenxian"));
		rateForCalc = riskFreeRate;
		//刷新期权价格参数
		if(Tool.isDomesticOption(stock.getStockTypeCode())){
			// Expiry is read as a yyyyMMdd string; any exception is swallowed and leaves
			// timeToExpiry as it was.
			try {
				String toDate = String.valueOf(stock.getExpireDate());
				int days = daysUntilCompactDate(toDate);
				timeToExpiry = (double)days / 365.0;
			} catch (Exception e) {
			}
		}
		// Starts the asynchronous token request, which leads to requestOptionInfo.
		getToken();
	}

	/**
	 * Any callOrPut other than "C" is treated as a put. For a call with underlying 3.2, strike 3.0
	 * and option price 0.35: intrinsic 0.2, time value 0.15. For a put with the same inputs, 3.0 -
	 * 3.2 is negative, so intrinsic is clamped to 0 and the time value is the full 0.35.
	 */
	final void refreshOptionPrices() {
		HsLog.error("期权计算：","期权合约价格_opt_price="+optionPrice);
		if (callOrPut != null) {
			if ("C".equals(callOrPut)) {
				intrinsicValue = underlyingPrice - strikePrice;
			} else {
				intrinsicValue = strikePrice - underlyingPrice;
			}

			if (intrinsicValue < 0) {
				intrinsicValue = 0;
				timeValue = optionPrice-0;
			} else {
				timeValue = optionPrice - intrinsicValue;
			}

			// Greeks are computed only when expiry lies ahead and the underlying price is
			// non-zero; otherwise all six are reset to 0 instead of keeping stale values.
			if (!(timeToExpiry > 0 && underlyingPrice != 0)) {
				impliedVolatility = 0.00;
				delta = 0.00;
				gamma = 0.00;
				theta = 0.00;
				vega = 0.00;
				rho = 0.00;
			} else {
				// Implied volatility must come first, because each greek below takes it as input;
				// delta and rho are computed without callOrPut.
				impliedVolatility = Tool
						.calcImpliedVolatility(underlyingPrice, strikePrice, riskFreeRate,
								rateForCalc, optionPrice, timeToExpiry, callOrPut);
				delta = Tool
						.calcDelta(underlyingPrice, strikePrice, riskFreeRate,
								rateForCalc, impliedVolatility,
								timeToExpiry);
				gamma = Tool
						.calcGamma(underlyingPrice, strikePrice, riskFreeRate,
								rateForCalc, impliedVolatility,
								timeToExpiry, callOrPut);
				theta = Tool
						.calcTheta(underlyingPrice, strikePrice, riskFreeRate,
								rateForCalc, impliedVolatility,
								timeToExpiry, callOrPut);
				vega = Tool
						.calcVega(underlyingPrice, strikePrice, riskFreeRate,
								rateForCalc, impliedVolatility,
								timeToExpiry, callOrPut);
				rho = Tool
						.calcRho(underlyingPrice, strikePrice, riskFreeRate,
								rateForCalc, impliedVolatility,
								timeToExpiry);
			}
			// The results are posted only for option or domestic option stocks with the flag set,
			// and currentStock must be non-null here.
			if((Tool.isOption(currentStock.getCodeType())||Tool.isDomesticOption(currentStock.getStockTypeCode()))&&"true".equals(WinnerApplication.getInstance().getParamConfig().getValue("future_siggma_isshow"))){
				handler.post(new Runnable() {
					@Override
					public void run() {

						// df shows four decimals for greeks. valueFormat shows two decimals for the values
						// and the volatility percentage. Zero or negative values are shown as
						// "--".
						DecimalFormat df = new DecimalFormat("0.0000");
						DecimalFormat valueFormat = new DecimalFormat("0.00");
						if (intrinsicValue <= 0)
							sellPriceValueView.setText("--");
						else
							sellPriceValueView.setText(valueFormat.format(intrinsicValue));
						sellPriceValueView.setTextColor(ColorUtils.getStrongQuoteColor());
						if (timeValue <= 0)
							buyPriceValueView.setText("--");
						else
							buyPriceValueView.setText(valueFormat.format(timeValue));
						buyPriceValueView.setTextColor(ColorUtils.getStrongQuoteColor());

						//隐波率
						sellVolumeValueView.setTextColor(ColorUtils.getPercentColor(""+ impliedVolatility ));
						// Volatility is shown as a percentage, so 0.2345 becomes "23.45%".
						sellVolumeValueView.setText(valueFormat.format(impliedVolatility * 100) + "%");
						//Gamma
						buyVolumeValueView.setTextColor(ColorUtils.getPercentColor(""+ gamma ));
						buyVolumeValueView.setText(df.format(gamma) + "");
						//Delta
						latestValueView.setTextColor(ColorUtils.getPercentColor(""+ delta ));
						latestValueView.setText(df.format(delta) + "");
						//Rho
						changeValueView.setTextColor(ColorUtils.getPercentColor(""+ rho ));
						changeValueView.setText(df.format(rho) + "");
						//Theta
						openPriceValueView.setTextColor(ColorUtils.getPercentColor(""+ theta ));
						// The font choice tests the length of the raw double's default string, not
						// the four-decimal text: -0.0123456 (10 characters) gets the smaller font,
						// while 0.05 (4 characters) gets the small one.
						if((theta+"").length()>= 8){
							openPriceValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, WinnerApplication.getInstance().getResources()
									.getDimension(R.dimen.font_smaller));
						}else{
							openPriceValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, WinnerApplication.getInstance().getResources()
									.getDimension(R.dimen.font_small));
						}
						openPriceValueView.setText(df.format(theta) + "");
						//Vega
						volumeValueView.setTextColor(ColorUtils.getPercentColor(""+ vega ));
						if((vega+"").length()>= 8){
							volumeValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, WinnerApplication.getInstance().getResources()
									.getDimension(R.dimen.font_smaller));
						}else{
							volumeValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, WinnerApplication.getInstance().getResources()
									.getDimension(R.dimen.font_small));
						}
						volumeValueView.setText(df.format(vega) + "");
					}
				});
			}
		}
	}


	/**
	 * Formatting and reparsing today's date strips the time of day, so both instants are
	 * midnights. The millisecond gap divided by 86,400,000 gives whole days, for example 10 days
	 * ahead gives 10, and a past date gives a negative count. A malformed date throws
	 * ParseException.
	 */
	public static int daysUntilDate(String toDate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sdf.parse(sdf.format(new Date())));
		long from = calendar.getTimeInMillis();
		calendar.setTime(sdf.parse(toDate));
		long to = calendar.getTimeInMillis();
		return Integer.parseInt(String.valueOf((to - from) / (1000 * 60 * 60 * 24)));
	}

	/**
	 * Same day count as daysUntilDate but for compact yyyyMMdd strings; updateOptionParams uses
	 * this form for expiry dates.
	 */
	public static int daysUntilCompactDate(String toDate) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sdf.parse(sdf.format(new Date())));
		long from = calendar.getTimeInMillis();
		calendar.setTime(sdf.parse(toDate));
		long to = calendar.getTimeInMillis();
		return Integer.parseInt(String.valueOf((to - from) / (1000 * 60 * 60 * 24)));
	}

	/**
	 * 获取access token
	 */
	private void getToken() {
		OkHttpUtils.get("https://token.example/wipc_lighttoken/token/getToken", null,
				new Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
						HsLog.error("getTokenFailure",
								call.request().url().toString());

					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							String result = response.body().string();
							try {
								JSONObject  tokenObject= new JSONObject(result);
								String token = tokenObject.optString("data");
								requestOptionInfo(token);
							} catch (JSONException e) {
								HsLog.error("getToken", e.toString());
							}

						} else {
							HsLog.error("getTokenBody", response.body()
									.string());
						}

					}

				});

	}

	/**
	 * 请求期权合约信息
	 */
	final void requestOptionInfo(final String token) {
		// The query is built from currentStock's code, so currentStock must be set before the
		// token answer arrives.
		String url = "https://openapi.example/info/v3/f10_fut_option?option_codes="+currentStock.getCode()+"&page_no=1&page_count=10&opt_type=2" + "&access_token=" + token;
		// the access token is left out of the log
		HsLog.error("test","uro---" + url.substring(0, url.indexOf("&access_token=")));
		OkHttpUtils
				.get(url, null, new Callback() {

					@Override
					public void onFailure(Call call, IOException e) {
						HsLog.error("future_data_情求失败",
								call.request().url().encodedPath());
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (response.isSuccessful()) {
							String json = response.body().string();

							try {
								JSONObject optionMessageObject = new JSONObject(
										json);
								JSONArray jsonArr = optionMessageObject
										.optJSONArray("option_infos");
								if (jsonArr != null) {
									// Only the first entry of "option_infos" is read; an empty
									// array makes get(0) throw JSONException, which the catch
									// below prints.
									JSONObject jsonObj = (JSONObject) jsonArr.get(0);
									double theoryValue = Tool.getDouble(jsonObj,"last_price");
									int intValue = Double.valueOf(theoryValue).intValue();

									double surplusTimeValue = Tool.getDouble(jsonObj,"remaining_days");
									int surplusInt = Double.valueOf(surplusTimeValue).intValue();
									// The difference of the truncated last_price and
									// remaining_days is only logged. For example, 12.7 and 5.0
									// give 12 - 5 = 7.
									long neibuInt = intValue - surplusInt;

									HsLog.error("invokevalue:","intValue==="+intValue);
									HsLog.error("invokevalue:","surplusInt==="+surplusInt);
									HsLog.error("invokevalue:","neibuInt==="+neibuInt);
									HsLog.error("invokevalue:","neibuInt==="+neibuInt);
								}
							} catch (JSONException e) {

								e.printStackTrace();
							}


						}else
							HsLog.error("future_data_失败2222222",
									response.body().toString());
					}

				});

	}



}
