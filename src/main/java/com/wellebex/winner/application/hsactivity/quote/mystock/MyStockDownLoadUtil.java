/*
 * Sends the my-stock download request for the current user's open id and handles the replies on a
 * handler built in the constructor. Upload replies with a nonzero result are only logged. A
 * successful upload runs a fixed reset sequence, but only while uploadingClearOnSuccess is set.
 * That sequence calls SiteOffer and FileUtils, clears the auto-upload and upload-again flags,
 * resets both state flags, and upserts version config rows of types 3 and 4. The two flags are
 * plain fields shared between callers and the handler callbacks.
 */
package com.wellebex.winner.application.hsactivity.quote.mystock;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellebex.armo.sdk.common.busi.macs.MacsDownloadMyStockPacket;
import com.wellebex.armo.sdk.common.busi.macs.MacsUploadMyStockPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.FileUtils;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.SiteOffer;

/**
 * 我的自选股上传、下载工具类
 */
public class MyStockDownLoadUtil {
	private Handler handler;
	/**
	 * Package-visible so code in this package can set it; in this class it is read and cleared
	 * only in the upload success branch, so each setting yields at most one reset.
	 */
	boolean uploadingClearOnSuccess = false;
	/**
	 * Written by requestDownload before any request goes out, and cleared by the upload success
	 * reset.
	 */
	boolean downloading = false;

	public MyStockDownLoadUtil(Context context) {

		handler = new HsHandler() {

			@Override
			public void hsHandleMessage(Message msg) {
				// msg.obj is expected to carry the INetworkEvent, and its function id selects the
				// branch.
				if (msg == null)
					return;

				INetworkEvent event = (INetworkEvent) msg.obj;
				switch (event.getFunctionId()) {
				case MacsUploadMyStockPacket.FUNCTION_ID:// 上传
					MacsUploadMyStockPacket macsUploadMyStockPacket = new MacsUploadMyStockPacket(
							event.getMessageBody());
					// A result of 0 means success; any other value only logs and leaves all local
					// state unchanged.
					if (macsUploadMyStockPacket.getResult() != 0) {
						HsLog.info("自选股上传失败");
					} else {
						// 如果上传成功，清空所有本地待上传的记录
						if (uploadingClearOnSuccess) {
							SiteOffer.getInstance().fixSite();
						
							FileUtils.getInstance().clearAll();
							WinnerApplication app = WinnerApplication
									.getInstance();
							app.getRuntimeConfig().clearAutoUploading();
							app.getRuntimeConfig().clearUploadAgain();
							uploadingClearOnSuccess = false;
							downloading = false;
							// upsertVersionRecord looks rows up by module, type and version code,
							// so repeated successes update the same type 3 and 4 rows instead of
							// inserting new ones.
							DBUtils dbUtils = DBUtils.getInstance(WinnerApplication
									.getInstance());
							upsertVersionRecord(dbUtils, "version", "", 3,
									"", "", "0");
							upsertVersionRecord(dbUtils, "version", "", 4,
									"", "", "0");
						}
					}
					break;
				case MacsDownloadMyStockPacket.FUNCTION_ID:// 下载
					MacsDownloadMyStockPacket macsDownloadMyStockPacket = new MacsDownloadMyStockPacket(
							event.getMessageBody());
					if (downloading) {
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void error(INetworkEvent event) {
				HsLog.info("error info...." + event.getErrorInfo());

			}

			@Override
			public void errorResult() {

			}
		};
	}

	/**
	 * 下载自选股
	 */
	public void requestDownload(boolean requestNow) {
		// Stored before the open id check, so the flag changes even when no request is sent.
		downloading = requestNow;
		String operator = WinnerApplication.getInstance().getRuntimeConfig()
				.getOpenId();
		// With a null or empty open id nothing is requested, so the handler receives no download
		// reply.
		if (operator == null || "".equals(operator))
			return;
		RequestAPI.downloadMyStocks(WinnerApplication.getInstance()
				.getRuntimeConfig().getOpenId(), handler);
	}

	/**
	 * Inserts a config row when findConfig by module, type and version code returns null,
	 * otherwise updates it with the same values; the what argument is stored but takes no part in
	 * the lookup.
	 */
	final void upsertVersionRecord(DBUtils dbUtils, String moduleId,
			String what, int type, String versionCode, String versionMask,
			String parameter1) {
		if (dbUtils.findConfig(moduleId, type, versionCode) == null) {
			dbUtils.insertConfig(moduleId, type, what, versionCode, versionMask,
					parameter1);
		} else {
			dbUtils.updateConfig(moduleId, type, what, versionCode, versionMask,
					parameter1);
		}
	}
}
