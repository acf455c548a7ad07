/*
 * Lists more fund or finance products under three sortable column headers; the
 * product_more_list_type extra picks the list, "2" for finance and "3" for funds. initViews tags
 * each header with a sort key, registers it in sortTagViews and loads the list with a default
 * ascending sort. Tapping a header goes through sortClickListener and updateSortIcons, which
 * update sortKey, sortOrder and the arrows before reloading. For funds, getFunctionNames builds
 * the bottom bar of fund types from config. Picking a type runs updateSortLabels before storing
 * fundType and reloading.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionBarImpl;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.application.hsactivity.productstore.view.FinanceListView;
import com.wellebex.winner.application.hsactivity.productstore.view.FundListView;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

/**    
 * ClassName:InvestMoreListViewActivity     
 *    更多基金和理财产品
 */
public class InvestMoreListViewActivity extends AbstractActivity implements FunctionBarImpl{

	/**
	 * Each key is the sort field name passed to the list views and also the tag on its header
	 * text.
	 */
	private static final String navKey = "prod_nav";//单位净值（基金）
	private static final String navTotalKey = "prod_nav_total";//累计净值（基金）
	private static final String riskLevelKey = "prod_risk_level";//风险等级
	private static final String yearYieldRateKey = "prod_year_yield_rate";//七日年化（理财）
	private static final String startBalanceKey = "prod_start_balance";//起购金额（理财）
	private static final String gainKey = "gain";//万份收益
	
	/** 底部功能栏监听器 */
	FunctionbarListener functionBarListener;
	FundListView fundListView;
	FinanceListView financeListView;
	
	TextView sortTv1;//排序文本1
	TextView sortTv2;//排序文本2
	TextView sortTv3;//排序文本3
	
	ImageView imgButton1;
	ImageView imgButton2;
	ImageView imgButton3;
	
	/** 基金类型 */
	HashMap<String, String> fundTypeMap;
	String fundType;
	/** 排序关键字 */
	String sortKey;
	/** 升序或降序 */
	String sortOrder;
	/** 更多列表类型（基金、理财） */
	String listType = "";
	String otherLabel = "其他";
	/**
	 * 排序关键字对应的排序视图
	 */
	HashMap<String, SortTagView> sortTagViews = new HashMap<String, SortTagView>();
	
	/**
	 * Pairs a header text with the arrow icon beside it.
	 */
	class SortTagView {
		TextView textView;
		ImageView iconView;
		String key;
		String order;
		
		SortTagView(TextView _tv, ImageView _iv){
			textView = _tv;
			iconView = _iv;
		}
		
		SortTagView(TextView _tv, ImageView _iv, String _key, String _order){
			textView = _tv;
			iconView = _iv;
			key = _key;
			order = _order;
		}
	}
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		functionBarColorStyle = 1;
		listType = getIntent().getStringExtra("product_more_list_type");
		setContentView(R.layout.product_more_list_activity);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		//排序控件
		sortTv1 = (TextView) findViewById(R.id.sort_tv1);
		sortTv1.setOnClickListener(sortClickListener);
		sortTv2 = (TextView) findViewById(R.id.sort_tv2);
		sortTv2.setOnClickListener(sortClickListener);
		sortTv3 = (TextView) findViewById(R.id.sort_tv3);
		sortTv3.setOnClickListener(sortClickListener);

		imgButton1 = (ImageView) findViewById(R.id.img_button1);
		imgButton2 = (ImageView) findViewById(R.id.img_button2);
		imgButton3 = (ImageView) findViewById(R.id.img_button3);
		

		LinearLayout layout = (LinearLayout) findViewById(R.id.more_list_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// The third header keeps its layout text and sorts by risk level.
		if (listType.equals("2")) {//理财列表默认按七日年化排序
			sortTv1.setText("预期收益");
			sortTv1.setTag(yearYieldRateKey);
			sortTagViews.put(yearYieldRateKey, new SortTagView(sortTv1, imgButton1));
			sortTv2.setText("起购金额");
			sortTv2.setTag(startBalanceKey);
			sortTagViews.put(startBalanceKey, new SortTagView(sortTv2, imgButton2));
			sortTv3.setTag(riskLevelKey);
			sortTagViews.put(riskLevelKey, new SortTagView(sortTv3, imgButton3));

			sortKey = yearYieldRateKey;
			sortOrder = "asc";
			
			financeListView = new FinanceListView(this);
			financeListView.setLayoutParams(params);
			layout.addView(financeListView);
			financeListView.query(null, false, sortKey, sortOrder);
			if(Tool.isAppType("2:金玉管家")){
				findViewById(R.id.fund_title).setVisibility(View.GONE);
			}
			// The fund title is hidden for the finance list whatever the app type.
			findViewById(R.id.fund_title).setVisibility(View.GONE);
		} else if (listType.equals("3")) {//基金列表默认按单位净值排序
			sortTv1.setTag(navKey);
			sortTagViews.put(navKey,  new SortTagView(sortTv1, imgButton1));
			sortTv2.setTag(navTotalKey);
			sortTagViews.put(navTotalKey, new SortTagView(sortTv2, imgButton2));
			sortTv3.setTag(riskLevelKey);
			sortTagViews.put(riskLevelKey,  new SortTagView(sortTv3, imgButton3));

			sortKey = navKey;
			sortOrder = "asc";
			
			fundListView = new FundListView(this);
			fundListView.setLayoutParams(params);
			layout.addView(fundListView);

			// fundType is whatever getFunctionNames last stored, which is the first configured
			// type; before that call it is null.
			fundListView.loadProducts(fundType, false, sortKey, sortOrder);
		}

	}

	/**
	 * 更新排序标签
	 * @param fundType
	 */
	final void updateSortLabels(String fundType) {
		// Compares the newly chosen type with the previous this.fundType, so the caller must run
		// this before overwriting the field. Entering type "5" switches the first two headers to
		// seven-day yield and per-ten-thousand gain and maps the current key across; for example,
		// a sort on navTotalKey becomes gainKey.
		if("5".equals(fundType)){
			sortTv1.setTag(yearYieldRateKey);
			sortTv1.setText("七日年化");
			sortTagViews.put(yearYieldRateKey, new SortTagView(sortTv1, imgButton1));
			
			sortTv2.setTag(gainKey);
			sortTv2.setText("万份收益");
			sortTagViews.put(gainKey, new SortTagView(sortTv2, imgButton2));
			
			if (sortKey.equals(navKey)) {
				sortKey = yearYieldRateKey;
			} else if (sortKey.equals(navTotalKey)) {
				sortKey = gainKey;
			}
		} else if ("5".equals(this.fundType)){
			sortTv1.setTag(navKey);
			sortTv1.setText("单位净值");
			sortTv2.setTag(navTotalKey);
			sortTv2.setText("累积净值");
			
			if (sortKey.equals(yearYieldRateKey)) {
				sortKey = navKey;
			} else if (sortKey.equals(gainKey)) {
				sortKey = navTotalKey;
			}
		}
	}
	
	/** 点击排序文本 */
	View.OnClickListener sortClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String v_tag = (String)v.getTag();
			// Tapping the active header flips its order; for example, prod_nav ascending becomes
			// descending with the down arrow.
			if (v_tag.equals(sortKey)){
				updateSortIcons(sortOrder, sortKey, "");
			} else {
				// Passing "desc" makes updateSortIcons set ascending for the new header, and the
				// old key is passed before sortKey changes so that its arrow can be cleared.
				updateSortIcons("desc", v_tag,  sortKey);// 切换排序字段时从升序开始
				sortKey = v_tag;
			}

			// Every tap reloads the list with the updated key and order.
			if (listType.equals("2")) {
				financeListView.query(null, false, sortKey, sortOrder);
			} else if (listType.equals("3")) {
				fundListView.loadProducts(fundType, false, sortKey, sortOrder);
			}
		}
	};
	
	/**
	 * 更新排序箭头方向
	 * @param currentOrder
	 */
	public void updateSortIcons(String currentOrder, String newTag, String oldTag){
		// currentOrder is the order before the tap, and this method writes the toggled value into
		// sortOrder; an empty oldTag skips the clearing, and a value other than asc or desc leaves
		// both the order and the arrow unchanged.
		if(!Tool.isEmpty((CharSequence) oldTag)){
			sortTagViews.get(oldTag).iconView.setImageResource(R.drawable.transparent);
		}
		if ("desc".equals(currentOrder)) {// 当前处于降序状态，所以接下来变为升序
			sortOrder = "asc";
			sortTagViews.get(newTag).iconView.setImageResource(R.drawable.icon_up);
		} else if ("asc".equals(currentOrder)) {
			sortOrder = "desc";
			sortTagViews.get(newTag).iconView.setImageResource(R.drawable.icon_drop);
		}
	}

	@Override
	public CharSequence getCustomeTitle() {
		String title;
		if (listType.equals("2")) {
			// The finance title depends on Tool.isAppType matching the given app-type string.
			title = Tool.isAppType("2:金玉管家")?"资管产品":"理财";
		}else {
			title = "基金";
		}
		return title;
	}
	
	@Override
	public FunctionbarListener getFunctionbarListener() {
		// The listener is created once and reused on later calls.
		if (functionBarListener == null) {
			functionBarListener = new FunctionbarListener() {
				
				@Override
				public boolean onFunctionSelected(View v) {
					boolean isReloadView = true;
					String fundTypeText = ((TextView) v).getText().toString();
					// Choosing the other label returns false and does not reload the list.
					if(fundTypeText.equals(otherLabel)){
						Rect rect = new Rect();
						v.getGlobalVisibleRect(rect);
						isReloadView = false;
					} else {
						// updateSortLabels runs before fundType is overwritten because it compares
						// against the previous type.
						updateSortLabels(fundTypeMap.get(fundTypeText));
						fundType = fundTypeMap.get(fundTypeText);
						fundListView.loadProducts(fundType, false, sortKey, sortOrder);
					}
					return isReloadView;
				}
			};

		}
		return functionBarListener;
	}

	@Override
	public String[] getFunctionNames() {
		String[] funcNames = null;
		// Only the fund list builds a bottom bar, and the finance list gets null. For example,
		// "A-1,B-5" gives the names {A, B}, maps A to 1 and B to 5, and sets fundType to 1.
		if (listType.equals("3")) {
			fundTypeMap = new HashMap<String, String>(20);
			// 配置格式：名称-类型,名称-类型
			String[] fundTypeStr = WinnerApplication.getInstance().getParamConfig()
					.getValue("product_fund_type").split(",");
			int len = fundTypeStr.length;
			funcNames = new String[len];
			for (int i = 0; i < len; i++) {
				String[] type_id = fundTypeStr[i].split("-");
				// A repeated name keeps the later type in the map but still appears twice in the
				// names.
				fundTypeMap.put(type_id[0], type_id[1]);
				funcNames[i] = type_id[0];
			}
			fundType = fundTypeStr[0].split("-")[1];
		}
		return funcNames;
	}

	@Override
	public ArrayList<Integer> getFunctionIds() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(4);
		return ids;
	}

	@Override
	public ViewGroup getContainer() {
		ViewGroup group = null;
		// Only the finance list gets a fresh full-size LinearLayout; the fund list returns null.
		if (listType.equals("2")) {
            group = new LinearLayout(this);
			group.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}
		return group;
	}
}
