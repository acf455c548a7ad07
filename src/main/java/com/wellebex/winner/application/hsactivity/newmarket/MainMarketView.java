/*
 * Builds the market screen: a ViewPager whose pages are created from the static enable and code
 * lists held by HsMainActivity, each page receiving a Bundle of names and types that
 * buildMarketArgs prepares. The page list is static and is shared with MarketAllViewAdapter, so
 * initPages must run (buildMarketArgs first, then page creation) before selectPage or onResume
 * index into it. Page switches go through the pager listener or selectPage. Each of them pauses
 * pages, sets the top title from HsMainActivity.orderedMenuNameList at the same index and resumes
 * the chosen page. Both paths share the static currentPage and lastPage.
 */
package com.wellebex.winner.application.hsactivity.newmarket;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.BottomManager;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.FunctionWidget;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;

/**
 * 行情(市场)界面
 */
public class MainMarketView extends BaseView {

	// 市场1级界面之间切换容器
	public static ViewPager marketViewPager;
	/**
	 * Page order is the order of the add calls in initPages; currentPage, lastPage and selectPage
	 * indexes all point into this list, matched by position against HsMainActivity.orderedMenuNameList.
	 */
	public static ArrayList<ZhuLiInterface> marketViews = new ArrayList<ZhuLiInterface>();
	/**
	 * Wraps the same marketViews list instance, so the pager's page count follows that list.
	 */
	private MarketAllViewAdapter adapter;
	/**
	 * Index of the page that was last resumed; the clamps in onPageSelected and selectPage keep it
	 * within orderedMenuNameList.
	 */
	public static int currentPage = 0;
	/**
	 * Pager position from the last selection, left unclamped in onPageSelected; onResume and the
	 * wrap-around check in onPageScrollStateChanged read it.
	 */
	public static int lastPage = 0;
	/**
	 * Previous scroll state, compared with the new one to spot a drag that ended without any
	 * movement.
	 */
	int scrollState;
	/**
	 * Pixel offset from the last onPageScrolled call; zero means the pager did not move.
	 */
	int scrollOffset;
	/**
	 * One argument Bundle per quote code, filled by buildMarketArgs and handed to the matching
	 * page in initPages; the digits follow the code, e.g. marketArgs2421 serves code "2-4-2-1".
	 */
	public Bundle marketArgs2421 = new Bundle();
	public Bundle marketArgs244 = new Bundle();
	public Bundle marketArgs245 = new Bundle();
	public Bundle marketArgs243 = new Bundle();
	public Bundle marketArgs242 = new Bundle();
	public Bundle marketArgs246 = new Bundle();
	public Bundle marketArgs247 = new Bundle();
	public Bundle marketArgs249 = new Bundle();
	public Bundle marketArgs248 = new Bundle();
	public Bundle marketArgs2410 = new Bundle();
	public Bundle marketArgs2411 = new Bundle();
	public Bundle marketArgs2423 = new Bundle();
	public Bundle marketArgs2422 = new Bundle();

	/**
	 * True until the first resume that is not a direct jump has chosen an initial page.
	 */
	private boolean firstResume = true;

	public MainMarketView(Context context, String view_id, Bundle bundle) {
		super(context, view_id, bundle);
		// init runs here, so the pager and all pages exist as soon as the view is constructed.
		init();

	}

	@Override
	public void init() {
		// 市场主界面布局
		rootView = (LinearLayout) inflater.inflate(R.layout.marketmainactivity, null);

		// Kept in a static field so the static selectPage can drive it.
		marketViewPager = (ViewPager) findViewById(R.id.market_viewPager);
		initPages();

		// 行情引导
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
		// The guide shows only when the stored flag is exactly "true"; a missing key reads as an
		// empty string and shows nothing.
		String exitmode = settings.getString("GUIDE_MARKEY", "");
		HsLog.error("test----guideMarket---" + exitmode);
		if (exitmode.equals("true")) {
			HsMainActivity.showMarketState();
			// Setting the flag to "false" makes the guide appear once.
			settings.edit().putString("GUIDE_MARKEY", "false").commit();
		}
	}

	// 初始化市场页面
	public void initPages() {
		// Clears the shared static list so that a repeated call rebuilds the pages instead of
		// appending duplicates.
		marketViews.clear();

		// The bundles must be filled before the page constructors below receive them.
		buildMarketArgs();

		// Menu slots are positional: indexes 0 and 2 each add a LiuLanLinearLayout, index 1 adds a
		// YuJingLinaerlayout, and any index above 2 is ignored.
		for (int i = 0; i < HsMainActivity.menuEnabledList.size(); i++) {
			switch (i) {
			case 0:
				if (HsMainActivity.menuEnabledList.get(i)) {
					LiuLanLinearLayout mystockLayout = new LiuLanLinearLayout((Activity) context);
					marketViews.add(mystockLayout);
				}

				break;

			case 1:
				if (HsMainActivity.menuEnabledList.get(i)) {
					YuJingLinaerlayout yujingLayout = new YuJingLinaerlayout(context);
					marketViews.add(yujingLayout);
				}
				break;
			case 2:
				if (HsMainActivity.menuEnabledList.get(i)) {
					LiuLanLinearLayout liulanLayout = new LiuLanLinearLayout((Activity) context);
					marketViews.add(liulanLayout);
				}
				break;
			default:
				break;
			}

		}

		// Quote pages follow the order of quoteCodesList, and each code matches at most one
		// branch. A code with no branch, such as "2-4-1", adds no page. quoteCodesList and
		// quoteTypesList are read at the same index as quoteEnabledList, so they must be at least
		// as long.
		for (int i = 0; i < HsMainActivity.quoteEnabledList.size(); i++) {
			{
				if ("2-4-2-1".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shangzhengAll = new Native53MarktetLinearLayout(context, marketArgs2421,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shangzhengAll);
					}
				}
				if ("2-4-2".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shanghaiA = new Native53MarktetLinearLayout(context, marketArgs242,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shanghaiA);
					}
				}
				if ("2-4-3".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shanghaiB = new Native53MarktetLinearLayout(context, marketArgs243,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shanghaiB);
					}
				}
				if ("2-4-4".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shenzhenA = new Native53MarktetLinearLayout(context, marketArgs244,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shenzhenA);
					}
				}
				if ("2-4-5".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shenzhenB = new Native53MarktetLinearLayout(context, marketArgs245,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shenzhenB);
					}
				}
				if ("2-4-6".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						// Option pages receive only the prepared Bundle, with null in the middle
						// argument and no type or code from the lists.
						OptionMarketLinearLayout option_sh = new OptionMarketLinearLayout((Activity) context, null, marketArgs246);
						marketViews.add(option_sh);
					}
				}
				if ("2-4-7".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						OptionMarketLinearLayout option_sz = new OptionMarketLinearLayout((Activity) context, null, marketArgs247);
						marketViews.add(option_sz);
					}
				}
				if ("2-4-9".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						OptionMarketLinearLayout option_sz = new OptionMarketLinearLayout((Activity) context, null, marketArgs249);
						marketViews.add(option_sz);
					}
				}

				if ("2-4-8".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shenzhenA = new Native53MarktetLinearLayout(context, marketArgs248,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shenzhenA);
					}
				}
				if ("2-4-10".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						OptionMarketLinearLayout option_sz = new OptionMarketLinearLayout((Activity) context, null, marketArgs2410);
						marketViews.add(option_sz);
					}
				}
				if ("2-4-11".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						OptionMarketLinearLayout option_sz = new OptionMarketLinearLayout((Activity) context, null, marketArgs2411);
						marketViews.add(option_sz);
					}
				}
				if ("2-4-2-2".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shangzhengBzhaiquan = new Native53MarktetLinearLayout(context, marketArgs2422,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shangzhengBzhaiquan);
					}
				}
				if ("2-4-2-3".equals(HsMainActivity.quoteCodesList.get(i))) {
					if (HsMainActivity.quoteEnabledList.get(i)) {
						Native53MarktetLinearLayout shangzhengAzhaiquan = new Native53MarktetLinearLayout(context, marketArgs2423,
								HsMainActivity.quoteTypesList.get(i), HsMainActivity.quoteCodesList.get(i));
						marketViews.add(shangzhengAzhaiquan);
					}
				}
			}

		}

		for (int i = 0; i < HsMainActivity.outerEnabledList.size(); i++) {
			// The code "0-0" never adds a page, and neither does a code that neither check
			// accepts.
			if (HsMainActivity.outerEnabledList.get(i) && !"0-0".equals(HsMainActivity.outerCodesList.get(i))) {
				// A native quote code for which Tool.isHuShenStock is false gets a native page,
				// with quoteCodesList read at this same outer index. Failing that, a web quote
				// code gets a page with a null quote code.
				if ((Tool.isNativeQuoteType(HsMainActivity.outerCodesList.get(i)) && !Tool.isHuShenStock(HsMainActivity.outerCodesList.get(i)))) {
					Native53MarktetLinearLayout market = new Native53MarktetLinearLayout(context, null, HsMainActivity.outerCodesList.get(i), HsMainActivity.quoteCodesList.get(i));
					marketViews.add(market);
				} else if (Tool.isWebQuoteType(HsMainActivity.outerCodesList.get(i))) {
					Native53MarktetLinearLayout market = new Native53MarktetLinearLayout(context, null, HsMainActivity.outerCodesList.get(i), null);
					marketViews.add(market);
				}
			}
		}
		// Each enabled entry other than "0-0" becomes a native page tied to the fixed quote code
		// "1-13-1".
		for (int i = 0; i < HsMainActivity.shenEnabledList.size(); i++) {
			if (HsMainActivity.shenEnabledList.get(i) && !"0-0".equals(HsMainActivity.shenCodesList.get(i))) {
				Native53MarktetLinearLayout market = new Native53MarktetLinearLayout(context, null, HsMainActivity.shenCodesList.get(i), "1-13-1");
				marketViews.add(market);
			}
		}

		adapter = new MarketAllViewAdapter(marketViews);
		marketViewPager.setAdapter(adapter);
		// Keeps up to 11 pages on each side of the current one attached, so switching does not
		// destroy and re-add most pages.
		marketViewPager.setOffscreenPageLimit(11);
		marketViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				// Every page is paused before the new one resumes, so only the selected page is
				// resumed after a swipe.
				for (int i = 0; i < marketViews.size(); i++) {
					marketViews.get(i).onMyPause();
				}
				marketViews.get(currentPage).onMyPause();
				currentPage = position;
				// Clamp example: with 5 titles, position 7 becomes currentPage 4, while lastPage
				// below still stores 7.
				if (HsMainActivity.orderedMenuNameList != null && currentPage >= HsMainActivity.orderedMenuNameList.size()) {
					currentPage = HsMainActivity.orderedMenuNameList.size() - 1;
				}
				TopManager.getInstance().setTitle(HsMainActivity.orderedMenuNameList.get(currentPage));
				marketViews.get(currentPage).onMyResume();

				lastPage = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				scrollOffset = positionOffsetPixels;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 在首页或末页拖动后松手时循环跳转
				if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && scrollOffset == 0) {
					// An offset of 0 after a drag means the finger pushed past an end page. From
					// the last page it jumps to page 0; from page 0 it asks for index getCount(),
					// which ViewPager clamps to the last page. With a single page the first check
					// matches and the pager stays on 0.
					if (lastPage == marketViewPager.getAdapter().getCount() - 1) {
						marketViewPager.setCurrentItem(0, false);
					} else if (lastPage == 0) {
						marketViewPager.setCurrentItem(marketViewPager.getAdapter().getCount(), false);
					}
				}
				// Saved after the check so that the next call compares against this state.
				scrollState = state;
			}
		});
	}

	@Override
	protected void initViews() {
	}

	@Override
	public void onPause() {
		// Pauses every page, not only the visible one.
		for (int i = 0; i < marketViews.size(); i++) {
			marketViews.get(i).onMyPause();
		}
	}

	@Override
	public void onResume() {
		// 初始化底部导航的状态栏
		BottomManager.getInstance().highlightButtons();
		// 从其他地方直接跳转
		boolean direct_jump = false;
		// market_id is read even when directJump is set, but only the first-resume branch and the
		// bundle branch use it.
		String intent_market_id = "";
		if (bundle != null) {
			direct_jump = bundle.getBoolean("directJump", false);
			intent_market_id = bundle.getString("market_id");
		}
		if (direct_jump) {
			firstResume = false;
			// The stored index is one-based: the default 3 selects page 2.
			int index = bundle.getInt("index", 3);
			selectPage(index - 1);
			// Clearing the bundle makes the jump happen once; later resumes fall through to the
			// plain restore branch.
			bundle = null;
		} else if (firstResume) {
			firstResume = false;
			// With no saved stock the first page comes from market_id: "2-4-6" selects page 8,
			// "2-4-7" page 9, "2-4-1" or a selected mystock widget page 0, and anything else page
			// 2. With stock it is page 0.
			if (!MyStockTool.hasAnyStock()) {
				if ("2-4-6".equals(intent_market_id)) {
					selectPage(8);
				} else if ("2-4-7".equals(intent_market_id)) {
					selectPage(9);
				} else if ("2-4-1".equals(intent_market_id) || FunctionWidget.mystockSelected) {
					selectPage(0);
				} else {
					selectPage(2);
				}
			} else {
				selectPage(0);
			}
		} else if (bundle != null) {
			String intent_market_name = bundle.getString("market_name");
			String intent_market_stockcode = bundle.getString("code");

			// With both the id and the name present, Tool.getMarketIndex finds the page by name;
			// otherwise the last page is given its title again and resumed.
			if (intent_market_id != null && intent_market_name != null) {

				selectPage(Tool.getMarketIndex(intent_market_name));

			} else {
				TopManager.getInstance().setTitle(HsMainActivity.orderedMenuNameList.get(lastPage));
				marketViews.get(lastPage).onMyResume();
			}

			if (intent_market_stockcode != null) {
				// The stock code goes to the page at lastPage, which the branch above may have
				// changed.
				marketViews.get(lastPage).setBDStock(intent_market_stockcode);
			}
			// Cleared so these extras act only once.
			bundle = null;
		} else {
			// Plain return: the title and page are restored from lastPage.
			TopManager.getInstance().setTitle(HsMainActivity.orderedMenuNameList.get(lastPage));
			marketViews.get(lastPage).onMyResume();
		}
	}

	/**
	 * 跳转到指定的页面
	 */
	public static void selectPage(int index) {
		// Does nothing until init has set the static pager.
		if (marketViewPager != null) {
			marketViewPager.setCurrentItem(index, false);
			// Selecting the page already shown does not trigger onPageSelected, so when index
			// equals currentPage this block does the pause, title and resume itself; it also runs
			// whenever index is 0.
			if ((index == MainMarketView.currentPage) || index == 0) {
				marketViews.get(MainMarketView.currentPage).onMyPause();
				// Same clamp as in onPageSelected: the size of the title list bounds the index
				// used for both the title and the page.
				if (HsMainActivity.orderedMenuNameList != null && index >= HsMainActivity.orderedMenuNameList.size()) {
					index = HsMainActivity.orderedMenuNameList.size() - 1;
				}
				TopManager.getInstance().setTitle(HsMainActivity.orderedMenuNameList.get(index));
				marketViews.get(index).onMyResume();
				MainMarketView.lastPage = index;
				MainMarketView.currentPage = index;
			}
		}

	}

	/**
	 * Replaces most bundles with fresh ones. marketArgs248, marketArgs2410, marketArgs2422 and
	 * marketArgs2423 are not replaced, so they keep any keys from an earlier call.
	 */
	public void buildMarketArgs() {
		marketArgs2421 = new Bundle();
		marketArgs244 = new Bundle();
		marketArgs245 = new Bundle();
		marketArgs243 = new Bundle();
		marketArgs242 = new Bundle();
		marketArgs246 = new Bundle();
		marketArgs247 = new Bundle();
		marketArgs249 = new Bundle();
		marketArgs2411 = new Bundle();
		marketArgs247 = new Bundle();
		// One name list and one type list serve every bundle: each matching code appends to them
		// and passes the same list instances on, so later codes add entries to lists already
		// handed to earlier bundles.
		ArrayList<String> a_namelist = new ArrayList<String>();
		ArrayList<String> a_type_list = new ArrayList<String>();
		// Loops over quoteTypesList but reads quoteCodesList and quoteItemsList at the same index,
		// so all three lists are treated as parallel.
		for (int i = 0; i < HsMainActivity.quoteTypesList.size(); i++) {
			String code = HsMainActivity.quoteCodesList.get(i);
			// The 2-4-2-x codes set a literal market_type and add to the name list only, not to
			// the type list.
			if ("2-4-2-1".equals(code)) {
				String s = HsMainActivity.quoteItemsList.get(i);
				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				marketArgs2421.putStringArrayList("market_namelist", a_namelist);
				marketArgs2421.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs2421.putString("market_type", "2-4-2-1");
				marketArgs2421.putString("updata", "0");
			} else if ("2-4-2-2".equals(code)) {
				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				marketArgs2422.putStringArrayList("market_namelist", a_namelist);
				marketArgs2422.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs2422.putString("market_type", "2-4-2-2");
				marketArgs2422.putString("updata", "0");
			} else if ("2-4-2-3".equals(code)) {
				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				marketArgs2423.putStringArrayList("market_namelist", a_namelist);
				marketArgs2423.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs2423.putString("market_type", "2-4-2-3");
				marketArgs2423.putString("updata", "0");
			} else if ("2-4-2".equals(code)) {
				marketArgs242.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs242.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs242.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs242.putStringArrayList("market_namelist", a_namelist);
				marketArgs242.putStringArrayList("market_wptypelist", a_type_list);
			} else if ("2-4-3".equals(code)) {
				marketArgs243.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs243.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs243.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs243.putStringArrayList("market_namelist", a_namelist);
				marketArgs243.putStringArrayList("market_wptypelist", a_type_list);
			} else if ("2-4-4".equals(code)) {
				marketArgs244.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs244.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs244.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs244.putStringArrayList("market_namelist", a_namelist);
				marketArgs244.putStringArrayList("market_wptypelist", a_type_list);
			} else if ("2-4-5".equals(code)) {
				marketArgs245.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs245.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs245.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs245.putStringArrayList("market_namelist", a_namelist);
				marketArgs245.putStringArrayList("market_wptypelist", a_type_list);
			} else if ("2-4-6".equals(code)) {
				marketArgs246.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs246.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs246.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs246.putStringArrayList("market_namelist", a_namelist);
				marketArgs246.putStringArrayList("market_wptypelist", a_type_list);
			} else if ("2-4-7".equals(code)) {
				marketArgs247.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs247.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs247.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs247.putStringArrayList("market_namelist", a_namelist);
				marketArgs247.putStringArrayList("market_wptypelist", a_type_list);
			}else if ("2-4-8".equals(code)) {
				this.marketArgs248.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				this.marketArgs248.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				this.marketArgs248.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				this.marketArgs248.putStringArrayList("market_namelist", a_namelist);
				this.marketArgs248.putStringArrayList("market_wptypelist", a_type_list);
			}
			else if ("2-4-9".equals(code)) {
				marketArgs249.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs249.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs249.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs249.putStringArrayList("market_namelist", a_namelist);
				marketArgs249.putStringArrayList("market_wptypelist", a_type_list);
			}
			else if ("2-4-10".equals(code)) {
				marketArgs2410.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs2410.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs2410.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs2410.putStringArrayList("market_namelist", a_namelist);
				marketArgs2410.putStringArrayList("market_wptypelist", a_type_list);
			}
			else if ("2-4-11".equals(code)) {
				marketArgs2411.putString("market_name", HsMainActivity.quoteItemsList.get(i));
				marketArgs2411.putString("market_type", HsMainActivity.quoteTypesList.get(i));
				marketArgs2411.putString("updata", "0");

				a_namelist.add(HsMainActivity.quoteItemsList.get(i));
				a_type_list.add(HsMainActivity.quoteTypesList.get(i));
				marketArgs2411.putStringArrayList("market_namelist", a_namelist);
				marketArgs2411.putStringArrayList("market_wptypelist", a_type_list);
			}
		}
	}

	public void updateViewModes() {
		for (int i = 0; i < marketViews.size(); i++) {
			marketViews.get(i).updateViewMode();
		}
		// Every page updates its view mode, and then the current page updates a second time.
		marketViews.get(currentPage).updateViewMode();
	}

}
