/*
 * Builds the form for a money-keyed convention entrust. The form names its layout through
 * getLayoutId and inflates nothing itself. initViews then binds a currency spinner, type and date
 * spinners, the amount field, start and end dates and the enable-money and rate rows. Type
 * selections toggle the date fields and are reported as Action.CONVENTION_TYPE_CHANGE, date
 * selections as Action.CONVENTION_DATE_CHANGE, and the Label-keyed lookups hand these widgets to
 * the shared entrust logic.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.application.hsactivity.trade.base.model.Action;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

public class ConventionRzEntrustView extends TradeEntrustMainView {
	private Spinner moneyTypeSpinner;
	private Spinner dateSpinner;
    private Spinner typeSpinner;
    private EditText amountEdit;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private TextView enableMoneyView;
    private TextView rateView;
    private TableRow enableMoneyRow;
    private TableRow rateRow;
    
	public ConventionRzEntrustView(Context context) {
		super(context);
	}

	public ConventionRzEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.convention_rz_entrust_view;
	}
	
	 @Override
		protected void initViews() {
			super.initViews();
			moneyTypeSpinner = (Spinner) findViewById(R.id.trade_money_type);
			dateSpinner = (Spinner) findViewById(R.id.trade_date);
			typeSpinner = (Spinner) findViewById(R.id.trade_type);
			amountEdit = (EditText) findViewById(R.id.trade_amount);
			startDateEdit = (EditText) findViewById(R.id.trade_startdate);
			endDateEdit = (EditText) findViewById(R.id.trade_enddate);
			enableMoneyView = (TextView) findViewById(R.id.trade_enable_money);
			rateView = (TextView) findViewById(R.id.trade_rate);
			enableMoneyRow = (TableRow) findViewById(R.id.trade_enable_money_row);
			rateRow = (TableRow) findViewById(R.id.trade_rate_row);
			// Only the amount field gets a number watcher, since this form has no code field.
			addTextWatcher(amountEdit, TextViewWatcher.TYPE_NUMBER);
			
			// Position 2, the third entry, is the mixed mode that onItemSelected uses to enable
			// the date fields.
			ArrayAdapter<String> sadapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_mktbuy, new String[]{"T+0约定", "T+1约定", "混合模式"});
		    sadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    typeSpinner.setAdapter(sadapter);
			
			// The currency spinner offers a single entry, "人民币", so position 0 is its only
			// selection.
			ArrayAdapter<String> madapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_mktbuy, new String[]{"人民币"});
		    madapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    moneyTypeSpinner.setAdapter(madapter);
		    // Only the type and date spinners are registered, matching the two cases
		    // onItemSelected handles; the currency spinner is not.
		    setSpinnerListener(typeSpinner);
		    setSpinnerListener(dateSpinner);
		    // TYPE_NULL keeps the soft keyboard from editing the date fields, so their text has to
		    // be set some other way.
		    startDateEdit.setInputType(InputType.TYPE_NULL);
		    endDateEdit.setInputType(InputType.TYPE_NULL);
		}
	 
	 @Override
	    protected void onItemSelected(AdapterView<?> parent, int position) {
	        super.onItemSelected(parent, position);
	        if (parent.getId() == typeSpinner.getId()){
	            // 混合模式下可设置起止日期
	        	if (2 == position) {
	        		startDateEdit.setEnabled(true);
	        		endDateEdit.setEnabled(true);
	        	} else {
	        		startDateEdit.setEnabled(false);
	        		endDateEdit.setEnabled(false);
	        	}
	        	// The type change is reported after the date fields are toggled, so whoever
	        	// handles the action sees their new enabled state.
	        	notifyAction(Action.CONVENTION_TYPE_CHANGE);
	        } else if (parent.getId() == dateSpinner.getId()) {
	            notifyAction(Action.CONVENTION_DATE_CHANGE);
	        }
	    }

	    @Override
	    public TextView findTextView(Label label) {
	    	TextView textView = null;
	        switch (label) {
	            case amount:
	            	textView = amountEdit;
	                break;
	            case start_date:
	            	textView = startDateEdit;
	                break;
	            case end_date:
	            	textView = endDateEdit;
	                break;
	            case enable_balance:
	            	textView = enableMoneyView;
	                break;
	            case rate:
	            	textView = rateView;
	                break;
	        }
	        return textView;
	    }

	    @Override
	    public TableRow getTableRow(Label label) {
	    	TableRow row = null;
	    	switch (label) {
	    		case enable_row:
	    			row = enableMoneyRow;
	    			break;
	    		case rate_row:
	    			row = rateRow;
	    			break;
	    	}
	    	return row;
	    }

	    @Override
	    public Spinner getSpinner(Label label) {
	        Spinner spinner = null;
	        switch (label) {
	            case type:
	            	spinner = typeSpinner;
	                break;
	            case date:
	            	spinner = dateSpinner;
	            	break;
	            case moneytype:
	            	spinner = moneyTypeSpinner;
	        }
	        return spinner;
	    }

	    @Override
	    public boolean checkValid() {
	        boolean valid = isValidAmount(amountEdit);
	        if (!valid) {
	        	Tool.showToast("请输入正确的金额");
	        }
	        return valid;
	    }
	    
	    @Override
		public void onViewReady() {
	    	super.onViewReady();
	    	amountEdit.setText("");
		}
	    
	    @Override
	    protected void onCodeIncomplete() {
	        super.onCodeIncomplete();
	        amountEdit.setText("");
	    }
}
