/*
 * Base Activity for hybrid pages that keeps the page id, url, cache flag and animation flag
 * exposed through the page interface. initPage sets the loading order: it reads the url from the
 * extras, gives the extras to the subclass's onPageData, and then loads the url into the
 * subclass's HybridView. All menu callbacks funnel into onMenuEvent under the callback's name. The
 * typed extra getters look up names in lowercase.
 */
package com.wellebex.webgmu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.wellebex.hybrid.api.IHybridPage;
import com.wellebex.hybrid.app.HybridBroadCast;
import com.wellebex.hybrid.HybridView;
import com.wellebex.hybrid.manager.HybridApplication;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.json.JSONObject;

/**
 * Hybrid页面的Activity基类
 */
public abstract class HybridActivity extends Activity implements IHybridPage {
	public static final String CLASS_NAME = HybridActivity.class.getName();

	/**
	 * 页面唯一标识
	 */
	private String pageId = null;

	/**
	 * 页面url
	 */
	private String url = null;

	/**
	 * 是否缓存
	 */
	private boolean cached = true;

	/**
	 * 是否隐藏标题
	 */
	protected boolean hideTitle = true;

	/**
	 * 维护一个线程数目可变的线程池，用于做异步任务
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	protected boolean enableAnimation = true;

	@Override
	public boolean isEnableAnimation() {
		return enableAnimation;
	}

	public void setEnableAnimation(boolean enableAnimation) {
		this.enableAnimation = enableAnimation;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is written in lowercase, the form getBooleanExtra looks up, so the check below
		// reads back this value. With hideTitle true, it stores false,
		// getBooleanExtra("ShowTitle", false) returns false, and the title bar is removed.
		if (hideTitle) {
			getIntent().putExtra("showtitle", false);// 不显示title
		} else {
			getIntent().putExtra("showtitle", true);
		}
		if (!getBooleanExtra("ShowTitle", false)) {
			// requestFeature must come before any content is set, which is why this runs ahead of
			// super.onCreate and of any setContentView in subclasses.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 去除标题
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 加载路径
	 * 
	 * 
	 */
	protected void loadUrl() {
		HybridView hybridView = getHybridView();
		// Nothing loads until a HybridView exists and initPage has set the url; if either is null,
		// this does nothing.
		if (hybridView != null && url != null)
			hybridView.loadUrl(url);
	}

	/**
	 * 关闭当前acitivty
	 * 
	 * 
	 */
	public void closeActivity() {
		close();
	}

	/**
	 * 发送广播
	 * 
	 * @param action
	 * @param params
	 * 
	 * 
	 */
	public void sendHybridBroadcast2(String action, JSONObject params) {
		if (getHybridView() != null) {
			// Nothing is sent while the page has no HybridView. The local broadcast manager is
			// requested with the application context before the shared instance sends.
			HybridBroadCast.getLocalBroadcastManager(getApplicationContext());
			HybridBroadCast.getInstance().sendHybridBroadcast(action, params);
		}
	}

	/**
	 * js事件分发
	 * 
	 * @param eventName
	 * @param data
	 * 
	 * 
	 */
	public void sendEvent(String eventName, JSONObject data) {
		// A null source means the event comes from no view; dispatchEvent does nothing here unless
		// a subclass overrides it.
		dispatchEvent(null, eventName, data);
	}

	/**
	 * js事件分发
	 * 
	 * @param source
	 * @param eventName
	 * @param data
	 * 
	 * 
	 */
	public void dispatchEvent(View source, String eventName, JSONObject data) {

	}

	/**
	 * 获取当前page唯一标识
	 * 
	 * 
	 */
	@Override
	public final String getPageId() {
		return this.pageId;
	}

	/**
	 * 设置当前page唯一标识
	 * 
	 * 
	 */
	@Override
	public final void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * 获取url
	 * 
	 * 
	 */
	public final String getUrl() {
		return this.url;
	}

	/**
	 * 当前activity是否已缓存
	 * 
	 * 
	 */
	@Override
	public boolean isCached() {
		return cached;
	}

	/**
	 * 设置是否缓存
	 * 
	 * 
	 */
	@Override
	public void setCached(boolean cached) {
		this.cached = cached;
	}

	/**
	 * 关闭当前页面
	 * 
	 * 
	 */

	@Override
	public void close() {
		finish();
	}

	/**
	 * 传递参数
	 * 
	 * @param extras
	 * @param params
	 * 
	 * 
	 */
	public void initPage(Bundle extras, JSONObject params) {
		// The page's address is its "hl_key_url" extra, the key FragmentGroup gives a hybrid page's url.
		if (extras != null)
			url = extras.getString("hl_key_url");
		// onPageData runs after the url is read and before loadUrl, so a HybridView created there
		// receives the url. With null extras, the previous url is kept.
		onPageData(extras, params);
		this.loadUrl();
	}

	/**
	 * 获取Activity实例
	 * 
	 * 
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * 发送消息
	 * 
	 * 
	 */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	public abstract HybridView getHybridView();

	/**
	 * 是否为白名单
	 * 
	 * @param url
	 * @return
	 */
	public boolean isUrlWhiteListed(String url) {
		// Delegates to Cordova's Config, so the answer follows the whitelist loaded from the
		// Cordova configuration.
		return Config.isUrlWhiteListed(url);
	}

	/**
	 * 创建菜单
	 * 
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.onMenuEvent("onCreateOptionsMenu", menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 准备菜单
	 * 
	 * 
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		this.onMenuEvent("onPrepareOptionsMenu", menu);
		return true;
	}

	/**
	 * 菜单选中
	 * 
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		this.onMenuEvent("onOptionsItemSelected", item);
		return true;
	}

	public void onMenuEvent(String action, Object menu) {

	}

	/**
	 * 返回按钮被点击
	 * 
	 * 
	 */
	@Override
	public void onBackButtonClicked(View v) {
		// Back is handed to the application's page manager instead of finishing this Activity
		// directly.
		HybridApplication.getInstance().getPageManager().back();// 返回上一页
	}

	@Override
	public void onLeft1ButtonClicked(View v) {
	}

	@Override
	public void onLeft2ButtonClicked(View v) {
	}

	@Override
	public void onRight1ButtonClicked(View v) {
	}

	@Override
	public void onRight2ButtonClicked(View v) {
	}

	public void onWebViewCreated(WebView webView) {
	}

	/**
	 * 页面数据
	 * 
	 * @param extras
	 * @param params
	 * 
	 * 
	 */
	public abstract void onPageData(Bundle extras, JSONObject params);

	/**
	 * 获取Intent中的总的Boolean值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return 如果获取不到name对应的值，直接返回默认值defaultValue
	 * 
	 */
	public boolean getBooleanExtra(String name, boolean defaultValue) {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			Boolean b = null;
			// Names are lowercased with the default locale, so "ShowTitle" and "showtitle" find
			// the same extra, and keys must be stored in lowercase to be found.
			name = name.toLowerCase(Locale.getDefault());
			try {
				// A missing key gives null here and falls through to the default. A value of
				// another type throws ClassCastException and is handled below.
				b = (Boolean) bundle.get(name);
			} catch (ClassCastException e) {
				// 如果是string类型，如果是true字符串，则转成boolean
				if (Boolean.TRUE.toString().equals(
						bundle.get(name).toString())) {
					// Only the exact string "true" counts as true; "TRUE", "1" or any other
					// non-boolean value gives false rather than the default.
					b = Boolean.TRUE;
				} else {
					b = Boolean.FALSE;
				}
			}
			if (b != null)
				return b.booleanValue();
		}
		return defaultValue;
	}

	/**
	 * 获取Intent中的总的Int值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return 如果获取不到name对应的值，直接返回默认值defaultValue
	 * 
	 */
	public int getIntExtra(String name, int defaultValue) {
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			Integer i = null;
			name = name.toLowerCase(Locale.getDefault());
			try {
				// A string value such as "42" is parsed to 42 in the catch below, while a
				// non-numeric string makes parseInt throw NumberFormatException out of this
				// method.
				i = (Integer) bundle.get(name);
			} catch (ClassCastException e) {
				// 如果是string类型则转成int
				i = Integer.parseInt(bundle.get(name).toString());
			}
			if (i != null)
				return i.intValue();
		}
		return defaultValue;
	}

	/**
	 * 获取Intent中的总的String值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return 如果获取不到name对应的值，直接返回默认值defaultValue
	 * 
	 */
	public String getStringExtra(String name, String defaultValue) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getString returns null for a missing key or a non-string value, and both
			// cases give the default.
			String s = bundle.getString(name.toLowerCase(Locale.getDefault()));
			if (s != null) {
				return s;
			}
		}
		return defaultValue;
	}

	/**
	 * 获取Intent中的总的Double值
	 * 
	 * @param name
	 * @param defaultValue
	 * @return 如果获取不到name对应的值，直接返回默认值defaultValue
	 * 
	 */
	public double getDoubleExtra(String name, double defaultValue) {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			name = name.toLowerCase(Locale.getDefault());
			Double d = null;
			try {
				// As in getIntExtra, a string such as "2.5" is parsed in the catch, and an
				// unparseable one throws NumberFormatException.
				d = (Double) bundle.get(name);
			} catch (ClassCastException e) {
				// 如果是string类型则转成double
				d = Double.parseDouble(bundle.get(name).toString());
			}
			if (d != null) {
				return d.doubleValue();
			}
		}
		return defaultValue;
	}
}
