/*
 * A sortable list of DDE figures for one market category, with category tabs read from the config
 * value dde_market_type. That value is a comma-separated list of "name-code" entries. The first
 * three become tabs, and any further entries fill a "more" menu. Tapping a tab reloads the
 * watchlist, opens the more menu, or switches to the tab's decoded category. Bottom-menu items
 * change the sort field and column header, or switch to a fixed or configured category.
 */
package com.wellebex.winner.application.hsactivity.quote.dde;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractBaseHListActivity;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionBarImpl;
import com.wellebex.winner.application.hsactivity.base.hsinterface.FunctionbarListener;
import com.wellebex.winner.model.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * DDE决策列表
 * 
 * 
 */
public class QuoteDDEListActivity extends AbstractBaseHListActivity implements
		FunctionBarImpl {
	/**
	 * This constant shadows the generated resource class inside this class, which is why resources
	 * are referenced as com.wellebex.winner.R.
	 */
	protected static final String R = "自选股";
	/**
	 * Set in getFunctionNames; onInitViews calls ensureMoreMenu only if it is already true when it
	 * runs.
	 */
	private boolean watchlistOnly; // 首个分类是否为自选股

	public final int topBarHeight = 18;
	public final int tabPadding = 10;
	public final int columnCount2 = 3;
	public final int rowCount = 3;

	FunctionbarListener functionBarListener;

	/**
	 * Maps each tab label to its code text from the config, which tab taps decode with
	 * Short.decode.
	 */
	HashMap<String, String> marketCodeMap = new HashMap<String, String>();
	ArrayList<String> extraMarkets = new ArrayList<String>();
	String moreLabel = "更多";

	@Override
	protected void onInitViews() {
		// Titles and ids are matched by position, 7 each; -1 marks the name column and the last
		// two columns.
		columnTitles = new String[] { "股票名称", "当日", "3日", "10日", "主力净流入",
				"涨幅", "涨跌" };
		columnIds = new int[] {-1, 11000, 11001, 11002, 11003, -1, -1};
		sortParams = new byte[] { 1, 102, 103, 104,
				105, 2, 4, 5,  
				49, 47, 48,50, 51 };
		columnFormats = new byte[] { 0, 1, 29, 30, 31, 32, 4, 3 };
		// The default sort field, 11000, is the same one used by the "当日" column and the DDX1 menu
		// item.
		sortFieldId = 11000;
		if (watchlistOnly) {
			ensureMoreMenu();
		}
		columnIndex = 1;
	}

	public void ensureMoreMenu() {
	}

	@Override
	protected String buildTitle() {
		super.buildTitle();
		// Appends the suffix to the current title field, giving for example "自选股-DDE决策".
		return title + "-" + "DDE决策";
	}

	@Override
	public FunctionbarListener getFunctionbarListener() {
		// Built lazily on first request and then reused.
		if (functionBarListener == null) {
			functionBarListener = new FunctionbarListener() {
				@Override
				public boolean onFunctionSelected(View v) {
					boolean handled = true;
					String label = ((TextView) v).getText().toString();
					if (label.equals(moreLabel)) {
						Rect rect = new Rect();
						v.getGlobalVisibleRect(rect);
						// The more menu is placed 3 px below the tapped tab's on-screen bottom
						// edge, and this branch returns false instead of handled.
						setMoreMenuOffset(rect.bottom + 3);
						showMoreMenu();
						return false;
					} else if (label.equals(R)) { // 自选股
						ensureMoreMenu();
						// The watchlist uses category -1 and reloads the list directly instead of
						// calling switchCategory.
						categoryId = -1;
						title = R;
						setCustomeTitle(buildTitle());
						requestList();
					} else {
						// Short.decode accepts both decimal and 0x hex, so "4353" and "0x1101"
						// give the same code. A label missing from marketCodeMap makes the decode
						// fail.
						if (codeInfoList != null) {
							codeInfoList.clear();
						}
						switchCategory(Short.decode(marketCodeMap.get(label)),
								label);
					}
					return handled;
				}
			};
		}
		return functionBarListener;
	}

	@Override
	public String[] getFunctionNames() {
		// Every entry must contain a "-" followed by a code, the watchlist entry included, because
		// index 1 is read for each of the first three entries.
		String dde_market_type = getWinnerApplication().getParamConfig().getValue(
				"dde_market_type");
		String[] array = dde_market_type.split(",");
		ArrayList<String> functions = new ArrayList<String>();
		if (array.length > 0) {
			String cate = array[0].split("-")[0];
			if (cate.equals(R)) {
				watchlistOnly = true;
			} else {
				categoryId = Short.decode(array[0].split("-")[1]);
			}
		}
		//从配置中读取前3类，并限制不超过3类
		for (int i = 0; i < array.length && i < 3; i++) {
			String[] split = array[i].split("-");
			String categoryName = split[0];
			String categoryCode = split[1];
			functions.add(categoryName);
			marketCodeMap.put(categoryName, categoryCode);
		}
		// The first entry's name becomes the title, for example 自选股 for the watchlist.
		title = array[0].split("-")[0];
		// The watchlist uses category -1; any other first entry needs a numeric code.
		if (watchlistOnly) {
			categoryId = -1;
		} else {
			categoryId = Short.decode(array[0].split("-")[1]);
		}
		// Only entries from the fourth on go into the more menu; they are not added to
		// marketCodeMap.
		for (int i = 3; i < array.length; i++) {
			extraMarkets.add(array[i]);
		}
		if (extraMarkets.size() > 0) {
			functions.add(moreLabel);
			ArrayList<MenuItem> items = new ArrayList<MenuItem>();
			for (String market : extraMarkets) {
				String[] split = market.split("-");
				String label = split[0];
				String codeString = split[1];
				// The decoded code becomes the menu item's tag and is narrowed to short when the
				// item is clicked.
				int code = Integer.decode(codeString);
				items.add(new MenuItem(com.wellebex.winner.R.string.mt_stockSubMarket, label, 0, code));
			}
			MenuItem[] itemList = items.toArray(new MenuItem[0]);
			showMenuItems(itemList, 20, 3, 3, 3);
		}
		return functions.toArray(new String[0]);
	}

	private void loadMarket(int sortFieldId, String string) {
		// Stores the sort field, relabels header column 1, and calls setSortOrder with 0.
		this.sortFieldId = sortFieldId;
		listView.setItemText(1, string);
		setSortOrder((byte) 0);
	}

	@Override
	protected boolean onMyButtomMenuItemClicked(View anchorView,
			MenuItem mitem) {
		switch (mitem.getId()) {
		case com.wellebex.winner.R.string.mt_dde_net_flow:// 净流入
			loadMarket(11003, "净流入");
			return true;
		// This item takes the click without doing anything.
		case com.wellebex.winner.R.string.mt_dde_zixuan:
			return true;
		case com.wellebex.winner.R.string.mt_dde_sh_a:// 上海A
			switchCategory((short) 4353, "上证A股");
			return true;
		case com.wellebex.winner.R.string.mt_dde_sz_a:// 深圳A
			switchCategory((short) 4609, "深证A股");
			return true;
		case com.wellebex.winner.R.string.mt_dde_a:// 沪深A
			switchCategory((short) 4097, "沪深A股");
			return true;
		case com.wellebex.winner.R.string.mt_dde_zhongXiaoBan:// 中小板
			switchCategory((short) 4102, "中小板");
			return true;
		case com.wellebex.winner.R.string.mt_dde_chuangYeBan:// 创业板
			switchCategory((short) 4109, "创业板");
			return true;
		case com.wellebex.winner.R.string.mt_stockSubMarket:
			// Narrowing to short wraps codes above 32767, so 40000 becomes -25536. A code with no
			// SimpleSecuType is ignored, but the click is still reported as handled.
			short value = (short) ((Integer) mitem.getTag()).intValue();
			SimpleSecuType secuType = QuoteSimpleInitPacket.getInstance().getSecuType(value);
			if (secuType != null) {
				switchCategory(value, secuType.name.trim());
				// After switching, the function bar's selection is cleared.
				functionBar.clearSelection();
			}
			return true;
		case com.wellebex.winner.R.string.mt_dde_DDX1:
			// Each DDX period sorts on its own field and sets its own header text.
			loadMarket(11000, "当日");
			return true;
		case com.wellebex.winner.R.string.mt_dde_DDX3:
			loadMarket(11001, "3日");
			return true;
		case com.wellebex.winner.R.string.mt_dde_DDX10:
			loadMarket(11002, "10日");
			return true;
		default:
			return super.onMyButtomMenuItemClicked(anchorView, mitem);
		}
	}

	@Override
	public ViewGroup getContainer() {
		// No container view is supplied to the function bar.
		return null;
	}

	@Override
	public ArrayList<Integer> getFunctionIds() {
		// A single function id, 3, is returned each time.
		ArrayList<Integer> functionIds = new ArrayList<Integer>();
		functionIds.add(3);
		return functionIds;
	}

}
