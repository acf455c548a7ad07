/*
 * Builds a two-page asset panel: a pager that holds a total-assets page and a futures-assets page,
 * with a tab strip above it that switches pages. requestData sends three business packets and one
 * trade packet, all answered on the shared handler, which routes each reply by function id to the
 * two page views and to the linked UnifiedAccountView. The trade reply to 911 starts a follow-up
 * 301 request, and the 301 total is the last of the three inputs that
 * UnifiedAccountTotalAssetsView waits for. Selecting a page calls requestData again, so every page
 * change reloads the data.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.futures.FuturesBankTabView;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.NoScrollViewPager;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedAccountMiddleView extends LinearLayout {

    /**
     * Captured on each requestData call and reused when the 911 reply starts the 301 request, so
     * both requests carry the same account value.
     */
    String clientId = "";

    UnifiedAccountTotalAssetsView totalAssetsView;
    UnifiedAccountFutureAssetsView futureAssetsView;

    /**
     * Its height is 300dp on the first page and 350dp on the second, set through the shared
     * layoutParams.
     */
    NoScrollViewPager viewPager;
    FuturesBankTabView tabView;
    UnifiedAccountView unifiedAccountView;

    /**
     * The one params object held by the pager, edited in place by the tab listener before it is
     * reapplied.
     */
    LinearLayout.LayoutParams layoutParams;
    private ArrayList<String> titles;
    private ArrayList<View> views;

    private String operatorNo;
    private String operatorPassword;

    public UnifiedAccountMiddleView(Context context) {
        super(context);
        initViews();
    }

    public UnifiedAccountMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from both constructors: it inflates the layout, builds both pages and wires the tabs
     * and the pager, then reads the operator credentials that requestData puts in every business
     * packet.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.unified_view_pager, this);
        viewPager = (NoScrollViewPager) findViewById(R.id.future_trade_viewpager);
        tabView = (FuturesBankTabView) findViewById(R.id.future_trade_bottom_tab);

        layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = Tool.dpToPx(300f);
        viewPager.setLayoutParams(layoutParams);

        // The views list and the titles list must stay in the same order, because a tab index is
        // used directly as a pager item index: 0 is total assets, 1 is futures assets.
        views = new ArrayList<View>();
        titles = new ArrayList<String>();
        titles.add("总资产分析");
        titles.add("期货资产");
        tabView.setTitles(titles);
        // Selects tab 0 to match the pager, which starts on item 0.
        tabView.initTabs(0);

        totalAssetsView = new UnifiedAccountTotalAssetsView(getContext(), null);
        views.add(totalAssetsView);

        futureAssetsView = new UnifiedAccountFutureAssetsView(getContext(), null);
        views.add(futureAssetsView);

        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.setOnPageChangeListener(pageChangeListener);
        tabView.setTitleClickListener(new FuturesBankTabView.onTitleClickListener() {

            @Override
            public void onTitleClick(int position) {
                // Only position 0 gets the shorter height; any other position gets 350dp.
                if (position == 0) {
                    layoutParams.height = Tool.dpToPx(300f);
                } else {
                    layoutParams.height = Tool.dpToPx(350f);
                }
                viewPager.setLayoutParams(layoutParams);
                viewPager.setCurrentItem(position);

            }
        });

        // 获取操作员号和密码
        String pair = WinnerApplication.getInstance().getParamConfig().getValue("operator_no_password");

        // The config value must hold the operator number and the password separated by a comma,
        // for example "a,b"; a value without a comma leaves splits with one element and splits[1]
        // throws.
        String[] splits = pair.split(",");
        operatorNo = splits[0];
        operatorPassword = splits[1];

    }


    /**
     * Sends four requests without waiting between them. Replies come back on handler in no fixed
     * order, and the total-assets view computes nothing until its fund packet, summary packet and
     * fund amount have all arrived.
     */
    public void requestData() {
        // This packet and the next two carry the same operator, account, server and branch fields;
        // only the function id differs.
        TablePacket future_total_balance = new TablePacket(111, 28397);
        future_total_balance.putString("operator_no", operatorNo);// 操作员
        future_total_balance.putString("user_type", "1");// 用户类型
        future_total_balance.putString("op_password", operatorPassword);// 操作员密码
        future_total_balance.putString("audit_action", "0");// 审核动作

        future_total_balance.putString("fund_account", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("fund_account"));
        RequestAPI.fillCommonParams(future_total_balance);
        future_total_balance.putString("trade_server",
                WinnerApplication.getInstance().getParamConfig().getValue("trade_futures_default"));
        future_total_balance.putString("op_branch_no", "8888");
        future_total_balance.putString("branch_no", "8888");

        // The handler routes the 28397 reply but does nothing with its response.
        MacsNetManager.sendBizPacket(future_total_balance, handler);

        TablePacket future_money_account = new TablePacket(111, 28380);
        future_money_account.putString("operator_no", operatorNo);// 操作员
        future_money_account.putString("user_type", "1");// 用户类型
        future_money_account.putString("op_password", operatorPassword);// 操作员密码
        future_money_account.putString("audit_action", "0");// 审核动作

        future_money_account.putString("fund_account", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("fund_account"));
        RequestAPI.fillCommonParams(future_money_account);
        future_money_account.putString("trade_server",
                WinnerApplication.getInstance().getParamConfig().getValue("trade_futures_default"));
        future_money_account.putString("op_branch_no", "8888");
        future_money_account.putString("branch_no", "8888");

        MacsNetManager.sendBizPacket(future_money_account, handler);

        TablePacket future_summary_balance = new TablePacket(111, 28004);
        future_summary_balance.putString("operator_no", operatorNo);// 操作员
        future_summary_balance.putString("user_type", "1");// 用户类型
        future_summary_balance.putString("op_password", operatorPassword);// 操作员密码
        future_summary_balance.putString("audit_action", "0");// 审核动作

        future_summary_balance.putString("fund_account", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("fund_account"));
        RequestAPI.fillCommonParams(future_summary_balance);
        future_summary_balance.putString("trade_server",
                WinnerApplication.getInstance().getParamConfig().getValue("trade_futures_default"));
        future_summary_balance.putString("op_branch_no", "8888");
        future_summary_balance.putString("branch_no", "8888");

        MacsNetManager.sendBizPacket(future_summary_balance, handler);

        clientId = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id");
        // Function 911 is set both in the constructor and by setFunctionId; the handler matches
        // this id to start the 301 request.
        TablePacket packet = new TablePacket(125, 911);
        packet.setFunctionId(911);

        // Asks for page 1 with 22 rows; clientId is joined into the JSON text as it stands.
        String json = "{\"p_currpage\":\"1\",\"p_pagerow\":\"22\",\"p_accotype\":\"1\",\"p_acco\":" + clientId + "}";
        packet.putString("requestStr", json);
        MacsNetManager.sendTradePacket(packet, handler, false);

    }

    public void setUnifiedAccontView(UnifiedAccountView view) {
        unifiedAccountView = view;
    }


    /**
     * Handles every reply from requestData and from the chained 301 request, and runs the page and
     * header updates for each function id.
     */
    HsHandler handler = new HsHandler() {

        @Override
        public void hsHandleMessage(Message msg) {
            INetworkEvent event = (INetworkEvent) msg.obj;
            // A reply counts as good only when its error number is "0" and its return code is zero
            // or more; any other reply shows a toast and updates nothing.
            if (event.getErrorNo().equals("0") && event.getReturnCode() >= 0) {
                switch (event.getFunctionId()) {
                    case 28397:
                        event.getResponse();
                        break;
                    case 28380:// 账户余额
                        // The same account-balance packet goes to both pages, and it also sets the
                        // greeting and time lines on the linked account view, which must have been
                        // given through setUnifiedAccontView first.
                        TablePacket data = new TablePacket(event.getMessageBody());
                        futureAssetsView.setFutureAssetsData(data);
                        totalAssetsView.setzijinPacket(data);
                        unifiedAccountView.accountValueText.setText("您好!  " + WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_name"));
                        // The shown time is the device clock when the reply is handled, formatted
                        // like "yyyyMMdd HH:mm:ss" with a trailing space.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss ");
                        Date curDate = new Date(System.currentTimeMillis());
                        String str = formatter.format(curDate);
                        unifiedAccountView.lastLoginText.setText(str);
                        break;

                    case 28004:// 汇总
                        TablePacket packet = new TablePacket(event.getMessageBody());
                        // The whole summary goes to the total view, its cursor before the first
                        // row, so refresh adds the hold_margin of every option row.
                        totalAssetsView.sethuizongPacket(packet);
                        break;

                    case 911:

                        // A good 911 reply starts the 301 request, page 1 with 50 rows, on this
                        // same handler; then the 911 rows are sent to the profit trend.
                        TablePacket mTablePacket = new TablePacket(125, 301);

                        mTablePacket.setFunctionId(301);
                        String json = "{\"p_currpage\":\"1\",\"p_pagerow\":\"50\",\"p_accotype\":\"1\",\"p_acco\":"
                                + clientId + "}";
                        mTablePacket.putString("requestStr", json);
                        MacsNetManager.sendTradePacket(mTablePacket,
                                handler, false);
                        TablePacket ftTablePacket = new TablePacket(event.getMessageBody());
                        String responseJson = ftTablePacket
                                .getString("responseStr");
                        handleProfitResponse(responseJson);
                        Log.d("test----123", responseJson);
                        break;

                    case 301:

                        String response301 = new TablePacket(event.getMessageBody())
                                .getString("responseStr");
                        // Adds f_totalasset over every row of the 301 result. Rows before a JSON
                        // failure still count, and the sum is passed on even after a failure, so
                        // the total view always gets its fund-amount input.
                        float totalProfit = 0;
                        try {
                            JSONObject object = new JSONObject(response301);
                            JSONArray array = object.getJSONArray("p_result");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject innerObject = array
                                        .getJSONObject(i);
                                totalProfit = totalProfit + Tool.parseFloat(innerObject.getString("f_totalasset"), 0);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        totalAssetsView.setFundAmount(totalProfit);

                        break;

                    default:
                        break;
                }
            } else {
                Tool.showToast("数据获取失败");
                return;
            }

        }

        @Override
        protected void handleNetworkError(INetworkEvent networkEvent) {
            // A non-blank error text opens the tip dialog only when the dialog instance exists and
            // is not already showing. The early return skips errorResult, which runs after the
            // dialog is shown, when the text is blank, or when an exception is caught.
            try {
                String detail = networkEvent.getErrorInfo();
                if (detail.trim().length() != 0) {

                    if (FutureTradeDialog.getInstance() == null || FutureTradeDialog.getInstance().isShowing()) {
                        return;
                    }
                    FutureTradeDialog.getInstance()
                            .showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, detail);
                    FutureTradeDialog.getInstance().show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            errorResult();
        }

        @Override
        public void errorResult() {
        }

        ;
    };

    /**
     * Reset and refilled by each handleProfitResponse call; it is the sum of every plotted profit
     * value.
     */
    private double totalProfit = 0;

    /**
     * Turns the 911 response into parallel lists of profit values and labels for the futures page,
     * plus their sum. If parsing fails, the lists keep the rows read before the failure and are
     * still drawn.
     */
    final void handleProfitResponse(String responseJson) {
        final ArrayList<Float> profitVal = new ArrayList<Float>();
        final ArrayList<String> labels = new ArrayList<String>();
        totalProfit = 0;
        try {
            JSONObject object = new JSONObject(responseJson);
            JSONArray array = object.getJSONArray("p_result");

            final int length = array.length();
            totalProfit = 0;
            for (int i = 0; i < length; i++) {
                // Reads the array from its last element to its first, so with rows A, B, C the
                // chart gets C, B, A.
                JSONObject innerObject = array.getJSONObject(length - i - 1);
                String floatProfit = innerObject.getString("f_futuaddupprofit");
                float profitFloat = Tool.parseFloat(floatProfit, 0);
                String labelString = innerObject.getString("l_date");
                // The label keeps only the last four characters of l_date, so l_date must have at
                // least four characters.
                labelString = labelString.substring(labelString.length() - 4,
                        labelString.length());
                profitVal.add(profitFloat);

                totalProfit = totalProfit + profitFloat;
                labels.add(labelString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        futureAssetsView.updateProfitTrend(profitVal, labels, totalProfit);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            tabView.updateIndicator(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Every page selection, including a tab click, sends all four requests again.
            requestData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves the two prebuilt page views: each position adds or removes the same instance, so the
     * pages keep their state.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its view, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            (container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            (container).addView(views.get(position));
            return views.get(position);
        }

    }

    /**
     * Gives callers the futures-amount text view of the total-assets page.
     */
    public TextView getFutureAmountView() {
        return totalAssetsView.getfutureAmountTV();
    }
}
