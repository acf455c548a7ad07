/*
 * Creates and holds one process-wide HybridCore built from an Android Context. initHybridFramework
 * must run once, before any getInstance call, and a second call throws InstantiationException.
 * When the context is a SingletonManagerApplication, the new instance is also registered with it.
 * The two-argument overload runs the same setup and then records on PageManager whether a custom
 * page manager is used.
 */
package com.wellebex.hybrid.manager;

import android.content.Context;

import com.wellebex.hybrid.app.SingletonManagerApplication;

/**
 * 框架启动相关类
 *
 */
public class HybridCore extends HybridApplication
{
    
    /**
     * Shared by all static methods and set only by initHybridFramework.
     */
    private static HybridCore instance = null;
    
    /**
     * Protected, so outside subclasses an instance is made only through initHybridFramework.
     */
    protected HybridCore(Context context)
    {
        super(context);
    }
    
    /**
     * 在整个Hybrid启动过程中调用本方法进行初始化<br><br>
     * 
     * 可以在android Application的onCreate中初始化：<pre>
     *  public class HybridApplication extends Application @Override<br>
     *  public void onCreate()<br>
     *  {<br>
     *      super.onCreate();<br>
     *      HybridCore.initHybridFramework(this);<br>
     *  }
     * </pre>
     * 
     */
    public static void initHybridFramework(Context context)
    {        
        // A repeated call throws even with a different context, and the first instance stays in
        // place.
        if(instance != null)
        {
            throw new HybridCore.InstantiationException("Error: HybridCore perhaps has already be instanced, it can't be instanced again!");
        }
        
        instance = new HybridCore(context);

        if(instance == null)
        {
            
            throw new NullPointerException("Error: HybridCore can't be instanced, perhaps system resource is not enough!");
            
        }
        
        // Registration happens only for this application type; any other context, such as an
        // Activity, skips it.
        if (context instanceof SingletonManagerApplication)
        {
            ((SingletonManagerApplication) context).addSingleton(instance);
        }
    }
    
    /**
     * 在整个Hybrid启动过程中调用本方法进行初始化<br><br>
     *
     * 可以在android Application的onCreate中初始化：<pre>
     *  public class HybridApplication extends Application @Override<br>
     *  public void onCreate()<br>
     *  {<br>
     *      super.onCreate();<br>
     *      HybridCore.initHybridFramework(this,false);<br>
     *  }
     * </pre>
     * @param context context
     * @param hasCustomPageManager 表示是否拥有自定义的page管理器
     */
    public static void initHybridFramework(Context context,boolean hasCustomPageManager)
    {
        // If this throws because the core was already set up, the page-manager flag is left
        // unchanged.
        initHybridFramework(context);
        PageManager pm = PageManager.getInstance();
        pm.setHasCustomPageManager(hasCustomPageManager);
    }
    

    /**
     * 获得HybridCore实例<br>
     * <br>
     * 1. 可在任何时间点，任何位置调用<br>
     * 
     * 2. 可以提前用initHybridFramework()，并赋值HybridCore对象,然后用initHybridFramework(Context context)<br>
     *
     * 3. 如果实例为空，表示已经被释放
     *
     */
    public static HybridCore getInstance()
    {
        // A call made before initialization throws instead of returning null.
        if (instance == null)
        {
            throw new NullPointerException("Error: HybridCore is null, perhaps it be released because GC!");
        }
        
        return instance;
    }
    
    /**
     * Unchecked, so callers of initHybridFramework need not declare it.
     */
    public static class InstantiationException extends RuntimeException
    {

        public InstantiationException(String detailMessage)
        {
            super(detailMessage, null);
        }
    }
}
