/*
 * Shows seven quote values for one security, filled from two kinds of packet. updateFields and
 * updateRealTime post their work to uiHandler, so the text changes run later on that Handler's
 * thread, while showNoData writes at once on the caller's thread. updateFields stores
 * contractScale and the class-wide priceUnit. updateRealTime divides its average by contractScale,
 * so the average is only scaled after a fields packet for an option code has been handled.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 综合页面右侧行情摘要视图
 * 
 */
public class ColligateOptionDetailRightView extends LinearLayout implements ColligateComponent
{
	/**
	 * 总手
	 */
	TextView holdingsView;

	/**
	 * 平均价
	 */
	TextView averagePriceView;

	/**
	 * 涨停价
	 */
	TextView dailyLimitView;

	/**
	 * 跌停价
	 */
	TextView limitDownView;

	/**
	 * 结算价
	 */
	TextView settlementView;

	/**
	 * 昨结算价
	 */
	TextView prevSettlementView;

	/**
	 * 总额
	 */
	TextView totalMoneyView;
	/*
	 * 价格单位
	 */
	static int priceUnit = 1000;

	/**
	 * Divisor for the average price; zero means no scaling. It is only written for option codes,
	 * so a later non-option code keeps the last value.
	 */
	int contractScale = 0;

	/**
	 * Constructed without a Looper, so posted work runs on the thread that built this view.
	 */
	Handler uiHandler = new Handler();

	public ColligateOptionDetailRightView(Context context)
	{
		super(context);
		initLayout();
	}

	public ColligateOptionDetailRightView(Context context, AttributeSet attr)
	{
		super(context, attr);
		initLayout();
	}

	private void initLayout()
	{
		inflate(getContext(), R.layout.quote_colligate_option_detail_right_view, this);
		bindViews();
	}

	private void bindViews()
	{
		holdingsView = (TextView) findViewById(R.id.TV_zong_shou_value);
		averagePriceView = (TextView) findViewById(R.id.TV_average_price_value);
		dailyLimitView = (TextView) findViewById(R.id.TV_dailylimit_value);
		limitDownView = (TextView) findViewById(R.id.TV_limitdown_value);
		settlementView = (TextView) findViewById(R.id.TV_jie_suan_value);
		prevSettlementView = (TextView) findViewById(R.id.TV_zuo_jie_value);

		totalMoneyView = (TextView) findViewById(R.id.TV_total_money_value);
	}

	@Override
	public void updateFields(final Stock stock, final QuoteFieldsPacket packet)
	{
		uiHandler.post(new Runnable()
		{
			public void run()
			{
				// A null packet, or one whose selectCode on this stock's code info returns false,
				// changes nothing.
				if (packet != null && packet.selectCode(stock.getCodeInfo()))
				{
					if (Tool.isOption(stock.getCodeType()))
					{
						contractScale = packet.getOptionInfo().getSettlePrice();
					}

					// priceUnit is static, so the value taken here applies to every instance of
					// this view. When no security type is found, the previous value, first 1000,
					// stays.
					SimpleSecuType securType = QuoteSimpleInitPacket.getInstance().getSecuType(stock.getCodeInfo().getCodeType());
					if (securType != null)
					{
						priceUnit = securType.priceUnit;
					}

					DecimalFormat priceFormat = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());
					limitDownView.setText(priceFormat.format(packet.getChangeRate() / priceUnit));
					dailyLimitView.setText(priceFormat.format(packet.getAmplitude() / priceUnit));
					// Shown raw through String.valueOf, without the price format or priceUnit.
					settlementView.setText(String.valueOf(packet.getPrevIndexValue()));
					settlementView.setTextColor(Color.WHITE);
				}
			}
		});
	}

	@Override
	public void showNoData()
	{
		// Runs directly rather than through uiHandler, so callers must be on the thread that owns
		// the views. The colors are left as they were.
		String noData = getResources().getString(R.string.no_data);
		holdingsView.setText(noData);
		averagePriceView.setText(noData);
		dailyLimitView.setText(noData);
		limitDownView.setText(noData);
		settlementView.setText(noData);
		prevSettlementView.setText(noData);
		totalMoneyView.setText(noData);
	}

	@Override
	public void updateRealTime(final Stock stock, final QuoteRealTimePacket packet)
	{
		uiHandler.post(new Runnable()
		{
			public void run()
			{
				if (packet != null && packet.selectCode(stock.getCodeInfo()))
				{
					DecimalFormat format = QuoteSimpleInitPacket.getPriceFormat(stock.getCodeInfo());

					totalMoneyView.setText(Tool.formatWithUnit(packet.getChangeRateText(), 2));
					totalMoneyView.setTextColor(-859136);

					holdingsView.setText(Tool.formatWithUnit(packet.getTotalVolumeText(), 2));
					holdingsView.setTextColor(-859136);

					int precision = packet.getPriceDecimals();
					// For example, a change rate of 500000 over a total volume of 1000 gives 500.
					// A price-decimals value of 2 makes that 250, and a contractScale of 10 makes
					// it 25.
					double result = (((double) (packet.getChangeRate() / packet.getTotalVolume())) / (precision));

					if (contractScale != 0)
					{
						result /= contractScale;
					}
					// An invalid result or a volume that is not positive shows "--" in white.
					// Otherwise the color compares the average with the stock's previous
					// settlement price.
					if (Tool.isInvalid(result) || packet.getTotalVolume() <= 0)
					{
						averagePriceView.setText("--");
						averagePriceView.setTextColor(Color.WHITE);
					}
					else
					{
						averagePriceView.setText(format.format(result));
						averagePriceView.setTextColor(ColorUtils.getPriceChangeColorInverse(result, stock.getPrevSettlementPrice()));
					}
					prevSettlementView.setText(String.valueOf(packet.getSettlementPrice()));
					prevSettlementView.setTextColor(Color.WHITE);
				}
			}
		});
	}

	/**
	 * This callback and the three after it are empty, so they never change the view.
	 */
	@Override
	public void updateFromBundle(Stock stock, Bundle model)
	{

	}

	@Override
	public void setReceiveAutoData(boolean receiveData)
	{

	}

	@Override
	public void updateTrend(Stock stock, List<Byte> result)
	{

	}

	@Override
	public void setStock(Stock stock)
	{

	}
}
