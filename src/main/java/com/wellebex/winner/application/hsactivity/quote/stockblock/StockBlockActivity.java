/*
 * Lists industry blocks in a BaseHList and lets the user open a sub-block or the stocks of a
 * block. viewMode decides which BaseHList hook refreshData calls: block mode passes the activity's
 * own stock code, while sub-block and detail modes pass selectedCode taken from the clicked row.
 * Clicking a block row switches mode and reconfigures the list. Title clicks and page requests
 * from the list call refreshData again. handler applies combo-packet replies to the activity's
 * stock and refreshes the title.
 */
package com.wellebex.winner.application.hsactivity.quote.stockblock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.sdk.common.busi.quote.QuoteComboPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteMacsSortPacket;
import com.wellebex.armo.sdk.common.busi.quote.QuotePacket;
import com.wellebex.armo.sdk.common.busi.quote.QuoteRealTimePacket;
import com.wellebex.armo.sdk.common.busi.quote.factory.QuoteReponsePacketFactory;
import com.wellebex.armo.sdk.common.busi.quote.fields.QuoteFieldsPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.adapter.DataAdapter;
import com.wellebex.winner.application.hsactivity.quote.base.activity.AbstractStockActivity;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;

import java.util.ArrayList;

/**
 * 行业板块
 */
public class StockBlockActivity extends AbstractStockActivity {
    /**
     * The value of viewMode picks the branch in refreshData and is set by buildActivityIds,
     * openSubBlock and openDetailView.
     */
    private static final byte MODE_BLOCK = 0;
    private static final byte MODE_SORT = 1;
    private static final byte MODE_DETAIL = 2;

    byte viewMode;

    private String[] titleNames;
    private int[] columnIds;
    private byte[] blockFieldIds;
    private byte[] sortFieldIds;
    private int sortField;
    private short codeType;
    private int defaultSortOrder;

    BaseHList blockList;

    /**
     * Recreated empty on every onResume.
     */
    private ArrayList<Byte> historyList;

    private CodeInfo selectedCode;

    /**
     * False during the first onResume, because onAttachedToWindow runs after it and makes the
     * first request there; later resumes refresh.
     */
    private boolean needRefresh;

    /**
     * Any title click asks again with the sort state the list has just updated.
     */
    private BaseHList.OnTitleClickedListener titleClickListener = new BaseHList.OnTitleClickedListener() {

        @Override
        public void onTitleClicked(int sortIndex, String title) {
            refreshData();
        }
    };

    public Handler handler = new HsHandler() {

        @Override
        public void hsHandleMessage(Message msg) {
            if (msg.obj == null || !(msg.obj instanceof INetworkEvent)) {
            } else {
                INetworkEvent event = (INetworkEvent) msg.obj;
                switch (event.getFunctionId()) {
                    // A combo reply holds sub-packets; each is rebuilt through the factory and
                    // handled by its type.
                    case 36862: {
                        QuoteComboPacket packet = new QuoteComboPacket(event.getMessageBody());
                        if (packet != null && packet.getAnswer() != null) {
                            int count = packet.getCount();
                            for (int i = 0; i < count; i++) {
                                QuotePacket quotePacket = QuoteReponsePacketFactory.createPacket(packet.getPacket(i));
                                if (quotePacket instanceof QuoteFieldsPacket) {// 字段更新
                                    QuoteFieldsPacket fieldsPacket = (QuoteFieldsPacket) quotePacket;
                                    if (fieldsPacket.getAnswer() != null) {
                                        // selectCode puts the packet on this stock's code before
                                        // its values are read. Real-time prices are applied only
                                        // when that selection succeeds.
                                        fieldsPacket.selectCode(stock.getCodeInfo());
                                        stock.setPrevClosePrice(fieldsPacket.getPreClosePrice());
                                        stock.setStockName(fieldsPacket.getName());
                                        refreshTitle();
                                    }
                                } else if (quotePacket instanceof QuoteRealTimePacket) {
                                    QuoteRealTimePacket fieldsPacket = (QuoteRealTimePacket) quotePacket;
                                    if (fieldsPacket.getAnswer() != null) {
                                        if (fieldsPacket.selectCode(stock.getCodeInfo())) {
                                            stock.setNewPrice(fieldsPacket.getLastPrice());
                                            stock.setAnyPersent(null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs for every message, including ignored ones, so the progress dialog never stays
            // open after a reply.
            StockBlockActivity.this.dismissProgressDialog();
        }

        @Override
        public void errorResult() {
        }
    };

    @Override
    public void onWellebexCreate(Bundle bundle) {
        super.onWellebexCreate(bundle);
        setContentView(R.layout.quote_stock_block_activity);
        findViews();
        buildActivityIds();
        bindListeners();

    }

    /**
     * Block mode: every column id is -1, so no title sorts, and sortField -1 means no column gets
     * an arrow. defaultSortOrder is passed as setColumns' sortIndex, which is a column position.
     * Auto-push is off for the block list.
     */
    private void buildActivityIds() {
        /**
         * 行业版块
         */
        {
            viewMode = MODE_BLOCK;
            titleNames = new String[]{"板块名称", "加权涨跌", "领涨股", "领涨涨幅", "领跌股", "领跌跌幅"};
            columnIds = new int[]{-1, -1, -1, -1, -1, -1};
            sortField = -1;
            blockFieldIds = new byte[]{113, 112, 116, 108, 110,
                    119, 109,
                    111, 115, 114};
            sortFieldIds = new byte[]{36, -1, 35, 42, 38, 48, 39};
            defaultSortOrder = 1;
            codeType = (short) stock.getCodeInfo().getCodeType();
            blockList.setColumns(titleNames, columnIds, sortFieldIds, blockFieldIds, sortField, defaultSortOrder, codeType);
            blockList.setAutoPush(false);
        }
    }

    private void bindListeners() {
        blockList.setOnItemClickListener(itemClickListener);
        blockList.setOnTitleClickedListener(titleClickListener);
        blockList
                .setOnPageChangeReuqestListener(new BaseHList.OnPageChangeReuqestListener() {

                    @Override
                    public void onPageChangeRequest() {
                        refreshData();
                    }
                });
    }

    private void findViews() {
        blockList = (BaseHList) findViewById(R.id.base_h_list);
    }

    /**
     * Only sort packets react. Rows from function 5012 are block rows: field 115 equal to 1 opens
     * a sub-block, and anything else opens the block's stock list. Any other packet falls back to
     * the list's own stock-detail click.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            DataAdapter adapter = blockList.getAdapter();
            if (adapter.getItem(position) instanceof QuoteMacsSortPacket) {
                QuoteMacsSortPacket sortPacket = (QuoteMacsSortPacket) adapter.getItem(position);
                HsLog.info("type........" + viewMode);
                if (sortPacket.getFunctionId() == 5012) {
                    if (sortPacket.getStringField((byte) 115) != null
                            && Integer.parseInt(sortPacket.getStringField((byte) 115)) == 1) {
                        openSubBlock(sortPacket);
                        HsLog.info(".................1..................");
                    } else {
                        openDetailView(sortPacket);
                        // The activity title shows the block's field 113, and the child title is
                        // hidden.
                        titleTv.setText(sortPacket.getStringField((byte) 113));
                        titleChild.setVisibility(View.GONE);
                        HsLog.info(".................2..................");
                    }
                } else {
                    blockList.onRowClick(view, position, id);
                }
            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        resetHistory();
        if (needRefresh) {
            refreshData();
        }
    }

    /**
     * Makes the first request for the current mode once the window is attached, then allows later
     * resumes to refresh.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshData();
        HsLog.debug("ChengjiaomingxiActivity",
                "onAttachedToWindow  requestData()");
        needRefresh = true;
    }

    /**
     * 打开个股列表
     *
     * @param sortPacket
     */
    private void openDetailView(QuoteMacsSortPacket sortPacket) {
        viewMode = MODE_DETAIL;

        selectedCode = new CodeInfo(sortPacket.getStringField((byte) 114), sortPacket.getCodeInfo().getCodeType());
        initDetailColumns();

        refreshData();
    }

    /**
     * 详细列
     */
    private void initDetailColumns() {
        // The 14 titles line up with the 14 column ids, and -1 columns cannot be sorted.
        // defaultSortOrder 3 is passed as sortIndex, and columnIds[3] is 10057, the same as
        // sortField, so the 涨幅 column starts with the arrow. Auto-push is turned on for these
        // rows.
        titleNames = new String[]{"证券名称", "最新", "涨跌", "涨幅", "昨收", "成交量", "成交额", "最高", "最低", "振幅", "量比", "换手", "市盈", "市净率"};
        columnIds = new int[]{-1, 10049, 10050, 10057, 10059, -1, 10067, 10053, 10054, 10070, 10060, 10122, -1, -1};

        blockFieldIds = new byte[]{1, 49, 2, 50,
                51, 47,
                48, 7,
                40, 41,
                14, 12,
                14, 3,
                93, 72};

        sortFieldIds = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 22,
                23,
                10, 13, 12,
                15, 16};

        sortField = 10057; // 默认按涨幅排序
        codeType = 3840;
        defaultSortOrder = 3;

        blockList.setColumns(titleNames, columnIds, sortFieldIds, blockFieldIds, sortField,
                defaultSortOrder, codeType);
        blockList.setAutoPush(true);
    }

    /**
     * 打开子板块
     *
     * @param sortPacket
     */
    private void openSubBlock(QuoteMacsSortPacket sortPacket) {
        viewMode = MODE_SORT;
        selectedCode = new CodeInfo(sortPacket.getStringField((byte) 114), sortPacket.getCodeInfo().getCodeType());
        blockList.setCodeType(selectedCode.getCodeType());
        refreshData();
    }

    /**
     * 自动更新处理
     */
    final void refreshData() {
        switch (viewMode) {
            case MODE_BLOCK: {
                blockList.onCodeInfoUpdated(stock.getCodeInfo());
            }
            break;
            case MODE_SORT: {
                blockList.onCodeChanged(selectedCode);
            }
            break;
            case MODE_DETAIL: {
                blockList.onCodeSelected(selectedCode);
            }
            break;
        }
    }

    /**
     * 活动注销时调用
     */
    @Override
    protected void onPause() {
        blockList.cancelRequest();
        super.onPause();
    }

    /**
     * 重置历史记录
     */
    private void resetHistory() {
        historyList = new ArrayList<Byte>();
    }

    /**
     * 打断后新切入的行业
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        buildActivityIds();
    }

    /**
     * Moving to the previous or next stock opens it as a block through ForwardUtils.
     * supportsStockSwitch returns false for this activity.
     */
    @Override
    protected void loadPreviousStock(Stock stock) {
        ForwardUtils.openBlock((Context) this, stock);
    }

    @Override
    protected void loadNextStock(Stock stock) {
        ForwardUtils.openBlock((Context) this, stock);
    }

    @Override
    protected boolean supportsStockSwitch() {
        return false;
    }

    @Override
    protected void refreshTitle() {
        super.refreshTitle();
    }

}
