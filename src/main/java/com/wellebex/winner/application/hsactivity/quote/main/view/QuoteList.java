/*
 * Quote list screen for one market, driven by its launching Intent: market name as title, market
 * type code, sort direction and sort field id. initContent sets up the column arrays and picks the
 * sorted column, and onNewIntent rereads the extras and switches the list to the new market
 * without recreating the screen.
 */
package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Intent;
import android.os.Bundle;

import com.wellebex.winner.application.hsactivity.base.activity.AbstractSinglePageHListActivity;

/**
 * 行情列表
 */
public class QuoteList extends AbstractSinglePageHListActivity {
    private String marketName = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ensureMoreMenu reads getIntent(), so the new intent must be stored first or the old
        // extras would be read again.
        setIntent(intent);
        ensureMoreMenu();
        setCustomeTitle(buildTitle());
        switchQuote(quoteType, marketName);
    }

    @Override
    protected void initContent() {

        columnNames = new String[] { "证券名称", "最新", "涨跌", "涨幅", "昨收", "成交量", "成交额", "最高", "最低", "振幅", "量比",
                "换手", "市盈", "市净率" };
        // Aligned with columnNames by index; -1 marks columns without an id, which sortField can
        // never match.
        columnIds = new int[] { -1, 10049, 10050, 10057, 10059, -1, 10067, 10053, 10054, 10070, 10060, 10122, -1, -1 };

        sortFlags = new byte[] { 1, 49, 2, 50, 51, 47, 48, 7, 40, 41, 14, 12, 3, 93, 72 };
        columnTypes = new byte[] { 0, 1, 2, 3, 4, 5, 6, 7, 22, 23, 10, 13, 12, 15, 16 };
        // Column 3 is the fallback, and the loop moves the sort to the column whose id equals
        // sortField; with the default sortField 10057, found at index 3, the result is also 3.
        sortColumnIndex = 3;
        ensureMoreMenu();
        for (int i = 0; i < columnIds.length; i++) {
            if (sortField == columnIds[i]) {
                sortColumnIndex = i;
            }
        }
    }

    @Override
    public void onWellebexCreate(Bundle bundle) {
        super.onWellebexCreate(bundle);
        buildTitle();
    }

    private void ensureMoreMenu() {
        Intent intent = getIntent();
        // If the extra is absent, marketName and the title become null.
        marketName = intent.getStringExtra("market_name");
        title = marketName;
        quoteType = intent.getIntExtra("market_type", 4865);
        sortOrder = intent.getByteExtra("upDownType", (byte) 0);
        sortField = intent.getIntExtra("sequenceId", 10057);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return marketName;
    }
}
