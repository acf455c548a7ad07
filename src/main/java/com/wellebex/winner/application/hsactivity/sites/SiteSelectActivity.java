/*
 * Lets the user pick a connection site: on creation it gathers comma-separated addresses from
 * three config keys into siteList, finds the current site, and builds one row per site in
 * siteListLayout. A speed test runs NetworkUtils.measureSpeed on a worker thread. Its listener
 * stores results in pingResults and posts pingUpdater to the main-thread handler, which writes
 * each result into the row whose tag matches the address. Tapping a row checks only that row and
 * moves the chosen address to the front of the stored "site_current" list. It then sets the static
 * sitesChanged flag and closes with a restart hint. Row tags, radio tags and pingResults keys all
 * hold the site address, which ties the list, the clicks and the timings together.
 */
package com.wellebex.winner.application.hsactivity.sites;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.config.DtkConfig;
import com.wellebex.armo.sdk.common.config.NetworkAddr;
import com.wellebex.armo.sdk.common.util.NetworkUtils;
import com.wellebex.armo.sdk.interfaces.net.NetworkMeasureListener;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.FileUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.ShPrefUtils;
import com.wellebex.winner.tools.SiteOffer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class SiteSelectActivity extends AbstractActivity {
	/**
	 * Filled only in onWellebexCreate by addSitesFromConfig, in key order cm, ct, un; that order
	 * sets the row order and which site is checked by default when none is current.
	 */
	List<NetworkAddr> siteList = new ArrayList<NetworkAddr>();
	/**
	 * Keyed by site address, the same string as each row's tag, so pingUpdater can find the row;
	 * values are either "--" or a number shown with an "ms" suffix.
	 */
	HashMap<String, String> pingResults = new HashMap<String, String>();
	private Button confirmButton;
	private Button cancelButton;
	private Properties properties;
	private ShPrefUtils shPrefUtils;
	private DBUtils dbUtils;
	/**
	 * -1 means nothing measured yet; the first callback seeds fastestPing and fastestSite with
	 * whatever it receives.
	 */
	long fastestPing = -1;
	/**
	 * Static, so it outlives this activity: after any selection in this process, later openings
	 * read the current site from the saved "site_current" value instead of the connection id.
	 */
	static boolean sitesChanged = false;
	String selectedSite, fastestSite;
	LinearLayout siteListLayout;
	Handler handler = new Handler();
	private Thread speedTestThread;

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.siteselect_activity);
		siteListLayout = (LinearLayout) findViewById(R.id.sites_list);

		// Each call appends that key's addresses; a key with no value in any source adds nothing,
		// so siteList can end up empty and the list shows no rows.
		addSitesFromConfig("site_cm", R.string.site_cm);
		addSitesFromConfig("site_ct", R.string.site_ct);
		addSitesFromConfig("site_un", R.string.site_un);
		// The current site is read only when a connection id exists. The list is always built.
		if (MacsNetManager.getConnectionId() != null) {// 当前站点可空
			// Only the first comma-separated entry becomes selectedSite.
			String curSite[] = MacsNetManager.getConnectionId().split(",");
			if (sitesChanged) {
				curSite = WinnerApplication.getInstance()
						.getRuntimeConfig().getConfigValue("site_current").split(",");
			}
			if (curSite.length > 0) {
				selectedSite = curSite[0];
			}
		}
		refreshSiteList();
		// Drops the properties loaded during the config reads; readConfigValue reloads them lazily
		// if it is called again.
		properties = null;

	}

	/**
	 * 保存所选站点的点击事件
	 */
	
	private View.OnClickListener siteClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (SiteOffer.getInstance().isDisabled()) {
				showToast("站点更新，请重启后修改");
				finish();
				return;
			}
			String oldSites[] = WinnerApplication.getInstance()
					.getRuntimeConfig().getConfigValue("site_current").split(",");
			// Rebuilds the list with the chosen site first and the others in their old order,
			// skipping its duplicate: old "a,b,c" with "b" chosen gives "b,a,c,", and the
			// substring below trims the trailing comma.
			String newConfig = selectedSite + ",";
			for (int i = 0; i < oldSites.length; i++) {
				if (!selectedSite.equals(oldSites[i])) {
					newConfig += oldSites[i] + ",";
				}
			}
			SiteSelectActivity.sitesChanged = true;
			SiteOffer.getInstance().fixSite();
			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
					"site_current", newConfig.substring(0, newConfig.length() - 1));
			showRestartHintAndFinish();
		}
	};
	/**
	 * 把ping的结果更新到站点列表
	 */
	Runnable pingUpdater = new Runnable() {
		@Override
		public void run() {
			// Runs on the main thread; rows whose address has no result yet keep their current
			// ping text.
			for (int i = 0; i < siteListLayout.getChildCount(); i++) {
				View child = siteListLayout.getChildAt(i);

				String value = pingResults.get(child.getTag());
				if (null != value) {
					((TextView) child.findViewById(R.id.site_ping))
							.setText(value + "ms");
				}
			}
		}
	};

	/**
	 * 该接口的实现是在分线程,一定要使用异步更新到UI线程
	 */
	NetworkMeasureListener measureListener = new NetworkMeasureListener() {
		@Override
		public void onMeasured(NetworkAddr addr, long address, boolean success) {
			System.err.println(success);
			if (fastestPing == -1) {
				fastestPing = address;
				fastestSite = addr.getAddress();
			}
			if (success) {
				pingResults.put(addr.getAddress(), "--");
			} else {
				if (address < fastestPing) {
					fastestPing = address;
					fastestSite = addr.getAddress();
					HsLog.debug("SiteSelect", fastestSite);
				}
				pingResults.put(addr.getAddress(), String.valueOf(address));
			}
			// The listener runs on the worker thread, so the view update is handed to the
			// main-thread handler instead of touching views here.
			handler.post(pingUpdater);
		}
	};
	
	
	/**
	 * 设置radio button的点击事件
	 */
	private View.OnClickListener radioClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clicks arrive from the row, because refreshSiteList makes the radio itself
			// unclickable; the radio is looked up inside the clicked row.
			RadioButton rb = (RadioButton) v.findViewById(R.id.site_radiobtn);
			RadioButton loopButton;

			// Enforces single choice by hand because each radio sits in its own row; the checked
			// radio's tag becomes selectedSite.
			for (int i = 0; i < siteListLayout.getChildCount(); i++) {
				loopButton = (RadioButton) siteListLayout.getChildAt(i)
						.findViewById(R.id.site_radiobtn);
				if (loopButton.equals(rb)) {
					loopButton.setChecked(true);
					selectedSite = loopButton.getTag().toString();
				} else {
					loopButton.setChecked(false);
				}
			}
			// Checked after the radio states change, so when SiteOffer is disabled the row is
			// already checked before the toast and finish, and nothing is saved.
			if (SiteOffer.getInstance().isDisabled()) {
				showToast("站点更新，请重启后修改");
				finish();
				return;
			}
			String oldSites[] = WinnerApplication.getInstance()
					.getRuntimeConfig().getConfigValue("site_current").split(",");
			// Same reordering as above: chosen address first, the rest kept in order without it,
			// trailing comma cut below.
			String newConfig = selectedSite + ",";
			for (int i = 0; i < oldSites.length; i++) {
				if (!selectedSite.equals(oldSites[i])) {
					newConfig += oldSites[i] + ",";
				}
			}
			SiteSelectActivity.sitesChanged = true;
			SiteOffer.getInstance().fixSite();

			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
					"site_current", newConfig.substring(0, newConfig.length() - 1));
			showRestartHintAndFinish();
		}
	};

	/**
	 * 启动速度测试的线程.由于测试过程比较耗时,所以另外单独起一个线程测试.
	 */
	private void startSpeedTest() {
		// Allows one test at a time: a press while the previous thread is alive is ignored, and a
		// finished thread is replaced by a new one.
		if (speedTestThread == null || !speedTestThread.isAlive()) {
			speedTestThread = new Thread() {
				public void run() {
					NetworkUtils.measureSpeed(siteList, measureListener);
				}
			};
			speedTestThread.start();
		}
	}

	/**
	 * 在列表里显示站点和ping的结果.选中当前站点,设置点击事件.
	 */
	private void refreshSiteList() {
		if (siteListLayout.getChildCount() > 0) {
			siteListLayout.removeAllViews();
		}

		for (int i = 0; i < siteList.size(); i++) {
			NetworkAddr site = siteList.get(i);
			LinearLayout siteItem = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.siteselect_sitelist_item, null);
			//获取主题样式信息
			String style=WinnerApplication.getInstance().getParamConfig().getValue(
					"app_theme_style");
			// With theme style "1" the blue row layout replaces the one just inflated, so each row
			// uses exactly one of the two layouts.
			if ("1".equals(style)) {
				siteItem = (LinearLayout) getLayoutInflater().inflate(R.layout.siteselect_sitelist_item_blue, null);
			} 
			RadioButton rb = (RadioButton) siteItem.findViewById(R.id.site_radiobtn);
			TextView siteName = (TextView) siteItem.findViewById(R.id.site_name);
			TextView sitePing = (TextView) siteItem.findViewById(R.id.site_ping);

			// When nothing is selected yet, the first site becomes the selection and is
			// highlighted; otherwise rows are matched against selectedSite.
			if (selectedSite == null && i == 0) { // 第一次显示该界面才触发
				selectedSite = site.getAddress();
				rb.setChecked(true); //设置选中项为默认项

				siteName.setTextColor(getResources().getColor(R.color._EB3349));
				sitePing.setTextColor(getResources().getColor(R.color._EB3349));
			} else {
				if (selectedSite != null && selectedSite.equals(site.getAddress())) {
					rb.setChecked(true);
					siteName.setTextColor(getResources().getColor(R.color._EB3349));
					sitePing.setTextColor(getResources().getColor(R.color._EB3349));
				} else {
					rb.setChecked(false);
				}
			}

			siteName.setText(site.getName());
			siteItem.setOnClickListener(radioClickListener);
			// The radio only displays state; the row's listener handles the tap and sets the
			// checked states.
			rb.setClickable(false);
			// The row tag is the key pingUpdater reads from pingResults, and the radio tag is what
			// radioClickListener copies into selectedSite.
			siteItem.setTag(site.getAddress());
			rb.setTag(site.getAddress());

			siteItem.setGravity(Gravity.CENTER_VERTICAL);
			siteListLayout.addView(siteItem);
		}
		// Fills in any timings already measured once the new rows exist.
		handler.post(pingUpdater);
	}
	
	/**
	 * 从配置文件中加入站点.
	 * 
	 * @param config
	 *            配置文件中连接地址的key.
	 * @param str_id
	 *            连接名称的资源ID
	 */
	private void addSitesFromConfig(String config, int str_id) {
		String address = readConfigValue(config, null);
		if (address == null) {
			return;
		}
		// A malformed entry makes the NetworkAddr constructor throw and is skipped, so the other
		// addresses in the same value are still added.
		String[] addresses = address.split(",");
		for (String ad : addresses) {
			try {
				NetworkAddr site = new NetworkAddr(ad);
				siteList.add(site);
			} catch (Exception e) {
				continue;
			}
		}
	}
	
	final void showRestartHintAndFinish() {
		Toast.makeText(this, "重启软件后生效.", Toast.LENGTH_LONG).show();
		finish();
	}
	
	/**
	 * Lookup order is param config, then shared preferences, then the database, then the bundled
	 * properties file; the first non-null value wins, and config_ini_value is returned only when
	 * all four have none. Helpers and properties are created lazily and cached in fields.
	 */
	private String readConfigValue(String decode, String config_ini_value) {
		// 先从参数配置中取值
		String result = ((WinnerApplication) getApplication()).getParamConfig().getValue(
				decode);
		// 从SP或数据库中取值
		if (result == null) {
			if (shPrefUtils == null)
				shPrefUtils = ShPrefUtils.getInstance(getApplicationContext());
			result = shPrefUtils.getString(decode, null);
		}
		if (result == null) {
			if (dbUtils == null)
				dbUtils = DBUtils.getInstance(getApplicationContext());
			result = dbUtils.getValue(decode);
		}
		if (result == null) {
			if (properties == null) {
				properties = new Properties();
				InputStream in = null;
				try {
					in = FileUtils.openConfigStream(this);
					properties.load(in);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			String property = properties.getProperty(decode);
			if (property != null) {
				try {
					// Properties.load(InputStream) reads bytes as ISO-8859-1, so turning the text
					// back into those bytes and decoding them as UTF-8 recovers non-Latin text; if
					// that fails, the result stays null.
					result = new String(property.getBytes("ISO8859-1"),
							"UTF-8");
				} catch (Exception e) {
				}
			}
		}
		return result == null ? config_ini_value : result;
	}
	
	/**
	 * Writes to the param config and shared preferences, the first two sources readConfigValue
	 * consults, so the value is found there before the database or file.
	 */
	public void saveConfigValue(String decode, String value) {
		((WinnerApplication) getApplication()).getParamConfig().setValue(
				decode, value);
		if (shPrefUtils == null)
			shPrefUtils = ShPrefUtils.getInstance(getApplicationContext());
		shPrefUtils.putString(decode, value);
	}

	private String savedSiteConfig = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes the screen; other keys return false from here without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		}
		return handled;
	}

	@Override
	public CharSequence getCustomeTitle() {
		return getSiteTitle();
	}

	@Override
	protected boolean isNeedTopJiange() {
		return true;
	}

	public String getSiteTitle() {
		return "站点选择";
	}

	@Override
	public void siteSpeedButton() {
		savedSiteConfig = DtkConfig.getInstance().getBackupServer();
		startSpeedTest();
		DtkConfig.getInstance().setBackupServer(savedSiteConfig);
	}
	@Override
	protected void createTitleView() {
		super.createTitleView();
		// Hides search and shows the speed button in the title bar.
		getSearchBtn().setVisibility(View.GONE);
		getSpeedButton().setVisibility(View.VISIBLE);
	}
}
