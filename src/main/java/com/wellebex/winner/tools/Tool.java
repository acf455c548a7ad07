/*
 * Stateless static helpers for the quote and trading screens. They parse and format numbers, units
 * and dates; classify instruments either by stock type strings (exchange codes, "-O" for options,
 * dotted suffixes for foreign markets) or by numeric code types tested through MarketTypeUtils;
 * read parameter, runtime and trade-session settings from WinnerApplication; offer small UI
 * helpers; and price options with a cost-of-carry Black-Scholes model. Most string classifiers go
 * through getCodeTypeValue and the EXCHANGE_TYPES table, so adding a key there changes
 * isForeignMarket, isWebQuoteType, isCloudQuoteType and isFutures together. Contract lookups share
 * getCodeMessage, which reads the code table of the current trade session's server.
 */
package com.wellebex.winner.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.wellebex.armo.quote.CodeInfo;
import com.wellebex.armo.quote.util.MarketTypeUtils;
import com.wellebex.armo.sdk.common.busi.quote.QuoteSimpleInitPacket;
import com.wellebex.armo.sdk.common.busi.quote.protocol.simpleinit.SimpleSecuType;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.StockInfoNew;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.model.CodeMessage;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.model.Stock;
import com.wellebex.winner.search.H5DataCenter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * 通用工具: 文本判断与格式化, 尺寸换算, 提示, 版本比较, 市场/品种类型判断, 本机信息.
 */
public class Tool {
    /** 行情排序字段, 序号即行情服务器的排序字段号. */
    public enum SORT {
        /**
         * STOCK_CODE is the only constant, so its ordinal is 0; a constant inserted before it
         * would change the number it stands for.
         */
        STOCK_CODE
    }

    /** 交易所代码 (品种类型串) 与市场类型的对应. */
    private static final Map<String, Integer> EXCHANGE_TYPES = new HashMap<String, Integer>();

    static {
        // Some exchange codes share a value (XSHO with XSHG, XINE with XSGE), so a type value
        // alone cannot tell them apart. Any key missing from this table resolves to "0", which the
        // foreign, web and cloud checks read as outside the local quote types.
        EXCHANGE_TYPES.put("XSHG", 0x1100);
        EXCHANGE_TYPES.put("XSHE", 0x1200);
        EXCHANGE_TYPES.put("XSHO", 0x1100);
        EXCHANGE_TYPES.put("XDCE", 0x4100);
        EXCHANGE_TYPES.put("XSGE", 0x4200);
        EXCHANGE_TYPES.put("XINE", 0x4200);
        EXCHANGE_TYPES.put("XZCE", 0x4300);
        EXCHANGE_TYPES.put("CCFX", 0x4500);
        EXCHANGE_TYPES.put("SGEX", 0x5300);
    }

    // ---- 文本 ----

    public static boolean isEmpty(CharSequence s) {
        // Whitespace counts as content here; use isBlank to treat "  " as empty.
        return s == null || s.length() == 0;
    }

    /** 为 null 或只含空白. */
    public static boolean isBlank(CharSequence s) {
        // trim() drops only characters up to U+0020, so a string of full-width spaces is not
        // blank; trimAll removes those.
        return s == null || s.toString().trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** 整数或小数 (可带符号). */
    public static boolean isNumeric(String s) {
        // Digits are required on both sides of a dot and no surrounding space is allowed, so ".5",
        // "5.", "1E3" and " 12" all fail. Because of this gate, the BigDecimal calls after it do
        // not throw.
        return s != null && s.matches("[-+]?\\d+(\\.\\d+)?");
    }

    /** 标记值为 "1". */
    public static boolean isFlagSet(String flag) {
        return "1".equals(flag);
    }

    /** 数值为 0 (或不是数字). */
    public static boolean isZero(String s) {
        // Non-numeric input, null included, counts as zero. signum makes "0.000" and "-0" zero as
        // well.
        if (!isNumeric(s)) {
            return true;
        }
        return new BigDecimal(s).signum() == 0;
    }

    public static boolean isZeroFloat(float f) {
        return Math.abs(f) < 0.000001f;
    }

    public static int parseInt(String s, int defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            // Surrounding spaces are trimmed first. Out-of-range text such as "99999999999" throws
            // NumberFormatException and returns defValue.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static float parseFloat(String s, float defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** 数字串的小数位数 (没有小数点为 0). */
    public static int getDecimalDigits(String number) {
        if (number == null) {
            return 0;
        }
        int dot = number.indexOf('.');
        // Counts every character after the first dot: "12.345" has its dot at 2 in length 6,
        // giving 3. Exponent text "1.0E-4" gives 4 ("0E-4"), so callers normalize first, as
        // getPriceDecimals does.
        return dot < 0 ? 0 : number.length() - dot - 1;
    }

    /** 今天的日期 yyyyMMdd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** 金额: 千分位加两位小数, 不是数字时原样返回. */
    public static String formatMoney(String value) {
        if (!isNumeric(value)) {
            return value;
        }
        // "1234567.891" becomes "1,234,567.89". The pattern keeps at least one integer digit, so
        // "0.5" becomes "0.50".
        return new DecimalFormat("#,##0.00").format(new BigDecimal(value));
    }

    /** 按合约的价格精度格式化价格. */
    public static String formatPrice(CodeInfo codeInfo, float price) {
        return QuoteSimpleInitPacket.getPriceFormat(codeInfo).format(price);
    }

    /** 相对昨收的涨跌幅, 如 "1.25%"; 昨收为 0 时为 "0.00%". */
    public static String getLimitPercent(float last, float preClose) {
        // With last 10.25 and preClose 10: 0.25 / 10 × 100 = 2.5, giving "2.50%". Locale.US keeps
        // a dot as the decimal separator whatever the device locale; a fall gives a leading minus.
        return preClose == 0 ? "0.00%" : String.format(Locale.US, "%.2f%%", (last - preClose) / preClose * 100);
    }

    /** 相对昨收的涨跌额, 按合约的价格精度格式化. */
    public static String getLimitPrice(CodeInfo codeInfo, float last, float preClose) {
        return formatPrice(codeInfo, last - preClose);
    }

    /** 去掉科学计数法, 如 1.0E-4 得 0.0001. */
    public static String toPlainString(String s) {
        // Unlike normalizeNumber, this throws for null or non-numeric text. "100" comes back as
        // "100", because toPlainString undoes the 1E+2 form that stripTrailingZeros produces.
        return new BigDecimal(s).stripTrailingZeros().toPlainString();
    }

    /** 按 digits 位小数格式化 (四舍五入). 不是数字时原样返回. */
    public static String formatDecimal(int digits, String value) {
        if (!isNumeric(value)) {
            return value;
        }
        // digits 3 builds the pattern "0.000", so "2.5" becomes "2.500"; digits 0 or less keeps
        // the bare "0", which gives an integer.
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(new BigDecimal(value));
    }

    /** 数值按 digits 位小数格式化. */
    public static String formatDecimal(double value, int digits) {
        // Passing through BigDecimal.valueOf and toPlainString turns a double like 1e-7 into
        // "0.00000010" instead of "1.0E-7", which isNumeric would reject and return unformatted.
        return formatDecimal(digits, BigDecimal.valueOf(value).toPlainString());
    }

    public static boolean isZero(double value) {
        // The tolerance, 1e-7, is tighter than isZeroFloat's 1e-6.
        return Math.abs(value) < 0.0000001d;
    }

    /** 百分比文字: 两位小数加 %, 不是数字时原样返回. */
    public static String formatPercent(String value) {
        return isNumeric(value) ? formatDecimal(2, value) + "%" : value;
    }

    /** 带 万/亿 单位的数字串换算为数值 (如 "1.5万" 为 15000), 不是数字时为 0. */
    public static double parseUnitValue(String text) {
        if (text == null) {
            return 0;
        }
        String s = text.trim();
        double unit = 1;
        // Only one trailing unit is removed: "1.5万" becomes 1.5 × 10000 = 15000 and "2亿" becomes
        // 2e8, but "1.5万元" is not numeric after stripping and returns 0.
        if (s.endsWith("亿")) {
            unit = 100000000d;
            s = s.substring(0, s.length() - 1);
        } else if (s.endsWith("万")) {
            unit = 10000d;
            s = s.substring(0, s.length() - 1);
        }
        return isNumeric(s) ? Double.parseDouble(s) * unit : 0;
    }

    /** 大数以万/亿为单位, 保留两位小数. */
    public static String formatNumber(double value) {
        double abs = Math.abs(value);
        // The sign is kept while the magnitude picks the unit: 123456789 gives "1.23亿", -56789
        // gives "-5.68万", and 12.5 gives "12.5", since "0.##" drops zero decimals.
        if (abs >= 100000000d) {
            return new DecimalFormat("0.00").format(value / 100000000d) + "亿";
        } else if (abs >= 10000d) {
            return new DecimalFormat("0.00").format(value / 10000d) + "万";
        }
        return new DecimalFormat("0.##").format(value);
    }

    public static DecimalFormat getPercentFormat() {
        // A new formatter on every call, so callers never share one mutable DecimalFormat.
        return new DecimalFormat("0.00");
    }

    /** 比较版本号 (按点分段的数字), v1 较新时为正. */
    public static int compareVersion(String v1, String v2) {
        String[] a = nullToEmpty(v1).split("\\.");
        String[] b = nullToEmpty(v2).split("\\.");
        // Missing segments count as 0, so "1.0" equals "1"; "1.10" beats "1.9" because 10 > 9 is
        // compared numerically. Non-numeric segments parse as 0, and only -1, 0 or 1 is returned.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseInt(a[i], 0) : 0;
            int y = i < b.length ? parseInt(b[i], 0) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** 二进制数据存为文本 (Base64), 与 decodeBytes 相对. */
    public static String toStorageString(byte[] data) {
        // NO_WRAP leaves out line breaks, and decodeBytes uses the same flag, so the two
        // round-trip.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String getLogFileStamp() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    // ---- 提示与尺寸 ----

    public static void showToast(String text) {
        showToast(WinnerApplication.getInstance(), text);
    }

    /** 可在任意线程调用 (HTTP 回调在网络线程), 提示总在主线程显示. */
    public static void showToast(final Context context, final String text) {
        // Off the main thread the call reposts itself to the main looper, where the second branch
        // shows the toast. A null context or text is ignored silently on either thread.
        if (context != null && text != null && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, text));
        } else if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** 用户中心已记下风险测评等级 (corp_risk_level) 时为真. */
    public static boolean isRiskAssessed() {
        // A missing or empty corp_risk_level both count as not assessed.
        return !isEmpty(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("corp_risk_level"));
    }

    /** 已登录用户中心 (注册用户) 时为真. */
    public static boolean isLoggedIn() {
        return WinnerApplication.getInstance().getRuntimeConfig().isRegistered();
    }

    /** 图片 EXIF 方向记下的旋转角度 (0, 90, 180 或 270); 读不出时为 0. */
    public static int getImageRotation(String path) {
        try {
            // The ExifInterface constructor throws IOException for an unreadable file, which gives
            // 0. Flip and transpose orientations fall to the default and also give 0.
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** 旋转 degrees 度后的图片 (0 度或 null 时原样返回). */
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (degrees == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new bitmap is returned and the original is left as it is. For 90 and 270 degrees the
        // output swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void showToastById(int resId) {
        showToast(WinnerApplication.getInstance().getString(resId));
    }

    public static void showErrorCode(int status) {
        showToast("网络错误 (" + status + ")");
    }

    public static int dpToPx(float dp) {
        // The float result is truncated: 3 dp at density 1.5 is 4.5 px, which returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                WinnerApplication.getInstance().getResources().getDisplayMetrics());
    }

    /** 画笔一行文字的高度 (像素). */
    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so with ascent -11.1 and descent 2.9 the span is 14.0, returned as
        // 14; ceil rounds any fraction up so text is never clipped.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** 屏幕宽、高分别乘以比例后的像素值 (依次为宽, 高). */
    public static List<Object> getScaledScreenSize(Context context, double widthRatio, double heightRatio) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        List<Object> size = new ArrayList<Object>();
        // The list holds two Integers, width first, so callers cast. Width 1080 × 0.5 gives 540.
        size.add(Integer.valueOf((int) (dm.widthPixels * widthRatio)));
        size.add(Integer.valueOf((int) (dm.heightPixels * heightRatio)));
        return size;
    }

    public static int getDimenPixelSize(int resId) {
        return WinnerApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }

    /** 广告图按屏幕宽度等比缩放. */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        // A zero width returns the input unchanged, which also avoids dividing by zero below.
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int width = WinnerApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        // The product is taken in long so large images cannot overflow int. A 600×300 image on a
        // 1080-wide screen gets 300 × 1080 / 600 = 540.
        int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
        // max(1, …) keeps the height positive, since createScaledBitmap rejects a zero height that
        // a very wide image could otherwise produce.
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, height), true);
    }

    /** 配置中的链接: localhost:// 与 www/ 开头的指向随包网页, 其余原样. */
    public static String resolveLink(Context context, String link) {
        if (link == null) {
            return null;
        }
        if (link.startsWith("localhost://")) {
            return "file:///android_asset/www/" + link.substring("localhost://".length());
        }
        if (link.startsWith("www/")) {
            return "file:///android_asset/" + link;
        }
        return link;
    }

    public static float pxToSp(float px) {
        // scaledDensity includes the user's font scale, so the result tracks that setting as well
        // as screen density.
        return px / WinnerApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getDimension(int resId) {
        return WinnerApplication.getInstance().getResources().getDimension(resId);
    }

    public static int getStatusBarHeight() {
        Context c = WinnerApplication.getInstance();
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, which gives a height of 0.
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 把 bytes 写入 外部存储/dirName/fileName; 写成时为真. */
    public static boolean saveBytes(byte[] bytes, String dirName, String fileName) {
        // The path is the external storage root plus dirName. The result of mkdirs is not checked,
        // so a failure there shows up as an IOException from the stream and a false return. An
        // existing file is overwritten.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator
                + dirName, fileName);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /** 调试日志用的内存占用: 已用, 总量, 上限 (MB). */
    public static String getMemoryInfo() {
        Runtime rt = Runtime.getRuntime();
        // Integer division truncates each figure to whole megabytes.
        long used = (rt.totalMemory() - rt.freeMemory()) / 1024 / 1024;
        return "used " + used + "MB, total " + rt.totalMemory() / 1024 / 1024 + "MB, max " + rt.maxMemory() / 1024 / 1024 + "MB";
    }

    /** 当前时间, yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 个股期权市场 (XSHO 开头的市场类型). */
    public static boolean isStockOptionMarket(String marketType) {
        // marketType must be non-null; this throws otherwise, unlike the stockTypeCode checks
        // further down.
        return marketType.startsWith("XSHO");
    }

    /** 全是数字 (至少一位). */
    public static boolean isDigits(String s) {
        // An empty string is false; s must be non-null.
        return s.matches("\\d+");
    }

    /** 装有新浪微博客户端. */
    public static boolean isWeiboInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // "not installed" is detected.
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 把状态栏设为 colorRes 的颜色 (Android 5.0 起). */
    public static void setStatusBarColor(int colorRes, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 this does nothing.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /** 产品商城模式 (products_mall_mode) 为 mode, 如 "2:金玉管家". */
    public static boolean isAppType(String mode) {
        // An exact string match against the configured mode; mode must be non-null.
        return mode.equals(WinnerApplication.getInstance().getParamConfig().getValue("products_mall_mode"));
    }

    /** 外部存储可写. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 安装包能被系统解析 (文件完整). */
    public static boolean isApkInstallable(Context context, String path) {
        // getPackageArchiveInfo returns null for a file the package manager cannot parse, such as
        // a partial download.
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** 打开系统安装界面安装下载的安装包. */
    public static void installApk(File apk, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared as "<package>.provider". The read
        // grant lets the installer open the content URI, and NEW_TASK lets a non-activity context
        // start it.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    // ---- 应用与渠道 ----

    /** 应用类型 (参数 app_type). */
    public static String getAppType() {
        return WinnerApplication.getInstance().getParamConfig().getValue("app_type");
    }

    /** 渠道号 (参数 cloud_channel). */
    public static String getChannel() {
        return WinnerApplication.getInstance().getParamConfig().getValue("cloud_channel");
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts as in front, so a visible but
                    // non-foreground process still reports background.
                    return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when the process list is null or this package is not in it.
        return true;
    }

    /** 已登录的交易账号 (当前交易会话), 没有时为 null. */
    public static String getLoginAccount(Context context) {
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        return session == null ? null : session.getFundAccount();
    }

    /** 行情列表页在侧边市场菜单中的位置, 找不到时为 0. */
    public static int getMarketIndex(String marketName) {
        HashMap<String, Integer> map = WinnerApplication.getInstance().getCodeIndexMap();
        Integer index = map == null ? null : map.get(marketName);
        // An unknown market name gives index 0, the first menu entry.
        return index == null ? 0 : index;
    }

    /** 条件单页面地址 (参数 condition_bill_url), 带合约代码. */
    public static String getConditionOrderUrl(String contractCode) {
        return getConditionOrderUrl(contractCode, "condition_bill_url");
    }

    private static String getConditionOrderUrl(String contractCode, String urlKey) {
        String base = WinnerApplication.getInstance().getParamConfig().getValue(urlKey);
        if (isEmpty(base)) {
            return null;
        }
        return base + (base.indexOf('?') < 0 ? "?" : "&") + "contract_code=" + nullToEmpty(contractCode);
    }

    /** 止盈止损页面地址 (参数 stop_profit_loss_url), 带合约代码与持仓方向 (1 多, 2 空); 未配置时为 null. */
    public static String getStopProfitLossUrl(String contractCode, String direction) {
        String url = getConditionOrderUrl(contractCode, "stop_profit_loss_url");
        // getConditionOrderUrl always adds a query, so "&" is the right joiner here.
        return url == null ? null : url + "&entrust_bs=" + nullToEmpty(direction);
    }

    /** 个股页面地址: 参数 key 配置的地址带证券代码; 未配置时为 null. */
    public static String getStockUrl(Context context, String key, Stock stock) {
        String base = key == null ? null : WinnerApplication.getInstance().getParamConfig().getValue(key);
        if (isEmpty(base)) {
            return null;
        }
        // Joins with "?" or "&" as in getConditionOrderUrl; a null stock yields "code=" with an
        // empty value.
        return base + (base.indexOf('?') < 0 ? "?" : "&") + "code=" + (stock == null ? "" : nullToEmpty(stock.getCode()));
    }

    // ---- 交易柜台与网络 ----

    /** 柜台名 (trade_servers_list 中的第 3 段) 对应的柜台地址串 (前两段). */
    public static String getTradeServer(String serverName) {
        String list = WinnerApplication.getInstance().getParamConfig().getValue("trade_servers_list");
        if (!isEmpty(list)) {
            // Entries have the form "host:port:name". An entry "h:p:A" returns "h:p" for "A", and
            // entries with fewer than three parts are skipped.
            for (String entry : list.split(",")) {
                String[] items = entry.split(":");
                if (items.length >= 3 && items[2].equals(serverName)) {
                    return items[0] + ":" + items[1];
                }
            }
        }
        // An unmatched name is returned as it is, so a plain address passes straight through.
        return serverName;
    }

    /** 交易服务器串规范化: 去空白, 以逗号分隔多个地址. */
    public static String formatServerAddress(String server) {
        if (server == null) {
            return "";
        }
        // Only ASCII spaces are removed: "a; b" becomes "a,b".
        return server.replace(" ", "").replace(";", ",");
    }

    /** 当前交易会话柜台的合约信息. */
    public static CodeMessage getCodeMessage(String code) {
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session == null || code == null) {
            return null;
        }
        // Returns null when there is no session, when the code is null, or when the session's
        // server has no code table.
        Map<String, CodeMessage> map = WinnerApplication.getCodeMessages(session.getTradeServer());
        return map == null ? null : map.get(code);
    }

    /** SSL 连接的客户端证书 (assets/client.bks), 没有随包时为 null. */
    public static byte[] getKeyStoreData() {
        InputStream in = null;
        try {
            in = WinnerApplication.getInstance().getAssets().open("client.bks");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream. A missing asset makes open throw an IOException,
            // which returns null.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Object getSecurityConfig() {
        // Returns the same bytes as getKeyStoreData, typed as Object.
        return getKeyStoreData();
    }

    /** 服务器证书的信任配置: 随包证书 assets/default.crt 的文本, 没有时为 null. */
    public static Object getTrustConfig() {
        try {
            InputStream in = WinnerApplication.getInstance().getAssets().open("default.crt");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                // The certificate text is decoded as UTF-8 and returned as a String, typed as
                // Object.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** 本机网卡 MAC (冒号分隔的大写十六进制), 取不到时为空串. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address and loopback interfaces are skipped. The
                // first remaining interface, in the order the system lists them, is returned.
                if (mac == null || mac.length == 0 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // A Byte formatted with %02X appears unsigned, so bytes 0x0A and 0xB1 give
                    // "0A:B1".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 本机非回环 IPv4 地址, 取不到时为空串. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // A four-byte address is IPv4; the first non-loopback one found is returned.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // ---- 市场与品种类型 ----

    /** 品种类型串 (交易所代码, 期权加 "-O") 对应的代码类型数值串. */
    public static String getCodeTypeValue(String stockTypeCode) {
        if (stockTypeCode == null) {
            return "0";
        }
        // Only the "-O" suffix is stripped: "XDCE-O" looks up XDCE, 0x4100, and returns its
        // decimal text "16640". Unknown codes and null give "0".
        String exch = stockTypeCode.endsWith("-O") ? stockTypeCode.substring(0, stockTypeCode.length() - 2) : stockTypeCode;
        Integer type = EXCHANGE_TYPES.get(exch);
        return type == null ? "0" : String.valueOf(type);
    }

    /** 交易类别 (exchange_type) 的名称, 未知类别原样返回. */
    public static String getExchTypeName(CharSequence exchangeType) {
        String type = exchangeType == null ? "" : exchangeType.toString();
        String[][] names = {{"1", "上海A"}, {"2", "深圳A"}, {"D", "上海B"}, {"H", "深圳B"}, {"9", "特转A"}, {"A", "特转B"},
                {"G", "沪港通"}, {"S", "深港通"}, {"F1", "郑商所"}, {"F2", "大商所"}, {"F3", "上期所"}, {"F4", "中金所"},
                {"F5", "能源中心"}};
        // Matching is exact: "F2" gives 大商所, while an unknown "X" comes back as "X" and null as
        // "".
        for (String[] n : names) {
            if (n[0].equals(type)) {
                return n[1];
            }
        }
        return type;
    }

    /** 品种类型串能否换算出代码类型. */
    public static boolean canResolveCodeType(String stockTypeCode) {
        // "0" is getCodeTypeValue's marker for a code that cannot be resolved.
        return !"0".equals(getCodeTypeValue(stockTypeCode));
    }

    /** 自选股存储串 "代码类型_代码[_品种类型串]" 转为 StockInfoNew, 格式不对时为 null. */
    public static StockInfoNew parseStockInfo(String text) {
        String[] parts = text == null ? new String[0] : text.split("_");
        // Integer.MIN_VALUE marks a failed parse of the type, so "abc_1" returns null, as does a
        // string without "_".
        if (parts.length < 2 || parseInt(parts[0], Integer.MIN_VALUE) == Integer.MIN_VALUE) {
            return null;
        }
        // "4608_000001_XSHE" gives type 4608, code "000001" and stock type XSHE. The cast to short
        // keeps only the low 16 bits of the type.
        StockInfoNew info =
                new StockInfoNew(parts[1], (short) parseInt(parts[0], 0));
        if (parts.length > 2) {
            info.setStockTypeCode(parts[2]);
        }
        return info;
    }

    /** 本地行情服务器支持的品种类型. */
    public static boolean isNativeQuoteType(String stockTypeCode) {
        return canResolveCodeType(stockTypeCode);
    }

    /** 扩展行情品种: 国内商品期权. */
    public static boolean isExtendedQuoteType(String stockTypeCode) {
        return isDomesticOption(stockTypeCode);
    }

    /** 搜索时总是保留的品种类型 (参数 search_mate_full_market_code 中列出的). */
    public static boolean isIncludedTypeCode(String stockTypeCode) {
        String list = WinnerApplication.getInstance().getParamConfig().getValue("search_mate_full_market_code");
        // List entries are compared exactly, with no trimming, so a configured "XSHG, XSHE" does
        // not match "XSHE".
        return !isEmpty(stockTypeCode) && list != null && Arrays.asList(list.split(",")).contains(stockTypeCode);
    }

    /** 合约代码用大写显示的品种 (郑商所, 中金所). */
    public static boolean isUpperCaseCodeType(String stockTypeCode) {
        return stockTypeCode != null && (stockTypeCode.startsWith("XZCE") || stockTypeCode.startsWith("CCFX"));
    }

    /** 行情由网页展示的品种 (本地行情不支持的品种类型). */
    public static boolean isWebQuoteType(String stockTypeCode) {
        // Same test as isCloudQuoteType and isExcludedStockType: non-empty but unknown to
        // EXCHANGE_TYPES.
        return !isEmpty(stockTypeCode) && !canResolveCodeType(stockTypeCode);
    }

    /** 网页行情地址 (web_stock_market_url) 未配置. */
    public static boolean isWebQuoteDisabled(String stockTypeCode) {
        return isEmpty(WinnerApplication.getInstance().getParamConfig().getValue("web_stock_market_url"));
    }

    /** 期货 (国内期货交易所). */
    public static boolean isFutures(String stockTypeCode) {
        int type = parseInt(getCodeTypeValue(stockTypeCode), 0);
        // The resolved type must have MarketTypeUtils market bits equal to 0x4000, and "-O" codes
        // are excluded. So "XDCE" is futures, "XDCE-O" is not, and an unknown string, which
        // resolves to 0, is not.
        return MarketTypeUtils.getMarketBits(type) == 0x4000 && !isDomesticOption(stockTypeCode);
    }

    /** 国内商品期权 (交易所代码带 "-O"). */
    public static boolean isDomesticOption(String stockTypeCode) {
        // Both the "-O" suffix and the futures market bits are required, so "-O" on a code whose
        // stripped form is unknown is not a domestic option.
        return stockTypeCode != null && stockTypeCode.endsWith("-O")
                && MarketTypeUtils.getMarketBits(parseInt(getCodeTypeValue(stockTypeCode), 0)) == 0x4000;
    }

    public static boolean isFinancialFuture(String stockTypeCode) {
        // An exact match, so "CCFX-O" is not a financial future.
        return "CCFX".equals(stockTypeCode);
    }

    public static boolean isCommodityFuture(String stockTypeCode) {
        return isFutures(stockTypeCode) && !isFinancialFuture(stockTypeCode);
    }

    public static boolean isGoldExchange(String stockTypeCode) {
        return "SGEX".equals(stockTypeCode);
    }

    public static boolean isHuShenStock(String stockTypeCode) {
        return "XSHG".equals(stockTypeCode) || "XSHE".equals(stockTypeCode);
    }

    /** 只能看成交明细的品种: 外盘与黄金交易所. */
    public static boolean isSpecialStockType(String stockTypeCode) {
        return isForeignMarket(stockTypeCode) || isGoldExchange(stockTypeCode);
    }

    /** 外盘 (不在国内交易所表中的品种类型串). */
    public static boolean isForeignMarket(String stockTypeCode) {
        // Any non-empty string that does not resolve through EXCHANGE_TYPES counts as foreign, for
        // example "CBOT.F".
        return !isEmpty(stockTypeCode) && "0".equals(getCodeTypeValue(stockTypeCode));
    }

    /** 外盘分市场的品种类型串 (如 CBOT.F, 后缀为品种类别). */
    public static boolean isForeignSubMarketType(String stockTypeCode) {
        // The dot must come after the first character, so ".F" alone does not qualify.
        return isForeignMarket(stockTypeCode) && stockTypeCode.indexOf('.') > 0;
    }

    /** 外盘期货 (后缀 .F). */
    public static boolean isForeignFuture(String stockTypeCode) {
        return isForeignSubMarketType(stockTypeCode) && stockTypeCode.endsWith(".F");
    }

    /** 外盘股票 (后缀 .S). */
    public static boolean isForeignStock(String stockTypeCode) {
        return isForeignSubMarketType(stockTypeCode) && stockTypeCode.endsWith(".S");
    }

    /** 外盘指数 (后缀 .I). */
    public static boolean isIndexStockType(String stockTypeCode) {
        return isForeignSubMarketType(stockTypeCode) && stockTypeCode.endsWith(".I");
    }

    /** 外汇 (后缀 .FX). */
    public static boolean isForexStockType(String stockTypeCode) {
        // The suffixes do not overlap: "X.FX" ends with ".FX", not ".F", so it is not also a
        // foreign future.
        return isForeignSubMarketType(stockTypeCode) && stockTypeCode.endsWith(".FX");
    }

    /** 涨跌额由本地按价格精度格式化的品种: 外盘中股票以外的品种 (外盘股票取服务端的涨跌额). */
    public static boolean isSelfCalcType(String stockTypeCode) {
        return isForeignMarket(stockTypeCode) && !isForeignStock(stockTypeCode);
    }

    /** 百分比文字: digits 位小数加 %, 不是数字时原样返回. */
    public static String formatCodeTypePercent(String value, int digits) {
        return isNumeric(value) ? formatDecimal(digits, value) + "%" : value;
    }

    /** 连续合约可以下单的品种类型 (参数 continuous_contract_trade_types 中列出的). */
    public static boolean isContinuousAllowedType(String stockTypeCode) {
        String list = WinnerApplication.getInstance().getParamConfig().getValue("continuous_contract_trade_types");
        return !isEmpty(stockTypeCode) && list != null && Arrays.asList(list.split(",")).contains(stockTypeCode);
    }

    /** 有净值的场内基金 (沪深市场, 品种 8 LOF, 9 ETF). */
    public static boolean isFundNetValueType(int codeType) {
        int kind = MarketTypeUtils.getLowByte(codeType);
        // The low byte selects the kind within the market: 8 or 9 qualifies only when isStock
        // holds for the same type.
        return isStock(codeType) && (kind == 8 || kind == 9);
    }

    /** 行情服务器给出的价格小数位为 3 的品种. */
    public static boolean isThreeDecimalType(String stockTypeCode) {
        return H5DataCenter.getInstance().getPricePrecision(stockTypeCode) == 3;
    }

    /** 涨跌以昨收为基准的品种 (期货与商品期权以昨结为基准). */
    public static boolean isPrevCloseBasedType(String stockTypeCode) {
        // True for everything not futures or domestic option, which includes foreign and unknown
        // type strings.
        return !isFutures(stockTypeCode) && !isDomesticOption(stockTypeCode);
    }

    /** 合约的品种代码: 合约代码开头的字母 (rb2505 为 rb). */
    public static String getStockKind(String code) {
        int i = 0;
        // Character.isLetter also accepts non-Latin letters. "rb2505" gives "rb", an all-letter
        // code gives itself, and "2505" gives "". code must be non-null.
        while (i < code.length() && Character.isLetter(code.charAt(i))) {
            i++;
        }
        return code.substring(0, i);
    }

    /** 代码类型属于期货市场 (市场位 0x4000). */
    public static boolean isFuturesMarket(int codeType) {
        return MarketTypeUtils.getMarketBits(codeType) == 0x4000;
    }

    /** 个股期权 (上证期权). */
    public static boolean isStockOption(int codeType) {
        return MarketTypeUtils.getHighByte(codeType) == 0x1100 && MarketTypeUtils.getLowByte(codeType) == 0x0c;
    }

    /** 股指期货 (中金所). */
    public static boolean isStockIndexFutures(int codeType) {
        return MarketTypeUtils.getHighByte(codeType) == 0x4500;
    }

    /** 期权类代码 (0x71xx, 0x72xx). */
    public static boolean isOption(int codeType) {
        int high = MarketTypeUtils.getHighByte(codeType);
        return high == 0x7100 || high == 0x7200;
    }

    public static boolean isStock(int codeType) {
        return MarketTypeUtils.getMarketBits(codeType) == 0x1000;
    }

    /** 扩展市场 (外盘期货 0x73xx-0x76xx), 需要用扩展字段请求行情. */
    public static boolean isExtMarket(int codeType) {
        int high = MarketTypeUtils.getHighByte(codeType);
        // The range is inclusive, covering high bytes 0x73 through 0x76.
        return high >= 0x7300 && high <= 0x7600;
    }

    /** 连续合约: 品种字母后接 888/999/000/88/99/00 (如 rb888, IF00). */
    public static boolean isContinuousContract(CodeInfo codeInfo) {
        return codeInfo != null && codeInfo.getCode() != null
                && codeInfo.getCode().matches("[A-Za-z]+(888|999|000|88|99|00)");
    }

    /** "k1:v1;k2:v2" 形式的串 (分隔符由调用方给出) 转为有序的键值表. */
    public static Map<String, String> parseKeyValues(String text, String pairSeparator, String keyValueSeparator) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text != null) {
            // Pattern.quote makes regex characters such as "|" or "." literal separators.
            // keyValueSeparator is found with indexOf, so it is never a regex.
            for (String pair : text.split(Pattern.quote(pairSeparator))) {
                int i = pair.indexOf(keyValueSeparator);
                // Pairs with no key or no separator are dropped, and a value may itself contain
                // the separator: with ";" and ":", "a:1;t:10:30;:3;c" gives {a=1, t=10:30}.
                if (i > 0) {
                    // A repeated key takes the later value but keeps its first position in the
                    // LinkedHashMap.
                    map.put(pair.substring(0, i), pair.substring(i + keyValueSeparator.length()));
                }
            }
        }
        return map;
    }

    /** 云行情搜索结果的一项 (prod_code, prod_name, hq_type_code) 转为 Stock. */
    public static Stock parseStock(JSONObject item) {
        Stock stock = new Stock();
        // optString gives "" for a missing key, so a sparse item still yields a Stock with empty
        // fields.
        stock.setCodeAndType(item.optString("prod_code"), item.optString("hq_type_code"));
        stock.setStockName(item.optString("prod_name"));
        return stock;
    }

    /** "类型-代码" 串 (类型为十进制) 转为 CodeInfo, 格式不对时为 null. */
    public static CodeInfo parseCodeInfo(String typeAndCode) {
        if (typeAndCode == null) {
            return null;
        }
        int dash = typeAndCode.indexOf('-');
        // The first dash splits type from code, so "4608-000001" gives type 4608 and code
        // "000001", and the code may itself contain dashes. A leading dash returns null.
        if (dash <= 0) {
            return null;
        }
        int type = parseInt(typeAndCode.substring(0, dash), -1);
        // A non-numeric type (parsed as -1) or a negative type returns null.
        if (type < 0) {
            return null;
        }
        return new CodeInfo(typeAndCode.substring(dash + 1), (short) type);
    }

    /** 指数 (沪深市场, 品种 0). */
    public static boolean isIndex(int codeType) {
        return isStock(codeType) && MarketTypeUtils.getLowByte(codeType) == 0;
    }

    /** 债券 (沪深市场, 品种 3). */
    public static boolean isBondType(int codeType) {
        return isStock(codeType) && MarketTypeUtils.getLowByte(codeType) == 3;
    }

    /** 基金 (沪深市场, 品种 4). */
    public static boolean isFundType(int codeType) {
        return isStock(codeType) && MarketTypeUtils.getLowByte(codeType) == 4;
    }

    /** 港股 (市场位 0x2000). */
    public static boolean isHkStock(int codeType) {
        return MarketTypeUtils.getMarketBits(codeType) == 0x2000;
    }

    /** 有涨跌停价的代码类型 (沪深证券, 指数除外). */
    public static boolean hasPriceLimit(int codeType) {
        return isStock(codeType) && !isIndex(codeType);
    }

    /** 没有相关板块的代码 (沪深股票以外, 及指数). */
    public static boolean isWithoutRelatedBlock(CodeInfo codeInfo) {
        return codeInfo == null || !isStock(codeInfo.getCodeType()) || isIndex(codeInfo.getCodeType());
    }

    /** 画领先线的代码 (指数). */
    public static boolean isLeadLineCode(CodeInfo codeInfo) {
        return codeInfo != null && isIndex(codeInfo.getCodeType());
    }

    /** 成交量以股计的代码 (港股). */
    public static boolean isShareUnitCode(CodeInfo codeInfo) {
        return codeInfo != null && isHkStock(codeInfo.getCodeType());
    }

    /** 期货市场的代码. */
    public static boolean isFuturesCode(CodeInfo codeInfo) {
        return codeInfo != null && isFuturesMarket(codeInfo.getCodeType());
    }

    /** 衍生品 (期货, 期权): 有持仓量. */
    public static boolean isDerivative(CodeInfo codeInfo) {
        return codeInfo != null && (isFuturesMarket(codeInfo.getCodeType()) || isOption(codeInfo.getCodeType()));
    }

    /** 不能画线下单的代码类型 (期权, 外盘期货). */
    public static boolean isDrawLineHiddenType(int codeType) {
        return isOption(codeType) || isExtMarket(codeType);
    }

    /**
     * These two arrays run in parallel: name i has code i (0 limit "0", 1 R, 2 U, 3 Q, 4 S, 5 T, 6
     * V). createEntrustPropAdapter picks names by these positions, so reordering either array
     * changes the menus and the codes sent.
     */
    private static final CharSequence[] ENTRUST_PROP_NAMES = {Keys.limitPriceText, Keys.fiveLevelRemainToLimitText,
            Keys.fiveLevelRemainCancelText, Keys.counterpartyBestPriceText, Keys.ownBestPriceText,
            Keys.immediateRemainCancelText, Keys.fillOrCancelText};
    private static final String[] ENTRUST_PROP_CODES = {"0", "R", "U", "Q", "S", "T", "V"};

    /** 委托属性下拉表: 上海 (1) 五档即成剩转限/剩撤, 深圳 (2) 对手方/本方最优, 即成剩撤, 五档剩撤, 全额成交或撤销; addLimit 时先列限价委托. */
    public static ArrayAdapter<CharSequence> createEntrustPropAdapter(String exchangeType, Context context, boolean addLimit) {
        List<CharSequence> items = new ArrayList<CharSequence>();
        if (addLimit) {
            items.add(Keys.limitPriceText);
        }
        // Exchange "1" lists indexes 1 and 2 (codes R, U), and "2" lists 3, 4, 5, 2, 6 (Q, S, T,
        // U, V). Any other exchange adds nothing, leaving only the limit entry, or an empty list
        // when addLimit is false.
        int[] props = "1".equals(exchangeType) ? new int[] {1, 2} : "2".equals(exchangeType) ? new int[] {3, 4, 5, 2, 6} : new int[0];
        for (int i : props) {
            items.add(ENTRUST_PROP_NAMES[i]);
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** 委托属性名称的代码 (限价委托 0, 五档即成剩转限 R ...), 不认识时原样返回. */
    public static String extractCode(CharSequence propName) {
        for (int i = 0; i < ENTRUST_PROP_NAMES.length; i++) {
            // contentEquals compares characters, so a String and a Spanned holding the same text
            // match.
            if (ENTRUST_PROP_NAMES[i].toString().contentEquals(propName)) {
                return ENTRUST_PROP_CODES[i];
            }
        }
        return propName == null ? null : propName.toString();
    }

    /** 金额乘以每手数量, 两位小数; 不是数字时原样返回. */
    public static String formatByUnit(int unit, String value) {
        // isNumeric has already rejected surrounding spaces. "12.5" with unit 10 gives 125.0,
        // formatted as "125.00".
        return isNumeric(value) ? formatDecimal(Double.parseDouble(value.trim()) * unit, 2) : value;
    }

    /** 合约的行情代码 (当前柜台代码表的 hq_code), 不在代码表中时为 null. */
    public static String getContractDisplayCode(String contractCode) {
        CodeMessage message = getCodeMessage(contractCode);
        return message == null ? null : message.getMessage();
    }

    /** 服务产品的购买期限 (月数): 参数 otc_service_products 的 "产品代码-月数" 表中查找, 没有时为 "--". */
    public static String getBuyTime(String prodCode) {
        // With otc_service_products set to "P1-12,P2-6", P1 gives "12"; parseKeyValues returns an
        // empty map for a null setting, so the result is then "--".
        String months = parseKeyValues(WinnerApplication.getInstance().getParamConfig()
                .getValue(ParamConfig.OTC_SERVICE_PRODUCTS), ",", "-").get(prodCode);
        return isEmpty(months) ? "--" : months;
    }

    /** 我的积分入口改为我的预约 (功能 ya_my_order 在应用功能表中). */
    public static boolean useLicaiOrder() {
        Set<String> ids = WinnerApplication.getInstance().getRequirmentConfig().getAppFuncIds();
        // A null ID set is treated as the function being absent.
        return ids != null && ids.contains("ya_my_order");
    }

    /** 已有绑定的账户. */
    public static boolean isAccountBound() {
        return WinnerApplication.bindAccounts != null && !WinnerApplication.bindAccounts.isEmpty();
    }

    // ---- 期权定价 (Black-Scholes, 持有成本 b): s 标的价, k 行权价, r 无风险利率, b 持有成本率, v 波动率, t 年数 ----

    private static double normCdf(double x) {
        // Polynomial approximation of the standard normal CDF, evaluated on |x| and mirrored
        // through N(-x) = 1 - N(x). At x = 0, k is 1, the polynomial sums to 1.2533141 and the
        // density is 0.3989423, so p = 1 - 0.5 = 0.5.
        double k = 1 / (1 + 0.2316419 * Math.abs(x));
        double poly = k * (0.319381530 + k * (-0.356563782 + k * (1.781477937 + k * (-1.821255978 + k * 1.330274429))));
        double p = 1 - normPdf(x) * poly;
        return x >= 0 ? p : 1 - p;
    }

    private static double normPdf(double x) {
        return Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI);
    }

    private static double d1(double s, double k, double b, double v, double t) {
        // Cost-of-carry form of d1. It needs s, k, v and t positive; v or t of 0 divides by zero
        // and gives an infinite or NaN result.
        return (Math.log(s / k) + (b + v * v / 2) * t) / (v * Math.sqrt(t));
    }

    /** 期权理论价; callOrPut 为 "C" 时看涨, 否则看跌. */
    private static double optionPrice(double s, double k, double r, double b, double v, double t, String callOrPut) {
        double d1 = d1(s, k, b, v, t), d2 = d1 - v * Math.sqrt(t);
        // carry is e^((b-r)t) on the underlying and discount is e^(-rt) on the strike. With b = r
        // this is the plain stock model; with b = 0 it is the model for options on futures.
        double carry = Math.exp((b - r) * t), discount = Math.exp(-r * t);
        // Any value other than exactly "C", including "c" or null, prices a put.
        return "C".equals(callOrPut) ? s * carry * normCdf(d1) - k * discount * normCdf(d2)
                : k * discount * normCdf(-d2) - s * carry * normCdf(-d1);
    }

    /** 隐含波动率: 二分使理论价等于期权价; 期权价不在理论价范围内时为 0. */
    public static double calcImpliedVolatility(double s, double k, double r, double b, double price, double t, String callOrPut) {
        // The search is bracketed between volatilities of 0.0001 and 5. A price outside the
        // theoretical prices at those two ends returns 0 instead of a value.
        double low = 0.0001, high = 5;
        if (price < optionPrice(s, k, r, b, low, t, callOrPut) || price > optionPrice(s, k, r, b, high, t, callOrPut)) {
            return 0;
        }
        // The bisection relies on the price rising with volatility. Halving a width of about 5
        // reaches 1e-7 after about 26 steps (5 / 2^26 ≈ 7.5e-8), well inside the cap of 100, and
        // the midpoint of the final bracket is returned.
        for (int i = 0; i < 100 && high - low > 1e-7; i++) {
            double mid = (low + high) / 2;
            if (optionPrice(s, k, r, b, mid, t, callOrPut) < price) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) / 2;
    }

    /** Delta (看涨). */
    public static double calcDelta(double s, double k, double r, double b, double v, double t) {
        return Math.exp((b - r) * t) * normCdf(d1(s, k, b, v, t));
    }

    public static double calcGamma(double s, double k, double r, double b, double v, double t, String callOrPut) {
        // Gamma is the same for calls and puts, so callOrPut does not change the result.
        return Math.exp((b - r) * t) * normPdf(d1(s, k, b, v, t)) / (s * v * Math.sqrt(t));
    }

    /** Theta (每年). */
    public static double calcTheta(double s, double k, double r, double b, double v, double t, String callOrPut) {
        double d1 = d1(s, k, b, v, t), d2 = d1 - v * Math.sqrt(t);
        double carry = Math.exp((b - r) * t), discount = Math.exp(-r * t);
        // The volatility decay term is shared by calls and puts; the other two terms switch sign
        // and use N(d1), N(d2) or N(-d1), N(-d2).
        double decay = -s * carry * normPdf(d1) * v / (2 * Math.sqrt(t));
        return "C".equals(callOrPut) ? decay - (b - r) * s * carry * normCdf(d1) - r * k * discount * normCdf(d2)
                : decay + (b - r) * s * carry * normCdf(-d1) + r * k * discount * normCdf(-d2);
    }

    public static double calcVega(double s, double k, double r, double b, double v, double t, String callOrPut) {
        // Shared by calls and puts and measured per 1.0 of v, so a 0.01 volatility move changes
        // the price by about vega / 100.
        return s * Math.exp((b - r) * t) * normPdf(d1(s, k, b, v, t)) * Math.sqrt(t);
    }

    /** Rho (看涨). */
    public static double calcRho(double s, double k, double r, double b, double v, double t) {
        double d2 = d1(s, k, b, v, t) - v * Math.sqrt(t);
        // Call rho: t·k·e^(-rt)·N(d2).
        return t * k * Math.exp(-r * t) * normCdf(d2);
    }

    /** 股指期权 (中金所期权). */
    public static boolean isIndexOptionType(String stockTypeCode) {
        return "CCFX-O".equals(stockTypeCode);
    }

    /** 股指期权的标的按对应的股指期货取行情: IO 为 IF, MO 为 IM, HO 为 IH (IO2506 为 IF2506), 其它原样. */
    public static String toFuturesCode(String code) {
        if (code == null || code.length() < 2) {
            return code;
        }
        String[] options = {"IO", "MO", "HO"};
        String[] futures = {"IF", "IM", "IH"};
        // Only the first two characters are compared, upper-cased: "io2506" gives "IF2506", while
        // "IF2506" and codes shorter than 2 come back unchanged.
        int i = Arrays.asList(options).indexOf(code.substring(0, 2).toUpperCase());
        return i < 0 ? code : futures[i] + code.substring(2);
    }

    /** 清除网页缓存 (注销后重新进入网页时用): 缓存, 历史, Cookie. */
    public static void clearWebViewCache(Context context, WebView webView) {
        // clearCache(true) also deletes disk files, and removeAllCookies clears every cookie of
        // the app's WebViews, not only this page's; it runs asynchronously because no callback is
        // passed.
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** 市场不明的代码 (代码类型没有市场位), 不能加入自选. */
    public static boolean isUnsupportedCode(CodeInfo codeInfo) {
        return codeInfo == null || MarketTypeUtils.getMarketBits(codeInfo.getCodeType()) == 0;
    }

    /** 没有的价格或数量: 0, NaN 或无穷. */
    public static boolean isInvalid(double value) {
        // Only exact 0 counts, so negative values and tiny non-zero values are valid.
        return value == 0 || Double.isNaN(value) || Double.isInfinite(value);
    }

    /** 可在行情页下单的品种: 期货与期权, 指数除外. */
    public static boolean isTradableCode(CodeInfo codeInfo) {
        return codeInfo != null && !isIndex(codeInfo.getCodeType())
                && (isFuturesMarket(codeInfo.getCodeType()) || isOption(codeInfo.getCodeType()));
    }

    public static boolean isTradableStock(Stock stock) {
        return stock != null && isTradableCode(stock.getCodeInfo());
    }

    /** 交易端写法的合约代码 (大写), 用于行情与持仓/委托对照. */
    public static String normalizeContractCode(String code) {
        return code == null ? null : code.trim().toUpperCase();
    }

    /** 数字的普通小数写法 ("1.0E-4" 为 "0.0001"), 不是数字时原样返回. */
    public static String normalizeNumber(String number) {
        try {
            // The catch covers both null (NullPointerException) and NumberFormatException.
            // "100.00" gives "100", "1.0E-4" gives "0.0001", and "abc" comes back unchanged.
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return number;
        }
    }

    public static double parseDouble(String s, double defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** 成交量文字: unit 大于 0 时先折算为手, 万以上用 万/亿. */
    public static String formatVolume(long volume, long unit) {
        // With unit 100, a volume of 1234567 becomes 12345.67 lots, which goes to formatWithUnit
        // as "1.23万". A unit of 0 or less uses the raw volume.
        double v = unit > 0 ? (double) volume / unit : volume;
        if (Math.abs(v) < 10000) {
            // Below 10000 the value is shown as a whole number: lots rounded when unit is set,
            // otherwise the raw volume.
            return String.valueOf(unit > 0 ? Math.round(v) : volume);
        }
        // valueOf and toPlainString avoid exponent text such as "1.2E8", which isNumeric would
        // reject.
        return formatWithUnit(BigDecimal.valueOf(v).toPlainString(), 2);
    }

    /** 数值文字带 万/亿 单位, 保留 digits 位小数; 不是数字时原样返回. */
    public static String formatWithUnit(String value, int digits) {
        if (!isNumeric(value)) {
            return value;
        }
        double v = Double.parseDouble(value.trim());
        String unit = "";
        if (Math.abs(v) >= 100000000d) {
            v /= 100000000d;
            unit = "亿";
        } else if (Math.abs(v) >= 10000d) {
            v /= 10000d;
            unit = "万";
        }
        // new BigDecimal(double) keeps the exact binary value before rounding half-up: 15000
        // becomes 1.5 and then "1.50万", always with digits decimals.
        return new BigDecimal(v).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString() + unit;
    }

    /** 日期 yyyyMMdd. */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /** 日期 yyyy-MM-dd; month 从 0 起 (Calendar 与日期选择框的月份). */
    public static String formatDate(int year, int month, int day) {
        // month is 0-based, so 0 is written 01 and 11 is written 12, with zero padding throughout.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    /** yyyyMMdd 写成 yyyy-MM-dd, 其它写法原样返回. */
    public static String formatDate(String date) {
        if (date == null || !date.matches("\\d{8}")) {
            return date;
        }
        // Only shape is checked, not ranges: any eight digits are split 4-2-2.
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }

    /** 今天加 days 天的日期 yyyyMMdd. */
    public static String getDateWithOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        // A negative days goes backwards, and Calendar rolls months and years as needed.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDate(calendar);
    }

    /** 手机号按 Base64 传给服务端. */
    public static String encodeMobile(String mobile) {
        // Uses the platform default charset. Digit-only input gives the same bytes under any
        // common charset.
        return mobile == null ? null : Base64.encodeToString(mobile.getBytes(), Base64.NO_WRAP);
    }

    /** 有值时加上前缀与后缀, 空值为 "--". */
    public static String wrapText(String value, String prefix, String suffix) {
        // Value "5" with a null prefix and suffix "%" gives "5%". A whitespace-only value gives
        // "--", so prefix and suffix are never shown alone.
        return isBlank(value) ? "--" : nullToEmpty(prefix) + value + nullToEmpty(suffix);
    }

    /** MD5 摘要的十六进制小写串. */
    public static String digest(String text) {
        try {
            // Each digest byte becomes two lowercase hex digits, always 32 characters. Any
            // failure, a null text included, is rethrown as IllegalStateException.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 删除目录下的全部内容 (目录本身也删除). */
    public static boolean deleteDir(File dir) {
        // listFiles returns null for a plain file, so the recursion ends by deleting that file.
        // Failures in children are not reported; the result reflects only dir itself.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /** 嵌在滚动页中的列表按全部条目撑开高度. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) means UNSPECIFIED in both directions, so each row takes its natural
            // height. getView gets no recycled view, so each row is inflated fresh.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows: three 40 px rows with a 2 px divider give 120 + 4 = 124.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /** 期货合约的交易所类别 (F1 郑商所, F2 大商所, F3 上期所, F4 中金所, F5), 不是国内期货时为 null. */
    public static String getExchangeType(Stock stock) {
        if (stock == null || stock.getCodeInfo() == null) {
            return null;
        }
        // The high byte picks the exchange: 0x4300 gives F1, 0x4100 F2, 0x4200 F3, 0x4500 F4 and
        // 0x4600 F5. Any other market returns null.
        switch (MarketTypeUtils.getHighByte(stock.getCodeInfo().getCodeType())) {
            case 0x4300:
                return "F1";
            case 0x4100:
                return "F2";
            case 0x4200:
                return "F3";
            case 0x4500:
                return "F4";
            case 0x4600:
                return "F5";
            default:
                return null;
        }
    }

    /** 合约的期货交易所类别 (当前柜台代码表的 futu_exch_type); 不在代码表中时原样返回 (已是交易所类别时不变). */
    public static String getExchangeType(String contractCode) {
        CodeMessage message = getCodeMessage(contractCode);
        // When the code is not in the table, the argument comes back as it is, so a value that is
        // already an exchange type, such as "F1", passes through.
        return message == null || isBlank(message.getCode()) ? contractCode : message.getCode();
    }

    /**
     * 持仓合约的行情品种类型串: 交易所类别 F1 郑商所, F2 大商所, F3 上期所, F4 中金所, F5 能源中心; 产品种类 2 (期权) 加 "-O".
     * 不认识的交易所为 null.
     */
    public static String getFutureStockType(String contractCode, String exchangeType, String productType) {
        String[] exchanges = {"F1", "F2", "F3", "F4", "F5"};
        String[] types = {"XZCE", "XDCE", "XSGE", "CCFX", "XINE"};
        // The exchange list and the type list run in parallel: "F3" with product type "2" gives
        // "XSGE-O", and "F5" gives "XINE".
        int i = Arrays.asList(exchanges).indexOf(exchangeType);
        if (i < 0) {
            return null;
        }
        return "2".equals(productType) ? types[i] + "-O" : types[i];
    }

    /** 当前交易会话的子系统号 (登录应答给出; 没有时期货 111, 其它 103), 多银行等按会话发送的请求用. */
    public static int getSubSystemNo() {
        Session session = WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession();
        if (session == null) {
            return 103;
        }
        // A parseable subsystem number from the session always wins; otherwise the default is 111
        // when session.isTradeTypeTwo() holds and 103 when it does not.
        return parseInt(session.getSubsystemNo(), session.isTradeTypeTwo() ? 111 : 103);
    }

    /** 云行情品种: 行情服务器不认识的类型串, K 线取自云行情服务. */
    public static boolean isCloudQuoteType(String stockTypeCode) {
        return !isEmpty(stockTypeCode) && !canResolveCodeType(stockTypeCode);
    }

    /** 没有分钟/小时 K 线的品种 (云行情只给日线以上周期). */
    public static boolean isIntradayKlineDisabled(String stockTypeCode) {
        return isCloudQuoteType(stockTypeCode);
    }

    /** 行情价格的放大倍数 (行情初始化给出的品种价格单位, 没有时 1000). */
    public static float getPriceUnit(CodeInfo codeInfo) {
        QuoteSimpleInitPacket init = QuoteSimpleInitPacket.getInstance();
        SimpleSecuType type = codeInfo == null || init == null ? null
                : init.getSecuType(codeInfo.getCodeType());
        // A missing type, or one with priceUnit 0 or less, falls back to 1000, under which a raw
        // 12345 stands for 12.345.
        return type == null || type.priceUnit <= 0 ? 1000 : type.priceUnit;
    }

    /** 去掉数值文字开头的正负号 ("-0.35" 为 "0.35"). */
    public static String stripSign(String value) {
        if (value != null && (value.startsWith("-") || value.startsWith("+"))) {
            return value.substring(1);
        }
        return value;
    }

    /** a - b, 保留 digits 位小数; 不是数字时为 "--". */
    public static String subtractAmount(String a, String b, int digits) {
        try {
            // "10.5" minus "3.25" at 1 digit is 7.25, rounded half-up to "7.3". The catch also
            // covers null input.
            return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "--";
        }
    }

    /** 软键盘是否正在使用. */
    public static boolean isSoftInputActive() {
        InputMethodManager imm = (InputMethodManager) WinnerApplication
                .getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive();
    }

    /** 柜台返回的证券名称去掉其中的空白 (含全角空格). */
    public static String formatStockName(String name) {
        // Java's \s does not match U+3000, hence the extra character in the class.
        return name == null ? null : name.replaceAll("[\\s\u3000]", "");
    }

    /** 提示框: 确定时回调 onConfirm, 取消只关闭. */
    public static void showAlertDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", onConfirm).setNegativeButton("取消", null).show();
    }

    /** 合约每手数量 (当前柜台代码表的 amount_per_hand), 不知道时为 0. */
    public static int getCommodityUnit(String contractCode) {
        CodeMessage message = getCodeMessage(contractCode);
        return message == null ? 0 : message.getCount();
    }

    /** JSON 字段的数值, 没有或不是数字时为 0. */
    public static double getDouble(JSONObject json, String key) {
        // optDouble gives the fallback for a missing key or a value that is not a number.
        return json == null ? 0 : json.optDouble(key, 0);
    }

    /** 合约价格的小数位数 (当前柜台代码表中最小变动价位的小数位), 不知道时 2 位. */
    public static int getPriceDecimals(String contractCode) {
        CodeMessage message = getCodeMessage(contractCode);
        // The minimum price step is turned into plain text before its decimals are counted: 1.0E-4
        // becomes "0.0001" (4), 0.5 gives 1, and 1.0 becomes "1" (0).
        return message == null ? 2 : getDecimalDigits(normalizeNumber(String.valueOf(message.getPrice())));
    }

    /** 合约名称 (当前柜台代码表), 不知道时为代码本身. */
    public static String getCodeName(String contractCode) {
        CodeMessage message = getCodeMessage(contractCode);
        return message == null || isBlank(message.getExtra()) ? contractCode : message.getExtra();
    }

    /** 最上层界面的类名, 没有时为 null. */
    public static String getTopActivityName(Context context) {
        Activity top = WinnerApplication.getInstance().getTopActivity();
        return top == null ? null : top.getClass().getName();
    }

    /** 去掉全部空白 (含全角空格). */
    public static String trimAll(String text) {
        return text == null ? null : text.replaceAll("[\\s\u3000]", "");
    }

    /** 整数文字 (可带负号). */
    public static boolean isInteger(String text) {
        // Unlike isNumeric, this trims first and rejects a leading "+".
        return text != null && text.trim().matches("-?\\d+");
    }

    /** 委托中未成交部分的比例 ((委托 - 成交) / 委托), 数量无效时为 0. */
    public static double calcRatio(String entrustAmount, String businessAmount) {
        double entrust = parseDouble(entrustAmount, 0);
        // An entrust of 100 with 30 done gives (100 - 30) / 100 = 0.7. An unparseable or zero
        // entrust gives 0.
        return entrust == 0 ? 0 : (entrust - parseDouble(businessAmount, 0)) / entrust;
    }

    /** 坐标刻度文字: 数值按 万/亿 折算保留 digits 位小数; withUnit 为 false 时不带单位 (单位另画). */
    public static String formatScaleText(String value, int digits, boolean withUnit) {
        String text = formatWithUnit(value, digits);
        // "15000" at 2 digits becomes "1.50万", and without the unit "1.50".
        return withUnit ? text : text.replace("万", "").replace("亿", "");
    }

    private static final Map<String, String> CERT_TYPE_NAMES = new LinkedHashMap<String, String>();

    static {
        // Names and codes run in parallel; code 7 has no entry. Insertion order is kept for
        // display.
        String[] names = {"身份证", "护照", "军官证", "士兵证", "回乡证", "户口本", "外国护照", "营业执照"};
        String[] codes = {"0", "1", "2", "3", "4", "5", "6", "8"};
        for (int i = 0; i < codes.length; i++) {
            CERT_TYPE_NAMES.put(codes[i], names[i]);
        }
    }

    /** 证件类别 (id_kind) 与证件名称的对应. */
    public static Map<String, String> getCertTypeNameMap() {
        // Returns the static table itself, not a copy, so changing the map changes it for every
        // caller.
        return CERT_TYPE_NAMES;
    }

    /** 证件名称与证件类别 (id_kind) 的对应. */
    public static Map<String, String> getCertTypeCodeMap() {
        Map<String, String> map = new HashMap<String, String>();
        // Builds a new inverted map on each call; the names are distinct, so no key is lost.
        for (Map.Entry<String, String> e : CERT_TYPE_NAMES.entrySet()) {
            map.put(e.getValue(), e.getKey());
        }
        return map;
    }

    /** 客户风险等级代码的名称 (1 保守型, 2 稳健型, 3 积极型, 5 进取型, 6 激进型), 其它原样返回. */
    public static String getRiskLevelName(String level) {
        String[] codes = {"1", "2", "3", "5", "6"};
        String[] names = {"保守型", "稳健型", "积极型", "进取型", "激进型"};
        // An unlisted code such as "4" comes back unchanged.
        int i = Arrays.asList(codes).indexOf(level);
        return i < 0 ? level : names[i];
    }

    /** 没有 3/10 分钟 K 线周期的品种 (外盘, 黄金交易所): 由 1 分钟线合成. */
    public static boolean isSpecialKlineType(String stockTypeCode) {
        return isSpecialStockType(stockTypeCode);
    }

    /** 没有 3/10 分钟 K 线周期的市场 (国内商品期权): 由 1 分钟线合成. */
    public static boolean isSpecialKlineMarket(String stockTypeCode) {
        return isDomesticOption(stockTypeCode);
    }

    /** 一档买卖价取自实时行情包的代码类型 (期货, 期权). */
    public static boolean isDepthQuoteType(int codeType) {
        return isFuturesMarket(codeType) || isOption(codeType);
    }

    /** 文字字号: 长度 8 以内为 max, 每多一个字小 1, 不小于 min. */
    public static float getAutoTextSize(int max, int min, String text) {
        int len = text == null ? 0 : text.length();
        // With max 16 and min 10, a 12-character text gives 16 - 4 = 12, and a 20-character text
        // gives 4, clamped up to 10.
        return Math.max(min, max - Math.max(0, len - 8));
    }

    /** 文字字号: 长度超过 maxChars 时按比例缩小. */
    public static float getAdaptiveTextSize(int size, int maxChars, String text) {
        int len = text == null ? 0 : text.length();
        // Size 16 with maxChars 6 and an 8-character text gives 16 × 6 / 8 = 12.
        return len <= maxChars ? size : (float) size * maxChars / len;
    }

    /** 持仓量在行情的均价字段中的品种 (中金所期货与期权, 同股指期权的持仓栏). */
    public static boolean isAveragePriceType(String stockTypeCode) {
        return stockTypeCode != null && stockTypeCode.startsWith("CCFX");
    }

    /** 列表中以代码代替名称显示的品种 (外盘). */
    public static boolean isCodeNamedType(String stockTypeCode) {
        return isForeignMarket(stockTypeCode);
    }

    /** 不进原生详情页的品种 (本地行情不支持的类型). */
    public static boolean isExcludedStockType(String stockTypeCode) {
        return isWebQuoteType(stockTypeCode);
    }

    /** 外盘期货代码类型: 名称即代码 (标题只显示代码), 没有资讯, 不能画线下单. */
    public static boolean isSpecialCodeType(int codeType) {
        return isExtMarket(codeType);
    }

    /** K 线成交量柱显示成交额的代码类型 (指数). */
    public static boolean isMoneyVolumeType(int codeType) {
        return isIndex(codeType);
    }

    /** 没有成交额的代码类型 (外盘期货). */
    public static boolean hasNoAmount(int codeType) {
        return isExtMarket(codeType);
    }

    /** 交易页标题栏上的按钮: 白字, 背景透明. */
    public static void setButtonStyle(Button button) {
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.WHITE);
    }

    /** 有 F10 资料的品种 (沪深股票). */
    public static boolean supportsF10(String stockTypeCode) {
        return isHuShenStock(stockTypeCode);
    }

    public static boolean supportsF10(CodeInfo codeInfo) {
        // Accepts every type in the stock market, which is wider than the string overload's
        // XSHG/XSHE test.
        return codeInfo != null && isStock(codeInfo.getCodeType());
    }

    /** 历史查询的起止日期 (yyyyMMdd): 30 天前到今天. */
    public static void initDateRange(EditText startInput, EditText endInput) {
        startInput.setText(getDateWithOffset(-30));
        endInput.setText(getCurrentDate());
    }

    /** 品种类型 (期货, 商品期权) 可以从行情下单; code 为合约代码, 连续合约不可以. */
    public static boolean isTradableTypeCode(String stockTypeCode, String code) {
        return (isFutures(stockTypeCode) || isDomesticOption(stockTypeCode))
                && !isContinuousContract(new CodeInfo(code, (short) 0));
    }

    /** 不能从行情下单的品种类型 (不是期货与商品期权). */
    public static boolean isNonTradableType(String stockTypeCode) {
        return !isFutures(stockTypeCode) && !isDomesticOption(stockTypeCode);
    }

    /** 没有涨跌停价的代码类型 (外盘期货). */
    public static boolean isWithoutPriceLimit(int codeType) {
        return isExtMarket(codeType);
    }

    /** 上海市场 (0x11xx). */
    public static boolean isShanghai(int codeType) {
        return MarketTypeUtils.getHighByte(codeType) == 0x1100;
    }

    /** 商品期货 (期货市场中股指期货以外的). */
    public static boolean isCommodityFutures(int codeType) {
        return isFuturesMarket(codeType) && !isStockIndexFutures(codeType);
    }

    /** 代码信息有代码. */
    public static boolean isValidCodeInfo(CodeInfo codeInfo) {
        return codeInfo != null && !isBlank(codeInfo.getCode());
    }

    /** 两个日期相差的天数 (to - from), 按日计. */
    public static int getDaysBetween(Date from, Date to) {
        long day = 24L * 60 * 60 * 1000;
        TimeZone zone = TimeZone.getDefault();
        // Each instant is shifted by the zone offset in force at that instant before whole days
        // are counted, so 23:00 one day to 01:00 the next gives 1 although only two hours pass.
        return (int) ((to.getTime() + zone.getOffset(to.getTime())) / day - (from.getTime() + zone.getOffset(from.getTime())) / day);
    }

    /** 秒数 (自 1970 年起) 写成 yyyy-MM-dd HH:mm:ss. */
    public static String formatSeconds(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** 服务器时间戳 (秒, 或毫秒) 的日期 yyyyMMdd; 不是数字时原样返回. */
    public static String timeToDate(String timeStamp) {
        if (!isInteger(timeStamp)) {
            return timeStamp;
        }
        long t = Long.parseLong(timeStamp.trim());
        // Values below 1e11 are read as seconds and larger ones as milliseconds, so a 10-digit
        // stamp is multiplied by 1000 and a 13-digit one is used as it is.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(t < 100000000000L ? t * 1000 : t));
    }

    /** HHmmss (或 Hmmss) 写成 HH:mm, 其它写法原样返回. */
    public static String formatTime(String time) {
        if (time == null || !time.matches("\\d{5,6}")) {
            return time;
        }
        // A five-digit time gets a leading zero: "93015" becomes "09:30" and "143000" becomes
        // "14:30"; seconds are dropped.
        String t = time.length() == 5 ? "0" + time : time;
        return t.substring(0, 2) + ":" + t.substring(2, 4);
    }

    /**
     * MONEY_TYPE_CODES and MONEY_TYPE_NAMES run in parallel, index for index, and both lookups
     * depend on that order.
     */
    private static final String[] MONEY_TYPE_CODES = {"0", "1", "2"};
    private static final String[] MONEY_TYPE_NAMES = {"人民币", "美元", "港币"};

    /** 币种代码的名称 (0 人民币, 1 美元, 2 港币), 其它原样返回. */
    public static String getMoneyTypeName(String moneyType) {
        int i = Arrays.asList(MONEY_TYPE_CODES).indexOf(moneyType);
        return i < 0 ? moneyType : MONEY_TYPE_NAMES[i];
    }

    /** 币种名称的代码, 其它原样返回. */
    public static String moneyTypeNameToCode(String name) {
        int i = Arrays.asList(MONEY_TYPE_NAMES).indexOf(name);
        return i < 0 ? name : MONEY_TYPE_CODES[i];
    }

    /** 数量文字: 整数值去掉小数部分 ("12.00" 为 "12"), 其它原样返回. */
    public static String formatAmount(String amount) {
        if (!isNumeric(amount)) {
            // Null becomes "", and other non-numeric text is returned as it is.
            return nullToEmpty(amount);
        }
        BigDecimal v = new BigDecimal(amount.trim());
        // Zero is tested first so every zero form gives "0". "12.00" becomes "12", and "1200"
        // stays "1200" because toPlainString undoes the exponent form.
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    /** 港股 (香港交易所, 品种类型串以 XHKG 开头). */
    public static boolean isHongKong(String stockTypeCode) {
        return stockTypeCode != null && stockTypeCode.startsWith("XHKG");
    }

    /** 沪股通/深股通 (市场识别码 XSSC, XSEC). */
    public static boolean isHkConnect(String stockTypeCode) {
        return stockTypeCode != null && (stockTypeCode.startsWith("XSSC") || stockTypeCode.startsWith("XSEC"));
    }

    /** 权证 (品种类型串后缀 .W, 同外盘 .F/.S 的写法). */
    public static boolean isWarrant(String stockTypeCode) {
        return stockTypeCode != null && stockTypeCode.endsWith(".W");
    }

    /** 安全检测得分 (运行配置 safety_code), 没有时为 0. */
    public static int getSecurityScore() {
        return parseInt(WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("safety_code"), 0);
    }

    /** 本机 (站点信息 opStation) 是否已确认看过风险揭示书 (is_fengxian_show 为 "1"). */
    public static boolean checkRiskReviewed(String opStation) {
        // opStation is only tested for being non-empty; the answer comes from the stored
        // confirmation flag.
        return !isEmpty(opStation) && isFlagSet(WinnerApplication.getInstance().getRuntimeConfig().getRiskConfirmFlag());
    }
}
