/*
 * A fund purchase entry form built on TradeEntrustMainView. initViews inflates the layout and
 * caches two sets of views: the caption labels and the matching value or input widgets.
 * getTextView and findTextView map a Label key to one of these sets. Available funds are requested
 * on init and again after every reset in onViewReady. onCodeIncomplete blanks the fields tied to a
 * fund code, and checkValid gates submission on the amount alone.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

/**
 * 开放式基金申购
 */
public class FundOTCEntrustView extends TradeEntrustMainView
{	
	/**
	 * Caption views whose text names each field; getTextView hands these out by Label.
	 */
	private TextView codeInput;
	private TextView nameLabel;
	private TextView dateLabel;
	private TextView yieldLabel;
	private TextView availableLabel;
	private TextView purchaseAmountLabel;
	private TextView amountLabel;
	private TextView prodtaNoLabel;
	
	/**
	 * Value and input widgets matching the captions above; findTextView hands these out by the
	 * same Label keys.
	 */
	private EditText codeEdit;
	private TextView nameView;
	private TextView dateView;
	private TextView yieldView;
	private TextView availableView;
	private TextView purchaseAmountView;
	private TextView prodtaNoView;
	private EditText amountEdit;
	
	public FundOTCEntrustView(Context context)
	{
		super(context);
	}
	
	public FundOTCEntrustView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void initViews()
	{
		// The layout must be inflated into this view before the findViewById calls below, or every
		// lookup would return null.
		inflate(getContext(), R.layout.trade_fund_otc_entrust_view, this);
		
		codeInput = (TextView) findViewById(R.id.trade_code_label);
		nameLabel = (TextView) findViewById(R.id.trade_name_label);
		dateLabel = (TextView) findViewById(R.id.trade_date_label);
		yieldLabel = (TextView) findViewById(R.id.trade_yield_label);
		purchaseAmountLabel = (TextView) findViewById(R.id.trade_purchase_amount_label);
		availableLabel = (TextView) findViewById(R.id.trade_available_label);
		amountLabel = (TextView) findViewById(R.id.trade_amount_label);		
		prodtaNoLabel = (TextView) findViewById(R.id.prodta_no_label);
		
		codeEdit = (EditText) findViewById(R.id.trade_code);
		nameView = (TextView) findViewById(R.id.trade_name);
		dateView = (TextView) findViewById(R.id.trade_date);
		yieldView = (TextView) findViewById(R.id.trade_yield);		
		purchaseAmountView = (TextView) findViewById(R.id.trade_purchase_amount);
		availableView = (TextView) findViewById(R.id.trade_available);
		amountEdit = (EditText) findViewById(R.id.trade_amount);
		prodtaNoView = (TextView) findViewById(R.id.prodta_no);
		
		// The code field is limited to letters and digits. The amount field is registered with the
		// base class, which owns its further handling.
		addTextWatcher(codeEdit, TextViewWatcher.TYPE_ALPHANUMERIC);
		registerEditText(amountEdit);
	}
	
	@Override
	protected void notifyViewInit()
	{
		// Available funds are requested as soon as the view is initialised, without waiting for a
		// code to be entered.
		notifyAction(Action.QUERY_AVAILABLE_FUNDS);
	}

	@Override
	public TextView getTextView(Label labelId)
	{
		// Labels not listed in the switch leave this null, so callers get null for keys this form
		// does not show.
		TextView textView = null;
		switch (labelId)
		{
			case code:
				textView = codeInput;
				break;
			case name:
				textView = nameLabel;
				break;
			case date:
				textView = dateLabel;
				break;
			case yield:
				textView = yieldLabel;
				break;
			case available_funds:
				textView = availableLabel;
				break;
			// mAmountLabel and purchaseamountlable are the Label constants used for the entered
			// amount and the purchase amount.
			case mAmountLabel:
				textView = amountLabel;
				break;
			case purchaseamountlable:
				textView = purchaseAmountLabel;
				break;
			case prodta_no:
				textView = prodtaNoLabel;
				break;
		}
		return textView;
	}

	@Override
	public TextView findTextView(Label labelId)
	{
		// Same keys as getTextView, but code and mAmountLabel resolve to the editable fields
		// rather than their captions.
		TextView textView = null;
		switch(labelId)
		{
			case code:
				textView = codeEdit;
				break;
			case name:
				textView = nameView;
				break;
			case date:
				textView = dateView;
				break;
			case yield:
				textView = yieldView;
				break;
			case available_funds:
				textView = availableView;
				break;
			case mAmountLabel:
				textView = amountEdit;
				break;
			case purchaseamountlable:
				textView = purchaseAmountView;
				break;
			case prodta_no:
				textView = prodtaNoView;
				break;
		}
		return textView;
	}
	
	@Override
	protected void onCodeIncomplete()
	{
		// Clears everything filled from a code lookup plus the entered amount, but keeps codeEdit
		// (still being typed) and availableView.
		nameView.setText("");
		dateView.setText("");
		yieldView.setText("");
		amountEdit.setText("");		
		purchaseAmountView.setText("");
		prodtaNoView.setText("");
	}	

	@Override
	public void onViewReady()
	{
		// Full reset, including the code and available funds, followed by a fresh funds query so
		// availableView is refilled.
		codeEdit.setText("");
		nameView.setText("");
		dateView.setText("");
		yieldView.setText("");
		availableView.setText("");
		amountEdit.setText("");		
		purchaseAmountView.setText("");
		prodtaNoView.setText("");
		
		notifyAction(Action.QUERY_AVAILABLE_FUNDS);
	}
	
	@Override
	public boolean checkValid()
	{
		boolean result = true;
		
		// Only the amount is validated; the toast reuses the caption text, so the message follows
		// whatever the layout labels the field.
		if (!isValidAmount(amountEdit))
		{
			result = false;
			Tool.showToast("请输入正确的" + amountLabel.getText());
		}
		
		return result;
	}
}
