/*
 * Pages through information items for one stock in a list. loadPage asks RequestAPI for pageSize +
 * 1 rows from pageOffset. On function id 50891 the handler uses the extra row to set hasNextPage,
 * copies the remaining rows into parallel arrays and builds an adapter grouped by send date.
 * Reaching the top or bottom moves pageOffset by pageSize and reloads, but only while canMovePage
 * is true, and tapping an item opens a reused InfoContentPopup. Loading indicators and warnings go
 * through the hosting context, which is cast to HsMainActivity or else AbstractActivity.
 */
package com.wellebex.winner.application.hsactivity.quote.mystock;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.info.StocksInfoPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.base.adapter.GroupedAdapter;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.info.activity.InfoContentPopup;
import com.wellebex.winner.application.widget.MovePageListView;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

public class MyStockInformationView extends MovePageListView implements
        MovePageListView.OnPageMovedListener {

    private InfoContentPopup popup;
    /**
     * Rows kept from the last reply after the extra row is removed; when rows arrived, the
     * parallel arrays below have this length.
     */
    int count;
    int selectedIndex;
    String[] stockCodes;
    String[] stockNames;
    String[] marketTypes;
    String[] descriptions;
    String[] sendDates;
    GroupedAdapter<MyStockInfoItemView> adapter;
    /**
     * 是否可以获取下一页数据
     */
    boolean hasNextPage;
    /**
     * False by default, so scroll paging stays off until setCanMovePage(true) is called.
     */
    private boolean canMovePage;
    /**
     * Row offset sent with each request; loadPage keeps it, and only the top and bottom callbacks
     * change it.
     */
    private short pageOffset;
    private String stockCode;
    private HsHandler handler = new HsHandler() {

        @Override
        public void errorResult() {
            // Both the error path and the normal reply hide whichever loading indicator loadPage
            // showed.
            if (getContext() instanceof HsMainActivity) {
                ((HsMainActivity) getContext()).hideLoading();
            } else {
                ((AbstractActivity) getContext()).dismissProgressDialog();
            }
        }

        @Override
        public void hsHandleMessage(Message msg) {
            if (getContext() instanceof HsMainActivity) {
                ((HsMainActivity) getContext()).hideLoading();
            } else {
                ((AbstractActivity) getContext()).dismissProgressDialog();
            }
            INetworkEvent event = (INetworkEvent) msg.obj;
            switch (event.getFunctionId()) {
                case 50891://个股资讯
                    StocksInfoPacket stocksInfoPacket = new StocksInfoPacket(
                            event.getMessageBody());
                    stocksInfoPacket.beforeFirst();
                    count = stocksInfoPacket.getRowCount();
                    // 多请求一条用于判断是否还有下一页
                    if (count >= pageSize + 1) {
                        hasNextPage = true;
                        stocksInfoPacket.deleteRow(pageSize);
                        count = stocksInfoPacket.getRowCount();
                    } else {
                        hasNextPage = false;
                    }
                    // A new page resets the tapped index to the first row.
                    selectedIndex = 0;
                    // With no rows the arrays are not replaced and still hold the previous page's
                    // content.
                    if (stocksInfoPacket.getRowCount() > 0) {
                        stockCodes = new String[count];
                        stockNames = new String[count];
                        marketTypes = new String[count];
                        descriptions = new String[count];
                        sendDates = new String[count];
                        for (int i = 0; i < count; i++) {
                            stocksInfoPacket.setRowIndex(i);
                            stockCodes[i] = String.valueOf(stocksInfoPacket.getStockCode());
                            stockNames[i] = stocksInfoPacket.getStockName();
                            marketTypes[i] = String.valueOf(stocksInfoPacket
                                    .getMarketType());
                            descriptions[i] = stocksInfoPacket.getDescription();
                            sendDates[i] = stocksInfoPacket.getSendDate();

                        }
                    }

                    if (stocksInfoPacket.getRowCount() > 0) {
                        showStocksInfo(stocksInfoPacket);
                    } else {
                        showMessage("无数据");
                    }

                    break;

                default:
                    break;
            }
        }

    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(android.widget.AdapterView<?> parent,
                                View view, int position, long id) {
            if (view != null && view.isEnabled()) {
                if (parent.getAdapter().getItem(position) != null) {
                    // adapter.getDataIndex turns the list position into the row index used by the
                    // arrays; if the adapter has no item there, the previous selectedIndex is
                    // used.
                    selectedIndex = adapter.getDataIndex(position);
                }
                showPopup(stockCodes, marketTypes, stockNames, count,
                        selectedIndex, descriptions, sendDates);
            }
        };
    };

    short pageSize = 20;

    /**
     * Only this constructor sets the selector; the listeners are also attached in
     * attachViewToParent, so a view built by the other constructor gets them once a child is
     * attached.
     */
    public MyStockInformationView(Context context) {
        super(context);
        setOnItemClickListener(itemClickListener);
        this.setSelector(com.wellebex.winner.R.drawable.list_selector_background);
    }

    public MyStockInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void attachViewToParent(View child, int index,
                                      ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);

        setOnItemClickListener(itemClickListener);
        setOnPageMovedListener(this);
    }

    /**
     * Builds a new grouped adapter for each reply, grouping rows by the l_send_date string, and
     * sets the view height to fit every adapter entry.
     */
    private void showStocksInfo(final StocksInfoPacket result) {
        Runnable command = new Runnable() {

            @Override
            public void run() {
                setDividerHeight(0);
                adapter = new GroupedAdapter<MyStockInfoItemView>(getContext(),
                        MyStockInfoItemView.class);
				adapter.setBackgroundRes(R.drawable.geguzixun_bgd);
				adapter.setHeaderTextColor(ColorUtils.getResourceColor(R.color.colligate_stock_infomation));
                
                adapter.setPacketWithGroup(result, new GroupedAdapter.OnGroup() {

                    @Override
                    public String getGroupValue(TablePacket packet) {
                        return packet
                                .getString(MyStockInfoItemView.SEND_DATE_KEY);
                    }
                });
                setAdapter(adapter);
                // Height is 40dp per entry plus 1dp between entries, e.g. 5 entries give 5 × 40 +
                // 4 × 1 = 204dp, converted to pixels.
                getLayoutParams().height = Tool
                        .dpToPx(40f)
                        * adapter.getCount() + (adapter.getCount() - 1)
                        * Tool.dpToPx(1f);
            }
        };
        // On the main thread the command runs at once; from any other thread it is posted to the
        // view's queue, because adapter and layout changes must happen on the main thread.
        if (Thread.currentThread().getId() == Looper.getMainLooper()
                .getThread().getId()) {
            command.run();
        } else {
            post(command);
        }
    }

    /**
     * The popup is created once and reused; each call overwrites its titles, ids, dates, page data
     * and keys before show, in paged mode with pageIndex set to the tapped row.
     */
    final void showPopup(String[] itemIds, String[] dates, String[] titles,
                         int pageCount, int pageIndex, String[] pageNos, String[] pageKeys) {

        if (popup == null) {
            popup = new InfoContentPopup(getContext());
        }
        popup.setTitles(titles);
        popup.setItemIds(itemIds);
        popup.setDates(dates);
        popup.setPageIndex(pageIndex);
        popup.setPageCount(pageCount);
        popup.setPagedMode(true);
        popup.setPageNos(pageNos);
        popup.setPageKeys(pageKeys);
        popup.show();

    }

    public void loadPage(String stockCode, short pageSize) {
        // A zero page size or a null or empty stock code clears the list and sends no request.
        if (pageSize == 0 || stockCode == null || stockCode.length() == 0) {
            setAdapter(null);
            return;
        }
        this.pageSize = pageSize;
        this.stockCode = stockCode;
        // An empty adapter replaces the old rows while the request is in flight.
        setAdapter(new GroupedAdapter<MyStockInfoItemView>(getContext(),
                MyStockInfoItemView.class));

        if (getContext() instanceof HsMainActivity) {
            ((HsMainActivity) getContext()).showLoading();
        } else {
            ((AbstractActivity) getContext()).showProgressDialog();
        }
        // One row more than the page size is requested so the reply shows whether another page
        // follows.
        RequestAPI.requestStocksInfo(this.stockCode, this.pageOffset,
                (short) (this.pageSize + 1), handler);
    }

    public void setCanMovePage(boolean canMovePage) {
        this.canMovePage = canMovePage;
    }

    @Override
    public void onTopReached() {
        if (canMovePage) {
            // At offset 0 there is no earlier page; otherwise the offset steps back by pageSize,
            // e.g. from 40 to 20.
            if (pageOffset == 0) {
                showMessage("已经是第一页了");
            } else {
                pageOffset -= pageSize;
                loadPage(stockCode, pageSize);
            }
        }

    }

    @Override
    public void onBottomReached() {

        if (canMovePage) {
            // hasNextPage comes from the last reply, so the offset advances only after a reply
            // that held the extra row.
            if (hasNextPage) {
                pageOffset += pageSize;
                loadPage(stockCode, pageSize);
            } else {
                showMessage("已经是最后一页了");
            }
        }
    }

    /**
     * Uses postWarning when an HsMainActivity hosts the view, and a toast otherwise.
     */
    private void showMessage(String message) {
        if (getContext() instanceof HsMainActivity) {
            ((HsMainActivity) getContext()).postWarning(message);
        } else {
            Tool.showToast(message);
        }
    }

    /**
     * Required by OnPageMovedListener; visible range changes need no work here.
     */
    @Override
    public void onVisibleRangeChanged(int visibleMinIndex, int visibleMaxIndex) {

    }
}
