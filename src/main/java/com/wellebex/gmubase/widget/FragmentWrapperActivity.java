/*
 * Hosts one Fragment whose class is named in the launching intent, placing it in the base layout's
 * content area and hiding the footer. onCreate turns the intent extras into a fragment through
 * createFragment and swaps it into the content container; the local broadcast
 * finish_wrapper_activity closes the activity. When the extras ask for caching and carry a page
 * id, that id is kept and removed from the hybrid page manager in onStop or onDestroy, whichever
 * comes first. It can also copy bundled assets to external storage on a background thread.
 */
package com.wellebex.gmubase.widget;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.wellebex.gmubase.utils.LogUtils;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.page.BaseFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 此activity只需要继承PageBaseActivity就可以，整体布局结构和活动的创建都交给fragment去负责
 *
 */
public class FragmentWrapperActivity extends PageBaseActivity {
	public static final String TAG = FragmentWrapperActivity.class.getName();

	private Fragment currentFragment = null;

	// 此BroadcastReceiver负责接收关闭广播并关闭activity
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	private String pageId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayout.hideFooter();
		// The extras bundle becomes the fragment's arguments; mLayout is read only after
		// super.onCreate has returned.
		Fragment fragment = createFragment(getIntent().getExtras());
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(mLayout.getContent().getId(), fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onSetContentView(Context context, ViewGroup parent) {
		//把UI布局放到fragment中完成。
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Registered here and unregistered in onDestroy; any finish_wrapper_activity broadcast sent
	 * while it is registered makes the activity call finish().
	 */
	@Override
	protected void onInitPage() {
		IntentFilter intentFilter = new IntentFilter("finish_wrapper_activity");
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
	}

	/**
	 * create Fragment by className
	 *
	 * @param bundle bundle
	 */
	private Fragment createFragment(Bundle bundle) {
		Fragment result = null;
		if (bundle == null) {
			return result;
		}

		// Extras read: bundle_key_need_cache (default false), bundle_key_fragment_class and, when
		// caching, pageid. Any failure below yields null.
		boolean needCache = bundle.getBoolean("bundle_key_need_cache", false);

		String className = bundle.getString("bundle_key_fragment_class");
		if (className != null && !className.isEmpty()) {
			Class<Fragment> fragmentClass = Fragment.class;
			Class<?> targetClass;
			try {
				targetClass = Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				LogUtils.e(TAG, "Can't get fragment class from %s!", className);
				return null;
			}

			// The named class must extend android.app.Fragment and, for newInstance, have an
			// accessible no-argument constructor.
			if (!fragmentClass.isAssignableFrom(targetClass)) {
				LogUtils.e(TAG, "%s is not assignable from Fragment!", className);
			} else {
				try {
					Object object = targetClass.newInstance();
					result = fragmentClass.cast(object);

					// 如果需要缓存
					if (needCache) {
						// 获取pageId
						pageId = bundle.getString("pageid");

						// pageId is stored even when it is empty, but onStop and onDestroy skip
						// removal for empty ids.
						if (!TextUtils.isEmpty(pageId) && result instanceof BaseFragment) {
							((BaseFragment) result).setPageId(pageId);
							((BaseFragment) result).setCached(true);
						}
					}

					// The container id goes on the activity's own intent, not into the arguments
					// bundle.
					getIntent().putExtra("intent_key_fragment_container_id", mLayout.getContent().getId());
					result.setArguments(bundle);
					// Runs after the caching branch, so a BaseFragment ends with cached equal to
					// needCache whether or not a page id was found.
					if (result instanceof BaseFragment) {
						((BaseFragment) result).setCached(needCache);
					}
				} catch (InstantiationException e) {
					e.printStackTrace();
					LogUtils.e(TAG, "InstantiationException to new fragment instance:%s!", className);
					result = null;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					LogUtils.e(TAG, "IllegalAccessException to new fragment instance:%s!", className);
					result = null;
				}
			}
		} else {
			LogUtils.e(TAG, "Can't get fragment class name by BUNDLE_KEY_FRAGMENT_CLASS from bundle!");
		}

		return result;
	}

	public void copyAssetsInBackground() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				copyAssets(getActivity(), "pdfviewer", Environment.getExternalStorageDirectory().toString());
			}
		}).start();
	}

	final void copyAssets(Context context, String pathName, String targetPath) {
		try {
			String fileNames[] = context.getAssets().list(pathName); // 获取assets目录下的所有文件及目录名

			// A name with entries is treated as a directory and walked recursively. Example:
			// pdfviewer/a/b.js with target root becomes root/a/b.js, since the top folder name
			// itself is not appended. An empty folder falls to the file branch, where open fails
			// and the exception is swallowed.
			if (fileNames.length > 0) { // 如果是目录
				File file = new File(targetPath);
				file.mkdirs();
				for (String fileName : fileNames) {
					copyAssets(context, pathName + "/" + fileName, targetPath
							+ "/" + fileName);
				}
			} else { // 如果是文件

				File file = new File(targetPath);
				// 如果目标文件已经存在且不为空就不覆盖了
				if (!file.exists() || file.length() <= 0) {
					InputStream is = context.getAssets().open(pathName);
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int byteCount = 0;
					while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
						// buffer字节
						fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
					}
					fos.flush();// 刷新缓冲区
					is.close();
					fos.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing pageId after removal means onDestroy, which repeats this check, removes the
		// page at most once.
		if (!TextUtils.isEmpty(pageId)) {
			HybridCore.getInstance().getPageManager().removePage(pageId);
			pageId = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		if (!TextUtils.isEmpty(pageId)) {
			HybridCore.getInstance().getPageManager().removePage(pageId);
			pageId = null;
		}
	}
}
