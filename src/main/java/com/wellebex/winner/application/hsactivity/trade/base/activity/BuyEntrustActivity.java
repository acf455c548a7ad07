/*
 * Runs the buy side of the order-entry screen. Before a buy goes ahead it checks the stock's
 * delisting or risk-warning status, runs the agreement-signing steps that status calls for, and
 * fetches how many shares can be bought. Price-query replies arrive in handleNetworkEvent, which
 * records the stock plate, delist date and warning text through parseDelistInfo and shows the
 * enabled amount. When handleDelistCheck runs, plate "Z" or "S" opens a dialog, then a signature
 * check. If the account has not signed, a signing dialog sends a request, and a successful reply
 * records the authority. The packet saved in tablePacket is then handed to the parent's check.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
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
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeAccountUtils;

public class BuyEntrustActivity extends EntrustActivity {
	/**
	 * stockPlate, delistDate and warningInfo are filled by parseDelistInfo from reply packets and
	 * cleared in reset. handleDelistCheck and the dialogs read them.
	 */
	protected String stockPlate;
	protected String delistDate;
	protected String warningInfo;
	/**
	 * Holds the packet given to the last handleDelistCheck call. The parent's check can then
	 * resume with that same packet once the user confirms and signing succeeds, which may be
	 * several dialogs and a network round trip later.
	 */
	protected TablePacket tablePacket;
	protected String enablePrice;
	/**
	 * While true, queryEntrustPrice returns at once without sending anything.
	 */
	public boolean queryInProgress = false;

	/**
	 * Overwrites the three fields only when the packet is non-null and has at least one row. A
	 * null or empty reply keeps the previous values, so reset is what clears them.
	 */
	protected void parseDelistInfo(TablePacket packet) {
		if (packet != null && packet.getRowCount() > 0) {
			stockPlate = packet.getString("stock_plate");
			delistDate = packet.getString("delist_date");
			warningInfo = packet.getString("warning_info");
		}
	}

	@Override
	protected void reset(boolean flag) {
		// Cleared before the parent reset, so a plate from an earlier stock cannot steer the next
		// delist check.
		stockPlate = "";
		delistDate = "";
		warningInfo = "";
		super.reset(flag);
	}

	@Override
	protected void handleDelistCheck(TablePacket packet) {
		tablePacket = packet;

		// Both special cases apply only when function "1-27" is configured. "Z" with
		// trade_enable_delist true gives a dialog the user can confirm; with it false, a notice
		// that allows no order. "S" gives the risk notice. Any other plate, including the empty
		// one left by reset, goes straight to the parent's check.
		if (WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-27") && "Z".equals(stockPlate)) {
			 if (WinnerApplication.getInstance().getParamConfig().getBoolean("trade_enable_delist")) { 
				 showDelistDialog(); 
			 } else 
				 showDelistNotice(); 
		} else if( WinnerApplication.getInstance().getRequirmentConfig().hasAddedFunction("1-27")&& "S".equals(stockPlate)){
			showRiskStockNotice();
		} else {
			super.handleDelistCheck(packet);
		}
	}

	/**
	 * The S-plate counterpart of checkSignatureZ. It uses the account's enabled flag and the
	 * special_block_*_s hint keys.
	 */
	protected void checkSignatureS() {
		// Signing state is kept per exchange type and stock account, so an account that already
		// signed skips the dialog.
		if ((TradeAccountUtils.isEnabledFlag(entrustView.getExchangeType(), entrustView.getStockAccount()))) {
			super.handleDelistCheck(tablePacket);
		} else {
			// A non-empty trade_forbidden_sign means signing cannot be done here. Its text is
			// shown instead of a signing dialog.
			String trade_forbidden_sign = WinnerApplication.getInstance().getParamConfig().getValue("trade_forbidden_sign");
			if (Tool.isEmpty((CharSequence)trade_forbidden_sign)) {
				String hint = "";
				// Only the two market ids named below choose a hint. Any other market leaves hint
				// as "", so the dialog opens with an empty message.
				int marketId =  MarketTypeUtils.getHighByte(stock.getCodeType());
				if (marketId == 4352) { // Shanghai
					hint = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sh_s");
				}else if (marketId == 4608) { // Shenzhen
					hint = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sz_s");
				}
				showRiskDialog(hint);
			} else {
				// The button is re-enabled before the dialog because this path ends the order
				// attempt, and the dialog's button only dismisses it.
				setButtonEnabled(true);
				new AlertDialog.Builder(this).setTitle("协议签署提示").setMessage(trade_forbidden_sign)
						.setPositiveButton("确定", new OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		}
	}

	/**
	 * A message starting with "http" is loaded as a page in a WebView that becomes the dialog
	 * body. Any other message is shown as plain text. Cancel re-enables the button; confirm sends
	 * the risk-sign request.
	 */
	protected void showRiskDialog(String message) {
		final AlertDialog ad = new AlertDialog.Builder(this).setTitle("风险警示协议签署").setCancelable(false)
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setButtonEnabled(true);
					}
				}).setPositiveButton("确定", new OnClickListener() {
					// Each listener starts with this false. The first tap sets it, so repeated
					// taps send the request only once per dialog.
					boolean mClickable;
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(!mClickable){
							mClickable = true;
							dialog.dismiss();
							sendRiskSign();
						}
					}
				}).create();
		if (message.startsWith("http")) {
			WebView mWebView = new WebView(this);
			// Returning false after loading the link in the same view keeps navigation inside the
			// dialog.
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return false;
				}
			});
			mWebView.loadUrl(message);
			ad.setView(mWebView);
		} else {
			ad.setMessage(message);
		}

		ad.show();
	}
	
	/**
	 * Margin accounts send MarginRiskSignPacket and others send SecuSignRiskPacket. Both carry
	 * "exchangeType,stockAccount" as batch info, so exchange type 1 and account A1 give "1,A1".
	 * handleNetworkEvent reads the function-264 reply as a SecuSignRiskPacket for either kind.
	 */
	protected void sendRiskSign() {
		if (TradeAccountUtils.isMarginAccount()) {
			MarginRiskSignPacket packet = new MarginRiskSignPacket();
			packet.setBatchInfo(entrustView.getExchangeType() + "," + entrustView.getStockAccount());
			RequestAPI.sendDirect(packet, messageHandler);
		} else {
			SecuSignRiskPacket packet = new SecuSignRiskPacket();
			packet.setBatchInfo(entrustView.getExchangeType() + "," + entrustView.getStockAccount());
			RequestAPI.sendDirect(packet, messageHandler);
		}
	}
	
	/**
	 * Shows code, name and the warning text. Confirm goes on to checkSignatureS once; cancel
	 * re-enables the button and stops there.
	 */
	private void showRiskStockNotice() {
		String codeValue = stock.getCode();
		String name = entrustView.getStockName();
		
		new AlertDialog.Builder(this).setTitle("风险警示股票通知").setMessage("股票代码：" + codeValue + "\n股票名称：" + name + "\n" + warningInfo)
				.setCancelable(false).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setButtonEnabled(true);
					}
				}).setPositiveButton(android.R.string.ok, new OnClickListener() {
					boolean mClickable;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!mClickable) {
							mClickable = true;
							dialog.dismiss();
							checkSignatureS();
						}
					}

				}).show();

	}

	/**
	 * Offers no way forward. OK only re-enables the button and dismisses, so no order follows.
	 */
	protected void showDelistNotice() {
		String codeValue = stock.getCode();
		String name = entrustView.getStockName();

		new AlertDialog.Builder(this).setTitle("退市股票通知").setMessage("股票代码：" + codeValue + "\n股票名称：" + name + "\n最后交易日：" + delistDate + "\n不允许进行委托！")
				.setCancelable(false).setPositiveButton(android.R.string.ok, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setButtonEnabled(true);
						dialog.dismiss();

					}
				}).show();
	}

	/**
	 * Builds four lines: code, name, last trade date, then the warning text.
	 */
	protected String buildDelistMessage() {
		String codeValue = stock.getCode();
		String name = entrustView.getStockName();

		return "股票代码：" + codeValue + "\n股票名称：" + name + "\n最后交易日：" + delistDate + "\n" + warningInfo;
	}

	/**
	 * Not cancelable, so the dialog can only close through one of its buttons, and each button
	 * path settles the button state. Confirm runs checkSignatureZ at most once per dialog.
	 */
	protected void showDelistDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("退市股票通知").setMessage(buildDelistMessage())
				.setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setButtonEnabled(true);
					}
				}).setPositiveButton(android.R.string.ok, new OnClickListener() {
					boolean mClickable;

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!mClickable) {
							mClickable = true;
							dialog.dismiss();
							checkSignatureZ();
						}
					}

				});
		builder.setCancelable(false);
		builder.show();
	}

	/*
	 * 确认退市前是否需要签署了协议
	 */
	protected void checkSignatureZ() {
		// Same flow as checkSignatureS, but it tests hasAuthority and reads the special_block_*_z
		// hints. On success it goes on to showSignDialog and subscribeDelisting.
		if (TradeAccountUtils.hasAuthority(entrustView.getExchangeType(), entrustView.getStockAccount())) {
			super.handleDelistCheck(tablePacket);
		} else {
			String trade_forbidden_sign = WinnerApplication.getInstance().getParamConfig().getValue("trade_forbidden_sign");
			if (Tool.isEmpty((CharSequence)trade_forbidden_sign)) {
				String hint = "";
				int marketId =  MarketTypeUtils.getHighByte(stock.getCodeType());
				if (marketId == 4352) { // Shanghai
					hint = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sh_z");
				}else if (marketId == 4608) { // Shenzhen
					hint = WinnerApplication.getInstance().getParamConfig().getValue("special_block_sz_z");
				}
				showSignDialog(hint);
			} else {
				setButtonEnabled(true);
				new AlertDialog.Builder(this).setTitle("协议签署提示").setMessage(trade_forbidden_sign)
						.setPositiveButton("确定", new OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		}
	}

	/* 显示信息对话框 */
	protected void showSignDialog(String message) {
		// Same layout and WebView handling as showRiskDialog. Confirm sends the delisting
		// subscription instead of the risk sign.
		final AlertDialog ad = new AlertDialog.Builder(this).setTitle("风险协议签署")
				.setCancelable(false).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						setButtonEnabled(true);
					}
				}).setPositiveButton("确定", new OnClickListener() {
					boolean mClickable;
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(!mClickable){
							mClickable = true;
							dialog.dismiss();
							subscribeDelisting();
						}
					}
				}).create();
		if (message.startsWith("http")) {
			WebView mWebView = new WebView(this);
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return false;
				}
			});
			mWebView.loadUrl(message);
			ad.setView(mWebView);
		} else {
			ad.setMessage(message);
		}

		ad.show();
	}

	/**
	 * Unlike sendRiskSign, this fills the common parameters before sending. The reply comes back
	 * as function 262 and is read as a DelistingSubscribePacket for both account kinds.
	 */
	protected void subscribeDelisting() {
		if (TradeAccountUtils.isMarginAccount()) {
			MarginDelistingSubscribePacket packet = new MarginDelistingSubscribePacket();
			packet.setBatchInfo(entrustView.getExchangeType() + "," + entrustView.getStockAccount());
			RequestAPI.fillCommonParams(packet);
			RequestAPI.sendDirect(packet, messageHandler);
		} else {
			DelistingSubscribePacket packet = new DelistingSubscribePacket();
			packet.setBatchInfo(entrustView.getExchangeType() + "," + entrustView.getStockAccount());
			RequestAPI.fillCommonParams(packet);
			RequestAPI.sendDirect(packet, messageHandler);
		}
	}

	private void onDelistingSubscribed(DelistingSubscribePacket packet) {
		// Success needs all three checks: empty error info, errorNo64 empty or "0", and errorCode
		// empty or "0". For example, errorCode "0" with non-empty error info still counts as a
		// failure and shows a toast.
		if (Tool.isEmpty((CharSequence)packet.getErrorInfo())
				&& (Tool.isEmpty((CharSequence)packet.getErrorNo64()) || "0".equals(packet.getErrorNo64()))
				&& (("0".equals(packet.getErrorCode()))
						|| (Tool.isEmpty((CharSequence)packet.getErrorCode())))) {
			// Recording the authority first lets the next checkSignatureZ for this account pass
			// without a dialog.
			TradeAccountUtils.setAuthority(entrustView.getExchangeType(), entrustView.getStockAccount());
			super.handleDelistCheck(tablePacket);
		} else {
			setButtonEnabled(true);
			showToast(packet.getErrorResult());
		}
		// Accounts are refreshed after either outcome.
		TradeAccountUtils.refreshAccounts();
	}

	private void onRiskSignResult(SecuSignRiskPacket packet) {
        // Only the error code is checked here. Success is "0" or empty; the outcome then follows
        // the same pattern as onDelistingSubscribed but sets the enabled flag.
        if (("0".equals(packet.getErrorCode()))
                || (Tool.isEmpty((CharSequence)packet.getErrorCode()))) {
            TradeAccountUtils.setFlagEnabled(entrustView.getExchangeType(), entrustView.getStockAccount());
            super.handleDelistCheck(tablePacket);
        } else {
            setButtonEnabled(true);
            showToast(packet.getErrorResult());
        }
		TradeAccountUtils.refreshAccounts();
	}

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		super.onWellebexCreate(savedInstanceState);
		directionText = "委托买入";
		setButtonStyle(0, "买入");
		entrustView.setDividedMod(100);
	}

	/**
	 * Sends a code-fields request only when a stock is set; the argument is not used.
	 */
	protected void queryCodeInfo(String entrustBs) {
		if (stock != null) {
			RequestAPI.requestCodeFields(stock.getCodeInfo(), messageHandler);
		}
	}

	/**
	 * The argument carries a price; onQuoteTrend passes the latest, previous-close or typed price.
	 * The direction sent is always "1".
	 */
	@Override
	protected void queryEntrustPrice(String entrustBs) {
		if (queryInProgress)
			return;
		if (stock != null) {
			String stockAccount = this.entrustView.getStockAccount();
			if ((stockAccount != null) && (stockAccount.length() > 0)) {
				String temp = this.entrustView.getEntrustProp();
				// An empty entrust property or Keys.zeroCodeD needs a non-empty numeric price, or
				// nothing is sent. Such a property is then sent as zeroCodeD.
				if (Tool.isEmpty((CharSequence)temp) || Keys.zeroCodeD.equals(temp)) {
					if (Tool.isEmpty((CharSequence)entrustBs) || !Tool.isNumeric(entrustBs)) {
						return;
					} else {
						temp = Keys.zeroCodeD.toString();
					}
				} else {
					// Any other property sends the fixed price "1" whatever was passed. For
					// example, a typed "12" is sent as "1".
					entrustBs = "1";
				}
				// Stock accounts query the entrust price and margin accounts the enabled amount.
				// An account of neither kind sends nothing.
				if (TradeAccountUtils.isStockAccount()) {
					EntrustPricePacket priceQuery = new EntrustPricePacket();
					priceQuery.setStockAccount(stockAccount);
					priceQuery.setExchangeType(entrustView.getExchangeType());
					priceQuery.setStockCode(stock.getCode());
					priceQuery.setEntrustPrice(entrustBs);
					priceQuery.setEntrustProp(temp);
					priceQuery.setEntrustBs("1");
					RequestAPI.sendDirect(priceQuery, this.messageHandler);
				} else if (TradeAccountUtils.isMarginAccount()) {
					MarginEnabledAmountQuery enablePacket = new MarginEnabledAmountQuery();
					enablePacket.setStockAccount(stockAccount);
					enablePacket.setExchangeType(entrustView.getExchangeType());
					enablePacket.setStockCode(stock.getCode());
					enablePacket.setEntrustPrice(entrustBs);
					enablePacket.setEntrustProp(temp);
					enablePacket.setEntrustBs("1");
					RequestAPI.sendDirect(enablePacket, this.messageHandler);
				}
			} else {
				showToast("股东代码不存在!");
			}
		}
	}
	
	@Override
	protected void applyFirstValidPrice(String price, String buyFirst, String buyTwo, String buyThree, String buyFour) {
		// 委托默认第一个有效的价格
		super.applyFirstValidPrice(price, buyFirst, buyTwo, buyThree, buyFour);
		// Empty fields count as 0. The first of the four bid prices above 0.00001 becomes the
		// price and the amount field gets focus. For example, "0", "", "9.8" and "9.7" picks
		// "9.8"; all zero or empty leaves the price as the parent set it.
		float first = Tool.isEmpty((CharSequence)buyFirst) ? 0 : Float.parseFloat(buyFirst);
		float two = Tool.isEmpty((CharSequence)buyTwo) ? 0 : Float.parseFloat(buyTwo);
		float three = Tool.isEmpty((CharSequence)buyThree) ? 0 : Float.parseFloat(buyThree);
		float four = Tool.isEmpty((CharSequence)buyFour) ? 0 : Float.parseFloat(buyFour);
		if (!Tool.isEmpty((CharSequence)buyFirst) && first > 0.00001) {
			entrustView.setPriceAndFocusAmount(buyFirst);
		} else if (!Tool.isEmpty((CharSequence)buyTwo) && two > 0.00001) {
			entrustView.setPriceAndFocusAmount(buyTwo);
		} else if (!Tool.isEmpty((CharSequence)buyThree) && three > 0.00001) {
			entrustView.setPriceAndFocusAmount(buyThree);
		} else if (!Tool.isEmpty((CharSequence)buyFour) && four > 0.00001) {
			entrustView.setPriceAndFocusAmount(buyFour);
		}
	}

	protected void onEntrustPriceResult(EntrustPricePacket packet) {
		// The risk-match flag is stored before the error test, so it is taken even from a failed
		// reply.
		enablePrice = packet.getEligRiskmatchFlag();
		// An error number that is empty or "0" means success. On failure a toast appears only when
		// there is error text.
		if (Tool.isEmpty((CharSequence)packet.getErrorNo()) || "0".equals(packet.getErrorNo())) {
			entrustView.setEnableAmount(packet.getEnableAmount());
		} else {
			if (!Tool.isEmpty((CharSequence)packet.getErrorInfo())) {
				showToast(packet.getErrorInfo());
			}
		}
	}

	protected void onCanBuyCountResult(OTCGainCanBuyCount packet) {
		if (Tool.isEmpty((CharSequence)packet.getErrorNo()) || "0".equals(packet.getErrorNo())) {
			entrustView.setEnableAmount(packet.getEnableAmount());
		} else {
			if (!Tool.isEmpty((CharSequence)packet.getErrorInfo())) {
				showToast(packet.getErrorInfo());
			}
		}
	}

	/**
	 * Margin replies are judged by their return code rather than an error number.
	 */
	private void onEnabledAmountResult(MarginEnabledAmountQuery packet) {
		if (Tool.isEmpty((CharSequence)packet.getReturnCode()) || "0".equals(packet.getReturnCode())) {
			entrustView.setEnableAmount(packet.getEnableAmount());
		} else {
			if (!Tool.isEmpty((CharSequence)packet.getErrorInfo())) {
				showToast(packet.getErrorInfo());
			}
		}
	}

	/**
	 * Replies are dispatched by function id. A 301 reply is read as an entrust price reply for
	 * stock accounts or as an enabled amount reply for margin accounts. Both 301 forms and 13001
	 * also feed parseDelistInfo, so plate data comes from these replies. Only the 301 branches
	 * return true. A null message, any other id, or a 301 reply for an account of neither kind
	 * returns false.
	 */
	@Override
	protected boolean handleNetworkEvent(INetworkEvent message) {
		boolean ret = false;
		
        if (message != null) {
        	if (301 == message.getFunctionId()
        			&& TradeAccountUtils.isStockAccount()) {
                EntrustPricePacket packet = new EntrustPricePacket(message
                        .getMessageBody());
                parseDelistInfo(packet);
                onEntrustPriceResult(packet);
            	ret = true;
        	} else if (301 == message.getFunctionId()
        			&& TradeAccountUtils.isMarginAccount()) {
                MarginEnabledAmountQuery packet = new MarginEnabledAmountQuery(message
                        .getMessageBody());
                parseDelistInfo(packet);
                onEnabledAmountResult(packet);
				ret = true;
        	} else if (262 == message.getFunctionId()) {
				DelistingSubscribePacket packet = new DelistingSubscribePacket(message.getMessageBody());
                onDelistingSubscribed(packet);
        	} else if (264 == message.getFunctionId()) {
            	SecuSignRiskPacket packet = new SecuSignRiskPacket(message.getMessageBody());
                this.onRiskSignResult(packet);
        	} else if (13001 == message.getFunctionId()) {
        		OTCGainCanBuyCount packet = new OTCGainCanBuyCount(message.getMessageBody());
                parseDelistInfo(packet);
                onCanBuyCountResult(packet);
        	} 
        }
		return ret;
	}
	
	protected void onQuoteTrend(QuoteTrendPacket quotePacket) {
		// When the order is not a limit order (Keys.limitPriceText), the amount is queried at the
		// latest price, falling back to the previous close if there is none. For a limit order the
		// price typed into the view is used, and only if one is present.
		if (quotePacket != null && !Keys.limitPriceText.equals(entrustView.getEntrustPropName())) {
			if(!Tool.isEmpty((CharSequence)quotePacket.getLatestPriceText())){
				queryEntrustPrice(quotePacket.getLatestPriceText());
			}else if(!Tool.isEmpty((CharSequence)quotePacket.getPreCloseText())){
				queryEntrustPrice(quotePacket.getPreCloseText());
			}
		} else if (Keys.limitPriceText.equals(entrustView.getEntrustPropName())
				&& !Tool.isEmpty((CharSequence)entrustView.getPrice())) {
			queryEntrustPrice(entrustView.getPrice());
		}
	}
}
