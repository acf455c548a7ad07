/*
 * Shows a bound futures account: a profit curve, four fund figures that can be masked, and a list
 * of open positions with floating profit worked out from live prices. onWellebexCreate builds the
 * views and inflates a no-account prompt when MyUserInfoYA.bindAccount is null or has no bank
 * name. The first onResume with a bound account sends a profit request (911) and a positions query
 * (28004), and 500 ms later a funds query (28380). Every reply arrives on messageHandler, which
 * fills profits and dates for the chart, the fund fields through the static accountPacket, and
 * holdStocks. Positions then trigger a quote request whose reply fills latestPrices and rebinds
 * the list, while the "open_or_close" default preference decides whether fund figures show digits
 * or "****".
 */
package com.wellebex.winner.application.hsactivity.myinfo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.UserInfoView.MyUserInfoYA;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.friends.FriendListView;
import com.wellebex.winner.application.hsactivity.myinfo.view.MyMarkerView;
import com.wellebex.winner.model.BindAccountModel;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.NumberUtil;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activity is its own click listener, so the trade entry, the eye icon, the fund block and the
 * stub buttons all land in the one onClick switch, told apart by view id.
 */
public class MyFutureAccountActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * These two texts show the date and profit of the chart point picked through the marker
     * callback set up in onWellebexCreate.
     */
    TextView profitDateTv;
    TextView profitDataTv;
    CombinedChart lineChart;
    FriendListView holdListView;
    private ViewStub     noAccountStub;
    private Button         bindButton;
	private Button openButton;
	
    TextView totalMoneyTv;
    private LinearLayout totalMoneyLayout;
    TextView enableMoneyTv;
    TextView currentProfitTv;
    TextView riskLevelTv;
    /**
     * Rebuilt from scratch on each 911 reply and then handed to lineChart.
     */
    CombinedData combinedData;
    private TablePacket tablePacket;
    /**
     * X-axis labels kept in step with profits: buildLineData appends one date per chart entry in
     * the same loop, so index i of dates names the point at x = i + 0.5, and both the marker and
     * the axis formatter read it by that index.
     */
    List<String> dates = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title widgets are restyled only after super.onCreate has run, giving a red gradient
        // bar, a back icon and white title text.
        super.onCreate(savedInstanceState);
        titleWidget.setBackgroundResource(R.drawable.head_red_gradient);
        mytitlelayout.setBackgroundResource(R.drawable.head_red_gradient);
        homeBtn.setImageResource(R.drawable.licai_product_back);
        titleTv.setTextColor(Color.WHITE);
    }

    /**
     * Eye icon that toggles masking of the fund figures; its image follows the stored
     * "open_or_close" value.
     */
    private ImageView totalMoneyImage;
    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Views are looked up right after setContentView, since every later step (stub choice,
        // privacy and chart setup) touches them.
        setContentView(R.layout.myinfo_future_account_layout);
        totalMoneyImage = (ImageView) findViewById(R.id.myinfo_future_total_money_image);
        totalMoneyTv = (TextView) findViewById(R.id.myinfo_future_total_money_tv);
        totalMoneyLayout = (LinearLayout) findViewById(R.id.myinfo_future_total_money_layout);
        enableMoneyTv = (TextView) findViewById(R.id.myinfo_future_enable_money_tv);
        currentProfitTv = (TextView) findViewById(R.id.myinfo_future_current_profit_tv);
        riskLevelTv = (TextView) findViewById(R.id.myinfo_future_risk_level_tv);

        holdListView = (FriendListView) findViewById(R.id.myinf_future_hold_listview);

        // The no-account prompt lives in a ViewStub, so its children can only be found once the
        // stub is inflated; a stub can be inflated only once, and each branch below does so at
        // most once.
        noAccountStub = (ViewStub) findViewById(R.id.viewsub_no_future_account);
        
        totalProfitLayout = findViewById(R.id.ll_total_profit);
        
        findViewById(R.id.myinfo_future_trade).setOnClickListener(this);
        totalMoneyImage.setOnClickListener(this);
        totalMoneyLayout.setOnClickListener(this);

        // No bound account at all: the prompt is shown with both the bind and open buttons active.
        if(MyUserInfoYA.bindAccount == null) {
            noAccountStub.inflate();
            noAccountImage = (ImageView) findViewById(R.id.viewsub_imageview);
            noAccountTv = (TextView) findViewById(R.id.viewsub_text);
            bindButton = (Button) findViewById(R.id.viewsub_bind_btn);
            openButton = (Button) findViewById(R.id.viewsub_open_btn);
            bindButton.setOnClickListener(this);
            openButton.setOnClickListener(this);
        }else{
            // An account is bound but carries no bank name, which is treated as having no futures
            // account: the bind button is hidden, and the text ("you have not opened a futures
            // account") and image are switched to that case.
            if(MyUserInfoYA.bindAccount.getBankName() == null){
                noAccountStub.inflate();
                noAccountImage = (ImageView) findViewById(R.id.viewsub_imageview);
                noAccountTv = (TextView) findViewById(R.id.viewsub_text);
                bindButton = (Button) findViewById(R.id.viewsub_bind_btn);
                openButton = (Button) findViewById(R.id.viewsub_open_btn);
                bindButton.setVisibility(View.GONE);
                noAccountTv.setText("您尚未开通期货账户");
                noAccountImage.setImageResource(R.drawable.my_future_no_open);
                bindButton.setOnClickListener(this);
                openButton.setOnClickListener(this);
            }
        }

        // An empty value (never toggled) keeps the layout's default icon and unmasked figures;
        // "close" masks the four fund texts now, before any data has arrived, and the 28380 reply
        // checks the same flag again.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
        String openCloseString = sp.getString("open_or_close", "");
        if ("open".equals(openCloseString)) {
            totalMoneyImage.setImageResource(R.drawable.myinfo_eye_open);
        } else if ("close".equals(openCloseString)) {
            totalMoneyImage.setImageResource(R.drawable.myinfo_eye_close);
            applyPrivacy(openCloseString);
        }

        profitDateTv = (TextView) findViewById(R.id.profit_date);
        profitDataTv = (TextView) findViewById(R.id.profit_data);
        lineChart = (CombinedChart) findViewById(R.id.myinfo_future_linechart);
        // Hides the chart's corner description text.
        Description desc = lineChart.getDescription();
        desc.setEnabled(false);
        // draw background color
        lineChart.setBackgroundColor(Color.WHITE);

        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBarShadow(false);

        // With full-bar highlighting off, a highlight refers to a single entry rather than a whole
        // stacked bar.
        lineChart.setHighlightFullBarEnabled(false);

        // draw bars behind lines
        lineChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        Legend l = lineChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        // Only the left axis carries values, which matches the data set's LEFT axis dependency in
        // buildLineData.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);

        // The x axis starts at the top here; the 911 reply moves it to the bottom once data is
        // set.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setDrawGridLines(false);

        MyMarkerView mv = new MyMarkerView(this, R.layout.future_marker_view);
        // The marker callback turns a picked x value back into a row of dates and profits and
        // writes it into the two profit texts.
        mv.setCallBack(new MyMarkerView.CallBack() {

            @Override
            public void onSelect(float x, String label) {
            	// Entries sit at i + 0.5, so casting to int truncates back to i, and the modulo
            	// keeps the result inside dates; for example x = 3.5 gives index 3.
            	int index = (int) x % dates.size();
            	String date = dates.get(index);
                float f = profits.get(index).getProfit();
                // The stored date is formatted again and any dashes become dots before it is
                // shown.
                date = Tool.formatDate(date).replace("-", ".");
                profitDateTv.setText(date);
                // The profit value at the same index is shown with two decimals.
                profitDataTv.setText(Tool.formatDecimal(2, "" + f));
            }

        });
        mv.setVisibility(View.VISIBLE);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        // Text shown while the chart has no data ("no data yet").
        lineChart.setNoDataText("暂无数据");
    }

    /**
     * Builds one smoothed line from profits, placing point i at x = i + 0.5 so it sits midway
     * between integer ticks i and i + 1. For three profits the x values are 0.5, 1.5 and 2.5, and
     * the 911 handler then uses the largest, 2.5, as the axis maximum.
     */
    final LineData buildLineData() {
        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        int len = profits.size();
        for (int i = 0; i < len; ++i) {
            entries.add(new Entry(i + 0.5f, profits.get(i).getProfit()));
        	// The date is appended in the same iteration as its entry, so both lists grow in the
        	// same order.
        	dates.add(profits.get(i).getDate());
        }
        // A null label means the data set is drawn without a legend name.
        LineDataSet set = new LineDataSet(entries, null);
        set.setColor(Color.RED);
        set.setLineWidth(0.5f);
        set.setCircleRadius(0f);
        // Cubic Bezier mode smooths the line between points; circles and value labels are switched
        // off below, so only the curve and its fill are drawn.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawValues(false);
        set.setDrawCircleHole(false);
        set.setHighlightEnabled(false);
        set.setValueTextSize(9f);
        set.setDrawCircles(false);
        set.setCircleHoleRadius(1f);
        set.setFormSize(15f);
        set.setDrawFilled(true);
        set.setFillColor(0xFF6C54);
        // A fill alpha of 14 out of 255 keeps the area under the curve faint.
        set.setFillAlpha(14);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        return d;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests go out only while needRequest is still true, so later resumes of the same
        // activity keep the data already loaded instead of asking again.
        if(MyUserInfoYA.bindAccount != null){
            if(needRequest) {
                needRequest =false;
                // The funds query is posted 500 ms later on messageHandler, while the profit and
                // positions requests below are sent straight away.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryHoldings(MyUserInfoYA.bindAccount);
                    }
                }, 500);
                requestProfit(MyUserInfoYA.bindAccount);
                queryPositions(MyUserInfoYA.bindAccount);

                // Hiding a ViewStub that was never inflated does not inflate it, so this is
                // harmless in both cases.
                noAccountStub.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);
                holdListView.setVisibility(View.VISIBLE);
                findViewById(R.id.my_future_hold_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.my_future_hold_layout_view).setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.VISIBLE);
                holdListView.setVisibility(View.VISIBLE);
                // The total-profit block is shown only in this bound-account path; the other
                // branch hides it.
                totalProfitLayout.setVisibility(View.VISIBLE);
            }
        }else{
            // This branch uses bindButton and noAccountTv, which are only assigned in
            // onWellebexCreate when the stub was inflated there.
            if(Tool.isAccountBound()) {
                // Setting a ViewStub to VISIBLE inflates it if that has not happened yet. This
                // case shows the "not opened" text with the bind button hidden.
                noAccountStub.setVisibility(View.VISIBLE);
                bindButton.setVisibility(View.GONE);
                noAccountTv.setText("您尚未开通期货账户");
                lineChart.setVisibility(View.GONE);
                holdListView.setVisibility(View.GONE);
                findViewById(R.id.my_future_hold_layout).setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                holdListView.setVisibility(View.GONE);
            }else {
                // No binding of any kind: the prompt keeps its default text and both buttons.
                noAccountStub.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
                holdListView.setVisibility(View.GONE);
                findViewById(R.id.my_future_hold_layout).setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                holdListView.setVisibility(View.GONE);
            }
            totalProfitLayout.setVisibility(View.GONE);
        }
        
        // Focus is moved onto the total-money text each time the screen resumes.
        totalMoneyTv.requestFocus();
        totalMoneyTv.setFocusableInTouchMode(true);
    }

    @Override
    public boolean needCustomStarBar() {
        return true;
    }
    /**
     * Sends the profit-history request as a trade packet with function id 911, asking for page 1
     * with 22 rows; the reply is parsed in the 911 case of messageHandler. The bank name is
     * spliced into the JSON text without quotes, so the request string is valid JSON only when
     * that value is a bare number.
     */
    private void requestProfit(BindAccountModel bindAccountModel){
        TablePacket tablePacket = new TablePacket(125, 911);
        tablePacket.setFunctionId(911);
        tablePacket.putString("requestStr", "{\"p_currpage\":\"1\",\"p_pagerow\":\"22\",\"p_accotype\":\"1\",\"p_acco\":" + bindAccountModel.getBankName() + "}");
        MacsNetManager.sendTradePacket(tablePacket, messageHandler, false);
    }

    private void emptyHook() {
    		
    }
    private boolean firstLoad = true;
    /**
     * Cleared by the first onResume that has a bound account.
     */
    private boolean needRequest = true;;
    /**
     * Appends one Profit per element of "p_result", walking the array from its last element to its
     * first: for [A, B, C] the order added is C, B, A. A missing or non-numeric
     * "f_futuaddupprofit" counts as 0, and totalProfit holds the sum of the values read. A null
     * object or a missing array adds nothing, and any exception ends parsing silently, keeping the
     * entries already appended.
     */
    private void parseProfits(String json) {
        totalProfit = 0;
        try {
            JSONObject reader = JSON.parseObject(json);
            if(reader !=null) {
                JSONArray accStrings = reader.getJSONArray("p_result");
                if (accStrings != null) {
                    int len = accStrings.size();
                    Profit profit;
                    totalProfit = 0;
                    Float v = 0f;
                    for (int i = 0; i < len; ++i) {
                        profit = new Profit();
                        JSONObject detail = accStrings.getJSONObject(len - i - 1);
                        v = Tool.parseFloat(detail.getString("f_futuaddupprofit"), 0f);
                        // The date is formatted and stored with dots in place of dashes.
                        profit.setDate(Tool.formatDate(detail.getString("l_date")).replace("-", "."));
                        profit.setProfit(v);
                        totalProfit += v;
                        profits.add(profit);
                    }
    }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Math.random() is in [0, 1), so the result lies in [start, start + range); for example range
     * 10 and start 5 give a value from 5 up to, but not including, 15.
     */
    protected float randomInRange(float range, float start) {
        return (float) (Math.random() * range) + start;
    }

    private float totalProfit = 0f;
    /**
     * Chart rows in the order parseProfits appends them; buildLineData and the marker callback
     * index into this list.
     */
    ArrayList<Profit> profits = new ArrayList<Profit>();
    /**
     * Positions parsed from the 28004 reply; HoldAdapter reads this list directly for both its
     * count and its rows.
     */
    List<HoldStock> holdStocks = new ArrayList<HoldStock>();
    /**
     * Latest price keyed by upper-cased contract code. It is cleared and refilled on each 3001
     * quote message, and HoldAdapter looks codes up with the same upper-casing so the keys match.
     */
    ConcurrentHashMap<String, Double> latestPrices = new ConcurrentHashMap<String, Double>();
    /**
     * Quote request list built from positions, with each code upper-cased and paired with its
     * mapped market code.
     */
    ArrayList<Stock> stocks = new ArrayList<Stock>();


    /**
     * 查询账户资金
     */
    private void queryHoldings(BindAccountModel model) {
        // The "operator_no_password" config value is split on commas into an operator number and a
        // password; without a comma, vals[1] throws ArrayIndexOutOfBoundsException.
        String operatorNoPassword = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password");
        String[] vals = operatorNoPassword.split(",");
        String operatorNo = vals[0];
        String opPassword = vals[1];

        // Funds query with function id 28380 for the account's bank account number; its reply
        // fills the four fund texts in messageHandler.
        TablePacket tablePacket = new TablePacket(111, 28380);
        tablePacket.putString("operator_no", operatorNo);
        tablePacket.putString("user_type", "1");
        tablePacket.putString("op_password", opPassword);
        tablePacket.putString("op_station", WinnerApplication.getInstance().getRuntimeConfig().getOpStation());
        tablePacket.putString("fund_account", model.getBankAccount());
        RequestAPI.fillCommonParams(tablePacket);
        // The trade server and the branch numbers are put after the common parameters have been
        // filled in.
        tablePacket.putString("trade_server", "trade_futures_default");
        tablePacket.putString("op_branch_no", "8888");
        tablePacket.putString("branch_no", "8888");
        MacsNetManager.sendBizPacket(tablePacket, messageHandler);
    }

    /**
     * Positions query with function id 28004, using the same operator credentials as queryHoldings
     * and asking for request_num 999. Its reply is turned into HoldStock rows and a quote request
     * in messageHandler.
     */
    private void queryPositions(BindAccountModel model){
        String operatorNoPassword = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password");
        String[] vals = operatorNoPassword.split(",");
        String operatorNo = vals[0];
        String opPassword = vals[1];

        TablePacket tablePacket = new TablePacket(111, 28004);
        tablePacket.putString("operator_no", operatorNo);
        tablePacket.putString("user_type", "1");
        tablePacket.putString("op_password", opPassword);
        tablePacket.putString("audit_action", "0");
        tablePacket.putString("fund_account", model.getBankAccount());
        RequestAPI.fillCommonParams(tablePacket);
        tablePacket.putString("trade_server", "trade_futures_default");
        tablePacket.putString("op_branch_no", "8888");
        tablePacket.putString("branch_no", "8888");
        tablePacket.putString("request_num", "999");
        MacsNetManager.sendBizPacket(tablePacket, messageHandler);
        }

    /**
     * Created as a field on the main thread, so it runs there and may touch views directly.
     * Network replies arrive as INetworkEvent objects and are dispatched by function id, while
     * quote results arrive with what codes 3001 or 4001.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.obj != null && msg.obj instanceof INetworkEvent) {
                INetworkEvent event = (INetworkEvent) msg.obj;
                switch (event.getFunctionId()) {
                    case 911:
                        // Profit reply: the JSON in "responseStr" is parsed into profits, a new
                        // CombinedData is built from it, and the chart is configured and redrawn.
                        TablePacket tablePacket = new TablePacket(event.getMessageBody());
                        String json = tablePacket.getString("responseStr");
                        parseProfits(json);
                        combinedData = new CombinedData();
                        combinedData.setData(buildLineData());
                        lineChart.getRendererLeftYAxis();
                        XAxis xAxis = lineChart.getXAxis();
                        // The axis moves to the bottom, and granularity 1 keeps ticks on whole
                        // numbers so the formatter always receives integral values.
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setGranularity(1f);
                        xAxis.setValueFormatter(new IAxisValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, AxisBase axis) {
                            	// Axis values wrap around dates with the same truncation as the
                            	// marker, so any value maps to a stored date, or to an empty
                            	// label when there are none.
                            	if (dates.isEmpty()) {
                            		return "";
                            	}
                            	return dates.get((int) value%dates.size());
                            }
                        });
                        // The axis ends at the last entry's x value; with 22 rows the largest x is
                        // 21.5.
                        float max = combinedData.getXMax();
                        xAxis.setAxisMaximum(max);
                        lineChart.setData(combinedData);
                        lineChart.setPinchZoom(false);
                        lineChart.setDoubleTapToZoomEnabled(false);
                        // postInvalidate only schedules a redraw, so the new data appears on the
                        // next frame.
                        lineChart.postInvalidate();
                        break;
                    case 28380:
                        // The reply is kept in the static accountPacket so the eye toggle in
                        // onClick can show real figures again later without a new request.
                        accountPacket = new TablePacket(event.getMessageBody());
                        TablePacket tablePacket1 = accountPacket;
                        String errorStr = tablePacket1.getString("error_info");
                        // A non-empty error_info is shown as a toast, but the remaining fields are
                        // still read.
                        if(!Tool.isEmpty(errorStr)) {
                            Tool.showToast(errorStr);
                        }
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
                        String openCloseString = sp.getString("open_or_close", "");
                        // When masking is on, the figures stay as "****" and the fields in the
                        // reply are not read here.
                        if ("close".equals(openCloseString)) {
                            applyPrivacy(openCloseString);
                        }else {
                            // Each of the three money fields shows "--" when empty and otherwise
                            // two decimals; a non-empty value that is not a number makes
                            // Double.valueOf throw NumberFormatException. Going by the code,
                            // hold_income_float feeds totalMoneyTv, enable_balance feeds
                            // enableMoneyTv and total_balance feeds currentProfitTv.
                            String totalBlcanceStr = tablePacket1.getString("hold_income_float");
                            if (Tool.isEmpty(totalBlcanceStr)) {
                                totalBlcanceStr = "--";
                            } else {
                                totalBlcanceStr = Tool.formatDecimal(Double.valueOf(totalBlcanceStr), 2);
                            }
                            totalMoneyTv.setText(totalBlcanceStr);

                            String availAssetStr = tablePacket1.getString("enable_balance");
                            if (Tool.isEmpty(availAssetStr)) {
                                availAssetStr = "--";
                            } else {
                                availAssetStr = Tool.formatDecimal(Double.valueOf(availAssetStr), 2);
                            }
                            enableMoneyTv.setText(availAssetStr);


                            String profitAmountStr = tablePacket1.getString("total_balance");
                            if (Tool.isEmpty(profitAmountStr)) {
                                profitAmountStr = "--";
                            } else {
                                profitAmountStr = Tool.formatDecimal(Double.valueOf(profitAmountStr), 2);
                            }
                            currentProfitTv.setText(profitAmountStr);

                            String riskControlStr = tablePacket1.getString("client_risk_rate");
                            // The risk rate is scaled to two decimals and shown with a percent
                            // sign, for example a scaled "12.35" becomes "12.35%"; an empty result
                            // shows "--".
                            riskControlStr = (NumberUtil.toScaledString(riskControlStr, 2));
                            if (Tool.isEmpty(riskControlStr))
                                riskLevelTv.setText("--");
                            else
                                riskLevelTv.setText(riskControlStr + "%");
                        }
                        break;
                    case 28004:
                        // Positions reply: each row becomes a HoldStock appended to holdStocks,
                        // plus a Stock used for quotes.
                        tablePacket = new TablePacket(event.getMessageBody());
                        String futuCode;
                        String futuName;
                        String currentAmount;
                        String enableAmount;
                        String averageOpenPrice;
                        String amountPerHand;
                        while (tablePacket.moveToNext()) {
                            HoldStock stock = new HoldStock();
                            futuCode = tablePacket.getString("futu_code");
                            stock.setCode(futuCode);
                            futuName = tablePacket.getString("futu_name");
                            stock.setName(futuName);
                            String exchange = tablePacket.getString("futu_exch_type");
                            stock.setExchType(exchange);
                            amountPerHand = tablePacket.getString("amount_per_hand");
                            // A hand size that is not an integer is stored as 0, which makes that
                            // row's profit 0 in HoldAdapter.
                            if (Tool.isInteger(amountPerHand)) {
                                int apa = Integer.parseInt(amountPerHand);
                                stock.setAmountPerHand(apa);
                            } else {
                                stock.setAmountPerHand(0);
                            }
                            averageOpenPrice = tablePacket.getString("average_open_price");
                            // A non-numeric price or amount falls back to 0 rather than failing.
                            if (Tool.isNumeric(averageOpenPrice)) {
                                float aop = Float.parseFloat(averageOpenPrice);
                                stock.setAvgPrice(aop);
                            } else {
                                stock.setAvgPrice(0);
                            }
                            currentAmount = tablePacket.getString("current_amount");
                            if (Tool.isNumeric(currentAmount)) {
                                float cas = Float.parseFloat(currentAmount);
                                stock.setCurrentAmount(cas);
                            } else {
                                stock.setCurrentAmount(0);
                            }
                            enableAmount = tablePacket.getString("enable_amount");
                            if (Tool.isNumeric(enableAmount)) {
                                float eas = Float.parseFloat(enableAmount);
                                stock.setEnableAmount(eas);
                            } else {
                                stock.setEnableAmount(0);
                            }
                            // entrust_bs is kept as text; HoldAdapter treats "1" as long and "2"
                            // as short.
                            String bs = tablePacket.getString("entrust_bs");
                            stock.setBs(bs);
                            holdStocks.add(stock);
                            // map the futures exchange type to the market code used for quotes
                            String exchCode = "";
                            if ("F1".equals(exchange.toUpperCase())) {
                                exchCode = "XZCE";
                                if(stock.getCode().length() > 6){
                                    exchCode = "XZCE-O";
                                }
                            } else if ("F2".equals(exchange.toUpperCase())) {
                                exchCode = "XDCE";
                                if(stock.getCode().length() > 6){
                                    exchCode = "XDCE-O";
                                }
                            } else if ("F3".equals(exchange.toUpperCase())) {
                                exchCode = "XSGE";
                            } else if ("F4".equals(exchange.toUpperCase())) {
                                exchCode = "CCFX";
                            } else if ("F5".equals(exchange.toUpperCase())) {
                                exchCode = "XINE";
                            }
                            Stock stockTem = new Stock();
                            stockTem.setCodeAndType(futuCode.toUpperCase(), exchCode);
                            stocks.add(stockTem);
                        }
                        // Quotes are requested for every Stock gathered so far, passing this
                        // handler so the results come back here.
                        H5DataCenter.getInstance().requestRealtimeList(stocks, messageHandler, "");
                        break;
                    case 301:
                        // Logs the raw reply and sums "f_totalasset" across all rows, counting
                        // non-numeric values as 0; JSON errors are caught and printed.
                        tablePacket = new TablePacket(event.getMessageBody());
                        String result = tablePacket.getString("responseStr");
                        HsLog.error("json---" + result);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("p_result");
                            if (jsonArray != null && jsonArray.size() != 0) {
                                float totalAssetfloat = 0.0f;
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject detail = jsonArray.getJSONObject(i);
                                    totalAssetfloat += Tool.parseFloat(detail.getString("f_totalasset"), 0.0f);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } else if (msg.what == 3001 || msg.what == 4001) {
                // getSecondary is given an empty list and returns the Realtime entries that are
                // read in the 3001 branch.
                ArrayList secondaryStocks = new ArrayList<>();
                List<Realtime> realtimes = ((DataCenterMessage) msg.obj)
                        .getSecondary(secondaryStocks);
                if (msg.what == 4001) {

                } else if (msg.what == 3001) {
                    // The price map is rebuilt from scratch for each 3001 message, so a code
                    // missing from the latest batch loses its price.
                    latestPrices.clear();
                    int len = realtimes.size();
                    for (int i = 0; i < len; i++) {
                        Stock stock = realtimes.get(i).getStock();
                        latestPrices.put(stock.getCode().toUpperCase(), stock.getNewPrice());
                    }
                    // A fresh adapter is set only after prices exist, so rows appear together with
                    // their profit. The height helper is called after setAdapter so it measures
                    // the new rows.
                    holdAdapter = new HoldAdapter();
                    holdListView.setAdapter(holdAdapter);
                    Tool.setListViewHeightBasedOnChildren(holdListView);
                }
            }
        }

    };
    /**
     * This instance is not attached to the list; the list receives an adapter only when the first
     * 3001 quote message arrives.
     */
    HoldAdapter holdAdapter = new HoldAdapter();

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The same "close" value that applyPrivacy checks for.
        final String closeOpenImg = "close";
        switch (v.getId()) {
            case R.id.myinfo_future_trade:
                // Without a current trade session the user is forwarded to a login route, with
                // "trade" as the next target; with a session the app switches to the trade view
                // and this activity finishes.
                if (!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
                    intent.putExtra("next_activity_id", "trade");
                    ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-21-1", intent);
                } else {
                    ForwardUtils.toActivityById(MyFutureAccountActivity.this, "1-4");
                    UiManager.getInstance().changeView("trade", null);
                    finish();
                }
                break;
            case R.id.myinfo_future_total_money_image:
                // The eye cycles between two states: empty or "open" becomes "close" and masks the
                // figures, and "close" becomes "open" and shows them. On a fresh install the first
                // tap goes from empty to "close". commit() writes the preference synchronously
                // before the screen updates.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
                String openOrCloseString = sp.getString("open_or_close", "");
                if (Tool.isEmpty(openOrCloseString)) {
                    totalMoneyImage.setImageResource(R.drawable.myinfo_eye_close);
                    sp.edit().putString("open_or_close", closeOpenImg).commit();
                    applyPrivacy(closeOpenImg);
                } else if ("open".equals(openOrCloseString)) {
                    totalMoneyImage.setImageResource(R.drawable.myinfo_eye_close);
                    sp.edit().putString("open_or_close", closeOpenImg).commit();
                    applyPrivacy(closeOpenImg);
                } else if (closeOpenImg.equals(openOrCloseString)) {
                    totalMoneyImage.setImageResource(R.drawable.myinfo_eye_open);
                    sp.edit().putString("open_or_close", "open").commit();
                    // Unmasking redraws the figures from the last 28380 reply, with the same
                    // formatting as messageHandler; if no reply has arrived yet, every field shows
                    // "--".
                    if (accountPacket != null) {
                        TablePacket tablePacket1 = accountPacket;
                        String totalBlcanceStr = tablePacket1.getString("hold_income_float");
                        if (Tool.isEmpty(totalBlcanceStr)) {
                            totalBlcanceStr = "--";
                        } else {
                            totalBlcanceStr = Tool.formatDecimal(Double.valueOf(totalBlcanceStr), 2);
                        }
                        totalMoneyTv.setText(totalBlcanceStr);

                        String availAssetStr = tablePacket1.getString("enable_balance");
                        if (Tool.isEmpty(availAssetStr)) {
                            availAssetStr = "--";
                        } else {
                            availAssetStr = Tool.formatDecimal(Double.valueOf(availAssetStr), 2);
                        }
                        enableMoneyTv.setText(availAssetStr);


                        String profitAmountStr = tablePacket1.getString("total_balance");
                        if (Tool.isEmpty(profitAmountStr)) {
                            profitAmountStr = "--";
                        } else {
                            profitAmountStr = Tool.formatDecimal(Double.valueOf(profitAmountStr), 2);
                        }
                        currentProfitTv.setText(profitAmountStr);

                        String riskControlStr = tablePacket1.getString("client_risk_rate");
                        riskControlStr = (NumberUtil.toScaledString(riskControlStr, 2));
                        if (Tool.isEmpty(riskControlStr))
                            riskLevelTv.setText("--");
                        else
                            riskLevelTv.setText(riskControlStr + "%");
                    }else{
                        totalMoneyTv.setText("--");
                        enableMoneyTv.setText("--");
                        currentProfitTv.setText("--");
                        riskLevelTv.setText("--");
                    }
                }
                break;
            case R.id.myinfo_future_total_money_layout:
                // The balance detail screen opens only for a bound account; otherwise a toast says
                // a customer number must be bound before fund information can be shown.
                if(Tool.isAccountBound()){
                    intent.setClass(this, MyBalanceDetailActivity.class);
                    startActivity(intent);
                }else{
                    Tool.showToast("绑定客户号之后可展示资金信息");


                }
                break;
            case R.id.viewsub_bind_btn:
             // Stub buttons: bind forwards to the binding route and open forwards to the
             // account-opening route, both by id string.
             ForwardUtils.toActivityById(MyFutureAccountActivity.this, "1-50-1-1-1");
             	break;
                case R.id.viewsub_open_btn:
                    ForwardUtils.toActivityById(MyFutureAccountActivity.this, "2-16");
                    break;
            default:
                break;
        }
    }

    /**
     * Static and public, so it holds the last funds reply across instances of this activity, and
     * it is null until the first 28380 reply arrives.
     */
    public static TablePacket accountPacket;
	/**
	 * Shown only in the bound-account path of onResume.
	 */
	private View totalProfitLayout;
	private ImageView            noAccountImage;
	private TextView             noAccountTv;

    /**
     * Only "close" has any effect, replacing all four fund texts with "****"; any other value
     * leaves them as they are, so showing the numbers again is up to the caller.
     */
    private void applyPrivacy(String action) {
        final String closeOpenImg = "close";
        if (closeOpenImg.equals(action)) {
            totalMoneyTv.setText("****");
            enableMoneyTv.setText("****");
            currentProfitTv.setText("****");
            riskLevelTv.setText("****");
        }
    }

    /**
     * One open position from the 28004 reply. bs holds the direction code, amounts and the average
     * price are floats, and the hand size is stored as a float even though it is parsed as an int.
     */
    class HoldStock {
        private String code;
        private String name;
        private float enableAmount;
        private float currentAmount;
        private float amountPerHand;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExchType() {
            return exchType;
        }

        public void setExchType(String exchType) {
            this.exchType = exchType;
        }

        private String exchType;

        public float getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(float avgPrice) {
            this.avgPrice = avgPrice;
        }

        private float avgPrice;

        public String getBs() {
            return bs;
        }

        public void setBs(String bs) {
            this.bs = bs;
        }

        private String bs;

        public float getCurrentAmount() {
            return currentAmount;
        }

        public void setCurrentAmount(float currentAmount) {
            this.currentAmount = currentAmount;
        }

        public float getAmountPerHand() {
            return amountPerHand;
        }

        public void setAmountPerHand(float amountPerHand) {
            this.amountPerHand = amountPerHand;
        }

        public float getExtra() {
            return extra;
        }

        public void setExtra(float extra) {
            this.extra = extra;
        }

        private float extra;

        public String getExchCode() {
            return exchCode;
        }

        public void setExchCode(String exchCode) {
            this.exchCode = exchCode;
        }

        private String exchCode;

        public float getEnableAmount() {
            return enableAmount;
        }

        public void setEnableAmount(float enableAmount) {
            this.enableAmount = enableAmount;
        }
    }

    /**
     * One chart point: the dotted date label and the profit value read from the reply.
     */
    class Profit {
        private float profit;

        public float getProfit() {
            return profit;
        }

        public void setProfit(float profit) {
            this.profit = profit;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        private String date;
    }

    /**
     * View holder stored in each row's tag, so recycled rows skip the findViewById lookups.
     */
    static class ListItemView {
        public TextView codeTv;
        public TextView bsTv;
        public TextView enableTv;
        public TextView currentTv;
        public TextView avgPriceTv;
        public TextView profitTv;
    }

    /**
     * Adapter over holdStocks; getItem and getItemId return placeholders, so callers should read
     * rows straight from holdStocks.
     */
    class HoldAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return holdStocks.size();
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
            ListItemView itemView;
            // A null convertView means a new row is inflated and its holder attached; otherwise
            // the holder is taken from the tag.
            if (convertView == null) {
                itemView = new ListItemView();
                convertView = LayoutInflater.from(MyFutureAccountActivity.this).inflate(
                        R.layout.myinfo_future_hold_listview_item, null);
                itemView.codeTv = (TextView) convertView.findViewById(R.id.future_hold_code);
                itemView.bsTv = (TextView) convertView.findViewById(R.id.future_hold_bs);
                itemView.enableTv = (TextView) convertView.findViewById(R.id.future_hold_enable);
                itemView.currentTv = (TextView) convertView.findViewById(R.id.future_hold_current);
                itemView.avgPriceTv = (TextView) convertView
                        .findViewById(R.id.future_hold_av_price);
                itemView.profitTv = (TextView) convertView.findViewById(R.id.future_hold_profit);
                convertView.setTag(itemView);
            } else {
                itemView = (ListItemView) convertView.getTag();
            }
            HoldStock stock = holdStocks.get(position);
            itemView.codeTv.setText(stock.getCode());
            // Direction "1" shows "buy long" in red and "2" shows "sell short" in green.
            if ("1".equals(stock.getBs())) {
                itemView.bsTv.setText("买多");
                itemView.bsTv.setTextColor(0xffeb3349);
            } else if ("2".equals(stock.getBs())) {
                itemView.bsTv.setText("卖空");
                itemView.bsTv.setTextColor(0xff02ae65);
            }
            // The number of price decimals is chosen per contract code and used for the average
            // price.
            int digit = Tool.getPriceDecimals(stock.getCode());
            itemView.enableTv.setText(Tool.formatNumber(stock.getEnableAmount()));
            itemView.avgPriceTv.setText(Tool.formatDecimal(stock.getAvgPrice(), digit));
            itemView.currentTv.setText(Tool.formatNumber(stock.getCurrentAmount()));

            // Floating profit is shown only once a quote exists for the code. Long rows use (price
            // - avg) × hand size × current amount, and short rows use (avg - price) × hand size ×
            // current amount. For example, avg 3500, price 3520, hand size 10 and 2 lots give +400
            // long and -400 short.
            if (latestPrices.containsKey(stock.getCode().toUpperCase())) {
                double p = latestPrices.get(stock.getCode().toUpperCase());
                double ext = 0d;
                if ("1".equals(stock.getBs())) {
                    ext = (p - stock.getAvgPrice()) * stock.getAmountPerHand();
                    ext = ext * stock.getCurrentAmount();
                } else if ("2".equals(stock.getBs())) {
                    ext = (stock.getAvgPrice() - p) * stock.getAmountPerHand();
                    ext = ext * stock.getCurrentAmount();
                }
                // Profit is shown with no decimals; positive values turn red, negative values turn
                // green, and zero keeps the current color.
                itemView.profitTv.setText(Tool.formatDecimal(0, "" + ext));
                if (ext > 0) {
                    itemView.profitTv.setTextColor(0xffeb3349);
                } else if (ext < 0) {
                    itemView.profitTv.setTextColor(0xff02ae65);
                }
            }
            return convertView;
        }
    }
}
