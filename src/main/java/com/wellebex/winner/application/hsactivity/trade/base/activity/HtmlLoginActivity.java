/*
 * Hosts a bundled HTML login flow inside a WebView and bridges it to native account handling.
 * onWellebexCreate configures the WebView, exposes a MyWebChromeClient object to page scripts
 * under the name "login", and loads the login page. A WebViewClient then reroutes every link the
 * page follows to one of three bundled pages and retitles the screen to match. Page scripts call
 * the bridge to post credentials or SMS-code requests over HTTP; a successful reply stores any
 * returned token and then runs a follow-up step on the UI thread, ending in jumpSY, which saves
 * the account and forwards to another screen. The back key and the home button both lead back to
 * the login page, and two back presses within two seconds on that page exit the app.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.data.runtimeconfig.RuntimeConfig;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HtmlLoginActivity extends AbstractActivity {

	/**
	 * Static handle to the last created instance, assigned in onWellebexCreate; nothing in this
	 * class clears it.
	 */
	public static HtmlLoginActivity currentInstance = null;
	/**
	 * Tracks the lifecycle: set true in onPause and false in onResume.
	 */
	public static boolean paused = false;
	/**
	 * Set true only when a page-initiated navigation to a "login" URL is intercepted; the first
	 * load in onWellebexCreate does not pass through that handler, so it stays false until then.
	 */
	public static boolean loginPageLoaded = false;
	public WebView webView;
	/**
	 * Time in milliseconds of the last back press counted on the login page; zero means none yet.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Compared as a string with webView.getUrl() in onKeyDown, so it must match exactly the URL
	 * the view reports for the login page.
	 */
	public String loginUrl = "file:///android_asset/www/hyqh/login/login.html";
	/**
	 * Set when the reset-password or register page is opened; nothing shown here sets it back to
	 * false.
	 */
	public boolean inSubPage = false;

	@Override
	public CharSequence getCustomeTitle() {
		return getLoginTitle();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_palm_hall);
		currentInstance = this;

		// Only savedValues[0] is used, and only for logging; the saved phone number is read again
		// by getNumber when the page asks for it.
		String[] savedValues = {
				WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_auto_login"),
				WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone") };
		HsLog.error("返回值", savedValues[0]);
		webView = (WebView) findViewById(R.id.palm_hall);

		// 如果访问的页面中要与JavaScript交互，则WebView必须设置支持Javascript
		WebSettings settings2 = webView.getSettings();
		settings2.setJavaScriptEnabled(true);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// webview Settings
		WebSettings settings = webView.getSettings();
		/**
		 * 设置HTML5 Local Storage支持
		 */
		settings.setDomStorageEnabled(true);
		// 如果访问的页面中要与JavaScript交互，则WebView必须设置支持Javascript
		settings.setJavaScriptEnabled(true);
		/**
		 * 用于设置webview推荐使用的窗口，使用html的<meta>标签
		 */
		settings.setUseWideViewPort(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			/**
			 * 加载进webview的界面适应手机屏幕 设置webview加载进来的页面的缩放模式
			 */
			settings.setLoadWithOverviewMode(true);

		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
			/**
			 * 设置true，WebView支持缩放
			 */
			settings.setBuiltInZoomControls(true);
		}
		// Strictly greater than HONEYCOMB, so a device on exactly that level keeps the on-screen
		// zoom buttons.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			/**
			 * 隐藏webview缩放按钮
			 */
			settings.setDisplayZoomControls(false);
		}
		// 如果不设置WebChromeClient，则页面js执行alert不起作用
		webView.setWebChromeClient(new WebChromeClient());
		// 以别名 "login" 向页面中的js暴露 MyWebChromeClient 的方法
		webView.addJavascriptInterface(new MyWebChromeClient(), "login");
		// The page is loaded before the WebViewClient is installed on the next statement, and
		// loadUrl calls made from native code are not routed through shouldOverrideUrlLoading, so
		// only links the page itself follows are intercepted.
		webView.loadUrl(loginUrl);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null) {
					if (url.indexOf("resetPassword") != -1) {
						inSubPage = true;
						webView.loadUrl("file:///android_asset/www/hyqh/login/resetPassword.html");
						titleTv.setText("重置密码");
						getHomeBtn().setVisibility(View.VISIBLE);
					} else if (url.indexOf("register") != -1) {
						inSubPage = true;
						webView.loadUrl("file:///android_asset/www/hyqh/login/register.html");
						titleTv.setText("注 册");
						getHomeBtn().setVisibility(View.VISIBLE);
					} else if (url.indexOf("login") != -1) {
						webView.loadUrl("file:///android_asset/www/hyqh/login/login.html");
						titleTv.setText("登 录");
						getHomeBtn().setVisibility(View.GONE);
						loginPageLoaded = true;
					}
				}
				return true;
			}
		});
	}

	@Override
	protected void createTitleView() {
		super.createTitleView();
		// The login screen's title bar shows neither the search nor the home button until a sub
		// page is opened.
		getSearchBtn().setVisibility(View.GONE);
		getHomeBtn().setVisibility(View.GONE);
	}

	public String getLoginTitle() {
		return "登 录";
	}

	/**
	 * Registered only through addJavascriptInterface, so just the methods marked
	 * JavascriptInterface are callable from page script; those calls arrive on a WebView
	 * background thread, which is why UI work below is posted with runOnUiThread.
	 */
	public class MyWebChromeClient extends WebChromeClient {

		@JavascriptInterface
		public String getText() {
			return "123456";
		}

		// 自动登录时返回保存的手机号，否则返回null
		@JavascriptInterface
		public String getNumber() {
			// The comparison is exact and case-sensitive, so a stored "True" or "1" also gives
			// null.
			if (WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_auto_login") != null
					&& ("true".equals(WinnerApplication.getInstance().getRuntimeConfig()
							.getConfigValue("user_auto_login")))) {
				return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
			} else {
				return null;
			}
		}

		// 保存登录信息并跳转
		@JavascriptInterface
		public void jumpSY(String autoLogin, String account, String password) {
			HsLog.error("是否选中", autoLogin);
			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_auto_login", autoLogin);
			HsLog.error("是否自动登录？",
					WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_auto_login"));

			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_telephone", account);
			DBUtils dbUtil = DBUtils.getInstance(WinnerApplication.getAppContext());
			WinnerApplication.getInstance().getRuntimeConfig().setConfigValue("user_password", "");
			if (dbUtil.getValue("user_password") == null) {
				dbUtil.insert("user_password", password, "");
			} else {
				dbUtil.update("user_password", password, "");
			}

			ForwardUtils.toActivityById(HtmlLoginActivity.this, "1-4");
		}

		// 页面的登录、注册、重置密码先问用户中心(与原生页 "1-50-4" 同一接口), 用户中心拒绝时提示其答复
		@JavascriptInterface
		public void loginUserCentre(final String autoLogin, final String account, final String password) {
			// jumpSY runs only after the login server answers with a successful HTTP status; the
			// page's auto-login choice passes through unchanged.
			userCentre(ServerAddr.loginServer, account, password, null, new Runnable() {
				@Override
				public void run() {
					jumpSY(autoLogin, account, password);
				}
			});
		}

		@JavascriptInterface
		public void register(final String account, final String password, String code) {
			// After a successful registration the same credentials are logged in at once, with
			// "false" so auto-login is switched off.
			userCentre(ServerAddr.registerServer, account, password, code, new Runnable() {
				@Override
				public void run() {
					loginUserCentre("false", account, password);
				}
			});
		}

		@JavascriptInterface
		public void resetPassword(final String account, final String password, String code) {
			// After a successful reset the new password is used to log in at once, again with
			// auto-login switched off.
			userCentre(ServerAddr.rsetPasswordServer, account, password, code, new Runnable() {
				@Override
				public void run() {
					loginUserCentre("false", account, password);
				}
			});
		}

		// 短信验证码: businessType 1 注册, 0 校验身份
		@JavascriptInterface
		public void sendCode(String account, String businessType) {
			// No password is involved here, so the map is built directly instead of through the
			// credential overload.
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_tel", account);
			params.put("business_type", businessType);
			userCentre(ServerAddr.verifyNumServer, params, new Runnable() {
				@Override
				public void run() {
					Tool.showToast("验证码已发送");
				}
			});
		}

		private void userCentre(String url, String account, String password, String code, Runnable then) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("mobile_tel", account);
			params.put("password", password);
			// The account number is sent a second time as op_station.
			params.put("op_station", account);
			// Login passes a null code, so auth_code is left out of its request entirely.
			if (code != null) {
				params.put("auth_code", code);
			}
			userCentre(url, params, then);
		}

		/**
		 * For a non-success status, then never runs. For a success, the body is parsed on the HTTP
		 * callback thread, and the token storage and then both run on the UI thread, so then
		 * always sees the new token. then runs for any successful status, whether or not the body
		 * holds a token.
		 */
		private void userCentre(String url, Map<String, String> params, final Runnable then) {
			OkHttpUtils.post(url, params, new FailureCallback() {
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						final JSONObject answer = JSONObject.parseObject(response.body().string());
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// client_id is stored only together with access_token.
								if (answer.containsKey("access_token")) {
									WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(RuntimeConfig.CLIENT_ID2, answer.getString("client_id"));
									WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(RuntimeConfig.ACCESS_TOKEN_KEY, answer.getString("access_token"));
								}
								then.run();
							}
						});
					}
					// Called for every response, successful or not, after the UI work has been
					// posted, not necessarily after it has run.
					super.onResponse(call, response);
				}
			});
		}

		@JavascriptInterface
		public void jumpLogin() {
			// Called from the bridge thread, so the page reset is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					handleLeftHomeButton();
					webView.loadUrl("file:///android_asset/www/hyqh/login/login.html");
					titleTv.setText("登 录");
					getHomeBtn().setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared again every time the screen returns to the foreground.
		paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void handleLeftHomeButton() {
		// Shared by the home button, the back key and jumpLogin; it does not clear inSubPage.
		webView.loadUrl("file:///android_asset/www/hyqh/login/login.html");
		titleTv.setText("登 录");
		getHomeBtn().setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled; repeats from holding the key fall
		// through to the final return and are swallowed.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)) {
			if (webView.getUrl().equals(loginUrl)) {
				long currentTime = System.currentTimeMillis();
				
				// A first press at 10000 ms shows the toast and records the time; a second press
				// at 11500 (1500 ms later) exits, while one at 12500 (2500 ms later) only shows
				// the toast again and restarts the window.
				if (currentTime - lastBackPressTime > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					lastBackPressTime = currentTime;
				} else {
					WinnerApplication.getInstance().exitApp();
				}
			} else {
				handleLeftHomeButton();
			}

		}
		// Returning true for every key consumes all key-downs, not just back, so default key
		// handling never runs on this screen.
		return true;
	}
	
	@Override
	public void refresh() {
		// Recreates the screen by finishing this instance and starting a fresh one, which reloads
		// the login page and reassigns currentInstance.
		finish();
		Intent intent = new Intent(this, HtmlLoginActivity.class);
		startActivity(intent);
	}
}
