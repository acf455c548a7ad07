/*
 * Hosts a two-title screen: the finance side shows a ProductStoreViewPage with three tab titles,
 * and the info side embeds InfoServiceMainActivity. The embedded activity runs inside a
 * LocalActivityManager, and this activity forwards its own create, resume, pause and destroy calls
 * to that manager so the child follows the host's lifecycle. Switching sides swaps the single
 * child view of financeMainLayout.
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

public class ProductStoreActivity extends AbstractDoubleTitleActivity {
	private ProductStoreViewPage viewPage;
	private LocalActivityManager activityManager;
	private View subActivityView;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		super.onWellebexCreate(savedInstanceState);

		// Single-mode manager, so only one embedded activity is active at a time; it must exist
		// before the lifecycle callbacks below use it.
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		viewPage = new ProductStoreViewPage(this);
		ArrayList<String> tabList = new ArrayList<String>();
		tabList.add("产品日历");
		tabList.add("投资");
		tabList.add("融资");
		viewPage.setTabTitles(tabList);
		financeMainLayout.addView(viewPage);
	}

	/**
	 * Returns the embedded activity's window decor view for placement in this layout, or null if
	 * the manager has not been created.
	 */
	private View startSubActivity(String id, Intent intent) {
		return activityManager == null ? null : activityManager
				.startActivity(id, intent).getDecorView();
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
		return "蓝湾资讯";
	}

	@Override
	protected void onFinanceSelected() {
		// Clearing first detaches the current child, so re-adding viewPage does not hit the error
		// Android raises when a view that already has a parent is added.
		financeMainLayout.removeAllViews();
		financeMainLayout.addView(viewPage);
	}

	@Override
	protected void onInfoSelected() {
		Intent intent = new Intent(ProductStoreActivity.this,
				InfoServiceMainActivity.class);
		intent.putExtra("isview", "true");
		// Always uses the id "A", so each info selection goes through the same manager slot.
		subActivityView = startSubActivity("A", intent);
		financeMainLayout.removeAllViews();
		financeMainLayout.addView(subActivityView);
	}

}
