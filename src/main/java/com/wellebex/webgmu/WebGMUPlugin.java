package com.wellebex.webgmu;

import android.text.TextUtils;

import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.h5update.H5ResourceUpdateSessionManager;
import com.wellebex.hybrid.manager.HybridApplication;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class WebGMUPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		return true;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public boolean onOverrideUrlLoading(String url) {
		if (url != null && url.startsWith("gmu://")) {
			// The current Activity from the page manager is used as the context, not the
			// WebView's.
			GmuManager.getInstance().openUrl(
					HybridApplication.getInstance().getPageManager()
							.getCurrentActivity(), url);
			return true;
		}

		if (url.startsWith("http")) { // 处理H5缓存加载逻辑
			String widgetId = H5ResourceUpdateSessionManager
					.getInstance().extractWidgetId(url,
							H5ResourceUpdateSessionManager.domain);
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
		}
		return false;
	}

}
