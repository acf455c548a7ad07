/*
 * An entrust form with a numeric code field and a numeric amount field. The parent calls
 * getLayoutId and initViews, and callers reach the fields through findTextView by Label.
 * checkValid requires a valid amount and a non-empty code, and onViewReady clears both fields.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

public class ConventionReferEntrustView extends TradeEntrustMainView{

	private EditText codeInput;
	private EditText amountInput;
	
	public ConventionReferEntrustView(Context context) {
		super(context);
	}

	public ConventionReferEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Both fields take only numbers, set after super.initViews has prepared the parent's views.
	 */
	@Override
	protected void initViews(){
		super.initViews();
		this.codeInput = (EditText)findViewById(R.id.trade_code);
		this.amountInput = (EditText)findViewById(R.id.trade_amount);
		addTextWatcher(this.codeInput, TextViewWatcher.TYPE_NUMBER);
		addTextWatcher(this.amountInput, TextViewWatcher.TYPE_NUMBER);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.convention_refer_entrust_view;
	}

	/**
	 * Only code and amount map to fields; any other label gets null.
	 */
	@Override
	public TextView findTextView(Label label) {
		switch(label){
		case code:
			return this.codeInput;
		case amount:
			return this.amountInput;
		default:
			return null;
		}
	}

	/**
	 * Checks stop at the first failure, so only one toast shows: a bad amount hides an empty code.
	 */
	@Override
	public boolean checkValid() {
		boolean isValidAmount = isValidAmount(this.amountInput);
		if (!isValidAmount) {
			Tool.showToast("请输入正确的数量");
			return false;
		}
		// The check applies to the current text only; whitespace handling is left to Tool.isEmpty.
		boolean isNotEmptyCode = !Tool.isEmpty((CharSequence) this.codeInput.getText().toString());
		if (!isNotEmptyCode) {
			Tool.showToast("合约编号不能为空");
			return false;
		}
		return true;
	}
	
	@Override
	public void onViewReady() {
		// Clears both inputs after the parent's ready handling, so every showing of the form
		// starts empty.
		super.onViewReady();
		this.codeInput.setText("");
		this.amountInput.setText("");
	}

}
