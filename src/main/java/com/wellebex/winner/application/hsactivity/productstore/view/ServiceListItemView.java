/*
 * Row view for a service product list: the constructor inflates the row layout and binds five text
 * views, and each setter and getter pair writes or reads one of them. Each setter skips empty
 * values, leaving the previously shown text in place. Getters return the displayed text, including
 * any suffix a setter added.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.tools.Tool;

public class ServiceListItemView extends BaseListItemView {
	private TextView codeView;
	private TextView nameView;
	private TextView priceView;
	private TextView buyTimeView;
	private TextView timeLimitView;



	public String getCode() {
		return codeView.getText().toString();
    }

    public void setCode(String code) {
    	// An empty code keeps the previous text, which matters if a row view is reused for another
    	// product.
    	if(!Tool.isEmpty(code)){
    	codeView.setText(code);
    	}
    }

    public String getName() {
    	return nameView.getText().toString();
    }

    public void setName(String name) {
    	if(!Tool.isEmpty(name)){
        nameView.setText(name);
    	}
    }

    public String getPrice() {
    	return priceView.getText().toString();
    }

    public void setPrice(String price ) {
    	
    	if(!Tool.isEmpty(price)){
        priceView.setText(price);
    	}
    }

    public String getBuyTime() {
        return buyTimeView.getText().toString();
    }
    
    public void setBuyTime(String time) {
    	if(!Tool.isEmpty(time)){
        // Stored with the month suffix, so getBuyTime returns the decorated text (for "6", "6个月")
        // and not the raw value.
        buyTimeView.setText(time + "个月");
    	}
    }
    
    public String getTimeLimit() {
        return timeLimitView.getText().toString();
    }

    public void setTimeLimit(String text) {
    	if(!Tool.isEmpty(text)){
    		timeLimitView.setText(text);
    	}
    }
	
	public ServiceListItemView(Context context) {
		super(context);
		LayoutInflater service = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        service.inflate(R.layout.product_service_list_child_view, this, true);
        nameView = (TextView)findViewById(R.id.name);
        codeView = (TextView)findViewById(R.id.code);
        priceView = (TextView)findViewById(R.id.price);
        // The buy time is shown in the view with id prodstatus.
        buyTimeView = (TextView)findViewById(R.id.prodstatus);
        timeLimitView = (TextView)findViewById(R.id.timelimit);
	}
}
