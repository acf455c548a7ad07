/*
 * Shows a security's left-side quote summary, mixing values that change on every tick with values
 * that come from a fields packet. updateFields stores its raw values in instance fields on the
 * caller's thread and then posts rendering. updateRealTime posts rendering that reads those stored
 * values again on each tick, so limits, share counts, volume base and net asset persist until the
 * next fields packet. setStock sets priceUnit and the net-asset label; until it runs, both update
 * methods divide the limits by 1000. showNoData writes directly on the caller's thread.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.util.List;

/**
 * 综合页面左侧的股票行情摘要视图
 * 
 */
public class ColligateStockInfoView extends LinearLayout implements ColligateComponent
{

	/**
	 * 委比值
	 */
	TextView orderRateView;

	/**
	 * 现额
	 */
	TextView currentAmountView;

	/**
	 * 最高
	 */
	TextView highestPriceView;

	/**
	 * 最低
	 */
	TextView lowestPriceView;

	/**
	 * 涨停
	 */
	TextView dailyLimitView;

	/**
	 * 内盘
	 */
	TextView holdingsView;

	/**
	 * 股本
	 */
	TextView shareCapitalView;

	/**
	 * 总额
	 */
	TextView totalSharesView;

	/**
	 * 委差
	 */
	TextView diffView;

	/**
	 * 量比
	 */
	TextView volumeRateView;

	/**
	 * 跌停
	 */
	TextView limitDownView;

	/**
	 * 外盘
	 */
	TextView outerPlateView;

	/**
	 * 流通股
	 */
	TextView floatSharesView;
	/**
	 * 净资产(或者净值、利息)
	 */
	TextView netAssetView;
	/**
	 * 净资产标签
	 */
	TextView netAssetLabelView;
	/**
	 * 涨停数据
	 */
	float upperLimitRaw;

	/**
	 * 跌停数据
	 */
	float lowerLimitRaw;

	/**
	 * 总股本数据
	 */
	float totalSharesRaw;

	/**
	 * 流通股数据
	 */
	float floatSharesRaw;

	/**
	 * 用于计算量比的参考值
	 */
	long volumeBase;

	/**
	 * 当前的净资产数据
	 */
	float netAssetValue;
	/**
	 * 当前最高
	 */
	String highestPriceText;

	/**
	 * 当前最低
	 */
	String lowestPriceText;
	// 单位价格
	float priceUnit = 1000;

	Handler uiHandler = new Handler();

	public ColligateStockInfoView(Context context)
	{
		super(context);
		initLayout();
	}

	public ColligateStockInfoView(Context context, AttributeSet attr)
	{
		super(context, attr);
		initLayout();
	}

	private void initLayout()
	{
		inflate(getContext(), R.layout.quote_colligate_stockinfo_view, this);
		bindViews();
	}

	private void bindViews()
	{
		orderRateView = (TextView) findViewById(R.id.TV_order_rate_value);
		currentAmountView = (TextView) findViewById(R.id.TV_current_amount_value);
		highestPriceView = (TextView) findViewById(R.id.TV_highest_price_value);
		dailyLimitView = (TextView) findViewById(R.id.TV_dailylimit_value);
		holdingsView = (TextView) findViewById(R.id.TV_trays_value);
		shareCapitalView = (TextView) findViewById(R.id.TV_guben_value);
		totalSharesView = (TextView) findViewById(R.id.TV_zonge_value);
		diffView = (TextView) findViewById(R.id.TV_weicha_value);
		volumeRateView = (TextView) findViewById(R.id.TV_volume_rate_value);
		lowestPriceView = (TextView) findViewById(R.id.TV_lowest_price_value);
		limitDownView = (TextView) findViewById(R.id.TV_limitdown_value);
		outerPlateView = (TextView) findViewById(R.id.TV_outerplate_value);
		floatSharesView = (TextView) findViewById(R.id.TV_liutong_value);
		netAssetView = (TextView) findViewById(R.id.TV_jingzi_value);
		// This is the same view that setStock later looks up again by id to set its label.
		netAssetLabelView = (TextView) findViewById(R.id.jingzi_tv);
	}

	/**
	 * Raw values are saved on the calling thread before posting, because updateRealTime reuses
	 * them on later ticks. Like updateRealTime, this first checks selectCode.
	 */
	@Override
	public void updateFields(final Stock stock, final QuoteFieldsPacket packet)
	{
		if (!packet.selectCode(stock.getCodeInfo()))
		{
			return;
		}
		// 先保存数据
		upperLimitRaw = packet.getAmplitude();
		lowerLimitRaw = packet.getChangeRate();

		// Share counts are scaled by 10000, so 1.5 becomes 15000 before INT_FORMAT. Total shares
		// come from the sell-3 price field.
		totalSharesRaw = packet.getSell3Price() * 10000;
		// Kind 2 takes float shares from the buy-1 price field; every other kind takes them from
		// the sell-2 price field.
		if (stock.getCodeInfo().getKind() == 2)
		{
			floatSharesRaw = packet.getBuy1Price() * 10000;
		}
		else
		{
			floatSharesRaw = packet.getSell2Price() * 10000;
		}

		// Kept as the base for the volume ratio computed on each real-time tick.
		volumeBase = packet.getVolume();
		netAssetValue = packet.getNetAssetValue();
		highestPriceText = packet.getHighPriceText();
		lowestPriceText = packet.getLowPriceText();

		// The Runnable reads the instance fields when it runs, not when it is posted. If a second
		// fields packet arrives first, both runs show the newer values.
		uiHandler.post(new Runnable()
		{
			public void run()
			{
				// Float division by priceUnit: an upper limit of 12345 with a unit of 1000 gives
				// 12.345, which the stock's price format then rounds.
				dailyLimitView.setText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(upperLimitRaw / priceUnit));
				limitDownView.setText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(lowerLimitRaw / priceUnit));

				shareCapitalView.setText(Tool.formatWithUnit(QuoteSimpleInitPacket.INT_FORMAT.format(totalSharesRaw), 2));
				shareCapitalView.setTextColor(-859136);
				floatSharesView.setText(Tool.formatWithUnit(QuoteSimpleInitPacket.INT_FORMAT.format(floatSharesRaw), 2));
				floatSharesView.setTextColor(-859136);
				// Fund types skip the net asset here; updateRealTime writes their net value from
				// the trade count instead.
				if (!Tool.isFundType(stock.getCodeInfo().getCodeType()))
				{
					netAssetView.setText(QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(netAssetValue));
					netAssetView.setTextColor(-859136);
				}

				highestPriceView.setText(highestPriceText);
				lowestPriceView.setText(lowestPriceText);

			}
		});
	}

	@Override
	public void showNoData()
	{
		// Resets every value view but not the net-asset label, and leaves the colors unchanged.
		String noData = getResources().getString(R.string.no_data);
		orderRateView.setText(noData);
		currentAmountView.setText(noData);
		highestPriceView.setText(noData);
		dailyLimitView.setText(noData);
		holdingsView.setText(noData);
		shareCapitalView.setText(noData);
		totalSharesView.setText(noData);
		diffView.setText(noData);
		volumeRateView.setText(noData);
		lowestPriceView.setText(noData);
		limitDownView.setText(noData);
		outerPlateView.setText(noData);
		floatSharesView.setText(noData);
		netAssetView.setText(noData);

	}

	@Override
	public void updateRealTime(final Stock stock, final QuoteRealTimePacket packet)
	{
		uiHandler.post(new Runnable()
		{
			public void run()
			{
				if (packet.selectCode(stock.getCodeInfo()))
				{
					orderRateView.setText(packet.getBuySellRatio());
					orderRateView.setTextColor(ColorUtils.getPacketChangeColor(packet));

					diffView.setText(QuoteSimpleInitPacket.INT_FORMAT.format(packet.getVolumeImbalance()));
					diffView.setTextColor(ColorUtils.getPacketChangeColor(packet));

					int volumeUnit = 1; // 后面求现额的时候需要

					// volumeUnit stays 1 unless the packet's unit is above 1 and its market is not
					// 8192; the else branch only sets 1 again. With a unit of 100, a buy amount of
					// 25000 shows 250.
					if (packet.getVolumeUnit() > 1 && packet.getCodeInfo().getMarket() != 8192)
					{
						volumeUnit = packet.getVolumeUnit();
					}
					else
					{
						if (packet.getCodeInfo().getMarket() != 8192)
						{
							volumeUnit = 1;
						}
					}
					currentAmountView.setText(Tool.formatWithUnit(QuoteSimpleInitPacket.getPriceFormat(packet.getCodeInfo()).format((packet.getBuyAmount() / volumeUnit)), 2));
					currentAmountView.setTextColor(Color.YELLOW);

					// Uses volumeBase from the last fields packet; it is 0 until one has been
					// handled.
					volumeRateView.setText(packet.getRelativeVolumeText(volumeBase));
					volumeRateView.setTextColor(Color.YELLOW);

					highestPriceView.setText(packet.getOpenPriceText());

					// The color changes only when both prices are positive; otherwise the earlier
					// color stays.
					if (packet.getOpenPrice() > 0f && stock.getPrevClosePrice() > 0)
					{
						highestPriceView.setTextColor(ColorUtils.getPriceChangeColorInverse(packet.getOpenPrice(), stock.getPrevClosePrice()));
					}
					lowestPriceView.setText(packet.getLowPriceText());

					if (packet.getLowPrice() > 0f && stock.getPrevClosePrice() > 0)
					{
						lowestPriceView.setTextColor(ColorUtils.getPriceChangeColorInverse(packet.getLowPrice(), stock.getPrevClosePrice()));
					}
					// 品种类型为 3 时涨跌停都显示无数据
					if (packet.getCodeInfo().getKind() == 3)
					{
						dailyLimitView.setText(getResources().getString(R.string.no_data));
						limitDownView.setText(getResources().getString(R.string.no_data));
					}
					else
					{
						// The limits are recomputed on each tick from the raw values stored by
						// updateFields and the current priceUnit.
						dailyLimitView.setText(QuoteSimpleInitPacket.getPriceFormat(packet.getCodeInfo()).format(upperLimitRaw / priceUnit));
						limitDownView.setText(QuoteSimpleInitPacket.getPriceFormat(packet.getCodeInfo()).format(lowerLimitRaw / priceUnit));
					}
					dailyLimitView.setTextColor(-1363127);
					limitDownView.setTextColor(-16601499);

					// This reset checks the stock's kind, not the packet's. It comes after the
					// current amount is written, so it affects only the outer-plate and holdings
					// values.
					if (stock.getCodeInfo().getKind() == 0)
					{
						volumeUnit = 1;
					}
					// The float quotient is turned into a string, for example 30000 over 100 gives
					// "300.0". That string is then normalized and passed to formatWithUnit.
					outerPlateView.setText(Tool.formatWithUnit(Tool.normalizeNumber((float) packet.getSellAmount() / volumeUnit + ""), 2));
					outerPlateView.setTextColor(-1363127);

					holdingsView.setText(Tool.formatWithUnit(Tool.normalizeNumber((float) packet.getOtherTotal() / volumeUnit + ""), 2));
					holdingsView.setTextColor(-16601499);

					// Share counts are redrawn from the stored raw values, so they stay filled on
					// every tick.
					String shareCapital = Tool.formatWithUnit(QuoteSimpleInitPacket.INT_FORMAT.format(totalSharesRaw), 2);
					shareCapitalView.setText(shareCapital);
					shareCapitalView.setTextColor(-859136);

					String fltting = Tool.formatWithUnit(QuoteSimpleInitPacket.INT_FORMAT.format(floatSharesRaw), 2);
					floatSharesView.setText(fltting);
					floatSharesView.setTextColor(-859136);

					totalSharesView.setText(Tool.formatWithUnit(packet.getChangeRateText(), 2));
					totalSharesView.setTextColor(-859136);

					String netData = "";
					// For funds and bonds the label is replaced with literal text. For other types
					// it is left alone, so the resource text set by setStock stays.
					if (Tool.isFundType(stock.getCodeInfo().getCodeType()))
					{
						netAssetLabelView.setText("净值");

						// Net value is the trade count divided by 100 and then by priceUnit. For
						// example, 123450 gives 1234.5, and then 1.2345 with a unit of 1000.
						double value = (double) ((packet.getTradeCount() / 100f) / priceUnit);
						// 无效数值时退回到已保存的净资产数据
						if (Tool.isInvalid(value * 1.0f))
						{
							value = netAssetValue;
						}
						netData = QuoteSimpleInitPacket.getPriceFormat(packet.getCodeInfo()).format(value);
					}
					else if (Tool.isBondType(stock.getCodeInfo().getCodeType()))
					{
						netAssetLabelView.setText("利息");
						// Bond interest is the trade count divided by 1000, so 2500 gives 2.5.
						float value = packet.getTradeCount() / 1000.0f;
						netData = QuoteSimpleInitPacket.getPriceFormat(packet.getCodeInfo()).format(value);
					}
					else
					{
						netData = QuoteSimpleInitPacket.getPriceFormat(packet.getCodeInfo()).format(netAssetValue);
					}
					netAssetView.setText(netData);
					netAssetView.setTextColor(-859136);
					
					invalidate(); 
				}
			}
		});
	}

	@Override
	public void updateTrend(Stock stock, List<Byte> result)
	{

	}

	@Override
	public void updateFromBundle(Stock stock, Bundle model)
	{

	}

	@Override
	public void setReceiveAutoData(boolean receiveData)
	{

	}

	@Override
	public void setStock(Stock stock)
	{
		// A null stock or null code info leaves everything unchanged. An unknown security type
		// keeps the previous priceUnit, first 1000.
		if (stock != null && stock.getCodeInfo() != null)
		{
			SimpleSecuType securType = QuoteSimpleInitPacket.getInstance().getSecuType(stock.getCodeInfo().getCodeType());
			if (securType != null)
			{
				priceUnit = securType.priceUnit;
			}
			TextView textView = (TextView) findViewById(R.id.jingzi_tv);
			if (Tool.isFundType(stock.getCodeInfo().getCodeType()))
			{
				textView.setText(R.string.fund_nav_short_label);
			}
			else if (Tool.isBondType(stock.getCodeInfo().getCodeType()))
			{
				textView.setText(R.string.bund_lixi_label);
			}
			else
			{
				textView.setText(R.string.jingzi_label);
			}
		}
	}
}
