/*
 * List row view with a name, a code and two further lines of two text cells each, inflated from
 * one layout in the constructor. Each setter writes only when Tool.isEmpty rejects the value, so
 * an empty value leaves the cell's earlier text. Each getter returns what the matching TextView
 * shows now. An adapter fills the view through these setters each time a row is bound.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.tools.Tool;

public class CalendarListItemView extends BaseListItemView {

    private TextView nameView;

    private TextView codeView;

    private TextView line2T1View;
    private TextView line2T2View;

    private TextView line3T1View;
    private TextView line3T2View;

    /**
     * Returns the cell's current text, which may be older text if the last setter call skipped an
     * empty value.
     */
    public String getL2T2() {
        return line2T2View.getText().toString();
    }

    /**
     * A value that Tool.isEmpty treats as empty is ignored and the cell keeps its previous text;
     * every setter in this class follows the same rule.
     */
    public void setL2T2(String l2t2) {
        if(!Tool.isEmpty(l2t2)){
            this.line2T2View.setText(l2t2);
        }
    }

    public String getL2T1() {
        return line2T1View.getText().toString();
    }

    public void setL2T1(String l2t1) {
        if(!Tool.isEmpty(l2t1)){
            this.line2T1View.setText(l2t1);
        }
    }

    public String getL3T1() {
        return line3T1View.getText().toString();
    }

    public void setL3T1(String l3t1) {
        if(!Tool.isEmpty(l3t1)){
            this.line3T1View.setText(l3t1);
        }
    }

    public String getL3T2() {
        return line3T2View.getText().toString();
    }

    public void setL3T2(String l3t2) {
        if(!Tool.isEmpty(l3t2)){
            this.line3T2View.setText(l3t2);
        }
    }


    public String getName() {
        return nameView.getText().toString();
    }

    public void setName(String name) {
        if(!Tool.isEmpty(name)){
            this.nameView.setText(name);
        }
    }

    public String getCode() {
        return codeView.getText().toString();
    }

    public void setCode(String code) {
        if(!Tool.isEmpty(code)){
            this.codeView.setText(code);
        }
    }

    /**
     * Inflates the row layout into this view and then caches its six text views. The lookups need
     * the inflate first, and every getter and setter depends on these fields.
     */
    public CalendarListItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.product_calendar_list_child_view, this, true);
        nameView = (TextView)findViewById(R.id.name);
        codeView = (TextView)findViewById(R.id.code);
        line2T1View = (TextView)findViewById(R.id.line2_t1);
        line2T2View = (TextView)findViewById(R.id.line2_t2);

        line3T1View = (TextView)findViewById(R.id.line3_t1);
        line3T2View = (TextView)findViewById(R.id.line3_t2);
    }
}
