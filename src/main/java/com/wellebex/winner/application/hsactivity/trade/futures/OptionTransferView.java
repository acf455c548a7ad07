/*
 * Form for moving money in a direction fixed at construction. It shows the transferable balance,
 * takes an amount and sends a transfer request, and one shared handler receives every reply.
 * queryBalance asks for the balance, and the handler writes the returned fetch_balance into the
 * label. A confirm click sends function 28978, and its reply, success or error, clears the input
 * and queries again, so the balance follows each transfer. Nothing is queried at construction, so
 * the owner must call queryBalance or resetAndQuery to fill the label.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

public class OptionTransferView extends LinearLayout implements View.OnClickListener {

	/**
	 * Receives replies to both the balance queries and the transfer. Widget changes go through
	 * View.post so they run on the main thread, while toasts are shown directly from here.
	 */
	HsHandler	handler			= new HsHandler() {
									@Override
									public void hsHandleMessage(Message msg) {
										INetworkEvent event = (INetworkEvent) msg.obj;
										// 28978: 转账应答
										if (event.getFunctionId() == 28978) {
											TradePacket packet = new TradePacket(event.getMessageBody());
											Tool.showToast("转账成功,流水号:" + packet.getString("serial_no"));

											post(new Runnable() {
												@Override
												public void run() {
													resetAndQuery();
												}
											});

										} else if (event.getFunctionId() == 28979) {
											TradePacket packet = new TradePacket(event.getMessageBody());
											final String transMoney = packet.getString("fetch_balance");
											post(new Runnable() {
												@Override
												public void run() {
													transMoneyView.setText(transMoney);
												}
											});

										} else if (event.getFunctionId() == 1508) {
											TradePacket packet = new TradePacket(event.getMessageBody());
											final String transMoney = packet.getString("fetch_balance");
											post(new Runnable() {
												@Override
												public void run() {
													transMoneyView.setText(transMoney);
												}
											});
										}
									}

									@Override
									public void error(INetworkEvent event) {
										// A failed transfer still clears the amount and
										// re-queries, so the balance is refreshed either way;
										// failed balance queries only show the error text.
										if (event.getFunctionId() == 28978) {
											Tool.showToast(event.getErrorInfo());
											post(new Runnable() {
												@Override
												public void run() {
													resetAndQuery();
												}
											});

										} else if (event.getFunctionId() == 28979) {
											Tool.showToast(event.getErrorInfo());
										} else if (event.getFunctionId() == 1508) {
											Tool.showToast(event.getErrorInfo());
										}
									}

									@Override
									public void errorResult() {

									}
								};
	private Button		confirmButton;
	/**
	 * Set by the constructor; 1 or 2 selects the balance query, 2 also changes the labels, and the
	 * value is sent as drawer_direction.
	 */
	private int			direction		= 0;

	private EditText	amountInput;

	TextView			transMoneyView;

	public OptionTransferView(Context context, int direction) {
		super(context);
		this.direction = direction;
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.option_to_future_view, this);

		confirmButton = (Button) findViewById(R.id.confirm);
		amountInput = (EditText) findViewById(R.id.amount);
		transMoneyView = (TextView) findViewById(R.id.trans_money);

		amountInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);	//设置数字键盘
		
		TextView transMoneyLabel = (TextView) findViewById(R.id.trans_money_label);
		TextView amountLabel = (TextView) findViewById(R.id.amount_label);
		
		switch (direction) {
		case 2:
			transMoneyLabel.setText("期权可转");
			amountLabel.setText("转入金额");
			break;
		default:
			break;
		}
		
		confirmButton.setOnClickListener(this);

	}

	public void queryBalance() {
		// Any direction other than 1 or 2 sends no query, leaving the label as it is.
		if (direction == 1) {
			RequestAPI.queryFuturesFund(handler, "0");
		} else if (direction == 2) {
			RequestAPI.queryCommodityFuturesFund(handler, "0");
		}
	}

	public void resetAndQuery() {
		if (amountInput != null) {
			amountInput.setText("");
		}
		queryBalance();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm) {
			String amount = amountInput.getText().toString();

			// Parsing only rejects text that is not a number, such as an empty field; the parsed
			// value is dropped and the raw text is sent, so "12.50" goes out as typed.
			try {
				Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				FutureTradeDialog.getInstance().showDialog(getContext(), FutureTradeDialog.TYPE_TIP, "转账金额不正确");
				FutureTradeDialog.getInstance().show();
				return;
			}

			TradePacket packet = new TradePacket(111, 28978);
			packet.putString("drawer_direction", String.valueOf(direction)); // 转账方向
			packet.putString("occur_balance", amount); // 发生金额
			RequestAPI.sendDirect(packet, handler);
		}

	}
}
