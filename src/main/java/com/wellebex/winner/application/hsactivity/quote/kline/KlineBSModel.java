/*
 * Builds the buy and sell marks for one contract's K-line chart and hands them to an
 * IBSUpdateView, from two sources. queryBsRecords posts a one-year history request and passes the
 * parsed KlineBSBean list on with flag false. onTradeQueryResult turns the current session's
 * deal-query rows into beans for the contract the view shows and passes them on with flag true.
 * Both paths act only when getTradingDesks yields the desk isBsDesk accepts. The view given to the
 * constructor receives every list.
 */
package com.wellebex.winner.application.hsactivity.quote.kline;

import android.os.Build;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.IChengjiaoObserver;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 买卖标志model
 */
public class KlineBSModel implements IChengjiaoObserver {

    /**
     * Set once by the constructor; only the HTTP callback checks it for null before use.
     */
    IBSUpdateView updateView;

    public KlineBSModel(@NonNull IBSUpdateView updateView){
        this.updateView = updateView;
    }

    /**
     * 查询接口
     */
    public void queryBsRecords(String prodCode){
        // Without a current session there is no fund account or server type to build a request
        // from, so nothing happens.
        if (WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
            String tradingDesks = getTradingDesks();
            // An empty desk string, which every server type except "2" and "4" produces, ends the
            // call silently.
            if (isBsDesk(tradingDesks)){
                // Describes the terminal; it is serialized with Gson and sent as the single
                // op_station form value.
                OpStation opStation = new OpStation();
                opStation.setImei_code(
                        WinnerApplication.getInstance().getRuntimeConfig().getPhoneImei());
                opStation.setMobile_uuid("");
                opStation.setTerminal_device("ANDROID");
                opStation.setTerminal_os("android"+Build.VERSION.SDK_INT);
                opStation.setTerminal_platform("TZYJ-6.1.4.25");
                Map<String,String> params = WinnerApplication
                        .getInstance().getTradeInfoConfig().getCurrentSession().getParams();
                // The token plaintext is the fund account, then "////", then the local time as 14
                // digits; account "123" gives "123////" followed by yyyyMMddHHmmss.
                String str = params.get("fund_account")
                        + "////"
                        + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String encryptedToken = "";
                try {
                    // If encryption throws, the request is dropped without telling the view.
                    encryptedToken = AES128CBCNoPaddingCrptUtil.encryptWithDefault(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // In form-encoded data a bare '+' decodes to a space, so each '+' is replaced by
                // its percent form %2B.
                opStation.setToken(encryptedToken.replaceAll("\\+", "%2B"));
                String op_station = new Gson().toJson(opStation);
                Map<String,String> map = new HashMap<>();
                map.put("client_id",
                        WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
                map.put("channel_id",
                        WinnerApplication.getInstance().getParamConfig().getValue("bs_channel_id"));
                map.put("trading_desks",tradingDesks);
                map.put("fund_account",
                        WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("fund_account"));
                // A null prodCode throws here; upper-casing matches the case-insensitive
                // comparison used for deal rows.
                map.put("prod_code",prodCode.toUpperCase());
                // The queried window runs from one year before now up to now, both formatted by
                // Tool.formatDate.
                Calendar end = Calendar.getInstance();
                Calendar begin = Calendar.getInstance();
                begin.add(Calendar.YEAR,-1);
                map.put("begin_date", Tool.formatDate(begin));
                map.put("end_date",Tool.formatDate(end));
                map.put("op_station",op_station);
                // Asks for up to 10000 records from offset 0 in one call; nothing asks for further
                // pages.
                map.put("limit","10000");
                map.put("start","0");
                OkHttpUtils.post(ServerAddr.bsQuery, map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Responses with a non-success status skip parsing but still reach the
                        // close below.
                        if (response.isSuccessful()){
                            // The body must be a JSON array of KlineBSBean; other shapes are
                            // dropped without updating the view.
                            List<KlineBSBean> list;
                            try {
                                // The body can be read only once, so it is parsed straight from
                                // this single string() call.
                                list = new Gson().fromJson(response.body().string(),
                                        new TypeToken<List<KlineBSBean>>(){}.getType());
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                // Closed before the early return so the response is released on
                                // the parse-error path too.
                                response.close();
                                return;
                            }
                            if (updateView !=null){
                                // Flag false marks server history, as opposed to true for locally
                                // built deal rows.
                                updateView.updateBsData(list,false);
                            }
                        }
                        response.close();
                    }
                });
            }
        }
    }

    /**
     * 当前交易通道申请买卖标志查询
     */
    private String getTradingDesks(){
        String des;
        // Server types "2" and "4" map to desk "5"; any other type gives an empty string.
        switch (WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServerType()){
            case "2":
            case "4":
                des = "5";
                break;
            default:
                des = "";
        }
        return des;
    }

    private boolean isBsDesk(String desks){
        // Calling equals on the literal keeps a null argument from throwing.
        return "5".equals(desks);
    }

    /**
     * 根据成交查询结果生成当前合约的买卖标志
     */
    @Override
    public void onTradeQueryResult(HashMap<String, TradeQuery> hashResults) {
        if (isBsDesk(getTradingDesks())){
            Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
            // The deal query is looked up by account content joined with the trade server string.
            TradeQuery mTradeQuery = session.getDealQuery(session
                    .getAccountContent() + session.getTradeServer());
            List<KlineBSBean> list = new ArrayList<>();
            for(int i=0; i<mTradeQuery.getRowCount(); i++) {
                KlineBSBean bean = new KlineBSBean();
                // getString reads from the current row, so the row index must be set before any
                // field is read.
                mTradeQuery.setRowIndex(i);

                try {
                    // If init_date is not a number, today's date is used as an eight-digit
                    // yyyyMMdd value.
                    bean.setData_date(Long.valueOf(mTradeQuery.getString("init_date")));
                } catch (NumberFormatException ignored) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    dateFormat.format(new Date());
                    bean.setData_date(Long.valueOf(dateFormat.format(new Date())));
                }
                try {
                    // An unparsable business_amount becomes 0 instead of dropping the row.
                    bean.setBusiness_amount(Integer.valueOf(
                            mTradeQuery.getString("business_amount")));
                } catch (NumberFormatException num) {
                    bean.setBusiness_amount(0);
                }
                // Direction texts map to codes "1" to "4"; any other text leaves the direction
                // unset, and a null text throws.
                switch (mTradeQuery.getString("futures_direction")) {
                    case "开仓":
                        bean.setFutures_direction("1");
                        break;
                    case "平仓":
                        bean.setFutures_direction("2");
                        break;
                    case "交割":
                        bean.setFutures_direction("3");
                        break;
                    case "平今仓":
                        bean.setFutures_direction("4");
                        break;
                }
                // Buy maps to "1" and sell to "2"; other texts leave entrust_bs unset.
                switch (mTradeQuery.getString("entrust_bs")) {
                    case "买入":
                        bean.setEntrust_bs("1");
                        break;
                    case "卖出":
                        bean.setEntrust_bs("2");
                        break;
                }
                bean.setProd_code(mTradeQuery.getString("contract_code"));
                bean.setProd_name(mTradeQuery.getString("contract_name"));

                // Rows whose contract code differs, ignoring case, from the code the view shows
                // are dropped.
                if (bean.getProd_code().toUpperCase().equals(
                        updateView.getStock().getmCodeInfoNew().getCode().toUpperCase())) {
                    list.add(bean);
                }
            }
            // Delivered even when empty, so the view can clear marks; updateView is not
            // null-checked on this path.
            updateView.updateBsData(list,true);
        }
    }
}
