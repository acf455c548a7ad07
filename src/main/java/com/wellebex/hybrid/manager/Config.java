/*
 * Keeps framework settings in the private SharedPreferences file "hybrid-config", seeding it once
 * from a raw "system" properties resource. The constructor runs load, which on first run calls
 * copyFile. copyFile parses the properties and converts the known keys through processDocBase,
 * processAnim and processTimeout before storing them. Typed getters read those keys with built-in
 * defaults. The generic string accessors pass their values through Encrypt3Des with a fixed class
 * key.
 */
package com.wellebex.hybrid.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellebex.hybrid.utils.Encrypt3Des;
import com.wellebex.hybrid.utils.ResUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

public class Config {
    public static final String KEY_THEME = "theme";
    public static final String KEY_WWW_ROOT = "docBase";
    public static final String KEY_ANIM_IN = "animIn";
    public static final String KEY_ANIM_OUT = "animOut";
    public static final String KEY_WEB_TIME_OUT = "webTimeOut";
    public static final String KEY_WEB_ERROR_URL = "webErrorUrl";
    private static final String ENCRYPTKEY3 = "ENCRYPT_KEY_PLACEHOLDER";
    /**
     * Thirty seconds, in milliseconds.
     */
    public static final int DEF_TIME_OUT_VALUE = 30 * 1000;

    public final static String HYBRID_SYSTEM_CONFIG_FILE = "hybrid-config";

    private final SharedPreferences mSharedPreferences;

    protected Config(Context context) {
        mSharedPreferences = context.getSharedPreferences(HYBRID_SYSTEM_CONFIG_FILE, Context.MODE_PRIVATE);
        load(context);
    }

    public String getTheme() {
        return mSharedPreferences.getString(KEY_THEME, "");
    }

    public String getDocBase() {
        // Falls back to the packaged asset root and always ends with a slash, so relative paths
        // can be appended directly.
        String docBase = mSharedPreferences.getString(KEY_WWW_ROOT, "file:///android_asset/");
        if (!docBase.endsWith("/")) {
            docBase += "/";
        }
        return docBase;
    }

    public int getAnimIn() {
        return mSharedPreferences.getInt(KEY_ANIM_IN, android.R.anim.slide_in_left);
    }

    public int getAnimOut() {
        return mSharedPreferences.getInt(KEY_ANIM_OUT, android.R.anim.slide_out_right);
    }

    public int getWebTimeOut() {
        return mSharedPreferences.getInt(KEY_WEB_TIME_OUT, DEF_TIME_OUT_VALUE);
    }

    public String getWebErrorUrl() {
        return mSharedPreferences.getString(KEY_WEB_ERROR_URL, "");
    }

    /**
     * Known keys are matched case-insensitively and stored under the constant's spelling, so
     * "DOCBASE=www" in the resource becomes "docBase" = "www/". Unrecognised keys are stored as
     * plain, unencrypted strings. All changes go in one commit, so any exception before it
     * discards the whole batch. The stream is closed afterwards in either case.
     */
    private void copyFile(Context context) {
        InputStream in = null;
        try {
            // A resource id of 0 means no such resource. The preferences then hold only the
            // first-run marker.
            int id = ResUtil.getResourceId(context, "system", "raw");
            if (id == 0) {
                return;
            }
            in = context.getResources().openRawResource(id);
            Properties properties = new Properties();
            properties.load(in);
            Set<String> keys = properties.stringPropertyNames();

            SharedPreferences.Editor editor = mSharedPreferences.edit();
            for (String key : keys) {
                if (KEY_WWW_ROOT.equalsIgnoreCase(key)) {
                    editor.putString(KEY_WWW_ROOT, processDocBase(properties.getProperty(key)));
                } else if (KEY_ANIM_IN.equalsIgnoreCase(key)) {
                    editor.putInt(KEY_ANIM_IN, processAnim(context, properties.getProperty(key)));
                } else if (KEY_ANIM_OUT.equalsIgnoreCase(key)) {
                    editor.putInt(KEY_ANIM_OUT, processAnim(context, properties.getProperty(key)));
                } else if (KEY_WEB_TIME_OUT.equalsIgnoreCase(key)) {
                    editor.putInt(KEY_WEB_TIME_OUT, processTimeout(properties.getProperty(key)));
                } else {
                    editor.putString(key, properties.getProperty(key));
                }
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing or non-numeric value, such as "30s", falls back to 30000 ms.
     */
    private int processTimeout(String value) {
        int timeout = DEF_TIME_OUT_VALUE;
        try {
            timeout = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return timeout;
    }

    private int processAnim(Context context, String animName) {
        int ret = 0;
        if (TextUtils.isEmpty(animName)) {
            ret = 0;
        } else {
            String names[] = animName.split("\\.");
            // Only the text after the last dot is looked up as an anim resource, so
            // "R.anim.fade_in" and "fade_in" resolve to the same id. An empty name gives 0.
            ret = ResUtil.getResourceId(context, names[names.length - 1], "anim");
        }
        return ret;
    }

    private String processDocBase(String docBase) {
        String ret = docBase;
        if (TextUtils.isEmpty(ret)) {
            ret = "file:///android_asset/";
        }
        if (!ret.endsWith("/")) {
            ret += "/";
        }
        return ret;
    }

    private static final String KEY_FIRST_RUN = "hybrid_first_run";

    private void load(Context context) {
        // 首次运行时，把raw中的默认配置复制到SharedPreferences
        if (!mSharedPreferences.contains(KEY_FIRST_RUN)) {
            // The marker is committed before copying, so the properties are imported at most once
            // per preferences file, even if the import throws.
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(KEY_FIRST_RUN, false);
            editor.commit();

            copyFile(context);
        }
    }

    public boolean containKey(String key)
    {
        boolean bRtn = false;
        // A null or empty key counts as absent and is never passed to SharedPreferences.
        if (TextUtils.isEmpty(key))
        {
            bRtn = false;
        }
        else
        {
            bRtn = mSharedPreferences.contains(key);
        }
        return bRtn;
    }

    public void deleteConfig(String key)
    {
        if (containKey(key))
        {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    public String getStringConfig(String key)
    {
        String sRtn = "";
        if (TextUtils.isEmpty(key))
        {
            sRtn = "";
        }
        else
        {
            sRtn = mSharedPreferences.getString(key, "");
            try
            {
                // Values are decrypted with the class key. If decryption throws, sRtn still holds
                // the stored text, and that text is returned unchanged.
                sRtn = Encrypt3Des.decrypt(sRtn, ENCRYPTKEY3);
            }
            catch (Exception err)
            {
                err.printStackTrace();
            }
        }
        return sRtn;
    }
    
    public void setStringConfig(String key, String value)
    {
        if (!TextUtils.isEmpty(key))
        {
            try
            {
                // Only the encrypted form is stored. If encryption throws, nothing is written.
                String enValue = Encrypt3Des.encrypt(value, ENCRYPTKEY3);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString(key, enValue);
                editor.commit();
            }
            catch (Exception err)
            {
                err.printStackTrace();
            }
            
        }
    }
    
    public int getIntConfig(String key)
    {
        int nRtn = 0;
        
        if (!TextUtils.isEmpty(key))
        {
            // Defaults to 0. As with any SharedPreferences read, a key stored with another type
            // throws ClassCastException.
            nRtn = mSharedPreferences.getInt(key, 0);
        }
        
        return nRtn;
    }
    
    public void setIntConfig(String key, int value)
    {
        if (!TextUtils.isEmpty(key))
        {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }
    
    public boolean getBoolConfig(String key)
    {
        boolean bRtn = false;
        if (!TextUtils.isEmpty(key))
        {
            // Missing keys and empty names both give false.
            bRtn= mSharedPreferences.getBoolean(key, false);
        }
        
        return bRtn;
    }
    
    public void setBoolConfig(String key, boolean value)
    {
        if (!TextUtils.isEmpty(key))
        {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putBoolean(key, value);
            // commit writes synchronously, the same as the other setters.
            editor.commit();
        }
    }
}
