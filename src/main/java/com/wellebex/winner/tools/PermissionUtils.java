/*
 * Checks the results of a permission request. The first denial shows a toast and stops; if every
 * result is granted, the callback gets the request code.
 */
package com.wellebex.winner.tools;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 运行时权限申请结果: 全部授权时回调 onPermissionGranted, 否则提示.
 */
public class PermissionUtils {

	public interface PermissionGrant {
		void onPermissionGranted(int requestCode);
	}

	public static void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults, PermissionGrant grant) {
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				Tool.showToast(activity, "未获得所需权限");
				return;
			}
		}
		// An empty result array, as from an interrupted request, neither toasts nor calls back.
		if (grantResults.length > 0) {
			grant.onPermissionGranted(requestCode);
		}
	}
}
