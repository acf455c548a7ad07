/*
 * Buy-order entry screen that holds back order submission to run pre-trade checks before passing
 * the order to the parent class. When the configured requirements include "1-27", a stock with
 * plate "Z" gets a delisting notice, or a confirmation followed by agreement signing, and one with
 * plate "S" gets a warning followed by risk-agreement signing. Each path either submits the saved
 * tablePacket through the parent's sendEntrustPacket or re-enables the OK button. Signing requests
 * go to tradeHandler, and replies come back through onOtherEvent, which picks a result handler by
 * function id. Price input and quote updates send enabled-amount queries, and the replies also
 * fill stockPlate, delistDate and warningInfo, which the submission checks read.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginDelistingSubscribePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginEnabledAmountQuery;
import com.wellebex.armo.sdk.common.busi.margin.MarginRiskSignPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteTrendPacket;
import com.wellebex.armo.sdk.common.busi.trade.otc.OTCGainCanBuyCount;
import com.wellebex.armo.sdk.common.busi.trade.stock.DelistingSubscribePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustPricePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuSignRiskPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

/**
 * 买入委托界面
 * 
 */
public class BuyEntrustView extends EntrustView{

	/**
	 * Holds the order while the dialog and signing steps run, so that whichever asynchronous path
	 * finishes can submit it through the parent.
	 */
	protected TablePacket tablePacket;
	/**
	 * stockPlate, delistDate and warningInfo are filled only by loadStockInfo from query replies
	 * and are reset to "" by resetView; stockPlate chooses the check in sendEntrustPacket.
	 */
	protected String stockPlate;
	protected String delistDate;
	protected String warningInfo; 
	protected String entrustNo; 

	public BuyEntrustView(Context context, String groupId, Bundle bundle) {
		super(context, groupId, bundle);
	}


	/***
	 * 初始化界面布局
	 */
	@Override
	protected void init() {
		super.init();
		// 设置买入按钮
		this.directionText = "委托买入";
		setButtonState(0, "买入");
		
		entrustAction.setDividedMod(100);
	}
	
	/***
	 * 加载股票相关信息
	 */
	protected void loadStockInfo(TablePacket packet){
		// A null or empty reply leaves the values from an earlier reply in place; a reply with
		// rows overwrites all three.
		if (packet !=null && packet.getRowCount()>0) {
			stockPlate = packet.getString("stock_plate");
			delistDate = packet.getString("delist_date");
			warningInfo = packet.getString("warning_info");
		}
	}
	
	@Override
	protected void resetView(boolean clearAll){
		// Cleared before the parent reset so the plate check of the previous stock does not carry
		// over to a new one.
		stockPlate = "";
		delistDate = "";
		warningInfo = "";
		super.resetView(clearAll);
	}
	
	@Override
	protected void sendEntrustPacket(TablePacket packet){
		// Stored first because the "Z" and "S" branches return here and resume later from dialog
		// callbacks.
		this.tablePacket = packet;
		// For any plate other than "Z" or "S", or without requirement "1-27", the order goes
		// straight to the parent.
		if (WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-27")) {
			if("Z".equals(stockPlate)){
				//可以进行退市签署
				if(WinnerApplication.getInstance().getParamConfig().getBoolean("trade_enable_delist")){
					//进行退市签署确认
					showDelistConfirm();
				}else{
					//不允许委托
					showDelistNotice();
				}
				// Returning keeps the parent from submitting now; the dialog callbacks either
				// submit later or re-enable the button.
				return;
			}
			else if("S".equals(stockPlate)){
				//显示风险提示
				showStockWarning();
				return;
			}
		}
		super.sendEntrustPacket(tablePacket);
	}
	
	protected void updateAccountValue() { // 风险警示协议已签署则继续委托
		// Checks the cached signed flag for this exchange type and account; handleRiskSignResult
		// sets it after a successful signing, so later orders skip the agreement.
		boolean flag = TradeAccountUtils.isEnabledFlag(entrustAction.getExchangeType(), entrustAction.getStockAccount());
		if (flag) {
			super.sendEntrustPacket(tablePacket);
		}else {
			// A non-empty trade_forbidden_sign text replaces the signing flow with a notice, and
			// the order is not sent.
			String forbiddenSign = WinnerApplication.getInstance().getParamConfig().getValue("trade_forbidden_sign");
			if (Tool.isEmpty(forbiddenSign)) {
				// The high byte of the code type selects the agreement key; any value other than
				// 4352 or 4608 leaves risk as "", which maskAccount shows as an empty message.
				int codeType = MarketTypeUtils.getHighByte(stock.getCodeType());
				String risk = "";
				if (codeType == 4352) {
					risk = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sh_s");
				}else if (codeType == 4608) {
					risk = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sz_s");
				}
				maskAccount(risk);
			}else {
				// Re-enabled here because no order will follow this notice.
				setOkButtonEnabled(true);
				new AlertDialog.Builder(context)//
				.setTitle("协议签署提示")
				.setMessage(forbiddenSign)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				}).create().show();
			}
		}
	}
	
	/**
	 * 显示风险警示协议
	 * 
	 * @param risk 协议内容或链接
	 */
	protected void maskAccount(String risk) {
		// Not cancelable, so the user must choose; Cancel re-enables the OK button and drops the
		// order.
		AlertDialog dialog = new AlertDialog.Builder(context)//
		.setTitle("风险警示协议签署")//
		.setCancelable(false)//
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {// 取消
				dialogInterface.dismiss();
				setOkButtonEnabled(true);
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			// Guards against a second tap sending the signing request twice before the dialog
			// closes.
			boolean clicked;

			public void onClick(DialogInterface dialogInterface, int i) {// 确定
				if (!clicked) {
					clicked = true;
					dialogInterface.dismiss();
					sendRiskSign();
				}
			}
		}).create();
		// Text starting with "http" is loaded as a page in a WebView; anything else, including "",
		// becomes the plain message.
		if (risk.startsWith("http")) {// 如果是链接，使用webview控件
			WebView webview = new WebView(context);
			// Loads followed links in the same WebView, so they stay inside the dialog.
			webview.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView webview, String url) {
					webview.loadUrl(url);
					return false;
				}
			});
			webview.loadUrl(risk);
			dialog.setView(webview);
		}else {
			dialog.setMessage(risk);
		}
		dialog.show();
	}

	/**
	 * 发送风险签署的请求
	 */
	protected void sendRiskSign() {
		// Margin accounts sign with MarginRiskSignPacket and other accounts with
		// SecuSignRiskPacket; onOtherEvent parses function id 264 as SecuSignRiskPacket.
		if (TradeAccountUtils.isMarginAccount()){
			MarginRiskSignPacket packet = new MarginRiskSignPacket();
			// The account info is the exchange type and stock account joined by a comma. The reply
			// arrives in onOtherEvent through tradeHandler.
			packet.setAccountInfo(entrustAction.getExchangeType() + "," + entrustAction.getStockAccount());
			RequestAPI.sendDirect(packet, tradeHandler);
		}else {
			SecuSignRiskPacket packet = new SecuSignRiskPacket();
			packet.setAccountInfo(entrustAction.getExchangeType() + "," + entrustAction.getStockAccount());
			RequestAPI.sendDirect(packet, tradeHandler);
		}
	}
	
    private void showStockWarning() {
    	// The message joins the stock code, the name and warningInfo from the last query reply.
    	String stockCode = stock.getCode();
    	String stockName = entrustAction.getStockName();
    	String warning = warningInfo;
        new AlertDialog.Builder(context)//
            .setTitle("风险警示股票通知")//
            .setMessage("股票代码：" + stockCode + "\n股票名称：" + stockName + "\n" + warning)//
            .setCancelable(false)//
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {//
                public void onClick(DialogInterface dialogInterface, int i) {//
                    dialogInterface.dismiss();
                    setOkButtonEnabled(true);
                }
            }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                boolean clicked;
                public void onClick(DialogInterface dialogInterface, int i) {//
                    if (!clicked) { //确定后，交易流程继续
                        clicked = true;
                        dialogInterface.dismiss();
    					// Continues to updateAccountValue, which submits only if the risk
    					// agreement is already signed.
    					updateAccountValue();
                    }
                }
            }) //
            .show();
    }
    
    protected void showDelistNotice(){
    	String stockCode = stock.getCode();
    	String stockName = entrustAction.getStockName();
    	// Shows whatever the last reply held, which is "" after a reset.
    	String delistDate = this.delistDate;
    	new AlertDialog.Builder(context)
        .setTitle("退市股票通知")
        .setMessage("股票代码："+stockCode+"\n股票名称："+stockName+"\n最后交易日："+delistDate+"\n不允许进行委托！")
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialogInterface, int i) {
            	 // The notice has only OK, which re-enables the order button; the order itself is
            	 // never sent from here.
            	 setOkButtonEnabled(true);
				 dialogInterface.dismiss();
             }
        }).show();
    }

    protected String buildStockInfoMessage() {
		String stockCode = stock.getCode();
		String stockName = entrustAction.getStockName();
		String delistDate = this.delistDate;
		// Shared by showDelistConfirm; unlike showDelistNotice, it also appends warningInfo on its
		// own line.
		return "股票代码："+stockCode+"\n股票名称："+stockName+"\n最后交易日："+delistDate + "\n" + warningInfo;
	}

	protected void showDelistConfirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setTitle("退市股票通知")
        .setMessage(buildStockInfoMessage())//

        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialogInterface, int i) {
            	 dialogInterface.dismiss();
            	 setOkButtonEnabled(true);
             }
        })//
        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        	boolean clicked;
        	public void onClick(DialogInterface dialogInterface, int i) {
        		if ( !clicked ) {
        			clicked = true;
        			dialogInterface.dismiss();
        			// OK moves on to the agreement check; Cancel only re-enables the button.
        			checkDelistAgreement();
        		}
        	}
        });
        builder.setCancelable(false);
        builder.show();
    }
    
    /**
     * 判断协议是否签署过
     */
    protected void checkDelistAgreement() {
    	// Uses the cached delisting authority, which handleDelistSubscribeResult sets on success.
    	if (TradeAccountUtils.hasAuthority(entrustAction.getExchangeType(), entrustAction.getStockAccount())) {
    		super.sendEntrustPacket(tablePacket);
    	}else {
    		String forbiddenSign = WinnerApplication.getInstance().getParamConfig().getValue("trade_forbidden_sign");
    		if(Tool.isEmpty(forbiddenSign)){
    			// Same selection as in updateAccountValue, but with the "_z" agreement keys; other
    			// code types give "".
    			int codeType = MarketTypeUtils.getHighByte(stock.getCodeType());
    			String risk = "";
    			if (codeType == 4352) {
    				risk = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sh_z");
    			}else if (codeType == 4608) {
    				risk = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sz_z");
    			}
    			showDelistRiskAgreement(risk);
    		}else {
    			setOkButtonEnabled(true);
    			new AlertDialog.Builder(context)//
    			.setTitle("协议签署提示")
    			.setMessage(forbiddenSign)
    			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialogInterface, int i) {
    					dialogInterface.dismiss();
    				}
    			}).create().show();
    		}
    	}
    }
    
    /**
     * 显示退市风险协议
     */
    protected void showDelistRiskAgreement(String riskAgreement) {
    	// Built like maskAccount, but OK sends the delisting subscribe request instead of the risk
    	// signing.
    	AlertDialog dialog = new AlertDialog.Builder(context)//
    	.setTitle("风险协议签署")//
    	.setCancelable(false)//
    	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialogInterface, int i) {// 取消
    			dialogInterface.dismiss();
    			setOkButtonEnabled(true);
    		}
    	}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
    		boolean clicked;

    		public void onClick(DialogInterface dialogInterface, int i) {// 确定
    			if (!clicked) {
    				clicked = true;
    				dialogInterface.dismiss();
    				sendDelistSubscribe();
    			}
    		}
    	}).create();
    	if (riskAgreement.startsWith("http")) {// 如果是链接，webview控件
    		WebView webview = new WebView(context);
    		webview.setWebViewClient(new WebViewClient(){
    			@Override
    			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
    				webview.loadUrl(url);
    				return false;
    			}
    		});
    		webview.loadUrl(riskAgreement);
    		dialog.setView(webview);
    	}else {
    		dialog.setMessage(riskAgreement);
    	}
    	dialog.show();
    }
    
	/**
	 * 发送退市签署的请求
	 */
	protected void sendDelistSubscribe() {
		// Both packet types report to tradeHandler; onOtherEvent parses function id 262 as
		// DelistingSubscribePacket.
		if (TradeAccountUtils.isMarginAccount()) {
			MarginDelistingSubscribePacket delistingSubscribePacket = new MarginDelistingSubscribePacket();
			delistingSubscribePacket.setAccountInfo(entrustAction.getExchangeType() + "," + entrustAction.getStockAccount());
			RequestAPI.sendDirect(delistingSubscribePacket, tradeHandler);
		}else {
			DelistingSubscribePacket delistingSubscribePacket = new DelistingSubscribePacket();
			delistingSubscribePacket.setAccountInfo(entrustAction.getExchangeType() + "," + entrustAction.getStockAccount());
			RequestAPI.sendDirect(delistingSubscribePacket, tradeHandler);
		}
	}
	
	private void handleDelistSubscribeResult(DelistingSubscribePacket packet) {
		// Success needs empty error info, an errorNo64 that is empty or "0", and then an error
		// code that is empty or "0"; for example, error code "0" with no error info caches the
		// authority and submits the held order.
		if(Tool.isEmpty(packet.getErrorInfo()) && (Tool.isEmpty(packet.getErrorNo64()) || "0".equals(packet.getErrorNo64()))){
			if("0".equals(packet.getErrorCode()) || Tool.isEmpty(packet.getErrorCode())){
				TradeAccountUtils.setAuthority(entrustAction.getExchangeType(), entrustAction.getStockAccount());
				super.sendEntrustPacket(tablePacket);
			} else {
				setOkButtonEnabled(true);
				((HsMainActivity) context).postWarning(packet.getErrorResult());
			}
		} else {
			setOkButtonEnabled(true);
			((HsMainActivity) context).postWarning(packet.getErrorResult());
		}
		// Accounts are refreshed after both success and failure.
		TradeAccountUtils.refreshAccounts();
	}
	
	private void handleRiskSignResult(SecuSignRiskPacket packet) {
		// Only the error code is checked here; empty or "0" caches the signed flag and submits the
		// held order.
		if("0".equals(packet.getErrorCode()) || Tool.isEmpty(packet.getErrorCode())){
			TradeAccountUtils.setFlagEnabled(entrustAction.getExchangeType(), entrustAction.getStockAccount());
			super.sendEntrustPacket(tablePacket);
		}
		else {
			setOkButtonEnabled(true);
			((HsMainActivity) context).postWarning(packet.getErrorResult());
		}
		TradeAccountUtils.refreshAccounts();
	}
	
	protected void requestCodeInfo(String code){
		if(stock!=null){
			RequestAPI.requestCodeFields(stock.getCodeInfo(), tradeHandler);
		}
	}

	@Override
	protected void onPriceInput(String price) {
		// With no stock selected, no query is sent.
		if (stock!=null ) {
			String stockAccount = entrustAction.getStockAccount();
			// A query needs the stock account, so without one the user is warned and nothing is
			// sent.
			if (stockAccount == null || stockAccount.length() <= 0) {
				((HsMainActivity) context).postWarning("股东代码不存在!");
				return;
			}
			String entrustProp = entrustAction.getEntrustProp();
			// 委托属性不是默认值时，以1作为价格查询
			if (!Tool.isEmpty(entrustProp) && !Keys.zeroCodeD.equals(entrustProp)) {
				price = "1";
			} else {
				// With the default property the price must be numeric; for example, "" or "abc"
				// returns without a query.
				if (Tool.isEmpty(price) || !Tool.isNumeric(price)) {
					return;
				}
				// An empty property is replaced by Keys.zeroCodeD so the query always carries one.
				entrustProp = Keys.zeroCodeD.toString();
			}
			
			// Stock accounts query through requestEntrustPrice and margin accounts through
			// sendDirect; other account types send nothing. Both replies arrive as function id
			// 301.
			if(TradeAccountUtils.isStockAccount()){
				EntrustPricePacket pricePacket = new EntrustPricePacket();
				pricePacket.setStockAccount(stockAccount);
				pricePacket.setExchangeType(entrustAction.getExchangeType());
				pricePacket.setStockCode(stock.getCode());
				pricePacket.setEntrustPrice(price);
				pricePacket.setEntrustProp(entrustProp);
				pricePacket.setEntrustDirection("1");
				RequestAPI.requestEntrustPrice(pricePacket, tradeHandler);
			}else if(TradeAccountUtils.isMarginAccount()){
				MarginEnabledAmountQuery amountQuery = new MarginEnabledAmountQuery();
				amountQuery.setStockAccount(stockAccount);
				amountQuery.setExchangeType(entrustAction.getExchangeType());
				amountQuery.setStockCode(stock.getCode());
				amountQuery.setEntrustPrice(price);
				amountQuery.setEntrustProp(entrustProp);
				amountQuery.setEntrustDirection("1");
				RequestAPI.sendDirect(amountQuery, tradeHandler);
			}
		}
	}
	
    /** 判断是否需要填充委托价 */
	@Override
    protected void onQuoteUpdated(String newestPrice, String buyPrice, String sellPrice, String prePrice, String weightedAvp) {
    	super.onQuoteUpdated(newestPrice, buyPrice, sellPrice, prePrice, weightedAvp);
    	// Fills a price only when the field is empty, so a price the user typed is never
    	// overwritten.
    	if(Tool.isEmpty(entrustAction.getPrice())){
    		// 委托价格为空时，按买一价、卖一价、昨收价、均价的顺序填入第一个大于0的价格
    		try{
        		// All four strings are parsed before any check, so one empty or non-numeric value
        		// throws, and the exception is caught below; no price is filled then, even if an
        		// earlier value was valid.
        		float buyPriceF = Float.parseFloat(buyPrice);
        		float sellPriceF = Float.parseFloat(sellPrice);
        		float prePriceF = Float.parseFloat(prePrice);
        		float avpF = Float.parseFloat(weightedAvp);
        		
        		// The 1e-05 threshold treats zero as missing; for example, bid "0.00" with ask
        		// "10.50" fills 10.50.
        		if(!Tool.isEmpty(buyPrice) && buyPriceF>1e-05){
        			entrustAction.setPriceAndFocusAmount(buyPrice);
        		}else if(!Tool.isEmpty(sellPrice) && sellPriceF>1e-05){
        			entrustAction.setPriceAndFocusAmount(sellPrice);
        		}else if(!Tool.isEmpty(prePrice) && prePriceF>1e-05){
        			entrustAction.setPriceAndFocusAmount(prePrice);
        		}else if(!Tool.isEmpty(weightedAvp) && avpF>1e-05){
        			entrustAction.setPriceAndFocusAmount(weightedAvp);
        		}
    		}catch (Exception e) {
    			e.printStackTrace();
			}
    	}
    }

	/**
	 * 处理委托价格查询结果
	 */
	protected void handleEntrustPriceResult(EntrustPricePacket packet){
		// Stored from every reply, whether or not it succeeded.
		entrustNo = packet.getEligRiskmatchFlag();
		// An empty or "0" return code counts as success and sets the enabled amount; otherwise the
		// error info is shown if present, and nothing happens if it is empty.
		if (Tool.isEmpty(packet.getReturnCode()) ||  "0".equals(packet.getReturnCode())) {
			entrustAction.setEnableAmount(packet.getEnableAmount());
		}else{
			if(!Tool.isEmpty(packet.getErrorInfo())){
				((HsMainActivity) context).postWarning(packet.getErrorInfo());
			}
		}
	}


	/**
	 * 处理场外基金最大可买数量
	 */
	protected void handleCanBuyCountResult(OTCGainCanBuyCount packet){
		// Same rule as the price reply, but keyed on the error number.
		if (Tool.isEmpty(packet.getErrorNo()) ||  "0".equals(packet.getErrorNo())) {
			entrustAction.setEnableAmount(packet.getEnableAmount());
		}else{
			if(!Tool.isEmpty(packet.getErrorInfo())){
				((HsMainActivity) context).postWarning(packet.getErrorInfo());
			}
		}
	}
	
	/**
	 * 处理融资融券查询数量
	 */
	private void handleEnabledAmountResult(MarginEnabledAmountQuery packet){
		if (Tool.isEmpty(packet.getErrorNo()) ||  "0".equals(packet.getErrorNo())) {
			entrustAction.setEnableAmount(packet.getEnableAmount());
		}else{
			if(!Tool.isEmpty(packet.getErrorInfo())){
				((HsMainActivity) context).postWarning(packet.getErrorInfo());
			}
		}
	}
	
	@Override
	protected boolean onOtherEvent(INetworkEvent event) {
		// Only the two 301 branches report the event as handled; the 262, 264 and 13001 branches
		// run their handlers but still return false.
		boolean isOK = false;
		if (null != event) {
			// Function id 301 is parsed by account type, matching the query type onPriceInput
			// sent.
			if (301 == event.getFunctionId() && TradeAccountUtils.isStockAccount()) {
				EntrustPricePacket packet = new EntrustPricePacket(event.getMessageBody());
				loadStockInfo(packet);
				handleEntrustPriceResult(packet);
				isOK = true;
			}else if (301 == event.getFunctionId() && TradeAccountUtils.isMarginAccount()) {
				MarginEnabledAmountQuery packet = new MarginEnabledAmountQuery(event.getMessageBody());
				loadStockInfo(packet);
				handleEnabledAmountResult(packet);
				isOK = true;
			}else if (262 == event.getFunctionId() ) {
				DelistingSubscribePacket packet = new DelistingSubscribePacket(event.getMessageBody());
				handleDelistSubscribeResult(packet);
			}else if (264 == event.getFunctionId() ) {
				SecuSignRiskPacket packet = new SecuSignRiskPacket(event.getMessageBody());
				handleRiskSignResult(packet);
			}else if (13001 == event.getFunctionId()) {
				OTCGainCanBuyCount packet = new OTCGainCanBuyCount(event.getMessageBody());
				// The OTC reply also refreshes the plate, delist date and warning used by the
				// submission checks.
				loadStockInfo(packet);
				handleCanBuyCountResult(packet);
			}
		}
		return isOK;
	}
	
	 protected void  handleQuoteTrend(QuoteTrendPacket packet){
	    	// Outside a limit order (Keys.limitPriceText) the query uses the bid price and falls back
	    	// to the ask price. For a limit order only a price already entered is used, and nothing is
	    	// sent if it is empty.
	    	if(packet!=null && !Keys.limitPriceText.equals(entrustAction.getEntrustPropName())){
	    		if (!Tool.isEmpty(packet.getBid1PriceText())) {
	    			onPriceInput(packet.getBid1PriceText());
				}else if (!Tool.isEmpty(packet.getAsk1PriceText())) {
					onPriceInput(packet.getAsk1PriceText());
				}
	    	}else if(Keys.limitPriceText.equals(entrustAction.getEntrustPropName()) && !Tool.isEmpty(entrustAction.getPrice())){ 
				onPriceInput(entrustAction.getPrice());
			}
	    }

}
