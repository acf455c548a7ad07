/*
 * Shows one local image file in a WebView. The path arrives as the "img_url" intent extra and is
 * wrapped in a small HTML page, and once that page finishes loading, injected JavaScript shrinks
 * each image that is wider than the view. Clicked links also open in this same WebView.
 */
package com.wellebex.winner.application.hsactivity.browser;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;

public class ImageHtmlActivity extends AbstractActivity 
{
	private WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	}		
	
	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
			 
		// 初始化框架
				setContentView(R.layout.image_webview);
				// 找到控件
				webView = (WebView)findViewById(R.id.image_web);
				// 设置web页面不扩大至全屏
				webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// Set before any load, so onPageFinished can run the width adjustment for the
				// image page.
				webView.setWebViewClient(new MyWebViewClient());
				// The width adjustment is a javascript: URL, so it only takes effect with
				// scripting enabled.
				webView.getSettings().setJavaScriptEnabled(true);
				Intent intent  = getIntent();
				loadImage(intent.getStringExtra("img_url"),intent.getStringExtra("img_name"));
	}
	
	private void loadImage(String imgUrl,String imgName) {
		
		String URL = "file://" + imgUrl;

		String HTML_string = new StringBuilder()

				.append("<!DOCTYPE html>")

				.append("<head><title>Loading files from SDCard</title></head>")

				.toString();

		HTML_string += "<body>"

				+ "<img src=\"" + URL	+ "\" />";

		HTML_string += "</html>";

		webView.loadDataWithBaseURL("", HTML_string, "text/html","UTF-8", null);
	}
	
    private class MyWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
		    super.onPageFinished(view, url);
	       // Runs after every finished load, including pages opened from links.
	       adjustImageWidth();
        }
     	@Override
     	public boolean shouldOverrideUrlLoading(WebView view, String url)
     	{
     					
     		// Loading the URL here and returning true keeps navigation inside this WebView.
     		view.loadUrl(url);
     		return true;
     	}
     }
    
    // 使过长的图片自适应
    private void adjustImageWidth(){
         // With height set to auto, an image shrunk by the width limit keeps its proportions.
         webView.loadUrl("javascript:(function(){"+
          "var objs = document.getElementsByTagName('img'); "+
          "for(var i=0;i<objs.length;i++)  {"+
           "var img = objs[i];    "+
             "img.style.maxWidth = '100%';"+ 
                "img.style.height='auto';"+
           "}" +
        "})()");
   }
	
	
}
