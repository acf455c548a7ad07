/*
 * Shows a sortable, paged quote list in a horizontally scrolling pull-to-refresh list and keeps it
 * filled from sort requests. init inflates the layout, finds the views, builds the column headers
 * and adapter, and queues the first requestData. requestData asks for one row more than a page,
 * starting at offset, with sortHandler as the callback. The handler accepts only replies matching
 * the latest request id or polling sequence, decodes them into a sort packet, trims the page and
 * fills both the adapter and the stocks list, then updates page state, auto-push and polling.
 * Header clicks and pulls at either end change sortFieldId, sortOrder or offset and call
 * requestData again; subclasses fill in initSubViews and the empty hook methods.
 */
package com.wellebex.winner.application.base.viewImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.adapter.DataAdapter;
import com.wellebex.winner.application.hsactivity.quote.sort.SortTimerTask;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.PagerListener;
import com.wellebex.winner.application.widget.PullHListView;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself with AutoPushUtil after every accepted reply and when the list is shown or
 * hidden, and removes itself in onPause.
 */
public abstract class AbstractBaseHListView extends BaseView implements AutoPushListener
{
    public static final int SORT_TYPE_1 = 1;
    public static final int SORT_TYPE_2 = 2;
    public static final int SORT_TYPE_3 = 3;
    public static final int SORT_TYPE_4 = 4;
    public static final int SORT_TYPE_5 = 5;

    public static final int SORT_TYPE_6 = 6;
    public static final int SORT_TYPE_7 = 7;
    public static final int SORT_TYPE_8 = 8;
    /**
     * A columnKeys entry equal to this marks a column that cannot be sorted: it gets no entry in
     * columnTitleMap and clicks on its header are ignored.
     */
    public static final short NO_VALUE = -1;
    /*
     * UI
     */
    public DataAdapter adapter;
    protected PullHListView listView;
    protected OnTitleClickedListener titleClickedListener;
    /*
     * 字段信息
     */
    protected int columnCount;
    private CopyOnWriteArrayList<StockInfoNew> codeInfos;
    private LinearLayout listContainer;
    private LinearLayout contentContainer;
    /**
     * Sequence given to the polling task; nextRequestSeq keeps it in 0..498, and sortHandler also
     * accepts replies carrying it.
     */
    short requestSeq;
    /**
     * 翻页监听器
     */
    private PagerListener pagerListener;
    /**
     * 起始偏移位置
     */
    protected short offset;
    /*
     * 基本信息
     */

    protected String[] columnNames;
    /**
     * Parallel to columnNames: entry i is the sort field id for column i, or NO_VALUE; title
     * clicks index into it with the header view's tag.
     */
    protected int[] columnKeys;
    /**
     * Passed unchanged to every RequestAPI.requestSortList call.
     */
    protected byte[] sortKeys;

    /**
     * Handed to each new DataAdapter, together with columnCount.
     */
    protected byte[] fieldIds; // 基础字段
    /**
     * 证券信息
     */
    protected ArrayList<CodeInfo> codeList;
    /**
     * 当前页的起始位置
     */
    protected short pageStart = 0;

    /**
     * 一页显示的数量
     */
    protected short pageSize = 20;

    /**
     * 排序字段列
     */
    protected int sortColumnIndex = 3;
    /**
     * 排序字段
     */
    protected int sortFieldId = 10057;
    /**
     * 排序字段名列表
     */
    protected SparseArray<String> columnTitleMap = new SparseArray<String>();
    /**
     * 排列方式
     */
    protected byte sortOrder = 1;
    /**
     * 标题
     */
    protected String title = "";
    /**
     * 排序字段名称
     */
    protected String sortLabel = "";
    /**
     * 板块或分类的Id
     */
    protected int blockType = -1;
    /**
     * 是否有下一页
     */
    protected boolean hasNextPage = false;
    /**
     * 是否有前一页
     */
    protected boolean hasPrevPage = false;
    /**
     * 是否支持翻页
     */
    protected boolean pagingEnabled = true;
    /**
     * 是否需要上下文菜单
     */
    protected boolean contextMenuEnabled = true;
    /**
     * 排序的轮询任务
     */
    protected SortTimerTask sortTimerTask = null;
    /**
     * 请求序号
     */
    protected int requestId = 0;
    /**
     * 选定的页
     */
    protected int selectedPage = -1; // 默认为-1，表示没有选定
    /**
     * 在相同的字段上重复排序是否取消到推荐排序
     */
    protected boolean resetSortOnRepeat = false;
    /**
     * 默认排序的字段ID(推荐排序)
     */
    protected int defaultSortFieldId = 0;

    /**
     * Rebuilt by fillStocks from each accepted reply and handed to WinnerApplication as the stock
     * list when a row is clicked.
     */
    private List<Stock> stocks = new ArrayList<Stock>();
    protected boolean refreshOnResume = true;
    protected boolean active = true;
    /*
     * 上次提示过的页码
     */
    int lastShownPage = 0;
    /**
     * Forwards row clicks to onListItemClick so subclasses can override them; the parent is cast
     * to ListView, so the list widget must be one.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            onListItemClick((ListView)parent, view, position, id);
        }
    };

    /**
     * Callback for every sort request; it runs the whole reply path from matching the reply to the
     * page toast.
     */
    public Handler sortHandler = new HsHandler()
    {
        @Override
        public void hsHandleMessage(Message message)
        {
            // Ends the pull-to-refresh state first, so the list is released even when the reply is
            // dropped below.
            listView.refresh();
            if (message.obj != null && message.obj instanceof INetworkEvent)
            {
                INetworkEvent event = (INetworkEvent)message.obj;
                // A reply counts only if its event id is the one returned by the last requestData
                // or its sequence is the one last given to the polling task; any other reply is
                // stale and ignored.
                if (event.getEventId() == requestId || event.getSequence() == requestSeq)
                {
                    switch (event.getFunctionId())
                    {
                        // All three function ids share this path; only 5009 is parsed as a plain
                        // sort packet, the other two as a block packet.
                        case 5009:
                        case QuoteMacsBlockPacket.FUNCTION_ID:
                        case 5015:
                        {
                            // Only a reply to requestData moves pageStart to the requested offset;
                            // a polling reply keeps the current page.
                            if (event.getEventId() == requestId)
                            {
                                pageStart = offset;
                                onRequestComplete();
                            }
                            QuoteMacsSortPacket packet;
                            if (event.getFunctionId() == 5009)
                                packet = new QuoteMacsSortPacket(event.getMessageBody());
                            else
                                packet = new QuoteMacsBlockPacket(event.getMessageBody());
                            // Trims the extra row: with pageSize 20, a count of 21 gives size 20
                            // and hasNextPage true, while 15 gives size 15 and false.
                            int size = checkPageBoundary(packet.getCount());
                            onDataReceived();
                            // An empty reply fills the adapter only if it has no packet yet, so an
                            // empty poll result leaves the page already shown in place.
                            if (size == 0)
                            {
                                if (adapter != null && adapter.getSortPacket() == null)
                                {
                                    fillStocks(packet, size);
                                    adapter.setSortPacket(packet, size);
                                    ((Activity)context).runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                            else
                            {
                                fillStocks(packet, size);
                                if (adapter != null)
                                {
                                    adapter.setSortPacket(packet, size);
                                    ((Activity)context).runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                            // Scrolls to the top only for a fresh page request; a polling refresh
                            // keeps the user's scroll position.
                            if (requestId == event.getEventId())
                            {
                                ((Activity)context).runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        listView.setSelection(0);
                                    }
                                });
                            }
                            // Re-attaches auto-push and points the polling task at the shown page
                            // under a new sequence, which the next check above will accept.
                            registerAutoPush();
                            if (sortTimerTask != null)
                                sortTimerTask.updateRequest(pageStart, nextRequestSeq());
                            ((Activity)context).runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // With no selected page, the page number comes from the
                                    // offset: pageStart 40 and pageSize 20 give page 40/20+1 = 3.
                                    // The toast shows only when that number changes or a page was
                                    // selected explicitly.
                                    int page = selectedPage;
                                    String text;
                                    if (selectedPage == -1)
                                    {
                                        page = pageStart / pageSize + 1;
                                        text = "第" + page + "页";
                                    }
                                    else
                                    {
                                        text = "第" + selectedPage + "页";
                                    }
                                    listView.setPageState(page, hasPrevPage, hasNextPage);
                                    if (lastShownPage != page || selectedPage != -1)
                                    {
                                        Tool.showToast(text);
                                        lastShownPage = page;
                                    }
                                }
                            });
                            break;
                        }
                        default:
                            // Replies with other function ids go to the subclass hook, which does
                            // nothing by default.
                            onOtherEvent(event);
                            break;
                    }
                }
            }
        }

        @Override
        public void errorResult()
        {
            // On failure, only the pull state is cleared; the list keeps its data.
            listView.refresh();
        }
    };

    public AbstractBaseHListView(Context context, String viewId, Bundle bundle)
    {
        super(context, viewId, bundle);
    }

    /**
     * Call order matters: loadPageSize runs before any request, findViews must run before the list
     * is touched, and requestData is posted rather than called, so it is queued behind
     * rebuildAdapter, which creates the adapter.
     */
    @Override
    public void init()
    {
        rootView = (LinearLayout)inflater.inflate(R.layout.quote_index_activity, null);
        loadPageSize();
        findViews();
        if (contextMenuEnabled)
            ((Activity)context).registerForContextMenu(listView);

        listView.setTextFilterEnabled(false);
        listView.requestFocus();
        listView.requestFocusFromTouch();
        initSubViews();
        sortHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                requestData();
            }
        });
        rebuildAdapter();
        // Passing the current pagerListener, which is null unless set earlier, installs the
        // default top and bottom paging behaviour.
        if (pagingEnabled)
            setPagerListener(pagerListener);
    }
    
    private boolean matchesAnyCode(QuoteRtdAutoPacket p)
    {
        boolean result = false;
        if (codeInfos != null && codeInfos.size() > 0)
        {
            for (int i = 0; i < codeInfos.size(); i++)
                if (p.selectCode(codeInfos.get(i)))
                    return true;
        }
        return result;
    }

    @Override
    public void receiveAuto(Realtime realtime)
    {
        if (adapter != null)
            if (adapter.getSortPacket() == null)
            {

            }
    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos()
    {
        return codeInfos;
    }

    /**
     * Increments, then wraps modulo 499: 0 gives 1 and 498 gives 499 % 499 = 0, so the value stays
     * in 0..498.
     */
    protected short nextRequestSeq()
    {
        requestSeq++;
        requestSeq %= 499;
        return requestSeq;
    }

    /**
     * Throws if the layout has no R.id.HList; also caches the two containers used by hideList,
     * showList and addContentView.
     */
    public void findViews()
    {
        listView = (PullHListView)findViewById(R.id.HList);
        if (listView == null)
            throw new RuntimeException("Your content must have a ListView or a HListView whose id attribute is"
                    + " 'android.R.id.list' or 'R.id.HList'");
        listView.setOnItemClickListener(itemClickListener);
        listContainer = (LinearLayout)findViewById(R.id.list);
        contentContainer = (LinearLayout)findViewById(R.id.content);
    }

    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * Re-registers auto-push before hiding the list container.
     */
    protected void hideList()
    {
        registerAutoPush();
        listContainer.setVisibility(View.GONE);
    }

    protected void showList()
    {
        registerAutoPush();
        listContainer.setVisibility(View.VISIBLE);
    }

    protected void addContentView(View v)
    {
        contentContainer.addView(v);
    }

    /**
     * Builds a stock list from every row of the packet at adapter position 0, skipping rows whose
     * code kind is 0, stores it in WinnerApplication, then opens stock info for s.
     */
    private void openStockDetail(Stock s)
    {
        QuoteMacsSortPacket p = (QuoteMacsSortPacket)adapter.getItem(0);
        ArrayList<Stock> list = new ArrayList<Stock>();
        int count = p.getCount();
        for (int i = 0; i < count; i++)
        {
            p.setPosition(i);
            CodeInfo code = p.getCodeInfo();
            if (code.getKind() == 0)
            {
                continue;
            }
            Stock stock = new Stock();
            stock.setStockName(p.getStringField((byte)1));
            stock.setCodeInfo(code);
            try
            {
                stock.setPrevClosePrice(Float.parseFloat(p.getStringField((byte)2)) / 1000);
                stock.setNewPrice(Float.parseFloat(p.getStringField((byte)49)) / 1000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            list.add(stock);
        }
        WinnerApplication.getInstance().setStockList(list);
        ForwardUtils.openStockInfo((Activity)context, s);
    }

    public void setOnTitleClickedListener(OnTitleClickedListener listener)
    {
        this.titleClickedListener = listener;
    }

    protected void onPrevPage()
    {
    }

    protected void onNextPage()
    {
    }

    /**
     * A null listener installs the default: a pull at the top loads the previous page and a pull
     * at the bottom loads the next page. Any other listener replaces that behaviour.
     */
    public void setPagerListener(PagerListener listener)
    {
        pagerListener = listener;
        if (listener == null)
        {
            listView.setPageChangListener(new PagerListener()
            {

                @Override
                public void onTopReached()
                {
                    // On the first page there is nothing above: with a sort column selected, the
                    // pull re-clicks that header, which flips the order or resets the sort and
                    // reloads; otherwise it only shows an "already first page" toast.
                    if (pageStart == 0)
                    {
                        if (sortFieldId == 0 || sortColumnIndex == 0)
                        {
                            Tool.showToast("已经是第一页");
                        }
                        else
                        {

                            listView.getColumnView(sortColumnIndex).performClick();
                            Tool.showToast("切换排序");
                        }

                        listView.refresh();
                        return;
                    }
                    // Steps back one page, for example pageStart 40 and pageSize 20 give offset
                    // 20; pageStart itself changes only when the reply arrives.
                    offset = (short)(pageStart - pageSize);
                    onPrevPage();
                    requestData();
                }

                @Override
                public void onBottomReached()
                {
                    // hasNextPage comes from checkPageBoundary on the last accepted reply.
                    if (!hasNextPage)
                    {
                        Tool.showToast("已经是最后一页了");
                        listView.refresh();
                        return;
                    }
                    offset = (short)(pageStart + pageSize);
                    onNextPage();
                    requestData();
                }
            });
        }
        else
        {
            listView.setPageChangListener(pagerListener);
        }
    }

    /**
     * Same column and title setup as rebuildAdapter, but it also sets the content padding and
     * label and then requests data right away.
     */
    protected void setupAdapter()
    {
        columnTitleMap.clear();
        if (columnKeys != null)
            for (int i = 0; i < columnKeys.length; i++)
            {
                if (columnKeys[i] != NO_VALUE)
                    columnTitleMap.put(columnKeys[i], columnNames[i]);
            }
        adapter = new DataAdapter(context, fieldIds, columnCount);
        listView.setcolumn(columnCount);
        // Header click: puts the old column's plain name back, selects the clicked column, flips
        // sortOrder with XOR (1 to 0, 0 to 1) on a repeat click, and starts a new field at 1. It
        // then resets to the first page, refreshes the titles and reloads.
        listView.setTitles(columnNames, columnKeys, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int oldSortFieldId = sortFieldId;
                if (v instanceof TextView)
                    if (v.getTag() != null)
                    {
                        int newColumnIndex = (Integer)v.getTag();
                        if (columnKeys[newColumnIndex] != NO_VALUE)
                        {
                            if (columnTitleMap.get(sortFieldId) != null)
                                listView.setItemText(sortColumnIndex, columnTitleMap.get(sortFieldId));
                            sortColumnIndex = newColumnIndex;
                            sortFieldId = columnKeys[sortColumnIndex];
                            if (titleClickedListener != null)
                                titleClickedListener.onTitleClicked(sortFieldId);
                            if (oldSortFieldId == sortFieldId)
                            {
                                if (resetSortOnRepeat)
                                {
                                    // With resetSortOnRepeat, a repeat click while already
                                    // ascending (sortOrder 0) goes back to the default sort on
                                    // column 0 instead of flipping again.
                                    if (sortOrder == 0 && sortFieldId != 0)
                                    {
                                        sortColumnIndex = 0;
                                        sortFieldId = defaultSortFieldId;
                                        sortLabel = null;
                                    }
                                    else
                                    {
                                        sortOrder = (byte)(sortOrder ^ 1);
                                    }
                                }
                                else
                                    sortOrder = (byte)(sortOrder ^ 1);
                            }
                            else
                                sortOrder = 1;
                            // A new sort order starts again from the first page.
                            pageStart = 0;
                            offset = 0;
                            if (columnTitleMap.get(sortFieldId) != null)
                                sortLabel = columnTitleMap.get(sortFieldId);
                            showTopTitle(updateTitle());
                            requestData();
                        }
                    }

            }

        });
        listView.setAdapter(adapter);
        int p = Tool.dpToPx(6.67f);
        if (columnTitleMap.get(sortFieldId) != null)
            sortLabel = columnTitleMap.get(sortFieldId);
        listView.setContentPadding(0, 0, p, p);
        if (columnTitleMap.get(sortFieldId) != null)
            updateTitle();
        requestData();
    }

    /**
     * Rebuilds the title map, the sort label, the column headers and a fresh empty adapter without
     * sending a request; init relies on its queued requestData for the first load.
     */
    protected void rebuildAdapter()
    {
        columnTitleMap.clear();
        sortLabel = "";
        if (columnKeys != null)
            for (int i = 0; i < columnKeys.length; i++)
            {
                if (columnKeys[i] != NO_VALUE)
                    columnTitleMap.put(columnKeys[i], columnNames[i]);
            }
        if (columnTitleMap.get(sortFieldId) != null)
        {
            sortLabel = columnTitleMap.get(sortFieldId);
        }
        listView.setcolumn(columnCount);
        // Same header click handling as in setupAdapter.
        listView.setTitles(columnNames, columnKeys, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int oldSortFieldId = sortFieldId;
                if (v instanceof TextView)
                    if (v.getTag() != null)
                    {
                        int newColumnIndex = (Integer)v.getTag();
                        if (columnKeys[newColumnIndex] != NO_VALUE)
                        {
                            if (columnTitleMap.get(sortFieldId) != null)
                                listView.setItemText(sortColumnIndex, columnTitleMap.get(sortFieldId));
                            sortColumnIndex = newColumnIndex;
                            sortFieldId = columnKeys[sortColumnIndex];
                            if (titleClickedListener != null)
                                titleClickedListener.onTitleClicked(sortFieldId);
                            if (oldSortFieldId == sortFieldId)
                            {
                                if (resetSortOnRepeat)
                                {
                                    if (sortOrder == 0 && sortFieldId != 0)
                                    {
                                        sortColumnIndex = 0;
                                        sortFieldId = defaultSortFieldId;
                                        sortLabel = null;
                                    }
                                    else
                                    {
                                        sortOrder = (byte)(sortOrder ^ 1);
                                    }
                                }
                                else
                                    sortOrder = (byte)(sortOrder ^ 1);
                            }
                            else
                                sortOrder = 1;
                            pageStart = 0;
                            offset = 0;
                            if (columnTitleMap.get(sortFieldId) != null)
                                sortLabel = columnTitleMap.get(sortFieldId);
                            showTopTitle(updateTitle());
                            requestData();
                        }
                    }

            }

        });
        adapter = new DataAdapter(context, fieldIds, columnCount);
        listView.setAdapter(adapter);
        int p = Tool.dpToPx(6.67f);
        listView.setContentPadding(0, 0, p, p);
    }

    /**
     * Reads the "list_size" value from the app's parameter config and narrows it to short;
     * setBlockAndReload later sets it back to 20.
     */
    protected void loadPageSize()
    {
        pageSize = (short)WinnerApplication.getInstance().getParamConfig().getTimeout("list_size");
    }

    /**
     * Always cancels the polling task first; a reply's handler restarts it. With no block (-1) and
     * no codes, the adapter is emptied instead of sending a request.
     */
    protected void requestData()
    {
        MacsNetManager.cancelTask(sortTimerTask);
        if ((blockType == -1) && (codeList == null || codeList.size() == 0))
        {
            if (adapter != null)
            {
                adapter.setCount(0);
                ((Activity)context).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adapter.notifyDataSetChanged();
                    }

                });
            }
        }
        else
            // 多请求一条，用于判断是否有下一页
            requestId = RequestAPI.requestSortList(blockType, offset, (short)(pageSize + 1), sortFieldId, sortOrder, sortKeys, codeList, sortHandler);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (refreshOnResume && active == true)
        {
        }
    }

    /**
     * Stops polling and detaches auto-push; both come back after the next accepted reply.
     */
    @Override
    public void onPause()
    {
        if (sortTimerTask != null)
        {
            MacsNetManager.cancelTask(sortTimerTask);
        }

        super.onPause();
        AutoPushUtil.removeListener(this);
    }

    protected void registerAutoPush()
    {
        AutoPushUtil.updateListener(this);
    }

    /**
     * hasPrevPage uses pageStart, which the handler has already set to offset for a fresh reply
     * before calling this.
     */
    protected int checkPageBoundary(int size)
    {
        if (size == pageSize + 1)
        {
            hasNextPage = true;
            size = pageSize;
        }
        else
            hasNextPage = false;
        hasPrevPage = pageStart != 0;
        return size;
    }

    protected void onDataReceived()
    {

    }

    protected void onRequestComplete()
    {

    }

    protected void onOtherEvent(INetworkEvent packet)
    {
    }

    /**
     * Switches to another block and reloads from the first page with pageSize fixed at 20; the
     * title update is posted to sortHandler.
     */
    protected void setBlockAndReload(int id, String newTitle)
    {
        title = newTitle;
        blockType = id;
        offset = 0;
        pageStart = 0;
        pageSize = 20;
        sortHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                showTopTitle(updateTitle());
            }
        });
        requestData();
    }

    /**
     * Builds Stock items for the first size rows only. Both prices are parsed values divided by
     * 1000; if parsing fails, the stack trace is printed and that price stays unset, but the stock
     * is still added.
     */
    protected void fillStocks(QuoteMacsSortPacket p, int size)
    {
        stocks.clear();
        for (int i = 0; i < size; i++)
        {
            p.setPosition(i);
            Stock s = new Stock();
            s.setStockName(p.getStringField((byte)1));
            s.setCodeInfo(p.getCodeInfo());
            try
            {
                s.setPrevClosePrice(Float.parseFloat(p.getStringField((byte)2)) / 1000);
                s.setNewPrice(Float.parseFloat(p.getStringField((byte)49)) / 1000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            stocks.add(s);
        }
    }

    /**
     * Reloads at the current offset without resetting to the first page.
     */
    protected void setSortOrder(byte sortOrder)
    {
        this.sortOrder = sortOrder;
        requestData();
    }

    /**
     * Uses id as the adapter index and acts only if that item is a sort packet; the current page's
     * stocks become the app's stock list before the detail screen opens.
     */
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        Stock stock = new Stock();
        if (adapter != null)
            if (adapter.getItem((int)id) instanceof QuoteMacsSortPacket)
            {
                QuoteMacsSortPacket p = (QuoteMacsSortPacket)adapter.getItem((int)id);
                stock.setCodeInfo(p.getCodeInfo());
                stock.setStockName(p.getStringField((byte)1));
                WinnerApplication.getInstance().setStockList(stocks);
                ForwardUtils.openStockDetail(context, stock);
            }
    }

    public CharSequence getTitleText()
    {
        return updateTitle();
    }

    /**
     * Also updates the sort column header: with a sort field, the label gets ↓ for sortOrder 1 or
     * ↑ for 0 on the UI thread; with field 0, it gets the plain label directly. A null title is
     * turned into "".
     */
    protected String updateTitle()
    {
        String sortString;
        if (sortOrder != 0)
            sortString = "↓";
        else
            sortString = "↑";

        if (sortFieldId == 0)
        {
            if (sortLabel != null && sortLabel.trim().length() != 0)
            {
                listView.setItemText(sortColumnIndex, sortLabel);
            }
        }
        else if (sortLabel != null && sortLabel.trim().length() != 0)
            listView.setItemTextOnUiThread(sortColumnIndex, new StringBuilder(sortLabel).append(sortString).toString());
        if (title == null)
            title = "";
        return title;
    }

    public void showTopTitle(String title)
    {
        TopManager.getInstance().setTitle(title);
    }

    /**
     * Shows the stored title without touching the column header arrows.
     */
    protected void refreshTitle()
    {
        showTopTitle(title);
    }

    /**
     * Called from init after the list and context menu are set up, before the adapter is built and
     * the queued first request runs.
     */
    protected abstract void initSubViews();

    /**
     * Receives the new sortFieldId on each click on a sortable header, before the sort order is
     * decided.
     */
    public static interface OnTitleClickedListener
    {
        public void onTitleClicked(int fieldId);
    }
}
