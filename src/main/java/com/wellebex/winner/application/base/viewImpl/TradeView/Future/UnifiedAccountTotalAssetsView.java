/*
 * Shows the total-asset breakdown: total profit, return ratio, total assets, available balance,
 * and the futures, option, fund and available amounts with their shares, plus a fund and futures
 * pie chart. Three inputs arrive separately: the fund packet, the summary packet and the fund
 * amount. Each setter stores its input, raises its flag and calls refresh, which computes and
 * redraws only once all three flags are set, then clears them. They can arrive in any order, but a
 * new redraw needs all three again.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.quote.dde.PieChartView;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

public class UnifiedAccountTotalAssetsView extends LinearLayout {

	Context context;
	private TextView totalProfitText;
	/**
	 * 收益率
	 */
	private TextView profitRatioText;
	/**
	 * 总资产
	 */
	private TextView totalAssetsText;
	/**
	 * 可用余额
	 */
	private TextView enableBalanceText;
	/**
	 * 期货资产
	 */
	private TextView futureAmountText;
	/**
	 * 期货资产占比
	 */
	private TextView futureRatioText;
	/**
	 * 期权资产
	 */
	private TextView optionAmountText;
	/**
	 * 期权资产占比
	 */
	private TextView optionRatioText;
	/**
	 * 基金市值
	 */
	private TextView fundAmountText;
	/**
	 * 基金市值占比
	 */
	private TextView fundRatioText;
	/**
	 * 可用金额
	 */
	private TextView enableAmountText;
	/**
	 * 可用金额占比
	 */
	private TextView enableRatioText;

	/**
	 * 总盈亏
	 */
	private double totalProfit;
	/**
	 * 收益率
	 */
	private double profitRatio;
	/**
	 * 总资产
	 */
	private double totalAssets;
	/**
	 * 可用余额
	 */
	private double enableBalance;
	/**
	 * 期货资产
	 */
	private double futureAssets;
	/**
	 * 期货资产占比
	 */
	private double futureRatio;
	/**
	 * 期权资产
	 */
	private double optionAmount = 0;
	/**
	 * 期权资产占比
	 */
	private double optionRatio;
	/**
	 * 基金市值
	 */
	private double fundAmount;
	/**
	 * 基金市值占比
	 */
	private double fundRatio;
	/**
	 * 可用金额占比
	 */
	private double enableRatio;
	/**
	 * 饼图
	 */
	private PieChartView pieChart;

	private TablePacket fundPacket;

	private TablePacket summaryPacket;

	/**
	 * These and hasFundAmount are the three readiness flags; refresh reads them and clears them
	 * together after each redraw.
	 */
	private boolean hasSummary = false;
	private boolean hasFundPacket = false;
	private HsHandler handler;


	/**
	 * Summary rows whose futu_product_type equals this value add their hold_margin to
	 * optionAmount.
	 */
	public static final String futureProductType = "2";
	private boolean hasFundAmount = false;

	public UnifiedAccountTotalAssetsView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public UnifiedAccountTotalAssetsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * 私有初始化方法
	 */
	private void initViews() {

		LayoutInflater.from(context).inflate(R.layout.unified_account_total_assets_view, this);

		totalProfitText = (TextView) findViewById(R.id.zongyinkui_tv);
		profitRatioText = (TextView) findViewById(R.id.shouyi_yongan_all);
		totalAssetsText = (TextView) findViewById(R.id.money_yongan_all);
		enableBalanceText = (TextView) findViewById(R.id.money_yongan_keyong);
		futureAmountText = (TextView) findViewById(R.id.future_amount_tv);
		futureRatioText = (TextView) findViewById(R.id.qihuo_tv2);
		optionAmountText = (TextView) findViewById(R.id.option_amount_tv);
		optionRatioText = (TextView) findViewById(R.id.qiquan_tv2);
		fundAmountText = (TextView) findViewById(R.id.fund_amount_tv);
		fundRatioText = (TextView) findViewById(R.id.jijin_tv2);
		enableAmountText = (TextView) findViewById(R.id.enable_amount_tv);
		enableRatioText = (TextView) findViewById(R.id.keyong_tv2);
		pieChart = (PieChartView) findViewById(R.id.mychar);
	}

	public void setHandler(HsHandler handler) {
		this.handler = handler;
	}

	public void sethuizongPacket(TablePacket packet) {
		this.summaryPacket = packet;
		hasSummary = true;
		refresh();
	}

	public void setzijinPacket(TablePacket packet) {
		fundPacket = packet;
		hasFundPacket = true;
		refresh();
	}

	private List<PieChartView.PieData> pieData = new ArrayList<PieChartView.PieData>();

	/**
	 * 数据刷新，hasFundPacket、hasSummary、hasFundAmount三个标志位都为true时才计算并更新界面
	 */
	private void refresh() {
		// Example: total_balance 1000, fundAmount 500, drop_income 20, hold_income 30, and
		// matching summary rows with hold_margin 100 and 50. That gives totalProfit 50,
		// totalAssets 1500, optionAmount 150 and futureAssets 850, so futures, option and fund
		// shares are 56.67%, 10% and 33.33%, and the return is 3.33%.
		if (hasFundPacket && hasSummary && hasFundAmount) {
			totalProfit = Tool.parseDouble(fundPacket.getString("drop_income"), 0)
					+ Tool.parseDouble(fundPacket.getString("hold_income"), 0);
			totalAssets = Tool.parseDouble(fundPacket.getString("total_balance"), 0) + fundAmount;
			enableBalance = Tool.parseDouble(fundPacket.getString("enable_balance"), 0);
			// Reset before the loop so option margin does not build up across refreshes.
			optionAmount = 0;
			if (summaryPacket != null) {
				// The loop moves the summary packet's cursor, so the rows are read once per stored
				// packet.
				while (summaryPacket.moveToNext()) {
					if (summaryPacket.getString("futu_product_type").equals(
							futureProductType)) {
						optionAmount = optionAmount + Tool.parseDouble(summaryPacket.getString("hold_margin"), 0);
					}
				}
			}

			// Futures assets are the account total minus option margin, so futures plus option
			// plus fund equals totalAssets.
			futureAssets = Tool.parseDouble(fundPacket.getString("total_balance"), 0) - optionAmount;

			// With zero total assets every ratio is set to 0 instead of dividing by zero.
			if (totalAssets != 0) {
				profitRatio = totalProfit / totalAssets;
				futureRatio = futureAssets / totalAssets;
				optionRatio = optionAmount / totalAssets;
				enableRatio = enableBalance / totalAssets;
				fundRatio = fundAmount / totalAssets;
			} else {
				profitRatio = 0;
				futureRatio = 0;
				optionRatio = 0;
				enableRatio = 0;
				fundRatio = 0;
			}

			// The pie has just two slices, fund and futures; option margin is not drawn.
			pieData.clear();
			PieChartView.PieData jijinData = new PieChartView.PieData(ContextCompat.getColor(context, R.color.jijin), fundAmount);
			PieChartView.PieData qihuoData = new PieChartView.PieData(ContextCompat.getColor(context, R.color.qihuo), futureAssets);
			pieData.add(jijinData);
			pieData.add(qihuoData);

			updateViews();
			// Clearing all three flags makes the next redraw wait for a fresh set of inputs.
			hasFundAmount = false;
			hasFundPacket = false;
			hasSummary = false;
		}


	}

	/**
	 * 根据成员变量更新UI
	 */
	@SuppressLint("ResourceAsColor")
	private void updateViews() {
		totalProfitText.setText(Tool.formatNumber(totalProfit));
		// Each refresh sets the color by sign: red for a profit, green for a loss, the no-data
		// color for zero.
		if (totalProfit > 0) {
			totalProfitText.setTextColor(getResources().getColor(R.color.red));
		}
		if (totalProfit < 0) {
			totalProfitText.setTextColor(getResources().getColor(R.color.green));
		}
		if (totalProfit == 0 ) {
			totalProfitText.setTextColor(getResources().getColor(R.color.stock_detail_no_data));
		}
		profitRatioText.setText(NumberUtil.formatDecimal(profitRatio * 100, 2)+"%");
		totalAssetsText.setText(Tool.formatMoney( totalAssets+"")+"元");
		// Shows the raw enable_balance text from the packet, not the parsed value.
		enableBalanceText.setText(fundPacket.getString("enable_balance"));
		futureAmountText.setText(NumberUtil.formatDecimal( futureAssets, 2));
		futureAmountText.setText(Tool.formatMoney( futureAssets+"")+"元");
		optionAmountText.setText(NumberUtil.formatDecimal( optionAmount, 2));
		fundAmountText.setText(Tool.formatMoney( fundAmount+"")+"元");
		enableAmountText.setText(NumberUtil.formatDecimal( enableBalance, 2));
		futureRatioText.setText(NumberUtil.formatDecimal(futureRatio * 100, 2) + "%");
		optionRatioText.setText(NumberUtil.formatDecimal(optionRatio * 100, 2) + "%");
		fundRatioText.setText(NumberUtil.formatDecimal(fundRatio * 100, 2) + "%");
		enableRatioText.setText(NumberUtil.formatDecimal(enableRatio * 100, 2) + "%");
		pieChart.setData(pieData);
	}

	/**
	 * Despite its name, the parameter is the fund market value summed from the 301 reply; it is
	 * the third input refresh waits for.
	 */
	public void setFundAmount(float totalProfit) {
		this.fundAmount = totalProfit;
		hasFundAmount = true;
		refresh();
	}

	public TextView getfutureAmountTV() {

		return futureAmountText;
	}

}
