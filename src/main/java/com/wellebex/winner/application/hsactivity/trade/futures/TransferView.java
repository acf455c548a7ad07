/*
 * Bank–futures transfer form: the user picks a bank and currency from bottom-sheet lists, enters
 * an amount and the passwords the chosen bank requires, and confirm sends a
 * FutsBankFutuTransBillPacket through the caller's handler, which receives the reply. Each bank
 * entry carries two modes, read with getPriceMode when transferDirection is 0 and getVolumeMode
 * otherwise. The mode (1 fund password, 2 bank password, 3 both) decides which password rows show,
 * which must be filled and which go into the packet. Until setBankInfo fills the bank and currency
 * lists, every click is ignored.
 */
package com.wellebex.winner.application.hsactivity.trade.futures;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.futures.FutsBankFutuTransBillPacket;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.BottomDialog;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.MySoftKeyBoard;
import com.wellebex.winner.model.BankBody;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

public class TransferView extends LinearLayout implements View.OnClickListener, SpinnerPopwindow.IOnItemSelectListener {
	private LinearLayout	pushDown1Layout;
	private LinearLayout	pushDown2Layout;
	private Button			confirmButton;
	TextView				bankTypeView;
	TextView				moneyTypeView;
	private EditText		amountInput;
	private EditText		bankPasswordInput;
	private EditText		fundPasswordInput;
	private LinearLayout	bankLayout;
	private LinearLayout	fundLayout;

	/**
	 * Per-bank data; rows in bankNames and moneyTypes share their index with this array, and
	 * selectedBankIndex points into all three.
	 */
	BankBody[]				bankBodies;
	ArrayList<String>		bankNames;
	ArrayList<String>		moneyTypes;
	private TextView		directionView;
	private int				transferMode	= 0;

	int						selectedBankIndex	= 0;
	private HsHandler		handler;

	/**
	 * 0 reads each bank's price mode and sends direction "1"; any other value reads the volume
	 * mode and sends "2".
	 */
	int						transferDirection	= 0;

	public TransferView(Context context, int transferDirection, HsHandler handler, MySoftKeyBoard keyBoard) {
		super(context);
		this.handler = handler;
		this.transferDirection = transferDirection;
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.bank_to_stock_view, this);

		pushDown1Layout = (LinearLayout) findViewById(R.id.push_down1);
		pushDown2Layout = (LinearLayout) findViewById(R.id.push_down2);

		confirmButton = (Button) findViewById(R.id.confirm);
		bankTypeView = (TextView) findViewById(R.id.bank_type);
		moneyTypeView = (TextView) findViewById(R.id.money_type);
		amountInput = (EditText) findViewById(R.id.amount);
		bankPasswordInput = (EditText) findViewById(R.id.bank_password);
		fundPasswordInput = (EditText) findViewById(R.id.fund_password);
		
		amountInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);	//设置数字键盘
		bankPasswordInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);	//设置数字键盘
		fundPasswordInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);	//设置数字键盘
		bankLayout = (LinearLayout) findViewById(R.id.bank_linearlayout);
		fundLayout = (LinearLayout) findViewById(R.id.fund_linearlayout);

		directionView = (TextView) findViewById(R.id.direction);
		// Starting visibility before any bank is known: 0 hides the fund password row, 1 hides the
		// bank password row. setBankInfo later overrides this with the selected bank's mode.
		switch (transferDirection) {
		case 0:
			fundLayout.setVisibility(View.GONE);
			break;
		case 1:
			bankLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		directionView.setText("存管银行");

		pushDown1Layout.setOnClickListener(this);
		pushDown2Layout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		bankNames = new ArrayList<String>();
		moneyTypes = new ArrayList<String>();

		// Seeds bankBodies from the current session when one exists; setBankInfo replaces them
		// with a copy of the array it receives.
		if (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession() != null) {
			bankBodies = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getBankBodies(0);
		}

		if ("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))) {
			confirmButton.setBackgroundResource(R.drawable.submit_shape_blue);
		}
	}

	/**
	 * Mode 2 shows only the bank password row, 1 only the fund password row, 3 both; any other
	 * value leaves visibility unchanged.
	 */
	final void setLayoutVisibility(int mode) {
		if (mode == 2) {
			bankLayout.setVisibility(View.VISIBLE);
			fundLayout.setVisibility(View.GONE);
		} else if (mode == 1) {
			bankLayout.setVisibility(View.GONE);
			fundLayout.setVisibility(View.VISIBLE);
		} else if (mode == 3) {
			bankLayout.setVisibility(View.VISIBLE);
			fundLayout.setVisibility(View.VISIBLE);
		}
		postInvalidate();
	}

	public void clearInputs() {
		if (amountInput != null)
			amountInput.setText("");
		if (bankPasswordInput != null)
			bankPasswordInput.setText("");
		if (fundPasswordInput != null)
			fundPasswordInput.setText("");

	}

	@Override
	public void onClick(View v) {
		// Until setBankInfo has put at least one bank and one currency into the lists, all three
		// controls do nothing.
		if (bankNames == null || bankNames.size() == 0 || moneyTypes == null || moneyTypes.size() == 0) {
			return;
		}

		BottomDialog dialog = new BottomDialog(WinnerApplication.getAppContext(), false);

		switch (v.getId()) {
		case R.id.confirm:
			String bankPass = bankPasswordInput.getText().toString();
			String fundPass = fundPasswordInput.getText().toString();
			String moneyType = "";

			// The currency label's display text maps to a code: renminbi "0", US dollar "1", Hong
			// Kong dollar "2". Any other text leaves the code empty.
			if (moneyTypes.size() > 0) {
				if ("人民币".equals(moneyTypeView.getText())) {
					moneyType = "0";
				} else if ("美元".equals(moneyTypeView.getText())) {
					moneyType = "1";
				} else if ("港币".equals(moneyTypeView.getText())) {
					moneyType = "2";
				}
			}

			BankBody bankBody = bankBodies[selectedBankIndex];

			String bankNo = bankBody.getHeaderTitle();
			String bankAccount = bankBody.getExtraInfo();

			// The mode comes from the selected bank; for example, a bank whose price mode is 3
			// needs both passwords when transferDirection is 0.
			if (transferDirection == 0) {
				transferMode = bankBody.getPriceMode();
			} else {
				transferMode = bankBody.getVolumeMode();
			}

			// 1: 资金密码, 2: 银行密码, 3: 两者都需要
			if (transferMode == 2) {
				if ("".equals(bankTypeView.getText()) && bankTypeView.getText() == null) {
					Tool.showToast("银行不能为空！");
					return;
				} else if ("".equals(moneyTypeView.getText()) && moneyTypeView.getText() == null) {
					Tool.showToast("币种不能为空！");
					return;
				} else if ("".equals(amountInput.getText()) && amountInput.getText() == null) {
					Tool.showToast("转账金额不能为空！");
					return;
				} else if ("".equals(bankPass)) {
					Tool.showToast("银行密码不能为空！");
					return;
				}
			} else if (transferMode == 1) {
				if ("".equals(bankTypeView.getText()) && bankTypeView.getText() == null) {
					Tool.showToast("银行不能为空！");
					return;
				} else if ("".equals(moneyTypeView.getText()) && moneyTypeView.getText() == null) {
					Tool.showToast("币种不能为空！");
					return;
				} else if ("".equals(amountInput.getText()) && amountInput.getText() == null) {
					Tool.showToast("转账金额不能为空！");
					return;
				} else if ("".equals(fundPass)) {
					Tool.showToast("资金密码不能为空！");
					return;
				}
			} else if (transferMode == 3) {
				if ("".equals(bankTypeView.getText()) && bankTypeView.getText() == null) {
					Tool.showToast("银行不能为空！");
					return;
				} else if ("".equals(moneyTypeView.getText()) && moneyTypeView.getText() == null) {
					Tool.showToast("币种不能为空！");
					return;
				} else if ("".equals(amountInput.getText()) && amountInput.getText() == null) {
					Tool.showToast("转账金额不能为空！");
					return;
				} else if ("".equals(fundPass)) {
					Tool.showToast("资金密码不能为空！");
					return;
				} else if ("".equals(bankPass)) {
					Tool.showToast("银行密码不能为空！");
					return;
				}
			}

			String amount = amountInput.getText().toString();

			// The amount must parse as a double; the raw text, not the parsed value, goes into the
			// packet.
			try {
				Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				FutureTradeDialog.getInstance().showDialog(getContext(), FutureTradeDialog.TYPE_TIP, "转账金额不正确");
				FutureTradeDialog.getInstance().show();
				return;
			}

			FutsBankFutuTransBillPacket packet = new FutsBankFutuTransBillPacket();

			// Only the passwords the mode asks for are set, so with mode 1 a typed bank password
			// is not sent.
			if (transferDirection == 0) {
				if (bankBody.getPriceMode() == 2) {
					packet.setBankPassword(bankPass);
				} else if (bankBody.getPriceMode() == 1) {
					packet.setFundPassword(fundPass);
				} else if (bankBody.getPriceMode() == 3) {
					packet.setBankPassword(bankPass);
					packet.setFundPassword(fundPass);
				}
			} else {
				if (bankBody.getVolumeMode() == 2) {
					packet.setBankPassword(bankPass);
				} else if (bankBody.getVolumeMode() == 1) {
					packet.setFundPassword(fundPass);
				} else if (bankBody.getVolumeMode() == 3) {
					packet.setBankPassword(bankPass);
					packet.setFundPassword(fundPass);
				}
			}
			packet.setMoneyType(moneyType); // 币种
			packet.setBankNo(bankNo); // 银行代码
			packet.setOccurBalance(amount); // 发生金额
			// The bank account comes from the footer note. The fund account uses the entry's extra
			// info and falls back to the session's fund account when that is null or empty.
			packet.putString("bank_account", bankBody.getFooterNote()); // 银行帐号
			if (bankAccount == null || "".equals(bankAccount)) {
				packet.setFundAccount(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getFundAccount());
			} else {
				packet.setFundAccount(bankAccount);
			}
			packet.setTransferDirection(transferDirection == 0 ? "1" : "2");

			((AbstractActivity) this.getContext()).showCustomDialog();
			RequestAPI.transferFutsBank(packet, handler);

			break;
		case R.id.push_down1:
			dialog.setItems(bankNames);
			dialog.setCallback(new BottomDialog.Dialogcallback() {
				@Override
				public void onItemSelected(int position) {
					bankTypeView.setText(bankNames.get(position));
					selectedBankIndex = position;

					if (transferDirection == 0) {
						int transferMode = bankBodies[position].getPriceMode();
						setLayoutVisibility(transferMode);
					} else {
						int transferMode = bankBodies[position].getVolumeMode();
						setLayoutVisibility(transferMode);
					}
				}
			});
			dialog.show();
			break;
		case R.id.push_down2:
			dialog.setItems(moneyTypes);
			dialog.setCallback(new BottomDialog.Dialogcallback() {
				@Override
				public void onItemSelected(int position) {
					moneyTypeView.setText(moneyTypes.get(position));
				}
			});
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the array, then appends one bank name (header subtitle) and one currency (footer
	 * text) per entry to the lists created in initView. The currency list is then replaced by
	 * FuturesBankActivity.toCurrencyNames applied to it. The first entry fills both labels, and
	 * visibility comes from the entry at selectedBankIndex, which is 0 unless a bank was already
	 * chosen.
	 */
	public void setBankInfo(BankBody[] bodies) {
		this.bankBodies = bodies.clone();
		for (int i = 0, j = bodies.length; i < j; i++) {
			bankNames.add(bodies[i].getHeaderSubtitle());
			moneyTypes.add(bodies[i].getFooterText());
		}
		moneyTypes = FuturesBankActivity.toCurrencyNames(moneyTypes);
		if (bankNames.size() > 0) {
			bankTypeView.setText(bankNames.get(0));
			moneyTypeView.setText(moneyTypes.get(0));
		}
		if (transferDirection == 0) {
			int transferMode = bodies[selectedBankIndex].getPriceMode();
			setLayoutVisibility(transferMode);
		} else {
			int transferMode = bodies[selectedBankIndex].getVolumeMode();
			setLayoutVisibility(transferMode);
		}
	}

	/**
	 * Sets the bank or currency label from the row position, choosing which one by the id of the
	 * control that opened the list.
	 */
	@Override
	public void onItemSelect(int position, View v, int id) {
		switch (id) {
		case R.id.push_down1:
			transferMode = position;
			bankTypeView.setText(bankNames.get(position));
			break;
		case R.id.push_down2:
			moneyTypeView.setText(moneyTypes.get(position));
			break;
		default:
			break;
		}
	}

}
