/*
 * Shows a futures ranking list whose market can be changed from a pop-up menu of security types.
 * buildMarketMenuItems gathers the named security types of every market with a code from 16384 to
 * 20223 and keeps them ordered by type code. Choosing one calls switchQuote with that code and a
 * title, then commits the function-bar selection. initContent sets the columns and, when the
 * intent carries a usable market_type, switches to it straight away.
 */
package com.wellebex.winner.application.hsactivity.quote.sort;

import android.view.View;

import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuMarketData;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractSinglePageHListActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.model.Stock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FuturesPaiming extends AbstractSinglePageHListActivity {
    public static final String tag = "PaimingStockActivity";

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    protected PaimingStockAdapter rankAdapter;

    String[] menuTitles;
    protected List<MenuItem> menuItems;

    private int pageSize;

    private FunctionbarListener functionbarListener;

    protected List<Stock> rankStocks = new ArrayList<Stock>();

    /**
     * Starts in MODE_ONE; the three MODE constants are its possible values.
     */
    private int sortType = MODE_ONE;

    /**
     * Starts at 1 and is replaced through setMarketType.
     */
    protected int marketType = 1;

    /**
     * Returns the number of ranked stocks held in rankStocks.
     */
    protected int ensureMoreMenu() {
        return rankStocks.size();
    }

    protected boolean hasNavigation() {
        return true;
    }

    protected int getPageSize() {
        return pageSize;
    }

    public void setMarketType(int type) {
        this.marketType = type;
    }

    /**
     * 市场弹出菜单
     */
    @Override
    protected boolean onMyButtomMenuItemClicked(View view, MenuItem item) {
        boolean ret = true;
        switch (item.getId()) {
            case R.string.mt_FShiChangs: {
                // The menu item's tag is an Integer type code, narrowed to a short.
                short switchMarketType = (short) ((Integer) item.getTag()).intValue();
                SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance().getSecuType(switchMarketType);
                // The title comes from the init packet's type name when the code is known there,
                // and from the item itself otherwise.
                if (secuType != null) {
                    String newTitle = secuType.name.trim();
                    switchQuote(switchMarketType, newTitle);
                    functionBar.commitSelection();
                } else {
                    String newTitle = item.resolveTitle(this).toString();
                    switchQuote(switchMarketType, newTitle);
                    functionBar.commitSelection();
                }
                break;
            }
            case R.string.mt_ShiChang: {
                List<MenuItem> menus = this.buildMarketMenuItems();
                MenuItem[] mts = new MenuItem[menus.size()];
                for (int i = 0; i < mts.length; i++) {
                    mts[i] = menus.get(i);
                }
            }
                break;
            default:
                // Other ids are left unhandled and report false.
                ret = false;
        }
        return ret;
    }

    /**
     * 构建期货市场的菜单项
     */
    public List<MenuItem> buildMarketMenuItems() {
        List<MenuItem> menuItems = new LinkedList<MenuItem>();
        List<SimpleSecuMarketData> marketDatas = QuoteSimpleInitPacket.getInstance().getMarketDataList();
        // A null market list gives an empty menu.
        if ((marketDatas != null)) {
            for (SimpleSecuMarketData marketData : marketDatas) {
                StringBuffer fuck = new StringBuffer(); // 调试信息
                // 只取期货的市场
                if (marketData.marketType.code >= 4096 * 4 && marketData.marketType.code < 20224) {
                    // 批量的获取当前市场下的证券类型
                    SimpleSecuType[] types = QuoteSimpleInitPacket.getInstance()
                            .getSecuTypes(MarketTypeUtils.getMarketBits(marketData.marketType.code)); // 由市场代码拿到市场类型
                    if (types != null) {
                        for (SimpleSecuType type : types) {
                            // Types that are null or have a blank name are skipped.
                            if (type != null && type.name != null && type.name.trim().length() > 0) {
                                MenuItem menu = new MenuItem(R.string.mt_FShiChangs, type.name.trim(), 0, type.code);
                                fuck.append(type.name.trim() + "-0x" + Integer.toHexString(type.code) + ",");
                                // 按类型代码有序插入
                                int insertPosition = 0;
                                for (MenuItem item : menuItems) {
                                    int tag = (Integer) item.getTag();
                                    if (tag > type.code) {
                                        break;
                                    }
                                    insertPosition++;
                                }
                                menuItems.add(insertPosition, menu);
                            }
                        }
                    }
                }
            }
        }
        return menuItems;
    }

    @Override
    protected void initContent() {
        this.columnNames = new String[]{"证券名称", "最新", "涨跌", "涨幅", "日增", "成交量", "持仓", "今开", "最高",
                "最低", "前结算"};
        // -1 marks columns without a field id.
        columnIds = new int[]{-1, 10170, 10177, 10178, -1, 10051, 10172, 10154, 10156, 10157, 10180};
        sortFlags = new byte[]{1, 49, 2, 77, 98, 84, 50, 46, 47, 48, 72};
        columnTypes = new byte[]{0, 1, 2, 3, 4, 17, 18, 19, 21, 22, 23, 24};
        sortField = 10058;
        title = "股指期货"; // 默认的标题
        sortColumnIndex = 0;

        // (short)0xffffffff is -1, and the comparison below widens the short to the int -1, so
        // only an intent carrying a market_type other than -1 triggers a switch.
        short switchMarketType = this.getIntent().getShortExtra("market_type", (short) 0xffffffff);
        if (switchMarketType != 0xffffffff) { // 其他界面的进入
            // 根据switchMarketType取得对应的证券类型

            SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance().getSecuType(switchMarketType);
            // An unknown code leaves the default title and quote in place.
            if (secuType != null) { // 切换
                String newTitle = secuType.name.trim();
                switchQuote(switchMarketType, newTitle);
            }
        }
    }

}
