/*
 * Shows a paged, sortable quote list whose rows arrive from the network one window at a time. init
 * builds the layout, with a tab header when the view implements FunctionBarImpl, then lets the
 * subclass set up its columns. requestData sends a sort request using the shared startPos,
 * pageSize, sortFieldId and sortOrder. quoteHandler accepts only replies that match the latest
 * requestId or requestSeq, records the loaded row range in dataStart and dataEnd, and feeds the
 * packet to the adapter and to stockList. Scrolling, title clicks, keyword lookup and
 * changeRequest all change those shared fields before calling requestData again.
 */
package com.wellebex.winner.application.base.viewImpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsBlockPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRtdAutoPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.QuoteView.FuturesQuoteView;
import com.wellebex.winner.application.base.viewImpl.QuoteView.QihuoListview;
import com.wellebex.winner.application.hsactivity.base.adapter.SinglePageDataAdapter;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionBarImpl;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.quote.sort.SortTimerTask;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.application.widget.FunctionBar;
import com.wellebex.winner.application.widget.HListView;
import com.wellebex.winner.application.widget.SinglePagerListener;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subclasses provide initLayout and fill the column arrays; replies and auto-push updates are
 * handled by the inner quoteHandler and the AutoPushListener methods.
 */
public abstract class AbstractSinglePageHListView extends BaseView implements AutoPushListener {

    /**
     * Found by R.id.content in init; addContentView appends to it.
     */
    protected LinearLayout contentContainer;
    /**
     * Returned to the auto-push machinery by getCodeInfos; matchesCodeInfos tests a pushed packet
     * against these entries.
     */
    private CopyOnWriteArrayList<StockInfoNew> codeInfos;
    /**
     * Passed both to every new SinglePageDataAdapter and to hListView.setcolumn, so it must agree
     * with the length of the column arrays.
     */
    protected int columnCount;
    /**
     * Created anew by buildHeader, and only when there are at least two tab names; otherwise it
     * stays null.
     */
    protected FunctionBar functionBar;
    protected OnTitleClickedListener titleClickListener;
    protected AdapterView.OnItemClickListener itemClickListener;
    /**
     * Rebuilt by fillStocks from every accepted reply and handed to the application when a row is
     * opened, so it always mirrors the last loaded window only.
     */
    private List<Stock> stockList = new ArrayList<Stock>();

    /**
     * Called with the field id of the clicked column, after sortFieldId has moved to it but before
     * the sort order is toggled or reset.
     */
    public static interface OnTitleClickedListener {
        public void onTitleClicked(int fieldId);
    }

    public static final String INDEX_TYPE_KEY = "index_type";

    public static final int INDEX_TYPE_1 = 1;
    public static final int INDEX_TYPE_2 = 2;
    public static final int INDEX_TYPE_3 = 3;
    public static final int INDEX_TYPE_4 = 4;
    public static final int INDEX_TYPE_5 = 5;
    public static final int INDEX_TYPE_6 = 6;
    public static final int INDEX_TYPE_7 = 7;
    public static final int INDEX_TYPE_8 = 8;

    public static final short DEFAULT_INDEX = -1;
    public static final String LOG_TAG = "AbstractBaseHListActivity";
    /**
     * Style index given to FunctionBar.initStyle; index 0 also adds a one-pixel divider under the
     * bar.
     */
    protected int functionBarIndex = 0;


    /** 当前屏的起始位置 */
    protected short currentStart = 0;

    /** No.of rows to fetch at a time */
    protected short pageSize = 20;

    /**
     * Using these two, it is possible to change the column used for sorting and
     * sort order at runtime
     */

    protected int sortColumnIndex = 3;

    /**
     * Sent as the sort key in every request. A value of 0 makes buildSortTitle show the column
     * title without an arrow.
     */
    protected int sortFieldId = 10057;

    /**
     * Maps each sortable column's field id to its title; columns whose id is -1 are left out.
     * Rebuilt by initAdapter and rebuildColumns.
     */
    protected SparseArray<String> fieldNames = new SparseArray<String>();

    /**
     * Flipped between 1 and 0 with ^= 1. 0 makes buildSortTitle show an up arrow, and any other
     * value a down arrow.
     */
    protected byte sortOrder = 1; /* '1' defaults to descending order */

    /**
     * Returned by buildSortTitle as the top title, with null turned into ""; set by changeRequest
     * and changeRequestWithSize.
     */
    protected String titleText = "";

    /**
     * Title of the sort column, which buildSortTitle redraws with the arrow. A null or blank value
     * makes it leave the column text alone.
     */
    protected String sortTitle = "";


    /**
     * Any value other than -1 makes requestData send a request; -2 selects the default sort call
     * and makes the reply count serve as the total.
     */
    protected int requestType = -1; /* -1: no market type, -2: default sort request */



    /**
     * When true, init passes pagerListener to setPagerListener, which installs the built-in paging
     * listener if it is null.
     */
    protected boolean autoBindPager = true;
    protected boolean registerContextMenu = true;
    /**
     * If set, it is cancelled before each request and on pause, and after each accepted reply it
     * gets currentStart and a fresh sequence number.
     */
    protected SortTimerTask sortTimer = null;

    /**
     * Id returned by RequestAPI for the newest request; quoteHandler drops replies whose event id
     * and sequence both differ.
     */
    protected int requestId = 0;
    /** adapter for the list */
    protected SinglePageDataAdapter adapter;
    /**
     * Total number of rows in the list, used as the adapter count and as the bound for paging. It
     * is computed per type by computeTotalCount, or set to the reply size for type -2.
     */
    protected int totalCount = 0;

	/* latest request sequence number */
    short requestSeq;


    /**
     * When true, a third click on the same column brings back the default sort instead of toggling
     * again.
     */
    protected boolean resetSortOnClick = false;
    /**
     * Field id restored by a resetting title click; the column index returns to 0 at the same
     * time.
     */
    protected int defaultFieldId = 0;

    /**
     * Custom paging listener; null means the built-in one is used.
     */
    protected SinglePagerListener pagerListener;

    /**
     * Shown by locateByKeyword and dismissed by quoteHandler on the next message it handles.
     */
    protected Dialog loadingDialog;
    /**
     * Set by locateByKeyword and cleared on the UI thread by the first accepted reply, which then
     * runs selectMatchingRow on that reply.
     */
    boolean pendingSelect;
    protected boolean autoRefresh = true;
    /**
     * Keyword for selectMatchingRow; the empty string means select row 0 instead.
     */
    private String filterText = "";

    /**
     * Runs inside init after the list views are found and just before rebuildColumns, so
     * subclasses set columnIds, columnNames, columnTypes and columnCount here.
     */
    protected abstract void initLayout();

    /**
     * The item listener converts list coordinates into offsets within the loaded window before
     * opening the detail.
     */
    public AbstractSinglePageHListView(Context context, String viewId, Bundle base) {
        super(context, viewId, base);
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds only rows dataStart..dataEnd. With dataStart 40, a tap on list
                // row 45 gives position 5 and id 5.
                position = position - dataStart;
                long newId = id - dataStart;
                openStockDetail((ListView) parent, view, position, newId);
            }
        };
    }

    /**
     * Returns a vertical layout holding the tab bar and an optional divider. With fewer than two
     * names it returns an empty LinearLayout and creates no function bar.
     */
    private ViewGroup buildHeader(String names[], FunctionbarListener listener, ArrayList<Integer> functionIds) {

        LinearLayout headLayout = new LinearLayout(context);
        if (names.length > 1) {
            LinearLayout.LayoutParams param_headconter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            param_headconter.setMargins(0, 0, 0, 0);
            headLayout.setLayoutParams(param_headconter);
            headLayout.setOrientation(LinearLayout.VERTICAL);

            functionBar = new FunctionBar(context);
            functionBar.initStyle(functionBarIndex);
            // functionIds is optional; without it the bar is set up from names and listener alone.
            if (functionIds != null) {
                functionBar.setTabs(names, listener, functionIds);
            } else {
                functionBar.setTabs(names, listener);
            }
            headLayout.addView(functionBar);

            if (functionBarIndex == 0) {
                ImageView linebottom = new ImageView(context);
                linebottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                linebottom.setBackgroundColor(context.getResources().getColor(R.color.quote_title_line_bg_color));
                headLayout.addView(linebottom);
            }
        }
        return headLayout;
    }

    /**
     * Builds the view tree, schedules the first request, then lets the subclass define columns and
     * attaches paging; column arrays are read only after initLayout.
     */
    @Override
    public void init() {
        if (this instanceof FunctionBarImpl) {
            FunctionBarImpl fb = ((FunctionBarImpl) this);
            FunctionbarListener functionListener = fb.getFunctionbarListener();
            String[] fns = fb.getFunctionNames();
            ArrayList<Integer> fid = null;
            fid = fb.getFunctionIds();
            // inflate with a non-null root attaches the page layout to hd and returns hd, so
            // rootView becomes the header with the page below the tab bar.
            ViewGroup hd = buildHeader(fns, functionListener, fid); // 获得头
            // 查找布局文件用LayoutInflater.inflate
            rootView = (ViewGroup) inflater.inflate(R.layout.quote_single_page_activity, hd);

        } else {
            // Without a function bar the inflated page layout itself is the root.
            rootView = (LinearLayout) inflater.inflate(R.layout.quote_single_page_activity, null);
        }
        hListView = (HListView) findViewById(R.id.HList);
        // Every layout used here must contain R.id.HList; without it the view cannot work, so init
        // stops with a RuntimeException.
        if (hListView == null) {
            throw new RuntimeException("Your content must have a ListView or a HListView whose id attribute is "
                    + "'android.R.id.list' or 'R.id.HList'");
        }

		/*
         * Item clicks open the stock detail
		 */
        hListView.setOnItemClickListener(this.itemClickListener);
        listContainer = (LinearLayout) findViewById(R.id.list);
        contentContainer = (LinearLayout) findViewById(R.id.content);
        // Posted instead of called directly, so the first request runs later as a message on
        // quoteHandler rather than inside init.
        quoteHandler.post(new Runnable() {

            public void run() {
                requestData(); /* send a request for data */
            }
        });
        // Replaces the default of 20 rows with the configured list_size value.
        loadPageSize();
        if (registerContextMenu) {
            ((Activity) context).registerForContextMenu(hListView);
        }
        hListView.setTextFilterEnabled(false);
        hListView.requestFocus();
        hListView.requestFocusFromTouch();
        // initLayout must run before rebuildColumns, which reads the column arrays it sets.
        initLayout();
        rebuildColumns();
        if (autoBindPager) {
            setPagerListener(pagerListener);
        }
    }

    /**
     * Returns true on the first entry of codeInfos that the packet contains; a null or empty list
     * gives false.
     */
    private boolean matchesCodeInfos(QuoteRtdAutoPacket event) {
        boolean ret = false;
        if (codeInfos != null && codeInfos.size() > 0) {
            for (int i = 0; i < codeInfos.size(); i++) {
                if (event.hasCode(codeInfos.get(i))) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    @Override
    public void receiveAuto(Realtime event) {
        if (adapter != null && adapter.getSortPacket() == null) {
        }
    }

    @Override
    public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
        return codeInfos;
    }

    /**
     * Method to return the next sequence number
     */
    protected short nextRequestSeq() {
        // Keeps the sequence in 0..498: from 498 the increment gives 499, which wraps to 0. The
        // first call returns 1.
        requestSeq++;
        requestSeq %= 499;
        return requestSeq;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Only hides the views; no request or auto-push registration is changed.
     */
    protected void hideList() {
        listContainer.setVisibility(View.GONE);
        hListView.setVisibility(View.GONE);
    }

    protected void showList() {
        // Registers for auto-push before the list is shown again.
        registerAutoPush();
        listContainer.setVisibility(View.VISIBLE);
        hListView.setVisibility(View.VISIBLE);
    }

    protected void addContentView(View view) {
        contentContainer.addView(view);
    }

    public void setTitleClickListener(OnTitleClickedListener listener) {
        titleClickListener = listener;
    }

    protected void onFirstLoad() {

    }

    protected void onLoadComplete() {

    }


    /**
     * A null listener installs a paging listener that turns scroll positions into new startPos
     * values and requests that window.
     */
    public void setPagerListener(SinglePagerListener listener) {
        this.pagerListener = listener;
        if (listener == null) {
            hListView.setSinglePagerListener(new SinglePagerListener() {

                @Override
                public void onPageChanged(int firstVisibleItem, int curPageSize) {
                    // No request is made while totalCount is 0 or less, or while dataEnd is at
                    // least curPageSize and dataStart is not past the first visible row.
                    if (totalCount <= 0 || (dataEnd >= curPageSize && dataStart <= firstVisibleItem)) {
                        return;
                    }
                    short requestStart;
                    // Near the end the window is pulled back so it ends at the last row. Example:
                    // totalCount 100, pageSize 20, first visible 90 → 110 > 99 → start 80; with
                    // totalCount 10 the start -10 is clamped to 0.
                    if (pageSize + firstVisibleItem > totalCount - 1) {
                        requestStart = (short) (totalCount - pageSize);
                        if (requestStart < 0) {
                            requestStart = 0;
                        }
                    } else if (firstVisibleItem - scrollOffset > 0) {
                        requestStart = (short) (firstVisibleItem - scrollOffset);
                    } else {
                        requestStart = (short) firstVisibleItem;
                    }
                    // requestData reads startPos, and quoteHandler copies it to dataStart when the
                    // reply comes back.
                    startPos = requestStart;
                    requestData();
                }
            });
        } else {
            hListView.setSinglePagerListener(this.pagerListener);
        }
    }

    /**
     * Absolute row range of the last accepted reply. dataEnd is startPos + count - 1, so an empty
     * reply leaves dataEnd one below dataStart.
     */
    protected int dataStart = 0;
    protected int dataEnd = 0;

    /**
     * Like rebuildColumns, but also refreshes QihuoListview titles on a click and ends by sending
     * a request.
     */
    protected void initAdapter() {

		/*
         * Create the map for field ids and titles
		 */
        fieldNames.clear();
        // Columns with id -1 cannot be sorted; they get no entry here, and clicks on them are
        // ignored.
        if (columnIds != null) {
            for (int i = 0; i < columnIds.length; i++) {
                if (columnIds[i] != -1) {
                    fieldNames.put(columnIds[i], columnNames[i]);
                }
            }
        }
        adapter = new SinglePageDataAdapter(context, columnTypes, columnCount);
        hListView.setcolumn(columnCount);

        hListView.setTitles(columnNames, columnIds, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Title clicks do nothing while the current view is a FuturesQuoteView.
                if (UiManager.getInstance().getCurrentView() instanceof FuturesQuoteView)
                    return;
                int oldFieldId = sortFieldId;
                if (v instanceof TextView) {

                    if (v.getTag() != null) {
                        // Each title view's tag holds its column index, which is used to look up
                        // columnIds.
                        int index = (Integer) v.getTag();
                        if (columnIds[index] != (-1)) {
                            // Puts the old sort column back to its plain title before the arrow
                            // moves to the new one.
                            if (fieldNames.get(sortFieldId) != null) {
                                hListView.setColumnText(sortColumnIndex, fieldNames.get(sortFieldId));
                            }
                            sortColumnIndex = index;
                            sortFieldId = columnIds[sortColumnIndex];

                            if (titleClickListener != null) {
                                titleClickListener.onTitleClicked(sortFieldId);
                            }

                            // Clicking the same column flips the order, and a new column always
                            // starts descending (1).
                            if (oldFieldId == sortFieldId) {
                                if (resetSortOnClick) {
                                    // 需要重置
                                    if (sortOrder == 0 && sortFieldId != 0) {
                                        sortColumnIndex = 0;
                                        sortFieldId = defaultFieldId;
                                        sortTitle = null;
                                    } else {
                                        sortOrder ^= 1;
                                    }
                                } else {
                                    sortOrder ^= 1;
                                }
                            } else {
                                sortOrder = 1;
                            }
                            // Any change of sort starts again from the first row.
                            currentStart = 0;
                            startPos = 0;
                            // After a reset, sortTitle is filled only if defaultFieldId names a
                            // column; otherwise it stays null and buildSortTitle leaves column
                            // text alone.
                            if (fieldNames.get(sortFieldId) != null) {
                                sortTitle = fieldNames.get(sortFieldId);
                            }
                            // buildSortTitle redraws the arrow on the column and returns titleText
                            // for the top bar.
                            TopManager.getInstance().setTitle(buildSortTitle());

                            if (UiManager.getInstance().getCurrentView() instanceof QihuoListview) {
                                ((QihuoListview) UiManager.getInstance().getCurrentView()).refreshTitles();
                            }
                            requestData();
                        }
                    }
                }
            }
        });

        hListView.setAdapter(adapter);
        //上下左右
        int other = Tool.dpToPx(6.67f);
        hListView.setTitlePadding(0, 0, other, other);

        //默认排序
        if (fieldNames.get(sortFieldId) != null) {
            sortTitle = fieldNames.get(sortFieldId);
            buildSortTitle();
        }
        requestData();
    }

    /**
     * Re-sorts by the given field and selects the first row whose name contains the keyword
     */
    protected void locateByKeyword(int fieldid, String keyword) {
        // A non-empty sortTitle is drawn with the flag set, the order is forced to ascending (0),
        // and the title is cleared; sortColumnIndex itself is not moved.
        if (!"".equals(sortTitle)) {
            hListView.setColumnSortText(sortColumnIndex, sortTitle, true);
            sortOrder = 0;
            sortTitle = "";
        }
        // The dialog is created once and reused. quoteHandler dismisses it when the next reply
        // arrives.
        if (loadingDialog == null) {
            loadingDialog = CustomDialog.createLoadingDialog(context, "");
        }
        loadingDialog.show();
        this.sortFieldId = fieldid;
        this.filterText = keyword;
        pendingSelect = true;
        requestData();
    }

    /**
     * Works on the rows of one reply, using each row's field 1 string. If no row matches, the
     * selection is left as it was.
     */
    private void selectMatchingRow(QuoteMacsSortPacket packet, int count) {
        if (!"".equals(filterText)) {
            for (int i = 0; i < count; i++) {
                packet.setPosition(i);
                String val = packet.getStringField((byte) 1);
                boolean contains = containsAllChars(val, filterText);
                if (contains) {
                    hListView.setSelection(i);
                    break;
                }
            }
        } else {
            // An empty filter just jumps to the top and refreshes the adapter.
            hListView.setSelection(0);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * value：字符串 chars中的每个字符是否都在value中出现，若是则返回true，否则返回false
     *
     */
    public static boolean containsAllChars(String value, String chars) {
        boolean b = false;
        char[] ch = chars.toCharArray();
        List<String> allyesorno = new ArrayList<String>();
        for (int i = 0; ch.length > i; i++) {
            if (value.contains(String.valueOf(ch[i]))) {
                allyesorno.add(String.valueOf(ch[i]));
            }
        }

        if (ch.length == allyesorno.size()) {
            return true;
        }
        return b;

    }


    /**
     * Rebuilds the field map, sort title, title click handling and adapter from the current column
     * arrays without sending a request.
     */
    protected void rebuildColumns() {
        fieldNames.clear();
        sortTitle = "";
        if (columnIds != null) {
            for (int i = 0; i < columnIds.length; i++) {
                if (columnIds[i] != -1) {
                    fieldNames.put(columnIds[i], columnNames[i]);
                }
            }
        }
        // If sortFieldId is not among the columns, sortTitle stays "" and no arrow is drawn.
        if (fieldNames.get(sortFieldId) != null) {
            sortTitle = fieldNames.get(sortFieldId);
        }
        hListView.setcolumn(columnCount);

        hListView.setTitles(columnNames, columnIds, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiManager.getInstance().getCurrentView() instanceof FuturesQuoteView)
                    return;
                int oldFieldId = sortFieldId;
                if (v instanceof TextView) {
                    if (v.getTag() != null) {
                        int index = (Integer) v.getTag();
                        if (columnIds[index] != (-1)) {
                            // Makes the next reply that matches requestId scroll the list back to
                            // row 0.
                            needScrollTop = true;
                            if (fieldNames.get(sortFieldId) != null) {
                                hListView.setColumnText(sortColumnIndex, fieldNames.get(sortFieldId));
                            }
                            sortColumnIndex = index;
                            sortFieldId = columnIds[sortColumnIndex];
                            if (titleClickListener != null) {
                                titleClickListener.onTitleClicked(sortFieldId);
                            }

                            if (oldFieldId == sortFieldId) {
                                if (resetSortOnClick) {
                                    // 需要重置
                                    if (sortOrder == 0 && sortFieldId != 0) {
                                        sortColumnIndex = 0;
                                        sortFieldId = defaultFieldId;
                                        sortTitle = null;
                                    } else {
                                        sortOrder ^= 1;
                                    }
                                } else {
                                    sortOrder ^= 1;
                                }
                            } else {
                                sortOrder = 1;
                            }
                            currentStart = 0;
                            startPos = 0;
                            if (fieldNames.get(sortFieldId) != null) {
                                sortTitle = fieldNames.get(sortFieldId);
                            }

                            TopManager.getInstance().setTitle(buildSortTitle());
                            requestData();
                        }
                    }
                }
            }
        });

        // A fresh adapter replaces the old one, so no rows show until the next reply fills it.
        adapter = new SinglePageDataAdapter(context, columnTypes, columnCount);
        hListView.setAdapter(adapter);
        //上下左右
        int other = Tool.dpToPx(6.67f);
        hListView.setTitlePadding(0, 0, other, other);
    }

    protected void loadPageSize() {
        // Reads the "list_size" setting through getTimeout and narrows it to short.
        pageSize = (short) WinnerApplication.getInstance().getParamConfig().getTimeout("list_size");
    }

    /**
     * Method to send request to server
     */
    protected void requestData() {
        // Cancelled first so the timer cannot keep refreshing with the old window or sort
        // settings.
        MacsNetManager.cancelTask(sortTimer);

        // A request is sent only when a market type is set or explicit codes are given. Otherwise
        // the list is emptied. requestId always holds the id of the latest request, which quoteHandler
        // uses to match replies.
        if (requestType != -1 || (stockCodes != null && stockCodes.size() != 0)) {// 支持非板块请求
            // Type -2 uses the default sort call; any other type is passed to requestSortList as
            // the market type, along with the same window and sort settings.
            if (requestType == -2) {// 添加简单排序
                requestId = RequestAPI.sendMacsSortQuoteDefault(startPos, pageSize, sortFieldId, sortOrder, columnFlags,
                        stockCodes, quoteHandler);
            } else
                requestId = RequestAPI.requestSortList(requestType, startPos, pageSize, sortFieldId, sortOrder,
                        columnFlags, stockCodes, quoteHandler);
        } else {
            // With nothing to request, the list is emptied and refreshed on the UI thread; before
            // initAdapter or rebuildColumns has run, nothing happens.
            if (adapter != null) {
                adapter.setCount(0);
                ((Activity) context).runOnUiThread(new Runnable() {

                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Derives totalCount from the per-type counts of QuoteSimpleInitPacket, with missing types
     * counting as 0 and totalCount staying 0 when nothing applies.
     */
    protected void computeTotalCount() {
        this.totalCount = 0;
        // Adds the counts of 4609, 4614 and 4621, plus 4613 when szmarket_contain_sanban is
        // "true". Example: 500 + 100 + 200 = 800, or 850 with 50 in 4613.
        if (requestType == 4609) {
            SimpleSecuType szTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4609);
            int sz_stocks = 0;
            if (szTypes != null) {
                sz_stocks = szTypes.count;
            }

            SimpleSecuType gemTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4614);
            int gem = 0;
            if (gemTypes != null) {
                gem = gemTypes.count;
            }

            SimpleSecuType smbTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4621);
            int smb = 0;
            if (smbTypes != null) {
                smb = smbTypes.count;
            }

            this.totalCount = sz_stocks + gem + smb;

            SimpleSecuType sanbanTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4613);
            int sanban = 0;
            if (sanbanTypes != null) {
                sanban = sanbanTypes.count;
            }

            if (sanbanTypes != null) {
                if ("true".equals(WinnerApplication.getInstance().getParamConfig().getValue("szmarket_contain_sanban"))) {
                    this.totalCount += sanban;
                }
            }
        } else {
            // A type with its own entry uses that count. An unknown 4865 adds 4353, 4609, 4614 and
            // 4621 (and 4613 under the same setting); any other unknown type leaves 0, which stops
            // the built-in pager.
            SimpleSecuType types = QuoteSimpleInitPacket.getInstance().getSecuType(requestType);
            if (types != null) {
                this.totalCount = types.count;
            } else {
                if (requestType == 4865) {
                    SimpleSecuType shTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4353);
                    int sh_stocks = 0;
                    if (shTypes != null) {
                        sh_stocks = shTypes.count;
                    }

                    SimpleSecuType szTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4609);
                    int sz_stocks = 0;
                    if (szTypes != null) {
                        sz_stocks = szTypes.count;
                    }

                    SimpleSecuType gemTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4614);
                    int gem = 0;
                    if (gemTypes != null) {
                        gem = gemTypes.count;
                    }

                    SimpleSecuType smbTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4621);
                    int smb = 0;
                    if (smbTypes != null) {
                        smb = smbTypes.count;
                    }

                    totalCount = sh_stocks + sz_stocks + gem + smb;

                    SimpleSecuType sanbanTypes = QuoteSimpleInitPacket.getInstance().getSecuType(4613);
                    int sanban = 0;
                    if (sanbanTypes != null) {
                        sanban = sanbanTypes.count;
                    }

                    if (sanbanTypes != null) {
                        if ("true".equals(
                                WinnerApplication.getInstance().getParamConfig().getValue("szmarket_contain_sanban"))) {
                            totalCount += sanban;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        // Counts may change while the view is away, so the total is recomputed on each resume.
        super.onResume();
        computeTotalCount();
        if (autoRefresh && requestType != -2) {
        }
    }

    @Override
    public void onPause() {
        // Stops timed refreshes and auto-push while paused; showList and the next accepted reply
        // register auto-push again.
        if (sortTimer != null) {
            MacsNetManager.cancelTask(sortTimer);
        }
        super.onPause();
        AutoPushUtil.removeListener(this);
    }

    protected void registerAutoPush() {
        AutoPushUtil.updateListener(this);
    }

    protected void onBeforeData() {

    }

    protected void onRequestSucceeded() {

    }

    protected void onOtherEvent(INetworkEvent event) {
    }

    protected void changeRequest(int type, String titleText) {
        // Clears the window and sets needScrollTop, so the first reply for the new type scrolls to
        // row 0.
        resetPaging();
        this.titleText = titleText;
        this.requestType = type;
        this.startPos = 0;
        this.currentStart = 0;
        // Fixed at 20 here, replacing any list_size value; changeRequestWithSize takes the size as
        // a parameter.
        this.pageSize = 20;
        computeTotalCount();
        TopManager.getInstance().setTitle(buildSortTitle());
        requestData();
    }

    public void changeRequestWithSize(int requestType, String titleText, short size) {
        resetPaging();
        this.titleText = titleText;
        this.requestType = requestType;
        this.startPos = 0;
        this.currentStart = 0;
        this.pageSize = size;
        computeTotalCount();
        TopManager.getInstance().setTitle(buildSortTitle());
        requestData();
    }

    protected HListView hListView;
    protected LinearLayout listContainer;
    /**
     * Absolute first row of the next request; currentStart takes its value only when a reply
     * matching requestId arrives.
     */
    protected short startPos;

    protected String[] columnNames;

    protected int[] columnIds;

    /**
     * Passed unchanged to the request calls.
     */
    protected byte[] columnFlags;

    /**
     * Passed to each new SinglePageDataAdapter together with columnCount.
     */
    protected byte[] columnTypes;

    /**
     * A non-empty list lets requestData send a request even when requestType is -1.
     */
    protected ArrayList<CodeInfo> stockCodes;
    /**
     * Runs reply handling for requests started by requestData and for timer refreshes, updating
     * the window fields and the adapter.
     */
    public Handler quoteHandler = new HsHandler() {

        @Override
        public void hsHandleMessage(Message msg) {

            // Any message dismisses the loading dialog, even one that is later dropped as
            // outdated.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (msg.obj != null && msg.obj instanceof INetworkEvent) {
                INetworkEvent event = (INetworkEvent) msg.obj;
                // Accepts the reply to the latest request, or a timer refresh tagged with the
                // current requestSeq; anything else is dropped.
                if (event.getEventId() == requestId || event.getSequenceNo() == requestSeq) {
                    switch (event.getFunctionId()) {
                        case 5009:
                        case QuoteMacsBlockPacket.FUNCTION_ID:
                        case 5022:
                            // Only the direct reply moves currentStart and calls
                            // onRequestSucceeded; timer refreshes just replace the rows.
                            if (event.getEventId() == requestId) {
                                currentStart = startPos;
                                onRequestSucceeded();
                            }
                            QuoteMacsSortPacket packet;
                            // Function 5009 is read as a sort packet; the other two ids in this
                            // case are read as block packets.
                            if (event.getFunctionId() == 5009) {
                                packet = new QuoteMacsSortPacket(event.getMessageBody());
                            } else {
                                packet = new QuoteMacsBlockPacket(event.getMessageBody());
                            }
                            int mrecords = packet.getCount();
                            // Example: startPos 40 with 20 records gives dataStart 40 and dataEnd
                            // 59, the range the adapter indexes by.
                            dataStart = startPos;
                            dataEnd = startPos + mrecords - 1;
                            if (adapter != null) {
                                adapter.setStartIndex(dataStart);
                                adapter.setEndIndex(dataEnd);
                            }

                            onBeforeData();
                            // An empty reply is shown only when the adapter has no code infos yet;
                            // then a warning is posted and the list is set to the empty packet.
                            if (mrecords == 0) {
                                if (adapter != null && adapter.getCodeInfos() == null) {
                                    HsLog.warn("当前行情市场返回的行情数据行数为0");
                                    ((HsMainActivity) context).postWarning("当前行情市场返回的行情数据行数为0");

                                    fillStocks(packet, mrecords);
                                    adapter.setSortPacket(packet, mrecords);
                                    adapter.setCount(totalCount);
                                    ((Activity) context).runOnUiThread(new Runnable() {

                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            } else {

                                fillStocks(packet, mrecords);
                                if (adapter != null) {
                                    adapter.setSortPacket(packet, mrecords);
                                    // A default sort request has no type count, so the reply size
                                    // becomes the total.
                                    if (requestType == -2) {
                                        totalCount = mrecords;
                                    }
                                    adapter.setCount(totalCount);
                                    ((Activity) context).runOnUiThread(new Runnable() {

                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                            // The scroll to the top happens once, on the first reply to the latest
                            // request after needScrollTop was set.
                            if (requestId == event.getEventId() && needScrollTop) {
                                needScrollTop = false;
                                ((Activity) context).runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        hListView.setSelection(0);
                                    }
                                });
                            }
                            // Final copies so the UI runnable sees this reply's packet and count.
                            final QuoteMacsSortPacket finalpacket = packet;
                            final int fmrecords = mrecords;
                            ((Activity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Runs on the UI thread after the adapter update above has
                                    // been posted.
                                    if (pendingSelect) {
                                        pendingSelect = false;
                                        selectMatchingRow(finalpacket, fmrecords);
                                    }
                                }
                            });
                            // Auto-push is registered again after every accepted sort reply.
                            registerAutoPush();
                            if (sortTimer != null) {
                                // The timer gets a fresh sequence number, so its refreshes match
                                // requestSeq in quoteHandler while older timer replies no longer do.
                                sortTimer.setSortParams(currentStart, nextRequestSeq());
                            }
                            break;
                        // Other function ids from the current request go to the subclass hook.
                        default:
                            onOtherEvent(event);
                            break;
                    }
                }
            }
        }

        @Override
        public void errorResult() {
        }
    };

    /**
     * Rows requested before the first visible item when paging
     */
    int scrollOffset = 6;

    /**
     * Set by resetPaging and by title clicks from rebuildColumns, and cleared by the first reply
     * that matches requestId.
     */
    protected boolean needScrollTop = false;

    /**
     * Rebuilds stockList from rows 0..count-1 of the packet. Prices are divided by 1000: a field
     * value of "12340" gives 12.34.
     */
    protected void fillStocks(QuoteMacsSortPacket packet, int count) {
        stockList.clear();
        for (int i = 0; i < count; i++) {
            packet.setPosition(i);
            Stock mStock = new Stock();
            mStock.setStockName(packet.getStringField((byte) 1)); // 名称
            mStock.setCodeInfo(packet.getCodeInfo()); // 代码
            // A price that fails to parse is logged and the stock is still added. If the close
            // fails, the latest price is not set either.
            try {
                mStock.setPrevClosePrice(Float.parseFloat(packet.getStringField((byte) 2)) / 1000); // 昨收
                mStock.setNewPrice(Float.parseFloat(packet.getStringField((byte) 49)) / 1000); // 最新价
            } catch (Exception e) {
                e.printStackTrace();
            }
            stockList.add(mStock);
        }
    }


    /**
     * Applies the order at once with a new request, keeping the current window and sort field.
     */
    protected void setSortOrder(byte order) {
        sortOrder = order;
        requestData();
    }

    /**
     * 打开股票详情
     */
    protected void openStockDetail(ListView parent, View view, int position, long id) {
        Stock stock = new Stock();
        if (adapter != null) {
            Object item = adapter.getItem((int) id);
            if (item != null && item instanceof QuoteMacsSortPacket) {
                QuoteMacsSortPacket sortPack = (QuoteMacsSortPacket) adapter.getItem((int) id);
                stock.setCodeInfo(sortPack.getCodeInfo());
                stock.setStockName(sortPack.getStringField((byte) 1));
                if (Tool.isBlank(stock.getStockName()) || Tool.isBlank(stock.getCodeInfo().getCode()))
                    return;

                // The detail screen gets the rows of the current window as its stock list.
                WinnerApplication.getInstance().setStockList(stockList);

                ForwardUtils.openStockDetail(context, stock);
            }
        }

    }

    public CharSequence getTitleText() {
        return buildSortTitle();
    }

    /**
     * Redraws the sort column title as a side effect and returns titleText. Field 0 shows the
     * plain title; any other field adds the arrow, for example "Price↓" for order 1 or "Price↑"
     * for order 0.
     */
    protected String buildSortTitle() {
        String arrow = "↓";
        if (sortOrder == 0) {
            arrow = "↑";
        }

        if (sortFieldId == 0) {
            if (sortTitle != null && sortTitle.trim().length() != 0) {
                hListView.setColumnText(this.sortColumnIndex, this.sortTitle);
            }
        } else {
            if (sortTitle != null && sortTitle.trim().length() != 0) {
                hListView.setColumnTextOnUi(this.sortColumnIndex, this.sortTitle + arrow);
            }
        }

        if (titleText == null) {
            titleText = "";
        }

        return titleText;
    }

    protected void refreshTopTitle() {
        // Pushes the current title to the top bar and redraws the sort column arrow.
        TopManager.getInstance().setTitle(buildSortTitle());
    }

    public void onRefresh() {

    }

    /**
     * Zeroes the window and tells the adapter, so rows of the old window are not indexed against
     * the new request.
     */
    protected void resetPaging() {
        needScrollTop = true;
        dataStart = 0;
        dataEnd = 0;
        startPos = 0;
        currentStart = 0;
        if (adapter != null) {
            adapter.setStartIndex(dataStart);
            adapter.setEndIndex(dataEnd);
        }
    }

}
