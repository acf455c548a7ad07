/*
 * Places a stock sell order, using a SellSeatHandler to choose and report the trading seats. The
 * screen reuses the buy layout. Typing a price queries seats, and picking a holding sets the
 * target seat. On submit the amount is recorded and a confirmation is shown. The confirmed order
 * is sent through the handler instead of the packet the base class supplies. The handler's result
 * refreshes positions and re-enables the OK button.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.EntrustConfirmPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.viewImpl.TradeView.SellEntrustView;
import com.wellebex.winner.application.hsactivity.trade.base.model.SellSeatHandler;
import com.wellebex.winner.application.hsactivity.trade.items.TradeNormalEntrustView;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.TradeAccountUtils;

public class StockSellView extends SellEntrustView {

	/**
	 * Any result code refreshes positions and re-enables OK, whatever its value.
	 */
	SellSeatHandler seatHandler = new SellSeatHandler(context) {

		@Override
		protected void onResultCode(int code) {
			refreshData();
			setOkButtonEnabled(true);
		}

	};

	public StockSellView(Context context, String viewId, Bundle bundle) {
		super(context, viewId, bundle);
		init();
	}

	@Override
	protected void init() {
		// The layout is inflated before super.init(), so rootView is already set when the base
		// initialisation runs.
		rootView = (ViewGroup) inflater.inflate(R.layout.trade_stock_buystock_activity, null);
		super.init();
		setDividendMode("2");
	}

	@Override
	protected void refreshData() {
		// The second argument is passed as null, and the margin flag selects the margin position
		// query.
		RequestAPI.queryPosition(tradeHandler, null, TradeAccountUtils.isMarginAccount());
	}

	@Override
	protected void onPriceInput(String price) {
		seatHandler.querySeats(tradeHandler, (TradeNormalEntrustView) entrustAction, entrustAction.getCode(), entrustAction.getStockAccount(),
				entrustAction.getExchangeType(), entrustAction.getEntrustProp(), price);
	}

	@Override
	protected void onSubmit() {
		if (canEntrust()) {
			// The amount is handed over before the confirm dialog opens, so the handler has it
			// when the order is sent.
			seatHandler.setSellAmount(entrustAction.getAmount());
			showConfirmDialog((TablePacket) null);
		} else {
			Toast.makeText(context, "输入有误~", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void sendEntrustPacket(TablePacket packet) {
		// The packet argument is ignored. The order goes out through the seat handler from the
		// current entry fields, and the success listener is registered after the send starts.
		seatHandler.startSell(entrustAction.getExchangeType(), entrustAction.getCode(), entrustAction.getAmount(),
				entrustAction.getPrice(), entrustAction.getStockAccount());

		seatHandler.setSuccessListener(new SellSeatHandler.SuccessListener() {

			@Override
			public void onSuccess() {
				resetView(true);
			}
		});
	}

	@Override
	protected void resetView(boolean clearCheckBox) {
		super.resetView(clearCheckBox);
		// Clears the chosen seat so the next order does not reuse it.
		seatHandler.setTargetSeat(null);
	}

	@Override
	protected void onChiCangSelected(String exchangeType, String stockCode, String seatNo) {
		super.onChiCangSelected(exchangeType, stockCode, seatNo);
		seatHandler.setTargetSeat(seatNo);
	}

	@Override
	protected String getEntrustNo(INetworkEvent event) {
		EntrustConfirmPacket packet = new EntrustConfirmPacket(event.getMessageBody());
		return packet.getEntrustNo();
	}
	
	@Override
	protected String getConfirmMessage() {
		String text = super.getConfirmMessage();
		// When the handler reports several seats, a note is appended so the user knows the order
		// may be split.
		if (seatHandler.isMultiSeat()) {
			text += "\r\n" + context.getString(R.string.trade_more_entrust);
		}
		return text;
	}

	@Override
	protected String getAmountText(String amountText) {
		// The argument is parsed as a price and checked against the packet's second and third
		// values (upper and lower limits). For example, with limits 11.00 and 9.00, "11.5" gives
		// the above-limit warning and "10" gives "". It returns "" when there is no packet or
		// either limit is 0, and amountText must parse as a float.
		String text = "";
		if (stockInfoPacket == null || stockInfoPacket.getSecondValue() == 0 || stockInfoPacket.getThirdValue() == 0)
			return text;
		float limitPrice = Float.valueOf(amountText);
		if (limitPrice > stockInfoPacket.getSecondValue()) {
			text = "委托价格高于涨停价，交易可能不会成功";
		} else if (limitPrice < stockInfoPacket.getThirdValue()) {
			text = "委托价格低于跌停价，交易可能不会成功";

		}
		return text;
	}
	
}
