/*
 * Pages through a list of service products fetched from the backend. setQuery stores the filters
 * and asks for the first page, loadPage sends one request packet, and onDataLoaded fills a fresh
 * adapter and posts the view updates to the handler. The loading flag shared with the base class
 * gates requests: it is set once an empty result arrives or a resize-to-content list has loaded,
 * and setQuery can clear it again. openDetail reads the tapped row from the last loaded packet.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.productstore.model.ServiceProdListAdapter;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class ServiceListView extends ProductBaseListView {

    private static final String PROD_KIND = "'s'"; // 后台接口需要的数据

    private static final int PRODUCT_LIST_FUNC_ID = 729001;

    String prodType;
    String orderColumn;
    String orderDirection;

    ServiceProdListAdapter adapter;

    public ServiceListView(Context context, boolean needResetHeight) {
        super(context);
        this.needResetHeight = needResetHeight;
    }

    public ServiceListView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ServiceListView(Context context) {
        super(context);
    }

    @Override
    protected void loadPage(int offset) {
        if (loading)
            return;
        TablePacket packet = new TablePacket(115, PRODUCT_LIST_FUNC_ID);
        // The backend takes a one-based page number in "start", not a row offset: offset 40 with
        // pageSize 20 gives page 3.
        int page = offset / pageSize + 1;
        packet.putString("start", String.valueOf(page));
        packet.putString("limit", String.valueOf(pageSize));

        // Filters and sort options go into the packet only when non-empty, so a null or empty
        // value leaves that field out of the request.
        if (!Tool.isEmpty(prodType)) {
            packet.putString("prod_type", prodType);
        }

        if (!Tool.isEmpty(this.orderColumn)) {
            packet.putString("order_column", orderColumn);
        }
        if (!Tool.isEmpty(this.orderDirection)) {
            packet.putString("order_direction", orderDirection);
        }

        packet.putString("prod_kind", PROD_KIND);
        MacsNetManager.sendBizPacket(packet, handler);

    }

    @Override
    protected void init() {
        super.init();
        // The base-class request id matches the function id that loadPage sends.
        requestId = PRODUCT_LIST_FUNC_ID;
    }

    public void setQuery(String prodType, boolean loading, String orderColumn,
            String orderDirection) {

        this.orderColumn = orderColumn;
        this.orderDirection = orderDirection;
        this.prodType = prodType;

        // This is assigned before loadPage runs, so passing true stores the query without sending
        // any request.
        this.loading = loading;

        // A new query always restarts from the first page.
        offset = 0;
        loadPage(offset);
    }

    @Override
    protected void onDataLoaded(final TablePacket acceptPacket) {
        onRefreshComplete();
        // A new adapter is built for every response, so rows from an earlier page are dropped.
        adapter = new ServiceProdListAdapter(getContext(), ServiceListItemView.class);
        // An empty result clears the list and blocks further loads only when the list is not
        // resized to content. A resized list falls through and shows the empty packet through the
        // normal path.
        if (acceptPacket.getRowCount() == 0 && !needResetHeight) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    setAdapter(adapter);
                }
            });
            Tool.showToast("无展示内容");
            loading = true;
            return;
        }

        // 读取分页信息
        String strCount = acceptPacket.getString("l_total_count");
        // A missing or non-numeric count makes Integer.valueOf throw NumberFormatException, which
        // leaves totalCount at 0.
        try {
            totalCount = Integer.valueOf(strCount);
        } catch (NumberFormatException e) {
            totalCount = 0;
        }

        // 显示分页导航
        updatePageState(acceptPacket);

        // 保存当前显示项，用于详情查看及展示使用
        lastPacket = acceptPacket;

        adapter.setPacket(acceptPacket);

        // View changes are posted to the handler rather than made on the calling thread. Focus is
        // switched off while the adapter is swapped and restored afterwards.
        handler.post(new Runnable() {

            @Override
            public void run() {
                listView.setFocusable(false);
                setAdapter(adapter);
                if (needResetHeight) {
                    resizeToContent();
                } else {
                    // The page shown is one-based: offset 20 with pageSize 10 is page 3, and that
                    // number is also shown in a toast.
                    int pageNum = offset / pageSize;
                    pageNum = pageNum + 1;
                    setPageState(pageNum, hasPrevious, hasMore);
                    Tool.showToast("第" + pageNum + "页");
                }
                listView.setFocusable(true);
                // A resized list stops further loads after its first batch.
                if (needResetHeight) {
                    loading = true;
                }
            }
        });

    }

    @Override
    protected void openDetail(int position) {
        Intent intent = new Intent();
        // This moves the shared packet's row cursor, and it needs a packet already stored by
        // onDataLoaded.
        lastPacket.setRowIndex(position);
        intent.putExtra("product_detail_type", "5");
        intent.putExtra("product_code", lastPacket.getString("prod_code"));
        intent.putExtra("product_name", lastPacket.getString("prod_abbrname"));
        ForwardUtils.toActivity(getContext(), "1-50_1", intent);
    }

    public void setPageSize(int pageSize) {
        // The new size takes effect on the next loadPage. It must not be zero, because paging
        // divides by it.
        this.pageSize = pageSize;
    }

    public void setNeedResetHeight(boolean isNeedResetHeight) {
        this.needResetHeight = isNeedResetHeight;
    }
}
