/*
 * Builds a home-page section that lists recommended fund products above a row of advertisement
 * images, and refreshes the list over HTTP. getView inflates the layout, attaches a throttled
 * item-click handler, binds MyAdapter to products and adds one ImageView per cached advertisement.
 * Each onResume calls loadRecommendProducts, which parses the JSON reply into a new list and posts
 * it as message 1 to handler. handler swaps that list into products and tells the adapter to
 * redraw. products is shared by the adapter, the click handler and handler, and a redraw happens
 * only once getView has created the adapter.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.widget.LicaiProductListView;
import com.wellebex.winner.application.hsactivity.browser.HtmlActivity;
import com.wellebex.winner.model.AdvertiseModel;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.AdvertiseHelperCopy;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 首页热销产品列表与广告图片.
 */
public class ProductInformationWidget extends DataInterface {
	private LinearLayout container = null;
	private List<AdvertiseModel> advertises = null;
	/**
	 * Rows drawn by MyAdapter and looked up by position on item click; handler replaces the whole
	 * list after each successful load, and it is never edited in place.
	 */
	List<FundProduct> products = new ArrayList<FundProduct>();
	MyAdapter adapter;
	private LicaiProductListView listView;
	/**
	 * Numeric risk codes matched against prod_risk_level in MyAdapter.getView; any other number is
	 * shown as its raw string.
	 */
	private final int RISK_DEFAULT = 0;//0-未知,默认
	private final int RISK_LOW = 1;//1-低,保守
	private final int RISK_MEDIUM_LOW = 2;//2-中低
	private final int RISK_MEDIUM = 3;//3-中等,标准
	private final int RISK_MEDIUM_HIGH = 4;//4-中高
	private final int RISK_HIGH = 5;//5-高,激进
	
	/**
	 * Minimum gap in milliseconds between accepted item clicks; a click must come strictly more
	 * than 1000 ms after the last accepted one.
	 */
	public final static int ITEMS_PER_CLICK_INTERVAL = 1 * 1000;//每次点击之间的时间（1秒）
	/**
	 * Time of the last accepted item click; 0 lets the first click through.
	 */
	long lastClickTime = 0;
	Context context;

	/**
	 * Holds one product row as the strings read from the reply; numbers and risk codes are
	 * converted only when a row is drawn.
	 */
	class FundProduct{
		private String prodCode;//产品代码
		private String prodId;//产品ID
		private String prodName;//产品名称
		private String prodAbbrname;//产品简称
		private String prodType;//产品类型
		private String prodStartBalance;//起购金额
		private String prodRiskLevel;//风险等级
		private String prodYearYieldRate;//七日年化
		private String priceIncreaseYear;//近一年涨幅
		
		/**
		 * Arguments are positional with prodId third, after prodName, which differs from the field
		 * order; loadRecommendProducts passes them in this order.
		 */
		public FundProduct(String prodCode,String prodName,String prodId, 
				String prodAbbrname, String prodType,String prodStartBalance, 
				String prodRiskLevel,String prodYearYieldRate,String priceIncreaseYear) {
			super();
			this.prodCode = prodCode;
			this.prodName = prodName;
			this.prodId = prodId;
			this.prodAbbrname = prodAbbrname;
			this.prodType = prodType;
			this.prodStartBalance = prodStartBalance;
			this.prodRiskLevel = prodRiskLevel;
			this.prodYearYieldRate = prodYearYieldRate;
			this.priceIncreaseYear = priceIncreaseYear;
			
		}
		public String getProdId() {
			return prodId;
		}
		public void setProdId(String prodId) {
			this.prodId = prodId;
		}
		public void setProdCode(String prodCode) {
			this.prodCode = prodCode;
		}
		public String getProdCode(){
			return prodCode;
		}
		public String getProdName() {
			return prodName;
		}
		
		public void setProdName(String prodName) {
			this.prodName = prodName;
		}
		public String getProdAbbrname() {
			return prodAbbrname;
		}
		
		public void setProdAbbrname(String prodAbbrname) {
			this.prodAbbrname = prodAbbrname;
		}
		public String getProdType() {
			return prodType;
		}
		
		public void setProdType(String prodType) {
			this.prodType = prodType;
		}
		public String getProdStartBalance() {
			return prodStartBalance;
		}
		
		public void setProdStartBalance(String prodStartBalance) {
			this.prodStartBalance = prodStartBalance;
		}
		public String getProdRiskLevel() {
			return prodRiskLevel;
		}
		
		public void setProdRiskLevel(String prodRiskLevel) {
			this.prodRiskLevel = prodRiskLevel;
		}
		public String getprodYearYieldRate() {
			return prodYearYieldRate;
		}
		
		public void setprodYearYieldRate(String prodYearYieldRate) {
			this.prodYearYieldRate = prodYearYieldRate;
		}
		public String getpriceIncreaseYear() {
			return priceIncreaseYear;
		}
		
		public void setpriceIncreaseYear(String priceIncreaseYear) {
			this.priceIncreaseYear = priceIncreaseYear;
		}		
	}
	

	/**
	 * 构造函数.
	 */
	public ProductInformationWidget(Activity activity, Handler handler) {
		super(activity, handler);
		this.activity = activity;
		 // The activity also serves as the Context used to build the adapter, start HtmlActivity
		 // and show toasts.
		 context = activity;
	}

	@Override
	public void getView(ViewGroup root) {
		// With a non-null root the layout is attached to root and root itself is returned, so the
		// cast holds only when root is a LinearLayout.
		container = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.product_information, root);
		LinearLayout ll_product_information = (LinearLayout) container.findViewById(R.id.ll_product_information);
		listView = (LicaiProductListView) container.findViewById(R.id.fundProduct_lv);
		((TextView) container.findViewById(R.id.home_textonclick)).setText("热销产品");
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: after an accepted click at 5000 ms, a click at 5800 ms is ignored
				// because 800 is not above 1000; a click at 6001 ms is accepted and becomes the
				// new lastClickTime.
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > ITEMS_PER_CLICK_INTERVAL) {
					lastClickTime = currentTime;
					// position indexes products directly, so the list must match what the adapter
					// last drew.
					String prod_id = products.get(position).getProdId();
					
					Intent intent = new Intent(context, HtmlActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String paramUrl = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_hot_products_parameter");
					// The product id is appended as a query parameter: for id A1 the URL becomes
					// the configured value followed by ?prod_id=A1.
					intent.putExtra("key_url", paramUrl+"?"+"prod_id="+prod_id);
					intent.putExtra("activity_title_key", "基金商城");
					String BAC_ID = "2-57";
					// The same id is passed as both activity_id and icon_home_id.
					intent.putExtra("activity_id", BAC_ID);
					intent.putExtra("icon_home_id", BAC_ID);
					intent.putExtra("hyt_product", "product");
					context.startActivity(intent);
				}
			}
		});
		// The adapter reads products through the outer instance, so a list swapped in by handler
		// is seen after notifyDataSetChanged.
		adapter = new MyAdapter(context) ;
		listView.setAdapter(adapter);
		
		// Advertisements come from the list AdvertiseHelperCopy already holds, not from a request
		// here; when it is null or empty no images are added and only a log line is written.
		advertises = AdvertiseHelperCopy.getInstance(DtkConfig.getInstance().getContext()).getAdvertises();
		if (advertises != null && advertises.size() != 0) {
			for (int i = 0; i < advertises.size(); i++) {
				ImageView imageView = new ImageView(activity);
				// Each image is 140 by 60 dp. With three ads the first gets 16 dp on the left, the
				// middle 12 dp on the left, the last 12 dp left and 16 dp right; with one ad the i
				// == 0 branch wins, so it gets no right margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tool.dpToPx(140), Tool.dpToPx(60));
				int space1 = Tool.dpToPx(12);
				int space2 = Tool.dpToPx(16);
				if (i == 0) {
					params.setMargins(space2, 0, 0, 0);
				} else if (i == advertises.size() - 1) {
					params.setMargins(space1, 0, space2, 0);
				} else {
					params.setMargins(space1, 0, 0, 0);
				}				
				imageView.setLayoutParams(params);
				final AdvertiseModel model = advertises.get(i);
				// The model is stored as the view's tag; the click handler checks the title on the
				// captured model but takes URL and title for navigation from the tag, both being
				// the same object.
				imageView.setTag(model);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Entries titled 本地图片 only show a toast; all others open the page through
						// ForwardUtils with the ad's URL and title.
						if("本地图片".equals(model.getTitle())){
							Toast.makeText(context,"本地图片不跳转",Toast.LENGTH_SHORT).show();
						}else{
							Intent intent = new Intent();
							AdvertiseModel model = (AdvertiseModel) v.getTag();
							intent.putExtra("url", model.getUrl());
							intent.putExtra("title_name", model.getTitle());
							ForwardUtils.toActivity(activity, "1-65", intent);
						}
						
					}
				});
				// The bitmap is taken from the model as it is; no image is fetched here.
				imageView.setImageBitmap(model.getBitmap());
				ll_product_information.addView(imageView);
			}
		} else {
			HsLog.info("advertiseWidget has problem ,go to the hell fuck you");
		}		
	}
	
	@Override
	public void onCreate() {
	}
	@Override
	public void onResume() {
		// Reloads on every resume, so the list is refreshed each time the screen comes back to the
		// foreground.
		loadRecommendProducts();
	}
	
	@Override
	public void onPause() {
	}
	
	@Override
	public void receiveData(INetworkEvent data) {
	}
	
	/**
	 * Draws one row per entry in products, reusing row views through ViewHolder.
	 */
	public class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// A row is inflated only when no recycled view is offered; recycled views carry their
			// ViewHolder as tag.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater.inflate(R.layout.product_information_new,
						null);
				holder.year = (TextView) convertView
						.findViewById(R.id.one_text);
				holder.yearname = (TextView) convertView
						.findViewById(R.id.two_text);
				holder.codename = (TextView) convertView
						.findViewById(R.id.code_name);
				holder.prodStartBalance = (TextView) convertView
						.findViewById(R.id.prod_start_balance);
				holder.prodRiskLevel = (TextView) convertView
						.findViewById(R.id.prod_risk_level);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
				
			}

			// A position beyond the current list returns the row unchanged.
			if (products.size() > position) {
				String product_value;
				// Product type "2" shows the seven-day annualized yield; any other type, null
				// included, shows the one-year price change.
				if("2".equals(products.get(position).getProdType())){//七日年化
					holder.yearname.setText("七日年化");
					product_value =(products.get(position).getprodYearYieldRate());
				}else{//近一年涨幅
					holder.yearname.setText("近一年涨幅");
					product_value = (products.get(position).getpriceIncreaseYear());
				}
				// Empty values and "--" are shown as given with a percent sign, e.g. "--%", and
				// keep the colour the view already had; other values are formatted with
				// Tool.formatDecimal to two places and coloured by sign: positive, zero or
				// negative.
				if (!Tool.isEmpty(product_value) && !"--".equals(product_value)) {
					product_value = Tool.formatDecimal(Double.valueOf(product_value), 2);
					if(Double.valueOf(product_value)>0){
						holder.year.setTextColor(-1363127);
					}else if(Double.valueOf(product_value)==0){
						holder.year.setTextColor(-7763575);
					}else{
						holder.year.setTextColor(-14700251);
					}
				}
				holder.year.setText(product_value + "%");
				holder.codename.setText((products.get(position).getProdAbbrname()));//产品简称
				holder.prodStartBalance.setText((products.get(position).getProdStartBalance()) + "元起购");//起购金额
				// Codes 0 to 5 become labels, e.g. "3" becomes 中风险; an empty value or any other
				// number is displayed as the raw string.
				String prod_risk_level = (products.get(position).getProdRiskLevel());
				
				//风险等级
				if (!Tool.isEmpty(prod_risk_level)) {
					switch (Integer.parseInt(prod_risk_level)) {
					case RISK_DEFAULT:
						prod_risk_level = "默认";
						break;
					case RISK_LOW:
						prod_risk_level = "低风险";
						break;
					case RISK_MEDIUM_LOW:
						prod_risk_level = "中低风险";
						break;
					case RISK_MEDIUM:
						prod_risk_level = "中风险";
						break;
					case RISK_MEDIUM_HIGH:
						prod_risk_level = "中高风险";
						break;
					case RISK_HIGH:
						prod_risk_level = "高风险";
						break;
					default:
						break;
					}
				}
				holder.prodRiskLevel.setText(prod_risk_level);

			}
			return convertView;
		}
	}

	/**
	 * Caches a row's five TextViews so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView codename;
		public TextView year;
		public TextView yearname;
		public TextView prodStartBalance;
		public TextView prodRiskLevel;
	}
	/**
	 * Queries the recommendation endpoint under the management-platform address from the parameter
	 * config, with prod_kind, recom_location and limit sent as fixed strings.
	 */
	private void loadRecommendProducts() {
		//通过管理平台查询接口查询热销产品
		String adressTask = WinnerApplication.getInstance().getParamConfig().getValue("tzyj_operation_managercenter_addr");
		OkHttpUtils.get(adressTask+"/prod/recom/query",
				new HashMap<String, String>() {
					{
						put("prod_kind", "1");
						put("recom_location", "10");
						put("limit", "3");
					}
				}, new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							// On failure only a log line is written; products keeps its current
							// rows and no retry is made.
							Log.e("test1", "size1--1" + "------" + "dfdf");
						}
						@Override
						public void onResponse(Call call, final Response response) throws IOException {
							// A non-success status is ignored the same way as a failure.
							if (response.isSuccessful()) {
								// The reply is parsed into a list of its own, which the handler
								// puts in place of products on the UI thread. If parsing throws
								// partway, products keeps what it showed and no refresh message is
								// sent.
								List<FundProduct> loaded = new ArrayList<FundProduct>();
								String str = response.body().string();
								Log.e("test1", "size2--" + str);
								JSONArray items;
								JSONObject item;
								JSONObject parseObject;
								try {
									parseObject = JSONObject.parseObject(str);
									// Each element of the items array becomes one FundProduct read
									// by the snake_case keys below; a missing key yields null for
									// that field.
									items = parseObject.getJSONArray("items");
									for (int i = 0; i < items.size(); i++) {
										item = (JSONObject) items.get(i);
										String prod_code = item.getString("prod_code");//基金代码
										String prod_name = item.getString("prod_name");//产品名称
										String prod_abbrname = item.getString("prod_abbrname");//产品简称
										String prod_type = item.getString("prod_type");//产品类型
										String prodStartBalance = item.getString("prod_start_balance");//起购金额
										String prodRiskLevel = item.getString("prod_risk_level");//风险等级
										String prodYearYieldRate = item.getString("prod_year_yield_rate");//七日年化
										String priceIncreaseYear = item.getString("price_increase_year"); //近一年涨幅
										String prod_id = item.getString("prod_id"); //跳转到基金商城所需要的产品ID
										FundProduct fundProduct;
										fundProduct = new FundProduct(prod_code,prod_name, prod_id, prod_abbrname,prod_type,prodStartBalance,prodRiskLevel,prodYearYieldRate, priceIncreaseYear);
										loaded.add(fundProduct);
									}
									Log.e("test1", "size1--" + loaded.size());
									// Message 1 is the only code handler acts on; the new list
									// travels in obj.
									Message msg = handler.obtainMessage();
									msg.what = 1;
									msg.obj = loaded;
									handler.sendMessage(msg);
									
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
				});
	}
	
	/**
	 * Created without an explicit Looper, so it runs on the thread that constructs the widget.
	 * The loaded products replace the list and notifyDataSetChanged is called there.
	 */
	Handler handler = new Handler(){
	

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The loaded list replaces products outright, so rows from the previous load are
				// dropped.
				products = (List<FundProduct>) msg.obj;
				// adapter is null until getView runs; a reply that arrives earlier still sets
				// products, which the adapter shows once created.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;

			}
		}
	
	};
}
