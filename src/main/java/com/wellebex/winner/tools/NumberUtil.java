/*
 * Provides static helpers for numeric strings and form input. Rounding, comparison, division and
 * percentages go through BigDecimal with ROUND_HALF_UP, sometimes after a float step. The is*
 * validators reject null or blank text before matching the whole string against one of the pattern
 * constants. Several methods return a zero string for empty input, while text that BigDecimal or
 * the float parsers cannot read throws NumberFormatException.
 */
package com.wellebex.winner.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtil {

	/**
	 * 手机号码
	 */
	public static final String PHONE_PATTERN = "^[1][3-8]+\\d{9}";
	/**
	 * 小数点前最多20位，小数点后最多5位
	 */
	 public static final String AMOUNT_PATTERN = "^\\d{0,20}+(\\.[0-9]{0,5})?$";
	/**
	 * 密码
	 */
	public static final String PASSWORD_PATTERN = "^[A-Za-z0-9!@#$%_.:;,?]{6,20}$";
	
	/**
	 * 邮箱
	 */
	public static final String EMAIL_PATTERN = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

	/**
	 * 保留2位小数
	 */
	public static final int SCALE_2 = 2;

	/**
	 * 保留3位小数
	 */
	public static final int SCALE_3 = 3;

	/**
	 * 保留4位小数
	 */
	public static final int SCALE_4 = 4;

	/**
	 * 计算Numerical String类型的小数点位
	 */
	public static int countDecimalPlaces(String numString) {
		int cnt = 0;
		if (numString == null || numString.trim().length() < 1)
			return cnt;

		// Counts every character after the last '.', so "12.340" gives 3 and " 1.5 " gives 2; text
		// without a dot gives 0.
		int pos = numString.lastIndexOf(".");
		if (pos > -1) {
			cnt = numString.substring(pos + 1).length();
		}

		return cnt;
	}


	/**
	 * 格式化成两位小数,当为零时显示为0.00
	 * 
	 * @param value
	 * @return
	 */
	public static String formatTwoDecimals(Object value) {
		return formatDecimal(value, 2);
	}


	/**
	 * 格式化小数点
	 * 
	 * @param v
	 *            数据
	 * @param i
	 *            小数点后几位
	 * @return
	 */
	public static String formatDecimal(Object v, int i) {
		if (v == null || "".equals(v)) {
			v = "0.00";
		}
		// Only the NaN and Infinity prefixes return the fixed "0.00" whatever i is; null or ""
		// becomes "0.00" rescaled, e.g. "0.0000" for i = 4. "-Infinity" passes these checks and
		// BigDecimal throws on it. Going through toString keeps decimal digits: 1.005 gives
		// "1.005", rounded to "1.01".
		if (!v.toString().startsWith("NaN") &&!v.toString().startsWith("Infinity") ) {
			return new BigDecimal(v.toString()).setScale(i, BigDecimal.ROUND_HALF_UP).toString();
		} else {
			return "0.00";
		}
	}

	/**
	 * @param x
	 *            比较数
	 * @param y
	 *            被比较数
	 * @return boolean 当x>=y时，返回true，否则返回false
	 */
	public static boolean isGreaterOrEqual(String x, String y) {
		if (x == null || y == null || x.trim().length() == 0 || y.trim().length() == 0) {
			return false;
		}

		// compareTo ignores scale, so "1.0" against "1.00" counts as equal and returns true.
		return (new BigDecimal(x)).compareTo(new BigDecimal(y)) >= 0;
	}

	/**
	 * @param x
	 *            比较数
	 * @param y
	 *            被比较数
	 * @return boolean 当x>y时，返回true，否则返回false
	 */
	public static boolean isGreaterThan(String x, String y) {
		if (x == null || y == null || x.trim().length() == 0 || y.trim().length() == 0) {
			return false;
		}

		return (new BigDecimal(x)).compareTo(new BigDecimal(y)) > 0;
	}



	public static double parseDouble(String value) {
		// Double.valueOf trims its input, so " " becomes empty and throws NumberFormatException.
		return value != null && !"".equals(value) ? Double.valueOf(value) : 0d;
	}

	/**
	 * 转成指定位小数点的字符串
	 * 
	 * @param v
	 *            数据
	 * @param scale
	 *            小数位数
	 * @return 小数点保留scale位的字符串，为空时返回""
	 */
	public static String toScaledString(String v, int scale) {
		return TextUtils.isEmpty(v)?"":new BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}


	/**
	 * 相除后转成指定位小数点的字符串 如果参数为空，或被除数、除数小于等于0时，返回0
	 * 
	 * @param sy
	 *            被除数
	 * @param zq
	 *            除数
	 * @param scale
	 *            小数位数
	 * @return 相除后的小数点保留scale位的字符串
	 */
	public static String divideToScale(String sy, String zq, int scale) {
		BigDecimal ret = new BigDecimal(0.00);
		if (sy == null || "".equals(sy) || zq == null || "".equals(zq)) {
			return ret.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		}
		// Positivity is tested with float parsing; "-5" or "0" on either side returns the zero
		// string, e.g. "0.00" for scale 2. ("10", "3", 2) divides to "3.33".
		if (!(Float.parseFloat(zq) > 0.00 && Float.parseFloat(sy) > 0.00)) {
			return ret.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		} else {
			return new BigDecimal(sy).divide(new BigDecimal(zq), scale, BigDecimal.ROUND_HALF_UP).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		}
	}

	/**
	 * 相除后转成指定位小数点的字符串 如果参数为空，或被除数、除数小于等于0时，返回0
	 * 
	 * @param sy
	 *            被除数
	 * @param zq
	 *            除数
	 * @param scale
	 *            小数位数
	 * @return 相除后的小数点保留scale位的字符串
	 */
	public static String divideByInt(String sy, int zq, int scale) {
		BigDecimal ret = new BigDecimal(0.00);
		if (sy == null || "".equals(sy) ) {
			return ret.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		}
		// A divisor of 0 or less returns the zero string, so divide never sees zero.
		if (!(zq > 0 && Float.parseFloat(sy) > 0.00)) {
			return ret.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		} else {
			return new BigDecimal(sy).divide(new BigDecimal(zq), scale, BigDecimal.ROUND_HALF_UP).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		}
	}

	public static double roundDouble(double v, int scale) {
		// new BigDecimal(double) keeps the binary expansion: 1.005 is slightly below 1.005, so
		// roundDouble(1.005, 2) gives 1.0 where formatDecimal gives "1.01".
		return new BigDecimal(v).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}


	/**
	 * 转成指定位小数点的字符串
	 * 
	 * @param str
	 *            数据
	 * @param scale
	 *            小数位数
	 * @return 小数点保留scale位的字符串，为""时返回"0.00"
	 */
	public static String formatScale(String str, int scale) {

		// "" returns "0.00" whatever scale is; any other text must be readable by BigDecimal.
		return "".equals(str) ? "0.00" : new BigDecimal(str).setScale(scale,
				BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 相乘后转成指定位小数点的字符串
	 * 
	 * @param arg1
	 *            乘数 Object
	 * @param arg2
	 *            乘数 Object
	 * @param scale
	 *            小数位数
	 * @return String 相乘后的小数点保留scale位的字符串
	 */
	public static String multiplyToScale(Object arg1, Object arg2, int scale) {
		// Empty input returns "0.0" with one decimal, not scale decimals.
		if (arg1 == null || "".equals(arg1) || arg2 == null || "".equals(arg2)) {
			return "0.0";
		}
		String dResult = null;
		// BigDecimal.equals also compares scale, so this branch runs only for a BigDecimal zero of
		// scale 0; a String "0" goes on to the multiplication.
		if (arg1.equals(new BigDecimal(0))) {
			dResult = new BigDecimal("0").setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
		} else {
			if (arg1 instanceof String && arg2 instanceof String) {
				float a = Float.parseFloat(arg1.toString());
				float b = Float.parseFloat(arg2.toString());
				// The product is computed in float and then widened, so the rounded result can
				// differ from exact decimal multiplication in the last places.
				dResult = new BigDecimal(a * b).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
			} else if (arg1 instanceof String && arg2 instanceof Integer) {
				float a = Float.parseFloat(arg1.toString());
				int b = (Integer) arg2;
				dResult = new BigDecimal(a * b).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
			} else if (arg1 instanceof String && arg2 instanceof Float) {
				float a = Float.parseFloat(arg1.toString());
				float b = (Float) arg2;
				dResult = new BigDecimal(a * b).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
			} else {
				dResult = new BigDecimal("0").setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
			}
		}
		return dResult;
	}

	public static String toPercent(Object arg1, Object arg2, int scale) {
		// Multiplies at scale + 2 so that two more digits survive the *100 shift: ("0.5", "1", 2)
		// gives "0.5000", then 50.0 and "50.00%".
		float temp = Float.parseFloat(multiplyToScale(arg1, arg2, scale + 2)) * 100;
		return new BigDecimal(temp).setScale(scale, BigDecimal.ROUND_HALF_UP).toString() + "%";
	}

	public static String toPercentRaw(Object arg1, Object arg2, int scale) {
		// No *100 here, so ("0.5", "1", 2) gives "0.50%".
		float temp = Float.parseFloat(multiplyToScale(arg1, arg2, scale + 2));
		return new BigDecimal(temp).setScale(scale, BigDecimal.ROUND_HALF_UP).toString() + "%";
	}

	public static void main(String[] args) {

	}
	

	/**
	 * 
	 * 验证输入手机号码是否合法.
	 * 
	 * @param phone
	 *            手机号码
	 * @return true-合法,false-不合法
	 */
	public static boolean isPhoneNumber(String phone) {
		if (phone == null || phone.trim().length() == 0) {
			return false;
		}
		return phone.matches(PHONE_PATTERN);
	}

	/**
	 * 
	 * 验证输入金额是否合格
	 * 
	 * @param amount
	 *            请输入金额
	 * @return true-合法,false-不合法
	 */
	public static boolean isDecimalAmount(String amount) {
		if (amount == null || amount.trim().length() == 0) {
			return false;
		}
		return amount.matches(AMOUNT_PATTERN);
	}

	/**
	 * 
	 * 验证输入的密码是否合法
	 * 
	 * @param password
	 *            密码
	 * @return true-合法,false-不合法
	 */
	public static boolean isPassword(String password) {
		if (password == null || password.trim().length() == 0) {
			return false;
		}
		return password.matches(PASSWORD_PATTERN);
	}

	/**
	 * 验证小数是否合法
	 * 
	 * @param decimal
	 * @return true-合法,false-不合法
	 */
	public static boolean isDecimalValue(String decimal) {
		if (decimal == null || decimal.trim().length() == 0) {
			return false;
		}
		return decimal.matches(AMOUNT_PATTERN);
	}
	
	
	/**
	 * 验证Email
	 * @param email
	 * @return true-合法,false-不合法
	 */
	public static boolean isEmail(String email ) {
		if (email == null || email.trim().length() == 0) {
			return false;
		}
		return email.matches(EMAIL_PATTERN);
	}

	
	
	
}
