/*
 * Paged fund list for request 720001, with an optional product type filter and optional sort
 * options. loadProducts stores the filters, resets the offset and calls loadPage. onDataLoaded
 * builds a fresh adapter, reads the total count and, on the handler, either resizes to content or
 * shows the page number. The loading flag gates loadPage and is set after every reply. openDetail
 * reads the tapped row from lastPacket.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.productstore.model.FundListAdapter;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

/**
 * 基金列表
 */
public class FundListView extends ProductBaseListView {

    /**
     * Sent as prod_type only when not empty.
     */
    private String productType;
    FundListAdapter adapter;
    
    //排序字段和排序方向
    String orderColumn;
    String orderDirection;
    

    /**
     * When needResetHeight is true, replies resize the list to its content instead of showing the
     * page state.
     */
    public FundListView(Context context, boolean needResetHeight) {
        super(context);
        this.needResetHeight = needResetHeight;
    }

    public FundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FundListView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        this.requestId = 720001;
    }

    /**
     * local is copied into loading, so passing true stores the filters but sends no request.
     */
    public void loadProducts(String productType, boolean local, String orderColumn, String orderDirection) {
        this.orderColumn = orderColumn;
        this.orderDirection = orderDirection;
        this.productType = productType;
        this.loading = local;
        // Resets the inherited offset field, which onDataLoaded uses to compute the page number.
        offset = 0;
        
        loadPage(0);
    }

    @Override
    protected void loadPage(int offset) {
        if (loading == false) {

            TablePacket packet = new TablePacket(115, 720001);
            // Offset 40 with pageSize 20 sends start "3". limit is exactly pageSize here, without
            // an extra row.
            packet.putString("start", String.valueOf(offset / pageSize + 1));
            packet.putString("limit", String.valueOf(pageSize));
            if (!Tool.isEmpty(productType)) {
                packet.putString("prod_type", productType);
            }

            if (!Tool.isEmpty(orderColumn)) {
                packet.putString("order_column", orderColumn);
            }

            if (!Tool.isEmpty(orderDirection)) {
                packet.putString("order_direction", orderDirection);
            }

            MacsNetManager.sendBizPacket(packet, handler);

        }
    }

    @Override
    protected void onDataLoaded(TablePacket packet) {
        onRefreshComplete();

        adapter = new FundListAdapter(getContext(), FundListItemView.class);

        // With needResetHeight, an empty reply goes on through the normal path and does not show
        // the empty toast.
        if (packet.getRowCount() == 0 && !needResetHeight) {
            handler.post(new Runnable() {
                public void run() {
                    setAdapter(adapter);
                }
            });
            Tool.showToast("无展示内容");
            loading = true;
            return;
        }
        
        // A non-numeric l_total_count makes Integer.valueOf throw NumberFormatException.
        totalCount = Integer.valueOf(packet.getString("l_total_count"));
        

        updatePageState(packet);
        this.lastPacket = packet;

        adapter.setPacket(packet);
        handler.post(new Runnable() {
            public void run() {
                // The list stays unfocusable while the adapter is swapped and sized, and becomes
                // focusable again afterwards.
                listView.setFocusable(false);

                setAdapter(adapter);

                if (needResetHeight) {
                    resizeToContent();
                } else {
                    // Offset 40 with pageSize 20 is shown as page 3.
                    int pageIndex = offset / pageSize + 1;

                    setPageState(pageIndex, hasPrevious, hasMore);
                    Tool.showToast("第" + pageIndex + "页");
                }

                listView.setFocusable(true);
                loading = true;
            }
        });

    }

    @Override
    protected void openDetail(int position) {
        Intent intent = new Intent();
        // position selects the row, so the extras below come from that row of the last non-empty
        // reply.
        lastPacket.setRowIndex(position);
        intent.putExtra("product_detail_type", "3");
        intent.putExtra("product_code", lastPacket.getString("prod_code"));
        intent.putExtra("product_name", lastPacket.getString("prod_abbrname"));
        intent.putExtra("product_id", lastPacket.getString("prod_id"));

        ForwardUtils.toActivity(getContext(), "1-50_1", intent);
    }

    public void setPageSize(int pageSize) {
        // Affects both the start page number and the limit of later requests.
        this.pageSize = pageSize;
    }
    public void setNeedResetHeight(boolean needResetHeight) {
        this.needResetHeight = needResetHeight;
    }
    
    
}
