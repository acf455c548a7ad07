/*
 * Home-screen tile that opens the special-services screen. getView inflates the tile into the
 * parent, sets its fixed image and title text, and makes this widget the image's click listener.
 * onClick then starts HomeSpActivity. The lifecycle and receiveData callbacks are empty.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;

/**
 * 特色服务
 * 
 * 
 */
public class HomeSpecialServerWidget extends DataInterface implements
		View.OnClickListener {

	private Activity hostActivity;

	private ImageView specialImage;

	private TextView titleView;

	public HomeSpecialServerWidget(Activity activity, Handler handler) {
		super(activity, handler);
		this.hostActivity = activity;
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

	@Override
	public void receiveData(INetworkEvent event) {
	}

	@Override
	public void getView(ViewGroup mViewGroup) {
		// inflate with a root returns mViewGroup itself, so the cast needs the parent to be a
		// LinearLayout.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(hostActivity)
				.inflate(R.layout.home_special_layout, mViewGroup);
		specialImage = (ImageView) layout
				.findViewById(R.id.home_special_image);
		titleView = (TextView) layout.findViewById(R.id.specital_title);

		specialImage.setImageResource(R.drawable.home_widget_tefw);
		titleView.setText("特色服务");
		specialImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_special_image: {
			Intent intent = new Intent();
			// The intent names HomeSpActivity directly, so no intent filter is involved. Because
			// startActivity is called on an Activity, no new-task flag is needed.
			intent.setClass(activity.getApplicationContext(),
					HomeSpActivity.class);
			activity.startActivity(intent);
		}
			break;
		}
	}

}
