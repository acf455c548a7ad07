/*
 * Shows a web page in a WebView and, when a page with the same scheme, host and port as the launch
 * URL finishes loading, fills the shared params JSON with the current trading session's encrypted
 * credentials, device details and regulatory fields. A timestamp is then added from one of two
 * sources: an HTTP GET to a configured URL on a background thread, or a system-time request whose
 * reply arrives through handler. Either way, the whole object is pushed into the page by calling
 * its appCallBack function. params is one object shared by the page callback, the background
 * thread and the handler, so each page load overwrites keys in it rather than starting empty.
 */
package com.wellebex.winner.application.base.viewImpl.TradeView.Future;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsGetSysTimePacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.base.HsSysInfoUtils;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Des3Filter;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.kingstar.info.infomanager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

/**
 * @Title:ConditionOrderQueryActivity.java
 * @Description:条件单查询
 */
public class ConditionOrderQueryActivity extends AbstractActivity {
	WebView webView;
	private String accountText = "";
	private String entrustText = "";
	private String clientText = "";
	private String passwordText = "";
	private String stationText = "";
	private String safetyText = "";
	/**
	 * Launch URL from the "URL" intent extra, and the reference origin for isSameOrigin; if it is
	 * null, every origin check fails and nothing is ever sent to the page.
	 */
	private String url;
	private String urlText;
	private String titleText;
	private Session session;
	/**
	 * Reused across page loads, so keys set earlier, such as app_id or trade_server, stay in place
	 * unless a later prepareParams overwrites them.
	 */
	JSONObject params = new JSONObject();

	/**
	 * Receives the reply to the request that prepareParams sends through RequestAPI.sendDirect
	 * when no time URL is configured.
	 */
	HsHandler handler = new HsHandler() {

		@Override
		public void hsHandleMessage(Message msg) {
			INetworkEvent event = (INetworkEvent) msg.obj;
			// Only system 104 replies with the system-time function id are handled; any other
			// message is ignored and nothing is sent.
			if (event.getSystemNo() == 104 && event.getFunctionId() == MacsGetSysTimePacket.FUNCTION_ID) {
				MacsGetSysTimePacket packet = new MacsGetSysTimePacket(event.getMessageBody());
				// The timestamp is stored as a Long here, while the HTTP path stores it as a
				// string. A non-numeric value throws NumberFormatException, which the
				// JSONException clause does not catch.
				Long timeStamp = Long.parseLong(packet.getTimeStamp());
				try {
					//毫秒数
					params.put("timeStamp", timeStamp);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendResultToWeb();
			}
		}

		@Override
		public void errorResult() {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ImageButton) findViewById(R.id.search_button)).setVisibility(View.GONE);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.condition_order_query);
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// DOM storage and JavaScript must be on for the page's scripts, including appCallBack, to
		// run.
		webSettings.setDomStorageEnabled(true);
		//设置是否开启 JavaScript脚本支持
		webSettings.setJavaScriptEnabled(true) ;

		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		String title = intent.getStringExtra("title");
		// The client that injects parameters is installed only when the title is missing or
		// contains 条件 or 止盈; for any other title the page loads without prepareParams ever
		// running.
		if (title == null || title.contains("条件") || title.contains("止盈")) {
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 根据url加载
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// prepareParams runs only for same-origin pages, so session data is not pushed
					// to pages on other hosts.
					if (isSameOrigin(url)) {
						prepareParams();
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Error code 2 gets the disconnection message and every other code gets the
					// generic retry message.
					if (errorCode == 2) {
						// 出错时的提醒
						showFutureDialog("网络已断开，请重新连接");
					} else {
						// 出错时的提醒
						showFutureDialog("网络异常 ,请稍后重试");
					}
					HsLog.debug("20160612", "errorCode---" + errorCode);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the launch URL on every resume, so returning to this screen restarts from the
		// first page and repeats a full prepareParams round.
		webView.loadUrl(url);
	}

	@Override
	public void handleRightHomeButton() {

	}

	/**
	 * 用于将数据发给网页
	 */
	@JavascriptInterface
	final void sendResultToWeb() {
		// Posting with zero delay runs loadUrl on the handler's thread instead of the caller's,
		// which matters because this is also called from the background HTTP thread.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The origin is checked again at send time because the page may have navigated
				// away since prepareParams ran.
				if (isSameOrigin(webView.getUrl())) {
					// The JSON text of params becomes the call argument, e.g.
					// javascript:appCallBack({"input_content":"1",...}).
					webView.loadUrl("javascript:appCallBack(" + params +")");
				}
			}
		}, 0);
	}

	/**
	 * 判断页面地址与初始加载地址是否同源
	 */
	private boolean isSameOrigin(String pageUrl) {
		if (pageUrl == null || url == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(url);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
				&& page.getPort() == base.getPort();
	}


	/**
	 * 提交的请求参数设置
	 */
	final void prepareParams() {
		Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
		ParamConfig paramConfig = WinnerApplication.getInstance().getParamConfig();
		// With no current session, nothing is filled and nothing is sent.
		if (session != null) {
			try {
				// Account content and password are sent only in encrypted form with newline
				// characters removed, while mobile_code carries the account content unencrypted.
				params.put("account_content", Des3Filter.instance.encrypt(session.getAccountContent()).replace("\n", ""));
				params.put("entrust_way", paramConfig.getValue("entrust_way_secu"));
				params.put("client_ver","6.1.4.25");
				params.put("password", Des3Filter.instance.encrypt(session.getPassword()).replace("\n", ""));
				params.put("op_station", buildOpStation());
				params.put("mobile_code", session.getAccountContent());
				params.put("entrust_safety", session.getParams().get("entrust_safety"));
				params.put("input_content", "1");
				params.put("mac_addr", Tool.getMacAddress());
				//柜台的营业部代码
				params.put("branch_no", session.getBranchNo());
				// trade_server is set only for a non-blank server, after formatting; otherwise the
				// key keeps any earlier value or stays absent.
				if (!Tool.isBlank(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServer())){
					params.put("trade_server", Tool.formatServerAddress(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServer()));
				}
				params.put("cpuid","");
				params.put("internal_ip", Tool.getLocalIpAddress());
				params.put("disk_serial_id", WinnerApplication.getInstance().getRuntimeConfig().getPhoneImei());
				params.put("safety_info", "");
				String hostInfo = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServer();
				String regulationMessage = WinnerApplication.getInstance().getParamConfig().getValue("penetrating_regulation_message");
				// Entries are comma-separated "server:app_id:auth_code". For example,
				// "a:X:Y,b:P:Q" with hostInfo "b" sets app_id=P and auth_code=Q. If several
				// entries match, the last one wins.
				if (!Tool.isEmpty((CharSequence) regulationMessage)) {
					String regulationMessages[] = regulationMessage.split(",");
					for (int i = 0; i < regulationMessages.length; i++) {
						String[]  splitRegulationMessage = regulationMessages[i].split(":");
						if (splitRegulationMessage[0].equals(hostInfo)) {
							String appSysInfo;
							String tradeServertype = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getTradeServerType();
							params.put("app_id", splitRegulationMessage[1]);
							params.put("auth_code", splitRegulationMessage[2]);
							// Server type "1" takes its system info from infomanager.a, and type
							// "3" takes it from the ctp_app_sys_info runtime value. Every other
							// type uses HsSysInfoUtils, which also adds integrity and
							// abnormal-type fields.
							if ("1".equals(tradeServertype)) {
								appSysInfo = infomanager.a(WinnerApplication.getInstance().getApplicationContext());
								params.put("app_sys_info", appSysInfo);
							} else if ("3".equals(tradeServertype)) {
								params.put("app_sys_info", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("ctp_app_sys_info"));
							} else {
								HsSysInfoUtils.getInstance().init(WinnerApplication.getAppContext());
								params.put("app_sys_info", HsSysInfoUtils.getInstance().getSysInfo());
								params.put("app_sys_info_integrity", HsSysInfoUtils.getInstance().getSysInfoIntegrity());
								params.put("app_abnormal_type", HsSysInfoUtils.getInstance().getAbnormalType());
							}
						}
					}
				}

				String currentTimeUrl = WinnerApplication.getInstance().getParamConfig().getValue("get_current_time_url");
				HsLog.debug("20160612", "getCurrentTimeUrl---" + currentTimeUrl);
				// The timestamp comes from the configured URL when one is set; otherwise it comes
				// from the trading system's time request.
				if (currentTimeUrl != null) {
					final String finalCurrentTimeUrl = currentTimeUrl;
					// The HTTP call runs off the main thread because Android rejects network I/O
					// there. Its result reaches the page only through sendResultToWeb.
					new Thread(new Runnable() {
						@Override
						public void run() {
							InputStream is = null;
							try {
								URL url = new URL(finalCurrentTimeUrl);
								//打开连接
								HttpURLConnection con = (HttpURLConnection) url.openConnection();
								//设置请求方式
								con.setRequestMethod("GET");
								//设置连接超时时间
								con.setConnectTimeout(5 * 1000);
								//获取响应码，如果请求成功，响应码为 200
								int responseCode = con.getResponseCode();
								// On a non-200 response nothing is sent for this load. On an
								// exception the params are still sent, carrying whatever timestamp
								// they already had.
								if (HttpURLConnection.HTTP_OK == responseCode) {
									//获取响应的输入流对象
									is = con.getInputStream();
									//读取服务器返回信息
									String result = readStream(is);
									JSONObject jsonObject = JSONObject.parseObject(result);
									// Only the first key in the parsed object's iteration order is
									// used, and its value becomes timeStamp whatever the key's
									// name.
									Set<String> keys = jsonObject.keySet();
									for (String key : keys) {
										params.put("timeStamp", jsonObject.getString(key));
										break;
									}
									HsLog.error("HttpGet方式请求成功，返回数据如下：" + result);
									sendResultToWeb();
								} else {
									HsLog.info("HttpGet方式请求失败");
								}

							} catch (Exception e) {
								HsLog.error("query", e.getMessage());
								e.printStackTrace();
								sendResultToWeb();
							} finally {
								if (is != null) {
									try {
										is.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}).start();
				} else {
					// The reply goes to handler, which adds timeStamp and then sends.
					RequestAPI.sendDirect(new TablePacket(104, 203), handler);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads in 30-byte chunks until end of stream, keeping whatever was read before an
	 * IOException, and decodes the bytes with the platform default charset.
	 */
	public static String readStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[30];
		try {
			for (int i; (i = in.read(b)) != -1; ) {
				out.write(b, 0, i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(out.toByteArray());
	}

	/**
	 * 获取当前登录的用户终端信息
	 */
	private String buildOpStation() {
		String terminalInfo = WinnerApplication.getInstance().getRuntimeConfig().getHostName();
		String stationInfo = Tool.getMacAddress();
		//客户端ip地址;终端信息;站点信息;硬盘序列号
		return Tool.getLocalIpAddress() + ";" + terminalInfo + ";" + stationInfo + ";"
				+ WinnerApplication.getInstance().getRuntimeConfig().getPhoneImei();
	}


	/**
	 * 封装提示框
	 * @param str
	 */
	public void showFutureDialog(String str) {
		// Shows the tip-white dialog type using the application context rather than this activity.
		FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP_WHITE, str);
		FutureTradeDialog.getInstance().show();
	}
}
