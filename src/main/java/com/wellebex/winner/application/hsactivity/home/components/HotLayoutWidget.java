/*
 * Shows a home-screen list of recommended products, filtered by the risk values "danger_zg" and
 * "danger_cf" in the runtime config. getView, onResume and reloadDangerData choose a product type
 * (11 or 10) from which of those values exist and from the login state, then call sendRequest.
 * sendRequest builds a TablePacket whose JSON "requestStr" carries the type and a comma-separated
 * risk list, with responseHandler as the callback. responseHandler parses the "p_result" array of
 * the reply; when both risk values exist it chains a second request before showing anything.
 * mergeAndShow turns the collected objects into entities for the shared adapter and sizes
 * contentLayout: it is collapsed to zero height when nothing is shown.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACaiFuQuanEntity;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YACfqZgAdapter;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.LicaiProductListView;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotLayoutWidget extends DataInterface implements AutoPushListener {
    /**
     * Function ids sent in each TablePacket and matched again in responseHandler's switch;
     * recommendListId is the one used for the visible list.
     */
    private final int netValueHistoryId = 601;
    private final int allProductsId = 602;
    private final int singleFundId = 603;
    private final int recommendListId = 409;
    private final int customerInfoId = 704;
    private final int userInfoId = 301;
    private ViewGroup rootView;
    private YACfqZgAdapter listAdapter;
    private LicaiProductListView listView;
    /**
     * True once a recommendation request has been made for a logged-in client; onResume compares
     * it with the login state to decide whether to request again.
     */
    private boolean refreshed = false;
    List<String> dateList;
    List<String> netValueList;
    JSONArray detailResult;
    private JSONArray cfResult;
    private JSONArray zgResult;
    private int state = 0;
    private String responseJson;
    private String cfRiskLevel;
    private String zgRiskLevel;
    /**
     * Either 11 or 10; it selects which config risk value sendRequest reads, and it is sent as
     * "p_pdttype".
     */
    int productType = 11;
    /**
     * The row's tag holds its position as a string, which indexes entities; the chosen fund's name
     * and code go to the detail page opened through the "1-15-10" route.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int positionInt = Integer.valueOf(v.getTag().toString());
            Intent intent = new Intent();
            intent.putExtra("title", entities.get(positionInt).getFundName());
            intent.putExtra("code", entities.get(positionInt).getFundCode());
            intent.putExtra("URL", "file:///android_asset/www/yacfq/cfqdetaill.html");
            ForwardUtils.toActivity(activity, "1-15-10", intent);
        }
    };
    LinearLayout contentLayout;
    /**
     * 风险控制产品列表
     */
    List<YACaiFuQuanEntity> entities;

    /**
     * Only stores the activity and handler through DataInterface; no views exist until getView
     * runs.
     */
    public HotLayoutWidget(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public void getView(ViewGroup viewGroup) {
        // Inflating with a non-null parent attaches the layout and returns the parent itself, so
        // rootView is viewGroup and the lookups below search the whole parent.
        skin = skinFactory.createSkin(2);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflater.inflate(
                R.layout.home_hotstocklayout, viewGroup);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.sv1);
        listView = (LicaiProductListView) rootView.findViewById(R.id.home_hot_listview);
        entities = new ArrayList<YACaiFuQuanEntity>();
        // The adapter keeps this same entities list, so later clear and add calls on entities only
        // need notifyDataSetChanged to show up.
        listAdapter = new YACfqZgAdapter(WinnerApplication.getAppContext(), entities, itemClickListener);
        listView.setAdapter(listAdapter);
        // Danger levels 0 and 1 map to type 11, and 2 to type 10. Level 3 (neither value set)
        // keeps the current type, and sendRequest then finds danger_zg null and sends nothing.
        if (isClientLoggedIn() && WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("isdanger") != null) {
            if (getDangerLevel() == 0) {
                productType = 11;
            } else if (getDangerLevel() == 1) {
                productType = 11;
            } else if (getDangerLevel() == 2) {
                productType = 10;
            }
            // Marking the request as done here stops onResume from sending the same request again
            // while the client stays logged in.
            refreshed = true;
            sendRequest(409);
        }
    }

    @Override
    public synchronized void receiveAuto(Realtime result) {
    }

    /**
     * Returns null, so the widget offers no stock codes for auto-push, and receiveAuto ignores any
     * pushes.
     */
    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        return null;
    }

    /**
     * Replies to this widget's requests arrive through responseHandler, not through this method.
     */
    @Override
    public void receiveData(INetworkEvent event) {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // These fields are read again by sendRequest; refreshing them on every resume keeps them
        // in step with the current config.
        zgRiskLevel = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg");
        cfRiskLevel = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf");

        // The list is hidden (zero height) when "isdanger" is missing, or when neither risk value
        // is set.
        if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("isdanger") == null) {
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Tool.dpToPx(0)));
            updateLayoutSize();
        } else if (zgRiskLevel == null && cfRiskLevel == null){
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Tool.dpToPx(0)));
            updateLayoutSize();
        } else {
            // Requests when the login state differs from refreshed. When logged in and nothing has
            // been requested yet, it requests once. When logged out, refreshed stays true, so the
            // test passes and the request is sent again on every resume.
            if (isClientLoggedIn() != refreshed) {
                refreshed = true;
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                if (getDangerLevel() == 0) {
                    productType = 11;
                    sendRequest(409);
               } else if (getDangerLevel() == 1) {
                    productType = 11;
                    sendRequest(409);
                } else if (getDangerLevel() == 2) {
                    productType = 10;
                    sendRequest(409);
                }
            }
            if (isClientLoggedIn() && isClientLoggedIn() != refreshed) {
                refreshed = true;
                if (getDangerLevel() == 0) {
                    productType = 11;
                    sendRequest(409);
               } else if (getDangerLevel() == 1) {
                    productType = 11;
                    sendRequest(409);
                } else if (getDangerLevel() == 2) {
                    productType = 10;
                    sendRequest(409);
                }
            }
        }

    }

    @Override
    public void onPause() {
    }

    /**
     * A Handler made with the no-argument constructor is bound to the looper of the thread that
     * builds the widget, so replies are handled on that thread. msg.obj is always expected to be
     * the INetworkEvent.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            INetworkEvent event = (INetworkEvent) msg.obj;
            // On a failed reply nothing is parsed; the list stays expanded only if it already
            // holds entities, otherwise it collapses.
            if (event.getReturnCode() != 0) {
                if (entities.size() > 0) {
                    contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                } else {
                    contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Tool.dpToPx(0)));// 无数据
                }
                return;
            }
            byte[] data = event.getMessageBody();
            // The body is decoded as a table; every branch below reads only the first column,
            // which holds a JSON string.
            TradeQuery pc = new TradeQuery(data);
            int[] ids = pc.getColumnIndexes();
            int funcno = event.getFunctionId();
            switch (funcno) {
                case netValueHistoryId:
                    if (dateList != null && netValueList != null) {
                        dateList = new ArrayList<String>();
                        netValueList = new ArrayList<String>();
                    }

                    if (ids.length > 0) {
                        responseJson = pc.getValue(ids[0]);
                        try {
                            // Each array element is re-parsed as an object; missing "d_date" or
                            // "f_netvalue" keys add empty strings, and a parse error stops the
                            // loop after the rows already added.
                            JSONArray jsonArray = new JSONArray(responseJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                dateList.add(jsonObject.optString("d_date"));
                                netValueList.add(jsonObject.optString("f_netvalue"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case allProductsId:
                    if (ids.length > 0) {
                        responseJson = pc.getValue(ids[0]);
                        try {
                            JSONObject jsonObject = new JSONObject(responseJson);
                            JSONArray array = jsonObject.getJSONArray("p_result");
                            // Kept in detailResult so a later recommendation reply can pass it to
                            // mergeAndShow; it is merged here as well once zgResult is present.
                            detailResult = array;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (zgResult != null)
                        try {
                            mergeAndShow(zgResult, detailResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    break;
                case singleFundId:
                    break;
                case recommendListId:
                    // When the reply has no columns the empty string fails to parse, and the catch
                    // sets zgResult to null, so nothing is shown for that reply.
                    if (ids.length > 0) {
                        responseJson = pc.getValue(ids[0]);
                    } else {
                        responseJson = "";
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        JSONArray array = jsonObject.getJSONArray("p_result");
                        zgResult = array;
                    } catch (JSONException e) {
                        zgResult = null;
                    }
                    // Level 0 needs two requests. The first reply (type 11) is parked in cfResult
                    // and a type-10 request is sent. The second reply arrives with productType 10
                    // and shows cfResult's items followed by zgResult's items. Either array may be
                    // replaced by an empty one when null.
                    if (getDangerLevel() == 0) {
                        if (productType == 10) {
                            try {
                                JSONArray mresult = new JSONArray();
                                if (cfResult == null)
                                    cfResult = new JSONArray("[]");
                                for (int i = 0; cfResult.length() > i; i++) {
                                    mresult.put(cfResult.getJSONObject(i));
                                }
                                if (zgResult == null)
                                    zgResult = new JSONArray("[]");
                                for (int i = 0; zgResult.length() > i; i++) {
                                    mresult.put(zgResult.getJSONObject(i));
                                }
                                mergeAndShow(mresult, detailResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf") != null) {
                            cfResult = zgResult;
                            productType = 10;
                            sendRequest(409);
                        }
                    } else if (getDangerLevel() == 1 || getDangerLevel() == 2) {
                        if (zgResult != null)
                            try {
                                mergeAndShow(zgResult, detailResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                    }
                    break;
                case userInfoId:
                    break;
                case customerInfoId:
                    // A customer-info reply is only used as a trigger for the user-info request;
                    // its body is not read.
                    sendRequest(userInfoId);
                    break;
                default:
                    break;
            }
        }
    };

    private void sendRequest(int id) {
        switch (id) {
            case recommendListId:
                String riskLevel = "";
                // Clearing before the request means each recommendation round rebuilds the list
                // from empty. When no risk value is found, the list is still cleared but no
                // request goes out.
                entities.clear();
                if (productType == 11) {
                    riskLevel = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg");
                } else if (productType == 10) {
                    riskLevel = WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf");
                }
                if (riskLevel != null) {
                    // Throws NumberFormatException if the config value is not an integer. Values
                    // outside the cases below are sent unchanged, for example "7" stays "7".
                    int type = Integer.valueOf(riskLevel);

                    // Maps the configured level to the product risk levels allowed. For type 11,
                    // "2" becomes "2,3,4,5". For type 10, "3" becomes "5,4,3".
                    if (productType == 11) {
                        switch (type) {
                            case 1:
                                riskLevel = "5";
                                break;
                            case 2:
                                riskLevel = "2,3,4,5";
                                break;
                            case 3:
                                riskLevel = "1,2,3,4,5";
                                break;
                        }
                    } else if (productType == 10) {
                        switch (type) {
                            case 1:
                                riskLevel = "5";
                                break;
                            case 2:
                                riskLevel = "5,4";
                                break;
                            case 3:
                                riskLevel = "5,4,3";
                                break;
                            case 4:
                                riskLevel = "5,4,3,2";
                                break;
                            case 5:
                                riskLevel = "5,4,3,2,1";
                                break;
                        }
                    }

                    TablePacket recommendListPacket = new TablePacket(125, recommendListId);
                    recommendListPacket.setFunctionId(recommendListId);
                    // Each branch sends the same request: recommended, shown items, page 1 with 20
                    // rows, audit flags 2 to 5, plus this product type and risk list.
                    if (zgRiskLevel != null && cfRiskLevel != null) {
                        recommendListPacket.setParam("requestStr",
                                "{\"p_isrecommend\":\"1\",\"p_currpage\":\"1\",\"p_pagerow\":\"20\",\"p_ifshow\":\"1\",\"p_auditflag\":\"2,3,4,5\",\"p_pdttype\":\""
                                        + productType + "\",\"p_fundrisklevel\":\""
                                        + riskLevel + "\"}");
                    } else if (zgRiskLevel != null) {
                        recommendListPacket.setParam("requestStr",
                                "{\"p_isrecommend\":\"1\",\"p_currpage\":\"1\",\"p_pagerow\":\"20\",\"p_ifshow\":\"1\",\"p_auditflag\":\"2,3,4,5\",\"p_pdttype\":\""
                                        + productType + "\",\"p_fundrisklevel\":\""
                                        + riskLevel + "\"}");
                    } else {
                        recommendListPacket.setParam("requestStr",
                                "{\"p_isrecommend\":\"1\",\"p_currpage\":\"1\",\"p_pagerow\":\"20\",\"p_ifshow\":\"1\",\"p_auditflag\":\"2,3,4,5\",\"p_pdttype\":\""
                                        + productType + "\",\"p_fundrisklevel\":\""
                                        + riskLevel + "\"}");
                    }
                    MacsNetManager.sendTradePacket(recommendListPacket, responseHandler, false);
                }
                break;
            case customerInfoId:
                TablePacket customerInfoPacket = new TablePacket(125, customerInfoId);
                customerInfoPacket.setFunctionId(customerInfoId);
                customerInfoPacket.setParam("requestStr",
                        "{\"p_custname\":\""
                                + "000000100001" + "\"}");
                MacsNetManager.sendTradePacket(customerInfoPacket, responseHandler, false);
                break;
            case userInfoId:
                TablePacket userInfoPacket = new TablePacket(125, userInfoId);
                userInfoPacket.setFunctionId(userInfoId);
                userInfoPacket.setParam("requestStr",
                        "{\"p_currpage\":\"1\",\"p_pagerow\":\"1\"}");
                MacsNetManager.sendTradePacket(userInfoPacket, responseHandler, false);
                break;
            // Sent with no "requestStr" parameter.
            case netValueHistoryId:
                TablePacket netValueHistoryPacket = new TablePacket(125, netValueHistoryId);
                netValueHistoryPacket.setFunctionId(netValueHistoryId);

                MacsNetManager.sendTradePacket(netValueHistoryPacket, responseHandler, false);
                break;
            // Asks for every product on one page of up to 10000 rows.
            case allProductsId:
                TablePacket allProductsPacket = new TablePacket(125, allProductsId);
                allProductsPacket.setFunctionId(allProductsId);

                allProductsPacket.setParam("requestStr",
                        "{\"p_currpage\":\"1\",\"p_pagerow\":\"10000\"}");
                MacsNetManager.sendTradePacket(allProductsPacket, responseHandler, false);
                break;
            case singleFundId:
                TablePacket singleFundPacket = new TablePacket(125, singleFundId);
                singleFundPacket.setFunctionId(singleFundId);

                singleFundPacket.setParam("requestStr",
                        "{\"p_fundcode\":\"550001\",\"p_currpage\":\"1\",\"p_pagerow\":\"1\"}");
                MacsNetManager.sendTradePacket(singleFundPacket, responseHandler, false);
                break;
        }
    }

    private JSONArray resultArray;

    /**
     * Appends array's objects to resultArray. Only objects with a non-empty "c_fundname" become
     * entities, so any empty padding objects never reach the list. Entities are added to what is
     * already there; only sendRequest clears them.
     */
    final void mergeAndShow(JSONArray array, JSONArray jsonArray) throws JSONException {
        if (resultArray == null) {
            resultArray = new JSONArray();
        }
        for (int i = 0; array.length() > i; i++) {
            JSONObject object = array.getJSONObject(i);
            if (array != null) {
                resultArray.put(object);
            }
            if (resultArray.length() != i + 1) {
                JSONObject emptyItem = new JSONObject();
                resultArray.put(emptyItem);
            }

        }
        for (int i = 0; resultArray.length() > i; i++) {
            if (!"".equals(resultArray.getJSONObject(i).optString("c_fundname"))) {
                entities.add(parseEntity(resultArray.getJSONObject(i)));
            }
        }
        // Resetting these to empty arrays rather than null means a later all-products reply still
        // finds zgResult non-null and calls this method again.
        resultArray = new JSONArray("[]");
        zgResult = new JSONArray("[]");
        detailResult = new JSONArray("[]");

        listAdapter.notifyDataSetChanged();
        // The layout height follows the content: wrap when at least one entity exists, zero
        // otherwise.
        if (entities.size() > 0) {

            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Tool.dpToPx(0)));// 无数据
        }
        updateLayoutSize();
    }

    /**
     * optString returns an empty string for a missing key, so every field is non-null even for
     * sparse objects.
     */
    private YACaiFuQuanEntity parseEntity(JSONObject object) {
        YACaiFuQuanEntity yaCaiFuQuanEntity = new YACaiFuQuanEntity();
        yaCaiFuQuanEntity.setFundName(object.optString("c_fundname"));
        yaCaiFuQuanEntity.setFundCode(object.optString("c_fundcode"));
        yaCaiFuQuanEntity.setFundStatusName(object.optString("c_fundstatusname"));
        yaCaiFuQuanEntity.setRiskLevel(object.optString("c_risklevel"));
        yaCaiFuQuanEntity.setInvestorName(object.optString("c_investorname"));
        yaCaiFuQuanEntity.setFundStatus(object.optString("c_fundstatus"));
        yaCaiFuQuanEntity.setIssueEndDate(object.optString("d_issueenddate"));
        yaCaiFuQuanEntity.setTimeLimit(object.optString("c_pdttimelimit"));
        yaCaiFuQuanEntity.setTimeLimitUnitName(object.optString("c_timelimitunitname"));
        yaCaiFuQuanEntity.setLastNetValue(object.optString("f_lasttotalnetvalue"));
        yaCaiFuQuanEntity.setLastNetValueDate(object.optString("d_lastfddate"));
        yaCaiFuQuanEntity.setMinSubscribeAmount(object.optString("f_minsubbala"));
        return yaCaiFuQuanEntity;
    }

    /**
     * Logged in means "client_id" is set and non-empty in the runtime config.
     */
    public boolean isClientLoggedIn() {
        return !Tool.isEmpty(WinnerApplication
                .getInstance().getRuntimeConfig().getConfigValue("client_id"));
    }

    /**
     * Same level-to-type mapping as getView, but it does not set refreshed, so onResume may still
     * send its own request.
     */
    public void reloadDangerData() {
        if (isClientLoggedIn() && WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("isdanger") != null) {
            if (getDangerLevel() == 0) {
                productType = 11;
                sendRequest(409);
           }
            if (getDangerLevel() == 1) {
                productType = 11;
                sendRequest(409);
            } else if (getDangerLevel() == 2) {
                productType = 10;
                sendRequest(409);
            }
        }
    }

    private void updateLayoutSize() {

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) activity.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
    }

    /**
     * 0 when both "danger_zg" and "danger_cf" are set, 1 when only danger_zg is set, 2 when only
     * danger_cf is set, and 3 when neither is. For example, danger_zg null and danger_cf "2" gives
     * 2.
     */
    public int getDangerLevel() {
        return (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg") != null
                && WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf") != null ? 0
                : (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_zg") != null ? 1
                : (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("danger_cf") != null ? 2 : 3)));
    }

}
