package com.wellebex.hybrid.utils;

import android.text.TextUtils;

import com.wellebex.hybrid.manager.HybridApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：字符串工具类。
 */
public class StringUtil {
    public static final Pattern SCHEMA_PATTERN = Pattern.compile("^\\w+://",Pattern.CASE_INSENSITIVE);

    /**
     * 
     * 判断字符串相等。 判断字符串相等，有一个为空则不相等。双空视为相等。
     * 
     * @param str0
     * @param str1
     * @return
     */
    public static boolean equals(final String str0, final String str1) {
        if ((null == str0) && (null == str1)) {
            return true;
        }

        if (null != str0) {
            return str0.equals(str1);
        }

        // Reached only when str0 is null and str1 is not, so this returns false.
        return str1.equals(str0);
    }

    /**
     * 判断字符串为空。
     * 
     * @param src
     * @return
     */
    public static boolean isNullOrEmpty(final String src) {
        return (null == src) || "".equals(src);
    }

    /**
     * 相对地址转为绝地地址。
     * @param url
     * @return
     */
    public static String getAbsolutePath(final String url) {
        String realUrl = url;

        if (null != url) {
            while (realUrl.startsWith("/")) { //去掉根目录下的/
                realUrl = realUrl.substring(1);
            }

            if (!SCHEMA_PATTERN.matcher(realUrl).find()) { // 判断是否任含有http等前缀，如果都不是则是在服务器本地的相对路径
                realUrl = HybridApplication.getInstance().getConfig().getDocBase() + realUrl;
            }
        }

        return realUrl;
    }

    /**
     * 将hsopenpage://地址解析为包含template和args的JSON对象。
     * @param str
     * @return 不是该协议地址时返回null
     */
    public static JSONObject urlToJSON(String str) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(str)) {
            String temp = null;
            try {
                // URLDecoder also turns '+' into a space; when a malformed escape throws, or the
                // result is empty, the raw string is used instead.
                temp = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(temp)) {
                temp = str;
            }
            // The prefix check is case-sensitive and runs before trim, so a string with leading
            // spaces returns null.
            if (temp.startsWith("hsopenpage://")) //open page
            {
                temp = temp.trim();
                int index2Args = temp.indexOf("?args=");

                int argsLength = 0;
                if (index2Args == -1) {
                    if (temp.length() == "hsopenpage://".length()) {
                        return jsonObject;
                    }
                    index2Args = temp.length();
                    argsLength = 0;
                } else {
                    argsLength = "?args=".length();
                }

                jsonObject = new JSONObject();
                try {
                    jsonObject.put("template", temp.substring("hsopenpage://".length(), index2Args));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // At least two characters must follow "?args=", which is enough for "{}". Text
                // that is not valid JSON is logged, and args is left out while template is kept.
                if (temp.length() > index2Args + argsLength + 1) {
                    try {
                        jsonObject.put("args", new JSONObject(temp.substring(index2Args + argsLength)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonObject;
    }
}
