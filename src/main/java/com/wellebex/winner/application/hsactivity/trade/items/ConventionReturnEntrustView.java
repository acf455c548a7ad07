/*
 * An entrust form with a numeric code field and a numeric amount field. The parent calls
 * getLayoutId and initViews, and callers reach the fields through findTextView by Label.
 * checkValid first requires a valid amount, then a non-empty code, and onViewReady empties both
 * fields.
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

public class ConventionReturnEntrustView extends TradeEntrustMainView{

	private EditText codeInput;
	private EditText amountInput;
	
	public ConventionReturnEntrustView(Context context) {
		super(context);
	}

	public ConventionReturnEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The parent's initViews must run first; both inputs are then limited to numeric text.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		this.codeInput = (EditText)findViewById(R.id.trade_code);
		this.amountInput = (EditText)findViewById(R.id.trade_amount);
		addTextWatcher(this.codeInput, TextViewWatcher.TYPE_NUMBER);
		addTextWatcher(this.amountInput, TextViewWatcher.TYPE_NUMBER);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.convention_return_entrust_view;
	}

	/**
	 * Returns null for any label other than code or amount.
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
	 * The amount is checked before the code, and the method returns at the first failure with a
	 * single toast.
	 */
	@Override
	public boolean checkValid() {
		boolean isValidAmount = isValidAmount(this.amountInput);
		if (!isValidAmount) {
			Tool.showToast("请输入正确的数量");
			return false;
		}
		// Emptiness is judged on the field's text as converted by toString.
		boolean isNotEmptyCode = !Tool.isEmpty((CharSequence) this.codeInput.getText().toString());
		if (!isNotEmptyCode) {
			Tool.showToast("合约编号不能为空");
			return false;
		}
		return true;
	}

	@Override
	public void onViewReady() {
		// The fields are reset after super.onViewReady so that earlier input does not remain when
		// the form is shown again.
		super.onViewReady();
		this.codeInput.setText("");
		this.amountInput.setText("");
	}

}
