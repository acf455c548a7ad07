/*
 * Row view for the fund list: it inflates one row layout and binds seven text views in the
 * constructor. Each pair of setter and getter writes or reads one of those views. Every setter
 * skips empty input, leaving the previous text in place instead of clearing it. Every getter
 * returns the text currently shown, so after an empty set it returns the older value.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.tools.Tool;

/**
 * 基金列表项
 */
public class FundListItemView extends BaseListItemView {
    
    private TextView nameText;
    
    private TextView codeText;
    
    private TextView sevenDayText;
    
    private TextView tenThousandText;
    
    private TextView riskText;

    private TextView sevenDayTvText;

    private TextView tenThousandTvText;

    /**
     * 返回产品代码
     */
    public String getCode() {
        // Returns the displayed text, which may be left over from an earlier non-empty setCode.
        return codeText.getText().toString();
    }
    
    public void setCode(String string){
        // An empty code leaves the previous text visible.
        if (!Tool.isEmpty(string)) {
            codeText.setText(string);
        }
    }

    /**
     * Sets the caption text for the first value, not the value itself.
     */
    public void setSevendayTv(String string){
        if (!Tool.isEmpty(string)) {
            sevenDayTvText.setText(string);
        }
    }
    
    public String getSevendayTv() {
        return sevenDayTvText.getText().toString();
    }
    
    public void setTenthousandTv(String string){
        if (!Tool.isEmpty(string)) {
            tenThousandTvText.setText(string);
        }
    }
    
    public String getTenthousandTv() {
        return tenThousandTvText.getText().toString();
    }
    
    /**
     * Sets the value shown under the sevenDayTvText caption.
     */
    public void setSevenday(String string){
        if (!Tool.isEmpty(string)) {
            sevenDayText.setText(string);
        }
    }
    
    public String getSevenday() {
        return sevenDayText.getText().toString();
    }
    
    public void setTenthousand(String string){
        if (!Tool.isEmpty(string)) {
            tenThousandText.setText(string);
        }
    }
    
    public String getTenthousand() {
        return tenThousandText.getText().toString();
    }
    
    public String getName(){
        return nameText.getText().toString();
    }
    
    public void setName(String productName){
        if (!Tool.isEmpty(productName)) {
            nameText.setText(productName);
        }
    }
    
    public String getRisk(){
        return riskText.getText().toString();
    }
    
    public void setRisk(String productrisk){
        if (!Tool.isEmpty(productrisk)) {
            riskText.setText(productrisk);
        }
    }
    
    
    public FundListItemView(Context context) {
        super(context);
        
        // attachToRoot is true, so the row's children belong to this view and can be found by id.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.product_fund_list_child_view, this, true);
        
        nameText = (TextView) findViewById(R.id.name);
        codeText = (TextView) findViewById(R.id.code);
        sevenDayText = (TextView) findViewById(R.id.seven_day);
        tenThousandText = (TextView) findViewById(R.id.ten_thousand);

        sevenDayTvText = (TextView) findViewById(R.id.seven_day_tv);
        tenThousandTvText = (TextView) findViewById(R.id.ten_thousand_tv);

        
        riskText  = (TextView) findViewById(R.id.risk);
    }
    
}
