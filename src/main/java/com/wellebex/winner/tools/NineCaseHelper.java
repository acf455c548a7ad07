/*
 * Builds the home grid's two app lists from preference strings of page:name pairs. When a string
 * is empty, it falls back to the desktop_function parameter for my apps. For more apps, it uses
 * the added functions from the requirement config, minus those already in my apps. Each read
 * parses into new NineCaseModel objects, and the save methods write the lists back with
 * synchronous commits.
 */
package com.wellebex.winner.tools;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.NineCaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页九宫格的应用: "我的应用" (默认取参数 desktop_function) 与 "更多应用" (默认取需求配置中可添加的功能),
 * 以 "页面编号:名称,..." 存在偏好 ninecase_new_data / ninecase_recommend_data 中.
 */
public class NineCaseHelper {
	private static final String MY_APPS_KEY = "ninecase_new_data";
	private static final String RECOMMEND_KEY = "ninecase_recommend_data";
	private static final String MORE_GROUP = "更多应用";
	private static NineCaseHelper instance;

	public static synchronized NineCaseHelper getInstance() {
		if (instance == null) {
			instance = new NineCaseHelper();
		}
		return instance;
	}

	/**
	 * The application's default preferences are fetched again on each call.
	 */
	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getInstance());
	}

	/** 我的应用 (每次返回新的列表). */
	public List<NineCaseModel> getMyAppList() {
		// Any empty saved text falls back to desktop_function, including the "" that an empty list
		// saves to.
		String saved = prefs().getString(MY_APPS_KEY, "");
		if (Tool.isEmpty(saved)) {
			saved = WinnerApplication.getInstance().getParamConfig().getValue("desktop_function");
		}
		// My apps are parsed with a null group; recommended apps get the more-apps group.
		return parse(saved, null);
	}

	/** 首页九宫格显示的应用, 即我的应用. */
	public List<NineCaseModel> getNineCaseList() {
		return getMyAppList();
	}

	/** 更多应用: 已保存的, 或可添加的功能中不在我的应用里的. */
	public List<NineCaseModel> getRecommendList() {
		String saved = prefs().getString(RECOMMEND_KEY, "");
		if (!Tool.isEmpty(saved)) {
			return parse(saved, MORE_GROUP);
		}
		// Without saved text, the list is computed on every call and never stored here.
		List<NineCaseModel> mine = getMyAppList();
		List<NineCaseModel> list = new ArrayList<NineCaseModel>();
		Map<String, String> added = WinnerApplication.getInstance().getRequirmentConfig().getAddedFunctions();
		if (added != null) {
			for (Map.Entry<String, String> e : added.entrySet()) {
				// index is the number of models kept so far. Kept models therefore number 0, 1, 2
				// with no gaps, even when some are skipped.
				NineCaseModel model = create(e.getKey(), e.getValue(), MORE_GROUP, list.size());
				// Relies on NineCaseModel.equals to find a function that is already among my apps.
				if (!mine.contains(model)) {
					list.add(model);
				}
			}
		}
		return list;
	}

	public void saveMyAppList(List<NineCaseModel> list) {
		// commit writes synchronously. join stores each model's getValue() separated by commas, so
		// parse reads it back only if getValue yields page:name.
		prefs().edit().putString(MY_APPS_KEY, join(list)).commit();
	}

	public void saveRecommendList(List<NineCaseModel> list) {
		prefs().edit().putString(RECOMMEND_KEY, join(list)).commit();
	}

	/** 已下载的应用图标 (私有目录 ninecase_icon_<名称>), 没有时为 null. */
	public Bitmap getIconBitmap(String icon) {
		if (Tool.isEmpty(icon)) {
			return null;
		}
		// Slashes become underscores, so icon "a/b" is read from ninecase_icon_a_b in the files
		// directory.
		File file = new File(WinnerApplication.getInstance().getFilesDir(), "ninecase_icon_" + icon.replace('/', '_'));
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	private static List<NineCaseModel> parse(String text, String group) {
		List<NineCaseModel> list = new ArrayList<NineCaseModel>();
		if (!Tool.isEmpty(text)) {
			// Example: "10:Quotes,bad,:x,20:a:b" gives 10/Quotes and 20/"a:b". Entries with no
			// colon, or with the colon first, are dropped.
			for (String entry : text.split(",")) {
				int colon = entry.indexOf(':');
				if (colon > 0) {
					list.add(create(entry.substring(0, colon), entry.substring(colon + 1), group, list.size()));
				}
			}
		}
		return list;
	}

	private static NineCaseModel create(String page, String name, String group, int index) {
		NineCaseModel model = new NineCaseModel();
		model.setForwardPage(page);
		model.setMenuName(name);
		model.setGroup(group);
		model.setIndex(index);
		return model;
	}

	private static String join(List<NineCaseModel> list) {
		StringBuilder sb = new StringBuilder();
		for (NineCaseModel model : list) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(model.getValue());
		}
		return sb.toString();
	}
}
