/*
 * Shows one product's detail page, choosing a detail view from the product_detail_type extra.
 * onWellebexCreate reads code, name and id from the intent. addView then stores the type and
 * inserts the matching view, which loads its own data. createTitleView puts the name in the title
 * and the code in the subtitle unless the type is "1".
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.productstore.view.BankFinanDetailView;
import com.wellebex.winner.application.hsactivity.productstore.view.FinanceDetailView;
import com.wellebex.winner.application.hsactivity.productstore.view.FinancingDetailView;
import com.wellebex.winner.application.hsactivity.productstore.view.FundDetailView;
import com.wellebex.winner.application.hsactivity.productstore.view.ServiceDetailView;
import com.wellebex.winner.tools.Tool;

/**
 * 产品详情
 */
public class DetailActivity extends AbstractActivity {
	private String productCode = "";
	private String productName = "";// 产品名称
	private String productId = "";
	String productDetailType = "";

	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.product_main_activity);
		productCode = getIntent().getStringExtra("product_code");
		productName = getIntent().getStringExtra("product_name");
		// A missing name stays null; only a present name goes through Tool.formatStockName.
		if (productName != null) {
			productName = Tool.formatStockName(productName);
		}
		productId = getIntent().getStringExtra("product_id");
		addView();
	}

	@Override
	public boolean showSearch() {
		return false;
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		titleTv.setText(productName);
		// productDetailType starts as an empty string, so this check does not fail if the title is
		// built before addView stores the type; in that case the subtitle is shown.
		if (!productDetailType.equals("1")) {
			titleChild.setVisibility(View.VISIBLE);
			titleChild.setText(productCode);
		}

	}

	/**
	 * 添加视图
	 */
	private void addView() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.finance_main_linear);
		// The type is kept in a field because createTitleView also depends on it.
		productDetailType = getIntent().getStringExtra("product_detail_type");
		linearLayout.addView(createDetailView(productDetailType));
	}

	/**
	 * 创建详情视图
	 * 
	 * @param type 详情类型
	 * @return 详情视图
	 */
	private View createDetailView(String type) {
		LinearLayout resView;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Type "3" builds a FundDetailView, the only branch that also receives productId; types
		// "2", "4" and "5" get their own views, loaded by code alone.
		if (type.equals("3")) {// 基金详情
			FundDetailView view = new FundDetailView(this);
			view.setLayoutParams(params);
			view.loadFund(productId, productCode);
			resView = view;
		} else if (type.equals("2")) {// 金融详情
			FinanceDetailView view = new FinanceDetailView(this);
			view.setLayoutParams(params);
			view.loadDetail(productCode);
			resView = view;
		} else if (type.equals("4")) {// 银行理财
			BankFinanDetailView view = new BankFinanDetailView(this);
			view.setLayoutParams(params);
			view.loadDetail(productCode);
			resView = view;
		} else if (type.equals("5")) {// 服务详情
			ServiceDetailView view = new ServiceDetailView(this);
			view.setLayoutParams(params);
			view.loadDetail(productCode);
			resView = view;
		} else {// 理财详情
			FinancingDetailView view = new FinancingDetailView(this);
			view.setLayoutParams(params);
			view.loadDetail(productCode);
			resView = view;
		}
		return resView;
	}

}
