/*
 * Inflates the quote main layout into itself and sets up the index view found inside it. It also
 * implements AutoPushListener, exposing a thread-safe code list for the push mechanism. stopPush
 * unregisters the index view's push and removes this listener. The refresh interval comes from the
 * "refresh_time" config.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.main.view.ZhiShuQutoView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.search.Realtime;

import java.util.concurrent.CopyOnWriteArrayList;

public class HelpEnterHY extends LinearLayout implements AutoPushListener {
	private Context context;
	private boolean load = false;
	private ZhiShuQutoView zhiShuView;
	private int refreshTime;
	/**
	 * CopyOnWriteArrayList allows iteration while other threads add or remove entries, since each
	 * change copies the backing array.
	 */
	private CopyOnWriteArrayList<StockInfoNew> codeInfos = new CopyOnWriteArrayList<StockInfoNew>();
	
	public HelpEnterHY(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Both constructors store the context before calling init, because init inflates from it.
		init();
	}
	
	public HelpEnterHY(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.hu_shen_quto_main_layout, this);
		refreshTime = WinnerApplication.getInstance().getParamConfig().getTimeout("refresh_time");
		// A missing or non-positive value from the config falls back to 5.
		if(refreshTime <= 0) {
			refreshTime = 5;
		}
		// The lookup must follow inflation, since the view exists only after the layout is
		// inflated into this.
		zhiShuView = (ZhiShuQutoView) findViewById(R.id.zhi_shu_layout);
		// requestFocus fails on a view that is not focusable, so focusability, including in touch
		// mode, is set first.
		zhiShuView.setFocusable(true);
		zhiShuView.setFocusableInTouchMode(true);
		zhiShuView.requestFocus();
		setupViews();
	}

	public void setupViews() {
		
	}
	
	public void refresh() {
		
	}

	public boolean isLoad() {
		return load;
	}

	public void setLoad(boolean load) {
		this.load = load;
	}


	public void stopPush() {
		zhiShuView.unregisterPush();
		AutoPushUtil.removeListener(this);
	}

	@Override
	public void receiveAuto(Realtime realtime) {

	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		return codeInfos;
	}
}
