/*
 * Adds page-by-page loading to a trade list query screen. Each request asks for pageSize + 1 rows
 * starting at position_str, and a reply with more than pageSize rows drops the extra row and marks
 * that a next page exists. Moving forward pushes the shown query onto queryStack and takes its
 * last row's position_str as the cursor for the next request. Moving back pops the stack and shows
 * the saved page without a request. Reply handling and page moves share one lock.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.os.Bundle;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractListActivity;
import com.wellebex.winner.tools.Tool;

import java.util.Stack;

/**
 * 分页查询通用功能类
 * 此类是在TradeAbstractListActivity基础上增加翻页功能,
 * 是否启用翻页功能由shouldUseScrollListener()的返回值决定.
 */
public abstract class TradePagingListActivity extends TradeAbstractListActivity {

    /**
     * True when the last reply held the extra row; onPageLoad does nothing while it is false.
     */
    protected boolean hasNextPage;
    /**
     * Cursor sent as position_str; when null, an empty string is sent.
     */
    protected String positionStr;

    protected Stack<TradeQuery> queryStack;
    protected TradeQuery currentQuery;

    /**
     * A zero-length array used only as the monitor for dispatchMessage, onPageLoad and
     * onPreviousPage.
     */
    private byte[] lock = new byte[0];

    /**
     * Cleared after the first reply that has a dataset, so setupPaging is repeated only once.
     */
    private boolean firstLoad = true;

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        setupPaging();
        super.onWellebexCreate(savedInstanceState);
    }

    private void setupPaging() {

        // With paging off, queryStack is null, so onPreviousPage relies on being reached only when
        // paging is on.
        if (this.shouldUseScrollListener()) {
            hasNextPage = true;
            queryStack = new Stack<TradeQuery>();
            getListView().setOnScrollListener(getScrollListener());
            getListView().setOnKeyListener(getKeyListener());
            getListView().setOnTouchListener(getTouchListener());
        } else {
            // 必须清空
            hasNextPage = false;
            queryStack = null;
            getListView().setOnScrollListener(null);
            getListView().setOnKeyListener(null);
            getListView().setOnTouchListener(null);
        }
    }

    protected void putPagingParams(TablePacket rr) {
        if (this.shouldUseScrollListener()) {
            // One row more than a page is requested; its presence in the reply tells
            // dispatchMessage that another page follows. Example: pageSize 20 sends 21, and a
            // 21-row reply shows 20 rows and sets hasNextPage.
            rr.putString("request_num", String.valueOf(pageSize + 1)); // 分页大小
            if (positionStr != null)
                rr.putString("position_str", positionStr);
            else
                rr.putString("position_str", "");
        }
    }

    /**
     * 重写的解析方法
     */
    @Override
    protected void dispatchMessage(Message msg) {
        synchronized (lock) {
            // 显示结果值
            INetworkEvent notifyData = (INetworkEvent)msg.obj;
            if(notifyData.getReturnCode() != 0) {
                // 请求失败
                dismissProgressDialog();
                Tool.showToast(notifyData.getErrorInfo());
            } else {
                // 解析返回值
                int reqId = notifyData.getEventId();
                byte[] data = notifyData.getMessageBody();
                dismissProgressDialog();
                // A reply to any request other than currentRequestId is dropped, so a late answer
                // to an earlier query cannot replace the list.
                if(data != null && reqId == currentRequestId) {
                    currentQuery = new TradeQuery(data);
                    currentQuery.setEventId(reqId);
                    if(currentQuery != null && currentQuery.getRawDataset() != null) {
                        // An empty reply leaves the previous list on screen and only stops further
                        // paging.
                        if(currentQuery.getRowCount() == 0) {
                            showToast("没有记录!");
                            hasNextPage = false;
                        } else {
                            // The extra row is removed only with paging on; without paging, every
                            // row is shown and hasNextPage stays false.
                            if (currentQuery.getRowCount() > pageSize && this.shouldUseScrollListener()) {
                                currentQuery.deleteRow(currentQuery.getRowCount() - 1); // 移动到补足位
                                hasNextPage = true;
                            } else {
                                hasNextPage = false;
                            }
                            fillTitleLabels(currentQuery);
                            showQueryResult(currentQuery);
                        }
                        // 第一次查询后设置翻页
                        if (firstLoad) {
                            // setupPaging resets hasNextPage, so the value from this reply is
                            // saved and restored around it.
                            boolean next = hasNextPage;
                            setupPaging();
                            hasNextPage = next;
                        }

                        firstLoad = false;
                    }
                }
            }
        }
    }

    @Override
    protected void onPageLoad(short requestResultCode, int requestId) {
        synchronized (lock) {
            if(hasNextPage) {
                // The page being left is saved before moving on, and its last row's position_str
                // becomes the cursor, so the next request starts after that row.
                queryStack.push(currentQuery);
                currentQuery.setRowIndex(currentQuery.getRowCount()-1);
                positionStr = currentQuery.getString("position_str");
                isAutoRefresh(); // 请求下一页数据
            }
        }
    }

    @Override
    protected void onPreviousPage(short requestResultCode, int requestId) {
        synchronized (lock) {
            if(queryStack.size() > 0) {
                // Pops the earlier page from memory and resets positionStr from its last row, so a
                // later forward move asks again for the page that followed it; hasNextPage is true
                // because such a page existed.
                currentQuery = queryStack.pop();
                currentQuery.setRowIndex(currentQuery.getRowCount()-1);
                positionStr = currentQuery.getString("position_str");
                showQueryResult(currentQuery); // 显示上一页查询的结果
                hasNextPage = true;
            }
        }
    }

}
