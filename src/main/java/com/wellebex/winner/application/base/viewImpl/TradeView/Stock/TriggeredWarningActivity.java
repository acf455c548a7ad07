/*
 * Shows a list of triggered price-warning records for the device's user, fetched from a remote
 * service, and lets the user sort the list, expand a row, open quote screens, and delete one
 * record or all of them. Every server operation goes through fetchTokenThen. It first gets an
 * access token with a digest-signed request, then uses that response to run the list query, a
 * single delete or a delete-all, chosen by its action code. Network callbacks hand results to
 * resultHandler by message code, and resultHandler rebuilds the inner adapter from the shared
 * triggeredArray and selectedFlags. Tapping a row also resolves its contract into a quote object
 * through a name search followed by a realtime request.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.RequestModel.CloudQuoteModel;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen built on AbstractActivity, from which it uses the delete_all button and titleTv that
 * onResume configures.
 */
public class TriggeredWarningActivity extends AbstractActivity {

    /**
     * Found in onWellebexCreate. timeTv and stockTv also serve as sort headers, and their labels
     * show the active sort column and direction.
     */
    ListView listView;
    TextView timeTv;
    TextView stockTv;

    /**
     * The three endpoint URLs are built in onWellebexCreate by appending fixed path names to
     * baseUrl. baseUrl and tokenUrl come from the app's parameter config.
     */
    private String listUrl;

    private String deleteOneUrl;

    private String deleteAllUrl;

    private String baseUrl;

    private  String tokenUrl;

    /**
     * Sent as alertChannel in the token request and as yjChannel in the list and delete requests.
     */
    private String cloudChannel;

    //公共参数
    private String userId;

    /**
     * Sent as the list query's limit with start fixed at "0", so only the first 100 records are
     * ever requested.
     */
    private int pageLimit = 100;

    /**
     * Set in the token response callback. queryList, deleteRecord and deleteAllRecords run from
     * that same callback, so each request uses the token just fetched.
     */
    String accessToken;

    /**
     * Holds the latest raw body of the token, single-delete or delete-all response; each response
     * overwrites it.
     */
    String tokenResponse;

    String listResponse = "";

    /**
     * Records currently shown. It is replaced on a successful list load, rebuilt without one
     * element after a single delete, and emptied after delete-all. Adapter rows read their
     * contents from this field directly.
     */
    JSONArray triggeredArray;

    TriggeredAdacpter adapter;

    /**
     * Either 0 or 1: 0 goes with the ↓ label and 1 with ↑. It is sent together with sortField on
     * the next list query.
     */
    int sortDirection = 0;

    String sortField = "yj_trigger_date";

    /**
     * Per-header tap counters whose parity picks the direction. A header's counter resets to 0
     * when sorting switches to it from the other header, so the first tap after a switch gives
     * direction 0.
     */
    int timeClickCount = 0;

    int stockClickCount = 0;

    /**
     * True while sorting by trigger time, false while sorting by contract.
     */
    boolean isTimeSort = true;

    /**
     * One expanded/collapsed flag per row, indexed by list position. The same list object is
     * handed to the adapter through setSelectedFlags.
     */
    List<Boolean> selectedFlags = new ArrayList<>();

    /**
     * Position of the row last tapped, or -1 after a fresh list load.
     */
    int selectedPosition = -1;

    //点击事件相关
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // One listener serves the row buttons and both sort headers, and they are told apart
            // by view id.
            switch (v.getId()) {
                case R.id.btn_pankou:
                    // The three quote buttons open the detail screen for the stock field, which
                    // holds whatever the last row tap resolved, not necessarily the row whose
                    // button was pressed. curPosition values 1, 2 and 3 pick the tab.
                    if (stock != null) {
                        Intent intent = new Intent(TriggeredWarningActivity.this,
                                MyStockDetail53Activity.class);
                        intent.putExtra("stock_key", stock);
                        intent.putExtra("curPosition", 1);
                        TriggeredWarningActivity.this.startActivity(intent);
                    }
                    break;
                case R.id.btn_Fenshi:
                    if (stock != null) {
                        Intent intent = new Intent(TriggeredWarningActivity.this,
                                MyStockDetail53Activity.class);
                        intent.putExtra("stock_key", stock);
                        intent.putExtra("curPosition", 2);
                        TriggeredWarningActivity.this.startActivity(intent);
                    }
                    break;
                case R.id.btn_Kline:
                    if (stock != null) {
                        Intent intent = new Intent(TriggeredWarningActivity.this,
                                MyStockDetail53Activity.class);
                        intent.putExtra("stock_key", stock);
                        intent.putExtra("curPosition", 3);
                        TriggeredWarningActivity.this.startActivity(intent);
                    }
                    break;
                // v is the row's delete button. Its tag is the row position set in bindItem; it is
                // read back inside the worker thread and passed on as the record index.
                case R.id.btn_delete:
                    FutureTradeDialog.getInstance().showDialog(TriggeredWarningActivity.this, FutureTradeDialog.TYPE_PROMPT, "确认要删除此条预警日志吗？");
                    // The dialog is a shared instance, so its primary button listener is replaced
                    // on every delete tap before the dialog is shown.
                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            // The token fetch runs off the main thread. Action 1 with the row
                            // index leads to deleteRecord once the token arrives.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    int i = (int)v.getTag();
                                    HsLog.error("test", "tag   i = "+v.getTag());
                                    fetchTokenThen(1,i);
                                }
                            }).start();
                            FutureTradeDialog.getInstance().hide();
                        }
                    });
                    FutureTradeDialog.getInstance().show();

                    break;
                // Trace from the start state (time sort, count 0): the first tap makes the count
                // 1, giving direction 1 and ↑. A second tap makes it 2, giving direction 0 and ↓.
                // Tapping here after a contract sort resets the contract label and sets the count
                // to 0, giving ↓.
                case R.id.trig_time:
                    if (isTimeSort) {
                        timeClickCount ++;
                    }
                    else {
                        stockTv.setText("合约名称");
                        isTimeSort = true;
                        timeClickCount = 0;
                    }
                    sortField = "yj_trigger_date";
                    if (timeClickCount % 2 == 1) {
                        sortDirection = 1;
                        timeTv.setText("触发时间↑");
                    }
                    else {
                        timeTv.setText("触发时间↓");
                        sortDirection = 0;
                    }
                    // Reloads from the server with the new sort. The old rows stay on screen until
                    // resultHandler receives the new list.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            fetchTokenThen(0,-1);
                        }
                    }).start();
                    break;
                // Mirror of the time header. The first tap after time sorting resets the count to
                // 0 and gives direction 0 (↓); the next tap gives 1 (↑).
                case R.id.trig_stock:
                    if (isTimeSort) {
                        timeTv.setText("触发时间");
                        isTimeSort = false;
                        stockClickCount = 0;
                    }
                    else {
                        stockClickCount ++;
                    }
                    sortField = "contract_code";
                    if (stockClickCount % 2 == 1) {
                        sortDirection = 1;
                        stockTv.setText("合约名称↑");
                    }
                    else {
                        stockTv.setText("合约名称↓");
                        sortDirection = 0;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            fetchTokenThen(0,-1);
                        }
                    }).start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Quote object for the last tapped row. The quote buttons read it, and queryQuoteByName
     * replaces it when it finds a code match.
     */
    Stock stock;

    //获取服务器行情专用
    Handler realtimeHandler = new Handler() {
        // Receives realtime quote replies requested in queryQuoteByName; code 3001 carries a
        // DataCenterMessage.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3001:
                    DataCenterMessage dataMessage = (DataCenterMessage) msg.obj;
                    Realtime realtime = dataMessage.getSecondary(new Realtime());
                    Stock realtimeStock = realtime.getStock();
                    // Prices are copied only when the reply's stock name equals the current
                    // stock's name, so a reply for any other stock leaves the current one
                    // unchanged.
                    if (stock.getStockName().equals(realtimeStock.getStockName())) {
                        stock.setPrevClosePrice(realtime.getPrevClosePrice());
                        stock.setPrevSettlementPrice(realtime.getPrevSettlementPrice());
                        stock.setNewPrice(realtime.getNewPrice());
                        stock.setAnyPersent(null);
                    }
                    break;
            }
        }
    };

    private String unusedKey;

    //handler
    @SuppressWarnings("HandlerLeak")
    Handler resultHandler = new Handler() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created as a field of the activity, so these cases run on the thread that built it.
            // Codes: 1 is a raw list response, 2 is a server message to show, 3 means a delete
            // succeeded.
            switch (msg.what) {
                case 1:
                    String listResponse = (String) msg.obj;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(listResponse);
                        HsLog.info("sysp","success="+jsonObject.optString("success"));
                        HsLog.info("sysp","msg="+jsonObject.getString("msg"));
                        // Only a success field of exactly "true" replaces the list. Otherwise, or
                        // on a JSON error, the previous rows stay.
                        if("true".equals(jsonObject.optString("success"))){
                            triggeredArray = new JSONArray(jsonObject.getString("data"));
                            // Every row starts collapsed and the selection is cleared, so after
                            // each load the flag list has one entry per record.
                            selectedFlags.clear();
                            selectedPosition = -1;
                            for (int i = 0 ;i < triggeredArray.length() ;i++) {
                                selectedFlags.add(false);
                            }
                            // A new adapter is built for each load instead of updating the old
                            // adapter's data.
                            adapter = new TriggeredAdacpter(WinnerApplication.getAppContext(), TriggeredWarningActivity.this, triggeredArray,itemClickListener);
                            adapter.setSelectedFlags(selectedFlags);
                            adapter.setClickListener(itemClickListener);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // The text is the msg field of a failed delete response.
                case 2:
                    String text = (String)msg.obj;
                    FutureTradeDialog.getInstance().showDialog(TriggeredWarningActivity.this, FutureTradeDialog.TYPE_TIP, text);
                    FutureTradeDialog.getInstance().show();
                    break;
                // Rebuilds the adapter from triggeredArray, which the delete callback already
                // changed before posting code 3.
                case 3:
                    FutureTradeDialog.getInstance().showDialog(TriggeredWarningActivity.this, FutureTradeDialog.TYPE_TIP, "删除成功！");
                    FutureTradeDialog.getInstance().show();
                    adapter = new TriggeredAdacpter(WinnerApplication.getAppContext(), TriggeredWarningActivity.this, triggeredArray,itemClickListener);
                    adapter.setSelectedFlags(selectedFlags);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the layout, wires the sort headers, builds the service URLs from config, reads the
     * user id, starts the first list load and installs the row-tap handler.
     */
    @Override
    public void onWellebexCreate(Bundle bundle) {
        PreferenceManager.getDefaultSharedPreferences(
                WinnerApplication.getInstance()).getInt("SKIN_TYPE", 1);
        setContentView(R.layout.triggered_layout_day);

        listView = (ListView)this.findViewById(R.id.triggered_list);
        timeTv = (TextView)this.findViewById(R.id.trig_time);
        stockTv = (TextView)this.findViewById(R.id.trig_stock);
        timeTv.setOnClickListener(itemClickListener);
        stockTv.setOnClickListener(itemClickListener);
        tokenUrl = WinnerApplication.getInstance().getParamConfig().getValue("warning_token_url");
        baseUrl = WinnerApplication.getInstance().getParamConfig().getValue("warning_base_url");
        cloudChannel = WinnerApplication.getInstance().getParamConfig().getValue("cloud_channel");

        // Each path is appended directly to baseUrl with no separator added.
        deleteOneUrl = baseUrl + "pushInfoDelSingleRecord";
        listUrl = baseUrl + "pushInfoListQuery";
        deleteAllUrl = baseUrl + "pushInfoDelAllRecord";
        // The user id is the stored push registration id, or an empty string if none is stored. It
        // is posted, and included in the signed string, for the token request.
        userId = getSharedPreferences("cn.jpush.android.REGISTRATION_ID",Context.MODE_PRIVATE).getString("regId","");
        // Starts empty; a row tap fills it in.
        stock = new Stock();
        HsLog.error("userId==****===>",userId);
        // Initial load: a token fetch with action 0 leads to queryList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchTokenThen(0,-1);
            }
        }).start();



        //点击listView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HsLog.error("test","预警列表！！"+String.valueOf(selectedFlags.get(position)));
                // Accordion behavior: tapping a different row first collapses the previously
                // tapped one. Trace: tapping row 2 with none selected sets flags[2] true. Tapping
                // row 5 then sets flags[2] false and flags[5] true. Tapping row 5 again sets it
                // false, and selectedPosition stays 5.
                if (selectedPosition != position && selectedPosition != -1) {
                    //收起之前展开的条目
                    selectedFlags.remove(selectedPosition);
                    selectedFlags.add(selectedPosition,false);
                }
                //页面更新
                if (selectedFlags.get(position) == true) {
                    selectedFlags.remove(position);
                    selectedFlags.add(position,false);
                }
                else {
                    selectedFlags.remove(position);
                    selectedFlags.add(position,true);
                }

                selectedPosition = position;
                HsLog.error("test","预警列表！！"+String.valueOf(selectedFlags.get(position)));
                adapter.setSelectedFlags(selectedFlags);
                adapter.notifyDataSetChanged();

                //行情获取
                if (triggeredArray != null && triggeredArray.length() > position) {
                    try {
                        JSONObject pushInfo = (JSONObject)triggeredArray.get(position);
                        //模糊查询
                        String stockName = pushInfo.getString("contractName");
                        // The stock gets the record's contract name, code and market type.
                        // queryQuoteByName then searches by that name and keeps the result whose
                        // code equals this code.
                        stock.setStockName(stockName);
                        String stockCode = pushInfo.getString("contractCode");
                        stock.setCodeAndType(stockCode, pushInfo.getString("marketType"));
                        queryQuoteByName(stock.getStockName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * token获取
     */

    public String fetchTokenThen(int action, int i) {

        // The digest covers userId, channel, timestamp and the configured mackey. Only the
        // resulting macCode is posted, not mackey itself.
        long timestamp = new Date().getTime();
        String secStr = String.valueOf(timestamp);
        String mackey = WinnerApplication.getInstance().getParamConfig().getValue("warning_mackey");

        String unHashCode = "userId=" + userId + "&alertChannel=" + cloudChannel + "&timestamp=" +secStr + "&mackey=" + mackey;
        //以上是参与散列字符串

        final String macCode = Tool.digest(unHashCode);
        // TreeMap keeps the posted params in key order.
        Map<String, String> params = new TreeMap<>();
        //顺次传入参数：异步执行
        params.put("userId", userId);
        params.put("alertChannel", cloudChannel);
        params.put("timestamp", secStr);
        params.put("macCode", macCode);
        OkHttpUtils.post(tokenUrl, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful HTTP response continues; for anything else, and on network
                // failure, nothing further happens.
                if (response.isSuccessful()) {
                    //异步请求结果的取值
                    tokenResponse = response.body().string();
                    HsLog.error(tokenResponse);
                    try {
                        JSONObject jsonObject;
                        if (tokenResponse != null) {
                            // The token is read from data.accessToken. If that field is missing, a
                            // JSONException is thrown and no follow-up request is made.
                            jsonObject = new JSONObject(tokenResponse).getJSONObject("data");
                            accessToken = jsonObject.getString("accessToken");

                            // Dispatch: 0 reloads the list, 1 with a row index deletes that
                            // record, and every other combination, including action 2 or action 1
                            // with index -1, deletes all records.
                            if(action == 0){
                                queryList();
                            }else if(action == 1 && i != -1){
                                deleteRecord(i);
                            }else {
                                deleteAllRecords();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Always returns null; results reach the screen only through resultHandler.
        return null;
    }


    /**
     * Deletes the record at list position index using its yjTriggerId. If that field cannot be
     * read, an empty id is sent.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void deleteRecord(final int index) {
        //单条删除
        String id = "";
        try {
            id = triggeredArray.getJSONObject(index).getString("yjTriggerId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();

        params.put("userId", userId);
        params.put("yjTriggerId", id);
        params.put("accessToken", accessToken);
        params.put("yjChannel", cloudChannel);
        OkHttpUtils.post(deleteOneUrl, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                tokenResponse = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(tokenResponse);
                    if("true".equals(jsonObject.getString("success"))){
                        // On success, the local array drops the same position instead of
                        // reloading. This runs in the network callback, before code 3 asks the
                        // handler to rebuild the adapter.
                        triggeredArray = removeItem(triggeredArray,index);
                        // The flag at index is reset to collapsed by removing and reinserting it,
                        // so the flag list keeps its length.
                        selectedFlags.remove(index);
                        selectedFlags.add(index,false);
                        Message message =new Message();
                        message.what = 3;
                        resultHandler.sendEmptyMessage(3);

                    }else{
                        Message message =new Message();
                        message.obj = jsonObject.getString("msg");
                        message.what = 2;
                        resultHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes every record for this user and channel. On success, triggeredArray becomes an empty
     * array, so the rebuilt list shows no rows.
     */
    final void deleteAllRecords() {

        Map<String, String> params = new HashMap<>();

        params.put("userId", userId);
        params.put("accessToken",accessToken);
        params.put("yjChannel",cloudChannel);
        OkHttpUtils.post(deleteAllUrl, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                tokenResponse = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(tokenResponse);
                    if("true".equals(jsonObject.getString("success"))){
                        Message message =new Message();
                        triggeredArray = new JSONArray();
                        message.what = 3;
                        resultHandler.sendEmptyMessage(3);

                    }else{
                        Message message =new Message();
                        message.obj = jsonObject.getString("msg");
                        message.what = 2;
                        resultHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests the first pageLimit records, sorted by sortField and sortDirection. The body is
     * forwarded unchanged with code 1 whatever the HTTP status, and resultHandler decides by its
     * success field.
     */
    public void  queryList() {

        Map params = new HashMap();
        params.put("userId", userId);//参数
        params.put("accessToken",accessToken);
        params.put("yjChannel",cloudChannel);
        params.put("start", "0");
        params.put("sorkDirection", ""+sortDirection);
        params.put("sorkField",sortField);
        params.put("limit", ""+pageLimit);
        OkHttpUtils.post(listUrl, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                listResponse = response.body().string();
                Message message =new Message();
                message.obj = listResponse;
                message.what = 1;
                resultHandler.sendMessage(message);
            }
        });

    }

    /**
     * 界面顶部TEXTVIEW中的内容
     */
    @Override
    public void onResume() {
        // delete_all and titleTv come from the base class. The delete-all button is shown and
        // rebound on every resume.
        super.onResume();
        delete_all.setVisibility(View.VISIBLE);
        titleTv.setText("已触发历史记录");
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete-all is offered only when the current list has rows; a null or empty list
                // shows a tip instead.
                if (triggeredArray != null && triggeredArray.length() != 0 ) {
                    FutureTradeDialog.getInstance().showDialog(TriggeredWarningActivity.this, FutureTradeDialog.TYPE_PROMPT, "是否删除全部已触发预警日志？");
                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Action 2 routes to deleteAllRecords once the token arrives.
                                    fetchTokenThen(2,-1);
                                }
                            }).start();
                            FutureTradeDialog.getInstance().hide();
                        }
                    });
                    FutureTradeDialog.getInstance().show();

                }
                else {
                    FutureTradeDialog.getInstance().showDialog(TriggeredWarningActivity.this, FutureTradeDialog.TYPE_TIP, "已触发列表为空");
                    FutureTradeDialog.getInstance().show();
                }

            }
        });
    }


    /**
     * Copies every element except the one at index into a new array. Trace: length 3 with index 1
     * copies elements 0 and 2. An index equal to the length skips nothing, and an index outside 0
     * to length returns an empty array.
     */
    public JSONArray removeItem(JSONArray jsonArray, int index) {
        JSONArray afterRemove = new JSONArray();
        if (index >= 0 && index <= jsonArray.length()) {
            for (int i = 0; i < index; i++) {
                try {
                    afterRemove.put(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int i = index + 1; i < jsonArray.length(); i++) {
                try {
                    afterRemove.put(jsonArray.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return afterRemove;
    }
    /**
     * synchronized covers only issuing the request, not the later callback that replaces stock.
     */
    public synchronized void queryQuoteByName(String stockName) {

        new CloudQuoteModel().requestWizard(stockName, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HsLog.error(call.toString() + "--");
                e.printStackTrace();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        String result = response.body().string();
                        HsLog.error("result---"+result);
                        JSONObject stockListJson = new JSONObject(result);
                        // Results are matched by code against the stock filled from the tapped
                        // row. The first match replaces stock and triggers the realtime request
                        // that realtimeHandler applies. If nothing matches, or the JSON fails to
                        // parse, stock keeps the fields set from the row.
                        String stockListStr = stockListJson.getString("data");
                        JSONArray stockArray = new JSONArray(stockListStr);
                        for (int i = 0; i < stockArray.length(); i++) {
                            JSONObject stockObject = (JSONObject) stockArray.get(i);
                            Stock mStock = Tool.parseStock(stockObject);
                            if (stock.getmCodeInfoNew().getCode().equals(mStock.getmCodeInfoNew().getCode())) {
                                stock = mStock;
                                H5DataCenter.getInstance().requestRealtime(stock, realtimeHandler, "");
                                break;
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        });

    }


    /**
     * Adapter over a JSONArray of records. Its row count comes from its own data, but row contents
     * come from the outer triggeredArray, so both must hold the same records; each construction in
     * resultHandler passes triggeredArray.
     */
    public class TriggeredAdacpter extends ArrayAdapter<Object> {

        /**
         * Replaced by reference in setSelectedFlags. bindItem needs a flag for every position it
         * binds.
         */
        private List<Boolean> selectedFlags = new ArrayList<>();

        private JSONArray data;

        private Activity activity;

        private View.OnClickListener clickListener;

        /**
         * Holds one row's views for bindItem; getView makes a new holder on every call.
         */
        private class ViewHolder {

            TextView timeTv = null;
            TextView dateTv = null;
            TextView contractTv = null;
            TextView reasonTv = null;
            LinearLayout topLayout = null;
            LinearLayout detailLayout = null;
            TextView pankouBtn = null;
            TextView fenshiBtn = null;
            TextView klineBtn = null;
            TextView deleteBtn =null;

        }

        /**
         * Only the layout id is passed to ArrayAdapter, with no items; getCount is overridden to
         * use data instead.
         */
        public TriggeredAdacpter(@NonNull Context context, Activity activity, JSONArray data,View.OnClickListener clickListener) {
            super(context, R.layout.item_list_yujing);
            this.activity = activity;
            this.data = data;
            this.clickListener = clickListener;
            HsLog.error("test","预警列表管理！！！！111！！");
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every position and discards convertView. It then points the
            // four action buttons at the shared click listener before binding.
            ViewHolder holder = new ViewHolder();
            convertView = null;
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            PreferenceManager.getDefaultSharedPreferences(
                    WinnerApplication.getInstance()).getInt("SKIN_TYPE", 1);

            convertView = layoutInflater.inflate(R.layout.item_list_trigg_day,parent,false);

            holder.timeTv = (TextView)convertView.findViewById(R.id.trig_time);
            holder.dateTv = (TextView)convertView.findViewById(R.id.trig_date);
            holder.contractTv = (TextView)convertView.findViewById(R.id.trig_stock);
            holder.reasonTv = (TextView)convertView.findViewById(R.id.trig_reason);
            holder.topLayout = (LinearLayout) convertView.findViewById(R.id.top_layout);
            holder.detailLayout = (LinearLayout)convertView.findViewById(R.id.trig_gone);
            holder.pankouBtn = (TextView)convertView.findViewById(R.id.btn_pankou);
            holder.fenshiBtn = (TextView)convertView.findViewById(R.id.btn_Fenshi);
            holder.klineBtn = (TextView)convertView.findViewById(R.id.btn_Kline);
            holder.deleteBtn = (TextView)convertView.findViewById(R.id.btn_delete);
            holder.pankouBtn.setOnClickListener(clickListener);
            holder.fenshiBtn.setOnClickListener(clickListener);
            holder.klineBtn.setOnClickListener(clickListener);
            holder.deleteBtn.setOnClickListener(clickListener);
            convertView.setMinimumHeight(60);
            bindItem(holder,position);

            return convertView;
        }

        /**
         * Follows the length of data as passed to the constructor or to setData.
         */
        @Override
        public int getCount() {
            return data.length();
        }

        public void setSelectedFlags(List<Boolean> selectedFlags) {
            this.selectedFlags = selectedFlags;
        }

        public void setData(JSONArray data) {
            this.data = data;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Date and time of day are both formatted from yjTriggerDate read as epoch milliseconds,
         * in the device's default time zone. A non-numeric value throws NumberFormatException.
         */
        private void bindItem(ViewHolder holder, int position) {
            try {
                JSONObject pushInfo = (JSONObject) triggeredArray.get(position);
                String notifyTime = pushInfo.getString("yjTriggerDate");
                SimpleDateFormat   sdf   =   new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat   ssdf   =   new SimpleDateFormat("HH:mm:ss");
                String   date   =   sdf.format(Long.parseLong(notifyTime));
                String   times   =   ssdf.format(Long.parseLong(notifyTime));
                holder.dateTv.setText(date);
                holder.timeTv.setText(times);
                holder.contractTv.setText(pushInfo.getString("contractName"));
                holder.reasonTv.setText(pushInfo.getString("yjTriggerCause"));
                // Each action button carries its row position as a tag; the delete handler reads
                // it back as the record index.
                holder.pankouBtn.setTag(position);
                holder.fenshiBtn.setTag(position);
                holder.klineBtn.setTag(position);
                holder.deleteBtn.setTag(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An expanded row shows the detail buttons and marks its top part selected. A
            // collapsed row hides them with GONE, so they take no space.
            if (selectedFlags.get(position)) {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.topLayout.setSelected(true);
            }
            else {
                holder.topLayout.setSelected(false);
                holder.detailLayout.setVisibility(View.GONE);
            }
            HsLog.error("test","预警列表管理！！！！！222！");

        }

    }
}
