/*
 * A fund subscription entry form on TradeEntrustMainView, laid out like the purchase form with an
 * added expected-date field. Tapping the date field opens a DatePickerDialog seeded from a shared
 * Calendar. The dialog's listener writes the pick back into that Calendar and renders it as
 * yyyyMMdd text. getTextView and findTextView resolve Label keys to captions and widgets.
 * onCodeIncomplete and onViewReady restore the date field's placeholder, and checkValid rejects
 * the form until the amount is valid and a date has been chosen.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 开放式基金认购
 */
public class FundOTCSubEntrustView extends TradeEntrustMainView
{	
	private TextView codeLabel;
	private TextView nameLabel;
	private TextView dateLabel;
	private TextView yieldLabel;
	private TextView availableLabel;
	private TextView amountLabel;
	private TextView hopeDateLabel;
	
	private EditText codeEdit;
	private TextView nameView;
	private TextView dateView;
	private TextView yieldView;
	private TextView availableView;
	private EditText amountEdit;
	private TextView hopeDateView;
	
	/**
	 * Holds the last picked date, starting at the current time; both the dialog's initial values
	 * and the listener share it.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Copies the picked year, month and day into calendar, then redraws the date field. DatePicker
	 * months are 0-based like Calendar.MONTH, so they pass straight through.
	 */
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener(){
		 @Override  
	     public void onDateSet(DatePicker dp, int year, int month,int dayOfMonth) {  
		    calendar.set(Calendar.YEAR, year);  
		    calendar.set(Calendar.MONTH, month);  
		    calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
		    inflateLayout();
		 }  		 
	};
	/**
	 * Kept so the click handler can build the DatePickerDialog.
	 */
	Context context;
	public FundOTCSubEntrustView(Context context)
	{
		super(context);
		this.context = context;
	}
	
	public FundOTCSubEntrustView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void initViews()
	{
		inflate(getContext(), R.layout.trade_fund_otc_sub_entrust_view, this);
		
		codeLabel = (TextView) findViewById(R.id.trade_code_label);
		nameLabel = (TextView) findViewById(R.id.trade_name_label);
		dateLabel = (TextView) findViewById(R.id.trade_date_label);
		yieldLabel = (TextView) findViewById(R.id.trade_yield_label);
		availableLabel = (TextView) findViewById(R.id.trade_available_label);
		amountLabel = (TextView) findViewById(R.id.trade_amount_label);
		hopeDateLabel = (TextView) findViewById(R.id.trade_hope_date_label);
		
		codeEdit = (EditText) findViewById(R.id.trade_code);
		nameView = (TextView) findViewById(R.id.trade_name);
		dateView = (TextView) findViewById(R.id.trade_date);
		yieldView = (TextView) findViewById(R.id.trade_yield);
		availableView = (TextView) findViewById(R.id.trade_available);
		amountEdit = (EditText) findViewById(R.id.trade_amount);
		hopeDateView = (TextView)findViewById(R.id.trade_hope_date);		
		hopeDateView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each tap opens a new dialog seeded with the previously chosen date, or today if
				// none was chosen.
				new DatePickerDialog(context, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		addTextWatcher(codeEdit, TextViewWatcher.TYPE_ALPHANUMERIC);
		registerEditText(amountEdit);
	}
	
	public void setAmountInputType(Label labelId, int inputType)
	{
		// Only the amount key changes an input type; any other label is ignored.
		switch (labelId)
		{
			case amount:
				amountEdit.setInputType(inputType);
				break;
		}
	}
	
	// 将所选日期显示到期望日期栏
	final void inflateLayout(){
		// Output is eight digits with a 1-based month, so a pick with month index 0 and day 5
		// renders as the year followed by 0105.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");  
		hopeDateView.setText(sdf.format(calendar.getTime())); 	
	}
	@Override
	protected void notifyViewInit()
	{
		// Available funds are requested on init, before any code is entered.
		notifyAction(Action.QUERY_AVAILABLE_FUNDS);
	}

	@Override
	public TextView getTextView(Label labelId)
	{
		TextView textView = null;
		
		switch (labelId)
		{
			case amount:
				textView = amountLabel;
				break;
			case code:
				textView = codeLabel;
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
			// available_shares and available_funds share one caption and one value view.
			case available_shares:
			case available_funds:
				textView = availableLabel;
				break;
			case hope_date:
				textView = hopeDateLabel;
				break;
		}
		
		return textView;
	}

	@Override
	public TextView findTextView(Label labelId)
	{
		TextView textView = null;
		
		switch(labelId)
		{
			case amount:
				textView = amountEdit;
				break;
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
			case available_shares:
			case available_funds:
				textView = availableView;
				break;
			case hope_date:
				textView = hopeDateView;
				break;
		}
		
		return textView;
	}

	@Override
	protected void onCodeIncomplete()
	{
		nameView.setText("");
		dateView.setText("");
		yieldView.setText("");
		amountEdit.setText("");
		// The placeholder text doubles as the "no date chosen" marker that checkValid tests for.
		hopeDateView.setText("点击选择日期");
	}

	@Override
	public void onViewReady()
	{
		codeEdit.setText("");
		nameView.setText("");
		dateView.setText("");
		yieldView.setText("");
		availableView.setText("");
		amountEdit.setText("");
		hopeDateView.setText("点击选择日期");
		// Re-enables date picking on reset.
		hopeDateView.setEnabled(true);
		notifyAction(Action.QUERY_AVAILABLE_FUNDS);
	}	
	
	@Override
	public boolean checkValid()
	{
		boolean result = true;
		
		if (!isValidAmount(amountEdit))
		{
			result = false;
			Tool.showToast("请输入正确的" + amountLabel.getText());
		}
		else if("点击选择日期".equals(hopeDateView.getText().toString()) || hopeDateView.getText().toString().contains("--"))
		{
			result = false;
			Tool.showToast("请选择" + hopeDateLabel.getText());
		}
		
		return result;
	}
}
