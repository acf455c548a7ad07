/*
 * Lists more products of one kind chosen by the intent extra "product_more_list_type": "4" builds
 * a bank wealth list, "5" a service list, and any other value an insurance list. Three header text
 * and icon pairs are tagged with a server sort field key and stored in sortTagViews under that
 * key. A header click either flips the order of the current column or switches to the new column,
 * updates the arrow icons through updateSortState, and then re-queries whichever list view
 * initViews created with the current sortKey and sortOrder.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionBarImpl;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.application.hsactivity.productstore.view.BankFinanListView;
import com.wellebex.winner.application.hsactivity.productstore.view.InsuranceListView;
import com.wellebex.winner.application.hsactivity.productstore.view.ServiceListView;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiFinanMoreListViewActivity extends AbstractActivity implements FunctionBarImpl{
	
	/**
	 * Only the list view matching listType is created; the other two stay null, so every use is
	 * guarded by the same listType branches.
	 */
	BankFinanListView bankFinanListView;
	ServiceListView serviceListView;
	InsuranceListView insuranceListView;
	HashMap<String,String> paramMap;
	
	TextView sortText1 ;
	TextView sortText2;
	TextView sortText3;
	
	/**
	 * sortKey holds the tag of the active column and sortOrder is "asc" or "desc"; both are passed
	 * unchanged to every list query.
	 */
	String sortKey;
	String sortOrder;
	
	String listType = "";
	
	
	
	/**
	 * These keys serve both as view tags and as sortKey values, so they are the sort field names
	 * sent with each query.
	 */
	private static final String YEAR_YIELD_RATE_KEY = "prod_year_yield_rate";
	private static final String START_BALANCE_KEY = "prod_start_balance";
	private static final String RISK_LEVEL_KEY = "prod_risk_level";
	private static final String STATUS_KEY = "prod_status";
	private static final String PAR_VALUE_KEY = "prod_parvalue";
	private static final String TERM_KEY = "prod_term";
	
	
	ImageView sortIcon1;
	ImageView sortIcon2;
	ImageView sortIcon3;
	
	String currentValue;
	
	@Override
	public void onWellebexCreate(Bundle bundle) {
		functionBarColorStyle = 1;
		// listType must be set before initViews, because it picks the branch there and also drives
		// getCustomeTitle and the click listener.
		this.listType = this.getIntent().getStringExtra("product_more_list_type");
		setContentView(R.layout.product_more_list_activity);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews(){
		
		sortText1 = (TextView)this.findViewById(R.id.sort_tv1);
		sortText1.setOnClickListener(sortClickListener);
		sortText2 = (TextView)this.findViewById(R.id.sort_tv2);
		sortText2.setOnClickListener(sortClickListener);
		sortText3 = (TextView)this.findViewById(R.id.sort_tv3);
		sortText3.setOnClickListener(sortClickListener);
		
		sortIcon1 = (ImageView)this.findViewById(R.id.img_button1);
		sortIcon2 = (ImageView)this.findViewById(R.id.img_button2);
		sortIcon3 = (ImageView)this.findViewById(R.id.img_button3);
		
		LinearLayout contentLinearLayout = (LinearLayout)this.findViewById(R.id.more_list_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if(this.listType.equals("4")){
			//理财排序
			sortText1.setText("预期收益");
			sortText1.setTag(YEAR_YIELD_RATE_KEY);
			sortTagViews.put(YEAR_YIELD_RATE_KEY, new SortTagView(sortText1, sortIcon1));
			sortText2.setText("起购金额");
			sortText2.setTag(START_BALANCE_KEY);
			sortTagViews.put(START_BALANCE_KEY, new SortTagView(sortText2, sortIcon2));
			sortText3.setText("风险等级");
			sortText3.setTag(RISK_LEVEL_KEY);
			sortTagViews.put(RISK_LEVEL_KEY, new SortTagView(sortText3, sortIcon3));
			sortKey = YEAR_YIELD_RATE_KEY;
			// The bank list starts sorted by yield ascending and queries straight away.
			sortOrder = "asc";
			bankFinanListView = new BankFinanListView(this);
			bankFinanListView.setLayoutParams(params);
			contentLinearLayout.addView(bankFinanListView);
			bankFinanListView.queryProducts(null, false, sortKey, sortOrder);
		}else if(this.listType.equals("5")){
			
			// No header tags are set on this branch, so sortKey and sortOrder stay null for the
			// first query, and later header clicks just re-query.
			this.findViewById(R.id.fund_title).setVisibility(View.GONE);
			
			serviceListView = new ServiceListView(this);
			serviceListView.setLayoutParams(params);
			contentLinearLayout.addView(serviceListView);
			serviceListView.setQuery(null, false, sortKey, sortOrder);
		}else{
			//保险的查询排序
			sortText1.setVisibility(View.INVISIBLE);
			sortText1.setText("产品状态");
			sortText1.setTag(STATUS_KEY);
			sortIcon1.setVisibility(View.INVISIBLE);
			sortTagViews.put(STATUS_KEY, new SortTagView(sortText1, sortIcon1));
			sortText2.setText("产品期限");
			sortText2.setTag(TERM_KEY);
			sortTagViews.put(TERM_KEY, new SortTagView(sortText2, sortIcon2));
			sortText3.setText("产品价格");
			sortText3.setTag(PAR_VALUE_KEY);
			sortTagViews.put(PAR_VALUE_KEY, new SortTagView(sortText3, sortIcon3));
			sortKey = STATUS_KEY;
			sortOrder = "asc";
			insuranceListView = new InsuranceListView(this);
			insuranceListView.setLayoutParams(params);
			contentLinearLayout.addView(insuranceListView);
			insuranceListView.query(null, false, sortKey, sortOrder);
		}
	}
	/**
	 * 当前的状态
	 * @param currentState
	 */
	public void updateSortState(String currentState,String sortTag,String lastTag){
		// An empty lastTag means the same column was tapped again, so no other icon needs
		// clearing.
		if(!Tool.isEmpty((CharSequence) lastTag)){
			sortTagViews.get(lastTag).imageView.setImageResource(R.drawable.transparent);
		}
		// currentState is the order before the click and gets flipped, e.g. "asc" becomes "desc"
		// with the drop arrow.
		if ("desc".equals(currentState)) {
			sortOrder = "asc";
			sortTagViews.get(sortTag).imageView.setImageResource(R.drawable.icon_up);
		} else if ("asc".equals(currentState)) {
			sortOrder = "desc";
			sortTagViews.get(sortTag).imageView.setImageResource(R.drawable.icon_drop);
		}
	}
	
	 View.OnClickListener sortClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
                
				// Views without a tag return null here, which skips the sort update but still
				// re-queries below.
				String tag = (String)view.getTag();
				if(null != tag){
					if(tag.equals(sortKey)){
						updateSortState(sortOrder,sortKey,"");
					}else{
						// Passing "desc" makes a newly chosen column start ascending; e.g. from
						// yield asc, tapping the start balance header clears the yield icon, sets
						// order "asc" with the up arrow, then sortKey becomes the start balance
						// key.
						updateSortState("desc",tag,sortKey);
						sortKey = tag;
					}
					
				}
				
				// Mirrors the branch choice in initViews so the click reaches the one list view
				// that exists.
				if(listType.equals("4")){
					bankFinanListView.queryProducts(null, false, sortKey, sortOrder);
				}else if(listType.equals("5")){
					serviceListView.setQuery(null, false, sortKey, sortOrder);
				}else{
					insuranceListView.query(null, false, sortKey,sortOrder);
				}
				
			}
		};
	/**
	 * This is a field initializer, so the map exists before onWellebexCreate calls initViews, even
	 * though it is declared below the listener.
	 */
	HashMap<String,SortTagView> sortTagViews = new HashMap<String,SortTagView>();	
	
	/**
	 * Title follows the same listType mapping as initViews.
	 */
	public CharSequence getCustomeTitle() {
		if(this.listType.equals("4")){
			return "银行理财";
		}else if(this.listType.equals("5")){
			return "服务产品";
		}else{
			return "保险产品";
		}
		
	}

	@Override
	public FunctionbarListener getFunctionbarListener() {
		return null;
	}
	String defaultType = "其他";
	
	@Override
	public String[] getFunctionNames() {
		return null;
	}

	@Override
	public ArrayList<Integer> getFunctionIds() {
		return new ArrayList<Integer>();
	}
	
	/**
	 * Builds a fresh empty full-size LinearLayout on every call.
	 */
	@Override
	public ViewGroup getContainer() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return linearLayout;
	}
	
	/**
	 * Pairs a header text with its arrow icon; updateSortState only ever changes imageView.
	 */
	class SortTagView{
		TextView textView;
		ImageView imageView;
		String order;
		String tag;
		SortTagView(TextView textView,ImageView imageView,String tag,String order){
			this.textView = textView;
			this.imageView = imageView;
			this.tag = tag;
			this.order = order;
		}
		SortTagView(TextView textView,ImageView imageView){
			this.textView = textView;
			this.imageView = imageView;
		}
		
	}
}
