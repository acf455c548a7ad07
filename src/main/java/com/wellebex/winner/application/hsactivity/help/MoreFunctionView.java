/*
 * Builds the "more functions" page as two four-column grids of shortcut cells, common and
 * extension, from the comma-separated "desktop_function" config value of id:title entries. init
 * parses the entries, builds one icon-and-title cell per entry, sorts cells into the two lists by
 * fixed id sets, pads them with blank "qq" cells and wraps each list in a NinecaseAdapter. Each
 * cell's tag is a Bundle carrying its jumpId and title, which onClick reads to route to a view, an
 * activity or the account-opening flow. That flow prefers an installed account app, then the app
 * store, then a web page.
 */
package com.wellebex.winner.application.hsactivity.help;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.NineCaseGridView;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.List;

// 更多功能页面
public class MoreFunctionView extends BaseView {
	protected NineCaseGridView commonGrid;
	protected NineCaseGridView extensionGrid;
	protected ArrayList<View> commonViews;
	protected ArrayList<View> extensionViews;
	LinearLayout containerLayout;
	View ninecaseView;
	private String desktopFunctions;// 设置功能

	public MoreFunctionView(Context context, String key, Bundle data) {
		super(context, key, data);
		this.context = context;
		init();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void init() {
		rootView = (LinearLayout) inflater.inflate(R.layout.morefunction, null);
		containerLayout = (LinearLayout) rootView
				.findViewById(R.id.morefunction);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ninecaseView = inflater.inflate(R.layout.home_ninecase_layout, null);
		containerLayout.addView(ninecaseView);
		commonGrid = ((NineCaseGridView) ninecaseView
				.findViewById(R.id.commonapplication));
		extensionGrid = ((NineCaseGridView) ninecaseView
				.findViewById(R.id.extentapplication));
		desktopFunctions = WinnerApplication.getInstance().getParamConfig().getValue("desktop_function");
		this.commonViews = new ArrayList();
		this.extensionViews = new ArrayList();

		// Pads the raw config to a multiple of four entries with "qq: " placeholders, so 6 entries
		// give i = 2 and two are appended for 8. Those placeholders split into "qq" and " " and
		// reach createItemLayout, but they match neither id set below and are dropped.
		int i = (desktopFunctions.split(",")).length % 4;
		if (i != 0) {
			for (int j = 0; j < 4 - i; j++) {
				desktopFunctions += ",qq: ";
			}
		}
		// String.split drops trailing empty strings, so a trailing comma adds no entry. Empty
		// entries in the middle and entries without a colon are skipped by the checks below.
		String[] functions = desktopFunctions.split(",");
		int n = functions.length;

		for (int k = 0; k < n; k++) {
			String str = functions[k];
			if ((str != null) && (str.length() > 0)) {
				if (str.split(":").length >= 2) {
					String strId = str.split(":")[0];

					// Entries with id "2-20-1" get no cell at all. Any other id outside the two
					// sets below gets a cell built but placed in neither list.
					if (!"2-20-1".equals(strId)) {
						LinearLayout layout = createItemLayout(strId,
								str.split(":")[1], k);
						if (layout == null) {
							continue;
						}
						// 普通推荐
						if ((strId.equals("2-16")) || (strId.equals("2-36"))
								|| (strId.equals("2-38"))
								|| (strId.equals("1-18"))
								|| (strId.equals("1-28"))
								|| (strId.equals("2-37"))
								|| (strId.equals("1-19"))) {
							commonViews.add(layout);
						}
						// 扩展应用
						else if ((strId.equals("2-34"))
								|| (strId.equals("2-33"))
								|| (strId.equals("2-31"))
								|| (strId.equals("2-32"))
								|| (strId.equals("2-35"))
								|| (strId.equals("2-21"))
								|| (strId.equals("2-22-2"))) {
							this.extensionViews.add(layout);
						}

					}
				}
			}
		}

		// When the raw config count was not a multiple of four (i != 0), this appends 4 - m blank
		// "qq" cells with empty titles. For example, 6 common cells give m = 2 and two blanks,
		// bringing the list to 8.
		int m = commonViews.size() % 4;
		if (i != 0) {
			for (int k = 0; k < 4 - m; k++) {
				LinearLayout layout = createItemLayout("qq", "", commonViews.size()
						+ k + 1);
				commonViews.add(layout);
			}
		}

		int p = extensionViews.size() % 4;
		if (i != 0) {
			for (int k = 0; k < 4 - p; k++) {
				LinearLayout qqLayout = createItemLayout("qq", "",
						extensionViews.size() + k + 1);
				extensionViews.add(qqLayout);
			}
		}
		// Each adapter holds the very list built here, so the grids display exactly these cell
		// View objects.
		commonGrid.setAdapter(new MoreFunctionView.NinecaseAdapter(context,
				commonViews));
		extensionGrid.setAdapter(new MoreFunctionView.NinecaseAdapter(context,
				extensionViews));
	}

	/**
	 * Builds one grid cell by picking an icon from jumpId and adding the extra Bundle values some
	 * targets read, such as market name, market type and sort settings. It then inflates
	 * home_function_item through the context, which must be an Activity, and sets the icon and
	 * title. The Bundle, with jumpId and title_name added, becomes the cell's tag, and this view
	 * is the click listener.
	 */
	protected LinearLayout createItemLayout(String jumpId, String titleName,
			int postion) {
		LinearLayout itemLayout = null;
		// Default icon, kept for "1-18", "1-21-4-6" and any branch that sets none. Ids that reach
		// the inner chain without a match, including "qq", get the generic ninecase icon instead.
		int logoIcon = R.drawable.icon_home_qihuozixun;
		Bundle bundle = new Bundle();
		if ("qq".equals(jumpId)) {
		}
		if (jumpId.equals("1-7"))
			logoIcon = R.drawable.icon_home_mystock;
		else if (jumpId.equals("1-21-31")) {
			// A "沪港通" title gets index 1 and the connection icon. Any other title under this id
			// just gets the quote icon with no extras.
			if ("沪港通".equals(titleName)) {
				bundle.putInt("index", 1);
				bundle.putString("market_name", titleName);
				logoIcon = R.drawable.icon_home_shconnection;
			} else {
				logoIcon = R.drawable.icon_home_hsquote;
			}
		} else if (jumpId.equals("1-36")) {
			bundle.putString("market_name", titleName);
			logoIcon = R.drawable.icon_home_shconnection;
		} else if (jumpId.equals("trade"))
			logoIcon = R.drawable.icon_home_trade;
		else if (jumpId.equals("1-10")) {
			bundle.putString("market_name", titleName);
			bundle.putInt("market_type", 42244);
			logoIcon = R.drawable.icon_home_kaihu;
		} else if (jumpId.equals("1-21-31-1")) {
			bundle.putString("market_name", titleName);
			bundle.putByte("upDownType", (byte) 1);
			bundle.putInt("sequenceId", 10057);
			bundle.putInt("market_type", 4865);
			logoIcon = R.drawable.icon_home_uplist;
		} else if (jumpId.equals("1-19"))
			logoIcon = R.drawable.icon_home_help;
		else if (jumpId.equals("1-9")) {
			logoIcon = R.drawable.icon_home_uplist;
		} else if ((jumpId.equals("1-35"))) {
			logoIcon = R.drawable.hs_newfutures_marketed;
		} else if ((jumpId.equals("1-17"))) {
			logoIcon = R.drawable.hs_newfound_market;
		} else if (jumpId.equals("1-21-52"))
			logoIcon = R.drawable.icon_home_newstock;
		else if (jumpId.equals("1-20"))
			logoIcon = R.drawable.icon_home_setting;
		else if (jumpId.equals("1-22")) {
			logoIcon = R.drawable.icon_home_news_center;
		} else if (jumpId.equals("1-13"))
			logoIcon = R.drawable.icon_home_qihuo;
		else if (jumpId.equals("1-48"))
			logoIcon = R.drawable.icon_home_rank_gz;
		else if (jumpId.equals("1-65"))
			logoIcon = R.drawable.icon_home_select_stock;
		else if (!jumpId.equals("1-21-4-6")) {
			if (jumpId.equals("2-36"))
				logoIcon = R.drawable.icon_home_palmhall;
			else if (jumpId.equals("2-37"))
				logoIcon = R.drawable.icon_home_feedback;
			else if (jumpId.equals("2-31"))
				logoIcon = R.drawable.jingwaitouzi;
			else if (jumpId.equals("2-32"))
				logoIcon = R.drawable.xianhuoyewu;
			else if (jumpId.equals("2-33"))
				logoIcon = R.drawable.qiquantiandi;
			else if (jumpId.equals("2-34"))
				logoIcon = R.drawable.qihuoxueyuan;
			else if (jumpId.equals("2-35"))
				logoIcon = R.drawable.zoujinhongye;
			else if(jumpId.equals("1-18")){
			    // 保持默认图标
			}
			else if (jumpId.equals("2-16"))
				logoIcon = R.drawable.icon_home_kaihu;
			else if (jumpId.equals("1-21-31-41"))
				logoIcon = R.drawable.icon_home_feedback;
			else if (jumpId.equals("2-38"))
				logoIcon = R.drawable.icon_home_shoppingmall;
			else if (jumpId.equals("1-21-1"))
				logoIcon = R.drawable.icon_home_trade;
			else if (jumpId.equals("1-28"))
				logoIcon = R.drawable.home_friend_recomemed;
			else if (jumpId.equals("2-22-2"))
				logoIcon = R.drawable.caijingrili;
			else if (jumpId.equals("2-21"))
				logoIcon = R.drawable.yingyongzhongxin;
			else {
				logoIcon = R.drawable.ninecase;
			}
		}

		// The cast requires context to be an Activity, and any other Context type fails here with
		// ClassCastException.
		itemLayout = (LinearLayout) ((Activity) context).getLayoutInflater()
				.inflate(R.layout.home_function_item, null);

		ImageView nameTV = (ImageView) itemLayout
				.findViewById(R.id.iv_icon_home);
		nameTV.setImageResource(logoIcon);
		TextView ll = (TextView) itemLayout.findViewById(R.id.tv_icon_home);
		ll.setText(titleName);

		bundle.putString("jumpId", jumpId);
		bundle.putString("title_name", titleName);
		itemLayout.setTag(bundle);
		itemLayout.setOnClickListener(this);
		return itemLayout;
	}

	/**
	 * Serves prebuilt cell views: getView returns the stored view for the position and ignores
	 * convertView, and a null list reports zero items.
	 */
	static class NinecaseAdapter extends BaseAdapter {
		private ArrayList<View> views;

		public NinecaseAdapter(Context context,
				ArrayList<View> views) {
			this.views = views;
		}

		public int getCount() {
			if (views == null)
				return 0;
			return this.views.size();
		}

		public Object getItem(int position) {
			return getViewAt(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView,
				ViewGroup parent) {
			return getViewAt(position);
		}

		public View getViewAt(int position) {
			if (views == null)
				return null;
			return this.views.get(position);
		}
	}

	/**
	 * Routes a tapped cell by the jumpId in its tag Bundle. "qq" placeholders do nothing, ids
	 * registered in ViewMapping switch views through UiManager with the Bundle, and "2-16" opens
	 * an account. Anything else goes to ForwardUtils.toActivity with no extras.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = (Bundle) v.getTag();
		String jumpId = ((Bundle) v.getTag()).getString("jumpId");

		if ("qq".equals(jumpId)) {
		} else if (ViewMapping.getViewStructs().containsKey(jumpId)) {
			// For "1-21" while "asset_view" is off, the result depends on the trade session:
			// without one it opens activity "1-21-1", and with one it switches to the "trade"
			// view.
			if ((!WinnerApplication.getInstance().getParamConfig()
					.getBoolean("asset_view")) && (jumpId.equals("1-21"))) {
				// 一体化且没登录
				if (!WinnerApplication.getInstance().getTradeInfoConfig()
						.hasCurrentSession())
					ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");
				else {
					UiManager.getInstance().changeView("trade", null);
				}
			} else {
				UiManager.getInstance().changeView(jumpId, bundle);
			}
		} else if (jumpId.equals("2-16")) {
			String account_end_point;

			// A "trade" app type reads the third-party account URL and any other type the normal
			// one. An empty URL falls back to activity "2-16".
			if (WinnerApplication.getInstance().getRequirmentConfig().getAppType()
					.equals("trade")) {
				account_end_point = WinnerApplication.getInstance()
						.getParamConfig()
						.getValue("trade_open_account_url_third");
			} else {
				account_end_point = WinnerApplication.getInstance()
						.getParamConfig()
						.getValue("trade_open_account_url_normal");
			}
			if (Tool.isEmpty((CharSequence) account_end_point)) {
				ForwardUtils.toActivityById(this.context, "2-16");
			} else {
				openAccountPage(account_end_point);
			}
		} else {
			ForwardUtils.toActivity(this.context, jumpId, null);
		}

	}

	// 打开开户子账户或开户web界面
	private void openAccountPage(String account_end_point) {
		// 若存在开户程序，则打开开户子程序
		if (isAccountAppInstalled()) {
			String account_package = "com.cfmmc.app.sjkh";
			launchApp(account_package);
		} else {
			// 不存在开户子帐号程序，打开开户web url
			// 先调用本地market，失败时打开开户web地址
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse("market://details?id=com.cfmmc.app.sjkh"));
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity,
			// which Android requires for such contexts.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				// Only reached when nothing handles the market: URI, and the account page then
				// opens in whatever handles a VIEW of that URL.
				intent = new Intent("android.intent.action.VIEW",
						Uri.parse(account_end_point));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}

	}

	/**
	 * Scans every installed package for the account app's package name and returns true on the
	 * first match.
	 */
	public Boolean isAccountAppInstalled() {
		List<PackageInfo> infoList = context.getPackageManager()
				.getInstalledPackages(0);
		for (int info = 0; info < infoList.size(); info++) {
			if ("com.cfmmc.app.sjkh".equals(infoList.get(info).applicationInfo.packageName)) {
				return true;
			}
		}
		return false;
	}

	// 启动开户APP
	private void launchApp(String pkg) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = packageManager.getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (pi != null) {
			// Finds the package's launcher activities and starts the first one by explicit
			// component. If the package is not found, pi stays null and nothing starts.
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pi.packageName);
			List<ResolveInfo> apps = packageManager.queryIntentActivities(
					resolveIntent, 0);
			ResolveInfo ri = apps.iterator().next();
			if (ri != null) {
				String packageName = ri.activityInfo.packageName;
				String className = ri.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				ComponentName cn = new ComponentName(packageName, className);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
		}
	}
}
