/*
 * Shows the user's stored price-alert records and keeps their prices current. onStart starts a
 * background thread that fetches an access token and POSTs a history query. The reply body reaches
 * handler, which parses it into entiryCopy and sends one code query per record to zutuihadler.
 * When codenum equals the record count, each record gets a Stock and a full-quote request; when
 * prinum reaches that count, the adapter is refilled and push is subscribed so receiveAuto can
 * update prices. Row edits are validated in bianbobuttononclick, deletes go through deletehandler,
 * and all of these threads and handlers share entiryCopy, accessToken and the counters.
 */
package com.wellebex.winner.receiver;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.macs.MacsCodeQuery;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimeExtPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.receiver.YuJingEntiryCopy.DataBean;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史记录
 */

public class YuJingRecord extends Frg_MyFragment implements AutoPushListener, RefreshListView.OnRefreshListener, YuJingAdapter.AdapterListener {
    /**
     * Pull-to-refresh list; this fragment is its refresh listener, set in onCreateView and again
     * when the adapter is first built.
     */
    private RefreshListView listView;
    /**
     * Code infos the push listener matches against, rebuilt by getCodeInfos from records that have
     * a stock with a code info, so index i lines up with record i only when no record was skipped.
     */
    private CopyOnWriteArrayList<StockInfoNew> codeInfos;
    /**
     * Endpoints read from the app's param config in onCreateView; path_alert holds the value of
     * Tool.getChannel and is sent as alertChannel, not used as a URL.
     */
    private String path_auto, path_url,path_url_delete,path_alert;
    private String accessTokenResponse;
    /**
     * accessToken is the token every request sends and is overwritten by each accessToken() call
     * from any thread; deleteResponse holds the last delete reply body.
     */
    String accessToken, deleteResponse;
    private String userId;//设备的唯一标识码
    /**
     * Last history reply body; it is not reset before a request, so a reply with a status other
     * than 200 resends the previous body, or the initial value if none has arrived yet.
     */
    private String str = "";
    /**
     * Number of code-query replies counted by zutuihadler for the current load, compared with the
     * record count to know when every market type is in.
     */
    int codenum = 0;
    /**
     * Number of full-quote replies counted for the current load; when it equals the record count
     * the adapter is refilled and push is subscribed.
     */
    int prinum = 0;

    /**
     * Created once by showListview; later loads refill it through clear and addAll instead of
     * replacing it.
     */
    YuJingAdapter oldadapter;
    /**
     * Empty list handed to the adapter on the first onResume, so the list view has an adapter
     * before any record arrives.
     */
    List<DataBean> listDB=new ArrayList<>();
    /**
     * Parsed history reply; its data list is the row model that quote replies, pushes, edits and
     * the code queries all write into.
     */
    YuJingEntiryCopy entiryCopy;
    /**
     * Record picked for deletion, set by deletehandler on the main thread and read by
     * deleteRemindInfo on a worker thread.
     */
    DataBean dataBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All endpoint settings are read here, so the loading thread started in onStart relies on
        // onCreateView having run first.
        path_auto = WinnerApplication.getInstance().getParamConfig().getValue( "warning_token_url" );
        path_url = WinnerApplication.getInstance().getParamConfig().getValue( "warning_record_url" );
        path_url_delete = WinnerApplication.getInstance().getParamConfig().getValue( "warning_delete_url" );
        path_alert=Tool.getChannel();
        // Device id read from shared preferences under regId; an empty value is sent when nothing
        // was stored.
        userId= getActivity().getSharedPreferences( "cn.jpush.android.REGISTRATION_ID", Context.MODE_PRIVATE ).getString( "regId", "" );
        View view = inflater.inflate( R.layout.frg_oldalarm, container, false );
        listView = (RefreshListView) view.findViewById( R.id.yujing_listview_id );
        listView.setOnRefreshListener( this );
        // Turns on auto-loading: onStart fetches records and onStop drops the push listener only
        // while this flag is set.
        setIsaoto( true );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts what 0 instead of calling showListview directly; case 0 builds the adapter from
        // the empty listDB only the first time, because showListview does nothing once oldadapter
        // exists.
        Message message=Message.obtain();
        message.what=0;
        handler.sendMessage(message);
    }

    @Override
    public void setIsaoto( boolean isAutoRefresh ) {
        super.setIsaoto( isAutoRefresh );
    }

    @Override
    public void onStart() {
        super.onStart();
        //isaoto()  是否自主加载
        if (isaoto()) {
            // Network calls run off the main thread; the token must be fetched first because
            // historyRemindInfo sends the accessToken field.
            new Thread( new Runnable() {
                @Override
                public void run() {
                    // Resets the page size, undoing any growth from onLoadingMore, so each fresh
                    // start asks for 100 records.
                    limit=100;
                    //授权；生成token
                    accessToken();
                    //历史预警提醒记录查询
                    historyRemindInfo();

                }
            } ).start();
            HsLog.error( "onActivityCreated","走了onStart" );
        }
    }

    //    订阅；
    final void oldregisterAutoPush() {
        // Registers this fragment for pushed quotes; called once every quote reply of a load is
        // in, and again when no row is left in edit.
        AutoPushUtil.addListener( this );
        HsLog.error( "222222222222222","OLD订阅");
    }

    //取消订阅
    final void unregisterAutopush() {
        // Stops pushed quotes; used while a row is being edited and before the reload that follows
        // a save or a tip dialog.
        AutoPushUtil.removeListener( this );
        HsLog.error( "222222222222222","注销主推" );

    }

    //    注销动态报价
    @Override
    public void onStop() {
        super.onStop();
        // Drops the push listener when the fragment stops; it is added back only after a later
        // load completes in zutuihadler.
        if (isaoto()) {
                AutoPushUtil.removeListener( this );
            HsLog.error( "222222222222222","OLD注销" );

        }
    }


    /**
     * 提取出 创建List 方法
     */
    final void showListview( List<DataBean> data ) {
        // Only the first call builds the adapter; when oldadapter already exists the data passed
        // in is ignored, and fresh rows come in through clear and addAll in zutuihadler.
        if (oldadapter==null){
            listView.setOnRefreshListener( this );
            //adapter 为空时向adapter添加数据
            for (int i =0;data.size()>i;i++){
                // Every row starts with isEdit false, the state bianbobuttononclick treats as
                // editing, before the adapter first sees it.
                data.get( i ).setEdit( false );
            }
            // The adapter receives both handlers and the edit listener, so its rows can post
            // dialog messages, delete requests and edit clicks back into this fragment.
            oldadapter = new YuJingAdapter( data, getActivity(),handler,deletehandler,bianbobuttononclick );
            oldadapter.notifyDataSetChanged();
            oldadapter.setAdapterListener( this );//设置监听
            listView.setAdapter( oldadapter );
        }
    }
    @Override
    public void setMap( Map<Integer, View> emapOne ) {
        // Receives the position-to-row-view map from the adapter; bianbobuttononclick looks up a
        // row's check boxes and condition layouts in it by position.
        this.emaptwo=emapOne;
    }

    /**
     * 获取授权token
     */
    public String accessToken() {
        // Posts an empty form; the token comes back under data.accessToken in the JSON body.
        HttpPost post = new HttpPost( path_auto );
        ArrayList <NameValuePair>nvpst = new ArrayList <NameValuePair>();
        try {
            post.setEntity( new UrlEncodedFormEntity( nvpst, HTTP.UTF_8 ) );
            HttpClient hc = new DefaultHttpClient();
            // DefaultHttpClient executes synchronously, so the calling worker thread blocks until
            // the reply or an IOException.
            final HttpResponse response = hc.execute( post );
            HsLog.info( "*************", response.getStatusLine().getStatusCode() + "" );
            // On a status other than 200 the field is left alone, so the method returns whatever
            // token it last held.
            if (response.getStatusLine().getStatusCode() == 200) {
                accessTokenResponse = EntityUtils.toString( response.getEntity() );
                // 直接解析返回的数据
                try {
                    if (accessTokenResponse != null) {
                        JSONObject jsonObject = new JSONObject( accessTokenResponse );
                        // getJSONObject and getString throw JSONException when a key is missing;
                        // that is caught below and accessToken keeps its earlier value.
                        JSONObject jo = jsonObject.getJSONObject( "data" );
                            accessToken = jo.getString( "accessToken" );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return accessToken;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null comes back only when the request itself throws; deletehandler tests the accessToken
        // field, not this return value.
        return null;
    }

    /**
     * 历史预警提醒记录查询
     * 返回的字符串是json格式；需要自己组装数据；用fastjson
     */
    public String historyRemindInfo() {
        // Both counters restart on the main thread when the reply is parsed, because the replies
        // of a new load are counted from zero against the new row count.
        // Asks for records with yjStatus 1 and sort 1, from offset 0 up to limit rows, using the
        // current accessToken field.
        HttpPost post = new HttpPost( path_url );
        List<NameValuePair> nvpst = new ArrayList <NameValuePair>();
        nvpst.add( new BasicNameValuePair( "userId", userId ));
        nvpst.add( new BasicNameValuePair( "yjStatus", "1"));
        nvpst.add( new BasicNameValuePair( "alertChannel",path_alert ));
        nvpst.add( new BasicNameValuePair( "start","0" ));
        nvpst.add( new BasicNameValuePair( "sort","1"));
        // limit grows by 3 for each onLoadingMore and is reset to 100 by onStart; for example, two
        // load-more calls after a start send 106.
        nvpst.add( new BasicNameValuePair( "limit",limit+""));
        nvpst.add( new BasicNameValuePair( "accessToken", accessToken ) );
        try {
            post.setEntity( new UrlEncodedFormEntity( nvpst, HTTP.UTF_8 ) );
            HttpClient client = new DefaultHttpClient();
            // Runs synchronously on the calling worker thread; an IOException skips the post
            // below, so handler then never sees this load.
            HttpResponse response = client.execute( post );
            if (response.getStatusLine().getStatusCode() == 200) {
                str = EntityUtils.toString( response.getEntity() );
            }
            // The message is posted even when the status is not 200, in which case it carries the
            // previous body held in str.
            Message message=new Message();
            message.obj=str;
            message.what= 1;
            // Parsing and the follow-up code queries happen in handler case 1 on the main thread,
            // not here.
            handler.sendMessage(message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return str;
    }
    /**
     * 删除预警提醒；
     * 返回的字符串是json格式
     */
    public String deleteRemindInfo(DataBean bean) {
        // Builds the request from the dataBean field, not the bean argument; deletehandler assigns
        // that field just before starting this call.
        HttpPost post = new HttpPost( path_url_delete);
        List <NameValuePair>nvpst = new ArrayList <NameValuePair>();
        nvpst.add(new BasicNameValuePair( "userId",userId));
        nvpst.add(new BasicNameValuePair( "yjId",dataBean.getYjId()+""));
        nvpst.add(new BasicNameValuePair( "alertChannel",path_alert));
        nvpst.add(new BasicNameValuePair( "accessToken",accessToken));

        HsLog.info( "userId的返回值是：",dataBean.getUserId() );
        HsLog.info( "yiId的返回值是：",dataBean.getYjId() +"");
        try {
            post.setEntity( new UrlEncodedFormEntity( nvpst, HTTP.UTF_8 ) );
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute( post );
            // deleteResponse keeps its old value on a status other than 200, so the bundle then
            // carries the previous reply, or null before any.
            if (response.getStatusLine().getStatusCode() == 200) {
                deleteResponse = EntityUtils.toString( response.getEntity() );
            }
            // Hands the body to deletehandler as what 2 under the key ssss, where it is parsed on
            // the main thread.
            Message message=Message.obtain();
            Bundle bundle=new Bundle();
            bundle.putString("ssss",deleteResponse);
            message.what=2;
            message.setData(bundle);
            deletehandler.sendMessage(message);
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

    /**
     * Pulling down starts nothing; reloading comes only from onStart, onLoadingMore and the dialog
     * cases in handler.
     */
    @Override
    public void onDownPullRefresh() {

    }

    /**
     * Rows requested per history query; written by the loading threads and read by
     * historyRemindInfo.
     */
    int limit=100;

    @Override
    public void onLoadingMore() {
        View footView=View.inflate( getActivity(), R.layout.listview_down_item,null );
        footView.setVisibility( View.GONE );
        // Pushes stop while the longer list loads; zutuihadler subscribes again once every quote
        // reply of the new load is in.
        AutoPushUtil.removeListener( YuJingRecord.this );
        // Each load-more asks again from offset 0 with three more rows, so the whole list is
        // fetched anew, for example 100 becomes 103.
        limit+=3;
        new Thread( new Runnable() {
            @Override
            public void run() {
                HsLog.error("onLoad======>","走了onLoad方法");
                // What 5 has no case in handler and falls to default there, so this post leaves
                // the list as it is.
                handler.sendEmptyMessage( 5 );
                //授权；生成token
                accessToken();
                //历史预警提醒记录查询
                historyRemindInfo();
                // showListview only builds an adapter when none exists; once one does, the new
                // rows arrive through zutuihadler instead.
                if (entiryCopy != null) {
                    showListview(entiryCopy.getData() );
                }
            }
        }).start();

    }


    @Override
    public void receiveAuto( Realtime realtime ) {
        HsLog.debug( "主推", "--YuJingRecord----" );
        // Matches the pushed stock against codeInfos and writes the price into the record with the
        // same index.
        for (int i = 0; i < codeInfos.size(); i++) {
            if (realtime.getStock().getmCodeInfoNew().equals( codeInfos.get( i ) )) {
                // Pushed prices are integers in the security type's price unit; when no type is
                // found 1000 is used, so 12345 becomes 12.345.
                float scale = 1000;
                SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance().getSecuType( codeInfos.get( i ).getCodeType() );
                if (secuType != null) {
                    scale = secuType.priceUnit;
                }
                // Returns at the first matched record that has no stock, so handler what 3 is not
                // sent for this push.
                if (entiryCopy.getData().get( i )==null||entiryCopy.getData().get( i ).getSotck()==null||entiryCopy.getData()==null){
                    return;
                }
                entiryCopy.getData().get( i ).getSotck().setNewPrice( realtime.getNewPrice() / scale );//最新
            }
        }
        // Redraws through handler case 3, which calls notifyDataSetChanged on the main thread.
        handler.sendEmptyMessage( 3 );
    }

    @Override
    public CopyOnWriteArrayList <StockInfoNew> getCodeInfos() {

        // A new list is built on each call, so codeInfos reflects the records as they are at that
        // moment; records without a stock or code info are left out.
        codeInfos=new CopyOnWriteArrayList <StockInfoNew>();//用于并发的ArrayList
        // Requires entiryCopy to be set, which first happens in handler case 1; receiveAuto later
        // indexes data by the position in the list built here.
        List <DataBean> data = entiryCopy.getData();
        for (int i=0;i<data.size();i++){
            DataBean dataBeanPush =data.get( i );
            if (dataBeanPush!=null&&dataBeanPush.getSotck()!=null&&dataBeanPush.getSotck().getCodeInfo()!=null){
                codeInfos.add( dataBeanPush.getSotck().getmCodeInfoNew() ) ;
            }
        }
        return codeInfos;
    }
    /**
     * 异步请求的句柄
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            // Codes: 0 builds the first adapter, 1 parses a history reply, 3 redraws after a push,
            // and 2, 4 and 7 to 18 show a tip dialog and then reload through onStart; any other
            // code, 5 included, falls to default.
            switch (msg.what) {
                case 0:
                    showListview(listDB);
                    break;
                case 1:
                    String json= (String) msg.obj;

                    if (json!=null){
                        // fastjson maps the reply body onto YuJingEntiryCopy; the previous
                        // entiryCopy and any prices written into it are dropped.
                        entiryCopy = JSON.parseObject( json,YuJingEntiryCopy.class );
                        codenum=0;
                        prinum=0;
                        if (entiryCopy.getData() != null) {
                            for (int i = 0; entiryCopy.getData().size() > i; i++) {
                                DataBean dataBeanPush = entiryCopy.getData().get( i );
                                // One code query per record, all answered on zutuihadler; with 3
                                // records, three replies are awaited before any quote is
                                // requested.
                                RequestAPI.requestCodeList( zutuihadler, 1L, dataBeanPush.getContractCode() );
                            }
                        }

                    }
                    break;
                // Cases 2 and 4 always drop the push listener and reload, even with no activity
                // attached; the later tip cases reload only when an activity is attached.
                case 2:
                    //要先判断FG是否在前台；
                    //弹框；
                    if (getActivity()!=null){
                    // Every dialog case has the same shape: show the tip, make its primary button
                    // hide it, then show the dialog.
                    FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP,"保存成功" );
                    FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            FutureTradeDialog.getInstance().hide();
                        }
                    } );
                    FutureTradeDialog.getInstance().show();
                    }
                    //注销订阅
                    unregisterAutopush();
                    //重新授权；重新查询
                    onStart();
                    break;
                case 3:
                    // oldadapter exists here because push is only subscribed after the adapter is
                    // built, in zutuihadler or the edit listener.
                    oldadapter.notifyDataSetChanged();

                    break;
                // Posted by bianbobuttononclick when all four conditions end up unused.
                case 4:
                    //弹框；要先判断FG是否在前台；
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP,"至少使用一个预警条件" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                    }
                    //注销订阅
                    unregisterAutopush();
                    //重新授权；重新查询
                    onStart();
                    break;
                // Cases 7 to 18 answer input checks; bianbobuttononclick posts 7, 8 and 13 to 18,
                // and each case shows its tip and reloads, which replaces the row model with a
                // fresh copy from the server.
                case 7:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP,"涨幅幅价必须小于100" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                // Posted when the down range is below 0, for example -1.
                case 8:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP,"跌幅幅价必须大于0" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                case 9:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP,"涨价不能为空" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                case 10:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP,"跌价不能为空" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                case 11:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "涨幅不能为空" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                case 12:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "跌幅不能为空" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                // Posted when the down range exceeds 100, a check that runs before the decimal
                // checks.
                case 13:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "跌幅必须小于100" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                // Posted when the up price has more than three digits after the point, for example
                // 1.2345.
                case 14:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "涨价最多保留三位小数" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                case 15:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "跌价最多保留三位小数" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                // Ranges allow two decimals where prices allow three; 3.456 as an up range posts
                // this code.
                case 16:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "涨幅最多保留两位小数" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                case 17:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "跌幅最多保留两位小数" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                // Posted for a price or range that starts or ends with a point, such as .5 or 5.
                case 18:
                    //弹框
                    if (getActivity()!=null){
                        FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "不能输入非法字符" );
                        FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                FutureTradeDialog.getInstance().hide();
                            }
                        } );
                        FutureTradeDialog.getInstance().show();
                        //重新查询
                        onStart();
                    }
                    break;
                // Any unlisted code, including the 5 from onLoadingMore, is ignored.
                default:
                    break;
            }
        }
    };
    /**
     * Row position of the pending delete, read from the tag entry of the what 1 bundle and used
     * when the success reply arrives; a second delete started before the first reply overwrites it
     * and dataBean.
     */
    int tag;//删除的position
    /**
     * Handles both steps of a delete: what 1 carries the DataBean in obj and its position under
     * tag and starts the request, and what 2 applies the reply.
     */
    private Handler deletehandler=new Handler(){
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            // The record and position are stored in fields before the thread starts, because
            // deleteRemindInfo reads them from there.
            if (msg.what==1){
                dataBean= (DataBean) msg.obj;
                tag=msg.getData().getInt( "tag" );
                new Thread( new Runnable() {
                    @Override
                    public void run() {
                        //主动获取的TOKEN
                        accessToken();
                        // The delete is skipped only when no token has ever been obtained; a
                        // failed refresh that leaves an older token still lets it run.
                        if (accessToken!=null){
                            deleteRemindInfo(dataBean);
                        }

                    }
                } ).start();
            }
            // Posted by deleteRemindInfo with the raw reply body under ssss.
            if (msg.what==2){
                deleteResponse=msg.getData().getString( "ssss" );
                if (deleteResponse!=null){
                    try {
                        JSONObject jsonObject = new JSONObject( deleteResponse );
                        HsLog.info( "sysp", "========>success=" + jsonObject.optString( "success" ) );
                        // Only a success field equal to the string true removes the row; any other
                        // reply leaves the list unchanged, and text that is not JSON is caught
                        // below.
                        if ("true".equals( jsonObject.optString( "success" ) )) {
                            // Removes by the position stored when the delete started, not by
                            // matching the record.
                            oldadapter.delete( tag );
                            oldadapter.notifyDataSetChanged();
                            //弹框；说删除成功
                            if (getActivity()!=null){
                            FutureTradeDialog.getInstance().showDialog( getActivity(), FutureTradeDialog.TYPE_TIP, "删除成功" );
                            FutureTradeDialog.getInstance().getPrimaryButton().setOnClickListener( new View.OnClickListener() {
                                @Override
                                public void onClick( View v ) {
                                    FutureTradeDialog.getInstance().hide();
                                }
                            } );
                        }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    };
    /**
     * 编辑点击的方法
     */
    View.OnClickListener bianbobuttononclick = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            // Each edit button carries its row position as its tag; the same position keys emaptwo
            // and indexes entiryCopy's data.
            final int position = Integer.parseInt( v.getTag().toString() );
            // Every click position is appended, repeats included.
            positionlist.add( position );
            TextView editButton = (TextView) v;
            View itemView = emaptwo.get( position );
            CheckBox upPriceBox = (CheckBox) itemView.findViewById( R.id.checkbox_one );
            CheckBox downPriceBox = (CheckBox) itemView.findViewById( R.id.checkbox_two );
            CheckBox upRangeBox = (CheckBox) itemView.findViewById( R.id.checkbox_three );
            CheckBox downRangeBox = (CheckBox) itemView.findViewById( R.id.checkbox_four );
            DataBean bean = entiryCopy.getData().get( position );
            // isEdit false is the editing state, whose button then reads 保存; clicking it saves,
            // and clicking 编辑 switches the row back to editing.
            if (!bean.isEdit()) {
                bean.setEdit( true );
                editButton.setText( "编辑" );
                //只处理显示中的条件；未勾选或为空的条件置为不使用
                if (itemView.findViewById( R.id.real_layout_upprice_id ).getVisibility() == View.VISIBLE) {
                    // A checked but empty value counts as unused: the flag and the value are both
                    // set to 0, so the later checks see 0 and pass.
                    if (upPriceBox.isChecked() && bean.getUpPrice().length() > 0) {
                        bean.setUseUpPrice( "1" );
                    } else {
                        bean.setUseUpPrice( "0" );
                        bean.setUpPrice( "0" );
                    }
                }
                if (itemView.findViewById( R.id.real_layout_downprice_id ).getVisibility() == View.VISIBLE) {
                    if (downPriceBox.isChecked() && bean.getDownPrice().length() > 0) {
                        bean.setUseDownPrice( "1" );
                    } else {
                        bean.setUseDownPrice( "0" );
                        bean.setDownPrice( "0" );
                    }
                }
                if (itemView.findViewById( R.id.real_layout_uprange_id ).getVisibility() == View.VISIBLE) {
                    if (upRangeBox.isChecked() && bean.getUpRange().length() != 0) {
                        bean.setUseUpRange( "1" );
                    } else {
                        bean.setUseUpRange( "0" );
                        bean.setUpRange( "0" );
                    }
                }
                if (itemView.findViewById( R.id.real_layout_downrange_id ).getVisibility() == View.VISIBLE) {
                    if (downRangeBox.isChecked() && bean.getDownRange().length() != 0) {
                        bean.setUseDownRange( "1" );
                    } else {
                        bean.setUseDownRange( "0" );
                        bean.setDownRange( "0" );
                    }
                }
                //校验输入；不合法时提示并不提交
                if ("0".equals( bean.getUseUpPrice() ) && "0".equals( bean.getUseDownPrice() )
                        && "0".equals( bean.getUseUpRange() ) && "0".equals( bean.getUseDownRange() )) {
                    // Every check runs even after one fails, so one click can post several tips,
                    // and each tip triggers its own reload.
                    handler.sendEmptyMessage( 4 );
                    bean.setCould( false );
                }
                // Only the empty string and a lone point are screened before parsing; a down range
                // of 150 posts 13.
                if (!"".equals( bean.getDownRange() ) && !".".equals( bean.getDownRange() )
                        && Float.parseFloat( bean.getDownRange() ) > 100.0) {
                    handler.sendEmptyMessage( 13 );
                    bean.setCould( false );
                }
                // Digits after the first point are counted; 1.2345 has four, more than the three
                // allowed for prices, so 14 is posted.
                if (!"".equals( bean.getUpPrice() ) && bean.getUpPrice().contains( "." )
                        && bean.getUpPrice().substring( bean.getUpPrice().indexOf( "." ) + 1 ).length() > 3) {
                    handler.sendEmptyMessage( 14 );
                    bean.setCould( false );
                }
                if (!"".equals( bean.getDownPrice() ) && bean.getDownPrice().contains( "." )
                        && bean.getDownPrice().substring( bean.getDownPrice().indexOf( "." ) + 1 ).length() > 3) {
                    handler.sendEmptyMessage( 15 );
                    bean.setCould( false );
                }
                // Ranges allow two digits after the point; 3.456 has three and posts 16.
                if (!"".equals( bean.getUpRange() ) && bean.getUpRange().contains( "." )
                        && bean.getUpRange().substring( bean.getUpRange().indexOf( "." ) + 1 ).length() > 2) {
                    handler.sendEmptyMessage( 16 );
                    bean.setCould( false );
                }
                if (!"".equals( bean.getDownRange() ) && bean.getDownRange().contains( "." )
                        && bean.getDownRange().substring( bean.getDownRange().indexOf( "." ) + 1 ).length() > 2) {
                    handler.sendEmptyMessage( 17 );
                    bean.setCould( false );
                }
                // An up range above 100, such as 120, posts 7.
                if (!"".equals( bean.getUpRange() ) && !".".equals( bean.getUpRange() )
                        && Float.valueOf( bean.getUpRange() ) > 100.0F) {
                    handler.sendEmptyMessage( 7 );
                    bean.setCould( false );
                }
                // A down range below 0 posts 8; a leading minus sign parses, so -1 reaches this
                // check.
                if (!"".equals( bean.getDownRange() ) && !".".equals( bean.getDownRange() )
                        && Float.valueOf( bean.getDownRange() ) < 0.0F) {
                    handler.sendEmptyMessage( 8 );
                    bean.setCould( false );
                }
                // A price may not start or end with a point: .5 posts 18 through the first branch
                // and 5. through the second.
                if (bean.getUpPrice().length() > 0) {
                    if (bean.getUpPrice().startsWith( "." )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    } else if (".".equals( bean.getUpPrice().substring( bean.getUpPrice().length() - 1, bean.getUpPrice().length() ) )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    }
                    oldadapter.notifyDataSetChanged();
                }
                if (bean.getDownPrice().length() > 0) {
                    if (bean.getDownPrice().startsWith( "." )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    }
                    if (bean.getDownPrice().endsWith( "." )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    }
                    oldadapter.notifyDataSetChanged();
                }
                if (bean.getUpRange().length() > 0) {
                    if (bean.getUpRange().startsWith( "." )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    }
                    if (bean.getUpRange().endsWith( "." )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    }
                    oldadapter.notifyDataSetChanged();
                }
                if (bean.getDownRange().length() > 0) {
                    if (bean.getDownRange().startsWith( "." )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    }
                    if (bean.getDownRange().endsWith( "." )) {
                        handler.sendEmptyMessage( 18 );
                        bean.setCould( false );
                    }
                    oldadapter.notifyDataSetChanged();
                }
                // Submits only a bean whose could flag survived every check; the checks above only
                // ever clear it. Saving runs off the main thread, the adapter first refreshing its
                // token and then sending this row by position.
                if (bean.isCould()) {
                    new Thread( new Runnable() {
                        @Override
                        public void run() {
                            //授权后提交修改
                            oldadapter.accessToken();
                            oldadapter.getupdata( entiryCopy.getData().get( position ), position );
                        }
                    } ).start();
                }
            } else if (bean.isEdit()) {
                // Switching a saved row back to editing only flips the flag and label; nothing is
                // sent.
                bean.setEdit( false );
                editButton.setText( "保存" );
            }
            // Redraws so the adapter reflects the new isEdit flag of this row.
            oldadapter.notifyDataSetChanged();
            //有条目在编辑时注销主推；全部不在编辑时重新订阅
            for (int i = 0; i < entiryCopy.getData().size(); i++) {
                // Trace with flags true, false, true: index 0 passes, index 1 is editing so push
                // stops and the loop ends; with all true, the last index removes then re-adds the
                // listener, and an empty list leaves the subscription unchanged.
                if (!entiryCopy.getData().get( i ).isEdit()) {
                    unregisterAutopush();
                    break;
                }
                if (i + 1 == entiryCopy.getData().size()) {
                    unregisterAutopush();
                    oldregisterAutoPush();
                }
            }
        }
    };

    /**
     * Position-to-row-view map, replaced as a whole by setMap; the edit listener expects an entry
     * for the clicked position.
     */
    Map<Integer, View> emaptwo = new HashMap <>();
    /**
     * Positions of every edit click; only ever appended to here.
     */
    List <Integer> positionlist=new ArrayList <>();
    /**
     * Receives both the code-query replies and the full-quote replies; replies are matched to
     * records by code, and counting them is how each stage knows it is complete.
     */
    Handler zutuihadler=new Handler(){
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            INetworkEvent jsonData = (INetworkEvent) msg.obj;
            if (jsonData.getReturnCode() == 0) {
                switch (jsonData.getFunctionId()) {
                    case MacsCodeQuery.FUNCTION_ID:
                        if (jsonData.getMessageBody() != null) {
                            MacsCodeQuery codeQuery = new MacsCodeQuery( jsonData.getMessageBody() );
                            String contractCode = codeQuery.getStockCode();
                            // The market type is kept as text and converted to an integer only
                            // once every reply is in.
                            String marketType = "" + codeQuery.getStockType();
                            if (entiryCopy.getData() != null) {
                                for (int j = 0; entiryCopy.getData().size() > j; j++) {
                                    // Every record with this contract code gets the type, so
                                    // duplicate codes share one answer, while codenum still
                                    // advances once per reply.
                                    if (entiryCopy.getData().get( j ).getContractCode().equals( contractCode )) {
                                        entiryCopy.getData().get( j ).setMarketType( marketType );
                                    }
                                }
                            }
                            codenum++;
                            //全部代码的市场类型都已返回后再请求行情
                            if (entiryCopy.getData().size() == codenum) {
                                // Any type that is not an integer, including a missing one, since
                                // parseInt throws NumberFormatException on null, becomes 0, so the
                                // parseInt below cannot fail.
                                for (int j = 0; entiryCopy.getData().size() > j; j++) {
                                    try {
                                        Integer.parseInt( entiryCopy.getData().get( j ).getMarketType() );
                                    } catch (NumberFormatException e) {
                                        entiryCopy.getData().get( j ).setMarketType( "0" );
                                    }
                                }
                                for (int j = 0; entiryCopy.getData().size() > j; j++) {
                                    // Each record gets a new Stock around its code info, replacing
                                    // any earlier one, plus one full-quote request; N records mean
                                    // N quote replies for prinum to count.
                                    CodeInfo codeInfo = new CodeInfo( entiryCopy.getData().get( j ).getContractCode(),
                                            Integer.parseInt( entiryCopy.getData().get( j ).getMarketType() ) );
                                    Stock stock = new Stock();
                                    stock.setCodeInfo( codeInfo );
                                    entiryCopy.getData().get( j ).setSotck( stock );
                                    setNewprice( codeInfo );
                                }
                            }
                        }
                        break;
                    // A full-quote reply is one combo packet holding several sub-packets, handled
                    // in order.
                    case 36862:
                        if (jsonData.getMessageBody() != null) {
                            QuoteComboPacket comboPacket = new QuoteComboPacket( jsonData.getMessageBody() );
                            if (comboPacket != null && comboPacket.getAnswer() != null) {
                                int count = comboPacket.getCount();
                                QuoteFieldsPacket fieldsPacket = null;
                                for (int i = 0; i < count; i++) {
                                    QuotePacket quotePacket = QuoteReponsePacketFactory.createPacket( comboPacket.getPacket(i) );
                                    // A fields packet sets the last price and previous close for
                                    // every record whose code it selects; stock option records
                                    // also get the previous settlement.
                                    if (quotePacket instanceof QuoteFieldsPacket) {
                                        fieldsPacket = (QuoteFieldsPacket) quotePacket;
                                        if (fieldsPacket.getAnswer() != null) {
                                            for (int j = 0; entiryCopy.getData().size() > j; j++) {
                                                if (entiryCopy.getData()!=null&&entiryCopy.getData().get( j )!=null&&entiryCopy.getData().get( j ).getSotck()!=null&&entiryCopy.getData().get( j ).getSotck().getCodeInfo()!=null&&fieldsPacket.selectCode( entiryCopy.getData().get( j ).getSotck().getCodeInfo() )) {
                                                    entiryCopy.getData().get( j ).getSotck().setNewPrice( fieldsPacket.getLastPrice() );
                                                    entiryCopy.getData().get( j ).getSotck().setPrevClosePrice( fieldsPacket.getPreClosePrice() );
                                                    if (Tool.isStockOption( entiryCopy.getData().get( j ).getSotck().getCodeType() )) {
                                                        entiryCopy.getData().get( j ).getSotck().setPrevSettlementPrice( fieldsPacket.getPrevSettlePrice() );
                                                    }
                                                }
                                            }
                                        }
                                    } else if (quotePacket instanceof QuoteRealTimeExtPacket) {
                                        // Real-time packets update only a record that the fields
                                        // packet seen earlier in this same combo also selects; a
                                        // real-time packet before any fields packet changes
                                        // nothing.
                                        QuoteRealTimeExtPacket realTimeExtPacket = (QuoteRealTimeExtPacket) quotePacket;
                                        if (realTimeExtPacket.getAnswer() != null) {
                                            for (int j = 0; entiryCopy.getData().size() > j; j++) {
                                                if (entiryCopy.getData().get( j ).getSotck()!=null&&realTimeExtPacket.selectCode( entiryCopy.getData().get( j ).getSotck().getCodeInfo() ) && fieldsPacket != null) {
                                                    if (fieldsPacket.selectCode( entiryCopy.getData().get( j ).getSotck().getCodeInfo() )) {
                                                        entiryCopy.getData().get( j ).getSotck().setNewPrice( realTimeExtPacket.getLastPrice() );
                                                        if (Tool.isStockOption( entiryCopy.getData().get( j ).getSotck().getCodeType() )) {
                                                            entiryCopy.getData().get( j ).getSotck().setPrevSettlementPrice( realTimeExtPacket.getPreSettlement() );
                                                        }
                                                        entiryCopy.getData().get( j ).getSotck().setAnyPersent( null );

                                                    }
                                                }
                                            }
                                        }
                                    } else if (quotePacket instanceof QuoteRealTimePacket) {
                                        QuoteRealTimePacket realTimePacket = (QuoteRealTimePacket) quotePacket;
                                        if (realTimePacket.getAnswer() != null) {
                                            for (int j = 0; entiryCopy.getData().size() > j; j++) {
                                                if (entiryCopy.getData().get( j ).getSotck()!=null&&realTimePacket.selectCode( entiryCopy.getData().get( j ).getSotck().getCodeInfo() ) && fieldsPacket != null) {
                                                    if (fieldsPacket.selectCode( entiryCopy.getData().get( j ).getSotck().getCodeInfo() )) {
                                                        entiryCopy.getData().get( j ).getSotck().setNewPrice( realTimePacket.getLastPrice() );
                                                        entiryCopy.getData().get( j ).getSotck().setAnyPersent( null );
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                                // Counted once per combo reply, even one that matched no record;
                                // when the count reaches the record count, the new rows replace
                                // the adapter's contents.
                                prinum++;
                                // oldadapter is null only before the first onResume; a load that
                                // finishes then is not shown, and push is not subscribed.
                                if (oldadapter!=null&&entiryCopy.getData()!=null&&entiryCopy.getData().size()==prinum) {
                                    oldadapter.clear();
                                    oldadapter.addAll( entiryCopy.getData() );
                                    // showListview does nothing here because the adapter exists;
                                    // the rows were already swapped in by clear and addAll.
                                    showListview(entiryCopy.getData() );
                                    //重新订阅
                                    oldregisterAutoPush();

                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }else if (jsonData.getReturnCode() != 0) {
                switch (jsonData.getFunctionId()) {

                }

            }

        }
    };
    /**
     * Requests a full quote for one code with the field ids from getFieldList; the answer comes
     * back on zutuihadler.
     */
    final void setNewprice(CodeInfo codeInfo){
        List <Byte> fieldsList = getFieldList( codeInfo );
        RequestAPI.requestFullQuote( codeInfo, fieldsList, null, zutuihadler );
    }

    /**
     * Builds the field id list for a full quote; ids are appended in a fixed order and depend on
     * the code type, kind and market.
     */
    private List <Byte> getFieldList( CodeInfo code ) {
        List <Byte> filedlist = new ArrayList <Byte>();
        //基础行情字段
        filedlist.add( (byte) 2 );
        filedlist.add( (byte) 3 );
        filedlist.add( (byte) 4 );
        filedlist.add( (byte) 5 );
        filedlist.add( (byte) 8 );
        filedlist.add( (byte) 41 );
        filedlist.add( (byte) 1 );
        filedlist.add( (byte) 77 );

        // Stock index futures add two more ids.
        if (Tool.isStockIndexFutures( code.getCodeType() )) {
            filedlist.add( (byte) 82 );
            filedlist.add( (byte) 83 );
        }
        // Kind 2 adds one id, and every other kind adds a different one.
        if (code.getKind() == 2) {
            filedlist.add( (byte) 12 );
        } else {
            filedlist.add( (byte) 14 );
        }
        //市场4096中种类为3的代码不再追加以下字段
        if (code.getMarket() != 4096 || code.getKind() != 3) {
            // Only the first matching branch adds ids, checked as stock option, then option, then
            // code type 9729, then all others.
            if (Tool.isStockOption( code.getCodeType() )) {
                filedlist.add( (byte) 117 );
            }
            else if (Tool.isOption( code.getCodeType() )) {
                // Option codes get every id in this array, in array order.
                byte[] bytes = new byte[] {0x31, 0x32, 0x33, 0x2f, 0x30, 0x2e, 0x62,
                        0x54, 0x48, 0x34, 0x35, 0x3e, 0x3f, 0x4e};
                for (int i = 0; i < bytes.length; i++) {
                    filedlist.add( bytes[i] );
                }
            } else if (code.getCodeType() == 9729) {
                // Code type 9729 adds ids that can already be in the list, such as 8 and 41, so
                // the list may hold repeats.
                filedlist.add( (byte) 6 );
                filedlist.add( (byte) 8 );
                filedlist.add( (byte) 120 );
                filedlist.add( (byte) 40 );
                filedlist.add( (byte) 31 );
                filedlist.add( (byte) 41 );
                filedlist.add( (byte) 17 );
                filedlist.add( (byte) 121 );
                filedlist.add( (byte) 44 );
                filedlist.add( (byte) 42 );
                filedlist.add( (byte) 18 );
            } else {
                // Every type not matched above adds these two ids.
                filedlist.add( (byte) 40 );
                filedlist.add( (byte) 7 );
            }
        }
        return filedlist;
    }
}
