/*
 * Entry form for a loan trade entrust. A type spinner switches between an intent order and a
 * confirmed order, and the agreement-number field is enabled only for the confirmed one. initViews
 * binds the widgets and input filters, and findTextView and getSpinner expose them by Label.
 * checkValid runs its own checks before the base class checks. onCodeIncomplete and onViewReady
 * clear the form. Name, rate and available amount are plain TextViews, reached only through
 * findTextView.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

public class LoanTradeEntrustView extends TradeEntrustMainView {

	public LoanTradeEntrustView(Context context) {
		super(context);
	}

	public LoanTradeEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private EditText codeView, entrustNoView, amountView;
	private TextView nameView, rateView, enableAmountView;
	/**
	 * dateSpinner gets no adapter or listener here; other code reaches it only through
	 * getSpinner(Label.date).
	 */
	private Spinner typeSpinner, dateSpinner;

	@Override
	protected int getLayoutId() {
		return R.layout.trade_loan_entrust_view;
	}

	@Override
	protected void initViews() {
		super.initViews();
		codeView = (EditText) findViewById(R.id.trade_code);
		nameView = (TextView) findViewById(R.id.trade_name);
		dateSpinner = (Spinner) findViewById(R.id.trade_date);
		rateView = (TextView) findViewById(R.id.trade_rate);
		typeSpinner = (Spinner) findViewById(R.id.trade_type);
		entrustNoView = (EditText) findViewById(R.id.trade_no);
		enableAmountView = (TextView) findViewById(R.id.trade_available);
		amountView = (EditText) findViewById(R.id.trade_amount);
		addTextWatcher(codeView, TextViewWatcher.TYPE_ALPHANUMERIC);
		addTextWatcher(entrustNoView, TextViewWatcher.TYPE_ALPHANUMERIC);
		addTextWatcher(amountView, TextViewWatcher.TYPE_NUMBER);
		// Selections on the type spinner are routed to the onItemSelected override below, which
		// toggles the agreement-number field.
		setSpinnerListener(typeSpinner);
		// Position 0 is the intent order and position 1 the confirmed order. onItemSelected and
		// checkValid both rely on these positions, so reordering the array changes their
		// behaviour.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_mktbuy, new String[] { "意向委托", "确定委托" });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
	}

	@Override
	public TextView findTextView(Label label) {
		// Any label not listed returns null, for example Label.flag.
		TextView view = null;
		switch (label) {
		case amount:
			view = amountView;
			break;
		case code:
			view = codeView;
			break;
		case name:
			view = nameView;
			break;
		case rate:
			view = rateView;
			break;
		case enableamount:
			view = enableAmountView;
			break;
		case entrustno:
			view = entrustNoView;
			break;
		default:
			break;
		}
		return view;
	}

	@Override
	public Spinner getSpinner(Label label) {
		Spinner spinner = null;
		switch (label) {
		case date:
			spinner = dateSpinner;
			break;
		case type:
			spinner = typeSpinner;
			break;
		default:
			break;
		}
		return spinner;
	}

	@Override
	protected void onItemSelected(AdapterView<?> parent, int pos) {
		super.onItemSelected(parent, pos);
		// The spinner ids are compared because onItemSelected may be reached from other spinners.
		// Position 0 disables the agreement number and position 1 enables it; any other position
		// leaves it as it was.
		if (parent.getId() == getSpinner(Label.type).getId()) {
			if (pos == 0) {
				entrustNoView.setEnabled(false);
			} else if (1 == pos) {
				entrustNoView.setEnabled(true);
			}
		}

	}

	@Override
	public boolean checkValid() {
		// The agreement number is required only for a confirmed order. With position 0 and an
		// empty agreement number, validation moves straight on to the amount check.
		if (typeSpinner.getSelectedItemPosition() == 1 && Tool.isEmpty((CharSequence) entrustNoView.getText().toString())) {
			Tool.showToast("约定号不能为空");
			return false;
		} else if (Tool.isEmpty((CharSequence) amountView.getText().toString())) {
			Tool.showToast("委托数量不能为空");
			return false;
		}
		// The base checks run only after both local checks pass.
		return super.checkValid();
	}

	@Override
	protected void onCodeIncomplete() {
		super.onCodeIncomplete();
		// The code field itself is not cleared, so the user can keep typing while the stale quote
		// fields are emptied.
		nameView.setText("");
		rateView.setText("");
		entrustNoView.setText("");
		enableAmountView.setText("");
		amountView.setText("");
	}

	@Override
	public void onViewReady() {
		super.onViewReady();
		// Unlike onCodeIncomplete, this also clears the code field, so the form starts empty.
		codeView.setText("");
		nameView.setText("");
		rateView.setText("");
		entrustNoView.setText("");
		enableAmountView.setText("");
		amountView.setText("");
	}

}
