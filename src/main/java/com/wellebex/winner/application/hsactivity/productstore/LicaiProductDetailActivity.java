/*
 * Shows one fund product's detail screen. Start-up reads the product name, fund code and manager
 * code from the launching Intent and wires the views and chart. It then posts JSON requests to the
 * CRM host named by the "yalc_crm_http_address" setting, each carrying the encoded phone number as
 * a form field. selectFundNewData fills the headline figures, and selectTotalNetValue feeds a
 * two-line chart whose date window comes from timeRange and whose value column comes from
 * showSumValue. Each resume re-queries the user's order for this fund, and the tab and range
 * buttons change shared fields before reloading, so whichever chart response lands last sets the
 * chart.
 */
package com.wellebex.winner.application.hsactivity.productstore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.myinfo.view.MyMarkerView;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.widget.AreaProfitHistoryValueView;
import com.wellebex.winner.model.HistoryNetValueItem;
import com.wellebex.winner.network.http.BaseJsonFromServerReqCallback;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LicaiProductDetailActivity  extends     AbstractActivity implements OnClickListener,OnChartValueSelectedListener
{
	/**
	 * Static, so it holds the name read by the most recently initialised instance; onClick passes
	 * it on to the order screen.
	 */
	public static String product_name;

	private AreaProfitHistoryValueView historyValueView;

	/**
	 * setChartData draws the growth line in lineColors[0] and the value line in lineColors[1].
	 */
	private int[] lineColors = {0xFF55A2F5, 0xFFFF6C54, ColorTemplate.MATERIAL_COLORS[2] };

	
	private TextView trendFlag;

	private TextView sumValue;
	private TextView valueFlag;
	private LineChart chart;
	private LinearLayout emptyLayout;
	

	/**
	 * Header row above the chart: date, product name, latest unit value and growth, filled once by
	 * setChartData while firstLoad is true.
	 */
	TextView dataDate;
	TextView dataName;
	TextView dataFund;
	TextView dataHushen;
	private LinearLayout allIndexLayout;
	private String fund_code;
	private String c_managercode;
	/**
	 * Order details shown to the update screen, written by loadFundOrder and by handler message 1.
	 */
	String custname;
	String order_money;
	String orderProductName;
	String orderFundCode;
	String modelDesc;
	String fundNav;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the inherited title layout; this layout provides its own back control, R.id.back.
		mytitlelayout.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		Tool.setStatusBarColor(R.color.transparent, this);
		setContentView(R.layout.ya_licai_product_detail);
		// Layout-fullscreen plus layout-stable lets the content draw under the transparent status
		// bar; onResume applies the same flags again.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		// Must run before the loads: it sets fund_code, which every request body sends, and finds
		// the views that the callbacks write to.
		initViews();
		loadFundNewData();
		 // Both chart loads start here and post to the same endpoint with the same body;
		 // showSumValue is still false, so whichever reply arrives last plots unit values.
		 loadTrendData();//加载历史数据的趋势
		loadSumValueData();//加载历史数据的累积净值
	}
	
	boolean showSumValue = false;//true:显示累计值 ,false 显示趋势
	private int timeRange = 0;//日期筛选器：0表示全部 1表示最近30天 2表示最近90天 3表示最近一年
	/**
	 * historyItems is filled by loadTrendData and historyItemsCopy by loadSumValueData;
	 * setChartData also reads historyItemsCopy for the header row.
	 */
	ArrayList<HistoryNetValueItem> historyItems;
	ArrayList<HistoryNetValueItem> historyItemsCopy;

	/** 趋势数据 */
	private void loadTrendData() {
		// Reset before the request, so a reply that fails to parse leaves an empty list, and
		// setChartData then draws a chart with no points.
		historyItems=new ArrayList<HistoryNetValueItem>();
		HashMap<String, String> header=new HashMap<String, String>();
		HashMap<String, String> postMap = new HashMap<String, String>();
		String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		// The phone number goes encoded in the form fields, while the JSON body carries the fund
		// code and the date window.
		postMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
		reqJson.put("c_fundcode", fund_code);
		// timeRange picks begin_date: empty for the whole history, or today offset by -30, -90 or
		// -365 days for 1, 2 or 3; end_date is always today. Example: timeRange 2 sends
		// Tool.getDateWithOffset(-90). Any other value sends c_fundcode alone.
		if (timeRange==0) {
			reqJson.put("begin_date", "");
			reqJson.put("end_date", Tool.getCurrentDate());
		}else if (timeRange==1) {
			reqJson.put("begin_date", Tool.getDateWithOffset(-30));
			reqJson.put("end_date", Tool.getCurrentDate());
		}else if (timeRange==2) {
			reqJson.put("begin_date", Tool.getDateWithOffset(-90));
			reqJson.put("end_date", Tool.getCurrentDate());
		}else if (timeRange==3) {
			reqJson.put("begin_date", Tool.getDateWithOffset(-365));
			reqJson.put("end_date", Tool.getCurrentDate());
		}
		OkHttpUtils.postJson(urlHead+"/FundInfoController/selectTotalNetValue", header, postMap, reqJson.toJSONString(), new BaseJsonFromServerReqCallback() {

			// Failures are dropped, so the chart keeps whatever it last showed.
			@Override
			public void onHttpFailure(String errorCode){
			}
			
			@Override
			public void onHttpSuccess(String resposeMsg){
				//历史数据
				try {
					org.json.JSONArray array=new org.json.JSONArray(resposeMsg);
					historyItems=parseHistory(array);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs even after a parse exception, plotting the empty list made at the start of
				// the method.
				setChartData(historyItems);//塞进表里
			}
		});
	}
	

	
	/**
	 * Cleared only once setChartData has filled the header row, which needs historyItemsCopy to
	 * hold more than one row.
	 */
	private boolean firstLoad = true;
	/**
	 * 0 means the trend tab and 1 the cumulative-value tab; the range buttons and handler message
	 * 2 read it to decide which load to repeat.
	 */
	private int selectedTab = 0;

	/** 累积值数据 */
	private void loadSumValueData() {
		// Same reset-before-request rule as loadTrendData, for the list the header row reads.
		historyItemsCopy=new ArrayList<HistoryNetValueItem>();
		HashMap<String, String> header=new HashMap<String, String>();
		HashMap<String, String> postMap = new HashMap<String, String>();
		com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
		String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		postMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		// Same body and endpoint as loadTrendData; the plotted column differs only through
		// showSumValue, which onClick sets before calling this.
		reqJson.put("c_fundcode", fund_code);
		if (timeRange==0) {
			reqJson.put("begin_date", "");
			reqJson.put("end_date", Tool.getCurrentDate());
		}else if (timeRange==1) {
			reqJson.put("begin_date", Tool.getDateWithOffset(-30));
			reqJson.put("end_date", Tool.getCurrentDate());
		}else if (timeRange==2) {
			reqJson.put("begin_date", Tool.getDateWithOffset(-90));
			reqJson.put("end_date", Tool.getCurrentDate());
		}else if (timeRange==3) {
			reqJson.put("begin_date", Tool.getDateWithOffset(-365));
			reqJson.put("end_date", Tool.getCurrentDate());
		}
		OkHttpUtils.postJson(urlHead+"/FundInfoController/selectTotalNetValue", header, postMap, reqJson.toJSONString(), new BaseJsonFromServerReqCallback() {

			@Override
			public void onHttpFailure(String errorCode){
			}
			
			@Override
			public void onHttpSuccess(String resposeMsg){
				//历史数据
				try {
					org.json.JSONArray array=new org.json.JSONArray(resposeMsg);
					historyItemsCopy=parseHistory(array);
				} catch (Exception e) {
					e.printStackTrace();
				}
				setChartData(historyItemsCopy);
			}
		});
	}
	
	LinearLayout updateCancelLayout;
	private TextView trendText;

	/**
	 * Created without a Looper argument, so it delivers on the thread that built the activity; it
	 * handles message codes 1 and 2, and other codes fall through.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Message 1 carries a Bundle in obj and overwrites the same order fields that
				// loadFundOrder sets.
				Bundle data = (Bundle) msg.obj;
				custname = data.getString("custname");
				order_money = data.getString("order_money");
				orderProductName = data.getString("product_name");
				orderFundCode = data.getString("fund_code");
				break;
			case 2:
				//重新刷新页面
				sinceIcon.setVisibility(View.VISIBLE);
				sinceText.setTextColor(getResources().getColor(R.color._FF6C54_));
				oneMonthIcon.setVisibility(View.INVISIBLE);
				oneMonthText.setTextColor(getResources().getColor(R.color._898989));
				threeMonthIcon.setVisibility(View.INVISIBLE);
				threeMonthText.setTextColor(getResources().getColor(R.color._898989));
				oneYearIcon.setVisibility(View.INVISIBLE);
				oneYearText.setTextColor(getResources().getColor(R.color._898989));
				// Back to the whole-history window, matching the range selector reset above,
				// before the headline figures and chart are fetched again.
				timeRange = 0;
				loadFundNewData();
				loadTrendData();
				if (selectedTab==0) {
					loadTrendData();
				}else if(selectedTab==1){
					loadSumValueData();
				}
				break;
			}
		};
	};

	private LinearLayout netValueLayout;
	private ImageView tips2Icon;
	private ImageView tipsIcon;
	TextView sinceOneYearProfit;
	TextView sumProfit;
	TextView newValue;
	TextView modelText;
	ScrollView detailScroll;
	TextView allValue;
	private ImageView sinceIcon;
	private TextView sinceText;
	private ImageView oneMonthIcon;
	private TextView oneMonthText;
	private ImageView threeMonthIcon;
	private TextView threeMonthText;
	private ImageView oneYearIcon;
	private TextView oneYearText;
	Button prepareOrderButton;
	private void initViews() {
		TextView productNameText = (TextView) findViewById(R.id.tv_product_name);
		Intent intent = getIntent();
		// The extras may be missing, so product_name, fund_code and c_managercode can be null;
		// requests still send the null fund code.
		product_name = intent.getStringExtra("product_name");
		HsLog.error("product---" + product_name);
		fund_code = intent.getStringExtra("fund_code");
		c_managercode = intent.getStringExtra("c_managercode");
		
		// The title keeps its layout text when the name is null or empty, while dataName below is
		// set unconditionally.
		if (!Tool.isEmpty(product_name)) {
			productNameText.setText(product_name);
		}

		netValueLayout = (LinearLayout) findViewById(R.id.is_need_gone_layout);
		// The net-value block shows only when the caller passes is_show_netvalue true; the default
		// is hidden.
		if (intent.getBooleanExtra("is_show_netvalue", false)) {
			netValueLayout.setVisibility(View.VISIBLE);
		}else {
			netValueLayout.setVisibility(View.GONE);
		}
		tips2Icon = (ImageView) findViewById(R.id.image_tips2);
		tips2Icon.setOnClickListener(this);
		
		tipsIcon = (ImageView) findViewById(R.id.image_tips);
		tipsIcon.setOnClickListener(this);
		historyValueView = (AreaProfitHistoryValueView) findViewById(R.id.viewpage);
		allValue = (TextView) findViewById(R.id.tv_all_value);
		
		historyValueView.setCallBackVisible(new AreaProfitHistoryValueView.CallBackVisible() {
			
			@Override
			public void onVisibleChanged(boolean isVisble) {
			}
		});
		
		
		allValue.setOnClickListener(this);
		sinceOneYearProfit = (TextView) findViewById(R.id.tv_since_one_year_profit);
		sumProfit = (TextView) findViewById(R.id.tv_sum_profit);
		newValue = (TextView) findViewById(R.id.tv_new_value);
		modelText = (TextView) findViewById(R.id.tv_model);
		detailScroll = (ScrollView) findViewById(R.id.sv_product_detail);
		// Starts the scroll view at the top.
		detailScroll.smoothScrollTo(0, 0);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.ll_risk_reback).setOnClickListener(this);
		findViewById(R.id.ll_luyan_info).setOnClickListener(this);
		findViewById(R.id.ll_news_info).setOnClickListener(this);
		findViewById(R.id.ll_product_element).setOnClickListener(this);
		findViewById(R.id.ll_rengou_info).setOnClickListener(this);
		// The manager row is hidden, yet its click handler is still wired; it is the only place
		// that passes c_managercode on.
		findViewById(R.id.ll_product_manager).setVisibility(View.GONE);
		findViewById(R.id.ll_product_manager).setOnClickListener(this);
		findViewById(R.id.ll_fund_manager).setOnClickListener(this);
		dataDate = (TextView) findViewById(R.id.data_date);
		dataName = (TextView) findViewById(R.id.data_name);
		dataName.setText(product_name);
		dataFund = (TextView) findViewById(R.id.data_fund);
		dataHushen = (TextView) findViewById(R.id.data_hushen);
		
		

		//切换底部图表的时间
		findViewById(R.id.ll_index_since).setOnClickListener(this);
        sinceIcon = (ImageView) findViewById(R.id.iv_index_since);
        sinceText = (TextView) findViewById(R.id.tv_index_since);
        findViewById(R.id.ll_index_one_mon).setOnClickListener(this);
        oneMonthIcon = (ImageView) findViewById(R.id.iv_index_one_mon);
        oneMonthText = (TextView) findViewById(R.id.tv_index_one_mon);
        findViewById(R.id.ll_index_three_mon).setOnClickListener(this);
        threeMonthIcon = (ImageView) findViewById(R.id.iv_index_three_mon);
        threeMonthText = (TextView) findViewById(R.id.tv_index_three_mon);
        findViewById(R.id.ll_index_one_year).setOnClickListener(this);
        oneYearIcon = (ImageView) findViewById(R.id.iv_index_one_year);
        oneYearText = (TextView) findViewById(R.id.tv_index_one_year);
        prepareOrderButton = (Button) findViewById(R.id.btn_prepare_order);
        prepareOrderButton.setOnClickListener(this);
        LinearLayout order_buy = (LinearLayout) findViewById(R.id.ll_order_buy);
        // The constant comes first so a missing isFinish extra (null) just leaves the order area
        // visible; "1" hides it.
        if ("1".equals(getIntent().getStringExtra("isFinish"))) {
        	order_buy.setVisibility(View.GONE);
		}
        // Hidden or shown against prepareOrderButton by loadFundOrder, depending on whether an
        // order exists.
        updateCancelLayout = (LinearLayout) findViewById(R.id.ll_update_and_cancle);
        findViewById(R.id.tv_update_order).setOnClickListener(this);
        findViewById(R.id.tv_cancle_order).setOnClickListener(this);
        

		findViewById(R.id.ll_index_trend).setOnClickListener(this);
		trendText = (TextView) findViewById(R.id.tv_index_trend);
		trendFlag = (TextView) findViewById(R.id.tv_trend_flag);
		findViewById(R.id.ll_sum_value).setOnClickListener(this);
		sumValue = (TextView) findViewById(R.id.tv_sum_value);
		valueFlag = (TextView) findViewById(R.id.tv_value_flag);
		allIndexLayout = (LinearLayout) findViewById(R.id.ll_all_index);

		// Called last so the chart setup runs after every other view is bound.
		initChart();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void setStatusBarColor(int color){
		try {
		// Window.setStatusBarColor exists only from API 21, so older devices skip it; color is a
		// resource id resolved here, and any exception is printed and ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
            Window window = getWindow();  
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
            window.setStatusBarColor(getResources().getColor(color));  
        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 初始化图表样式
	 */
	private void initChart() {
		chart = (LineChart) findViewById(R.id.chart1);
		// This activity receives value selection events, toggling top_data_layout in
		// onValueSelected and onNothingSelected.
		chart.setOnChartValueSelectedListener(this);
		chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(false);
		// enable touch gestures
		chart.setTouchEnabled(true);
		// enable scaling and dragging
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);

		chart.setNoDataText(null);

		chart.setPinchZoom(true);
		// get the legend
		Legend legend = chart.getLegend();
		// Legend sits inside the plot area, top-centred, with entries stacked vertically.
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
		legend.setOrientation(Legend.LegendOrientation.VERTICAL);
		legend.setDrawInside(true);
		
		 legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		
		// Only the left y axis is drawn; setChartData sets its label format.
		chart.getAxisRight().setEnabled(false);
		
		chart.getAxisLeft().setDrawGridLines(true);

		XAxis xAxis = chart.getXAxis();
		xAxis.setDrawAxisLine(true);
		xAxis.setTextSize(9f);
		xAxis.setDrawGridLines(false);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		// Zero padding on top, left and bottom except 26 on the right; setChartData later raises
		// the bottom to 10.
		chart.setExtraRightOffset(26f);
		chart.setExtraTopOffset(0f);
		chart.setExtraLeftOffset(0f);
		chart.setExtraBottomOffset(0f);
	
		chart.getDescription().setEnabled(false);
	}

	private void loadFundNewData() {
		HashMap<String, String> header=new HashMap<String, String>();
		HashMap<String, String> postMap = new HashMap<String, String>();
		String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		postMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
		reqJson.put("c_fundcode", fund_code);
		OkHttpUtils.postJson(urlHead+"/FundInfoController/selectFundNewData", header, postMap, reqJson.toJSONString(), new BaseJsonFromServerReqCallback() {

			@Override
			public void onHttpFailure(String errorCode){
			}
			
			@Override
			public void onHttpSuccess(String resposeMsg){
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(resposeMsg);
					// Expects a "data" array and uses only its first object; an empty array
					// throws, is caught, and leaves the headline views as they were.
					org.json.JSONArray jsonArray = jsonObject.getJSONArray("data");
					org.json.JSONObject data = jsonArray.getJSONObject(0);
					// Written without an empty check, unlike the figures below, which keep their
					// old text when the field is empty.
					modelDesc = data.getString("c_mcodedesc");
					modelText.setText(modelDesc);
					String sinceOneYear_money = data.getString("sinceoneyear_yield");
					if (!Tool.isEmpty(sinceOneYear_money)) {
						// Tool.formatDecimal(2, ...) for the yearly yield and (4, ...) for the
						// unit value, so the two show different precision.
						sinceOneYearProfit.setText(Tool.formatDecimal(2,sinceOneYear_money));
					}
					fundNav = data.getString("fund_nav");
					if (!Tool.isEmpty(fundNav)) {
						newValue.setText(Tool.formatDecimal(4,fundNav));
					}
					String sum_money = data.getString("sinceestablish_yield");
					if (!Tool.isEmpty(sum_money)) {
						// Example: a sinceestablish_yield of "12.3" becomes the label text
						// followed by the two-decimal form and a percent sign.
						sumProfit.setText("累计收益率" +Tool.formatDecimal(2, sum_money) + "%");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
	}
	
	private void showExplain(String explain_key) {
		HashMap<String, String> header=new HashMap<String, String>();
		HashMap<String, String> postMap = new HashMap<String, String>();
		String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		postMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
		// explain_key selects the text; onClick passes year_yield_rate or total_profit.
		reqJson.put("explain_key", explain_key);
		OkHttpUtils.postJson(urlHead+"/ExplainController/selectExplain", header, postMap, reqJson.toJSONString(), new BaseJsonFromServerReqCallback() {

			@Override
			public void onHttpFailure(String errorCode){
			}
			
			@Override
			public void onHttpSuccess(String resposeMsg){
				try {
					org.json.JSONObject json = new org.json.JSONObject(resposeMsg);
					int status = json.getInt("status");
					// Read before the status check, so a reply without "data" throws and no dialog
					// appears.
					String data = json.getString("data");
					// Any status other than 1 shows nothing.
					if (status== 1) {
						showExplainDialog("说明", data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
	}
	

	private void loadFundOrder() {
		HashMap<String, String> header=new HashMap<String, String>();
		HashMap<String, String> postMap = new HashMap<String, String>();
		String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		postMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
		// The body carries the raw phone number, while the form field carries the encoded one.
		reqJson.put("mobile_tel", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
		reqJson.put("c_fundcode", fund_code);
		OkHttpUtils.postJson(urlHead+"/FundOrderController/selectFundOrder", header, postMap, reqJson.toJSONString(), new BaseJsonFromServerReqCallback() {

			@Override
			public void onHttpFailure(String errorCode){
			}
			
			@Override
			public void onHttpSuccess(String resposeMsg){
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(resposeMsg);
					// "data" holds the array as a string, so it is read as text and parsed a
					// second time.
					String data = jsonObject.getString("data");
					org.json.JSONArray jsonArray = new org.json.JSONArray(data);
					// With at least one order, the prepare button is replaced by the update and
					// cancel actions, and the first order's details are kept for the update
					// screen. An empty list shows the prepare button and hides those actions.
					if (jsonArray.length() != 0) {
						prepareOrderButton.setVisibility(View.GONE);
						updateCancelLayout.setVisibility(View.VISIBLE);
						// Only the first order is used; its fields feed the update screen started
						// from tv_update_order.
						org.json.JSONObject order = jsonArray.getJSONObject(0);
						custname = order.getString("custname");
						order_money = order.getString("order_money");
						orderProductName = order.getString("product_name");
						orderFundCode = order.getString("fund_code");
					} else {
						prepareOrderButton.setVisibility(View.VISIBLE);
						updateCancelLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
	}
	
	/**
	 * 从number开始查找第一个有数值的净值项的角标，找不到时返回-1
	 */
	public int findValidIndex(ArrayList<HistoryNetValueItem> values,int number){
		// Scans forward from number and returns the first index whose chosen column passes
		// Tool.isNumeric; a start at or past the end returns -1 at once. Example: unit values "0",
		// "", "1.02" with number 1 returns 2.
		for (int i = number; i < values.size(); i++) {
			HistoryNetValueItem indexVO = values.get(i);
			String unitValField =indexVO.getUnitValue();
			// The column follows showSumValue, just as in setChartData, so the match agrees with
			// the line being drawn.
			if (showSumValue) {
				unitValField = indexVO.getNetValue();
			}
			if(Tool.isNumeric(unitValField)){
				return i;
			}
		}
		return -1;
	}
	
	/*
	 * 第一个非零净值与第一个非零涨幅之比，用于缩放涨幅曲线；任一为零时返回1
	 */
	public double computeScale(ArrayList<HistoryNetValueItem> values){
		double unitValField = 0;
		double growthField = 0;
		for (int i = 0; i < values.size(); i++) {//遍历该表所有的历史净值的数据
			HistoryNetValueItem indexVO = values.get(i);//历史净值对象
			String unitField = indexVO.getUnitValue();//历史净值
			if (showSumValue) {
				unitField = indexVO.getNetValue();//历史累计
			}
			// A slot is filled only while it is still zero, so a leading numeric zero is passed
			// over and the next value takes its place.
			if(Tool.isNumeric(unitField)&&Tool.isZero(unitValField)){
				unitValField = Double.parseDouble(unitField);
			}
			if(Tool.isNumeric(indexVO.getGrowth())&&Tool.isZero(growthField)){
				growthField = Double.parseDouble(indexVO.getGrowth());
			}
		}
		// Example: first non-zero unit value 1.05 and first non-zero growth 0.5 give 2.1; if
		// either stays zero the ratio is 1 and growth is drawn unscaled.
		double temp = 1;
		
		if (!Tool.isZero(unitValField)&&!Tool.isZero(growthField)) {
			temp = unitValField/growthField;
		}
		
		return temp;
	}
	List<String> dateList=new ArrayList<String>();//X轴数组
	ArrayList<Entry> growthEntries = new ArrayList<Entry>();
	ArrayList<Entry> unitValEntries = new ArrayList<Entry>();
	
	/**
	 * Rebuilds both lines from values. growthSet is the scaled growth line in lineColors[0]; unitValueSet is
	 * the unit value, or the net value when showSumValue is true, in lineColors[1]. The entry and
	 * date lists are fields cleared on each call, because the x-axis formatter reads dateList when
	 * it draws and must see the list for the data now shown. An empty list yields a chart with no
	 * points.
	 */
	final void setChartData(ArrayList<HistoryNetValueItem> values) {
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		growthEntries.clear();
		unitValEntries.clear();
		
		int size = values.size();
		
		dateList.clear();//X轴数组清空
		for (int i = 0; i < size; i++) {
			
			HistoryNetValueItem indexVO = values.get(i);
			String unitValField = indexVO.getUnitValue();
			if (showSumValue) {
				unitValField = indexVO.getNetValue();
			}
			Entry eUnitValue=null;
			Entry eGrowth=null;
			// A non-numeric value gets the fixed y of -999999, while its growth point is still
			// scaled when the growth is numeric.
			if(!Tool.isNumeric(unitValField)){//趋势的数值
				eUnitValue = new Entry(i, -999999f * 1);//Entry 用x轴和y轴数据填充的点
				// computeScale scans the whole list and returns the same ratio for every point,
				// since the list does not change during the loop.
				double temp=computeScale(values);
				if (indexVO.getGrowth()!=null&&Tool.isNumeric(indexVO.getGrowth())) {
					eGrowth = new Entry(i,(float) (temp * Double.parseDouble(indexVO.getGrowth()) * 1));
				}else {
					eGrowth = new Entry(i,-999999f);
				}
				
			}else {
				
				double temp = Double.parseDouble(unitValField);//点对应Y轴净值的值
				// A zero value borrows the next numeric value after i. Example: unit values "0",
				// "1.02" give point 0 the y 1.02; with none found it gets -999999.
				if (Tool.isZero(temp)) {
					int num = findValidIndex(values, i + 1);
					double value = -999999f;
					if (num != -1) {
						HistoryNetValueItem  item = values.get(num);
						String	unitValue = item.getUnitValue();
						if (showSumValue) {
							unitValue = item.getNetValue();
						}
						
						value = Double.parseDouble(unitValue) ;//点对应Y轴净值
					}
					eUnitValue = new Entry(i, (float) (value * 1));
					double scale=computeScale(values);
					if (indexVO.getGrowth()!=null&&Tool.isNumeric(indexVO.getGrowth())) {
						eGrowth = new Entry(i,(float) (scale * Double.parseDouble(indexVO.getGrowth()) * 1));
					}else {
						eGrowth = new Entry(i,-999999f);
					}
					
				}else {
					// Normal case: y is the value itself and growth is multiplied by the scale.
					// Example: scale 2.1 and growth 0.5 give 1.05, so the growth line starts at
					// the value line's level.
					double scale=computeScale(values);
					eUnitValue = new Entry(i, (float) (temp * 1));
					
					if (indexVO.getGrowth()!=null&&Tool.isNumeric(indexVO.getGrowth())) {
						eGrowth = new Entry(i,(float) (Double.parseDouble(indexVO.getGrowth())*scale * 1));
					}else {
						eGrowth = new Entry(i,-999999f);
					}
				}
			}
			// Both lists get one entry per row, so point i on either line matches dateList index
			// i.
			growthEntries.add(eGrowth);
			unitValEntries.add(eUnitValue);
		
			// Hyphens become dots for the axis labels; getDate is called on every row, including
			// rows with non-numeric values.
			dateList.add(indexVO.getDate().replace("-", "."));
		}
		// Fills the header from historyItemsCopy's last row, looking the date up in dateList at
		// that same index. It waits until that list holds at least two rows, then never runs
		// again.
		if (firstLoad) {
			if (historyItemsCopy.size() > 1) {
				String date = dateList.get(historyItemsCopy.size() -1);
				dataDate.setText(date);
				dataHushen.setText(historyItemsCopy.get(historyItemsCopy.size() -1).getGrowth());
				String unitVal = historyItemsCopy.get(historyItemsCopy.size() -1).getUnitValue();
				dataFund.setText(Tool.formatDecimal(4,unitVal));
				firstLoad = false;
			}
		}
		// create a dataset and give it a type 创建一个数据集并给它一个类型
		LineDataSet growthSet = new LineDataSet(growthEntries, null);
		
		growthSet.setLineWidth(1f);
		growthSet.setCircleRadius(1.0f);
		growthSet.setDrawCircles(false);
		growthSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		growthSet.setColor(lineColors[0]);

		growthSet.setCircleColor(lineColors[0]);
		dataSets.add(growthSet); // add the datasets
		

		// create a dataset and give it a type
		LineDataSet unitValueSet = new LineDataSet(unitValEntries,null);
		
		unitValueSet.setLineWidth(1f);
		unitValueSet.setCircleRadius(1f);
		unitValueSet.setDrawCircles(false);
		unitValueSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		unitValueSet.setColor(lineColors[1]);

		unitValueSet.setCircleColor(lineColors[1]);
		dataSets.add(unitValueSet);

		//设置数据
		LineData data = new LineData(dataSets);
		data.setDrawValues(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGranularity(1f);
		// X values are the row indexes used for the entries, so the truncated float looks up its
		// date in dateList; an empty string is returned only after a NumberFormatException.
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				 try {

                     return dateList.get((int) value);

                 } catch (NumberFormatException e) {
                     e.printStackTrace();
                 }
				 
                 return "";
			}
		});
		
		// The axis ends at the last index, and five labels are forced at even spacing, so labels
		// can fall between points.
		xAxis.setAxisMaximum(data.getXMax());
		xAxis.setLabelCount(5, true);
		
		//设置Y轴的样式
		YAxis yAxis = chart.getAxisLeft();
		// Y labels pass through Tool.formatDecimal with 2 decimals, on the value's string form.
		yAxis.setValueFormatter(new IAxisValueFormatter() {
			
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				//设置了纵坐标的格式
				return Tool.formatDecimal(2,value+"");
			}
		});
		yAxis.setEnabled(true);
		// A new marker is built on every refresh; its selection callback shows top_data_layout,
		// like onValueSelected.
		MyMarkerView mv = new MyMarkerView(LicaiProductDetailActivity.this, R.layout.custom_marker_view);
		mv.setCallBack(new MyMarkerView.CallBack() {
			
			@Override
			public void onSelect(float index, String value) {
				findViewById(R.id.top_data_layout).setVisibility(View.VISIBLE);
			}
		});
		mv.setChartView(chart); // For bounds control
		chart.setMarker(mv); // Set the marker to the chart

		// set data
		chart.setData(data);
		chart.setDoubleTapToZoomEnabled(true);
		chart.setPinchZoom(true);
		
		chart.setExtraBottomOffset(10f);
		
		// Redraws with the new data; without it the old drawing stays until the next layout pass.
		chart.invalidate();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the fullscreen layout flags that onWellebexCreate set, each time the screen
		// returns to the front.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		detailScroll.setFocusable(true);
		// Runs on every resume, so coming back from the order or update screen refreshes which
		// order buttons show.
		loadFundOrder();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_prepare_order:
			// Starts the order screen in new-order mode with only the title and product name; the
			// update path also sends custname and order_money.
			Intent intent = new Intent(LicaiProductDetailActivity.this, LicaiProductOrderBuyActivity.class);
			intent.putExtra("title", "预约购买");
			intent.putExtra("product_name", product_name);
			startActivity(intent);
			break;
		case R.id.ll_risk_reback:
			// 风险动态回测
			startActivity(new Intent(LicaiProductDetailActivity.this, LicaiRiskDynamicRetreatActivity.class));
			break;
		case R.id.ll_luyan_info:
			startActivity(new Intent(LicaiProductDetailActivity.this, LicaiLuYanVideoInfoActivity.class));
			break;
		case R.id.ll_product_element:
			//基本要素
			startActivity(new Intent(LicaiProductDetailActivity.this, LicaiProductBasicElementActivity.class));
			break;
		case R.id.ll_rengou_info:
			//认购赎回
			startActivity(new Intent(LicaiProductDetailActivity.this, LicaiProductSubscribeInfoActivity.class));
			break;
		case R.id.ll_product_manager:
			Intent companyIntent = new Intent(this, LicaiFundCompanyInfoActivity.class);
			companyIntent.putExtra("c_managercode", c_managercode);
			startActivity(companyIntent);
			break;
		case R.id.ll_fund_manager:
			//基金经理
			startActivity(new Intent(LicaiProductDetailActivity.this, LicaiProductFundManagerInfoActivity.class));
			break;
			// showSumValue is set before the load, and the callback reads it when plotting, so net
			// values are drawn.
			case R.id.ll_sum_value:
				sumValue.setTextColor(getResources().getColor(R.color.bottom_press));
				valueFlag.setBackgroundColor(getResources().getColor(R.color.bottom_press));
				trendText.setTextColor(getResources().getColor(R.color.text_self_information));
				valueFlag.setVisibility(View.VISIBLE);
				trendFlag.setVisibility(View.INVISIBLE);
				showSumValue = true;
				loadSumValueData();
				selectedTab = 1;
				break;
			case R.id.ll_index_trend:
				trendText.setTextColor(getResources().getColor(R.color.bottom_press));
				trendFlag.setBackgroundColor(getResources().getColor(R.color.bottom_press));
				sumValue.setTextColor(getResources().getColor(R.color.text_self_information));
				trendFlag.setVisibility(View.VISIBLE);
				valueFlag.setVisibility(View.INVISIBLE);
				showSumValue = false;
				loadTrendData();
				selectedTab = 0;
				break;
			// Each range button highlights its own icon and text, greys the other three, sets
			// timeRange, and reloads only the selected tab's data.
			case R.id.ll_index_since:
				
				
				sinceIcon.setVisibility(View.VISIBLE);
				sinceText.setTextColor(getResources().getColor(R.color._FF6C54_));
				oneMonthIcon.setVisibility(View.INVISIBLE);
				oneMonthText.setTextColor(getResources().getColor(R.color._898989));
				threeMonthIcon.setVisibility(View.INVISIBLE);
				threeMonthText.setTextColor(getResources().getColor(R.color._898989));
				oneYearIcon.setVisibility(View.INVISIBLE);
				oneYearText.setTextColor(getResources().getColor(R.color._898989));
				timeRange = 0;
				if (selectedTab==0) {
					loadTrendData();
				}else if(selectedTab==1){
					loadSumValueData();
				}
				
				break;
			case R.id.ll_index_one_mon:

				sinceIcon.setVisibility(View.INVISIBLE);
				sinceText.setTextColor(getResources().getColor(R.color._898989));
				oneMonthIcon.setVisibility(View.VISIBLE);
				oneMonthText.setTextColor(getResources().getColor(R.color._FF6C54_));
				threeMonthIcon.setVisibility(View.INVISIBLE);
				threeMonthText.setTextColor(getResources().getColor(R.color._898989));
				oneYearIcon.setVisibility(View.INVISIBLE);
				oneYearText.setTextColor(getResources().getColor(R.color._898989));
				timeRange = 1;
				if (selectedTab==0) {
					loadTrendData();
				}else if(selectedTab==1){
					loadSumValueData();
				}
				break;
			case R.id.ll_index_three_mon:
				sinceIcon.setVisibility(View.INVISIBLE);
				sinceText.setTextColor(getResources().getColor(R.color._898989));
				oneMonthIcon.setVisibility(View.INVISIBLE);
				oneMonthText.setTextColor(getResources().getColor(R.color._898989));
				threeMonthIcon.setVisibility(View.VISIBLE);
				threeMonthText.setTextColor(getResources().getColor(R.color._FF6C54_));
				oneYearIcon.setVisibility(View.INVISIBLE);
				oneYearText.setTextColor(getResources().getColor(R.color._898989));
				timeRange = 2;
				if (selectedTab==0) {
					loadTrendData();
				}else if(selectedTab==1){
					loadSumValueData();
					}
				break;
			case R.id.ll_index_one_year:
				sinceIcon.setVisibility(View.INVISIBLE);
				sinceText.setTextColor(getResources().getColor(R.color._898989));
				oneMonthIcon.setVisibility(View.INVISIBLE);
				oneMonthText.setTextColor(getResources().getColor(R.color._898989));
				threeMonthIcon.setVisibility(View.INVISIBLE);
				threeMonthText.setTextColor(getResources().getColor(R.color._898989));
				oneYearIcon.setVisibility(View.VISIBLE);
				oneYearText.setTextColor(getResources().getColor(R.color._FF6C54_));
				timeRange = 3;
				if (selectedTab==0) {
					loadTrendData();
				}else if(selectedTab==1){
					loadSumValueData();
					}
				break;
			case R.id.image_tips:
				showExplain("year_yield_rate");
				break;
			case R.id.image_tips2:
				showExplain("total_profit");
				break;
			// Opens the full history screen with no extras, so it gets neither the fund code nor
			// the product name.
			case R.id.tv_all_value:
				startActivity(new Intent(this, LicaiHistoryValueActivity.class));
				break;
			case R.id.tv_update_order:
				// Carries the order details that loadFundOrder or handler message 1 stored; they
				// are null if no order has been loaded.
				Intent updateIntent = new Intent(this, LicaiProductOrderBuyActivity.class);
				updateIntent.putExtra("title", "修改预约购买");
				updateIntent.putExtra("custname", custname);
				updateIntent.putExtra("product_name", product_name);
				updateIntent.putExtra("order_money", order_money);
				startActivity(updateIntent);
				break;
			case R.id.tv_cancle_order:
				showCancelDialog(LicaiProductDetailActivity.this, "确认取消预约?");
				break;
			default:
				break;
		}
	}
	/** 说明弹框：标题与 CRM 返回的说明文字 */
	private void showExplainDialog(String title, String content) {
		new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(content)
				.setPositiveButton("确定", null).show();
	}

	private void showCancelDialog(Context context, String content) {
		
		// Uses the shared FutureTradeDialog instance; the confirm listener is set after show and
		// replaces any earlier one on that button.
		FutureTradeDialog.getInstance().showDialog(context, FutureTradeDialog.TYPE_PROMPT_WHITE, content);
		FutureTradeDialog.getInstance().show();
		FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder();
			}
		 });
	}
	
	final void cancelOrder(){
		HashMap<String, String> header=new HashMap<String, String>();
		HashMap<String, String> postMap = new HashMap<String, String>();
		String urlHead = WinnerApplication.getInstance().getParamConfig().getValue("yalc_crm_http_address");
		postMap.put("mobile_tel", Tool.encodeMobile(WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone()));
		com.alibaba.fastjson.JSONObject reqJson = new com.alibaba.fastjson.JSONObject();
		reqJson.put("mobile_tel", WinnerApplication.getInstance().getRuntimeConfig().getUserTelephone());
		reqJson.put("c_fundcode", fund_code);
		OkHttpUtils.postJson(urlHead+"/FundOrderController/cancelOrderFund", header, postMap, reqJson.toJSONString(), new BaseJsonFromServerReqCallback() {

			@Override
			public void onHttpFailure(String errorCode){
			}
			
			@Override
			public void onHttpSuccess(String resposeMsg){
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(resposeMsg);
					// The server's data text is shown as a toast whatever the status.
					String data = jsonObject.getString("data");
					// Shows the server's data text whatever the status.
					Toast.makeText(LicaiProductDetailActivity.this, data, Toast.LENGTH_SHORT).show();
					// On success, re-reading the order swaps the update and cancel actions back to
					// the prepare button once the list is empty.
					if (jsonObject.getInt("status") == 1) {
						loadFundOrder();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed to the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		// Selecting a point shows the header row, and clearing the selection hides it again as
		// INVISIBLE, so the layout keeps its space.
		findViewById(R.id.top_data_layout).setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected() {
		findViewById(R.id.top_data_layout).setVisibility(View.INVISIBLE);
	}


	/**
	 * Net-value history rows of selectTotalNetValue: d_date, f_unitnav (or f_netvalue), f_totalnav and
	 * f_growth, in the order received.
	 */
	static ArrayList<HistoryNetValueItem> parseHistory(org.json.JSONArray array) {
		ArrayList<HistoryNetValueItem> items = new ArrayList<HistoryNetValueItem>();
		for (int i = 0; i < array.length(); i++) {
			// optJSONObject gives null for non-object entries, and those are skipped.
			org.json.JSONObject row = array.optJSONObject(i);
			if (row == null) {
				continue;
			}
			// Missing fields become empty strings through optString; f_unitnav falls back to
			// f_netvalue only when f_unitnav is absent.
			items.add(new HistoryNetValueItem(row.optString("d_date"),
					row.optString("f_unitnav", row.optString("f_netvalue")),
					row.optString("f_totalnav"), row.optString("f_growth")));
		}
		return items;
	}
}
