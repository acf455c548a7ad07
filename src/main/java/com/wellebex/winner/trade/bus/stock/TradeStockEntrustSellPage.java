/*
 * Sell-side order entry tab on the shared stock entrust page; the sell itself is carried out by a
 * SellSeatHandler. submitEntrust asks the seat handler for seats, and replies with function id 300
 * or 819206 set the sellable amount in entrustView, which shows "0" on any failure. On submit, the
 * amount is stored in the seat handler and a confirm dialog opens without a packet. On confirm,
 * sendEntrust has the seat handler start the sell with the form values. A seat taken from a query
 * row stays the target seat until the stock is reset.
 */
package com.wellebex.winner.trade.bus.stock;

import android.annotation.SuppressLint;
import android.content.Context;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.mdb.trade.stock.MdbStockSaleAmountPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustStockPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.model.SellSeatHandler;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.views.tab.TabViewPagerController;

/**
 * 卖出页面
 * 
 */
@SuppressLint("ViewConstructor")
public class TradeStockEntrustSellPage extends AbstractTradeStockEntrustPage {

	public TradeStockEntrustSellPage(Context context,
			TabViewPagerController tabViewPagerController) {
		super(context, tabViewPagerController);
	}

	@Override
	protected void initView() {
		super.initView();
		// Relabels the inherited submit button, direction text and amount label for selling.
		setSubmitButton(1, "卖出");
		entrustDirection = "委托卖出";
		entrustView.setEnableAmountLabel("可卖股数");
	}

	@Override
	protected void doEntrust(String buy5, String buy4, String buy3,
			String buy2, String buy1) {
		String price = entrustView.getPrice();
		if (Tool.isEmpty((CharSequence) price)) {
			try {
				// All four strings are parsed before any check, so one unparsable level is caught
				// and leaves the price empty. Levels are tried in the order buy5, buy3, buy2,
				// buy1, and the first above 1e-05 fills the price.
				float buy5Price = Float.parseFloat(buy5);
				float buy3Price = Float.parseFloat(buy3);
				float buy2Price = Float.parseFloat(buy2);
				float buy1Price = Float.parseFloat(buy1);
				if (!Tool.isEmpty((CharSequence) buy5)
						&& buy5Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(buy5);
				} else if (!Tool.isEmpty((CharSequence) buy3)
						&& buy3Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(buy3);
				} else if (!Tool.isEmpty((CharSequence) buy2)&& buy2Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(buy2);
				} else if (!Tool.isEmpty((CharSequence) buy1)&& buy1Price > 1e-05) {
					entrustView.setPriceAndFocusAmount(buy1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected boolean handleOtherEvent(INetworkEvent event) {
		// Starts true, so only ids other than 300 and 819206 are reported as not handled.
		boolean isHandled = true;
		if (300 == event.getFunctionId()) {
			// 查询可卖股数
			EntrustStockPacket packet = new EntrustStockPacket(event.getMessageBody());
			if (packet != null) {
				String errorNo = packet.getErrorNum();
				// For id 300 the first row's amount is used only when there is at least one row
				// and the error number is empty or "0"; otherwise "0" is shown.
				if (packet.getRowCount() > 0
						&& (Tool.isEmpty((CharSequence) errorNo) || "0".equals(errorNo))) {
					packet.setRowIndex(0);
					entrustView.setEnableAmount(packet.getEnableAmount());
				} else {
					entrustView.setEnableAmount("0");
				}
			}
		} else if (819206 == event.getFunctionId()) {
			// 股数冻结查询的返回结果
			MdbStockSaleAmountPacket packet = new MdbStockSaleAmountPacket(
					event.getMessageBody());
			// For 819206 the error number comes from the event, not from the packet.
			String errorNo = event.getErrorNo();
			if (Tool.isEmpty((CharSequence) errorNo)
					|| "0".equals(errorNo)) {
				entrustView.setEnableAmount(packet.getEnableAmount());
			} else {
				entrustView.setEnableAmount("0");
			}
		} else {
			isHandled = false;
		}
		return isHandled;
	}

	@Override
	protected void onSubmitClick() {
		if (entrustView.isAmountValid()) {
			// The amount goes to the seat handler first, and the dialog is then opened with a null
			// packet.
			seatHandler.setSellAmount(entrustView.getAmount());
			showConfirmDialog((TablePacket) null);
		}
	}

	@Override
	protected void sendEntrust(TablePacket packet) {
		// no packet is built here (onSubmitClick): the seat handler sends the sell per seat, as the market-sell page does
		seatHandler.startSell(entrustView.getExchangeType(), entrustView.getCode(), entrustView.getAmount(), entrustView.getPrice(), entrustView.getStockAccount());
	}

	/**
	 * Whatever error code the seat handler reports, the account info is requested again and the
	 * submit control is re-enabled.
	 */
	SellSeatHandler seatHandler = new SellSeatHandler(getContext()) {
		@Override
		protected void onResultCode(int errorCode) {
			requestAccountInfo();
			setEntrustEnable(true);
		}

	};

	@Override
	protected void submitEntrust(String entrustType) {
		seatHandler.querySeats(handler, entrustView,
				entrustView.getCode(), entrustView.getStockAccount(),
				entrustView.getExchangeType(), entrustView.getEntrustProp(),
				entrustType);
	}

	@Override
	protected void resetStock(boolean cleanCode) {
		super.resetStock(cleanCode);
		// Clearing the target seat keeps a seat chosen for the previous stock from carrying over
		// to the next.
		seatHandler.setTargetSeat(null);
	}

	@Override
	protected String getSubmitConfirmMessage() {
		String suggest = super.getSubmitConfirmMessage();
		// 更多席位
		if (seatHandler.isMultiSeat()) {
			// When more than one seat is involved, the confirm text gets the trade_more_entrust
			// string on a new line.
			suggest += "\r\n" + getContext().getString(R.string.trade_more_entrust);
		}
		return suggest;
	}

	@Override
	protected void onCodeChanged(String code) {
		// The sellable query runs only when the current price parses to at least 1e-5. An empty,
		// non-numeric or zero price returns early: e.g. "0" stops here and "8.20" continues.
		String price = entrustView.getPrice();
		try {
			float fprice = Float.parseFloat(price);
			if (1e-5 > fprice) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		loadBundleParams();
	}

	protected void loadBundleParams() {
		// Only a six-character code triggers the query, and the form's price is passed as
		// entrustType.
		if (entrustView.getCode().length() == 6) {
			submitEntrust(entrustView.getPrice());
		}

	}

	@Override
	protected void applyQueryRow(int position) {

		super.applyQueryRow(position);

		// After the base class applies the row, that row's "seat" column becomes the target seat.
		String seat = tradeQuery.getString("seat");
		seatHandler.setTargetSeat(seat);

	}

}
