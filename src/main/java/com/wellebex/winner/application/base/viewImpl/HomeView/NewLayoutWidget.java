/*
 * Shows the home news section as a web page whose height the page itself reports. getView inflates
 * the layout, exposes jsFunction to the page under two bridge names, and wires the title and the
 * "more" button that switches to view "1-18". onResume loads the news URL. The page then calls
 * back through jsFunction to open an article or resize the web view and its container.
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
import com.wellebex.winner.application.hsactivity.home.components.DataInterface;
import com.wellebex.winner.application.hsactivity.hybird.WinnerWebView;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.autopush.AutoPushListener;
import com.wellebex.winner.autopush.AutoPushUtil;
import com.wellebex.winner.search.Realtime;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;

import java.util.concurrent.CopyOnWriteArrayList;

public class NewLayoutWidget extends DataInterface implements AutoPushListener {
	WinnerWebView webView;
	LinearLayout webContainer;
	private ViewGroup rootView;
	/**
	 * Read once when the widget is created, so later URL loads keep the openid from that moment.
	 */
	private String openId= WinnerApplication.getInstance().getRuntimeConfig().getOpenId();
	private TextView titleView;
	private ImageView moreButton;
	
	public NewLayoutWidget(Activity activity,Handler handler,ScrollView sv) {
		super(activity,handler);
	}

	@Override
	public void onCreate() {
		setupDisplayMetrics();
	}

	@Override
	public void onPause() {
		// Unregisters from auto-push. The widget must be registered elsewhere for this to matter,
		// and receiveAuto ignores every update.
		AutoPushUtil.removeListener(this);
	}

	@Override
	public void onResume() {
	 	// The config value must already carry a query string, because the extra parameters are
	 	// appended with "&" and not "?".
	 	String url =WinnerApplication.getInstance().getParamConfig().getValue("home_information_url")+"&user_impType=android&openid="+openId;
	 	webView.loadUrl(url);
	}

	private void setupDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void getView(ViewGroup layout) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		rootView = (ViewGroup) inflater.inflate(R.layout.home_newzixunlayout_yh, layout);
		webView = (WinnerWebView) rootView.findViewById(R.id.home_newstockweb);
        // Two separate instances of the same class let the page call either bridge name with the
        // same methods.
        webView.addJavascriptInterface(new jsFunction(), "WebViewJavascriptBridge");
        webView.addJavascriptInterface(new jsFunction(), "AppGetHeight");
		
	    webContainer = (LinearLayout) rootView.findViewById(R.id.new_linlayout);
	    titleView = (TextView) rootView.findViewById(R.id.home_textonclick);
	    String  title = WinnerApplication.getInstance().getParamConfig().getValue("home_banner_info_title");
	     titleView.setText(title);
	    
	    moreButton = (ImageView) rootView.findViewById(R.id.morenews);
	    moreButton.setOnClickListener(new android.view.View.OnClickListener() {
		@Override
		public void onClick(android.view.View v) {
			Bundle bundle = new Bundle();
			 bundle.putString("jumpId", "1-18");
			  bundle.putString("title_name", "期货资讯");
			  // Switches views inside the app with a jump id and title, rather than starting an
			  // Intent.
			  UiManager.getInstance().changeView("1-18", bundle);
		       }
	   });
	}

	@Override
	public synchronized void receiveAuto(Realtime rt) {

	}

	@Override
	public void receiveData(INetworkEvent mutilResponse) {

	}

	@Override
	public CopyOnWriteArrayList<StockInfoNew> getCodeInfos() {
		return null;
	}

	// 重新加载首页资讯页面
	public void loadInformation() {
		webView.loadUrl(WinnerApplication.getInstance().getParamConfig().getValue("home_information_url")+"&user_impType=android&openid="+openId);
	}

	
	static final class MyWebChromeClient extends WebChromeClient  {
		
        public void chooseFile(ValueCallback<Uri> valueCallback) {
        }

        public void chooseFileWithType(ValueCallback<Uri> valueCallback, String fileType) {
        }

        public void chooseFileWithCapture(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        }
    }
	
	public class jsFunction{
		
		@JavascriptInterface
		public void openFuturesNews(String url) {
			Intent intent=new Intent(WinnerApplication.getAppContext(), YAZhonghzxDetial.class);
			intent.putExtra("title", "期货资讯");
			intent.putExtra("URL", url);
			// Uses the application context for both the Intent and the forward, so no activity
			// reference is held by the bridge.
			ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-18-1-1", intent);
		}
		@JavascriptInterface
		public void updateWebHeight(final float webHeight) {
			// The 100 ms delay and mHandler move the resize onto the handler's thread. webView and
			// webContainer must already exist from getView.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					float	height=webHeight;
					// 页面未返回高度时使用默认高度
					if(height==0){
						// The page height is in dp. 50 dp is added, then the sum is scaled by
						// density. With 300 and density 2, the web view gets (300+50)*2 = 700 px
						// and the container 708 px.
						height=480;
					}
			
					
					webView.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,(int) ((height+50)* activity.getResources().getDisplayMetrics().density)));
					webContainer.setLayoutParams(new LinearLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels, (int)( (height+50)* activity.getResources().getDisplayMetrics().density+8)));
					
					
					// Signals the shared handler with message 0 once the new heights are set.
					mHandler.sendEmptyMessage(0);
				}
			}, 100);
		}
    }
	
}
