package com.wellebex.winner.application.hsactivity.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.hsactivity.home.components.EnterHY;
import com.wellebex.winner.application.hsactivity.info.activity.NewPDFViewActivity;
import com.wellebex.winner.application.hsactivity.trade.items.CustomDialog;
import com.wellebex.winner.application.hybrid.FileDisplayActivity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.search.DataCenterMessage;
import com.wellebex.winner.search.H5DataCenter;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;
import com.wellebex.winner.tools.DownLoadFileTools;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.MyStockTool;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@SuppressLint("NewApi")
public class HtmlActivity extends AbstractActivity {
	public WebView webView;
	StockInfoNew currentStock;
	/**
	 * Re-read from the key_url extra inside shouldOverrideUrlLoading, so it holds the launch URL
	 * rather than the page currently shown.
	 */
	String currentUrl;
	private String productCode;
	String activityTitle = null;// 活动名
	private String productName;
	private String prodNameParam;
	private static final String logTag = "HtmlActivity";
	/**
	 * Passed to getExternalStoragePublicDirectory in createImageFile as the directory for camera
	 * captures.
	 */
	private static String photoDirName = "" + Environment.getExternalStorageDirectory();

	private boolean isInMyStock;
	/**
	 * Set together with loadedUrl just before the initial loadUrl; it stays null on the richtext
	 * path, which makes isStartHostPage return false there.
	 */
	private String originalUrl = null;
	// 当前页的地址（onPageStarted时记下），与originalUrl同主机时桥接口才交出账号、密码和手机号
	private volatile String loadedUrl = null;
	/**
	 * Set after the first download callback, so the reload and install prompt in the
	 * DownloadListener happen at most once per activity.
	 */
	boolean hasDownloaded = false;
	public static final int REQUEST_CODE = 0;
	/**
	 * Passed back into getSecondary on each 3002 message and replaced by its result.
	 */
	List<Stock> stockList;
	Dialog progressDialog;
	/**
	 * Single-URI callback for the older openFileChooser path; onActivityResult serves
	 * filePathCallback first and uses this one only when filePathCallback is null.
	 */
	private ValueCallback<Uri> uploadMessage;
	public static final int INPUT_FILE_REQUEST_CODE = 1;
	ValueCallback<Uri[]> filePathCallback;
	/**
	 * A file: URI string for the temp photo made by launchChooser; returned when the chooser comes
	 * back OK with no data, and cleared after every INPUT_FILE_REQUEST_CODE result.
	 */
	private String cameraImagePath;
	/**
	 * Bound to the looper of the thread that builds the activity; what 0 and 1 show and hide the
	 * loading dialog, and 3002 carries a DataCenterMessage with the stock-type reply.
	 */
	private Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressDialog = CustomDialog.createLoadingDialog(WinnerApplication.getAppContext(), "");
				progressDialog.show();
				break;
			case 1:
				// Requires an earlier what 0 message to have created progressDialog.
				progressDialog.dismiss();
				break;
			case 3002:
				if (msg.obj != null) {
					DataCenterMessage dataCenterMessage = (DataCenterMessage) msg.obj;
					stockList = dataCenterMessage.getSecondary(stockList);
					// A missing or empty list hides the watchlist button and returns early,
					// leaving currentStock as it was.
					if (stockList == null || stockList.size() == 0) {
						addStockBtn.setVisibility(View.GONE);
						return;
					}
					addStockBtn.setVisibility(View.VISIBLE);
					// Each supported entry is added to history and becomes currentStock in turn,
					// so the last supported entry decides both currentStock and the button icon.
					for (int i = 0; i < stockList.size(); i++) {
						// For example a type code of "1.2" splits to ["1", "2"] and gives
						// stockType 1; a non-numeric first part leaves stockType 0 and skips the
						// unsupported-code check.
						String[] temp = stockList.get(i).getStockTypeCode().split("\\.");
						int stockType = 0;
						if (temp.length > 0 && Tool.isNumeric(temp[0])) {
							stockType = (int) Long.parseLong(temp[0]);
							if (Tool.isUnsupportedCode(new CodeInfo(stockList.get(i).getCode(), (short) stockType))) {
								continue;
							}
						}
						StockInfoNew stock = new StockInfoNew(stockList.get(i).getCode(), (short) stockType);
						stock.setStockName(stockList.get(i).getStockName());
						stock.setStockTypeCode(temp[0]);
						currentStock = stock;
						Stock s = new Stock();
						s.setmCodeInfoNew(stock);
						s.setStockName(stock.getStockName());
						// The history entry's CodeInfo uses type 0, not the parsed stockType.
						s.setCodeInfo(new CodeInfo(stock.getCode(), 0));
						WinnerApplication.getInstance().getRuntimeConfig().addHistoryStock(s);
						// Shows the remove icon when the stock is already in a watchlist group,
						// and the add icon otherwise.
						if (MyStockTool.containsStockInTypeGroup(currentStock)) {
							addStockBtn.setBackgroundDrawable(
									WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.reduce_image_btn));
						} else {
							addStockBtn.setBackgroundDrawable(
									WinnerApplication.getAppContext().getResources().getDrawable(R.drawable.add_image_btn));
						}
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchBtn.setVisibility(View.GONE);
		if ("交易分析".equals(activityTitle)) {
			homeBtn.setImageResource(R.drawable.licai_product_back);
		}
		// The quit button appears only when the launching intent sets need_quit to true.
		if(getIntent().getBooleanExtra("need_quit", false)){
			quitBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@SuppressLint({ "NewApi", "JavascriptInterface" })
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.html_activity);
		webView = (WebView) findViewById(R.id.help_contents);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBlockNetworkImage(false);
		// JavaScript must be enabled for page script to call the bridge objects registered below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		MyWebChromeClient mainWebChromeClient = new MyWebChromeClient();
		webView.setWebChromeClient(mainWebChromeClient);
		// setMixedContentMode exists only from Lollipop onward; compatibility mode lets some http
		// subresources load inside https pages.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebSettings settings = webView.getSettings();
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		String url = getIntent().getStringExtra("key_url");
		String url_title = getIntent().getStringExtra("key_url_title");

		activityTitle = getIntent().getStringExtra("activity_title_key");

		if (activityTitle == null) {// webview背景颜色
			webView.setBackgroundColor(getWinnerApplication().getResources().getColor(
					R.color.transparent));
		}
		// The configured winner_list_url page and hyt_product=product launches get a 20dp top
		// margin on the WebView.
		if (WinnerApplication.getInstance().getParamConfig().getValue("winnner_list_url").equals(url)
				|| "product".equals(getIntent().getStringExtra("hyt_product"))) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.topMargin = Tool.dpToPx(20.0F);
			webView.setLayoutParams(lp);
		}

		// Six objects are exposed to page script under these names; MyWebChromeClient is also the
		// chrome client, but as a separate instance, and through PhoneNum only its
		// @JavascriptInterface methods can be called.
		webView.addJavascriptInterface(new MyWebChromeClient(), "PhoneNum");
		webView.addJavascriptInterface(new JsInterface(), "external");
		webView.addJavascriptInterface(new JsInterface4(), "back");
		webView.addJavascriptInterface(new JsInterface2(), "WebViewJavascriptBridge");
		webView.addJavascriptInterface(new JsInterface3(), "action");
		webView.addJavascriptInterface(new JsInterfaceBop(), "WinnerJavascriptBridge");

		// HelpClient records page starts and finishes and routes links; this anonymous subclass
		// adds certificate pinning for SSL errors.
		webView.setWebViewClient(new HelpClient(){

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// For the listed error kinds the load proceeds only if the certificate's SHA-256
				// matches the pinned digest; any other error kind is cancelled outright.
				switch (error.getPrimaryError()) {
					case SslError.SSL_UNTRUSTED:
					case SslError.SSL_EXPIRED:
					case SslError.SSL_IDMISMATCH:
					case SslError.SSL_INVALID:
					case SslError.SSL_DATE_INVALID:
						// 仅信任已固定的证书
						if (isTrustedCertificate(error.getCertificate())) {
							handler.proceed();
						} else {
							handler.cancel();
						}
						break;
					default:
						handler.cancel();
						break;
				}
			}
		});
		// A null key_url leaves the WebView empty.
		if (url != null) {
			// 打开广告中表名URL的webview
			if (getIntent().getBooleanExtra("isAd", false) && !"源点资讯".equals(activityTitle)) {
				// loadedUrl is set before loading so that isStartHostPage has a value even before
				// onPageStarted fires.
				loadedUrl = url;
				originalUrl = url;
				webView.loadUrl(url);
			} else if (url.startsWith("richtext://")) {
				OkHttpUtils.get(String.format("%s?content_id=%s", ServerAddr.queryContentScene, url.substring("richtext://".length()).replace("?","&")), null, new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A network failure shows the bundled 404 asset page; WebView
								// calls are posted to the UI thread because OkHttp callbacks run
								// off it.
								webView.loadUrl("file:///android_asset/web_error/404x.html");
							}
						});
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// Takes the content field from the JSON reply and wraps it in a bare
						// html/body document.
						final String html = String.format("<html><body>%s</body></html>", com.alibaba.fastjson.JSON.parseObject(response.body().string()).getString("content"));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
							}
						});
					}
				});
			} else if (!Tool
					.isBlank((CharSequence) WinnerApplication.getInstance().getParamConfig().getValue("new_fundmall_release"))
					&& url.startsWith(WinnerApplication.getInstance().getParamConfig().getValue("new_fundmall_release"))) {
				// URLs under the configured new_fundmall_release prefix are passed as the url
				// extra to the target registered as 2-57, and this activity then closes.
				Intent intent = new Intent();
				intent.putExtra("url", url);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-57", intent);
				finish();
			} else {
				/** 下载广告的相关代码 start **/
				webView.setDownloadListener(new DownloadListener() {
					// A URL containing pdf opens the in-app PDF viewer; any other URL reloads the
					// page and, on the first download only, offers to fetch it as kaihu.apk. Once
					// hasDownloaded is true, later non-PDF downloads do nothing, while PDFs still
					// open.
					@Override
					public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
						// 如果是pdf 打开至NewPDFViewActivity 内部浏览
						if (url.toLowerCase().contains("pdf")) {
							Intent itent = new Intent(HtmlActivity.this, NewPDFViewActivity.class);
							itent.putExtra("name", activityTitle);
							itent.putExtra("link", url);
							startActivity(itent);
						} else {
							if (!hasDownloaded) {
								webView.reload();
							}
						}

						if (!hasDownloaded && !url.toLowerCase().contains("pdf")) {
							promptClientInstall(url, "kaihu.apk", "在线开户");
						}
						hasDownloaded = true;

					}
				});

				/** 下载广告的相关代码 end **/
				if ("www.vendor.example".equals(url)) {
					// A bare host string gets a scheme so that loadUrl can fetch it.
					url = "http://www.vendor.example";
				}
				// Scans the &-separated pieces for prod_name=, keeping the last match; for example
				// ...&prod_name=Abc%20Fund gives prodNameParam Abc%20Fund, which decodes to "Abc
				// Fund".
				String[] params = url.split("&");
				for (int i = 0; i < params.length; i++) {
					if (params[i].contains("prod_name=")) {
						int index = params[i].indexOf("prod_name=");
						prodNameParam = params[i].substring(index + "prod_name=".length());
					}
				}
				try {

					if (null != prodNameParam) {
						productName = URLDecoder.decode(prodNameParam, "UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Falls back to the key_url_title extra when the URL carried no product name.
				if (Tool.isEmpty(productName)) {
					productName = url_title;
				}

				if (activityTitle != null) {
					setCustomeTitle(activityTitle);
					setChildTitleBoolean(false);
				}
				// The product code is the text between the first '=' and the first '&', taken only
				// when '&' comes after '='; for example page?code=600000.SS&prod_name=X gives
				// 600000.SS, which also becomes the subtitle.
				if (productName != null && url.indexOf("=") >= 0 && url.indexOf("&") > url.indexOf("=")) {
					productCode = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
					setChildTitle(productCode);
					setChildTitleBoolean(true);
				}
				// Seeds both addresses so the bridges' host check compares against this start URL.
				loadedUrl = url;
				originalUrl = url;
				webView.loadUrl(url);

				// Only the part before the first dot is requested, for example 600000 from
				// 600000.SS; dataHandler receives the reply.
				if (productCode != null && productCode.contains(".")) {
					H5DataCenter.getInstance().requestStockTypes(
							productCode.substring(0, productCode.indexOf(".")),
							0, dataHandler, null);
				}
			}
		}
	}

	/**
	 * Offers to download an installer from InstallUrl into the package-named folder on external
	 * storage, or installs it straight away if that file already exists. If Tool reports an
	 * existing file as not installable, a dialog offers to delete and re-download it or to install
	 * it anyway. Downloads run through DownLoadFileTools.execute with the URL, the package name,
	 * the file name and a tag. Without external storage, only a toast is shown.
	 */
	final void promptClientInstall(final String InstallUrl, String saveName, final String detailName) {
		if (Tool.isSdCardAvailable()) {

			final DownLoadFileTools application = new DownLoadFileTools(this);
			final String packageName = HtmlActivity.this.getPackageName();
			final File installDir = new File(
					Environment.getExternalStorageDirectory() + "/" + packageName + "/" + buildApkFileName(InstallUrl, saveName));
			if (!installDir.exists()) {
				new AlertDialog.Builder(this).setTitle(detailName).setMessage("是否下载" + detailName + "客户端?")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								application.setSaveFile(installDir);
								application.execute(new String[]{InstallUrl, packageName, buildApkFileName(InstallUrl, saveName)
										, "general_apk_file_tag"});
							}
						}).setNegativeButton(android.R.string.cancel, null).show();
			} else {
				if (Tool.isApkInstallable(HtmlActivity.this, installDir.getPath())) {
					Tool.installApk(installDir, HtmlActivity.this);
				} else {
					new AlertDialog.Builder(HtmlActivity.this).setTitle(detailName)
							.setMessage("检测到已存在客户端不能安装，是否重新下载客户端")
							.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// The re-download starts only if the old file was actually
									// deleted.
									if (installDir.delete()) {
										application.setSaveFile(installDir);
										application.execute(new String[]{InstallUrl, packageName,
												buildApkFileName(InstallUrl, saveName), "general_apk_file_tag"});
									}
								}
							}).setNegativeButton("仍然直接安装", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Tool.installApk(installDir, HtmlActivity.this);

						}
					}).show();
				}
			}
		} else {
			Toast.makeText(this, "未检测到SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Appends the URL's last extension when name has no dot after its first character; for example
	 * name kaihu with url .../client.apk gives kaihu.apk, while kaihu.apk is returned unchanged.
	 */
	final String buildApkFileName(String url, String name) {
		if (name.lastIndexOf(".") <= 0) {
			return name + url.substring(url.lastIndexOf("."));
		}
		return name;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// For home icon ids 2-57, 2-58 and 2-38 the title bar is hidden and the WebView is pushed
		// down by the status bar height; every other launch keeps the title bar visible.
		String icon_home_id = getIntent().getStringExtra("icon_home_id");
		if (null != icon_home_id
				&& ("2-57".equals(icon_home_id)
						|| "2-58".equals(icon_home_id)
						|| "2-38".equals(icon_home_id))) {
			mytitlelayout.findViewById(R.id.screen).setVisibility(View.GONE);
			mytitlelayout.findViewById(R.id.title_view).setVisibility(View.VISIBLE);
			mytitlelayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.setMargins(0, Tool.getStatusBarHeight(), 0, 0);
			webView.setLayoutParams(lp);
		} else {
			mytitlelayout.setVisibility(View.VISIBLE);
		}
		String url = getIntent().getStringExtra("key_url");
		// Risk-result launch URLs show the fenxianchongping control in dark grey; onPageFinished
		// does the same for pages reached later.
		if (!Tool.isEmpty(url) && url.contains("risk_result")) {
			fenxianchongping.setVisibility(View.VISIBLE);
			fenxianchongping.setTextColor(0xff333333);
		}
	}

	/**
	 * Prefers the product name, then a non-empty activity title, then the base title;
	 * setH5TitleBackgroudColor and shouldOverrideUrlLoading compare against this result.
	 */
	@Override
	public CharSequence getCustomeTitle() {
		if (productName != null) {
			return productName;
		} else if (!TextUtils.isEmpty(activityTitle)) {
			return activityTitle;
		}
		return super.getCustomeTitle();
	}

	@SuppressLint("NewApi")
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp;
		// photoDirName, an absolute path, is used as the public directory type; createTempFile
		// adds a random number between JPEG_yyyyMMdd_HHmmss and .jpg.
		File storageDir = Environment.getExternalStoragePublicDirectory(HtmlActivity.photoDirName);
		storageDir.mkdirs();
		return File.createTempFile(imageFileName, ".jpg", storageDir);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the chooser request is handled here. An OK result without data means the camera was
		// used, so the temp photo path is returned; a cancel leaves results null, and that null is
		// still delivered because WebView expects every chooser callback to get a value.
		if (requestCode == INPUT_FILE_REQUEST_CODE) {
			Uri[] results = null;
			if (resultCode == Activity.RESULT_OK) {
				if (data == null || data.getData() == null) {
					results = new Uri[] { Uri.parse(cameraImagePath) };
				} else {
					String dataString = data.getDataString();
					Uri uri = data.getData();
					// Paths containing a colon, as document-style content URIs have, are resolved
					// through the _data column to a file URI; if that lookup fails, or for other
					// paths, the raw data string is used.
					if(uri.getPath().contains(":")){
						String filePath = getDataColumn(this, uri, null, null);
						if(filePath != null){
							uri = Uri.fromFile(new File(filePath));
							results = new Uri[] { uri };
						}else if (dataString != null) {
							results = new Uri[] { Uri.parse(dataString) };
						}
					}else if (dataString != null) {
						results = new Uri[] { Uri.parse(dataString) };
					}

				}

			}
			final Uri[] fResults = results;
			if (filePathCallback != null) {
				// Runs off the UI thread because the captured file may still be growing: for a
				// file: URI it checks the size every 100 ms for up to 101 rounds (checkTimes 100
				// down to 0), about ten seconds, and then delivers whatever it has from the worker
				// thread.
				new AsyncTask() {
					@Override
					protected Object doInBackground(Object[] params) {
						if(fResults!= null && fResults.length>0){
							if("file".equals(fResults[0].getScheme())){
								long tenSeconds = 10000;//10s
								long interval = 100;
								long suc =0;
								long checkTimes = tenSeconds/interval;
								while(suc<=0&&checkTimes>=0){//wait for file
									File file = new File(fResults[0].getPath());
									FileInputStream inputStream = null;
									try {
										inputStream = new FileInputStream(file);
										suc = inputStream.getChannel().size();
										Log.i(logTag, "file exists?:" + file.getPath()+":"+inputStream.getChannel().size());
									} catch (IOException e) {
										e.printStackTrace();
									}finally {
										if (inputStream != null) {
											try {
												inputStream.close();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
									if(suc <= 0){
										try {
											Thread.sleep(interval);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
									checkTimes -=1;
								}
							}
							Log.i(logTag, "mFilePathCallback:" + fResults[0]);
						}
						filePathCallback.onReceiveValue(fResults);
						filePathCallback = null;
						return null;
					}
				}.execute();
			} else if (uploadMessage != null) {
				// The older single-URI callback gets the first result, or null.
				if(fResults!= null && fResults.length>0)
					uploadMessage.onReceiveValue(fResults[0]);
				else
					uploadMessage.onReceiveValue(null);
				uploadMessage = null;
			}
			// Cleared whichever callback was served, so the next chooser starts without a stale
			// camera path.
			cameraImagePath = null;
		}
	}

	/**
	 * Queries the content resolver for the _data column of uri and returns the first row's value,
	 * or null when the query gives no cursor or no rows; the cursor is closed on every path, and
	 * getColumnIndexOrThrow throws if the provider lacks that column.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection,
									   String[] selectionArgs) {

		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor == null)
				return null;
			if(cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	/**
	 * With WebView history, three fixed titles and risk-result pages close the activity instead of
	 * going back, and any other page steps back one entry; without history the activity closes.
	 */
	@Override
	public void handleLeftHomeButton() {
		if (webView.canGoBack()) {
			if ("人工客服".equals(activityTitle) || "智能问答".equals(activityTitle)|| "官网".equals(activityTitle)) {
				finish();
			} else {
				String url = webView.getUrl();
				if (!Tool.isEmpty(url) && url.contains("risk_result")) {
					finish();
				} else {
					webView.goBack();
				}
			}
		} else {
			finish();
		}
	}

	@Override
	public void setH5TitleBackgroudColor() {

		// Only a title equal to this literal gets the myinfo_title_bg header and white title text.
		if (getCustomeTitle().equals("交易分析")) {
			titleWidget.setBackgroundResource(R.drawable.myinfo_title_bg);
			mytitlelayout.setBackgroundResource(R.drawable.myinfo_title_bg);
			titleTv.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Back with WebView history goes back one page, except under the three fixed titles, which
	 * fall through to the base class, and on risk-result pages, which close. All other keys go to
	 * the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rst = false;
		if (!"人工客服".equals(activityTitle) && !"智能问答".equals(activityTitle)&& !"官网".equals(activityTitle) && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			String url = webView.getUrl();
			if (!Tool.isEmpty(url) && url.contains("risk_result")) {
				finish();
			} else {
				webView.goBack();
			}
			rst = true;
		} else {
			rst = super.onKeyDown(keyCode, event);
		}
		return rst;
	}

	/**
	 * Base client for the page: it records each started URL for isStartHostPage, dismisses the
	 * loading dialog when a page finishes, and decides how links are opened.
	 */
	class HelpClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Every started navigation, redirects included, updates loadedUrl, so the bridge
			// checks follow the host of the current page rather than the first one.
			loadedUrl = url;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissCustomDialog();
			String mUrl = url;
			if (!Tool.isEmpty(mUrl) && mUrl.contains("risk_result")) {
				fenxianchongping.setVisibility(View.VISIBLE);
				fenxianchongping.setTextColor(0xff333333);
			}
		}

		/**
		 * flag starts true, meaning handled here and not loaded by the WebView, so non-http(s)
		 * links go nowhere. On the tzyjmkqh channel, links either load in place (two titles,
		 * non-ad), open the 1-18-1-1 detail page, or are dropped for ads. Otherwise three titles
		 * and ad launches defer to the base class, news-portal launches forward to 1-18-1-1, and
		 * any other link returns false so the WebView loads it itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean flag = true;
			if (url.startsWith("http://") || url.startsWith("https://")) {
				if ("tzyjmkqh".equals(Tool.getChannel())) {
					if (!Tool.isEmpty(activityTitle)) {
						if (activityTitle.equals("迈·电台") || activityTitle.equals("适当性评估")) {
							if (!getIntent().getBooleanExtra("isAd", false))
								view.loadUrl(url);
						} else {
							if (!(getIntent().getBooleanExtra("isAd",
									false) || "资讯订阅".equals(activityTitle))) {
								Intent intent = new Intent(WinnerApplication.getAppContext(),
										YAZhonghzxDetial.class);
								intent.putExtra("title", activityTitle);
								intent.putExtra("URL", url);
								ForwardUtils.toActivity(
										WinnerApplication.getAppContext(),
										"1-18-1-1", intent);
							}
						}
					} else {
						if (!(getIntent().getBooleanExtra("isAd",
								false))) {
							Intent intent = new Intent(WinnerApplication.getAppContext(),
									YAZhonghzxDetial.class);
							intent.putExtra("title", activityTitle);
							intent.putExtra("URL", url);
							ForwardUtils.toActivity(
									WinnerApplication.getAppContext(),
									"1-18-1-1", intent);
						}
					}
				} else {
					if (getCustomeTitle().equals("交易分析")
							|| (getCustomeTitle().equals("官网")||(getCustomeTitle().equals("源点资讯")))) {
						flag = super.shouldOverrideUrlLoading(view, url);
					} else {
						if (getIntent().getBooleanExtra("isAd", false)) {
							currentUrl = getIntent().getStringExtra("key_url");
							// An ad launch without key_url keeps the default true, so the link is
							// not loaded.
							if(Tool.isEmpty(currentUrl))
								return flag;
							flag = super.shouldOverrideUrlLoading(webView, url);
						} else{
							currentUrl = getIntent().getStringExtra("key_url");
							if(currentUrl.contains("news.portal.example")||currentUrl.contains("newsuat.portal.example")){
								Intent intent = new Intent();
								intent.putExtra("URL", url);
								intent.putExtra("title", activityTitle);
								ForwardUtils.toActivity(HtmlActivity.this, "1-18-1-1",intent);
							} else {
								flag = false;
							}
						}
					}
				}
			}
			return flag;
		};

	}


	/**
	 * Toggles currentStock in the watchlist, removing it if present and adding it otherwise; the
	 * icon and toast change only when the MyStockTool call succeeds, but isInMyStock flips either
	 * way. With no stock set by the 3002 reply, it only shows a failure toast.
	 */
	@Override
	public void addMyStock() {
		if (currentStock == null) {
			Tool.showToast("操作失败");
			return;
		}
		isInMyStock = MyStockTool.containsStock(currentStock);
		if (isInMyStock) {
			boolean result = MyStockTool.removeStock(currentStock);
			if (result) {
				addStockBtn.setBackgroundDrawable(WinnerApplication.getAppContext().getResources()
						.getDrawable(R.drawable.add_image_btn));
				Tool.showToast(currentStock.getStockName() + " " + "删除成功");
			}
			isInMyStock = false;
		} else {
			boolean result = MyStockTool.addStock(currentStock);
			if (result) {
				addStockBtn.setBackgroundDrawable(WinnerApplication.getAppContext().getResources()
						.getDrawable(R.drawable.reduce_image_btn));
				Tool.showToast(currentStock.getStockName() + " " + "添加成功");
			}
			isInMyStock = true;
		}
	}

	/**
	 * Serves two roles: as the chrome client it answers file chooser requests, and as the PhoneNum
	 * bridge it exposes Reback, getPhone and getNewsid to page script.
	 */
	public class MyWebChromeClient extends WebChromeClient {
		@JavascriptInterface
		public void Reback() {
			HtmlActivity.this.finish();
		}

		@JavascriptInterface
		public String getPhone() {
			// The stored phone number is returned only while the current page has the same host as
			// the start URL; otherwise script gets null.
			if (!isStartHostPage()) {
				return null;
			}
			return WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_telephone");
		}

		@JavascriptInterface
		public String getNewsid() {
			return EnterHY.getNewsId();
		}
		
		/**
		 * These overloads override no public method; older WebView releases find them by
		 * signature, and all three share startFileChooser.
		 */
		public void openFileChooser( ValueCallback<Uri> uploadMsg ) {
			HsLog.debug(logTag, "openFileChoose(ValueCallback<Uri> uploadMsg)");
			startFileChooser(uploadMsg);
		}

		public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
			HsLog.debug(logTag, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
			startFileChooser(uploadMsg);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			HsLog.debug(logTag, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
			startFileChooser(uploadMsg);
		}

		private void startFileChooser(ValueCallback<Uri> uploadMsg) {
			// A pending callback is answered with null before it is replaced, because WebView
			// waits for each chooser callback to receive a value.
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(null);
			}
			uploadMessage = uploadMsg;
			launchChooser();
		}


		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Log.d(logTag, "onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)");
			// Same rule for the array callback: the earlier one gets null so the earlier request
			// is closed.
			if(HtmlActivity.this.filePathCallback != null){
				HtmlActivity.this.filePathCallback.onReceiveValue(null);
			}
			HtmlActivity.this.filePathCallback = filePathCallback;
			launchChooser();
			// Returning true tells WebView that this client owns the request and will answer it
			// from onActivityResult.
			return true;
		}

		private void launchChooser(){
			// The camera is offered only if some app can handle the capture and the temp file was
			// created; cameraImagePath is set for onActivityResult to use when the result has no
			// data.
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				// Create the File where the photo should go
				File photoFile = null;
				try {
					photoFile = createImageFile();
					takePictureIntent.putExtra("PhotoPath", cameraImagePath);
				} catch (IOException ex) {
					// Error occurred while creating the File
					Log.e(logTag, "Unable to create Image File", ex);
				}
				// Continue only if the File was successfully created
				if (photoFile != null) {
					cameraImagePath = "file:" + photoFile.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photoFile));
				} else {
					takePictureIntent = null;
				}
			}
			Intent contentSelectionIntent;
			// From KitKat the gallery is opened with ACTION_PICK on external images; earlier
			// versions use GET_CONTENT limited to openable images.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				contentSelectionIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				contentSelectionIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , "image/*");
			}else{
				contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
				contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
				contentSelectionIntent.setType("image/*");
			}

			Intent[] intentArray;
			if (takePictureIntent != null) {
				intentArray = new Intent[]{takePictureIntent};
			} else {
				intentArray = new Intent[0];
			}

			// The chooser wraps the gallery intent and lists the camera intent, if there is one,
			// as an extra initial option.
			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

			startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
		}
	}

	/**
	 * Exposed as external; both methods parse a JSON string and close the activity when action is
	 * back or pageID is quit, and JSONException is printed and ignored.
	 */
	private class JsInterface {
		@JavascriptInterface
		public void jstonative(String str) {
			try {
				JSONObject json = JSONObject.parseObject(str);
				String topage = json.getString("action");
				if ("back".equals(topage)) {
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@JavascriptInterface
		public void nativePage(String str) {
			HsLog.error(str);
			try {
				JSONObject json = JSONObject.parseObject(str);
				String topage = json.getString("pageID");
				if ("quit".equals(topage)) {
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Exposed as back; backhome closes the activity.
	 */
	private class JsInterface4 {
		@JavascriptInterface
		public void backhome() {
			finish();
		}
	}
	
	/**
	 * Exposed as action; forward reads the action field of the JSON and opens the target
	 * registered as 1-50-1-1-1 or 2-16 for the two named actions.
	 */
	private class JsInterface3 {
		@JavascriptInterface
		public void forward(String str) {
			JSONObject json = JSON.parseObject(str);
			if (json.getString("action").equals("navigationToBindPage")) {
				ForwardUtils.toActivityById(HtmlActivity.this, "1-50-1-1-1");
			}
			if (json.getString("action").equals("navigationToOpenAccount")) {
				ForwardUtils.toActivityById(HtmlActivity.this, "2-16");
		    }
		}
	}
	
	/**
	 * Exposed as WebViewJavascriptBridge; opens URLs passed from script in the 1-18-1-1 detail
	 * page or in a file viewer.
	 */
	private class JsInterface2 {

		@JavascriptInterface
		public void viewgone(String URL, String title) {
			Intent intent = new Intent(WinnerApplication.getAppContext(),
					YAZhonghzxDetial.class);

			// An empty title is replaced with a fixed default label.
			if (Tool.isEmpty(title)) {
				intent.putExtra("title", "期货资讯");
			} else {
				intent.putExtra("title", title);
			}
			intent.putExtra("URL", URL);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),
					"1-18-1-1", intent);

		}

		@JavascriptInterface
		public void ShowPdf(String url) {
			// URLs that contain pdf anywhere, in any case, go to the PDF viewer; every other URL
			// goes to FileDisplayActivity.
			if(url.toLowerCase().contains("pdf")){
				Intent itent = new Intent(HtmlActivity.this,
						NewPDFViewActivity.class);
				itent.putExtra("name", activityTitle);
				itent.putExtra("link", url);
				startActivity(itent);
			}else{
				Intent itent = new Intent(HtmlActivity.this,
						FileDisplayActivity.class);
				itent.putExtra("name", activityTitle);
				itent.putExtra("link", url);
				startActivity(itent);
			}
		}
		
		@JavascriptInterface
		public void ShowPdf(String url, String name) {
			Intent itent = new Intent(HtmlActivity.this,
					NewPDFViewActivity.class);
			itent.putExtra("name", name);
			itent.putExtra("link", url);
			startActivity(itent);
		}

		@JavascriptInterface
		public void viewvisible(String URL) {
			Intent intent = new Intent(WinnerApplication.getAppContext(),
					YAZhonghzxDetial.class);
			intent.putExtra("title", activityTitle);
			intent.putExtra("URL", URL);
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),
					"1-18-1-1", intent);
		}
	}
	
	/**
	 * Exposed as WinnerJavascriptBridge; both getters return the current trade session's value
	 * passed through encryptWithDefault, but only when isStartHostPage holds. An off-host page or
	 * any exception gives an empty string.
	 */
	private class JsInterfaceBop {

		@JavascriptInterface
		public void backhome() {
			finish();
		}
		
		@JavascriptInterface
		public String getFundAccount() {
			if (!isStartHostPage()) {
				return "";
			}
			try {
				return AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
						.getFundAccount());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@JavascriptInterface
		public String getFundPassword() {
			if (!isStartHostPage()) {
				return "";
			}
			try {
				return AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession()
						.getPassword());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}
	}

	/** 当前页与打开时的地址同主机（本地页都无主机） */
	final boolean isStartHostPage() {
		// The volatile field is read once, so both the null check and the host comparison use the
		// same value.
		String page = loadedUrl;
		if (originalUrl == null || page == null) {
			return false;
		}
		String host = Uri.parse(originalUrl).getHost();
		return host == null ? Uri.parse(page).getHost() == null : host.equalsIgnoreCase(Uri.parse(page).getHost());
	}

	/**
	 * Rebuilds the X.509 certificate from the bytes that SslCertificate.saveState stores, hashes
	 * its DER encoding with SHA-256 and compares the result to the pinned 32-byte digest. A
	 * certificate with no stored bytes, or any parse or digest error, returns false.
	 */
	final boolean isTrustedCertificate(final SslCertificate certificate) {
		// Must hold exactly the 32 bytes of a SHA-256 digest, or Arrays.equals can never match.
		final byte[] pinnedSHA256Hash = new byte[]{0x23
				, 0x4c, 0x6e, (byte)0x87, (byte)0xbc, (byte)0x98, (byte)0xf4, 0x54
				, 0x27, 0x77, (byte)0xc9, 0x65, 0x5f, (byte)0xf8, (byte)0xa6, 0x9
				, 0x24, (byte)0x94, 0x5, (byte)0xc7, 0x4c, (byte)0x9e, (byte)0xed, (byte)0xb7
				, 0x5b, (byte)0xdb, 0x12, 0x40, 0x20, (byte)0xd7, 0x0, 0x6d};

		final byte[] certEncoded = SslCertificate.saveState(certificate)
				.getByteArray("x509-certificate");
		if (null != certEncoded) {
			try {
				final CertificateFactory factory = CertificateFactory.
						getInstance("X.509");
				final java.security.cert.Certificate cert;
				cert = factory.generateCertificate(new ByteArrayInputStream(certEncoded));
				final MessageDigest digest = MessageDigest.getInstance("SHA-256");
				final byte[] digestBytes = digest.digest(((X509Certificate)cert).getEncoded());
				return Arrays.equals(digestBytes, pinnedSHA256Hash);
			} catch (final Exception e) {
				return false;
			}
		}
		return false;
	}

}
