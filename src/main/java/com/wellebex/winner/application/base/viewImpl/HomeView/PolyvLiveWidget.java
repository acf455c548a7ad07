/*
 * Adds a home-page live-stream entry. getView inflates the live layout into the given parent and
 * makes its marquee text clickable. A click opens PolyvMainActivity with the channel id read from
 * the "polyv_live_channleId" config entry. The lifecycle and data callbacks do nothing, so the
 * widget has no state beyond this click handler.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.polyvlive.watch.PolyvMainActivity;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.DataInterface;
import com.wellebex.winner.application.hsactivity.trade.items.MarqueeTextView;

/**
 * 首页直播入口。
 */
class PolyvLiveWidget extends DataInterface {

	public PolyvLiveWidget(Activity activity,Handler handler) {
		super(activity,handler);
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
	public void receiveData(INetworkEvent message) {

	}

	@Override
	public void getView(ViewGroup layout) {
		// Must run before the layout is inflated, since the skin is created here and not in
		// onCreate.
		skin = skinFactory.createSkin(2);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The layout is attached to layout, and the returned root is searched for the clickable
		// marquee text.
		MarqueeTextView polyvLiveLayout = (MarqueeTextView) inflater.inflate(R.layout.polyv_live_layout,layout).findViewById(R.id.polyv_live);
		// 添加直播
		polyvLiveLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(WinnerApplication.getAppContext(),
						PolyvMainActivity.class);
				// Read at click time, so a config change takes effect on the next tap.
				String channleId=WinnerApplication.getInstance().getParamConfig().getValue("polyv_live_channleId");
				intent.putExtra("channleId", channleId);
				// Started from the host activity.
				activity.startActivity(intent);	
			}
		});
	
	}



	
}
