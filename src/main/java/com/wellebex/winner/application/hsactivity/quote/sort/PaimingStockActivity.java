/*
 * Shows the gainers and losers ranking for one market, chosen by the intent's market_type and
 * market_name extras. initContent sets the columns and calls switchQuote with those extras.
 * onNewIntent repeats the same read and switch when the activity is reused. On each page change,
 * the ranked list is handed to the application.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.content.Intent;
import android.widget.ImageButton;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractSinglePageHListActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.model.Stock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 排名：涨幅和跌幅
 * 
 */
public class PaimingStockActivity extends AbstractSinglePageHListActivity {

    FunctionbarListener functionbarListener;
    private boolean firstLoad = true;
    protected List<Stock> rankStocks = new ArrayList<Stock>();
    private String otherLabel = "其他";
    private HashMap<String, String> marketTypeMap = new HashMap<String, String>();
    ArrayList<String> subMarketNames = new ArrayList<String>();
    private int maxTabCount = 3;
    ArrayList<String> marketNames = new ArrayList<String>();
    private String marketName;

    @Override
    protected void onNewIntent(Intent intent) {
        // quoteType and marketName are re-read from the new intent before the switch.
        super.onNewIntent(intent);
        setIntent(intent);
        // When there is no market_type extra, the default is 0x1101, or 4353, widened to an int.
        quoteType = intent.getIntExtra("market_type", Short.decode("0x1101").shortValue());
        marketName = intent.getStringExtra("market_name");
        // A missing name falls back to 上证A股.
        if (marketName == null) {
            marketName = "上证A股";
        }
        
        setCustomeTitle(buildTitle());
        switchQuote(quoteType, marketName);
    }

    /**
     * The first page change makes the nav buttons non-focusable. Every change republishes rankStocks
     * to the application.
     */
    protected void onPageChanged(int newPageIndex0) {
        if (firstLoad) {
            ensureMoreMenu();
            firstLoad = false;
        }
        if (rankStocks != null)
            WinnerApplication.getInstance().setStockList(rankStocks);
    }

    /**
     * Makes the back and search buttons non-focusable; onPageChanged calls it only on its first
     * run.
     */
    private void ensureMoreMenu() {
        ImageButton back = (ImageButton) findViewById(R.id.left_back_button);
        back.setFocusable(false);
        ImageButton search = (ImageButton) findViewById(R.id.search_button);
        search.setFocusable(false);
    }

    @Override
    protected void initContent() {
        columnNames = new String[]{"证券名称", "最新", "涨跌", "涨幅", "昨收", "成交量", "成交额", "最高", "最低",
                "振幅", "量比", "换手", "市盈", "市净率"};
        columnIds = new int[]{-1, 10049, 10050, 10057, 10059,
                -1, 10067, 10053, 10054, 10070, 10060, 10122, -1, -1};
        sortFlags = new byte[]{1, 49, 2, 50, 51, 47, 48, 7, 40, 41, 14, 12, 3,93, 72};
        columnTypes = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 22, 23, 10, 13, 12,15,16};
        // sortColumnIndex 3 is the 涨幅 column, whose id 10057 is also the sort field.
        sortField = 10057;
        sortColumnIndex = 3;

        Intent intent = super.getIntent();
        quoteType = intent.getIntExtra("market_type", Short.decode("0x1101").shortValue());
        marketName = intent.getStringExtra("market_name");
        if (marketName == null) {
            marketName = "上证A股";
        }
        switchQuote(quoteType, marketName);
    }
}
