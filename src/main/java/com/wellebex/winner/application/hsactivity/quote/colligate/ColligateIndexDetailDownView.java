/*
 * Shows turnover figures for an index quote screen, filling four amount slots and two volume slots
 * from a quote fields packet. updateFields stores the stock, refreshes its push registration and
 * calls pushQuote, which posts all view changes to the handler so they run on the thread that
 * created the view. The stock's code type picks a Shenzhen or Shanghai layout, which decides which
 * four fixed codes feed the amount slots and what the two lower label views say. Push registration
 * follows window visibility, and the TextViews are bound only in onFinishInflate, so the view must
 * come from a layout before any update arrives.
 */
package com.wellebex.winner.application.hsactivity.quote.colligate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 综合版“指数”页面的“成交”“现手”“内盘”“外盘”信息
 */
public class ColligateIndexDetailDownView extends LinearLayout implements ColligateComponent,AutoPushListener {
	/**
	 * 内盘成交量
	 */
	TextView buyShoushuValue;
	/**
	 * 外盘成交量
	 */
	TextView sellShoushuValue;
	/**
	 * A股成交额
	 */
	TextView stockADealValue;
	/**
	 * B股成交额
	 */
	TextView stockBDealValue;
	/**
	 * 国债成交额
	 */
	TextView govermentLoanDealValue;
	/**
	 * 基金成交额
	 */
	TextView fundDealValue;
	/**
	 * 国债成交 中小板
	 */
	TextView govermentLoanSmall;
	/**
	 * 基金成交  创业板
	 */

	TextView fundDealGem ;

	Stock stock;
	/**
	 * Fixed codes whose totals fill the amount slots; their type values 4352 and 4608 equal 0x1100
	 * and 0x1200, the same high-byte values pushQuote tests on the stock's code type. The A, B,
	 * loan and fund codes serve the Shanghai layout, and the two board codes serve the Shenzhen
	 * one.
	 */
	final CodeInfo stockACode = new CodeInfo("1A0002",4352);
	final CodeInfo stockBCode = new CodeInfo("1A0003",4352);
	final CodeInfo szSmallBoardCode = new CodeInfo("2C02",4608);
	final CodeInfo szGemBoardCode = new CodeInfo("2C03",4608);
	final CodeInfo governmentLoanCode = new CodeInfo("1B0012",4352);
	final CodeInfo fundCode = new CodeInfo("1B0011",4352);

	/**
	 * Shenzhen index codes whose totals go to the two lower amount slots when the stock is a
	 * Shenzhen index.
	 */
	final CodeInfo szSmallIndexCode = new CodeInfo("399005",4608);
	final CodeInfo szGemIndexCode = new CodeInfo("399006",4608);

	/**
	 * Created with no looper argument, so it binds to the looper of the constructing thread,
	 * normally the UI thread for an inflated view; pushQuote depends on this to reach the views
	 * from any caller thread.
	 */
	Handler handler = new Handler();

	public ColligateIndexDetailDownView(Context context) {
		super(context);
	}

	public ColligateIndexDetailDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only from this point, so the fields are bound here; a view built through
		// the constructors alone never runs loadViews and keeps every field null.
		loadViews();
	}

	/**
	 * 初始化View
	 */
	private void loadViews(){
		buyShoushuValue = (TextView)findViewById(R.id.TV_buyshoushu_value);
		sellShoushuValue = (TextView)findViewById(R.id.TV_sellshoushu_value);
		stockADealValue = (TextView)findViewById(R.id.TV_stock_a_deal_value);
		stockBDealValue = (TextView)findViewById(R.id.TV_stock_b_deal_value);
		govermentLoanDealValue = (TextView)findViewById(R.id.TV_goverment_loan_deal_value);
		fundDealValue = (TextView)findViewById(R.id.TV_fund_deal_value);
		govermentLoanSmall  = (TextView)findViewById(R.id.goverment_loan_small);
		fundDealGem  = (TextView)findViewById(R.id.fund_deal_gem);
	}

	@Override
	public void updateFromBundle(Stock stock, Bundle data) {

	}

	@Override
	public void updateFields(Stock stock, QuoteFieldsPacket packet) {
		// Stored before pushQuote, which does nothing while stock is null; the posted Runnable
		// reads this field again when it runs, so a later call that replaces the stock affects
		// runs still queued.
		this.stock = stock;
		// Refreshes this view's entry with the push utility each time new fields arrive.
		AutoPushUtil.updateListener(this);
		pushQuote(packet);
	}
	
	public void pushQuote(final QuoteFieldsPacket packet){
		if(stock!=null){
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Masks off the low byte: a type of 0x1203 gives 0x1200 and takes the Shenzhen
					// branch, while 0x1101 gives 0x1100 and takes the Shanghai one. Any other
					// market skips both branches and only updates the lower volume pair.
					if((stock.getCodeInfo().getCodeType() & 0xff00) ==0x1200){//深圳指数
						if(packet.selectCode(szSmallBoardCode)){
							stockADealValue.setTextColor(-859136);
							// A zero total leaves the previous text in place even though the
							// colour is still set, so the slot keeps its last known amount or its
							// initial text.
							if(packet.getTotalAmount() != 0){
								stockADealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}

						if(packet.selectCode(szGemBoardCode)){
							stockBDealValue.setTextColor(-859136);
							if(packet.getTotalAmount() != 0){
								stockBDealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}
						// The Shenzhen labels are rewritten on every packet because the Shanghai
						// branch writes different labels into the same two views.
						govermentLoanSmall.setText("中小板成交");
						fundDealGem.setText("创业板成交");
						if(packet.selectCode(szSmallIndexCode)){
							govermentLoanDealValue.setTextColor(-859136);
							if(packet.getTotalAmount() != 0){
								govermentLoanDealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}

						if(packet.selectCode(szGemIndexCode)){
							fundDealValue.setTextColor(-859136);
							if(packet.getTotalAmount() != 0){
								fundDealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}
					}

					if((stock.getCodeInfo().getCodeType() & 0xff00) ==0x1100){//上海指数
						if(packet.selectCode(stockACode)){
							stockADealValue.setTextColor(-859136);
							if(packet.getTotalAmount() != 0){
								stockADealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}
						if(packet.selectCode(stockBCode)){
							stockBDealValue.setTextColor(-859136);
							if(packet.getTotalAmount() != 0){
								stockBDealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}
						govermentLoanSmall.setText(R.string.goverment_loan_deal);
						fundDealGem.setText(R.string.fund_deal);

						if(packet.selectCode(governmentLoanCode)){
							govermentLoanDealValue.setTextColor(-859136);
							if(packet.getTotalAmount() != 0){
								govermentLoanDealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}

						if(packet.selectCode(fundCode)){
							fundDealValue.setTextColor(-859136);
							if(packet.getTotalAmount() != 0){
								fundDealValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalAmount()), 2));//成交额
							}
						}

					}

					// Reads the stock's own code last. Total volume goes to the upper row and
					// total turnover to the lower one, and both are formatted the same way as the
					// amounts.
					if(packet.selectCode(stock.getCodeInfo())){
						buyShoushuValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalVolume()),2));//内盘成交量
						buyShoushuValue.setTextColor(-1363127);

						sellShoushuValue.setText(Tool.formatWithUnit(String.valueOf(packet.getTotalTurnover()),2));//外盘成交量
						sellShoushuValue.setTextColor(-16601499);
					}

					invalidate();
				}
			});

		}
	}

	@Override
	public void updateRealTime(Stock s, QuoteRealTimePacket rtPacket) {
	}

	@Override
	public void updateTrend(Stock s, List<Byte> trendDatas) {
	}

	@Override
	public void showNoData() {
		// Resets the six value views but not the two label views, which keep whichever market's
		// labels were written last.
		String noData=getResources().getString(R.string.no_data);
		buyShoushuValue.setText(noData);//内盘成交量
		sellShoushuValue.setText(noData);//外盘成交量
		stockADealValue.setText(noData);
		stockBDealValue.setText(noData);
		govermentLoanDealValue.setText(noData);
		fundDealValue.setText(noData);

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Registers for pushes only while the window is visible and removes the registration
		// otherwise, so a hidden screen stops receiving them.
		if(visibility==View.VISIBLE){
			AutoPushUtil.addListener(this);
		}else {
			AutoPushUtil.removeListener(this);
		}
	}

	@Override
	public void setStock(Stock stock) {

	}

	@Override
	public void receiveAuto(Realtime realtime) {
		// Only logs; pushed realtime data changes no view here, because updates arrive through
		// updateFields.
		HsLog.debug("主推", "--ColligateIndexDetailDownView----");

	}

	@Override
	public void setReceiveAutoData(boolean isRecive) {

	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		// Returns a new empty list on each call, so this view lists no codes of its own.
		return new CopyOnWriteArrayList<StockInfoNew>();
	}

}
