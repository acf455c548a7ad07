/*
 * Resolves Android resource ids by name and builds runtime ids from per-type counters. getID and
 * creatID are thin entry points over these two paths, and the counter map is static, shared by
 * every caller.
 */
package com.wellebex.hybrid.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ResUtil {
	private static Map<ResType, Short> resSeed = new HashMap<ResType, Short>();

	/**
	 * Returns 0 when context, name or type is empty, or when neither package has the resource; the
	 * package of the context's class is tried before the app package.
	 */
	public static int getResourceId(Context context, String name, String defType) {
		int id = 0;
		if (context != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(defType)) {
			Resources resources = context.getResources();

			id = resources.getIdentifier(name, defType, context.getClass().getPackage().getName());
			// try R.java
			if (id == 0) {
				id = resources.getIdentifier(name, defType, context.getPackageName());
			}
		}

		return id;
	}

	public static int getID(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	/**
	 * 产生ID，高8位为HYBRID类型值，次8位为ID类型值，低位为计数器
	 * 
	 * @return
	 */
	public static int creatID() {
		return generateRes(ResType.ID);
	}

	/**
	 * Synchronized because the seed map is shared; a null or HYBRID type yields 0. For ID the
	 * first call gives (2 << 24) | (1 << 16) | 0 = 0x02010000 and the next gives 0x02010001.
	 */
	private static synchronized int generateRes(ResType type) {
		int res = 0;
		if (type != null && type != ResType.HYBRID) {
			Short seed = resSeed.get(type);
			if (seed == null) {
				seed = 0;
			} else {
				seed++;
			}
			resSeed.put(type, seed);
			res = ResType.HYBRID.getValue() << 24 | type.getValue() << 16 | seed;
		}

		return res;
	}

	public enum ResType {
		ID(0x01, "id"), HYBRID(0x02, "");
		private static Map<String, ResType> instances = null;

		private ResType(int value, String type) {
			this.value = value;
			this.type = type;
		}

		private int value;
		private String type;

		public int getValue() {
			return value;
		}

		public String getType() {
			return type;
		}
	}
}
