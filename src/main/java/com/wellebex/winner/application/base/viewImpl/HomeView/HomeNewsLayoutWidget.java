/*
 * Shows the home news section. getView inflates its layout into the parent, sets the heading from
 * the "home_banner_info_title" parameter, and wires three "more" controls to switch to view
 * "1-18". It then loads a WinnerWebView with the "home_information_url" parameter, extended with
 * the platform, the device IMEI and a page size of 3. The page calls back into jsFunction to open
 * an article, fit the section to its content height, or open a file. reload() repeats the load and
 * depends on getView having run. onPause removes this object from AutoPushUtil's listeners, and
 * the push and data callbacks do nothing.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.ProductStoreView.YAZhonghzxDetial;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.hsactivity.home.components.DataInterface;
import com.wellebex.winner.application.hsactivity.hybird.WinnerWebView;
import com.wellebex.winner.application.hsactivity.info.activity.NewPDFViewActivity;
import com.wellebex.winner.application.hybrid.FileDisplayActivity;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.util.concurrent.CopyOnWriteArrayList;

public class HomeNewsLayoutWidget extends DataInterface implements AutoPushListener {
	
	private ViewGroup container;
	private ImageView moreNews ;
	private TextView more_text ;

	WinnerWebView home_hotstockweb;
	/**
	 * Read once, when the object is created. It is sent as the openid query value on every load.
	 */
	private String imei = WinnerApplication.getInstance().getRuntimeConfig().getPhoneImei();

	public HomeNewsLayoutWidget(Activity act, Handler hdlMain, ScrollView scrollView) {
		super(act, hdlMain);
	}

	@Override
	public void onCreate() {
		resetLayout();
	}

	@Override
    public void onPause() {
		AutoPushUtil.removeListener(this);
	}
	
	@Override
	public void onResume() {

    	
	}
	
	private void resetLayout(){
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getApplicationContext()
		        .getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
	}
	
	@SuppressLint("JavascriptInterface")
	@Override
	public void getView(ViewGroup parentView) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			container = (ViewGroup) inflater.inflate(R.layout.home_newzixunlayout_yh,parentView);
			home_hotstockweb = (WinnerWebView) container.findViewById(R.id.home_newstockweb);
			// Two instances are registered under two names, so the page can reach the same methods
			// through either WebViewJavascriptBridge or AppGetHeight.
			home_hotstockweb.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
			home_hotstockweb.addJavascriptInterface(new jsFunction(), "AppGetHeight");

			// new_linlayout is the container that resize() later sizes around the web view.
			new_linlayout = (LinearLayout) container.findViewById(R.id.new_linlayout);
			String str = WinnerApplication.getInstance().getParamConfig().getValue("home_banner_info_title");

		moreNews = (ImageView) container.findViewById(R.id.morenews);
			more_text =(TextView)container.findViewById(R.id.morenews_text);
			TextView text = (TextView) container.findViewById(R.id.home_textonclick);
			text.setText(str);
			//更多的的点击事件
			moreNews.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("jumpId", "1-18");
					bundle.putString("title_name", "期货资讯");
					UiManager.getInstance().changeView("1-18", bundle);
				}
			});
			//更多的的点击事件
			more_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("jumpId", "1-18");
					bundle.putString("title_name", "期货资讯");
					UiManager.getInstance().changeView("1-18", bundle);
				}
			});
		View iv_more = container.findViewById(R.id.iv_more);
		iv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("jumpId", "1-18");
				bundle.putString("title_name", "期货资讯");
				UiManager.getInstance().changeView("1-18", bundle);
			}
		});
			// The parameter has to contain a query already, because the suffix starts with '&'.
			// "base?a=1" becomes "base?a=1&user_impType=android&openid=" followed by the IMEI and
			// "&pageSize=3".
			String url = WinnerApplication.getInstance().getParamConfig().getValue("home_information_url") + "&user_impType=android&openid=" + imei+"&pageSize=3";
			home_hotstockweb.loadUrl(url);
	}
	
	public class jsFunction {
		
		/**
		 * The page calls this with an article URL, which opens in YAZhonghzxDetial under the news
		 * title.
		 */
		@JavascriptInterface
		public void viewvisible(String url) {
			//webview内容物点击后要显示的信息
				Intent intent = new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
				intent.putExtra("title", "期货资讯");
				intent.putExtra("URL", url);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-18-1-1", intent);
		}

		@JavascriptInterface
		public void resize(final float height) {
			// JavaScript interface methods run on a WebView background thread, so the layout
			// change is posted to mHandler and runs 100 ms later.
			mHandler.postDelayed (new Runnable() {
				@Override
				public void run() {
					float rheight = height;
					// The page height is in dp-like units, because it is multiplied by density. A
					// height of 0 falls back to 480. At density 2, a height of 300 makes the web
					// view 600px tall and the container (300 + 50) × 2 + 8 = 708px tall, leaving
					// room for the heading row.
					if (height == 0.0){
						rheight = 480.0f;
					}
					//设置webView
					home_hotstockweb.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, (int) (activity.getResources().getDisplayMetrics().density * rheight)));
					//设置linearLayout
					int width = activity.getResources().getDisplayMetrics().widthPixels;
					int height2 = (int) ((rheight + 50) * activity.getResources().getDisplayMetrics().density + 8.0f);
					LinearLayout.LayoutParams linlp =  new LinearLayout.LayoutParams(width , height2);
				    linlp.topMargin = Tool.dpToPx(5f);
					new_linlayout.setLayoutParams(linlp);
					// Once both views are resized, message 0 is sent to mHandler.
					mHandler.sendEmptyMessage(0);
				}
			}, 100);
		}

		@JavascriptInterface
		public void ShowPdf(String link) {
			// A link goes to the PDF viewer if "pdf" appears anywhere in it, in any case, not only
			// as the extension. Every other link goes to FileDisplayActivity.
			// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on the application
			// context, not on an Activity.
			if (link.toLowerCase().contains("pdf")){
				Intent intent = new Intent(WinnerApplication.getAppContext(), NewPDFViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("name", "期货资讯");
				intent.putExtra("link",link);
				WinnerApplication.getAppContext().startActivity(intent);
			}else {
				Intent intent = new Intent(WinnerApplication.getAppContext(), FileDisplayActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("name", "期货资讯");
				intent.putExtra("link",link);
				WinnerApplication.getAppContext().startActivity(intent);
			}
		}

		/**
		 * 文件链接，文件名称
		 * @param link 文件链接
		 * @param name 文件名称
		 */
		@JavascriptInterface
		public void ShowPdf(String link, String name) {
			// This two-argument form always opens the PDF viewer and shows the name supplied by
			// the page instead of the fixed news title.
			Intent intent = new Intent(WinnerApplication.getAppContext(), NewPDFViewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("name", name);
			intent.putExtra("link",link);
			WinnerApplication.getAppContext().startActivity(intent);
		}

	}
	
	@Override
	public synchronized void receiveAuto(Realtime stockData) {

	}

	@Override
	public void receiveData(INetworkEvent event) {

	}
	
	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		return null;
	}

	/**
	 * home_hotstockweb is assigned only in getView, so calling this before getView throws a
	 * NullPointerException. The URL is built the same way as the first load.
	 */
	public void reload(){
		String url = WinnerApplication.getInstance().getParamConfig().getValue("home_information_url") + "&user_impType=android&openid=" + imei+"&pageSize=3";
		home_hotstockweb.loadUrl(url);
	}
	
	static final class MyWebChromeClient extends WebChromeClient{  
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {  
		;}  
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {  
		;}  
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {  
		;}  
	}
	LinearLayout new_linlayout;
}
