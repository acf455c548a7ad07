/*
 * An entrust form for converting between two kinds of position, with a code field, an amount
 * field, a date spinner and a type spinner. The parent TradeEntrustMainView inflates the layout
 * given by getLayoutId and calls initViews, and callers reach the widgets through findTextView and
 * getSpinner by Label. checkValid accepts the form once the amount passes the inherited check, and
 * onViewReady empties both text fields.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

public class ConventionExchangeEntrustView extends TradeEntrustMainView{

	private EditText amountInput;
	private EditText codeInput;
	private Spinner dateSpinner;
	private Spinner typeSpinner;

	public ConventionExchangeEntrustView(Context context) {
		super(context);
	}

	public ConventionExchangeEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.convention_exchange_entrust_view;
	}

	/**
	 * super.initViews runs first so the parent's setup is done before the fields are looked up.
	 * The code field accepts alphanumerics and the amount field numbers. The type spinner gets two
	 * fixed entries in this order, so its positions 0 and 1 map to them; the date spinner gets no
	 * adapter here.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		this.codeInput = (EditText)findViewById(R.id.trade_code);
		this.dateSpinner = (Spinner)findViewById(R.id.trade_date);
		this.typeSpinner = (Spinner)findViewById(R.id.trade_type);
		this.amountInput = (EditText)findViewById(R.id.trade_amount);
		addTextWatcher(codeInput, TextViewWatcher.TYPE_ALPHANUMERIC);
		addTextWatcher(amountInput, TextViewWatcher.TYPE_NUMBER);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_mktbuy, new String[] {"共用头寸变订单头寸","订单头寸变共用头寸"});
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.typeSpinner.setAdapter(typeAdapter);
	}

	/**
	 * Labels other than code and amount return null, so callers must handle a missing view.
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


	@Override
	public Spinner getSpinner(Label label) {
		switch(label){
		case date:
			return this.dateSpinner;
		case type:
			return this.typeSpinner;
		default:
			return null;
		}
	}

	/**
	 * Only the amount is validated; an empty code still passes.
	 */
	@Override
	public boolean checkValid() {
		boolean isValidAmount = isValidAmount(this.amountInput);
		if (!isValidAmount) {
			Tool.showToast("请输入正确的数量");
		}
		return isValidAmount;
	}

	@Override
	public void onViewReady() {
		// The fields are cleared after the parent's handling, so any text it puts in them does not
		// survive.
		super.onViewReady();
		this.codeInput.setText("");
		this.amountInput.setText("");
	}
}
