/*
 * Shows one page of a sorted stock table in a horizontally scrolling list, with clickable column
 * titles that change the sort column and order. setColumns copies the column setup and calls
 * setupTitles, which builds the title row, puts the arrow on the sort column and creates the
 * DataAdapter. Title clicks and page-edge scrolls only change the sort and offset fields and then
 * notify the owner through its listeners. Responses come back through handler, which drops stale
 * replies, moves pageOffset into pageStart, works out hasMore and fills both the adapter and
 * stockList. Auto-push registration follows window visibility.
 */
package com.wellebex.winner.application.hsactivity.quote.stockblock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsStockBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.DataAdapter;
import com.wellebex.winner.application.hsactivity.quote.sort.SortTimerTask;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.HListView;
import com.wellebex.winner.application.widget.PagerListener;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseHList extends HListView implements AutoPushListener {

    /**
     * Column id for a column that cannot be sorted: such columns get no titleMap entry, and clicks
     * on their titles are ignored.
     */
    public static final short NO_SELECTION = -1;

    /**
     * columnTitles and sequenceIds are indexed by column position, and sequenceIds[i] is the sort
     * field id of column i; fieldIds is handed unchanged to the DataAdapter.
     */
    protected String[] columnTitles;
    protected int[] sequenceIds;
    protected byte[] fieldIds;

    /**
     * Offsets are counted in rows and step by pageSize: pageStart is the offset of the page on
     * screen, and pageOffset is the offset asked for, copied into pageStart only when a response
     * arrives.
     */
    protected short pageStart = 0;
    protected short pageOffset;
    protected short pageSize = 20;
    /**
     * Column position that carries the sort arrow; after a title click, sortFieldId is sequenceIds
     * at this position.
     */
    protected int sortColumnIndex = 3;

    protected int sortFieldId = 10057;

    /**
     * Sort field id to plain title, used to put back the arrowless title of the previous sort
     * column and to build arrow titles.
     */
    protected SparseArray<String> titleMap = new SparseArray<String>();

    /**
     * 按照降序排列
     */
    protected byte sortOrder = 1;

    /**
     * 代码类型-1为无效
     */
    protected int codeType = -1;

    protected OnTitleClickedListener titleClickListener;

    private PagerListener pagerListener;

    protected DataAdapter adapter;

    private CopyOnWriteArrayList<StockInfoNew> stockInfos;

    /**
     * Rebuilt from every accepted response and handed to WinnerApplication when a row is clicked.
     */
    private List<Stock> stockList;

    public interface OnTitleClickedListener {
        public void onTitleClicked(int sortIndex, String title);
    }

    public void setOnTitleClickedListener(OnTitleClickedListener listener) {
        titleClickListener = listener;
    }

    OnPageChangeReuqestListener pageChangeListener;

    public interface OnPageChangeReuqestListener {
        public void onPageChangeRequest();
    }

    /**
     * Registers with AutoPushUtil only while the window is visible, so a hidden list is taken off
     * the listener set.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            AutoPushUtil.addListener(this);
        } else {
            AutoPushUtil.removeListener(this);
        }
    }

    /**
     * Rebuilds stockList from the first length rows of the packet. Prices arrive as strings scaled
     * by 1000, so "12340" becomes 12.34. If field 2 fails to parse, neither price is set; if only
     * field 49 fails, the previous close is kept. In both cases the stock is still added.
     */
    protected void updateStocks(QuoteMacsSortPacket packet, int length) {
        stockList.clear();
        for (int i = 0; i < length; i++) {
            // Moves the packet cursor, so the getters that follow read row i.
            packet.setPosition(i);
            Stock s = new Stock();
            s.setStockName(packet.getStringField((byte) 1));
            CodeInfo info = packet.getCodeInfo();
            s.setCodeInfo(info);
            try {
                s.setPrevClosePrice(Float.parseFloat(packet
                        .getStringField((byte) 2))
                        / 1000);
                s.setNewPrice(Float.parseFloat(packet
                        .getStringField((byte) 49))
                        / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stockList.add(s);
        }
    }

    /**
     * Cycles through 1..498 and then 0 via nextRequestSeq; the handler compares incoming sequence
     * numbers against it.
     */
    short requestSeq;
    /**
     * -1 until setCodeType finds a security type; the page toast adds a total only when this is
     * positive.
     */
    short totalPages;
    protected byte[] extraFieldIds;
    /**
     * codeInfoList is read only by refreshAdapter; a non-empty selectedName replaces the arrow
     * title of the newly sorted column.
     */
    protected ArrayList<CodeInfo> codeInfoList;
    protected String selectedName;

    public BaseHList(Context context) {
        super(context);
        initView();
    }

    public DataAdapter getAdapter() {
        return adapter;
    }

    /**
     * Set by the handler: true only when the last response held pageSize + 1 rows.
     */
    protected boolean hasMore = false;

    /**
     * 设置异步PageView的回调事件
     *
     * @param listener
     */
    public void setOnPageChangeReuqestListener(OnPageChangeReuqestListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Creates stockList before any response can arrive, sets the title colours, and installs the
     * paging callbacks while pagingEnabled is true.
     */
    private void initView() {
        stockList = new ArrayList<Stock>();
        setTitleBackgroud(R.color.quote_title_bg_color);
        setTitleTextColor(ColorUtils.getResourceColor(R.color.quote_title_text_color));
        if (pagingEnabled) {
            if (pagerListener == null) {
                setPageChangListener(new PagerListener() {

                    @Override
                    public void onTopReached() {
                        // On the first page, scrolling up does not page. If a sort column is set,
                        // it clicks that title instead, which through the title listener flips the
                        // sort order.
                        if (pageStart == 0) {
                            if (sortFieldId != 0 && sortColumnIndex != 0) {
                                getColumnView(sortColumnIndex).performClick();
                                Tool.showToast("切换排序");
                            } else {
                                Tool.showToast("已经是第一页");
                            }
                            return;
                        }
                        // Only the requested offset moves, for example from pageStart 40 to
                        // pageOffset 20; pageStart stays until the response is handled.
                        pageOffset = (short) (pageStart - pageSize);
                        if (BaseHList.this.pageChangeListener != null) {
                            BaseHList.this.pageChangeListener.onPageChangeRequest();
                        }
                    }

                    @Override
                    public void onBottomReached() {
                        // hasMore comes from the last response, so no request is made past a page
                        // that held pageSize rows or fewer.
                        if (!hasMore) {
                            Tool.showToast("已经是最后一页了");
                        } else {
                            pageOffset = (short) (pageStart + pageSize);
                            if (BaseHList.this.pageChangeListener != null) {
                                BaseHList.this.pageChangeListener.onPageChangeRequest();
                            }
                        }
                    }
                });
            } else {
                setPageChangListener(pagerListener);
            }
        }
    }

    public PagerListener getPageListener() {
        return pagerListener;
    }

    public void setPageListener(PagerListener pagerListener) {
        this.pagerListener = pagerListener;
    }

    /**
     * 设置标题名称
     */
    protected void setupTitles() {
        // Only sortable columns are mapped; if two columns share a sort id, the later title wins.
        if (sequenceIds != null) {
            for (int i = 0; i < sequenceIds.length; i++) {
                if (sequenceIds[i] != NO_SELECTION) {
                    titleMap.put(sequenceIds[i], columnTitles[i]);
                }
            }
        }

        setTitles(columnTitles, sequenceIds, new OnClickListener() {
            private String title = null;

            @Override
            public void onClick(View v) {
                // Saved before sortFieldId is reassigned, so a second click on the same column can
                // be detected and flip the order.
                int oriSortFieldId = sortFieldId;
                if (v instanceof TextView) {
                    if (v.getTag() != null) {
                        // The title view's tag holds its column position as an Integer.
                        int index = (Integer) v.getTag();

                        /**
                         * 增加-1判断的目的是，当不需要排序的时候配置的id为-1
                         */
                        if (sequenceIds[index] != NO_SELECTION) {
                            /**
                             * 在设置当前点击列信息之前，需要把老的排序信息显示出来。
                             */
                            if (titleMap.get(sortFieldId) != null) {
                                // Puts back the plain title of the old sort column before the
                                // arrow moves to the clicked one.
                                setColumnText(sortColumnIndex, titleMap.get(sortFieldId));
                            }
                            sortColumnIndex = index;
                            sortFieldId = sequenceIds[sortColumnIndex];

                            // Clicking the same column twice turns order 1 into 0 (↑). Clicking
                            // another column goes back to the first page with order 1 (↓).
                            if (oriSortFieldId == sortFieldId) {
                                sortOrder = (byte) (sortOrder ^ 1);// 取反
                            } else {
                                pageStart = pageOffset = 0;
                                sortOrder = 1;
                            }
                            if (sortOrder == 0) {
                                title = titleMap.get(sortFieldId) + "↑";
                            } else {
                                title = titleMap.get(sortFieldId) + "↓";
                            }

                            BaseHList.this.notifySortChanged(sortColumnIndex, title);

                            // A non-empty selectedName replaces the arrow title that
                            // notifySortChanged just set.
                            if (selectedName != null && selectedName.length() != 0) {
                                setColumnText(sortColumnIndex, selectedName);
                            }

                            if (titleClickListener != null) {
                                titleClickListener.onTitleClicked(sortColumnIndex, selectedName);
                            }
                        }
                    }
                }
            }
        });

        // 初始化标题头的label
        String sortTitle = null;
        // Sets the starting arrow from the configured sortFieldId and sortOrder. When that id has
        // no title (for example -1), no column gets an arrow.
        sortTitle = titleMap.get(sortFieldId);
        if (sortTitle != null) {
            String prefix = "";
            if (sortOrder == 0) {
                prefix = "↑";
            } else {
                prefix = "↓";
            }
            sortTitle += prefix;
            if (sortTitle != null && sortTitle.length() > 0) {
                notifySortChanged(sortColumnIndex, sortTitle);
            }
        }

        // A new adapter is made on every setColumns call, so rows from the earlier column setup
        // are discarded.
        adapter = new DataAdapter(getContext(), fieldIds, 0);

        setAdapter(adapter);
        setTitlePadding(0, 0, 0, 0);
    }

    /**
     * 设置排序列标题并通知监听
     */
    final void notifySortChanged(int sortIndex, String title) {
        if (title != null && title.length() != 0) {
            setColumnText(sortIndex, title);
        }
        if (titleClickListener != null) {
            titleClickListener.onTitleClicked(sortIndex, title);
        }
    }

    /**
     * Clears the rows only when a code type or a non-empty code list is set; otherwise the adapter
     * is left as it is.
     */
    public void refreshAdapter() {
        if (codeType != -1 || codeInfoList != null && codeInfoList.size() != 0) {
            adapter.setCount(0);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps at 499: 498 becomes 499 % 499 = 0, so the value stays small enough for a short.
     */
    protected short nextRequestSeq() {
        requestSeq++;
        requestSeq %= 499;
        return requestSeq;
    }

    protected int currentRequestId = 0;

    /**
     * Clones every array, so null for any of them throws here. sortIndex is a column position.
     * Paging goes back to the first page before the titles and adapter are rebuilt.
     */
    public void setColumns(String[] columnTitles, int[] columnIds, byte[] fieldIds,
                           byte[] extraFieldIds, int sortFieldId, int sortIndex, short codeType) {
        this.columnTitles = columnTitles.clone();
        this.sequenceIds = columnIds.clone();
        this.fieldIds = fieldIds.clone();
        this.extraFieldIds = extraFieldIds.clone();
        this.sortFieldId = sortFieldId;
        this.sortColumnIndex = sortIndex;
        this.codeType = codeType;
        this.pageOffset = 0;
        this.pageStart = 0;
        setupTitles();
    }

    /**
     * 设置排序id
     */
    public void setSequenceIds(int[] sequenceIds) {
        // Only swaps the id array; titleMap and the title row are not rebuilt until setupTitles
        // runs again.
        this.sequenceIds = sequenceIds.clone();
    }

    protected boolean pagingEnabled = true;

    /**
     * 代码类型
     *
     * @param codeType
     */
    public void setCodeType(int codeType) {
        this.codeType = codeType;
        this.pageOffset = 0;
        this.pageStart = 0;
        totalPages = -1;
        SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance().getSecuType(this.codeType);
        if (secuType != null) {
            totalPages = (short) secuType.pageCount;
        }
    }

    protected SortTimerTask timerTask = null;

    /**
     * 当行被点击时
     *
     * @param view
     * @param position
     * @param id
     */
    protected void onRowClick(View view, int position, long id) {
        Stock stock = new Stock();
        if (adapter.getItem((int) id) instanceof QuoteMacsSortPacket) {
            QuoteMacsSortPacket df = (QuoteMacsSortPacket) adapter.getItem((int) id);
            stock.setCodeInfo(df.getCodeInfo());
            stock.setStockName(df.getStringField((byte) 1));
            WinnerApplication.getInstance().setStockList(stockList);
            ForwardUtils.openStockDetail(getContext(), stock);
        }
    }

    /**
     * 协议返回
     */
    public Handler handler = new HsHandler() {

        @Override
        public void hsHandleMessage(Message msg) {
            if (msg.obj == null || !(msg.obj instanceof INetworkEvent))
                return;

            INetworkEvent event = (INetworkEvent) msg.obj;
            // A reply is dropped only when both its event id and its sequence number differ, so a
            // match on either one is enough to accept it.
            if (event.getEventId() != currentRequestId && event.getSequenceNo() != requestSeq)// 废弃应答的数据
            {
                return;
            }
            switch (event.getFunctionId()) {
                case 5009:
                case QuoteMacsStockBlockPacket.FUNCTION_ID: {
                    QuoteMacsSortPacket sortPacket = null;
                    if (event.getFunctionId() == 5009)
                        sortPacket = new QuoteMacsSortPacket(event.getMessageBody());
                    else
                        sortPacket = new QuoteMacsStockBlockPacket(event.getMessageBody());

                    // Commits the requested offset as the shown page, now that data for it has
                    // arrived.
                    pageStart = pageOffset;

                    if (event.getEventId() == currentRequestId) {
                        // With pageStart 40 and pageSize 20 this shows page 3. Replies accepted
                        // only through the sequence number show no toast.
                        String pageTip = "第" + (pageStart / pageSize + 1) + "页";
                        if (totalPages > 0) {
                            pageTip += ",总共" + totalPages + "页";
                        }
                        Tool.showToast(pageTip);
                    }

                    int len = 0;
                    // A reply with exactly pageSize + 1 rows means more exist, and the extra row
                    // is hidden. For example, 21 rows shows 20 with hasMore true, while 15 rows
                    // shows 15 with hasMore false.
                    if (sortPacket.getCount() == pageSize + 1) {// 有下一页啦
                        hasMore = true;
                        len = pageSize;
                    } else {
                        hasMore = false;
                        len = sortPacket.getCount();
                    }

                    updateStocks(sortPacket, len);
                    adapter.setSortPacket(sortPacket, len);
                    final int requestId = event.getEventId();
                    // The refresh is posted to this handler's queue and runs after the current
                    // message finishes. Only a reply to the current request scrolls back to the
                    // top.
                    this.post(new Runnable() {

                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            if (currentRequestId == requestId) {
                                setSelection(0);
                            }
                        }
                    });

                    /**
                     * 如果是自动刷新的包 更新侦听
                     */
                    if (autoPushEnabled)
                        AutoPushUtil.updateListener(BaseHList.this);
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void errorResult() {

        }
    };

    boolean autoPushEnabled = true;

    /**
     * These hooks do nothing in this class; StockBlockActivity.refreshData calls them depending on
     * its mode.
     */
    public void onCodeSelected(CodeInfo codeInfo) {

    }

    public void onCodeChanged(CodeInfo codeInfo) {

    }

    protected void onCodeInfoUpdated(CodeInfo codeInfo) {

    }

    /**
     * Cancels whatever timerTask holds; this class never assigns it.
     */
    public void cancelRequest() {
        MacsNetManager.cancelTask(timerTask);
    }

    /**
     * 设置是否支持自动刷新 默认为true
     *
     * @param autoPushEnabled
     */
    public void setAutoPush(boolean autoPushEnabled) {
        this.autoPushEnabled = autoPushEnabled;
    }

    @Override
    public void receiveAuto(Realtime realtime) {
        HsLog.debug("主推", "--BaseHList----");
    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        return stockInfos;
    }

    public BaseHList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

}
