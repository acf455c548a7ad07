/*
 * Sell-entrust form that extends ThridMarketSaleEntrustView with contact name and contact phone
 * fields. It loads its own layout and binds the extra fields after the inherited ones. It maps the
 * fields to their labels, empties them in onViewReady, and refuses to submit while either is
 * blank, before the parent's checks run.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.trade.base.model.Label;
import com.wellebex.winner.tools.Tool;

public class OtcSecuSellEntrustView extends ThridMarketSaleEntrustView {

 
    private EditText relationName;
    private EditText relationTel;

    public OtcSecuSellEntrustView(Context context) {
        super(context);
    }

    public OtcSecuSellEntrustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.otc_secu_intent_sell_entrust_view;
    }

    @Override
    protected void initViews() {
        // The parent binds its widgets first. Both relation ids must exist in this layout, or the
        // lookups return null.
        super.initViews();

        relationName = (EditText) findViewById(R.id.relation_name);
        relationTel = (EditText) findViewById(R.id.relation_tel);
    } 
    
    @Override
    public TextView findTextView(Label label) {
        TextView textView = null;
        switch(label) {
        case relationName:
            textView = relationName;
            break;
        case relationTel:
            textView = relationTel;
            break;
        default :
            // All other labels are delegated to the parent view.
            textView = super.findTextView(label);
        }
        return textView;
    }

    @Override
    public void onViewReady() {
        // The parent reset runs before the contact fields are cleared.
        super.onViewReady();

        relationName.setText("");
        relationTel.setText("");
    }

     
    @Override
    public boolean checkValid() {
        // The contact name is tested first, then the phone, and only then the parent's validation.
        if (Tool.isEmpty((CharSequence) relationName.getText().toString())) {
            Tool.showToast(getContext(), "联系人不能为空");
            return false;
        }
        if (Tool.isEmpty((CharSequence) relationTel.getText().toString())) {
            Tool.showToast(getContext(), "联系方式不能为空");
            return false;
        }
       
        return super.checkValid();
    }
}
