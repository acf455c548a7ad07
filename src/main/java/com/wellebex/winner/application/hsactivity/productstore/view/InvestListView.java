/*
 * Shows two short product lists, finance and fund, each with a button that opens the full list
 * screen. initViews inflates the layout and wires both buttons to one listener. It also sets each
 * embedded list to three rows sized to its content. refresh reloads both lists from offset 0. For
 * one app type the finance heading text is replaced.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class InvestListView extends LinearLayout {
    private ImageButton financeButton;
    private ImageButton fundButton;

    
    FinanceListView financeList;
    FundListView fundList;
    
    private TextView financeName;
    
    /**
     * One listener serves both buttons. The finance button sends list type "2", any other view
     * sends "3", and both forward to target "1-50_2".
     */
    private android.view.View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            if(v.getId() == R.id.invest_finance_btn) {
                // 理财列表
                intent.putExtra("product_more_list_type", "2");
            } else {
                // 基金列表
                intent.putExtra("product_more_list_type", "3");
            }
            ForwardUtils.toActivity(getContext(), "1-50_2", intent);
        }
        
    };

	public InvestListView(Context context) {
        super(context);
        initViews();
    }
	public InvestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
	
	public void refresh(){
		financeList.refresh();
		fundList.refresh();
	}
	private void initViews() {
        LayoutInflater service = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        service.inflate(R.layout.product_invest_list, this, true);
        financeName = (TextView)findViewById(R.id.invest_finance_name);
        if(Tool.isAppType("2:金玉管家")){
        	financeName.setText("资管");
        }
        financeButton = (ImageButton)findViewById(R.id.invest_finance_btn);
        fundButton = (ImageButton)findViewById(R.id.invest_fund_btn);
        financeButton.setOnClickListener(clickListener);
        fundButton.setOnClickListener(clickListener);
        
        // These settings take effect before any refresh, so every load asks for three rows and the
        // list grows to fit them instead of paging.
        financeList = (FinanceListView) findViewById(R.id.finance_list);
        financeList.setNeedResetHeight(true);
        financeList.setPageSize(3);
        
        fundList = (FundListView) findViewById(R.id.fund_list);
        fundList.setNeedResetHeight(true);
        fundList.setPageSize(3);
    }

}
