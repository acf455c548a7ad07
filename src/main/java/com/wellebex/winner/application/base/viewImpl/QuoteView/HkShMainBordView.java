/*
 * Configures a single-page list for the 港股通 board: nine columns described by four parallel arrays,
 * plus the request type and the title that getTitleText returns.
 */
package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.content.Context;
import android.os.Bundle;

import com.wellebex.winner.application.base.viewImpl.AbstractSinglePageHListView;

/**
 * 港股通 board as a page: the stocks of market 9729 with the stock columns, sorted by change.
 */
public class HkShMainBordView extends AbstractSinglePageHListView {

    public HkShMainBordView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initLayout() {
        // The four arrays are read together by index, so adding, removing or moving a column means
        // editing the same position in each array. All four hold nine entries.
        columnNames = new String[] { "证券名称", "最新", "涨跌", "涨幅", "昨收", "成交量", "成交额", "最高", "最低" };
        columnIds = new int[] { -1, 10049, 10050, 10057, 10059, -1, 10067, 10053, 10054 };
        columnFlags = new byte[] { 1, 49, 2, 50, 51, 47, 48, 7, 40 };
        columnTypes = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 22 };
        requestType = 9729;
        titleText = "港股通";
    }

    @Override
    public CharSequence getTitleText() {
        return titleText;
    }
}
