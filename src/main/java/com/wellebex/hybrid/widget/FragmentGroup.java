/*
 * Turns its child Buttons into a tab bar. Each child view can be mapped to a FragmentSpec, and one
 * shared click listener debounces taps, asks an optional ITabBarCallback for permission, updates
 * the selected states and calls onCheckedChanged. That method detaches the old tab's fragment and
 * puts the new one into the container through the FragmentManager. Fragments are created on first
 * visit and cached in their spec, so each tab reuses one instance. Specs must be added after
 * inflation, because addSpec finds views by id, and setup must follow, because it clicks the
 * default tab at once.
 */
package com.wellebex.hybrid.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * 
 * 描述：fragment栈管理器。
 */
public abstract class FragmentGroup extends LinearLayout {
    
    public final static int TAG_KEY_CURRENT_SPEC = 2;
    public final static int TAG_KEY_FRAGMENTGROUP_ID = 3;
    
    /**
     * Index of the child that setup clicks; 0 unless set before setup.
     */
    private int mDefaultSelectedIndex;
    
    /**
     * Tab that was selected before the current one; used as the "from" side of a switch.
     */
    private Button lastCheckedView = null;
    
    private Button currentCheckedView = null;
    
    private FragmentManager fragmentManager = null;
    
    private int containerId = 0;
    
    private Fragment mCurrentFragment;
    
    public Fragment getmCurrentFragment(){
    	return mCurrentFragment;
    }
    
    /**
     * Reset to 0 by onCheckedChanged on every switch.
     */
    protected int mAnimIn;
    
    protected int mAnimOut;
    
    /**
     * Optional outer tab view; each switch maps it to the spec just shown, so getSpec on it
     * returns this group's current spec.
     */
    private View parentTabView = null;
    
    /**
     * Lets show() act on its first call only.
     */
    private boolean shown = false;
    
    private boolean mEnableSwitchAnimation = true;
    
    private final DefaultOnCheckedChangeListener listener = new DefaultOnCheckedChangeListener();
    
    /**
     * Keyed by the tab View object, not by its id.
     */
    private HashMap<Object,FragmentSpec> mFragmentSpecMap = new HashMap<Object, FragmentSpec>();
    
    public boolean isEnableSwitchAnimation() {
        return mEnableSwitchAnimation;
    }
    
    public void setEnableSwitchAnimation(boolean enableSwitchAnimation) {
        mEnableSwitchAnimation = enableSwitchAnimation;
    }
    
    /**
     * 默认选中的index，如果不配置则默认为0
     * @param mDefaultSelectedIndex
     */
    public void setDefaultSelectedIndex(int mDefaultSelectedIndex) {
        this.mDefaultSelectedIndex = mDefaultSelectedIndex;
    }
    
    public void setOnCheckedChangeListener(ITabBarCallback itListener) {
        listener.setListener(itListener);
    }
    
    /**
     * 初始化
     * @param fragmentManager
     * @param containerId
     */
    public void setup(FragmentManager fragmentManager, int containerId) {
        // fragmentManager must be set before the click below, since onCheckedChanged does nothing
        // while it is null; the click also goes through the debounce and beforeTabChange, so a
        // false answer leaves no tab selected.
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // select default group
        getChildAt(mDefaultSelectedIndex).performClick();
    }
    
    /**
     * 初始化
     * @param fragmentManager
     * @param containerId
     * @param parentTabViewId 从名字看，父tab。可以直接传0.子容器不使用就传0
     */
    public void setup(FragmentManager fragmentManager, int containerId, int parentTabViewId) {
        // The parent tab is looked up after the default click, so that first switch is not
        // recorded under it.
        setup(fragmentManager, containerId);
        if (0 != parentTabViewId && Activity.class.isInstance(getContext())) {
            parentTabView = ((Activity)getContext()).findViewById(parentTabViewId);
        }
    }
    
    public void addSpec(int viewId, Class<? extends Fragment> clazz, Bundle arguments) {
        addSpec(viewId, clazz, (String)null, arguments);
    }
    
    public void addSpec(int viewId, Class<? extends Fragment> clazz, String url, Bundle arguments) {
        Bundle realArgs;
        if (null == arguments) {
            realArgs = new Bundle();
        } else {
            // Cloning keeps the caller's Bundle free of the added URL.
            realArgs = (Bundle) arguments.clone();
        }
        if (null != url) {
            realArgs.putString("hl_key_url", url); //这里fragment中使用
        }
        addSpec(new FragmentSpec(viewId, clazz, realArgs));
    }
    
    /**
     * 增加FragmentSpec。
     * @param spec
     */
    public void addSpec(FragmentSpec spec) {
        // A null spec, an id of 0 or an id not found inside this group is ignored without error; a
        // second spec for the same view replaces the first.
        if ((null != spec) && (0 != spec.viewId)) {
            View itemView = findViewById(spec.viewId);
            if (null != itemView) {
                mFragmentSpecMap.put(itemView, spec);
            }
        }
    }
    
    /**
     * 显示
     */
    public synchronized void show() {
        // Re-runs onCheckedChanged with the same from and to tabs as the last switch; later calls
        // do nothing.
        if (!shown) {
            shown = true;
            if (null != currentCheckedView) {
                onCheckedChanged(lastCheckedView, currentCheckedView);
            }
        }
    }
    
    /**
     * 响应物理返回按键的动作
     */
    public void onBackPressed(Object extra) {
        // Finishes the host only when the context is an Activity that is not already finishing;
        // extra is not used here.
        if(Activity.class.isInstance(getContext())) {
            Activity activity = Activity.class.cast(getContext());
            
            if(null != activity && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
    
    public void onCreateFragment(Bundle arguments, Object extra) {}
    
    public FragmentGroup(Context context) {
        super(context);
        
    }

    public FragmentGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // Only children present at inflation get the listener, and each must be a Button because
        // onClick casts to it.
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            view.setOnClickListener(listener);
        }
    }
    
    /**
     * 根据状态变化进行fragment的切换处理
     * @param from
     * @param to
     */
    protected void onCheckedChanged(Button from, Button to) {
        if (null != fragmentManager) {
            Fragment curFragment = null;
            FragmentSpec curSpec = getSpec(from);
            if (null != curSpec) {
                curFragment = curSpec.getFragment();
            }
            
            FragmentSpec toSpec = getSpec(to);

            // A tab without a spec only detaches the previous fragment.
            if (null == toSpec) { // no fragment
                if (null != curFragment) {
                    fragmentManager.beginTransaction().detach(curFragment).commit();
                }
            } else {
                if (null != parentTabView) {
                    mFragmentSpecMap.put(parentTabView, toSpec);
                }
                
                Bundle arguments = toSpec.getArguments();
                
                Fragment toFragment = toSpec.getFragment();
                // On the first visit the fragment is built and cached in the spec, and the spec's
                // arguments are attached only now; later visits reuse the cached fragment as it
                // is.
                if (null == toFragment) {
                    toFragment = newFragment(toSpec);
                    
                    if(null == toFragment) {
                        // If the class cannot be instantiated the container is left untouched,
                        // though onClick still marks the new tab selected.
                        return;
                    }
                    
                    toFragment.setArguments(arguments);
                } 
                
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                
                mAnimIn = 0;
                mAnimOut = 0;
                
                if (null != curFragment) {
                    transaction.detach(curFragment);
                }
                
                mCurrentFragment=toFragment;
                // replace swaps out whatever is in the container; attach is needed when a cached
                // fragment was detached on an earlier switch.
                transaction.replace(containerId, toFragment);
                
                transaction.attach(toFragment);
                
                transaction.commit();
            }
        }
    }
    
    protected FragmentSpec getSpec(final View tabView) {
        FragmentSpec spec = null;
        if (null != tabView) {
            Object specObj = mFragmentSpecMap.get(tabView);
            
            if (null != specObj && FragmentSpec.class.isInstance(specObj)) {
                spec = FragmentSpec.class.cast(specObj);
            }
        }
        
        return spec;
    }
    
    /**
     * Requires setup first, since fragmentManager is null until then.
     */
    protected Fragment findFragmentByTag(final String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
    
    /**
     * 根据spec创建对应的fragment
     * @param spec fragment映射定义
     * @return
     */
    protected Fragment newFragment(FragmentSpec spec) {
        Fragment result = null;
        if (null != spec) {
            Class<? extends Fragment> clazz = spec.getClazz();
            if (null != clazz) {
                try {
                    // newInstance needs a public no-argument constructor; any failure is printed
                    // and null is returned.
                    result = Fragment.class.cast(clazz.newInstance());
                    
                    spec.fragment = result;
                    
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        
        return result;
    }
    
    public View getRadioButtonAt(int index) {
        return getChildAt(index);
    }
    
    /**
     * tab页签变化的监听通知
     * 
     */
    public static interface ITabBarCallback {
        /**
         * 页签切换前调用
         * 
         * @return  返回false则不进行切换
         */
        boolean beforeTabChange(int oldId, int newId);
        
        /**
         * Called after the fragment switch and the selected-state updates.
         */
        void afterTabChanged(FragmentGroup group);
    }
    
    /**
     * fragment映射定义，每个按钮对应一个fragment的显示
     * 
     */
    public final static class FragmentSpec {
        /**
         * Id of the child view this spec is bound to; 0 makes addSpec skip the spec.
         */
        private final int viewId;

        private final Class<? extends Fragment> clazz;
        
        private final Bundle arguments;
        
        /**
         * 和{@link #viewId} 一一绑定。
         * 
         */
        private Fragment fragment;
        
        /**
         * 和{@link #fragment} 种类fragment相关，默认为null。
         */
        private String fragmentTag = null;
        
        public FragmentSpec(int viewId, Class<? extends Fragment> clazz, Bundle arguments) {
            this.viewId = viewId;
            this.clazz = clazz;
            this.arguments = arguments;
        }
        
        public int getViewId() {
            return viewId;
        }

        
        public Class<? extends Fragment> getClazz() {
            return clazz;
        }
        
        public Bundle getArguments() {
            return arguments;
        }
        
        public Fragment getFragment() {
            return fragment;
        }
        
        public String getFragmentTag() {
            return fragmentTag;
        }
        
        public void setFragmentTag(final String fragmentTag) {
            this.fragmentTag = fragmentTag;
        }
    }
    
    /**
     * 页签切换监听器。只限于tag切换的监听。
     * 
     */
    private class DefaultOnCheckedChangeListener implements View.OnClickListener {
        private ITabBarCallback listener;
        
        public void setListener(ITabBarCallback listener) {
            this.listener = listener;
        }
        
        @Override
        public void onClick(View v) {
            long curTime = System.currentTimeMillis();
            // A tap less than 250 ms after the previous one is ignored and still resets the timer,
            // so after a handled tap, further taps 200 ms apart are all ignored.
            if (curTime - mLastClickTime < 250) {
                mLastClickTime = curTime;
                return;
            } else {
                mLastClickTime = curTime;
            }

            final Button btn = (Button) v;
            // Tapping the tab that is already selected does nothing.
            if (currentCheckedView != btn && !btn.isSelected()) {
                // oldId is 0 when no tab has been selected yet, as on the default click from
                // setup.
                int oldId = (null == currentCheckedView ? 0 : currentCheckedView.getId());
                int newId = v.getId();

                if (null == listener || listener.beforeTabChange(oldId, newId)) {
                    
                    lastCheckedView = currentCheckedView;
                    currentCheckedView = (Button)v;
                    
                    // The fragment switch runs before setSelected, and the callback runs last.
                    onCheckedChanged(lastCheckedView, currentCheckedView);
                    
                    if(null!=lastCheckedView){
                    	lastCheckedView.setSelected(false);
                    }
                    
                    if(null!=currentCheckedView){
                    	currentCheckedView.setSelected(true);
                    }
                   
                    if (null != listener) {
                        listener.afterTabChanged(FragmentGroup.this);
                    }
                }
            }
        }
    }
    
    /**
     * Time of the last tap on this group, shared by every child for the debounce in onClick.
     */
    private long mLastClickTime = 0;

    @Override
    public void addView(View child) {
        super.addView(child);
    }
}
