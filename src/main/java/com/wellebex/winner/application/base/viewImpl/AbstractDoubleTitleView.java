/*
 * Embeds child Activities as views inside a BaseView. init inflates the layout, finds the
 * container, creates a LocalActivityManager bound to the host Activity and dispatches its create.
 * startChildView then starts an Activity under an id and returns its decor view for placing in the
 * layout. Subclasses supply loading and refreshing.
 */
package com.wellebex.winner.application.base.viewImpl;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.BaseView;

public abstract class AbstractDoubleTitleView extends BaseView {
	protected LinearLayout financeMainLayout;

	// 使用LocalActivityManager来管理子Activity
	protected LocalActivityManager localActivityManager;

	public AbstractDoubleTitleView(Context parentContext, String id,
			Bundle bundle) {
		super(parentContext, id, bundle);
	}

	@Override
	public void init() {
		rootView = (LinearLayout) inflater.inflate(
				R.layout.product_main_activity, null);
		financeMainLayout = (LinearLayout) findViewById(R.id.finance_main_linear);
		localActivityManager = new LocalActivityManager((Activity) context, true);
		localActivityManager.dispatchCreate(null);
		
	}

	/**
	 * Returns null until init has created the manager.
	 */
	protected View startChildView(String ID, Intent intent) {
		// 将Actiivty转换为view
		return localActivityManager == null ? null : localActivityManager
				.startActivity(ID, intent).getDecorView();
	}

	public abstract void loadData();

	public abstract void refreshData();

}
