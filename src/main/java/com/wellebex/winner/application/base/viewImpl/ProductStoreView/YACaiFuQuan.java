/*
 * Shows two paged product lists, one per ViewPager page (index 0 fills cfList, index 1 fills
 * zgList), each inside a PullDownScrollView that supports pull-to-refresh and load-more. Page
 * selection, onResume and pull gestures set the shared state (pdtType, the per-list page counters,
 * refreshMode and refreshPage) and then call sendRequest. sendRequest builds a JSON request from a
 * risk-level config value and sends it with function code 409. netHandler receives the reply, and
 * handleResponse appends parsed entities to the chosen list, then refreshes the adapters after a
 * delay and toggles the empty-list views.
 */
package com.wellebex.winner.application.base.viewImpl.ProductStoreView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.TopManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.widget.QuoteMinTitleHscollw;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.PullDownScrollView;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both scroll views register this object as their RefreshListener, so onRefresh and onLoadMore
 * tell the lists apart by the ViewPager's current item, not by the view argument.
 */
public class YACaiFuQuan extends BaseView implements PullDownScrollView.RefreshListener {

	QuoteMinTitleHscollw titleBar;

	ViewPager viewPager;

	private ListView zgListView;

	private ListView cfListView;

	private View zgView;

	private View cfView;

	private List<View> pages;

	/**
	 * Function codes passed to TablePacket and matched against the event's function id in
	 * netHandler; the callers shown here only ever pass productListCode.
	 */
	private final int netValueCode = 601; // 基金净值

	private final int pageCode = 602;

	private final int fundDetailCode = 603; // 基金明细

	private final int productListCode = 409;

	private final int customerCode = 704;

	private final int riskCode = 301;

	/**
	 * Page numbers sent as p_currpage, starting at 1; a pull refresh resets them to 1 and
	 * load-more increments them.
	 */
	private int zgPage = 1;

	private int cfPage = 1;

	public List<YACaiFuQuanEntity> zgList;

	public List<YACaiFuQuanEntity> cfList;

	YACfqZgAdapter zgAdapter;

	YACfqZgAdapter cfAdapter;

	PullDownScrollView zgScrollView;

	PullDownScrollView cfScrollView;

	/**
	 * Set true when any response arrives, false on an error code or a JSON parse failure; onResume
	 * reads it to decide whether to reload.
	 */
	boolean loadOk = false;

	private boolean initDone = false;

	String refreshTime;

	/**
	 * ViewPager index captured when a pull gesture starts; handleResponse uses it instead of
	 * pdtType to pick the list whenever refreshMode is not 0.
	 */
	int refreshPage;

	Dialog loadingDialog;

	/**
	 * 10 while page 0 is shown and 11 while page 1 is shown; it chooses the risk config key, the
	 * page counter, and (in refreshMode 0) the target list.
	 */
	int pdtType = 11;

	/**
	 * Static, so page 1's first load happens only once across all instances of this view until
	 * something resets the flag.
	 */
	public static boolean zgRequested = false;

	TextView zgEmptyView;

	TextView cfEmptyView;

	/**
	 * Static flag marking that the first-ever resume has already done the initial page 0 load.
	 */
	public static boolean initialized = false;

	/**
	 * 0 for an initial or page-switch load, 1 for a pull refresh (list cleared before appending),
	 * 2 for load-more (append only).
	 */
	int refreshMode = 0;

	public static class Utils {
		private static long lastClickTime;

		/**
		 * Returns true if the last call that returned false was under 3000 ms ago; only false
		 * results record the time. Example: calls at 0 ms, 2000 ms and 3500 ms return false, true
		 * and false.
		 */
		public synchronized static boolean isFastClick() {
			long time = System.currentTimeMillis();
			if (time - lastClickTime < 3000) {
				return true;
			} else {
				lastClickTime = time;
				return false;
			}

		}
	}

	/**
	 * 判断是否还有更多的数据
	 */
	private boolean zgHasMore = true;

	private boolean cfHasMore = true;

	public YACaiFuQuan(Context context, String type, Bundle bundle) {
		super(context, type, bundle);
		init();
	}

	@Override
	protected void init() {
		// rootView and inflater come from BaseView.
		rootView = (LinearLayout) inflater.inflate(
				R.layout.ya_cfq_home_viewpager, null);
		titleBar = (QuoteMinTitleHscollw) rootView
				.findViewById(R.id.ya_cfq_main_title);
		viewPager = (ViewPager) rootView.findViewById(R.id.ya_cfq_viewpagr);

		pages = new ArrayList<View>();
		titles = new ArrayList<String>();
		titles.add("理财产品");
		titles.add("资管产品");

		// Caps the visible title columns at 3; with the two titles here the count is 2.
		if (titles.size() > 3) {
			titleBar.setColumnCount(3);
		} else {
			titleBar.setColumnCount(titles.size());
		}
		titleBar.setTitles(titles);
		titleBar.initViews();

		// Both pages inflate the same layout, so each findViewById resolves within its own
		// inflated copy.
		zgView = LayoutInflater.from(WinnerApplication.getAppContext()).inflate(
				R.layout.ya_cfq_home_listview_layout, null);
		zgScrollView = (PullDownScrollView) zgView
				.findViewById(R.id.yacfq_scrollview);
		zgScrollView.setRefreshListener(this);
		zgScrollView.setPullDownElastic(WinnerApplication.getAppContext());
		zgList = new ArrayList<YACaiFuQuanEntity>();
		zgListView = (ListView) zgView.findViewById(R.id.yacfq_listview);
		zgEmptyView = (TextView) zgView.findViewById(R.id.nodate);
		zgAdapter = new YACfqZgAdapter(WinnerApplication.getAppContext(), zgList);
		zgListView.setAdapter(zgAdapter);
		zgListView.setOnItemClickListener(zgItemClickListener);

		cfView = LayoutInflater.from(WinnerApplication.getAppContext()).inflate(
				R.layout.ya_cfq_home_listview_layout, null);
		cfScrollView = (PullDownScrollView) cfView
				.findViewById(R.id.yacfq_scrollview);
		cfScrollView.setRefreshListener(this);
		cfScrollView.setPullDownElastic(WinnerApplication.getAppContext());
		cfList = new ArrayList<YACaiFuQuanEntity>();
		cfListView = (ListView) cfView.findViewById(R.id.yacfq_listview);
		cfEmptyView = (TextView) cfView.findViewById(R.id.nodate);
		cfAdapter = new YACfqZgAdapter(WinnerApplication.getAppContext(), cfList);
		cfListView.setAdapter(cfAdapter);
		cfListView.setOnItemClickListener(cfItemClickListener);

		// Order matters: index 0 is the cf page (pdtType 10) and index 1 is the zg page (pdtType
		// 11), which is what the onRefresh, onLoadMore, refreshHandler and handleResponse index
		// checks assume.
		pages.add(cfView);
		pages.add(zgView);

		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(pageChangeListener);

		titleBar.setTitleClickListener(new QuoteMinTitleHscollw.onTitleClickListener() {

			@Override
			public void onTitleClick(int index) {
				// Reset before switching so that a load triggered by onPageSelected is routed in
				// handleResponse by pdtType.
				refreshMode = 0;
				viewPager.setCurrentItem(index);
			}
		});

		initDone = true;
	}

	@Override
	public void onRefresh(PullDownScrollView view) {
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
		// This timestamp is passed to finishPull once the pull completes.
		refreshTime = formatter.format(curDate);

		// Only the counter is reset here; sendRequest reads pdtType, which onPageSelected keeps in
		// step with the current page.
		if (viewPager.getCurrentItem() == 1) {// 重置资管组件
			zgPage = 1;
		} else if (viewPager.getCurrentItem() == 0) {// 重置理财组件
			cfPage = 1;
		}

		sendRequest(productListCode);
		refreshPage = viewPager.getCurrentItem();
		refreshMode = 1;

	}

	@Override
	public void onLoadMore(PullDownScrollView view) {
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
		refreshTime = formatter.format(curDate);

		// When the list has no more data, the counter stays put and the same page is requested
		// again.
		if (viewPager.getCurrentItem() == 1 && zgHasMore) {
			zgPage++;
		} else if (viewPager.getCurrentItem() == 0 && cfHasMore) {
			cfPage++;
		}

		sendRequest(productListCode);
		refreshPage = viewPager.getCurrentItem();
		refreshMode = 2;

	}

	@Override
	protected void initViews() {
	}

	@Override
	public void onResume() {
		TopManager.getInstance().resetBackgroundColor();
		// A new dialog is built on every resume and shown while a request is pending; responses
		// dismiss it.
		loadingDialog = new Dialog(context,
				R.style.MyDialogStyle);
		loadingDialog.setContentView(R.layout.yacfqloadinglayout);
		loadingDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);

		// First-ever resume: empties the cf list, forces page 0 with pdtType 10, and loads its
		// first page.
		if (!initialized) {
			if (cfList.size() > 0) {
				cfList.clear();
				cfAdapter.notifyDataSetChanged();
			}
			initialized = true;
			pdtType = 10;
			viewPager.setCurrentItem(0);
			loadingDialog.show();
			sendRequest(productListCode);
		} else {
			// Resuming on page 1 without a danger_zg value falls back to page 0; otherwise page 1
			// is loaded once, guarded by zgRequested.
			if (viewPager.getCurrentItem() == 1) {
				if (WinnerApplication.getInstance().getRuntimeConfig()
						.getConfigValue("danger_zg") == null) {
					viewPager.setCurrentItem(0);
				} else {
					if (!zgRequested) {
						zgRequested = true;
						loadingDialog.show();
						sendRequest(productListCode);
					}
				}
			}

			// Retry when init did not just run and the last load failed. This is skipped for
			// pdtType 11 without danger_zg, because sendRequest would send nothing and no response
			// would dismiss the dialog.
			if (!initDone && !loadOk) {
				if (pdtType == 11
						&& WinnerApplication.getInstance().getRuntimeConfig()
								.getConfigValue("danger_zg") == null) {

				} else {
					loadingDialog.show();
					sendRequest(productListCode);
				}
			}
			// Cleared so that later resumes can take the retry branch above.
			initDone = false;
		}
	}

	List<String> titles;

	@Override
	public void onPause() {
		super.onPause();
		// Message 0 ends any pull animation still running on either scroll view.
		refreshHandler.sendEmptyMessage(0);
	}

	/**
	 * Serves the two prebuilt page views; each view is also its own page key, so isViewFromObject
	 * is a plain identity check.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(pages.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			((ViewPager) container).addView(pages.get(position));

			return pages.get(position);
		}
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				// Shows the "no data" text for an empty list before any request is made.
				if (cfList.size() == 0) {
					cfEmptyView.setVisibility(View.VISIBLE);
				} else {
					cfEmptyView.setVisibility(View.GONE);
				}
				pdtType = 10;
				refreshHandler.sendEmptyMessage(0);
				break;
			case 1:
				if (zgList.size() == 0) {
					zgEmptyView.setVisibility(View.VISIBLE);
				} else {
					zgEmptyView.setVisibility(View.GONE);
				}
				pdtType = 11;
				refreshHandler.sendEmptyMessage(0);
				break;
			}

			// Without a danger_zg value the zg page is not loaded; the code forwards to another
			// screen instead and returns before the title bar scroll.
			if (pdtType == 11) {
				if (WinnerApplication.getInstance().getRuntimeConfig()
						.getConfigValue("danger_zg") == null) {
					Intent intent = new Intent();
					intent.putExtra("iszgcp", "8338400001");
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-2",
							intent);
					return;
				} else {
					// The first visit to page 1 clears any stale rows and loads its first page in
					// refreshMode 0.
					if (!zgRequested) {
						if (zgList.size() > 0) {
							zgList.clear();
							zgAdapter.notifyDataSetChanged();
						}
						zgRequested = true;
						refreshMode = 0;
						loadingDialog.show();
						sendRequest(productListCode);
					}
				}

			}

			// Scrolls the title bar by a third of the screen width per page, except for the last
			// title. Example: on a 1080-px screen, position 0 scrolls to 0; position 1 is the last
			// title here and is skipped.
			if (position != titles.size() - 1) {
				Display d = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
				int halfWidth = d.getWidth() / 3;
				titleBar.scrollTo(halfWidth * position, titleBar.getScrollY());
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			titleBar.setIndicatorPosition(position, positionOffset);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * For productListCode, it sends nothing if the risk-level config for the current pdtType is
	 * null or empty.
	 */
	private void sendRequest(int function) {
		TablePacket packet = null;
		String riskLevel = "";
		int page = 1;
		switch (function) {
		case productListCode:

			if (pdtType == 11) {
				riskLevel = WinnerApplication.getInstance().getRuntimeConfig()
						.getConfigValue("danger_zg");
				page = zgPage;
			} else if (pdtType == 10) {
				page = cfPage;
				riskLevel = WinnerApplication.getInstance().getRuntimeConfig()
						.getConfigValue("danger_cf");
			}

			// Maps the numeric config level to a comma list of levels. Example: pdtType 10 with
			// "3" gives "5,4,3", and pdtType 11 with "2" gives "2,3,4,5". An unlisted level leaves
			// the raw config string, and a non-numeric one makes Integer.valueOf throw
			// NumberFormatException.
			if (riskLevel != null && !riskLevel.equals("")) {
				int level = Integer.valueOf(riskLevel);
				if (pdtType == 11) {
					switch (level) {
					case 1:
						riskLevel = "5";
						break;
					case 2:
						riskLevel = "2,3,4,5";
						break;
					case 3:
						riskLevel = "1,2,3,4,5";
						break;
					}
				} else if (pdtType == 10) {
					switch (level) {
					case 1:
						riskLevel = "5";
						break;
					case 2:
						riskLevel = "5,4";
						break;
					case 3:
						riskLevel = "5,4,3";
						break;
					case 4:
						riskLevel = "5,4,3,2";
						break;
					case 5:
						riskLevel = "5,4,3,2,1";
						break;
					}
				}
			} else {
				return;
			}

			packet = new TablePacket(125, function);
			packet.setFunctionId(function);
			// The request JSON is assembled by string concatenation with 20 rows per page, the
			// current page counter, pdtType and the mapped risk levels.
			packet.setParam("requestStr", "{" + "\"p_isrecommend\":\"\","
					+ "\"p_currpage\":\"" + page + "\","
					+ "\"p_pagerow\":\"20\","
					+ "\"p_ifshow\":\"1\","
					+ "\"p_auditflag\":\"2,3,4,5\","
                    + "\"p_pdttype\":\"" + pdtType + "\","
					+ "\"p_fundrisklevel\":\"" + riskLevel + "\"" + "}");
			MacsNetManager.sendTradePacket(packet, netHandler, false);
			break;
		// The remaining cases send fixed parameters and do not depend on pdtType or the page
		// counters.
		case riskCode:
			packet = new TablePacket(125, function);
			packet.setFunctionId(function);
			packet.setParam("requestStr",
					"{" + "\"p_currpage\":\"1\"," + "\"p_pagerow\":\"1\"" + "}");
			MacsNetManager.sendTradePacket(packet, netHandler, false);
			break;
		case netValueCode:
			packet = new TablePacket(125, function);
			packet.setFunctionId(function);
			MacsNetManager.sendTradePacket(packet, netHandler, false);
			break;
		case pageCode:
			packet = new TablePacket(125, function);
			packet.setFunctionId(function);
			packet.setParam("requestStr", "{" + "\"p_currpage\":\"" + zgPage + "\","
					+ "\"p_pagerow\":\"1000\"" + "}");
			MacsNetManager.sendTradePacket(packet, netHandler, false);
			break;
		case fundDetailCode:
			packet = new TablePacket(125, function);
			packet.setFunctionId(function);
			packet.setParam(
					"requestStr",
					"{" + "\"p_fundcode\":\"550001\","
							+ "\"p_currpage\":\"1\"," + "\"p_pagerow\":\"1\""
							+ "}");
			MacsNetManager.sendTradePacket(packet, netHandler, false);
			break;

		case customerCode:
			packet = new TablePacket(125, function);
			packet.setFunctionId(function);
			packet.setParam("requestStr", "{" + "\"p_custname\":\""
					+ "000000000001" + "\"" + "}");
			MacsNetManager.sendTradePacket(packet, netHandler, false);
			break;

		}
	}

	JSONArray resultArray;

	String responseJson;

	Handler netHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Any response counts as loaded at first; the error branch below reverts that.
			loadOk = true;
			JSONObject jsonObject = null;
			TradeQuery query;
			INetworkEvent event = (INetworkEvent) msg.obj;
			// On a nonzero return code, it shows the error text, dismisses the dialog and finishes
			// both pulls without touching the lists.
			if (event.getReturnCode() != 0) {
				String errdetail = event.getErrorInfo();
				Tool.showToast(errdetail);
				loadOk = false;
				if (loadingDialog.isShowing()) {
					try {
						loadingDialog.dismiss();
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					}
				}
				refreshHandler.sendEmptyMessage(0);
				return;
			}
			// The body is parsed by TradeQuery, and only the first column's value is used as the
			// JSON text.
			byte[] data = event.getMessageBody();
			query = new TradeQuery(data);
			int function = event.getFunctionId();
			int[] row = query.getColumnIndexes();
			switch (function) {
			case netValueCode:
				if (dates != null && netValues != null) {
					dates = new ArrayList<String>();
					netValues = new ArrayList<String>();
				}
				if (row.length > 0) {
					responseJson = query.getValue(row[0]);
					try {
						JSONArray jsonArray = new JSONArray(responseJson);

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = new JSONObject(jsonArray
									.getString(i));
							dates.add(object.optString("d_date"));
							netValues.add(object.optString("f_netvalue"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case pageCode:
				if (row.length > 0) {
					responseJson = query.getValue(row[0]);
					try {
						JSONObject result = new JSONObject(responseJson);
						JSONArray resultObjects;
						if (result.getJSONArray("p_result") != null) {
							resultObjects = result.getJSONArray("p_result");
						} else {
							resultObjects = null;
						}
						JSONArray reverNetValueArray = new JSONArray();
						for (int i = 0; i < resultObjects.length(); i++) {
							reverNetValueArray.put(resultObjects
									.getJSONObject(i));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						loadOk = false;
					}
				}
				break;

			case productListCode:
				// If the reply has no columns, responseJson keeps the previous reply's text.
				if (row.length > 0) {
					responseJson = query.getValue(row[0]);
				}
				// On a parse failure resultArray keeps its last value. That is null before any
				// successful parse, so handleResponse skips the list update; afterwards it is the
				// empty array set by handleResponse, which takes the no-data branch.
				try {
					jsonObject = new JSONObject(responseJson);
					resultArray = jsonObject.getJSONArray("p_result");
				} catch (JSONException e) {
					loadOk = false;
				}

				try {
					handleResponse();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	};

	Handler refreshHandler = new Handler() {

		// Message 0 finishes both pulls and notifies only the adapter whose scroll view is still
		// busy and matches refreshPage.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				zgScrollView.finishPull(refreshTime);
				cfScrollView.finishPull(refreshTime);
				if ((zgScrollView.isIdle() == false && refreshPage == 1)) {
					zgAdapter.notifyDataSetChanged();
				} else if (cfScrollView.isIdle() == false && refreshPage == 0) {
					cfAdapter.notifyDataSetChanged();
				}

				break;

			default:
				break;
			}
		}

	};

	List<String> dates;

	List<String> netValues;

	/**
	 * optString yields an empty string for missing keys, so none of these fields is null because a
	 * key was absent.
	 */
	private YACaiFuQuanEntity parseEntity(JSONObject item) {
		YACaiFuQuanEntity entity = new YACaiFuQuanEntity();
		entity.setFundName(item.optString("c_fundname"));
		entity.setFundCode(item.optString("c_fundcode"));
		entity.setFundStatusName(item.optString("c_fundstatusname"));
		entity.setRiskLevel(item.optString("c_risklevel"));
		entity.setInvestorName(item.optString("c_investorname"));
		entity.setFundStatus(item.optString("c_fundstatus"));
		entity.setIssueEndDate(item.optString("d_issueenddate"));
		entity.setTimeLimit(item.optString("c_pdttimelimit"));
		entity.setTimeLimitUnitName(item.optString("c_timelimitunitname"));
		entity.setLastNetValue(item.optString("f_lastnetvalue"));
		entity.setLastNetValueDate(item.optString("d_lastfddate"));
		entity.setMinSubscribeAmount(item.optString("f_minsubbala"));
		return entity;
	}

	/**
	 * Dismisses the dialog, then picks the target list. In refreshMode 0 the choice follows
	 * pdtType, and callers clear that list before requesting; otherwise it follows refreshPage,
	 * with mode 1 clearing the list and mode 2 appending. An empty result sets the matching
	 * hasMore flag false and shows a toast.
	 */
	final void handleResponse() throws JSONException {
		if (resultArray != null) {
			if (loadingDialog.isShowing()) {
				try {
					loadingDialog.dismiss();
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}
			if (refreshMode == 0) {
				if (pdtType == 11) {
					if (refreshMode == 1) {// 刷新
						zgList.clear();
					}

					if (resultArray.length() < 1) {// 无数据
						zgHasMore = false;
						loadOk = true;
						Toast.makeText(WinnerApplication.getAppContext(), "没有更多数据",
								Toast.LENGTH_SHORT).show();
					} else {
						zgHasMore = true;
					}

					for (int i = 0; i < resultArray.length(); i++) {
						zgList.add(parseEntity(resultArray.getJSONObject(i)));
					}
				} else if (pdtType == 10) {
					if (refreshMode == 1) {// 刷新
						cfList.clear();
					}

					if (resultArray.length() < 1) {// 无数据
						cfHasMore = false;
						loadOk = true;
						Toast.makeText(WinnerApplication.getAppContext(), "没有更多数据",
								Toast.LENGTH_SHORT).show();
					} else {
						cfHasMore = true;
					}

					for (int i = 0; i < resultArray.length(); i++) {
						cfList.add(parseEntity(resultArray.getJSONObject(i)));
					}
				}
			} else {
				if (refreshPage == 1) {
					if (refreshMode == 1) {
						zgList.clear();
					}

					if (resultArray.length() < 1) {// 无数据
						zgHasMore = false;
						loadOk = true;
						Toast.makeText(WinnerApplication.getAppContext(), "没有更多数据",
								Toast.LENGTH_SHORT).show();
					} else {
						zgHasMore = true;
					}

					for (int i = 0; i < resultArray.length(); i++) {
						zgList.add(parseEntity(resultArray.getJSONObject(i)));
					}

				} else if (refreshPage == 0) {

					if (refreshMode == 1) {
						cfList.clear();
					}

					if (resultArray.length() < 1) {// 无数据
						cfHasMore = false;
						loadOk = true;
						Toast.makeText(WinnerApplication.getAppContext(), "没有更多数据",
								Toast.LENGTH_SHORT).show();
					} else {
						cfHasMore = true;
					}

					for (int i = 0; i < resultArray.length(); i++) {
						cfList.add(parseEntity(resultArray.getJSONObject(i)));
					}
				}
			}

		}

		// Adapters are notified 1000 ms later on a Handler for the current thread. If neither pull
		// is active, the adapter for the current pdtType is notified.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				cfScrollView.finishPull(refreshTime);
				zgScrollView.finishPull(refreshTime);
				if ((zgScrollView.isIdle() == false && refreshPage == 1)) {
					zgAdapter.notifyDataSetChanged();
				} else if (cfScrollView.isIdle() == false && refreshPage == 0) {
					cfAdapter.notifyDataSetChanged();
				} else {
					if (pdtType == 11) {
						zgAdapter.notifyDataSetChanged();
					} else {
						cfAdapter.notifyDataSetChanged();
					}
				}
			}
		}, 1000);
		// Reset to an empty array so that a later reply that fails to parse cannot re-append these
		// same items.
		resultArray = new JSONArray("[]");
		// Both empty views are updated, because either list may have changed.
		if (cfList.size() == 0) {
			cfEmptyView.setVisibility(View.VISIBLE);
		} else {
			cfEmptyView.setVisibility(View.GONE);
		}

		if (zgList.size() == 0) {
			zgEmptyView.setVisibility(View.VISIBLE);
		} else {
			zgEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the date one month before now as yyyyMMdd; Calendar clamps the day, so March 31
	 * becomes the last day of February.
	 */
	public String getStartDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.getTime();
		calendar.add(Calendar.MONTH, -1);
		Date start = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(start);
	}

	AdapterView.OnItemClickListener cfItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Opens the detail screen with the tapped fund's name and code and a bundled HTML
			// page; pos indexes cfList directly, because the list has no header rows.
			Intent intent = new Intent(context,
					YACaiFuQuanDetialActivity.class);
			intent.putExtra("title", cfList.get(pos).getFundName());
			intent.putExtra("code", cfList.get(pos).getFundCode());
			intent.putExtra("URL",
					"file:///android_asset/www/yacfq/cfqdetaill.html");
			ForwardUtils.toActivity(context, "1-15-10", intent);
		}
	};

	AdapterView.OnItemClickListener zgItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Same as the cf handler but reads zgList.
			Intent intent = new Intent(context,
					YACaiFuQuanDetialActivity.class);
			intent.putExtra("title", zgList.get(pos).getFundName());
			intent.putExtra("code", zgList.get(pos).getFundCode());
			intent.putExtra("URL",
					"file:///android_asset/www/yacfq/cfqdetaill.html");
			ForwardUtils.toActivity(context, "1-15-10", intent);

		}
	};

	/**
	 * True when the client_id config value is non-empty according to Tool.isEmpty.
	 */
	public boolean hasClientId() {
		return !Tool.isEmpty(WinnerApplication.getInstance().getRuntimeConfig()
				.getConfigValue("client_id"));
	}

}
