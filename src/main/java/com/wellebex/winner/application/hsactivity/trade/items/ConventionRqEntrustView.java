/*
 * Builds the form for a stock-keyed convention entrust. It inflates its own layout and binds a
 * stock-account spinner, code and amount fields, type and date spinners, and the start and end
 * dates. These widgets are handed to the shared entrust logic through the Label-keyed lookups
 * findTextView, getTableRow and getSpinner. Type selections enable or disable the date fields, and
 * date selections are passed on as Action.CONVENTION_DATE_CHANGE. checkValid, onCodeIncomplete and
 * onViewReady validate or clear the code, name and amount fields.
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
import com.wellebex.winner.tools.TradeAccountUtils;

public class ConventionRqEntrustView extends TradeEntrustMainView {
	private Spinner stockAccountSpinner;
    private EditText codeEdit;
    private TextView nameView;
    private Spinner dateSpinner;
    private Spinner typeSpinner;
    private EditText amountEdit;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private TextView enableAmountView;
    private TextView rateView;
    private TableRow enableAmountRow;
    private TableRow rateRow;
    
	public ConventionRqEntrustView(Context context) {
		super(context);
	}

	public ConventionRqEntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 @Override
		protected void initViews() {
			super.initViews();
			// The layout is inflated here, right after super.initViews(), so every findViewById
			// below depends on this call coming first.
			inflate(getContext(), R.layout.convention_rq_entrust_view, this);
			stockAccountSpinner = (Spinner) findViewById(R.id.trade_stockaccount);
			codeEdit = (EditText) findViewById(R.id.trade_code);
			nameView = (TextView) findViewById(R.id.trade_name);
			dateSpinner = (Spinner) findViewById(R.id.trade_date);
			typeSpinner = (Spinner) findViewById(R.id.trade_type);
			amountEdit = (EditText) findViewById(R.id.trade_amount);
			startDateEdit = (EditText) findViewById(R.id.trade_startdate);
			endDateEdit = (EditText) findViewById(R.id.trade_enddate);
			enableAmountView = (TextView) findViewById(R.id.trade_enable_amount);
			rateView = (TextView) findViewById(R.id.trade_rate);
			enableAmountRow = (TableRow) findViewById(R.id.trade_enable_amount_row);
			rateRow = (TableRow) findViewById(R.id.trade_rate_row);
			// Code input gets an alphanumeric watcher and amount input a number watcher, both
			// attached through the base class.
			addTextWatcher(codeEdit, TextViewWatcher.TYPE_ALPHANUMERIC);
			addTextWatcher(amountEdit, TextViewWatcher.TYPE_NUMBER);
			
			ArrayAdapter<CharSequence> adapter = TradeAccountUtils.createAccountAdapter(getContext());
			stockAccountSpinner.setAdapter(adapter);
			
			// The order of these three entries matters: onItemSelected treats position 2, the
			// mixed mode entry, as the only one that allows start and end dates.
			ArrayAdapter<String> sadapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_mktbuy, new String[]{"T+0约定", "T+1约定", "混合模式"});
		    sadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    typeSpinner.setAdapter(sadapter);
		    // Only the type and date spinners are registered here, and they are the two that
		    // onItemSelected handles.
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
	        } else if (parent.getId() == dateSpinner.getId()) {
	            // A date change is passed on as an action, while a type change here only toggles
	            // the date fields and sends no action.
	            notifyAction(Action.CONVENTION_DATE_CHANGE);
	        }
	    }

	    @Override
	    public TextView findTextView(Label label) {
	    	TextView textView = null;
	        switch (label) {
	            case name:
	            	textView = nameView;
	                break;
	            case code:
	            	textView = codeEdit;
	                break;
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
	            	textView = enableAmountView;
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
	    			row = enableAmountRow;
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
	            case date:
	            	spinner = dateSpinner;
	                break;
	            case type:
	            	spinner = typeSpinner;
	                break;
	            case stockaccount:
		        	spinner = stockAccountSpinner;
		            break;
	        }
	        return spinner;
	    }

	    @Override
	    public boolean checkValid() {
	        boolean valid = isValidAmount(amountEdit);
	        if (!valid) {
	        	Tool.showToast("请输入正确的数量");
	        }
	        return valid;
	    }

	    @Override
	    protected void onCodeIncomplete() {
	        super.onCodeIncomplete();
	        nameView.setText("");
	        amountEdit.setText("");
	    }
	    
	    @Override
		public void onViewReady() {
	    	super.onViewReady();
	    	codeEdit.setText("");
	    	nameView.setText("");
	    	amountEdit.setText("");
		}
}
