package com.wellebex.webgmu;

import android.text.TextUtils;

import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.h5update.H5ResourceUpdateSessionManager;
import com.wellebex.hybrid.manager.PageManager;

import org.apache.cordova.CordovaPlugin;

public class GmuURLOverridePlugin extends CordovaPlugin {

	@Override
	public boolean onOverrideUrlLoading(String url) {
		// This stays false only on the http, gap and file branch, so the WebView still loads those
		// urls itself.
		boolean isLadOver = false;
		//gmu://和其他scheme同时出现，先过滤gmu
		if (url != null && url.startsWith("gmu://")) {
			GmuManager.getInstance().openUrl(webView.getContext(), url);
			isLadOver = true;
		} else if (url.toLowerCase().endsWith(".pdf")
				|| url.toLowerCase().endsWith(".doc")
				|| url.toLowerCase().endsWith(".docx")
				|| url.toLowerCase().endsWith(".xls")
				|| url.toLowerCase().endsWith(".xlsx")) {
			// The extension match is case-insensitive, so "a/Report.PDF" lands here. The url is
			// consumed whether or not the current page can download it.
			if (PageManager.getInstance().getCurrentPage() instanceof WebGMUFragment) {
				((WebGMUFragment) PageManager.getInstance()
						.getCurrentPage()).donwloadFile(url);
			}
			isLadOver = true;
		} else if (url.startsWith("http") || url.startsWith("gap")
				|| url.startsWith("file")) {
			// 处理H5缓存加载逻辑
			String widgetId = H5ResourceUpdateSessionManager.getInstance()
					.extractWidgetId(url,
							H5ResourceUpdateSessionManager.domain);
			// A url with no widget id under the update manager's domain is passed through
			// untouched.
			if (!TextUtils.isEmpty(widgetId)) {
				String filePath = H5ResourceUpdateSessionManager
						.getInstance().getLocalResourceOrEmpty(widgetId,
								url);
				if (!TextUtils.isEmpty(filePath)) {
					H5ResourceUpdateSessionManager.getInstance()
							.preloadSession(widgetId);
				} else {
					H5ResourceUpdateSessionManager.getInstance()
							.preloadSession(widgetId);
				}
			}
		} else {
			// Any other scheme, such as tel: or mailto:, is consumed and handed to the page.
			if (PageManager.getInstance().getCurrentPage() instanceof WebGMUFragment) {
				((WebGMUFragment) PageManager.getInstance()
						.getCurrentPage()).loadOtherScheme(url);
			}
			isLadOver = true;
		}
		return isLadOver;
	}
}
