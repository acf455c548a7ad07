/*
 * Reads the application's Resources once, when the class is first loaded, and returns drawables by
 * resource id from that cached instance.
 */
package com.wellebex.winner.trade.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * 资源获取工具
 */
public class ResourcesUtils {

	static Resources resources = null;

	static {
		resources = WinnerApplication.getInstance().getResources();
	}

	public static Drawable getDrawable(int resId) {
		return resources.getDrawable(resId);
	}

}
