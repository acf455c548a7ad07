/*
 * Footer row placed after the last item: the constructor finds the progress bar, hint text and its
 * layout, and each show method makes the layout visible and sets a hint text.
 */
package com.wellebex.widget.RAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.widget.R;

/**
 * Footer view holder that shows the load-more hint.
 */
public class BaseFooterViewHolder extends RViewHolder {
	
	public ProgressBar progressBar;
	public TextView loadText;
	public LinearLayout loadLayout;
	
    public BaseFooterViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
        loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
        loadLayout = (LinearLayout)itemView.findViewById(R.id.loadLayout);
    }

	/**
	 * Left empty because BaseRefreshAdapter binds the footer itself and never gives it data.
	 */
	@Override
	public void onBindView() {
		
	}

    public void showPullUpHint() {
    	 loadLayout.setVisibility(View.VISIBLE);
    	 loadText.setText("上拉加载更多...");
    }
    
    public void showLoadingHint() {
    	loadLayout.setVisibility(View.VISIBLE);
    	loadText.setText("正加载更多...");
    }
}
