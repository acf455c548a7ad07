/*
 * An entrust form with a numeric code field, a date field and a spinner offering four fixed
 * reasons. It plugs into TradeEntrustMainView by supplying the layout id and by mapping labels to
 * those views. onViewReady resets the form to an empty code and today's date, and checkValid
 * accepts the form only when the code is not blank.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

import java.util.Calendar;

/**
 * 提前还款，也是借款委托的一种
 */
public class LoanAheadReturnEntrustView extends TradeEntrustMainView {
	private EditText codeEdit;
	private EditText dateEdit;
	private Spinner reasonSpinner;

	public LoanAheadReturnEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoanAheadReturnEntrustView(Context context) {
		super(context);
	}

	@Override
	protected void initViews() {
		super.initViews();
		codeEdit = (EditText) findViewById(R.id.trade_code);
		dateEdit = (EditText) findViewById(R.id.trade_date);
		reasonSpinner = (Spinner) findViewById(R.id.trade_reason);
		addTextWatcher(codeEdit, TextViewWatcher.TYPE_NUMBER);
		// TYPE_NULL keeps the soft keyboard from opening when the date field is tapped.
		dateEdit.setInputType(InputType.TYPE_NULL);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				getContext(), R.layout.spinner_item_mktbuy, new String[] {
						"司法冻结", "要约收购", "召开股东大会", "其它原因" });
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		reasonSpinner.setAdapter(arrayAdapter);
		// The action is sent on both gaining and losing focus, since isFocused is not checked.
		codeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				notifyAction(Action.CODE_LOST_FOCUS);
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.loan_return_entrust_view;
	}

	@Override
	public TextView findTextView(Label label) {
		EditText result = null;
		// Labels other than code and date yield null, so callers must handle a missing view;
		// getSpinner below does the same for anything but reason.
		switch (label) {
		case code:
			result = codeEdit;
			break;
		case date:
			result = dateEdit;
			break;
		}
		return result;
	}

	@Override
	public Spinner getSpinner(Label label) {
		Spinner result = null;
		switch (label) {
		case reason:
			result = reasonSpinner;
			break;
		}
		return result;
	}

	@Override
	public boolean checkValid() {
		boolean result = false;

		// Only the code is checked; the date and reason are not validated here.
		if (!Tool.isBlank(codeEdit.getText().toString())) {
			result = true;
		}
		if (!result) {
			Tool.showToast("合约编号不能为空");
		}
		return result;
	}

	@Override
	public void onViewReady() {
		super.onViewReady();
		codeEdit.setText("");
		// Fills the current date through Tool.formatDate each time the view becomes ready.
		dateEdit.setText(Tool.formatDate(Calendar.getInstance()));
	}
	
}
