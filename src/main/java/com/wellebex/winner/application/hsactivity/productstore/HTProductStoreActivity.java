/*
 * Hosts two top tabs: the finance tab shows a paged product view, and the info tab embeds
 * InfoServiceMainActivity as a view through a LocalActivityManager. The lifecycle overrides
 * forward resume, pause and destroy to that manager, so the embedded activity follows the host's
 * state. Switching tabs swaps the single child of financeMainLayout.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractDoubleTitleActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoServiceMainActivity;
import com.wellebex.winner.application.hsactivity.productstore.view.ProductStoreViewPage;

import java.util.ArrayList;

public class HTProductStoreActivity extends AbstractDoubleTitleActivity {

	private LocalActivityManager activityManager;
	private View childView;
	private ProductStoreViewPage viewPage;

	@Override
	public void onWellebexCreate(Bundle bundle) {
		super.onWellebexCreate(bundle);
		// Single mode lets the manager keep only one embedded activity running at a time.
		activityManager = new LocalActivityManager(this, true);
		// Passing the saved bundle lets embedded activities restore their state.
		activityManager.dispatchCreate(bundle);
		viewPage = new ProductStoreViewPage(this);
		ArrayList<String> tabNames = new ArrayList<String>();
		tabNames.add("投资");
		tabNames.add("多金融");
		viewPage.setTabTitles(tabNames);
		financeMainLayout.addView(viewPage);
	}

	/**
	 * 开启子activity
	 * 
	 * @param id
	 *            activityid
	 * @param intent
	 *            传入参数
	 * @return 返回view view
	 */
	private View startChildActivity(String id, Intent intent) {
		// Returns null until onWellebexCreate has created the manager.
		if (activityManager == null) {
			return null;
		}
		// The decor view is the embedded activity's whole window content, ready to be added to a
		// layout.
		return activityManager.startActivity(id, intent).getDecorView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}

	@Override
	protected String getFinanceTitle() {
		return "理财产品";
	}

	@Override
	protected String getInfoTitle() {
		return "锦程资讯";
	}

	@Override
	protected void onFinanceSelected() {
		// Clearing first detaches viewPage if it is still attached, since a view that already has
		// a parent cannot be added again.
		financeMainLayout.removeAllViews();
		financeMainLayout.addView(viewPage);
	}

	@Override
	protected void onInfoSelected() {
		Intent intent = new Intent(HTProductStoreActivity.this, InfoServiceMainActivity.class);
		intent.putExtra("isview", "true");
		// The fixed id "A" names the embedded info activity within the manager each time this tab
		// opens.
		childView = startChildActivity("A", intent);
		financeMainLayout.removeAllViews();
		financeMainLayout.addView(childView);
	}

}
