/*
 * Shows the user's pending price warnings from a remote warning service. The user can select a row
 * to load its quote, edit a warning in a popup window, or delete it after a confirmation dialog.
 * Each list load and each delete first asks for an access token: fetchAccessToken posts a signed
 * form, and its callback runs loadWarningList (action 0) or deleteWarning (action 1). Both are
 * blocking HTTP posts that report back through resultHandler messages 1 and 2. warningList and
 * selectionList are parallel lists shared with YuJingAdacpter, selectedPosition indexes both, and
 * every handler and click must keep them in step.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.quote.base.items.FutureWarningWindow;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.model.RequestModel.CloudQuoteModel;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.receiver.YuJingEntiryCopy;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuJingManagerActivity extends AbstractActivity {

    /**
     * Set in onWellebexCreate from app configuration. historyUrl and deleteUrl are this value with
     * an endpoint name appended.
     */
    private String baseUrl = "";
    private String historyUrl;
    private String deleteUrl;

    private String tokenUrl;
    private String alertChannel;
    private String userId;
    /**
     * Replaced by each successful token reply and then read by loadWarningList or deleteWarning in
     * that same callback.
     */
    String accessToken;
    String tokenResponse;
    private String deleteResponse;
    private int pageLimit = 100;
    /**
     * Keeps the last body from a 200 reply. A non-200 reply leaves it unchanged, so message 1 then
     * carries the previous body or the initial empty string.
     */
    private String queryResponse = "";
    YuJingEntiryCopy warningResult;
    private List<CodeInfo> codeInfoList;
    private YuJingEntiryCopy.DataBean selectedBean;
    private PopupWindow popupWindow;
    private TextView firstTv;
    private TextView secondTv;
    private TextView thirdTv;

    /**
     * Starts as an empty Stock and gets a name and code on a row click. requestQuote replaces it
     * with the parsed quote, and realtimeHandler updates it. The edit window receives it.
     */
    Stock currentStock;

    ListView listView;
    List<YuJingEntiryCopy.DataBean> warningList = new ArrayList<>();
    List<Boolean> selectionList = new ArrayList<>();
    /**
     * -1 means no row is selected. A row click sets it, and a reload or a successful delete resets
     * it.
     */
    int selectedPosition = -1;
    YuJingAdacpter adapter;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()){
                case R.id.change:
                    // Takes the record from selectedPosition rather than from the button's tag, so
                    // it relies on an earlier row click having set selectedPosition.
                    FutureWarningWindow futureWarningWindow = new FutureWarningWindow(YuJingManagerActivity.this, currentStock, 1);
                    futureWarningWindow.setAlertId(warningList.get(selectedPosition).getYjId() + "");
                    futureWarningWindow.bindRecord(warningList.get(selectedPosition));
                    futureWarningWindow.toggleWindow();
                    break;
                case R.id.delete:
                    FutureTradeDialog.getInstance().showDialog(YuJingManagerActivity.this, FutureTradeDialog.TYPE_PROMPT, "是否需要删除此条预警？");
                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Runs on a new thread so the token request and the blocking delete
                            // that follows do not start on the main thread. v is the delete button
                            // captured by the outer onClick.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // the row's delete button carries the item position as its tag
                                    int i = (int) v.getTag();
                                    HsLog.error("test", "tag   i = " + v.getTag());
                                    fetchAccessToken(1, warningList.get(i));
                                }
                            }).start();
                            // Hides the prompt at once. The success dialog appears only when
                            // message 2 arrives, and nothing is shown if the delete does not
                            // succeed.
                            FutureTradeDialog.getInstance().hide();
                        }
                    });
                    FutureTradeDialog.getInstance().show();
                    break;
            }
        }
    };

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. For message 3001 it copies previous close, previous settlement and latest price
     * into currentStock only when the stock names match, so a reply for a stock the user has since
     * left is ignored.
     */
    Handler realtimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3001) {
                DataCenterMessage oApiData = (DataCenterMessage) msg.obj;
                Realtime oRealtime = oApiData.getSecondary(new Realtime());
                Stock stock = oRealtime.getStock();
                if (currentStock.getStockName().equals(stock.getStockName())) {
                    currentStock.setPrevClosePrice(oRealtime.getPrevClosePrice());
                    currentStock.setPrevSettlementPrice(oRealtime.getPrevSettlementPrice());
                    currentStock.setNewPrice(oRealtime.getNewPrice());
                    currentStock.setAnyPersent(null);
                }
            }
        }
    };

    private Handler resultHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String results = (String) msg.obj;
                    // A null body skips the reset and redisplays the current lists. A non-null
                    // body clears both lists and the selection before parsing. If it parses to
                    // null or has no data, the lists stay empty and the break skips rebuilding the
                    // adapter.
                    if (results != null) {
                        selectionList.clear();
                        selectedPosition = -1;
                        warningList.clear();
                        warningResult = JSON.parseObject(results, YuJingEntiryCopy.class);
                        if (warningResult == null || warningResult.getData() == null) {
                            break;
                        }
                        // Every loaded warning starts unselected, which keeps selectionList the
                        // same length as warningList.
                        for (int i = 0; warningResult.getData().size() > i; i++) {
                            YuJingEntiryCopy.DataBean bean = warningResult.getData().get(i);
                            warningList.add(bean);
                            selectionList.add(false);
                        }
                    }
                    showWarningList(warningList);
                    break;
                case 2:
                    FutureTradeDialog.getInstance().showDialog(YuJingManagerActivity.this, FutureTradeDialog.TYPE_TIP, "删除预警成功！");
                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FutureTradeDialog.getInstance().hide();
                        }
                    });
                    FutureTradeDialog.getInstance().show();
                    // Removes the entry at selectedPosition from both lists together. This relies
                    // on selectedPosition still pointing at the deleted row and not being -1,
                    // since remove(-1) throws.
                    warningList.remove(selectedPosition);
                    selectionList.remove(selectedPosition);
                    selectedPosition = -1;
                    // The adapter already holds this same list. notifyDataSetChanged re-binds
                    // every row, which also refreshes each button's position tag.
                    adapter.setData(warningList);
                    adapter.notifyDataSetChanged();
                    break;
                case 0:
                    showWarningList(warningList);
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance());
        int skin = preferences.getInt("SKIN_TYPE", 1);
        setContentView(R.layout.yujing_manager_day);

        tokenUrl = WinnerApplication.getInstance().getParamConfig().getValue("warning_token_url");
        HsLog.error("path_auto------>",tokenUrl);
        baseUrl = WinnerApplication.getInstance().getParamConfig().getValue("warning_base_url");
        historyUrl = baseUrl + "historyRemindInfo";
        alertChannel = WinnerApplication.getInstance().getParamConfig().getValue("cloud_channel");
        deleteUrl = baseUrl + "deleteRemindInfo";
        // userId is the stored registration id, or an empty string when none is saved. It is sent
        // in every request and is part of the signed token string.
        SharedPreferences appPrefs = getSharedPreferences("cn.jpush.android.REGISTRATION_ID", Context.MODE_PRIVATE);
        userId = appPrefs.getString("regId", "");
        HsLog.error("userId==****===>", userId);

        currentStock = new Stock();
        listView = (ListView) findViewById(R.id.yujing_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HsLog.error("test", "预警列表！！" + selectionList.get(position));
                // Clears the old selection when a different row is clicked, then toggles the
                // clicked row, so at most one flag is true. Example: with row 2 selected, clicking
                // row 5 sets flag 2 to false and flag 5 to true. Clicking row 5 again sets it back
                // to false, but selectedPosition stays 5.
                if (selectedPosition != position && selectedPosition !=-1){
                    selectionList.remove(selectedPosition);
                    selectionList.add(selectedPosition, false);
                }
                if (selectionList.get(position)){
                    selectionList.remove(position);
                    selectionList.add(position, false);
                }else {
                    selectionList.remove(position);
                    selectionList.add(position, true);
                }
                selectedPosition = position;
                HsLog.error("test", "预警列表！！" + selectionList.get(position));
                adapter.setSelections(selectionList);
                adapter.notifyDataSetChanged();
                listView.postInvalidate();
                // Name and code are set before requestQuote: its callback matches replies by code,
                // and realtimeHandler matches by name.
                currentStock.setStockName(warningList.get(position).getContractName());
                currentStock.setCodeAndType(warningList.get(position).getContractCode(), "");
                requestQuote(warningList.get(position).getContractCode());
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();
        addWarningBtn.setVisibility(View.VISIBLE);
        triggeredButton.setVisibility(View.VISIBLE);
        titleTv.setText("未触发预警列表");
        // Reloads the list on a background thread every time the screen resumes, including on
        // return from the add-warning and triggered-warnings screens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetchAccessToken(0, null);
            }
        }).start();
    }

    @Override
    protected void trigered() {
        startActivity(new Intent(YuJingManagerActivity.this, TriggeredWarningActivity.class));
    }

    @Override
    protected void addWarning() {
        startActivity(new Intent(this, AddMyStockYuJinActivity.class));
    }

    /**
     * synchronized covers only issuing the request. The reply arrives later in the callback,
     * outside the lock.
     */
    public synchronized void requestQuote(String code){
        new CloudQuoteModel().requestWizard(code, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HsLog.error(call.toString()+"--");
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    try {
                        String result = response.body().string();
                        HsLog.error("result---"+result);
                        JSONObject jsonObject = new JSONObject(result);
                        // The data field is read as a string and then parsed again as an array.
                        // The first entry whose code equals currentStock's code replaces
                        // currentStock and starts a realtime request delivered to realtimeHandler.
                        // A JSONException drops the reply, leaving currentStock as the row click
                        // set it.
                        String data = jsonObject.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i=0;i<jsonArray.length(); i++){
                            JSONObject j = (JSONObject) jsonArray.get(i);
                            Stock stock = Tool.parseStock(j);
                            if (currentStock.getmCodeInfoNew().getCode().equals(stock.getmCodeInfoNew().getCode())){
                                currentStock = stock;
                                H5DataCenter.getInstance().requestRealtime(currentStock, realtimeHandler, "");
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
     * Builds a new adapter over the passed list reference, so later edits to warningList reach it
     * directly. Selections are attached before the list view next lays out rows, which bindItem
     * needs.
     */
    private void showWarningList(List<YuJingEntiryCopy.DataBean> warningList){
        adapter = new YuJingAdacpter(WinnerApplication.getAppContext(), YuJingManagerActivity.this,warningList, buttonClickListener);
        listView.setAdapter(adapter);
        adapter.setSelections(selectionList);
        listView.postInvalidate();
        adapter.notifyDataSetChanged();
    }

    /**
     * retryCount is only ever incremented, so the three retries are shared by all token requests
     * of this activity instance and are not counted per call.
     */
    static int MAX_RETRY_COUNT=3;
    int retryCount = 0;

    // Requests an access token, then loads the list (action 0) or deletes the given warning (action 1).
    public  String fetchAccessToken(final int action, final YuJingEntiryCopy.DataBean bean) {
        // The MAC input joins userId, channel, the millisecond timestamp and the configured mackey
        // in this fixed order, and Tool.digest turns it into macCode. The mackey itself is not
        // among the posted fields.
        final String timesStamp = String.valueOf(new Date().getTime());
        String mackey = WinnerApplication.getInstance().getParamConfig().getValue("warning_mackey");
        String macString = "userId=" + userId + "&alertChannel=" + alertChannel +
        "&timestamp=" + timesStamp + "&mackey=" + mackey;
        final String macCode = Tool.digest(macString);
        // TreeMap keeps the form fields sorted by key: alertChannel, macCode, timestamp, userId.
        Map<String, String> fromParams = new TreeMap<>();
        fromParams.put("userId", userId);
        fromParams.put("alertChannel",alertChannel);
        fromParams.put("timestamp",timesStamp);
        fromParams.put("macCode", macCode);
        // A network failure is ignored: the list stays as it was, and a pending delete is dropped
        // without any message.
        OkHttpUtils.post(tokenUrl,fromParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()){

                    tokenResponse = response.body().string();
                    // A JSONException (an unparsable body, or no data or accessToken field) sends
                    // a new signed request with a fresh timestamp while retries remain. A
                    // non-successful HTTP status is not retried.
                    try {
                        if (tokenResponse != null) {
                            JSONObject jsonObject = new JSONObject(tokenResponse);
                            JSONObject dataJson = jsonObject.getJSONObject("data");
                            accessToken = dataJson.getString("accessToken");
                            // loadWarningList and deleteWarning make blocking HTTP calls on
                            // whatever thread delivers this callback.
                            if (action == 0) {
                                loadWarningList();
                            }else if(action == 1){
                                if (bean != null){
                                    deleteWarning(bean);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (retryCount < MAX_RETRY_COUNT){   //重试三次
                            retryCount++;
                            fetchAccessToken(action, bean);
                        }
                    }
                }
            }
        });


        // Always returns null. The token and the work that follows are delivered only through the
        // callback.
        return null;
    }

    /**
     * Posts the paging query with the current accessToken, so fetchAccessToken must have set it
     * first. yjStatus 1, start 0 and sort 1 are fixed, and limit is pageLimit as text, "100".
     */
    public String loadWarningList(){
        HttpPost httpPost = new HttpPost(historyUrl);
        HsLog.error("test", "发送请求！！！");
        List parameters = new ArrayList();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("yjStatus", "1"));
        parameters.add(new BasicNameValuePair("alertChannel", alertChannel));
        parameters.add(new BasicNameValuePair("start","0"));
        parameters.add(new BasicNameValuePair("sort", "1"));
        parameters.add(new BasicNameValuePair("limit", pageLimit + ""));
        parameters.add(new BasicNameValuePair("accessToken", accessToken));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200){
                HttpEntity httpEntity = httpResponse.getEntity();
                queryResponse = EntityUtils.toString(httpEntity);
            }
            // Message 1 is sent for any completed request, even a non-200 reply. It is not sent
            // when an exception is thrown, so the screen keeps its current list.
            Message message = new Message();
            message.obj = queryResponse;
            message.what = 1;
            resultHandler.sendMessage(message);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return queryResponse;
    }

    /**
     * A blocking call that must run off the main thread. Message 2 is sent only when the request
     * completes without an exception, returns status 200 and its body reports success.
     */
    public String deleteWarning(final YuJingEntiryCopy.DataBean bean){
        HttpPost httpPost = new HttpPost(deleteUrl);
        List parameters = new ArrayList();
        parameters.add(new BasicNameValuePair("userId", userId));
        parameters.add(new BasicNameValuePair("yjId",bean.getYjId() + ""));
        parameters.add(new BasicNameValuePair("alertChannel", alertChannel));
        parameters.add(new BasicNameValuePair("accessToken", accessToken));
        HsLog.info("userId的返回值是：",bean.getUserId());
        HsLog.info("yiId的返回值是：",bean.getYjId()+"");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200){
                HttpEntity entity = httpResponse.getEntity();
                deleteResponse = EntityUtils.toString(entity);
                // The delete reply is parsed with the same YuJingEntiryCopy class as the list, and
                // only its isSuccess flag is checked.
                YuJingEntiryCopy deleteResult = JSON.parseObject(deleteResponse, YuJingEntiryCopy.class);
                if (deleteResult != null && deleteResult.isSuccess()) {
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString("ssss",deleteResponse);
                    HsLog.error("test", "预警列表！！" + deleteResponse);
                    message.what = 2;
                    message.setData(bundle);
                    resultHandler.sendMessage(message);
                }
            }

            // Returns the reply body whenever the request completes, even without success. After a
            // non-200 status it returns the body of an earlier delete, or null. After an exception
            // it returns null.
            return deleteResponse;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
