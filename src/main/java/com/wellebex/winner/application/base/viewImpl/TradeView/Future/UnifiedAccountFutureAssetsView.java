/*
 * A LinearLayout that shows a futures account's assets and its profit trend. The attribute
 * constructor inflates the layout and binds the child views; setFutureAssetsData then fills the
 * text fields from a TablePacket. updateProfitTrend passes the chart points to the ZheXianView and
 * shows the total profit.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.R;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class UnifiedAccountFutureAssetsView extends LinearLayout{

	Context context;
	TablePacket assetsPacket;
	TextView balanceView;
	TextView enableBalanceView;
	TextView holdMarginView;
	TextView riskRateView;
	TextView holdIncomeView;//当日持仓盈亏
	TextView floatIncomeView;//开仓浮盈
	TextView beginBalanceView;//期初权益
	TextView totalIncomeView;//总盈亏
	ZheXianView trendView;
	TextView profitTrendView;
	/**
	 * This constructor neither inflates the layout nor binds the children that both setters use.
	 */
	public UnifiedAccountFutureAssetsView(Context context) {
		super(context);
		this.context = context;
	}

	public UnifiedAccountFutureAssetsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(context).inflate(R.layout.unified_account_future_assets_view, this);
		balanceView = (TextView) findViewById(R.id.custom_balance);
		enableBalanceView = (TextView) findViewById(R.id.gskyzj);
		holdIncomeView = (TextView) findViewById(R.id.gsfxl);
		
		holdMarginView = (TextView) findViewById(R.id.jysbzjzy);
		riskRateView = (TextView) findViewById(R.id.jyskyzj);
		floatIncomeView = (TextView) findViewById(R.id.jysfxl);
		
		beginBalanceView = (TextView) findViewById(R.id.qcqy);
		totalIncomeView = (TextView) findViewById(R.id.total_income);
		trendView = (ZheXianView) findViewById(R.id.zhe_xian_view);
		profitTrendView = (TextView) findViewById(R.id.all_profit_trend);
	}
	public void setFutureAssetsData(TablePacket assetsPacket) {
		this.assetsPacket = assetsPacket;
		this.balanceView.setText(Tool.formatMoney(this.assetsPacket.getString("total_balance")));
		enableBalanceView.setText(Tool.formatMoney(this.assetsPacket.getString("enable_balance")));
		holdMarginView.setText(Tool.formatMoney(this.assetsPacket.getString("hold_margin")));
		// An empty risk rate shows "0.00%"; otherwise the value is parsed with a 0 fallback and
		// shown to two decimals with a percent sign.
		if(this.assetsPacket.getString("client_risk_rate").length() != 0){
			float fxl = Tool.parseFloat(this.assetsPacket.getString("client_risk_rate"), 0.0f);
		
			riskRateView.setText((NumberUtil.formatDecimal(Float.valueOf(fxl), 2) ) + "%");
		}else{
			riskRateView.setText("0.00" + "%");
		}
		holdIncomeView.setText(Tool.formatMoney(this.assetsPacket.getString("hold_income")));
		this.floatIncomeView.setText(Tool.formatMoney(this.assetsPacket.getString("hold_income_float")));
		this.beginBalanceView.setText(Tool.formatMoney(this.assetsPacket.getString("begin_total_balance")));
		// Total profit is drop_income_float plus hold_income_float, with unparsable values counted
		// as 0. For example, "100.5" and "-20" give 80.5.
		double profitValue = Tool.parseDouble(this.assetsPacket.getString("drop_income_float"), 0.0) + Tool.parseDouble(this.assetsPacket.getString("hold_income_float"), 0.0);
		this.totalIncomeView.setText(Tool.formatMoney(""+profitValue));
	}
	
	public void updateProfitTrend(ArrayList<Float> values,ArrayList<String> labels,double total_profit)
	{
		// values are the plotted points and labels name them. postInvalidate lets this run off
		// the UI thread.
		trendView.setData(values, labels);
		trendView.postInvalidate();
		
		// Formatted with two decimals, so 80.456 shows as "80.46".
		profitTrendView.setText(String.format("%.2f", total_profit).toString());
		
	}

}
