/*
 * Supplies color constants and picks rise, fall or flat colors for compared values. Both
 * getTrendColor overloads lazily read a standard style object from GmuManager's main configuration
 * into a static cache. Its stableColor, fallColor and riseColor strings override the built-in
 * STABLE_GRAY, FALL_GREEN and RISE_RED, and when loading or parsing fails the overloads fall back
 * to those constants. getTrendColorByText and getTrendColorBySum use the constants only, deciding
 * by the sign of a parsed number or of a difference of sums.
 */
package com.wellebex.gmubase.utils;

import android.graphics.Color;

import com.wellebex.gmubase.manager.GmuManager;

import org.json.JSONObject;

/**
 * 常用颜色值及涨跌颜色工具
 */


public class ColorUtils {

    public static final int BLACK_PRIMARY = 0xFF000000;
    public static final int GRAY_DARK = 0xFF373737;
    /**
     * Unlike the final constants, these colors are plain public static fields, so any code may
     * reassign them and later reads see the new value.
     */
    public static int GRAY_LINE = 0xFF69889E;
    public static int BLUE_ACCENT = 0xFF00BBFF;
    public static int GRAY_TEXT = 0xFF50B2E5;
    public static int SHADOW_OVERLAY = 0x1150B2E5;

    public static int MASK_SEMI = 0xDDFFFFFF;
    public static int ORANGE_LIGHT = 0xffffBB22;
    public static int GRAY_SPLIT = 0xFFC20A0B;
    public static int BLUE_LINK = 0xFF097C25;
    public static int BLACK_TEXT = 0xFF000000;

    public static int TEAL_DARK = 0xFF132155;
    public static int GREEN_DARK = 0xFF1F518A;
    public static int GRAY_BLUISH = 0xFF494949;
    public static int GRAY_NEUTRAL = 0xFFA4A4A4;
    public static int CYAN_ACCENT = 0xFF008AFF;
    /**
     * 亮色橘色
     */
    public static int ORANGE_WARM = 0xFFFFBB22;
    /**
     * 渐变用颜色
     */
    public static int[] GRADIENT_COLORS = {0xFFF00000, 0xFF2D8133};

    public static int SHADOW_DARK = 0xBB000000;

    public static int GRAY_HINT = 0xFF91A5C6;
    /**
     * GREEN_ALT and TEAL_ALT repeat the values of GREEN_DARK and TEAL_DARK.
     */
    public static int GREEN_ALT = 0xFF1F518A;
    public static int TEAL_ALT = 0xFF132155;

    public static final int BLACK = 0xFF000000;
    public static final int OPAQUE_BLACK = -16777216;   //黑色100%不透明
    public static final int RISE_RED = -2748160;  //上涨红
    public static final int FALL_GREEN = -13795021;  //下跌绿
    public static final int GRAY_MEDIUM = -6825476;
    public static final int STABLE_GRAY = 0xFFA3A3A3;
    public static final int LIGHT_YELLOW = 0xFFFF8F2D;
    public static final int BLACK_THEME = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLUE_DARK = 0xFF0042FF;
    public static final int ORANGE_RED = 0xFFFF6C00;

    /**
     * PALETTE_WARM图表颜色集
     */
    public static final int[] PALETTE_WARM = new int[]{0xFFffbb22, 0xFF32CD32, 0xFF008AFF};
    /**
     * PALETTE_COOL图表颜色集
     */
    public static final int[] PALETTE_COOL = new int[]{0xFFffbb22, 0xFF32CD32, 0xff0000ff};
    /**
     * 颜色配置
     */
    private static JSONObject standardConfig = null;

    /**
     * 根据涨跌关系，获取对应颜色（默认红涨绿跌，盈余和比例有三态显示）
     *
     * @param a 主值
     * @param b 比较值
     * @return 对应颜色
     */
    public static  int getTrendColor(float a, float b) {
        // Defaults to STABLE_GRAY; both float arguments widen to double for the comparison.
        int nResult = STABLE_GRAY;
        try {
            if (standardConfig == null) {
                // Loaded on first use and cached. Nothing in this class resets the cache, so later
                // changes to the main configuration's style are not seen. If the lookup throws,
                // the cache stays null, the fallback below runs, and the next call tries again.
                standardConfig = GmuManager.getInstance().getMainConfig().getStyle().getJSONObject("standard");
            }

            if (standardConfig != null) {
                // 平
                if (a == 0) {
                    // A zero main value is flat regardless of b. For example, a=0 and b=-3 still
                    // give the stable color, or STABLE_GRAY when stableColor is absent.
                    if (standardConfig.has("stableColor")) {
                        String flatColor = standardConfig.getString("stableColor");
                        // Color.parseColor throws on an unrecognised string, which abandons the
                        // configured path and falls through to the constant-only code below.
                        nResult = Color.parseColor(flatColor);
                    }

                    return nResult;
                }

                // For example, a=1.5 and b=1.2 compare as 1, giving riseColor if configured and
                // RISE_RED otherwise. A NaN a compares greater than any b, so it takes the rise
                // branch.
                switch (Double.compare(a, b)) {
                    // 跌
                    case -1:
                        if (standardConfig.has("fallColor")) {
                            String fallColor = standardConfig.getString("fallColor");
                            nResult = Color.parseColor(fallColor);
                        } else {
                            nResult = FALL_GREEN;
                        }

                        break;
                    // 平
                    case 0:
                        if (standardConfig.has("stableColor")) {
                            String flatColor = standardConfig.getString("stableColor");
                            nResult = Color.parseColor(flatColor);
                        }

                        break;
                    // 涨
                    case 1:
                        if (standardConfig.has("riseColor")) {
                            String riseColor = standardConfig.getString("riseColor");
                            nResult = Color.parseColor(riseColor);
                        } else {
                            nResult = RISE_RED;
                        }

                        break;
                    default:
                        break;
                }

                // Any non-null config returns here, so the code below runs only when the config is
                // missing or an exception occurred.
                return nResult;
            }
        } catch (Exception e) {

        }

        // 平
        if (a == 0) {
            // Same rules as above but with the built-in colors only: a zero main value or equal
            // values give STABLE_GRAY.
            return nResult;
        }

        switch (Double.compare(a, b)) {
            // 跌
            case -1:
                nResult = FALL_GREEN;
                break;
            case 0:
                break;
            // 涨
            case 1:
                nResult = RISE_RED;
                break;
            default:
                break;
        }

        return nResult;
    }

    /**
     * 根据涨跌关系，获取对应颜色（默认红涨绿跌，盈余和比例有三态显示）
     *
     * @param a 主值
     * @param b 比较值
     * @return 对应颜色
     */
    public static int getTrendColor(double a, double b) {
        // Follows the same steps as the float overload without widening, and shares the same
        // cached standardConfig.
        int nResult = STABLE_GRAY;
        try {
            if (standardConfig == null) {
                standardConfig = GmuManager.getInstance().getMainConfig().getStyle().getJSONObject("standard");
            }

            if (standardConfig != null) {
                // 平
                if (a == 0) {
                    if (standardConfig.has("stableColor")) {
                        String flatColor = standardConfig.getString("stableColor");
                        nResult = Color.parseColor(flatColor);
                    }

                    return nResult;
                }

                switch (Double.compare(a, b)) {
                    // 跌
                    case -1:
                        if (standardConfig.has("fallColor")) {
                            String fallColor = standardConfig.getString("fallColor");
                            nResult = Color.parseColor(fallColor);
                        } else {
                            nResult = FALL_GREEN;
                        }

                        break;
                    // 平
                    case 0:
                        if (standardConfig.has("stableColor")) {
                            String flatColor = standardConfig.getString("stableColor");
                            nResult = Color.parseColor(flatColor);
                        }

                        break;
                    // 涨
                    case 1:
                        if (standardConfig.has("riseColor")) {
                            String riseColor = standardConfig.getString("riseColor");
                            nResult = Color.parseColor(riseColor);
                        } else {
                            nResult = RISE_RED;
                        }

                        break;
                    default:
                        break;
                }

                return nResult;
            }
        } catch (Exception e) {

        }

        // 平
        if (a == 0) {
            return nResult;
        }

        // Fallback path: a lower a gives FALL_GREEN, a higher a gives RISE_RED, and equal values
        // keep STABLE_GRAY.
        switch (Double.compare(a, b)) {
            // 跌
            case -1:
                nResult = FALL_GREEN;
                break;
            case 0:
                break;
            // 涨
            case 1:
                nResult = RISE_RED;
                break;
            default:
                break;
        }

        return nResult;
    }

    /**
     * 根据文字传入的正负，获取对应的颜色
     *
     * @param value 要验证的文字
     * @return 红正绿负，平为灰，无法解析时按0处理
     */
    public static int getTrendColorByText(String value) {
        float vf = 0;
        if (value != null) {
            // Only one trailing percent sign is removed before parsing, and the configured colors
            // are never used here.
            if (value.endsWith("%")) {
                value = value.substring(0, value.length() - 1);
            }

            try {
                // For example, -0.35% parses to -0.35 and gives FALL_GREEN. Null or unparseable
                // text such as N/A counts as 0 and gives STABLE_GRAY.
                vf = Float.parseFloat(value);
            } catch (Exception e) {
                vf = 0;
            }
        }

        if (vf == 0) {
            return STABLE_GRAY;
        } else if (vf > 0) {
            return RISE_RED;
        } else {
            return FALL_GREEN;
        }
    }

    /**
     * 根据前五个参数之和与后五个参数之和的差，获取对应的颜色
     *
     * @return 红正绿负，平为灰
     */
    public static int getTrendColorBySum(int a, int b, int c, int d, int e, int f,
                                         int g, int h, int i, int j) {
        int vf = 0;
        // For example, if a to e sum to 10 and f to j sum to 12, the difference is -2, which gives
        // FALL_GREEN. The arithmetic is int and wraps on overflow, which can flip the sign.
        vf = a + b + c + d + e - (f + g + h + i + j);

        if (vf == 0) {
            return STABLE_GRAY;
        } else if (vf > 0) {
            return RISE_RED;
        } else {
            return FALL_GREEN;
        }
    }

}
