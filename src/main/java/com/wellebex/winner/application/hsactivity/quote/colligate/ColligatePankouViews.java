/*
 * Fills fourteen market-depth values for a security from fields packets and real-time packets.
 * Both update methods post to uiHandler. Several views are written by both methods, so limit-up,
 * limit-down, last-close, total-holdings and daily-increase show whichever packet was handled
 * last. priceUnit is refreshed from the stock's code info in each accepted fields packet, before
 * the limits are divided by it. showNoData and the other callbacks are empty, so the views keep
 * their last content.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.Tool;

import java.text.DecimalFormat;
import java.util.List;

public class ColligatePankouViews extends LinearLayout implements ColligateComponent
{

	TextView highestPriceView;

	TextView lowestPriceView;

	TextView openPriceView;

	TextView lastClosePriceView;

	TextView totalHoldingsView;

	TextView dailyIncreaseView;

	TextView trayView;

	TextView outerPlateView;

	TextView orderRateView;

	TextView diffView;

	TextView dailyLimitUpView;

	TextView limitDownView;

	TextView volumeView;

	TextView yesterdayClosedView;

	/**
	 * Bound to the Looper of the constructing thread; every update is posted here.
	 */
	Handler uiHandler = new Handler();
	/* 价格单位 */
	float priceUnit = 1000;

	public ColligatePankouViews(Context context)
	{
		// Delegates with null attributes so inflation happens in one place.
		this(context, null);
	}

	public ColligatePankouViews(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initLayout();
	}

	private void initLayout()
	{
		// Passing this as the root attaches the layout's children, which the findViewById calls
		// that follow depend on.
		LayoutInflater.from(getContext()).inflate(R.layout.quote_colligate_pankou_views, this);
		highestPriceView = (TextView) findViewById(R.id.TV_highest_price_value);
		lowestPriceView = (TextView) findViewById(R.id.TV_lowest_price_value);
		openPriceView = (TextView) findViewById(R.id.TV_open_price_value);
		lastClosePriceView = (TextView) findViewById(R.id.TV_last_close_value);
		totalHoldingsView = (TextView) findViewById(R.id.TV_zong_chi_value);
		dailyIncreaseView = (TextView) findViewById(R.id.TV_ri_zeng_value);
		trayView = (TextView) findViewById(R.id.TV_trays_value);
		outerPlateView = (TextView) findViewById(R.id.TV_outerplate_value);
		orderRateView = (TextView) findViewById(R.id.TV_order_rate_value);
		diffView = (TextView) findViewById(R.id.TV_weicha_value);
		dailyLimitUpView = (TextView) findViewById(R.id.TV_dailylimit_value);
		limitDownView = (TextView) findViewById(R.id.TV_limitdown_value);
		volumeView = (TextView) findViewById(R.id.TV_volume_value);
		yesterdayClosedView = (TextView) findViewById(R.id.TV_yesterday_closed_value);
	}

	@Override
	public void updateTrend(Stock stock, List<Byte> result)
	{

	}

	@Override
	public void setStock(Stock stock)
	{

	}

	@Override
	public void updateFields(final Stock stock, final QuoteFieldsPacket packet)
	{
		uiHandler.post(new Runnable()
		{
			public void run()
			{
				// Only a packet whose selectCode on this stock's code info returns true updates
				// anything.
				if (packet.selectCode(stock.getCodeInfo()))
				{
					DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
					// priceUnit is a float, so the divisions below are floating point. An
					// amplitude of 12345 with a unit of 1000 becomes 12.345 before the price
					// format rounds it.
					priceUnit = Tool.getPriceUnit(stock.getCodeInfo());
					String up = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(packet.getAmplitude() / priceUnit);
					String down = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo()).format(packet.getChangeRate() / priceUnit);
					dailyLimitUpView.setText(up);
					dailyLimitUpView.setTextColor(-583913);
					limitDownView.setText(down);
					limitDownView.setTextColor(-14700251);
					lastClosePriceView.setText(format.format(packet.getIndexValue()));
					// The color changes only when both prices are positive; otherwise the previous
					// color stays.
					if (packet.getIndexValue() > 0f && stock.getPrevClosePrice() > 0)
					{
						lastClosePriceView.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet.getIndexValue(), stock.getPrevClosePrice()));
					}
					totalHoldingsView.setText(packet.getDealUnit() + "");
					totalHoldingsView.setTextColor(-859136);
					// Daily increase is the deal unit minus the deal count. For example, 5200
					// minus 5000 shows 200.
					dailyIncreaseView.setText((packet.getDealUnit() - packet.getDealCount()) + "");
					dailyIncreaseView.setTextColor(Color.YELLOW);

				}
			}
		});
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
					DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());

					diffView.setText(packet.getExtraRatioText());
					diffView.setTextColor(ColorUtils.getPacketChangeColorAlt(packet));
					// The second setTextColor replaces the first, so this view and the three below
					// end up black.
					diffView.setTextColor(getContext().getResources().getColor(R.color.black));

					// A "0" text leaves the previous order-rate text in place, while the color is
					// still set.
					if (!"0".equals(packet.getPreSettlementText()))
					{
						orderRateView.setText(packet.getPreSettlementText());
					}
					orderRateView.setTextColor(ColorUtils.getPacketChangeColorAlt(packet));
					orderRateView.setTextColor(getContext().getResources().getColor(R.color.black));

					volumeView.setText(packet.getTotalVolumeText());
					volumeView.setTextColor(ColorUtils.getPacketChangeColorAlt(packet));
					volumeView.setTextColor(getContext().getResources().getColor(R.color.black));

					yesterdayClosedView.setText(packet.getTurnoverQhText());
					yesterdayClosedView.setTextColor(ColorUtils.getPacketChangeColorAlt(packet));
					yesterdayClosedView.setTextColor(getContext().getResources().getColor(R.color.black));

					outerPlateView.setText(Tool.formatWithUnit(packet.getSellAmountText(), 2));
					outerPlateView.setTextColor(-583913);

					trayView.setText(Tool.formatWithUnit(packet.getOtherTotalText(), 2));
					trayView.setTextColor(-14700251);

					// These overwrite the limit values written by updateFields with the packet's
					// open and close prices, formatted without dividing by priceUnit.
					dailyLimitUpView.setText(format.format(packet.getOpenPriceQh()));
					dailyLimitUpView.setTextColor(-583913);

					limitDownView.setText(format.format(packet.getClosePriceQh()));
					limitDownView.setTextColor(-14700251);

					// The open-price view shows the last price, colored against the stock's
					// previous close.
					openPriceView.setText(format.format(packet.getLastPrice()));
					openPriceView.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet.getLastPrice(), stock.getPrevClosePrice()));

					// Last close is overwritten with the settlement price. Its color follows the
					// same positive-only rule as in updateFields.
					lastClosePriceView.setText(format.format(packet.getSettlementPrice()));
					if (packet.getSettlementPrice() > 0f && stock.getPrevClosePrice() > 0)
					{
						lastClosePriceView.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet.getSettlementPrice(), stock.getPrevClosePrice()));
					}

					totalHoldingsView.setText(packet.getHoldVolumeText());
					totalHoldingsView.setTextColor(Color.BLACK);

					dailyIncreaseView.setText(packet.getHoldVolumeChangeText());
					dailyIncreaseView.setTextColor(Color.BLACK);

					// The highest-price view shows the open-price text, colored by the open price
					// against the previous close.
					highestPriceView.setText(packet.getOpenPriceText());
					highestPriceView.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet.getOpenPrice(), stock.getPrevClosePrice()));

					lowestPriceView.setText(packet.getLowPriceText());
					lowestPriceView.setTextColor(ColorUtils.getPriceDirectionColorAlt(packet.getLowPrice(), stock.getPrevClosePrice()));

				}
			}
		});
	}

	@Override
	public void showNoData()
	{

	}

	@Override
	public void setReceiveAutoData(boolean receiveData)
	{

	}

	@Override
	public void updateFromBundle(Stock stock, Bundle bundle)
	{

	}
}
