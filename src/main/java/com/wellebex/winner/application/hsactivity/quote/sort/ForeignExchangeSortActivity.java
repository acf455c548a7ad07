/*
 * Shows a sortable quote list for the foreign-exchange markets (外汇), using as tabs the markets
 * whose type code lies from 32768 to 36862. getFunctionNames fills the tab names and the
 * name-to-code map from the quote init packet. Up to three markets become tabs, and any further
 * ones go into a pop-up menu reached through an extra "其他" tab. ensureMoreMenu sets title and
 * categoryId from the intent, or from the first matching market. Tab clicks, menu clicks and new
 * intents all end in switchCategory.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuMarketData;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractBaseHListActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionBarImpl;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.tools.ItemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 外汇
 */
public class ForeignExchangeSortActivity extends AbstractBaseHListActivity implements FunctionBarImpl {

    public static final String TAG = "ForeignExchangeSortActivity";

    /**
     * Created lazily by getFunctionbarListener and reused on later calls.
     */
    FunctionbarListener functionbarListener;

    /**
     * Cleared after the first onPageChanged, so the navigation buttons are made non-focusable only
     * once.
     */
    private boolean firstLoad = true;
    protected List<Stock> stocks = new ArrayList<Stock>();
    String otherLabel = "其他";
    /**
     * Maps each tab name to its market code; only the first maxTabCount markets are put here.
     */
    HashMap<String, Integer> marketTypeMap = new HashMap<String, Integer>();
    ArrayList<String> subMarketNames = new ArrayList<String>();
    /**
     * Markets beyond this many go into the pop-up menu; it is also the tab index of "其他".
     */
    private int maxTabCount = 3;
    ArrayList<String> marketNames = new ArrayList<String>();
    private String marketName;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored first, because ensureMoreMenu reads its extras through
        // getIntent.
        setIntent(intent);
        ensureMoreMenu();
        setCustomeTitle(buildTitle());
        // categoryId and marketName were just set by ensureMoreMenu.
        switchCategory(categoryId, marketName);
    }

    private void ensureMoreMenu() {
        Intent intent = getIntent();
        marketName = intent.getStringExtra("market_name");
        if (marketName == null) {
            // 未传入市场名称时，取第一个符合范围的市场
            List<SimpleSecuMarketData> marketDatas = QuoteSimpleInitPacket.getInstance().getMarketDataList();
            for (SimpleSecuMarketData marketData : marketDatas) {
                // Codes from 32768 up to 36862 count as foreign-exchange markets; getFunctionNames
                // uses the same test to pick its tabs.
                if (marketData.marketType.code >= 32768 && marketData.marketType.code < 32768 + 4095) {
                    this.title = marketData.name.trim();
                    this.categoryId = marketData.marketType.code;
                    break;
                }
            }
            // If no market matched, title keeps its earlier value and marketName follows it.
            this.marketName = this.title;
            return;
        }
        int index = 0;
        // Both A-share names land on the first tab.
        if ("上证A股".equals(marketName) || "深证A股".equals(marketName)) {
            index = 0;
            functionBar.selectTab(index);
        } else {
            // Looks the name up among the tab names built by getFunctionNames; a name held only in
            // the pop-up menu, or not known at all, gives -1 and selects the "其他" tab at index
            // maxTabCount.
            index = marketNames.indexOf(marketName);
            if (index == -1) {
                functionBar.selectTab(maxTabCount);
                // 其他
            } else {
                functionBar.selectTab(index);
            }
        }
        this.title = marketName;
        // Falls back to 0x1101, that is 4353, when the intent carries no market_type.
        this.categoryId = intent.getShortExtra("market_type", Short.decode("0x1101").shortValue());
    }

    // 切换标题分类
    @Override
    public FunctionbarListener getFunctionbarListener() {
        if (functionbarListener == null) {
            functionbarListener = new FunctionbarListener() {
                @Override
                public boolean onFunctionSelected(View view) {
                    TextView textView = (TextView) view;
                    CharSequence text = textView.getText();
                    String name = text.toString();
                    // The "其他" tab opens the pop-up menu 3 pixels below the tab's visible bottom
                    // edge and returns false instead of switching; every other tab switches to the
                    // code stored for its name.
                    if (name.equals(otherLabel)) {
                        Rect rect = new Rect();
                        view.getGlobalVisibleRect(rect);
                        setMoreMenuOffset(rect.bottom + 3);
                        showMoreMenu();
                        return false;
                    } else {
                        switchCategory(marketTypeMap.get(name), name);
                    }
                    return true;
                }
            };
        }
        return functionbarListener;
    }

    @Override
    public String[] getFunctionNames() {
        List<String> names = new ArrayList<String>();
        List<Integer> ids = new ArrayList<Integer>();
        List<SimpleSecuMarketData> marketDatas = QuoteSimpleInitPacket.getInstance().getMarketDataList();
        for (SimpleSecuMarketData marketData : marketDatas) {
            // Same code range as ensureMoreMenu, so both agree on which markets exist.
            if (marketData.marketType.code >= 32768 && marketData.marketType.code < 32768 + 4095) {
                names.add(marketData.name.trim());
                ids.add(Integer.valueOf(marketData.marketType.code));
            }
            marketList = new MarketList(names, ids);
        }

        // With no matching market there are no tabs and null is returned, leaving title and
        // categoryId untouched.
        if (marketList.count <= 0) {
            return null;
        } else {
            this.title = marketList.names[0];
        }

        // The first market supplies the default title and category.
        this.categoryId = marketList.ids[0];

        // For example, with five markets names[0] to names[2] become tabs, and names[3] and
        // names[4] go to the pop-up menu below.
        for (int i = 0; i < marketList.count && i < maxTabCount; i++) {
            marketNames.add(marketList.names[i]);
            // 这里名字和ID是和项对应的
            marketTypeMap.put(marketList.names[i], marketList.ids[i]);
        }

        // The extra "其他" tab is added only when there are more markets than tabs.
        if (marketList.count > maxTabCount) {
            marketNames.add(otherLabel);
            ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
            // Starts at 3, the value of maxTabCount, so it takes exactly the markets left out of
            // the tabs.
            for (int i = 3; i < marketList.count; i++) {
                subMarketNames.add(marketList.names[i]);
                // Each menu item is built with its market code; on click, its tag is read back as
                // an Integer and narrowed to a short.
                menuItems.add(new MenuItem(R.string.mt_stockSubMarket, marketList.names[i], 0, marketList.ids[i]));
                // The menu is shown again on each pass, so the last call holds every overflow
                // market.
                showMenuItems(menuItems.toArray(new MenuItem[0]), 20, 3, 3, 3);
            }
        }
        return marketNames.toArray(new String[0]);
    }

    @Override
    public ArrayList<Integer> getFunctionIds() {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // A single id, 3, is returned whatever the number of tabs.
        ids.add(Integer.valueOf(3));
        return ids;
    }

    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    protected boolean onMyButtomMenuItemClicked(View view, MenuItem item) {
        boolean ret = true;
        switch (item.getId()) {
            case R.string.mt_stockSubMarket:
                Object tag = item.getTag();
                // The Integer tag is narrowed to a short market code for the lookup below.
                short switchMarketType = ((Integer) tag).shortValue();
                SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance().getSecuType(switchMarketType);
                // The title is the security-type name from the init packet; if the code is unknown
                // there, the menu item's own title is used. In both cases commitSelection follows
                // the switch.
                if (secuType != null) {
                    String newTitle = secuType.name.trim();
                    switchCategory(switchMarketType, newTitle);
                    functionBar.commitSelection();
                } else {
                    String newTitle = item.resolveTitle(this).toString();
                    switchCategory(switchMarketType, newTitle);
                    functionBar.commitSelection();
                }
                break;
            case R.string.mt_ShiChang: {
                ArrayList<MenuItem> menus = ItemUtils.getSubMarketMenu(4096);
                MenuItem[] mts = new MenuItem[menus.size()];
                for (int i = 0; i < mts.length; i++) {
                    mts[i] = menus.get(i);
                }
                break;
            }
            default:
                // Menu ids not handled here report false.
                ret = false;
                break;
        }

        return ret;
    }

    protected void onPageChanged(int newPageIndex0) {
        if (firstLoad) {
            hideNavButtons();
            firstLoad = false;
        }
        // Publishes this list to the application on every page change.
        if (stocks != null)

            WinnerApplication.getInstance().setStockList(stocks);
    }

    private void hideNavButtons() {
        ImageButton back = (ImageButton) findViewById(R.id.left_back_button);
        back.setFocusable(false);
        ImageButton search = (ImageButton) findViewById(R.id.search_button);
        search.setFocusable(false);
    }

    @Override
    protected void onInitViews() {
        //显示的字段
        columnTitles = new String[]{"现价", "涨跌幅", "涨跌", "买价", "卖价", "昨收", "今开", "最高", "最低", "振幅"};
        //排序参数
        sortParams = new byte[]{1, 49, 2, 79, 46, 78, 50, 51, 47, 48, 40, 41, 53, 63};
        columnIds = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        //显示格式
        columnFormats = new byte[]{0, 1, 2, 4, 3, 43, 44, 5, 21, 22, 23, 10};
        // Sorts by field 10058 on column index 2, then takes title and category from the intent.
        sortFieldId = 10058;
        columnIndex = 2;
        ensureMoreMenu();
    }
}
