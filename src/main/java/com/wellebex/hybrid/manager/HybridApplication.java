/*
 * A deprecated singleton front end for the hybrid framework. It owns a Config, a TemplateParser
 * and a PageManager built from the application context, and routes page navigation, configuration
 * and cache calls through them. initHybridFramework creates the single instance as a HybridCore;
 * getInstance falls back to HybridCore's own singleton when this class's static is unset. openPage
 * turns a template name into an activity launch, wrapping Fragment templates in the
 * "fragment_wrapper" activity, and then applies the transition animations. Encrypted values are
 * layered, with a caller key on top of Config's class key.
 */
package com.wellebex.hybrid.manager;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wellebex.hybrid.app.SingletonManagerApplication;
import com.wellebex.hybrid.utils.DataCache;
import com.wellebex.hybrid.utils.Encrypt3Des;
import com.wellebex.hybrid.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 框架启动相关类
 * 
 */
@Deprecated
public class HybridApplication
{
    private Config mConfig;
    private TemplateParser templateParser;
    private PageManager mPageManager;
    private static HybridApplication instance = null;
    private static final String TAG = HybridApplication.class.getName();

    private Context mContext = null;

    /** 内存中的key-value配置 */
    private static Map<String, String> mMemoryConfig = new HashMap<String, String>();

    protected HybridApplication(Context context)
    {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to an Activity.
        this.mContext = context.getApplicationContext();
        templateParser = new TemplateParser(mContext);
        mPageManager = new PageManager();
        // Constructing Config runs its first-run import of the raw defaults into
        // SharedPreferences.
        mConfig = new Config(mContext);
    }

    /**
     * 在整个Hybrid启动过程中调用本方法进行初始化<br><br>
     * 
     * 可以在android Application的onCreate中初始化：<pre>
     *  public class HybridApplication extends Application @Override<br>
     *  public void onCreate()<br>
     *  {<br>
     *      super.onCreate();<br>
     *      HybridApplication.initHybridFramework(this);<br>
     *  }
     * </pre>
     * 
     * @see HybridCore#initHybridFramework(Context)
     */
    @Deprecated
    public static void initHybridFramework(Context context)
    {        
        // Only one initialisation per process is allowed. A second call throws the unchecked
        // InstantiationException.
        if(instance != null)
        {
            throw new InstantiationException("Error: HybridApplication perhaps has already be instanced, it can't be instanced again!");
        }
        
        // The HybridCore object goes into this class's static, so later getInstance calls return
        // it directly.
        instance = new HybridCore(context);

        if(instance == null)
        {
            
            throw new NullPointerException("Error: HybridApplication can't be instanced, perhaps system resource is not enough!");
            
        }
        
        // If the application implements SingletonManagerApplication, the instance is also
        // registered with it.
        if (context instanceof SingletonManagerApplication)
        {
            ((SingletonManagerApplication) context).addSingleton(instance);
        }
    }

    /**
     * 获得HybridApplication实例<br>
     * <br>
     * 1. 可在任何时间点，任何位置调用<br>
     * 2. 可以提前用initHybridFramework()，并赋值HybridApplication对象,然后用initHybridFramework(Context context)<br>
     * 3. 如果实例为空，表示已经被释放
     * 
     * @see HybridCore#getInstance()
     */
    public static HybridApplication getInstance()
    {
        if (instance == null)
        {   
            // Before initHybridFramework has run, this falls back to HybridCore.getInstance(). It
            // throws NullPointerException when neither singleton is set.
            if(HybridCore.getInstance() == null)
            {
                throw new NullPointerException("Error: HybridApplication is null, perhaps it be released because GC!");
            }
            
            return HybridCore.getInstance();
        }
        else
        {
            return instance;
        }
    }

    /**
     * 获得HybridApplication实例<br>
     * <br>
     * 1. 可在任何时间点，任何位置调用<br>
     * 2. 可以提前用initHybridFramework()，并赋值HybridApplication对象,然后用initHybridFramework(Context context)<br>
     * 3. 如果实例为空，表示已经被释放
     */
    @Deprecated
    public static HybridApplication getInstance(Context context)
    {
        // The context argument is not used, so the result equals getInstance().
        if (instance == null)
        {
            return getInstance();
        }
        else
        {
            return instance;
        }
    }
    
    public Context getContext()
    {
        return mContext;
    }

    public Config getConfig()
    {
        return mConfig;
    }

    public TemplateParser getTemplateParser()
    {
        // Recreated on demand with a debug log. getPageManager below does the same, so neither
        // getter returns null.
        if (templateParser == null)
        {
            LogUtils.d(TAG, "Error: templateParser is null, perhaps it be released because GC!");
            templateParser = new TemplateParser(mContext);
        }

        return templateParser;
    }

    public PageManager getPageManager()
    {
        if (mPageManager == null)
        {
            mPageManager = new PageManager();
        }

        return mPageManager;
    }

    public static void release(Context context)
    {        
    }
    
    /**
     * 打开指定page
     * 
     * @param pageName xml中定义对应page的唯一标识
     * @param args 给page附上get请求参数的方式，json包参数的名字对应page对应get请求的名字，json包参数的值放到page对应get请求的值
     *        
     * @see {@link HybridApplication #openPage(String, JSONObject, Bundle)}
     */
    public void openPage(String pageName, JSONObject args)
    {
        openPage(pageName, args, null);
    }

    public void openPage(String pageName, JSONObject args, Bundle info)
    {
        // The launching activity and template come from the singleton, not from this object's own
        // fields.
        Activity curActivity = HybridApplication.getInstance().getPageManager().getCurrentActivity();
        if (curActivity == null)
        {
            Log.e(TAG, "Current activity is null!");
            return;
        }

        // pageName is looked up among the templates held by TemplateParser. An unknown name is
        // logged, and nothing is started.
        TemplateItem item = HybridApplication.getInstance().getTemplateParser().getTemplate(pageName);
        if (item == null)
        {
            Log.i(TAG, "undefined template '" + pageName + "'");
            return;
        }

        Intent intent = new Intent();

        // A caller-supplied Bundle is filled in place, so the caller sees the added keys
        // afterwards.
        if (info == null)
        {
            info = new Bundle();
        }

        try
        {
            // 判断是否为fragment
            Class<?> hlClassName;
            hlClassName = Class.forName(item.getClassname());

            if (hlClassName == null)
            {
                Log.i(TAG, "undefined template '" + pageName + "'");
                return;
            }

            // An android.app.Fragment class cannot be started as an activity. The
            // "fragment_wrapper" template's activity is launched instead, with the fragment class
            // name under "bundle_key_fragment_class".
            if (Fragment.class.isAssignableFrom(hlClassName))
            {
                // 根据fragment_wrapper来获取用以fragment页面嵌套的壳容器的信息
                TemplateItem wrapperItem = HybridApplication.getInstance().getTemplateParser()
                        .getTemplate("fragment_wrapper");
                if (wrapperItem == null)
                {
                    Log.e(TAG, "fragment_wrapper activity is not defined in template.xml!");
                    Log.e(TAG, String.format("can't open template %s class is %s!", pageName, item.getClassname()));
                    return;
                }
                hlClassName = Class.forName(wrapperItem.getClassname());
                // 要加载的fragment的类名
                info.putString("bundle_key_fragment_class", item.getClassname());
                intent.setClass(curActivity, hlClassName);
                // 将原来的壳的信息替换给原有的页面
                info.putAll(wrapperItem.getBundle());
            }
            else
            {
                intent.setClass(curActivity, hlClassName);
            }
            // putAll overwrites, so for a shared key the caller's value is replaced by the wrapper
            // bundle, and that in turn by the page template's bundle, which wins.
            info.putAll(item.getBundle());
        }
        catch (ClassNotFoundException e)
        {
            // A class that cannot be loaded ends the call without starting anything.
            LogUtils.d(TAG, "ClassNotFoundException: %s", pageName + "::" + item.getClassname());
            return;
        }

        info.putString("hl_key_template_name", pageName);

        if (args != null)
        {
            // The JSON arguments travel as a String, so the receiving page has to parse them
            // again.
            info.putSerializable("hl_key_argument", args.toString());
        }

        intent.putExtras(info);
        // A "hl_key_request_code" entry switches to startActivityForResult, with that int as the
        // request code.
        if (info.containsKey("hl_key_request_code") && curActivity != null)
        {
            curActivity.startActivityForResult(intent, info.getInt("hl_key_request_code", 0));
        }
        else
        {
            curActivity.startActivity(intent);
        }

        // Runs after the start call, because overridePendingTransition applies to the transition
        // just requested.
        setCustomAnimations(curActivity, info);
    }

    /**
     * activity动画跳转样式设置
     * 
     * @param activity activity对象。
     * @param info 数据包对象。
     */
    public final void setCustomAnimations(Activity activity, Bundle info)
    {
        if (activity != null)
        {
            int animIn = HybridApplication.getInstance(activity).getConfig()
                    .getAnimIn();
            int animOut = HybridApplication.getInstance(activity).getConfig()
                    .getAnimOut();

            // The Bundle keys "hl_key_anim_in" and "hl_key_anim_out" override the Config values.
            // Those default to slide-in-left and slide-out-right unless the properties set them.
            animIn = info != null && info.containsKey("hl_key_anim_in") ? info.getInt("hl_key_anim_in", animIn)
                    : animIn;
            animOut = info != null && info.containsKey("hl_key_anim_out") ? info.getInt("hl_key_anim_out", animOut)
                    : animOut;

            activity.overridePendingTransition(animIn, animOut);
        }
    }

    /**
     * 关闭当前页
     */
    public void back()
    {
        // Goes through the singleton's PageManager, not this object's field. The same holds for
        // back(pageName) and clearAllPages.
        PageManager mPageManager = HybridApplication.getInstance().getPageManager();
        if (mPageManager != null)
        {
            mPageManager.back();
        }
    }

    /**
     * 关闭指定页
     * @param pageName xml中定义对应page的唯一标识
     */
    public void back(String pageName)
    {
        PageManager mPageManager = HybridApplication.getInstance().getPageManager();
        if (mPageManager != null)
        {
            mPageManager.back(pageName);
        }
    }

    /**
     * 获得绝对地址
     * @param path 相对地址
     * @return 绝对地址
     */
    public String getAbsolutePath(String path)
    {
        if (path != null)
        {
            while (path.startsWith("/"))
            {
                path = path.substring(1);
            }
    
            Matcher m = HybridApplication.SCHEMA_PATTERN.matcher(path);

            if (!m.find())
            {
                path = getConfig().getDocBase() + path;
            }
        }
        return path;
    }

    public void setEncryptKey1(String sEncryptKey1)
    {
        // Sets a static field of Encrypt3Des, so the key applies process-wide to every user of
        // that class, as does setEncryptKey2.
        Encrypt3Des.sEncryptKey1 = sEncryptKey1;
    }
    
    public void setEncryptKey2(String sEncryptKey2)
    {
        Encrypt3Des.sEncryptKey2 = sEncryptKey2;
    }
    
    public String getEncryptValue(String key, String lockKey) throws Exception
    {
        // Reverses saveEncryptValue: getStringConfig removes the class-key layer, and the result
        // is then decrypted with lockKey. Gives "" when the key is absent.
        String sRtn = "";

        if (HybridApplication.getInstance().getConfig().containKey(key))
        {
            sRtn = Encrypt3Des.decrypt(mConfig.getStringConfig(key), lockKey);
        }

        return sRtn;
    }

    /**
     * 加密储存
     * 
     * @param key  键
     * @param value  值
     * @param lockKey  key
     * @return 加密后的值
     * @throws Exception  异常
     */
    public String saveEncryptValue(String key, String value, String lockKey) throws Exception
    {
        String securityPropsValue = "";
        // Encrypts with lockKey, then setStringConfig encrypts again with Config's class key. The
        // returned value carries only the lockKey layer, not what is stored.
        securityPropsValue = Encrypt3Des.encrypt(value, lockKey);
        mConfig.setStringConfig(key, securityPropsValue);

        return securityPropsValue;
    }

    public Object readAppDataForKey(String key)
    {
        // These data methods pass their arguments unchanged to DataCache's static methods.
        return DataCache.readAppDataForKey(key);
    }

    public void writeAppDataForKey(String key, Object value)
    {
        DataCache.writeAppDataForKey(key, value);
    }

    public Object readDataSet(String setName, String key)
    {
        return DataCache.readDataSetWithSet(setName, key);
    }

    public void writeDataSet(String setName, String key, Object value)
    {
        DataCache.writeDataSet(setName, key, value);
    }

    public void removeDataSet(String setName)
    {
        DataCache.removeDataSet(setName);
    }

    public String readConfig(String key)
    {
        // Goes through Config's string accessors, so written values are stored encrypted with the
        // class key and decrypted on read.
        return mConfig.getStringConfig(key);
    }

    public void writeConfig(String key, String value)
    {
        mConfig.setStringConfig(key, value);
    }

    public void deleteConfig(String key)
    {
        mConfig.deleteConfig(key);
    }

    public String readMemoryConfig(String key)
    {
        // The map is static, so values are shared by every instance and exist only in memory. An
        // absent key returns null.
        return mMemoryConfig.get(key);
    }

    public void writeMemoryConfig(String key, String value)
    {
        mMemoryConfig.put(key, value);
    }

    public void deleteMemoryConfig(String key)
    {
        mMemoryConfig.remove(key);
    }

    public void switchToTab(int tabIndex)
    {
    	@SuppressWarnings("unused")
		Activity curActivity = (Activity) HybridApplication.getInstance().getPageManager().getCurrentPage();
    }

    /**
     * 关闭所有页面
     */
    public void clearAllPages()
    {
        PageManager mPageManager = HybridApplication.getInstance().getPageManager();
        if (mPageManager != null)
        {
            mPageManager.clearAllPages();
        }
    }

    /**
     * Unchecked, so initHybridFramework can throw it without declaring it.
     */
    public static class InstantiationException extends RuntimeException
    {

        public InstantiationException(String detailMessage)
        {
            super(detailMessage, null);
        }
    }

    /** 
     * 判断是否是一个网页地址的正则表达式
     */
    public static final Pattern SCHEMA_PATTERN = Pattern.compile("^\\w+://", Pattern.CASE_INSENSITIVE);
}
