/*
 * Buy-side order entry tab on the shared stock entrust page. On submit, onSubmitClick builds a
 * confirm packet that matches the current session's trade type and passes it to showConfirmDialog.
 * submitEntrust sends a price query whose reply, function id 301, reaches handleOtherEvent and
 * updates the buyable amount shown in entrustView. doEntrust fills an empty price field from the
 * quoted sell levels. Each packet built here sets EntrustBs to "1".
 */
package com.wellebex.winner.trade.bus.stock;

import android.annotation.SuppressLint;
import android.content.Context;

import com.wellebex.armo.sdk.common.busi.margin.MarginEntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustConfirmPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustPricePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.views.tab.TabViewPagerController;

@SuppressLint("ViewConstructor")
public class TradeStockEntrustBuyPage extends AbstractTradeStockEntrustPage {

	public TradeStockEntrustBuyPage(Context context,
			TabViewPagerController tabViewPagerController) {
		super(context, tabViewPagerController);
	}

	@Override
	protected void initView() {
		super.initView();
	}

	/**
	 * 提交委托
	 */
	@Override
	protected void onSubmitClick() {
		// 检查数量
		if (entrustView.isAmountValid()) {
			// The session is read again on every submit, so the packet type follows the trade type
			// current at click time.
			Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
			// Stays null when the trade type is neither normal nor margin, and showConfirmDialog
			// then receives null.
			TradePacket entrust = null;
			// 如果是普通账户
			if (session.getTradeType().getId() == TradeType.TYPE_NORMAL) {
				// Both branches fill the same fields from entrustView with property "0" and
				// direction "1"; only the packet class differs.
				EntrustConfirmPacket noramlEntrust = new EntrustConfirmPacket();
				entrust = noramlEntrust;
				noramlEntrust.setExchangeType(entrustView.getExchangeType());
				noramlEntrust.setStockCode(entrustView.getCode());
				noramlEntrust.setEntrustAmount(entrustView.getAmount());
				noramlEntrust.setEntrustPrice(entrustView.getPrice());
				noramlEntrust.setEntrustBs("1");
				noramlEntrust.setEntrustProp("0");
				noramlEntrust.setStockAccount(entrustView.getStockAccount());
			} else if (session.getTradeType().getId() == TradeType.TYPE_MARGIN) {
				MarginEntrustConfirmPacket marginEntrust = new MarginEntrustConfirmPacket();
				entrust = marginEntrust;
				marginEntrust.setExchangeType(entrustView.getExchangeType());
				marginEntrust.setStockCode(entrustView.getCode());
				marginEntrust.setEntrustAmount(entrustView.getAmount());
				marginEntrust.setEntrustPrice(entrustView.getPrice());
				marginEntrust.setEntrustBs("1");
				marginEntrust.setEntrustProp("0");
				marginEntrust.setStockAccount(entrustView.getStockAccount());
			}
			showConfirmDialog(entrust);
		}
	}

	/**
	 * 买入
	 */
	@Override
	protected void submitEntrust(String entrustType) {
		// With no stock loaded, nothing is sent and no message is shown.
		if (stock != null) {
			String stockAccount = entrustView.getStockAccount();
			if (stockAccount == null || stockAccount.length() <= 0) {
				Tool.showToast("股东代码不存在!");
			} else {
				String entrustProp = entrustView.getEntrustProp();
				// With no property chosen, or one equal to Keys.zeroCodeD, the caller's
				// entrustType becomes the price and must be a non-empty number, otherwise nothing
				// is sent; the property is then set to Keys.zeroCodeD's string form. For any other
				// property the price is forced to "1". E.g. an empty property with "10.5" sends
				// price "10.5", while a different property with "10.5" sends "1".
				if (Tool.isEmpty((CharSequence) entrustProp) || Keys.zeroCodeD
						.equals(entrustProp)) {
					if (Tool.isEmpty((CharSequence) entrustType) || !Tool.isNumeric(entrustType)) {
						return;
					}
					entrustProp = Keys.zeroCodeD.toString();
				} else {
					entrustType = "1";
				}
				EntrustPricePacket packet = new EntrustPricePacket();
				// 如果是融资融券
				if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
						.getTradeType().getId() == TradeType.TYPE_MARGIN) {
					// Only margin sessions set table filter 112; normal sessions send the query
					// without it.
					int tableFilterNo = 112;
					packet.setTableFilterNo(tableFilterNo);
				}
				packet.setStockAccount(stockAccount);
				packet.setExchangeType(entrustView.getExchangeType());
				packet.setStockCode(stock.getCode());
				packet.setEntrustPrice(entrustType);
				packet.setEntrustProp(entrustProp);
				packet.setEntrustBs("1");// 买入
				// The reply is delivered to handler and reaches handleOtherEvent below.
				RequestAPI.sendDirect(packet, handler);
			}
		}
	}

	@Override
	protected boolean handleOtherEvent(INetworkEvent event) {
		// Returns true only for function id 301. A null event or any other id returns false, so
		// the caller keeps handling it.
		boolean handle = false;
		if (event != null) {
			int event_id_int = event.getFunctionId();
			switch (event_id_int) {
			// 买入查价
			case 301:
				EntrustPricePacket packet = new EntrustPricePacket(event.getMessageBody());
				handlePricePacket(packet);
				handle = true;
				break;
			default:
				break;
			}
		}
		return handle;
	}

	@Override
	protected void doEntrust(String sell5, String sell4, String sell3,
			String sell2, String sell1) {
		// Only an empty price field is filled, so a price the user typed is never replaced.
		String price = entrustView.getPrice();
		if (Tool.isEmpty((CharSequence) price)) {
			try {
				// All four strings are parsed before any check, so a single null or non-numeric
				// level throws, the exception is caught, and the price stays empty.
				float sell4Price = Float.parseFloat(sell4);
				float sell3Price = Float.parseFloat(sell3);
				float sell2Price = Float.parseFloat(sell2);
				float sell1Price = Float.parseFloat(sell1);
				// The first level above 1e-05 wins, checked from sell4 down to sell1. E.g. sell4
				// "0" and sell3 "12.30" set 12.30 and move focus to the amount field.
				if (!Tool.isEmpty((CharSequence) sell4) && sell4Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(sell4);
				} else if (!Tool.isEmpty((CharSequence) sell3)
						&& sell3Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(sell3);
				} else if (!Tool.isEmpty((CharSequence) sell2)
						&& sell2Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(sell2);
				} else if (!Tool.isEmpty((CharSequence) sell1)
						&& sell1Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(sell1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void handlePricePacket(EntrustPricePacket packet) {
		// A non-empty error number other than "0" counts as an error: its info is toasted if
		// present and the buyable amount is left unchanged. Otherwise the packet's enable amount
		// is shown.
		if (!Tool.isEmpty((CharSequence) packet.getErrorNum()) && !"0".equals(packet.getErrorNum())) {
			if (!Tool.isEmpty((CharSequence) packet.getErrorInfo())) {
				Tool.showToast(packet.getErrorInfo());
			}
		} else {
			entrustView.setEnableAmount(packet.getEnableAmount());// 可买
		}
	}
}
