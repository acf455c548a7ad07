package com.wellebex.gmubase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 资源辅助类，用于生成资源ID或根据字符串获取资源
 *
 */
public class ResUtil {
	private ResUtil() {
	}

	/**
	 * 生成id
	 *
	 * @return 自定义id
	 */
	public static int generateId() {
		return nextId(ResType.ID);
	}

	/**
	 * 生成id
	 *
	 * @param type 类型
	 * @return 自定义id
	 */
	private static synchronized int nextId(ResType type) {
		// Packs 126 into the top byte, the type value into the next byte and a per-type counter
		// into the low 16 bits. For ID (8), the first call gives 0x7E080000 and the second gives
		// 0x7E080001. A null or HYBRID type gives 0. The method is synchronized so concurrent
		// callers never get the same counter value.
		int result = 0;
		if (type != null && type != ResType.HYBRID) {
			Short count = typeCounters.get(type);

			// 该类型第一次获取
			if (count == null) {
				count = 0;
			} else {
				count++;
			}

			// typeCounters is only changed here, under the class lock of this synchronized method.
			typeCounters.put(type, count);

			int mode = (ResType.HYBRID.getValue() << 24) | (type.getValue() << 16);
			result = mode | count;
		}

		return result;
	}

	/**
	 * Per-type counters for nextId, holding the last value handed out for each type.
	 */
	private static Map<ResType, Short> typeCounters = new HashMap<ResType, Short>();

	/**
	 * Each value is both the byte nextId puts into generated ids and the type name passed to
	 * getIdentifier.
	 */
	public enum ResType {
		ATTR(1, "attr"),
		DRAWABLE(2, "drawable"),
		LAYOUT(3, "layout"),
		ANIM(4, "anim"),
		RAW(5, "raw"),
		COLOR(6, "color"),
		DIMEN(7, "dimen"),
		ID(8, "id"),
		STRING(9, "string"),
		STYLE(10, "style"),
		XML(11, "xml"),
		INTEGER(12, "integer"),
		STYLEABLE(13, "styleable"),
		MIPMAP(14, "mipmap"),
		/**
		 * HYBRID only marks generated ids. nextId and getResId reject it, and its empty name is
		 * never looked up because fromType returns null for empty input.
		 */
		HYBRID(126, "");

		private int value;
		private String type;

		ResType(int value, String type) {
			this.value = value;
			this.type = type;
		}

		public int getValue() {
			return this.value;
		}

		public String getType() {
			return this.type;
		}

		/**
		 * 根据类型获取类型的实例。
		 *
		 * @param type 类型
		 * @return 类型实例。
		 */
		public static ResType fromType(String type) {
			// Returns null for a null, empty or unknown name. On the first cache miss the whole
			// table is filled, so later lookups hit the map. The first value with a matching name
			// wins.
			ResType result = null;
			if (type != null && !"".equals(type)) {
				if (instances == null) {
					instances = new HashMap<String, ResType>();
				}
				result = instances.get(type);
				if (result == null) {
					for (ResType hcType : ResType.values()) {
						if (null == result
								&& hcType.getType().equals(type)) {
							result = hcType;
						}
						instances.put(hcType.getType(), hcType);
					}
				}
			}
			return result;
		}

		/**
		 * Filled lazily by fromType.
		 */
		private static Map<String, ResType> instances = null;
	}

	/**
	 * 按密度索引排列的资源目录后缀
	 */
	public static final String[] densitySuffixes = {
			"",    // 0
			"",    // 1
			"-ldpi", // 2
			"-mdpi", // 3
			"",    // 4
			"-hdpi", // 5
			"",    // 6
			"-xhdpi" // 7
	};

	/**
	 * 获取控件dimension的资源id
	 *
	 * @param context    context
	 * @param dimension dimension
	 * @return id
	 */
	public static int getDimenId(Context context, String dimension) {
		return getResId(context, ResType.DIMEN, dimension);
	}

	/**
	 * 获取控件attr的资源id
	 *
	 * @param context    context
	 * @param attr attr
	 * @return id
	 */
	public static int getAttrId(Context context, String attr) {
		return getResId(context, ResType.ATTR, attr);
	}

	/**
	 * 获取控件styleable的resId
	 *
	 * @param context        上下文对象
	 * @param styleableName 名称
	 * @return id
	 */
	public static int getStyleableId(Context context, String styleableName) {
		// Reads a static int field of <package>.R$styleable by reflection. Returns 0 when the R
		// class, the styleable class or the field is missing.
		int resId = 0;
		try {
			String className = context.getPackageName() + ".R";
			Class<?> cls = Class.forName(className);
			Class<?>[] declaredClasses = cls.getDeclaredClasses();
			for (Class<?> declaredClass : declaredClasses) {
				if (declaredClass.getSimpleName().equals("styleable")) {
					Field[] fields = declaredClass.getDeclaredFields();
					for (Field field : fields) {
						if (field.getName().equals(styleableName)) {
							try {
								// The field is static, so the array passed as the receiver is
								// ignored.
								resId = field.getInt(new int[]{});
								break;
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}

					// R holds only one styleable class, so the scan stops once it is handled.
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return resId;
	}

	/**
	 * 获取控件styleable的数组
	 *
	 * @param context        上下文对象
	 * @param styleableName 名称
	 * @return 数组
	 */
	public static int[] getStyleableArray(Context context, String styleableName) {
		// Same lookup as getStyleableId, but reads an int[] field. Returns null when nothing is
		// found.
		int[] resIdArray = null;
		try {
			String className = context.getPackageName() + ".R";
			Class<?> cls = Class.forName(className);
			Class<?>[] declaredClasses = cls.getDeclaredClasses();
			for (Class<?> declaredClass : declaredClasses) {
				if (declaredClass.getSimpleName().equals("styleable")) {
					Field[] fields = declaredClass.getDeclaredFields();
					for (Field field : fields) {
						if (field.getName().equals(styleableName)) {
							try {
								Object obj = field.get(new int[]{});
								resIdArray = (int[]) obj;
								break;
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}

					break;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return resIdArray;
	}

	/**
	 * 根据名称获取资源id，找不到时依次尝试加"_"后缀、加"hl_"前缀和"_"后缀的名称。
	 *
	 * @param context context
	 * @param type    资源类型
	 * @param name    名称
	 * @return 资源id，找不到时为0
	 */
	public static int getResId(Context context, ResType type, String name) {
		// For "icon" the lookups are "icon", then "icon_", then "hl_icon_". For "hl_icon" the last
		// two tries are both "hl_icon_". Errors from getIdentifier are swallowed and leave id at
		// 0.
		int id = 0;

		// A null context, a null type or HYBRID returns 0 without any lookup.
		if (context != null && type != null && type != ResType.HYBRID) {
			try {
				id = context.getResources().getIdentifier(name, type.getType(), context.getPackageName());
			} catch (Throwable t) {
			}

			// 尝试名称后面加下划线
			if (id == 0) {
				try {
					id = context.getResources().getIdentifier(name + "_", type.getType(), context.getPackageName());
				} catch (Throwable t) {
				}

				// 尝试名称前面拼上"hl_"，后面加下划线
				if (id == 0) {
					String prefix = "hl_";
					String mName = name;
					if (!name.startsWith(prefix)) {
						mName = prefix + name;
					}

					try {
						id = context.getResources().getIdentifier(mName + "_", type.getType(), context.getPackageName());
					} catch (Throwable t) {
					}
				}
			}
		}

		return id;
	}

	/**
	 * 获取资源id
	 *
	 * @param context 上下文对象
	 * @param ref     资源引用
	 * @return id
	 */
	public static int getResIdFromRef(Context context, String ref) {
		// Accepts "@drawable/icon" or "R.drawable.icon"; both resolve to getResId(DRAWABLE,
		// "icon"). A name containing a dot or an unknown type name gives 0.
		int id = 0;
		if (context != null && ref != null) {
			ref = toRefPath(ref);

			// 检测ref的长度是否合法（R.drawable.icon）
			String[] list = ref.split("\\.");
			if (list.length == 3 && "R".equals(list[0])) {
				id = getResId(context, ResType.fromType(list[1]), list[2]);
			}
		}

		return id;
	}

	/**
	 * 获取dimen
	 *
	 * @param context   context
	 * @param dimension dimension
	 * @return float
	 */
	public static float getDimension2(Context context, String dimension) {
		float result = 0;
		// Stays 0 when the dimen is not found.
		int id = getResId(context, ResType.DIMEN, dimension);
		if (id != 0) {
			result = context.getResources().getDimension(id);
		}
		return result;
	}


	/**
	 * 获取整型
	 *
	 * @param context context
	 * @param name    name
	 * @return int
	 */
	public static int getInteger2(Context context, String name) {
		// Gives -1 when the integer is not found.
		return getIntegerOr(context, name, -1);
	}

	/**
	 * 获取整型
	 *
	 * @param context      context
	 * @param name         name
	 * @param defaultValue 默认值
	 * @return int
	 */
	public static int getIntegerOr(Context context, String name, int defaultValue) {
		int result = defaultValue;
		int id = getResId(context, ResType.INTEGER, name);
		if (id != 0) {
			result = context.getResources().getInteger(id);
		}
		return result;
	}

	/**
	 * 获取mipmap
	 *
	 * @param context context
	 * @param name    name
	 * @return Drawable
	 */
	public static Drawable getMipmapDrawable(Context context, String name) {
		Drawable result = null;
		int id = getMipmapId(context, name);
		if (id != 0) {
			result = context.getResources().getDrawable(id);
		}
		return result;
	}

	/**
	 * 获取mipmap的id
	 *
	 * @param context context
	 * @param name    name
	 * @return id
	 */
	public static int getMipmapId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.MIPMAP, name);
		return result;
	}

	/**
	 * 获取Drawable
	 *
	 * @param context context
	 * @param name    name
	 * @return Drawable
	 */
	public static Drawable getDrawable2(Context context, String name) {
		Drawable result = null;
		int id = getDrawableId(context, name);
		if (id != 0) {
			result = context.getResources().getDrawable(id);
		}
		return result;
	}

	/**
	 * 获取Drawable的ID
	 *
	 * @param context context
	 * @param name    name
	 * @return id
	 */
	public static int getDrawableId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.DRAWABLE, name);
		return result;
	}

	/**
	 * 获取layout的ID
	 *
	 * @param context context
	 * @param name    name
	 * @return int
	 */
	public static int getLayoutId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.LAYOUT, name);
		return result;
	}

	/**
	 * 获取View的ID
	 *
	 * @param context context
	 * @param name    name
	 * @return int
	 */
	public static int getViewId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.ID, name);
		return result;
	}

	/**
	 * 获取颜色
	 *
	 * @param context context
	 * @param name    name
	 * @return 获取颜色
	 */
	public static int getColor2(Context context, String name) {
		int result = 0;
		// A missing color gives 0, which is also a valid ARGB value (fully transparent), so
		// callers cannot tell the two apart.
		int id = getResId(context, ResType.COLOR, name);
		if (id != 0) {
			result = context.getResources().getColor(id);
		}
		return result;
	}

	/**
	 * 获取颜色的ID
	 *
	 * @param context context
	 * @param name    name
	 * @return id
	 */
	public static int getColorId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.COLOR, name);
		return result;
	}

	/**
	 * 获取字符串
	 *
	 * @param context context
	 * @param name    name
	 * @return 字符串，找不到时为null
	 */
	public static String getString2(Context context, String name) {
		String result = null;
		int id = getStringId(context, name);
		if (id != 0) {
			result = context.getResources().getString(id);
		}
		return result;
	}

	/**
	 * 获取String的ID
	 *
	 * @param context context
	 * @param name    name
	 * @return id
	 */
	public static int getStringId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.STRING, name);
		return result;
	}

	/**
	 * 获取style的ID
	 *
	 * @param context context
	 * @param name    name
	 * @return id
	 */
	public static int getStyleId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.STYLE, name);
		return result;
	}

	/**
	 * 获取anim
	 *
	 * @param context context
	 * @param name    name
	 * @return anim
	 */
	public static int getAnimId(Context context, String name) {
		int result = 0;
		result = getResId(context, ResType.ANIM, name);
		return result;
	}

	private static String toRefPath(String ref) {
		// "@drawable/icon" becomes "R.drawable.icon". Input without "@", without "/", with nothing
		// between "@" and "/", or with nothing after "/" is returned unchanged. Null becomes "".
		ref = ref == null ? "" : ref;
		if (ref.startsWith("@")) {
			int index = ref.indexOf("/");
			if (index > 1 && ref.length() > index + 1) {
				ref = "R." + ref.substring(1, index) + "." + ref.substring(index + 1);
			}
		}

		return ref;
	}
}
