/*
 * Inflates home_bottom_layout into the container passed to getView. The lifecycle hooks do
 * nothing.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.winner.R;

public class HomeBottomLayoutWidget extends FunctionWidget {
	/**
	 * Kept separately so getView can build its inflater from it.
	 */
	private Activity activity;
	public HomeBottomLayoutWidget(Activity activity, Handler handler) {
		super(activity, handler);
		this.activity = activity;
	}

	@Override
	public void getView(ViewGroup viewGroup) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflating with viewGroup as root attaches the layout and returns viewGroup, so the cast
		// needs viewGroup to be a LinearLayout.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.home_bottom_layout, viewGroup);
		
	}

	@Override
	public void onCreate() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

}
