/*
 * Builds the futures quote home screen: an index strip, an expandable list whose first group holds
 * main contracts and whose other groups hold one market each, and two simulate panels. Market
 * names and types come from the 期货 tab of an XML menu resource. Loading runs as a chain:
 * requestQuote sends the main-contract request and the first market request, each 5009 reply
 * stores its packet under the current market name and requests the next market, and refreshView
 * subscribes to auto-push once packetMap holds a packet for every group. A loading dialog is shown
 * through uiHandler and dismissed after each refresh or failed reply.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.QuoteView.QuoteFunctionGuideView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.HsEncrypt;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 期货主页
 */
public class QHMianView extends LinearLayout implements AutoPushListener {
    /**
     * Rows asked for in every sort request, and the row bound scanned in receiveAuto.
     */
    protected static short maxRecords = (short) 10;
    protected int requestType = 10172;
    protected byte[] fieldIds;
    protected byte[] qhFields;
    protected byte[] blockShowFields;
    QuoteMacsSortPacket sortPacket;
    /**
     * Sort packets keyed by group name; its size is compared with groupNames to decide that every
     * group has loaded, so two markets sharing one name would keep it below that count.
     */
    Map<String, QuoteMacsSortPacket> packetMap = new HashMap<String, QuoteMacsSortPacket>();
    QHMainQuoteExpandList expandList;
    List<String> groupNames;
    /**
     * Market type put into the bundle when the main-contract group's load-more opens its view, in
     * place of a configured type.
     */
    public static final int MAIN_CONTRACT_TYPE = -2;
    public static final String DEFAULT_MARKET_NAME = "1";

    /**
     * Type of the market last requested; -1 until the first market request.
     */
    int currentMarketType = -1;

    private MyScrollView scrollView;

    private ZhiShuQutoView indexView;

    private boolean loading = false;

    private Context context;

    private List<FunctionItem> functionItems;
    List<String> marketTypes;
    List<CodeInfo> codeInfos = new ArrayList<CodeInfo>();
    List<String> marketNames;
    /**
     * Index into marketNames of the market whose 5009 reply is awaited; it equals
     * marketNames.size() once every market has been requested, and a non-zero value makes onResume
     * register for auto-push.
     */
    int marketIndex = 0;
    private boolean foreignEnabled;
    private CopyOnWriteArrayList<StockInfoNew> stockInfos = new CopyOnWriteArrayList<StockInfoNew>();
    Dialog loadingDialog;
    /**
     * Set by a successful reply and cleared by a failed one or an error, so onResume repeats
     * requestQuote only after a failure or before anything has arrived.
     */
    boolean responseReceived = false;
    /**
     * True between init and the first onResume, which then skips the repeat request because init
     * has already sent one.
     */
    private boolean firstLoad = false;
    private int refreshTime;

    public QHMianView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public QHMianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        // uiHandler is already set here because field initializers run before the constructor
        // body; the message is handled when the looper next runs, not during init.
        uiHandler.sendEmptyMessage(0);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.hu_shen_quto_main_layout, this);
        refreshTime = WinnerApplication.getInstance().getParamConfig().getTimeout("refresh_time");
        if (refreshTime <= 0) {
            refreshTime = 5;
        }
        indexView = (ZhiShuQutoView) this.findViewById(R.id.zhi_shu_layout);
        indexView.setFocusable(true);
        indexView.setFocusableInTouchMode(true);
        indexView.requestFocus();

        expandList = (QHMainQuoteExpandList) this.findViewById(R.id.main_expand_list);
        scrollView = (MyScrollView) this.findViewById(R.id.qh_scroll);

        try {
            // Only the tab captioned 期货 is kept; each of its items adds its caption attribute as a
            // market name and its market_type attribute as the matching type, so the two lists
            // share indexes.
            functionItems = parseFunctionItems(HsEncrypt.openRawResource(this.context, R.raw.quote_more_item_config));
            marketNames = new ArrayList<String>();
            marketTypes = new ArrayList<String>();
            for (int i = 0; functionItems.size() > i; i++) {
                FunctionItem curFunction = functionItems.get(i);
                if ("期货".equals(curFunction.getCaption())) {
                    List<MoreItem> list = curFunction.getMoreItems();
                    for (int j = 0; list.size() > j; j++) {
                        marketNames.add(list.get(j).getCode());
                        marketTypes.add("" + list.get(j).getPercent());
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        foreignEnabled = WinnerApplication.getInstance().getParamConfig().getBoolean("future_foreign_market");

        // initGroups reads marketNames, so it must follow the parsing above.
        initGroups();
        // Marks the first load so the onResume that follows construction does not send a second
        // request.
        firstLoad = true;
        requestQuote();
        // The foreign-market panel stays hidden unless future_foreign_market is set, while the
        // hot-product panel below is always refreshed.
        if (foreignEnabled) {
            QHsimulateView rmSimulate = (QHsimulateView) this.findViewById(R.id.qh_wpsimulate_layout);
            rmSimulate.refresh(context, getWPPacket());
            rmSimulate.setVisibility(View.VISIBLE);
        }
        QHsimulateView wpsSimulate = (QHsimulateView) this.findViewById(R.id.qh_rmsimulate_layout);
        wpsSimulate.refresh(context, getRMPacket());


    }


    /**
     * Group 0 is always the main-contract group, followed by the markets in configuration order,
     * so group index i maps to market index i - 1.
     */
    public void initGroups() {
        groupNames = new ArrayList<String>();
        qhFields = new byte[]{0, 1, 2, 24, 3, 4, 5, 18, 19, 22, 23};
        blockShowFields = new byte[]{36, 35, 41, 42, 38};
        groupNames.add("主力合约");
        for (int i = 0; marketNames.size() > i; i++) {
            groupNames.add(marketNames.get(i));
        }
        expandList.setGroup(groupNames);
        expandList.setBlockShowFields(blockShowFields);
        expandList.setQhFields(qhFields);
        expandList.setOnLoadMoreClickListener(new QHMainQuoteExpandList.OnLoadMoreClickListener() {

            @Override
            public void onLoadMore(int index) {
                Bundle data = new Bundle();
                // For a market group, the inner loop finds the group position of the first market
                // (1, since only the main-contract group precedes it) and subtracts it: tapping
                // group 3 opens market 3 - 1 = 2 with its name, type and both full lists.
                if (!"主力合约".equals(groupNames.get(index))) {

                    for (int i = 0; groupNames.size() > i; i++) {


                        if (groupNames.get(i).equals(marketNames.get(0))) {
                            data.putString("market_name", marketNames.get(index - i));
                            // A non-numeric market_type throws NumberFormatException here.
                            data.putInt("market_type", Integer.parseInt(marketTypes.get(index - i)));
                            data.putStringArrayList("market_namelist", (ArrayList) marketNames);
                            data.putStringArrayList("market_typelist", (ArrayList) marketTypes);
                            UiManager.getInstance().changeView("1-13-1-1", data);
                            break;
                        }

                    }
                } else {
                    // The main-contract group opens a different view, with MAIN_CONTRACT_TYPE and
                    // an updata value of 0.
                    data.putString("market_name", "主力合约");
                    data.putInt("market_type", MAIN_CONTRACT_TYPE);
                    data.putString("updata", "0");
                    UiManager.getInstance().changeView("1-13", data);
                }
            }

        });
    }

    /**
     * Starts a full reload: the default sort request fills group 0 and the first market request
     * starts the 5009 chain in responseHandler; with no markets only group 0 is awaited and the
     * view refreshes at once.
     */
    public void requestQuote() {

        fieldIds = new byte[]{113, 112, 116, 108, 110, 115, 114};

        // These sixteen field ids are sent with both requests below and reused for every later
        // market request in the chain.
        fieldIds = new byte[]{1, 49, 2, 50, 51, 47, 48, 7,
                40, 41, 14, 12, 3, 93, 72, 77};

        RequestAPI.sendMacsSortQuoteDefault((short) 0, maxRecords, requestType,
                (byte) 1, fieldIds, null, responseHandler);

        if (marketNames.size() > 0) {
            // Resetting marketIndex restarts the chain at the first market, so a repeat from
            // onResume refills every market key.
            marketIndex = 0;
            currentMarketType = Integer.parseInt(marketTypes.get(0));
            RequestAPI.requestSortList(currentMarketType, (short) 0, maxRecords, requestType, (byte) 1, fieldIds, null, responseHandler);
        } else {
            refreshView();
        }

    }

    /**
     * Registers for auto-push only when the market chain has advanced; the first onResume after
     * init skips the retry, and later ones retry only when no successful reply has arrived since
     * the last failure.
     */
    public void onResume() {
        if (marketIndex != 0) {
            AutoPushUtil.addListener(this);
        }

        if (!firstLoad) {
            if (!responseReceived) {
                uiHandler.sendEmptyMessage(0);
                requestQuote();
            }

        }
        firstLoad = false;
    }

    /**
     * Fixed foreign-market panel data: four exchanges, each with a display name and a code type
     * string, under the 外盘行情 title.
     */
    private QHQuoteMacsSortPacket getWPPacket() {
        QHQuoteMacsSortPacket wpPacket = new QHQuoteMacsSortPacket();
        List<WPCodeInfo> wpCodeInfos = new ArrayList<WPCodeInfo>();
        WPCodeInfo wpCodeInfo1 = new WPCodeInfo();
        wpCodeInfo1.setWPCodeName("芝加哥CBOT");
        wpCodeInfo1.setWPCodeType("CBOT.F");
        wpCodeInfos.add(wpCodeInfo1);

        WPCodeInfo wpCodeInfo2 = new WPCodeInfo();
        wpCodeInfo2.setWPCodeName("伦敦LME");
        wpCodeInfo2.setWPCodeType("LME.F");
        wpCodeInfos.add(wpCodeInfo2);

        WPCodeInfo wpCodeInfo3 = new WPCodeInfo();
        wpCodeInfo3.setWPCodeName("纽约NYMEX");
        wpCodeInfo3.setWPCodeType("NYMEX.F");
        wpCodeInfos.add(wpCodeInfo3);

        WPCodeInfo wpCodeInfo4 = new WPCodeInfo();
        wpCodeInfo4.setWPCodeName("纽约COMEX");
        wpCodeInfo4.setWPCodeType("COMEX.F");
        wpCodeInfos.add(wpCodeInfo4);
        wpPacket.setWpCodeInfos(wpCodeInfos);
        wpPacket.setTitle("外盘行情");
        return wpPacket;
    }

    private QHQuoteMacsSortPacket getRMPacket() {
        QHQuoteMacsSortPacket rmPacket = new QHQuoteMacsSortPacket();
        List<CodeInfo> sortCodes = new ArrayList<CodeInfo>();
        // future_hot_product is a comma-separated list of code-type pairs; Integer.decode accepts
        // decimal, 0x hex or leading-zero octal, and shortValue keeps the low 16 bits, so X1-0x10
        // gives code X1 and type 16, while an entry without a dash throws
        // ArrayIndexOutOfBoundsException.
        String[] hotCodeTypes = WinnerApplication.getInstance().getParamConfig().getValue("future_hot_product").split(",");
        for (int i = 0; hotCodeTypes.length > i; i++) {
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.setCode(hotCodeTypes[i].split("-")[0]);
            codeInfo.setCodeType(Integer.decode(hotCodeTypes[i].split("-")[1]).shortValue());
            sortCodes.add(codeInfo);
        }
        rmPacket.setSortCodes(sortCodes);
        rmPacket.setTitle("热门品种");
        return rmPacket;
    }

    /**
     * Does nothing while the scroll view reports a finger down, so a refresh that arrives
     * mid-touch is dropped, not queued; otherwise it registers for auto-push once every group has
     * a packet, redraws the list and closes the loading dialog through message 1.
     */
    public void refreshView() {
        if (!scrollView.getisACTION_DOWN()) {
            if (packetMap.size() == groupNames.size()) {
                AutoPushUtil.addListener(this);
            }
            expandList.setMap(packetMap);
            expandList.refreshList();
            uiHandler.sendEmptyMessage(1);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoad(boolean load) {
        this.loading = load;
    }

    /**
     * Stops both push sources: the index strip's own subscription and this view's listener.
     */
    public void onPause() {
        indexView.unregisterPush();
        AutoPushUtil.removeListener(QHMianView.this);
    }

    /**
     * Leaves both packets positioned on their last row. Returns false when counts differ;
     * otherwise true if any row has equal code info and equal string field 49, and false when no
     * row matches or both packets are empty.
     */
    public boolean isSamePacket(QuoteMacsSortPacket packet1, QuoteMacsSortPacket packet2) {
        boolean flag = false;
        if (packet1.getCount() == packet2.getCount()) {
            for (int index = 0; index < packet1.getCount(); index++) {
                packet1.setPosition(index);
                packet2.setPosition(index);
                if (packet1.getCodeInfo().equals(packet2.getCodeInfo()) && packet1.getStringField((byte) 49).equals(packet2.getStringField((byte) 49))) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * parse menu config
     */
    public List<FunctionItem> parseFunctionItems(InputStream is) throws IOException {
        // Each tab starts a FunctionItem with a fresh item list; item tags are read only after a
        // tab has been seen, storing the caption attribute as code, enable equal to t as selected
        // and market_type as percent, and both are added on their end tags.
        XmlPullParser xmlParser = Xml.newPullParser();
        List<FunctionItem> functionItems = null;
        try {
            xmlParser.setInput(is, "UTF-8");
            int event = xmlParser.getEventType();
            FunctionItem functionItem = null;
            List<MoreItem> moreItems = null;
            MoreItem moreItem = null;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        functionItems = new ArrayList<FunctionItem>();
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = xmlParser.getName();
                        if ("tab".equalsIgnoreCase(tag)) {
                            functionItem = new FunctionItem();
                            moreItems = new ArrayList<MoreItem>();
                            functionItem.setCaption(xmlParser.getAttributeValue(null, "caption"));
                            functionItem.setName(xmlParser.getAttributeValue(null, "name"));
                        } else if (functionItem != null && "item".equalsIgnoreCase(tag)) {
                            moreItem = new MoreItem();
                            moreItem.setName(xmlParser.getAttributeValue(null, "name"));
                            moreItem.setCode(xmlParser.getAttributeValue(null, "caption"));
                            moreItem.setSelected("t".equals(xmlParser.getAttributeValue(null, "enable")));
                            moreItem.setPercent(xmlParser.getAttributeValue(null, "market_type"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("tab".equalsIgnoreCase(xmlParser.getName()) && functionItem != null) {
                            functionItem.setMoreItems(moreItems);
                            functionItems.add(functionItem);
                        } else if ("item".equalsIgnoreCase(xmlParser.getName()) && moreItem != null) {
                            moreItems.add(moreItem);
                        }
                        break;
                    default:
                        break;
                }
                event = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            // A malformed document is logged and the tabs completed so far are returned; the
            // result is null if the failure comes before the start event is handled.
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including parse errors.
            is.close();
        }

        return functionItems;
    }





    /**
     * Each reply's packet work is posted to this view so that it runs on the UI thread, in the
     * order the replies arrive.
     */
    Handler responseHandler = new HsHandler() {
        @Override
        public void hsHandleMessage(android.os.Message msg) {
            responseReceived = true;
            // The dialog owned by QuoteFunctionGuideView is closed on any reply, whatever its
            // return code.
            if (QuoteFunctionGuideView.loadingDialog.isShowing()) {
                QuoteFunctionGuideView.loadingDialog.dismiss();
            }
            if (msg != null) {
                INetworkEvent event = ((INetworkEvent) msg.obj);
                if (event.getReturnCode() == 0) {
                    switch (event.getFunctionId()) {
                        case 1039:
                            // Function 1039 carries field updates that the list applies against
                            // codeInfos before the view refreshes.
                            QuoteFieldsPacket sortRealTimePacket = new QuoteFieldsPacket(event.getMessageBody());
                            post(new Runnable() {
                                public void run() {
                                    expandList.updateFields(sortRealTimePacket, codeInfos);
                                    for (int i = 0; marketNames.size() > i; i++) {
                                    }

                                    refreshView();

                                    // Collapses the list once every group holds a packet.
                                    if (packetMap.size() == groupNames.size()) {
                                        expandList.setIsExpand(false);
                                    }

                                }
                            });
                            break;
                        case 5022:
                            // Function 5022 fills group 0, the main-contract group.
                            final QuoteMacsSortPacket zsSortPacket = new QuoteMacsSortPacket(event.getMessageBody());
                            post(new Runnable() {
                                public void run() {
                                    packetMap.put(groupNames.get(0), zsSortPacket);
                                    refreshView();
                                }
                            });
                            // When the packet has no current code info it is also stored and
                            // refreshed right away, on this thread, ahead of the posted run.
                            if (zsSortPacket.getCodeInfo() == null) {
                                packetMap.put(groupNames.get(0), zsSortPacket);
                                refreshView();
                            }
                            break;
                        case 5009:
                            // Market replies come one at a time because the next market is
                            // requested only after this one is stored; the packet goes under the
                            // name at marketIndex, guarded against running past the list.
                            sortPacket = new QuoteMacsSortPacket(event.getMessageBody());
                            post(new Runnable() {
                                public void run() {
                                    if (marketIndex < marketNames.size()) {
                                        packetMap.put(marketNames.get(marketIndex), sortPacket);
                                    }
                                    refreshView();
                                    if (packetMap.size() == groupNames.size()) {
                                        expandList.setIsExpand(false);
                                    }

                                    // Advancing the index and requesting the next market continues
                                    // the chain until every market has been asked once.
                                    marketIndex++;
                                    if (marketIndex < marketNames.size()) {
                                        currentMarketType = Integer.parseInt(marketTypes.get(marketIndex));


                                        RequestAPI.requestSortList(currentMarketType, (short) 0, maxRecords, requestType, (byte) 1, fieldIds, null, responseHandler);
                                    }
                                }
                            });
                            break;
                    }

                } else {
                    // A non-zero return code clears responseReceived so the next onResume retries,
                    // and closes the loading dialog.
                    responseReceived = false;
                    uiHandler.sendEmptyMessage(1);
                }
            }

        }

        @Override
        public void error(INetworkEvent event) {
            Tool.showToast(event.getErrorInfo());
            responseReceived = false;
            uiHandler.sendEmptyMessage(1);
        }

        @Override
        public void errorResult() {
            // Only the guide view's dialog is closed here; this view's own dialog and
            // responseReceived are left unchanged.
            if (QuoteFunctionGuideView.loadingDialog.isShowing()) {
                QuoteFunctionGuideView.loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void receiveAuto(Realtime realtime) {
        HsLog.debug("主推", "--QHMianView----");
        // Skipped while touched; on the UI thread it walks the groups in order until one has no
        // packet, scanning at most maxRecords rows per packet and stopping after three rows with
        // missing or invalid code info.
        if (!scrollView.getisACTION_DOWN()) {
            ((HsMainActivity) context).runOnUiThread(new Runnable() {
                public void run() {
                    for (int i = 0; i < groupNames.size() && packetMap.get(groupNames.get(i)) != null; i++) {
                        QuoteMacsSortPacket zsPacket = packetMap
                                .get(groupNames.get(i));
                        for (int j = 0, line = 0; j < maxRecords && line != 3; j++) {
                            zsPacket.setPosition(j);
                            if (zsPacket.getCodeInfo() == null || !Tool.isValidCodeInfo(zsPacket.getCodeInfo())) {
                                line++;
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        // Clears the shared list and walks the groups in order, stopping at the first group
        // without a packet; the same list instance is returned on every call.
        stockInfos.clear();
        for (int i = 0; i < groupNames.size(); i++) {
            if (packetMap.get(groupNames.get(i)) != null) {
                QuoteMacsSortPacket zsPacket = packetMap.get(groupNames
                        .get(i));
                if ("主力合约".equals(groupNames.get(i))) {

                }
            } else {
                break;
            }
        }
        return this.stockInfos;
    }

    /**
     * Message 0 shows the loading dialog, creating it once with the view's context. Message 1
     * dismisses it.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    if (loadingDialog == null) {
                        loadingDialog = CustomDialog.createLoadingDialog(context, "");
                    }
                    loadingDialog.show();
                    break;
                case 1:
                    loadingDialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void scrollToBottom() {
        scrollView.scrollTo(0, scrollView.getHeight());
    }
}
