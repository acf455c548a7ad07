/*
 * Entry form for a loan refer entrust: a contract code, an amount, a counterparty contract number
 * and a flag check box. The base class drives it. initViews binds the widgets and limits the three
 * inputs to numbers. findTextView and getCheckBox hand these widgets out by Label. checkValid
 * gates submission, and onViewReady resets every field for a fresh entry.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

public class LoanReferEntrustView extends TradeEntrustMainView {

	public LoanReferEntrustView(Context context) {
		super(context);
	}

	public LoanReferEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	/**
	 * These are assigned in initViews, so they stay null until the base class has called it.
	 */
	private EditText codeView, amountView, oppnoView;
	private CheckBox flagBox;
	
	@Override
	protected void initViews() {
		super.initViews();
		codeView = (EditText) findViewById(R.id.trade_code);
		amountView = (EditText) findViewById(R.id.trade_amount);
		oppnoView = (EditText) findViewById(R.id.trade_oppno);
		flagBox = (CheckBox) findViewById(R.id.trade_flag);
		addTextWatcher(codeView, TextViewWatcher.TYPE_NUMBER);
		addTextWatcher(amountView, TextViewWatcher.TYPE_NUMBER);
		addTextWatcher(oppnoView, TextViewWatcher.TYPE_NUMBER);
		// The listener runs on every focus change of the code field, whether focus arrives or
		// leaves, and sends CODE_LOST_FOCUS each time.
		codeView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				notifyAction(Action.CODE_LOST_FOCUS);		
			}
		});
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.loan_refer_entrust_view;
	}

	@Override
	public TextView findTextView(Label label) {
		// Labels other than code, amount and oppno return null, so callers must handle a null
		// view.
		EditText text = null;
		switch (label) {
		case code:
			text = codeView;
			break;
		case amount:
			text = amountView;
			break;
		case oppno:
			text = oppnoView;
			break;
		default:
			break;
		}
		return text;
	}
	
	@Override
	public CheckBox getCheckBox(Label label) {
		CheckBox box = null;
		switch (label) {
		case flag:
			box = flagBox;
			break;
		default:
			break;
		}
		return box;
	}
	
	@Override
	public boolean checkValid() {
		boolean result = true;
		// Each check stores its outcome in result and stops at the first failure, so only one
		// toast appears. The order is: contract code not empty, then isValidAmount on the amount,
		// then counterparty contract number not empty.
		if (!(result = !Tool.isEmpty((CharSequence) codeView.getText().toString()))) {
			Tool.showToast("合约编号不能为空");
		} else if (!(result = isValidAmount(amountView))) {
			Tool.showToast("请输入正确的数量");
		} else if (!(result = !Tool.isEmpty((CharSequence) oppnoView.getText().toString()))) {
			Tool.showToast("对手方证金合约编号不能为空");
		}
		return result;
	}
	
	@Override
	public void onViewReady() {
		super.onViewReady();
		// The check box is unchecked as well, so a reused view never carries the previous entry's
		// flag.
		codeView.setText("");
		amountView.setText("");
		oppnoView.setText("");
		flagBox.setChecked(false);
	}

}
