/*
 * Paged list of bank products that sends list requests and binds each page through a
 * BankFinanListAdapter. queryProducts stores the filter and sort values, resets offset and calls
 * loadPage. loadPage builds the request from pageSize and those values, unless loading is set.
 * onDataLoaded reads the total count, updates the page state and keeps the packet for openDetail.
 * In resize mode it shows one page and then stops further loads; otherwise it shows the page
 * number. openDetail forwards the tapped row's code and name.
 */
package com.wellebex.winner.application.hsactivity.productstore.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.winner.application.hsactivity.productstore.model.BankFinanListAdapter;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

public class BankFinanListView extends ProductBaseListView {
    /**
     * Sent as prod_kind with the single quotes included, unlike the unquoted kind used by the
     * detail view.
     */
    private static final String PRODUCT_KIND_CODE = "'6'";
    BankFinanListAdapter adapter;
    /**
     * Set as requestId in init; loadPage also builds its packet with the same number.
     */
    private static final int LIST_FUNCTION_ID = 729001;

    String productType ;
    String orderColumn ;
    String orderDirection ;

    public BankFinanListView(Context context,boolean needResetHeight) {
        super(context);
        this.needResetHeight = needResetHeight;
    }

    public BankFinanListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BankFinanListView(Context context) {
        super(context);
    }

    @Override
    protected void loadPage(int from) {
        // While loading is true no request is sent. onDataLoaded sets it to true after an empty
        // page, or after any load in resize mode.
        if(loading){
            return;
        }
        TablePacket packet = new TablePacket(115, 729001);
        // start is a 1-based page number: with pageSize 20, from 40 gives 40/20+1 = 3, and from 45
        // also gives 3 by integer division.
        packet.putString("start",String.valueOf(from/pageSize+1));
        packet.putString("limit",String.valueOf(pageSize));
        if (!Tool.isEmpty(productType)) {
            packet.putString("prod_type", productType);
        }

        if (!Tool.isEmpty(orderColumn)) {
            packet.putString("order_column", orderColumn);
        }
        if (!Tool.isEmpty(orderDirection)) {
            packet.putString("order_direction", orderDirection);
        }
        packet.putString("prod_kind",PRODUCT_KIND_CODE);
        MacsNetManager.sendBizPacket(packet,handler);
    }

    @Override
    protected void init() {
        super.init();
        requestId = LIST_FUNCTION_ID;
    }

    /**
     * 查询产品列表
     */
    public void queryProducts(String productType,boolean loading,String orderColumn,String orderDirection) {
        this.orderColumn = orderColumn;
        this.orderDirection = orderDirection;
        this.productType = productType;
        this.loading = loading;
        offset = 0;
        loadPage(0);
    }

    @Override
    protected void onDataLoaded(final TablePacket packet) {
        onRefreshComplete();
        // A new adapter is made on every load, but only the non-empty path below gives it the
        // packet.
        adapter = new BankFinanListAdapter(getContext(),FinanceListItemView.class);
        // An empty result outside resize mode sets an empty adapter and shows a toast. It then
        // sets loading so that later page loads are skipped.
        if(packet.getRowCount() == 0&&!needResetHeight){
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
        String total_count = packet.getString("l_total_count");
        try{
            // A missing or non-numeric l_total_count throws NumberFormatException, and the count
            // falls back to 0.
            totalCount = Integer.valueOf(total_count);
        }catch (NumberFormatException e){
            totalCount = 0;
        }
        updatePageState(packet);
        // Kept so openDetail can read the tapped row later.
        lastPacket = packet;
        adapter.setPacket(packet);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listView.setFocusable(false);
                setAdapter(adapter);
                if(needResetHeight){
                    resizeToContent();
                }else {
                    // Page number from offset: offset 40 with pageSize 20 gives 3, which both the
                    // page state and the toast show.
                    int page = offset/pageSize + 1;

                    setPageState(page, hasPrevious, hasMore);
                    Tool.showToast("第" + page + "页");
                }
                listView.setFocusable(true);
                // In resize mode loading stays true after the first result, so only one page is
                // ever fetched.
                if(needResetHeight){
                    loading = true ;
                }
            }
        });
    }

    @Override
    protected void openDetail(int i){
        Intent intent = new Intent();
        // Moves the saved packet's cursor to the tapped row before its code and name are read.
        lastPacket.setRowIndex(i);
        intent.putExtra("product_detail_type","4");
        intent.putExtra("product_code",lastPacket.getString("prod_code"));
        intent.putExtra("product_name",lastPacket.getString("prod_abbrname"));

        ForwardUtils.toActivity(getContext(), "1-50_1",intent);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNeedResetHeight(boolean needResetHeight) {
        this.needResetHeight = needResetHeight;
    }
}
