/*
 * Hosts the hybrid home page. Construction inflates the layout, binds the marquee and product
 * page, starts the security and trade-type loads, and queues the home notice to show on a later
 * message. On each resume it reloads the product page's web views when the stock-change flag is
 * set, then forwards to "1-22" if a broadcast left pending extras.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.hybrid.HybridView;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.items.MarqueeView;
import com.wellebex.winner.application.hsactivity.home.components.HomeHybridViewPage;
import com.wellebex.winner.broadcastReceiver.BaseBroadcastReceiver;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.List;

public class HybridHomeView extends BaseView {
	HomeHybridViewPage homePage;

	
	public HybridHomeView(Context context, String viewId, Bundle params) {
		super(context, viewId, params);
		init();
	}

	@Override
	protected void init() {
		rootView = (LinearLayout) inflater.inflate(
				R.layout.home_hybrid_main_activity, null);
		MarqueeView marqueeView = (MarqueeView) findViewById(R.id.winner_marquee_layout);
		marqueeView.setActivity((Activity) context);
        initProductPage();
        RequestAPI.requestSecurity(null, "1");
        WinnerApplication.getInstance().getTradeInfoConfig().loadTradeTypes();
        
        Handler handler = new Handler();
        // Posting defers the notice until after the current message, so the inflated views are in
        // place before it is shown against the activity.
        handler.post(new Runnable(){
			@Override
			public void run() {
				WinnerApplication.getInstance().initHomeNotice();
				WinnerApplication.getInstance().getHomeNotice().show((Activity)context);
			}
        });
	}

	@Override
	protected void initViews() {


	}

	private void initProductPage() {
		homePage = (HomeHybridViewPage) findViewById(R.id.product_home_page);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshMystockIfChanged();
		
		// Deferred with a post so the forward to "1-22" runs after resume completes. A failed
		// forward is only logged.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (BaseBroadcastReceiver.hasPendingExtras()) {
					try {
						ForwardUtils.toActivityById(context, "1-22");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

	}
	
	
	/**
	 * Whenever the flag is true, it is reset to "false" on both paths. The pages are reloaded only
	 * when the product home is not already loaded. Each page view is cast to HybridView, so any
	 * other view type would throw.
	 */
	private void refreshMystockIfChanged(){
		if(WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("mystock_change_jug")){
			if(WinnerApplication.getInstance().isProductHomeLoaded()){
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("mystock_change_jug","false");
			}else{
				List<View> viewList = homePage.getListViews();
				if(viewList!=null){
					for(View view:viewList){

						((HybridView)view).reload();
					}
				}
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("mystock_change_jug","false");
			}
		}
	}
	
	public void refreshHomeData(){
		
		refreshMystockIfChanged();
	}
}
