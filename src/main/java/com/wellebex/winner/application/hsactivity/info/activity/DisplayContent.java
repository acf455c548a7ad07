/*
 * Shows the detail screen of one information item: title, date, optional summary and body come
 * from the launching Intent, then the body is replaced by server content fetched by serial, and an
 * attachment query runs when the Intent reports attachments. Both network replies land in one
 * Handler, which routes them by function id and closes the progress dialog. The attachment button
 * downloads the file to external storage and opens it in the first installed PDF reader listed in
 * the parameter config, or offers to install a bundled reader APK. A rightward fling anywhere on
 * the screen closes the activity.
 */
package com.wellebex.winner.application.hsactivity.info.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.wellebex.armo.sdk.common.busi.info.InfoAttachmentQuery;
import com.wellebex.armo.sdk.common.busi.info.InfoSerialsNoContentPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.DownLoadFileTools;
import com.wellebex.winner.tools.Tool;

import java.io.File;
import java.io.InputStream;

/**
 * 信息内容的详情界面
 */
public class DisplayContent extends AbstractActivity {

	/** 标题 */
	private TextView titleView;
	/** 信息摘要内容 */
	private TextView summaryView;
	/** 发布日期 */
	private TextView dateView;
	/** 信息内容 */
	TextView bodyView;
	/** 信息的标题 */
	private String title;
	/** 信息发布的时间 */
	private String date;
	/** 信息的唯一表示 */
	private String serial;

	/** 附件按钮 */
	Button attachButton;

	/** 附件内容 */
	InfoAttachmentQuery attachmentQuery;

	/** 用于保存用户偏好设定的字符串信息 */
	private SharedPreferences prefs;

	/**
	 * Index number from the Intent, sent as the key of the attachment query.
	 */
	private String indexNo;

	private GestureDetector gestureDetector;
	/**
	 * Built while the activity is constructed on the main thread, so replies are handled on the
	 * main looper; the content request and the attachment query both report to this one handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// Anything other than a network event is ignored and leaves the progress dialog open.
			if (msg.obj == null || (!(msg.obj instanceof INetworkEvent))) {
				return;
			}
			final INetworkEvent netEvent = (INetworkEvent) msg.obj;
			final byte[] data;
			// Return code 1 is treated as failure: the error text is toasted and the dialog is
			// closed at the end.
			if (netEvent.getReturnCode() == 1) {
				Tool.showToast(netEvent.getErrorInfo());
			} else {
				data = netEvent.getMessageBody();
				switch (netEvent.getFunctionId()) {
				case InfoSerialsNoContentPacket.FUNCTION_ID:
					final InfoSerialsNoContentPacket packet = new InfoSerialsNoContentPacket(
							data);
					// No rows means the body keeps the text passed in the Intent.
					if (packet.getRowCount() == 0) {
						dismissProgressDialog();
						return;
					} else {
						// Replaces the Intent text with the content returned for the serial.
						post(new Runnable() {
							@Override
							public void run() {
								bodyView.setText(packet.getVcSubContent());
							}
						});
					}
					break;

				case InfoAttachmentQuery.FUNCTION_ID:
					attachmentQuery = new InfoAttachmentQuery(data);
					// With no attachment rows the button is hidden, and the early return skips the
					// dismiss call at the end.
					if (attachmentQuery.getRowCount() == 0) {
						attachButton.setVisibility(View.GONE);
						return;
					}
					break;
				}
			}
			// Reached after an error, a content reply with rows, an attachment reply with rows, or
			// an unknown function id.
			dismissProgressDialog();
		}
	};

	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		// 参数解释：
		// e1：第1个ACTION_DOWN MotionEvent
		// e2：最后一个ACTION_MOVE MotionEvent
		// velocityX：X轴上的移动速度，像素/秒
		// velocityY：Y轴上的移动速度，像素/秒
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			// Only a mostly horizontal swipe to the right closes the screen: a fling from x=50 to
			// x=200 (150 px) at 300 px/s with 20 px vertical drift finishes, while the same swipe
			// drifting 40 px or more does not.
			if (e2.getX() - e1.getX() > 100 && velocityX > 100
					&& Math.abs(e2.getY() - e1.getY()) < 40) {
				DisplayContent.this.finish();
				result = true;
			}
			return result;
		}
	};

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {

		this.setContentView(R.layout.info_displaycontent_activity);

		summaryView = (TextView) findViewById(R.id.contentSummary);
		titleView = (TextView) findViewById(R.id.contentTitle);
		dateView = (TextView) findViewById(R.id.contentDate);
		bodyView = (TextView) findViewById(R.id.contentbody);

		Intent intent = this.getIntent();
		title = intent.getStringExtra("content_title_key");
		date = intent.getStringExtra("info_date");
		serial = intent.getStringExtra("info_serial");

		String summaryStr = intent.getStringExtra("summary_key");
		// A missing or empty summary hides its whole layout.
		if (Tool.isEmpty((CharSequence) summaryStr)) {
			findViewById(R.id.info_content_zhaiyao_layout).setVisibility(
					View.GONE);
		} else {
			// Twelve leading spaces indent the first line of the summary.
			summaryView.setText("            "
					+ intent.getStringExtra("summary_key"));
		}
		bodyView.setText(intent.getStringExtra("content_key"));

		attachButton = (Button) findViewById(R.id.atattch_btn);
		attachButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View buttonView) {
				// Clicks do nothing until an attachment reply with rows has arrived.
				if (attachmentQuery != null) {
					if (Tool.isSdCardAvailable()) {
						final String downDir = getPackageName();
						// Each comma-separated entry of pdf_reader_apk is cut at its first '-' and
						// the part before it is kept as a package name, so "p.one-A,p.two-B" gives
						// p.one and p.two.
						String[] supportActivitys = WinnerApplication
								.getInstance().getParamConfig()
								.getValue("pdf_reader_apk").split(",");
						String[] activityNames = new String[supportActivitys.length];
						for (int i = 0; i < activityNames.length; i++) {
							activityNames[i] = supportActivitys[i].split("-")[0];
						}
						final String downPath = findInstalledApp(activityNames);
						if (downPath == null) {

							showInstallDialog();

						} else {// 本地存在支持的PDF阅读器
							// Path, real file name and extension are URL-encoded as query
							// parameters of the configured download address.
							String url = WinnerApplication
									.getInstance()
									.getParamConfig()
									.getValue("info_attachments_download_adds")
									+ "?file_path="
									+ Uri.encode(attachmentQuery.getAtattchPath())
									+ "&real_file_name="
									+ Uri.encode(attachmentQuery.getRealFileName())
									+ "&atattch_ext="
									+ Uri.encode(attachmentQuery.getAtattchExt());
							// Only the last path segment of the real file name is kept, so
							// "docs/a/report.pdf" is saved as "report.pdf"; a null name becomes
							// "null".
							String fileName = new File(String.valueOf(attachmentQuery
									.getRealFileName())).getName();
							// Names that are empty or refer to a directory stop before any
							// download starts.
							if (fileName.length() == 0 || ".".equals(fileName)
									|| "..".equals(fileName)) {
								return;
							}
							// The downloaded file opens in the reader found above.
							DownLoadFileTools fDownLoadFileTools = new DownLoadFileTools(
									DisplayContent.this) {
								@Override
								protected void onPostExecute(File file) {
									// When the download yields no file or the reader cannot be
									// started, the base class's own handling runs instead.
									if (file == null || !openWith(file, downPath)) {
										super.onPostExecute(file);
									}
								}
							};
							// Saved as external storage, then package name, then file name: the
							// same directory the bundled reader APK is copied into.
							fDownLoadFileTools
									.setSaveFile(new File(
											Environment
													.getExternalStorageDirectory()
													+ "/"
													+ downDir
													+ "/"
													+ fileName));
							fDownLoadFileTools.execute(url, downDir, fileName);
						}
					} else {
						Toast.makeText(DisplayContent.this, "未检测到SD卡",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		final String atattchNum = intent.getStringExtra("atattch_num");
		indexNo = intent.getStringExtra("index_no");
		// atattch_num must be a decimal string when present; a positive count shows the attachment
		// area and starts the query, anything else hides it.
		if (atattchNum != null && Integer.parseInt(atattchNum) > 0) {
			findViewById(R.id.atattch_layout).setVisibility(View.VISIBLE);
			queryAttachments();
		} else {
			findViewById(R.id.atattch_layout).setVisibility(View.GONE);
		}

		// 应用文字大小
		applyTextSize();

		fillTitle();
		// The request goes out after the Intent text is shown, so that text stays visible until
		// the reply replaces it.
		loadContent();
		// Must exist before the first touch, since both touch overrides call it.
		gestureDetector = new GestureDetector(this, gestureListener);
	}

	/** The first of the packages that is installed, or null. */
	final String findInstalledApp(String[] packages) {
		// Entries are tried in order and trimmed; an empty array gives null.
		for (String pkg : packages) {
			try {
				getPackageManager().getPackageInfo(pkg.trim(), 0);
				return pkg.trim();
			} catch (android.content.pm.PackageManager.NameNotFoundException e) {
				// next one
			}
		}
		return null;
	}

	/** Opens the file as a PDF in the given package; false when it cannot be opened. */
	final boolean openWith(File file, String pkg) {
		Intent view = new Intent(Intent.ACTION_VIEW);
		view.setDataAndType(android.net.Uri.fromFile(file), "application/pdf");
		view.setPackage(pkg);
		// NEW_TASK starts the reader in its own task.
		view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(view);
			return true;
		} catch (android.content.ActivityNotFoundException e) {
			// A false result makes the download callback fall back to the base handling.
			return false;
		}
	}

	/**
	 * 显示安装adobe PDF阅读器的提示.
	 */
	final void showInstallDialog() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton("安装", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApk();
					}
				}).setTitle("提醒").setMessage("检测到你还没有安装pdf阅读器，是否安装？")
				.show();
	}

	/**
	 * 安装adobe PDF阅读器.
	 */
	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String temPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String downDir = this.getPackageName();
		String dirTemPath = temPath + "/" + downDir;
		String filePath = temPath + "/" + downDir + "/adobe.apk";
		try {
			File f2 = new File(dirTemPath);
			if (!f2.exists())
				f2.mkdirs();
			File tempFile = new File(filePath);
			// The asset is copied only once; an existing adobe.apk is reused as it is.
			if (tempFile.exists() == false) {
				tempFile.createNewFile();
				AssetManager assets = this.getResources().getAssets();
				InputStream inputStream = assets.open("adobe.apk");
				java.io.FileOutputStream fos = new java.io.FileOutputStream(
						tempFile);
				// Copied in 1 KB chunks until read returns -1.
				byte[] buffer = new byte[1024];
				int num;
				while ((num = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, num);
				}
				fos.close();
				inputStream.close();
			}
		} catch (Exception e) {
			// Copy errors are only printed; the install intent is still started below.
			e.printStackTrace();
		}
		intent.setDataAndType(Uri.fromFile(new File(filePath)),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 获取资讯的详细内容.
	 */
	private void loadContent() {
		// The reply arrives in handler under InfoSerialsNoContentPacket's function id.
		RequestAPI.requestSerialContent(serial, handler);
	}

	/**
	 * 查询附件内容.
	 */
	private void queryAttachments() {
		InfoAttachmentQuery atttachments = new InfoAttachmentQuery();
		atttachments.setIndexNo(indexNo);
		// The reply arrives in handler under InfoAttachmentQuery's function id.
		MacsNetManager.sendBizPacket(atttachments, handler);
	}

	@Override
	public CharSequence getCustomeTitle() {
		return "详情";
	}

	/**
	 * 填入标题和日期.
	 */
	private void fillTitle() {

		if (null != title) {
			titleView.setText(title);
		}

		if (null != date) {
			dateView.setText(date);
		}
	}

	/**
	 * 应用文字大小.
	 */
	private void applyTextSize() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Stored as a string; a missing or non-numeric value falls back to 16.
		String textSize = prefs.getString("pref_content_text_size_key", "16");
		int textsize;

		try {
			textsize = Integer.parseInt(textSize);
		} catch (NumberFormatException e) {
			textsize = 16;
		}

		// TextView.setTextSize(float) uses scaled pixels, so 16 means 16 sp; only the body follows
		// this setting.
		bodyView.setTextSize(textsize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event passes through the detector before any child view; a recognised closing
		// fling is consumed here and not dispatched further.
		boolean consumed = this.gestureDetector.onTouchEvent(ev);
		return consumed ? true : super.dispatchTouchEvent(ev);
	}
}
