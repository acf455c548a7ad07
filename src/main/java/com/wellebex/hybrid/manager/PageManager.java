/*
 * Keeps an ordered stack of app pages (Activities, Fragments and IHybridPage containers), each
 * wrapped in a PageObject with a page id and a cached flag, plus a separate list of hidden pages.
 * Pages join through pushPage or the onPageCreated callback, move between the stack and the hidden
 * list through showPage and hidePage, and leave through back, removePage or onPageDestroyed.
 * Popping removes every entry from a given index to the top, finishing Activities and removing
 * Fragments, while index 0 goes to a listener or a press-twice-to-exit toast instead. A stack of
 * saved page counts, kept by entryNewAppStatus and exitNewAppStatus, sets a floor that back() and
 * canGoBack() respect.
 */
package com.wellebex.hybrid.manager;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.wellebex.hybrid.api.IHybridPage;
import com.wellebex.hybrid.utils.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Implements the IHybridPage lifecycle callbacks so page containers can report their creation,
 * destruction, showing and hiding to this stack.
 */
public class PageManager implements IHybridPage.IPageLifecycleCallbacks {
    /**
     * Set by the constructor, so it holds whichever manager was constructed last.
     */
    private static PageManager mInstance=null;
    private static final String TAG = PageManager.class.getName();
    /**
     * Entries moved off the stack by hidePage; getPageInstance, pageIsCreated and isCachedPage
     * still search them.
     */
    private ArrayList<PageObject> mHiddenPageList;    //存放隐藏的PAGE容器
    /**
     * Visible stack: index 0 is the first page pushed and the last element is the current page.
     */
    private ArrayList<PageObject> mHybridPageList;    //存放页面容器
    /**
     * When false, back() pops two entries if the top page is a Fragment; when true, it always
     * targets only the top entry.
     */
    private boolean hasCustomPageManager = false;
    /**
     * Raw list of Integer page counts pushed by entryNewAppStatus; its last value is the floor
     * index that back() and canGoBack() work above.
     */
    private ArrayList mAppStatusList;
    /**
     * Press counter for the exit toast: 0 or 1, set back to 0 three seconds after the first press.
     */
    int count = 0;
    /**
     * When set, it replaces the exit toast and process exit at index 0.
     */
    public PageBackIndex0Interface pageBackIndex0Listener = null;

    @Deprecated
    public static PageManager getInstance(){
    	if(mInstance == null){
    		LogUtils.d(TAG, "PageManager hasn't been created, please first create it by new PageManager().");
    	}
    	return mInstance;
    }
    
    /**
     * Registers itself as the static instance before creating both lists.
     */
    protected PageManager(){
        mInstance=this;
        mHybridPageList = new ArrayList<PageObject>();
        mHiddenPageList = new ArrayList<PageObject>();
    }
    
    public void back(){
        // The target index is normally size-1, popping just the top page. Without a custom page
        // manager and with a Fragment on top it is size-2, so the Fragment and the entry below it
        // both go: a stack of 4 with a Fragment on top calls back(2) and removes indices 2 and 3.
        int limitIndex = 0;
        if(hasCustomPageManager){
            if(getCurrentPage() instanceof Fragment){
                limitIndex = mHybridPageList.size() - 1;
            }
            else{
                limitIndex = mHybridPageList.size() - 1;
            }
        }
        else{
            if(getCurrentPage() instanceof Fragment){
                limitIndex = mHybridPageList.size() - 2;
            }
            else{
                limitIndex = mHybridPageList.size() - 1;
            }
        }

        // Pops only when there is no floor or the target lies above the latest floor. With a floor
        // of 2 and a stack of 3 whose top is an Activity, limitIndex is 2, which is not greater
        // than 2, so nothing happens. A stack of [Activity, Fragment] with no floor targets 0 and
        // reaches the exit path.
        if(mAppStatusList == null || mAppStatusList.size() <= 0
                || limitIndex > (Integer)(mAppStatusList.get(mAppStatusList.size() - 1))) {
            if(hasCustomPageManager){
                if(getCurrentPage() instanceof Fragment){
                    back(mHybridPageList.size() - 1);
                }
                else{
                    back(mHybridPageList.size() - 1);
                }
            }
            else{
                if(getCurrentPage() instanceof Fragment){
                    back(mHybridPageList.size() - 2);
                }
                else{
                    back(mHybridPageList.size() - 1);
                }
            }
        }
    }
    
    /**
     * Called when back navigation reaches index 0, so the host can decide what leaving the root
     * page means.
     */
    public interface PageBackIndex0Interface {
        void onReceivePageBackIndex0();
    }
    
    public void setPageBackIndex0Listener(PageBackIndex0Interface pageBackIndexListener) {
        this.pageBackIndex0Listener = pageBackIndexListener;
    }

    /**回退到指定的容器
     * @param index 索引, 第一个index位为0
     */
    public void back(final int index){
    	// Index 0 means leaving the root page, so nothing is popped. The listener is notified if
    	// one is set. Otherwise the first press shows a toast and sets count to 1 for 3 seconds,
    	// and a second press within that time clears all pages and ends the process.
    	if(index == 0){
            if(pageBackIndex0Listener != null) {
                pageBackIndex0Listener.onReceivePageBackIndex0();
            }
            else if(count == 0){
                Toast toast = Toast.makeText(HybridCore.getInstance().getContext(), "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 20);
                toast.show();
                count++;
                // new Handler() binds to the calling thread's Looper, so this path has to run on a
                // thread that has one, such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        count = 0;
                    }
                }, 3000);
            }
            else if(count == 1){
                // Acts on the static instance and empties its whole stack through back(-1) before
                // the process exits.
                getInstance().clearAllPages();
                System.exit(0);
            }
    	}
    	else{
	        PageObject page = null;
	        ArrayList <Activity> list = new ArrayList <Activity>();
	        synchronized (mHybridPageList) {
	            // Walks from the top down to and including index. The i > -1 bound means a
	            // negative index empties the entire stack.
	            for (int i = mHybridPageList.size() - 1; (i >= index) && (i > -1); i--) {
	                page = mHybridPageList.remove(i);
	                if (page.isActivity()) {
	                    Activity activity = (Activity) page.getObject();
	                    // Skips Activities that are already finishing, so none is finished a
	                    // second time.
	                    if (!activity.isFinishing()) {
	                        activity.finish();
	                    }
	                } else if (page.isFragment()) {
	                    Fragment fragment = (Fragment) page.getObject();
	                    Activity activity = fragment.getActivity();
	                    // A Fragment with no host Activity is only dropped from the stack.
	                    if (activity == null) {
	                        continue;
	                    }
	                    FragmentManager fm = activity.getFragmentManager();
	                    FragmentTransaction ft = fm.beginTransaction();
	
	                    // With an empty fragment back stack the Fragment is treated as the host's
	                    // own content, so its host Activity is collected and finished after the
	                    // loop instead of removing the Fragment.
	                    if (fm.getBackStackEntryCount() == 0 && (activity != null)) {
	                        list.add(activity);
	                    } else {
	                        ft.remove(fragment);
	                        ft.commit();
	                    }
	                }
	            }
	        }
	        // Second pass: each collected host is removed from the stack and finished only if it
	        // still has an entry there; a host without an entry is left running.
	        if (list.size() != 0) {
	            synchronized (mHybridPageList) {
	                for (int i = 0; i < list.size(); i++) {
	                    for (int j = 0; j < mHybridPageList.size(); j++) {
	                        Object object = list.get(i);
	                        if (object == mHybridPageList.get(j).getObject()) {
	                            mHybridPageList.remove(j);
	                            Activity activity = (Activity) object;
	                            activity.finish();
	                            break;
	                        }
	                    }
	                }
	            }
	        }
    	}
    }
    
    public void back(String gmuName){
        // The size is read before the lock is taken.
        int index = mHybridPageList.size() - 1;
        boolean canBack = false;
        // Finds the topmost entry with this id and pops it together with everything above it. With
        // ids [a,b,c], back("b") calls back(1) and leaves [a]. With no match nothing happens.
        if(gmuName != null){
            synchronized (mHybridPageList) {
                for (; index > -1; index--) {
                    PageObject page = mHybridPageList.get(index);
                    if(gmuName.equals(page.getPageId())){
                        canBack = true;
                        break;
                    }
                }
            }
        }
        else{
            // A null name targets size-2, popping the top two entries: a stack of 3 calls back(1).
            index--;
            canBack = true;
        }

        if(canBack){
            back(index);
        }
    }

    /**
     * Searches the visible stack top-down, then the hidden list. A match is an object whose class
     * equals gmuClass or is a subtype of it, because isAssignableFrom is called on gmuClass.
     */
    public Object getPageInstance(Class<?> gmuClass){
        synchronized (mHybridPageList) {
        /* 根据自定义类型，回遍历容器list，在容器列表中，如果能找到与其class相同的gmu，则可以返回该gmu
         */
        for (int i = mHybridPageList.size() - 1; i > -1; i--) {
            PageObject page = mHybridPageList.get(i);
            if(page != null){
                Object object = page.getObject();
                if(object != null && gmuClass.isAssignableFrom(object.getClass())){
                    return object;
                }
            }
        }
        // The hidden list is searched only when no visible entry matches, and its lock is taken
        // while the stack's lock is still held.
        synchronized (mHiddenPageList) {
            for (int i = mHiddenPageList.size() - 1; i > -1; i--) {
                PageObject page = mHiddenPageList.get(i);
                if(page != null){
                    Object object = page.getObject();
                    if(object != null && gmuClass.isAssignableFrom(object.getClass())){
                        return object;
                    }
                }
            }
        }
        }
        return null;
    }
    
    /**
     * Like back(String), but the matched entry stays and only the entries above it are popped:
     * with ids [a,b,c], backTo("b") calls back(2) and leaves [a,b]. A null name pops just the top
     * entry. With no match nothing happens.
     */
    public void backTo(String gmuName) {
        int index = mHybridPageList.size() - 1;
        boolean canBack = false;

        if(gmuName != null){
            synchronized (mHybridPageList) {
                for (; index > -1; index--) {
                    PageObject page = mHybridPageList.get(index);
                    if(gmuName.equals(page.getPageId())){
                        canBack = true;
                        break;
                    }
                }
            }
        }
        else{
            index--;
            canBack = true;
        }

        if(canBack){
            back(index + 1);
        }
    }

    /**
     * Returns the top of the stack, or null when the stack is empty or its top entry is null.
     */
    public Object getCurrentPage(){
        if(mHybridPageList.size() > 0){
            PageObject page = mHybridPageList.get(mHybridPageList.size() - 1);
            return page!=null?page.getObject():null;
        } else {
            return null;
        }
    }

    /**
     * Resolves the Activity behind the top page: the page itself, a Fragment's host, or
     * IHybridPage.getActivity(). The Activity and Fragment checks come before IHybridPage, and any
     * other kind gives null.
     */
    public Activity getCurrentActivity(){
        if(mHybridPageList.size() > 0){
            PageObject page = mHybridPageList.get(mHybridPageList.size() - 1);
            if(page == null) return null;
            if(page.isActivity()) {
                return (Activity)page.getObject();
            }
            else if(page.isFragment()){
                return ((Fragment) page.getObject()).getActivity();
            }
            else if(page.isHybridPage()){
                return ((IHybridPage) (page.getObject())).getActivity();
            }
            return null;
        } else {
            return null;
        }
    }

    //按照索引获取对象
    public Object getPageAt(int idx){

        // Out-of-range indexes return null instead of throwing.
        if (((mHybridPageList.size()) > idx)&&(idx>=0)) {
            PageObject page = mHybridPageList.get(idx);
            return page!=null?page.getObject():null;
        } else  {
            return null;
        }
    }

    /**
     * Returns the index of the topmost entry with this id. It returns -1 for a null id, or when no
     * entry matches, because the loop then runs down to -1.
     */
    public int getPageIndex(String pageId){
        int index = mHybridPageList.size() - 1;

        if(pageId != null){
            synchronized (mHybridPageList) {
                for (; index > -1; index--) {
                    PageObject page = mHybridPageList.get(index);
                    if(pageId.equals(page.getPageId())){
                        break;
                    }
                }
            }
        }
        else{
            index = -1;
        }
        return index;
    }

    public int getPageCount(){
        return mHybridPageList.size();
    }
    
    /**
     * 判断某个具体的appView在不在容器中
     */
    public boolean containPage(Object appView){
        // Compares by identity and searches only the visible stack.
        synchronized (mHybridPageList) {
            for (int i = mHybridPageList.size() - 1; i > -1; i--) {
                PageObject page = mHybridPageList.get(i);
                if(page != null && page.getObject() == appView) {
                    return true;
                }
            }
        }
        return false;
    }
    
    //通过GMU唯一标示，判断页面在不在容器中
    public Object getPage(String gmuName){
        Object obj = null;
        // Searches only the visible stack, top-down, and returns the first object whose id
        // matches. A null or empty name gives null.
        if(gmuName != null && !TextUtils.isEmpty(gmuName)){
            int index = mHybridPageList.size() - 1;
            synchronized (mHybridPageList) {
                for (; index > -1; index--) {
                    PageObject page = mHybridPageList.get(index);
                    if(page != null && gmuName.equals(page.getPageId())) {
                        obj = page.getObject();
                        break;
                    }
                }
            }

            if(obj!=null){
                return obj;
            }
        }
        return null;
    }

    /**
     * 判断某个页面的某个Activity是否已经创建
     */
    public Object pageIsCreated(String id, Class<?> clazz) {
        // Both the id and the type have to match. The visible stack is searched first, then the
        // hidden list, and null or empty arguments give null.
        if (id != null && !TextUtils.isEmpty(id) && clazz != null) {
            int index = mHybridPageList.size() - 1;
            synchronized (mHybridPageList) {
                for (; index > -1; index--) {
                    PageObject page = mHybridPageList.get(index);
                    if (page != null && id.equals(page.getPageId()) && clazz.isInstance(page.getObject())) {
                        return page.getObject();
                    }
                }
            }

            index = mHiddenPageList.size() - 1;
            synchronized (mHiddenPageList) {
                for (; index > -1; index--) {
                    PageObject page = mHiddenPageList.get(index);
                    if (page != null && id.equals(page.getPageId()) && clazz.isInstance(page.getObject())) {
                        return page.getObject();
                    }
                }
            }
        }
        return null;
    }
    
    public boolean isHiddenPage(Object appView){
        // Compares by identity, without taking the list's lock.
        for(PageObject page : mHiddenPageList){
            if(page.getObject() == appView){
                return true;
            }
        }
        return false;
    }
    
    public Activity getContainerActivity(Object appView){
        // The IHybridPage check comes first, then Fragment, then Activity. Null or any other type
        // gives null, and canGoBack uses this to compare the hosts of two pages.
        return (appView == null? 
            null:
            (appView instanceof IHybridPage)?
                ((IHybridPage)appView).getActivity():
                (appView instanceof Fragment)?
                    ((Fragment)appView).getActivity():
                    (appView instanceof Activity)?
                        (Activity)appView:
                        null);
    }
    
    /**
     * 清除当前栈顶Activity及其以下堆栈，重置堆栈
     */
    public void clearAllPages(){
        // back(-1) reaches the pop branch and, because its loop runs while i > -1, removes every
        // entry, finishing Activities as it goes.
        back(-1);
    }
    
    /**
     * 清理缓存隐藏的页面
     */
    public void clearCachePages(){
        // Entries are removed from the end. The hidden pages are only dropped from the list and
        // are not closed.
        for(int i=mHiddenPageList.size();i>0;i--){
            mHiddenPageList.remove(i-1);
        }
    }

    public boolean isCachedPage(Object appView){
        // Checks the stack first, then the hidden list. The flag comes from the IHybridPage itself
        // when the object is one, else from the value given to pushPage.
        if(appView != null){
            for (PageObject page : mHybridPageList) {
                if(page.getObject() == appView){
                    return page.isCached();
                }
            }
    
            for (PageObject page : mHiddenPageList) {
                if(page.getObject() == appView){
                    return page.isCached();
                }
            }
        }
        return false;
    }
    
    private void clearNotCachePages(Object containerObject){
        ArrayList<PageObject> tempList = new ArrayList<PageObject>();
        
        Activity tempActivity = null;
        // Resolves the container to its Activity, and every cached stack entry other than that
        // Activity is closed.
        if(containerObject != null){
            if(containerObject instanceof IHybridPage ){
                tempActivity = ((IHybridPage)containerObject).getActivity();
            }
            else if(containerObject instanceof Activity){
                tempActivity = (Activity)containerObject;
            }
            else if(containerObject instanceof Fragment){
                tempActivity = ((Fragment)containerObject).getActivity();
            }
        }
        
        for (PageObject page : mHybridPageList) {
            if(page.getObject() != tempActivity && page.isCached()){
                tempList.add(page);
            }
        }
        
        // Closing happens in a second loop over the collected copy, so close() side effects on
        // mHybridPageList do not disturb the first loop. This method does not remove the closed
        // entries itself.
        for (PageObject page : tempList) {
            page.close();
        }
    }
    
    @Override
    public void onPageCreated(IHybridPage pageContainer) {
        if (pageContainer != null) {
            // The container is pushed with its own page id and cached flag.
            pushPage(pageContainer, pageContainer.getPageId(), pageContainer.isCached());
        }
    }

    @Override
    public void onPageDestroyed(IHybridPage pageContainer) {
        for (PageObject temp : mHybridPageList) {
            if(temp.getObject() == pageContainer){
                mHybridPageList.remove(temp);
                // Stopping right after the remove keeps the for-each from going on over the
                // changed list.
                break;
            }
        }
    }

    @Override
    public void onPageShow(IHybridPage pageContainer) {
        showPage(pageContainer);
    }

    @Override
    public void onPageHidden(IHybridPage pageContainer) {
        hidePage(pageContainer);
    }
    
    public void pushPage(Object object, String gmuName, boolean isCached){
        // Accepts only IHybridPage, Activity or Fragment objects, and never adds the same object
        // twice (identity check).
        if(object != null && 
                (object instanceof IHybridPage || object instanceof Activity || object instanceof Fragment)){
            
            boolean hasContain = false;
            
            for (PageObject temp : mHybridPageList) {
                if(object == temp.getObject()){
                    hasContain = true;
                    break;
                }
            }
            
            if(!hasContain){
                // A missing id gets "page_id_" plus a random UUID so id lookups stay possible. For
                // an IHybridPage the id is read from the page itself anyway.
                if(gmuName == null || TextUtils.isEmpty(gmuName)){
                    gmuName = "page_id_"+ UUID.randomUUID().toString();
                }
                mHybridPageList.add(new PageObject(object, gmuName, isCached));
            }
        }
    }
    
    public void removePage(Object object){
        // Removes the topmost entry whose object equals() the argument, then closes it. A null
        // argument throws NullPointerException when the stack is not empty.
        int index = mHybridPageList.size() - 1;
        PageObject removePage = null;
        synchronized (mHybridPageList) {
            for (; index > -1; index--) {
                PageObject page = mHybridPageList.get(index);
                if(page != null && object.equals(page.getObject())){
                    mHybridPageList.remove(index);
                    removePage = page;
                    break;
                }
            }
        }
        
        if(removePage != null){
            removePage.close();
        }
    }
 
    public void removePage(String gmuName){
        // Same as the object version but matches by page id. A null name removes nothing.
        int index = mHybridPageList.size() - 1;
        PageObject removePage = null;
        if(gmuName != null){
            synchronized (mHybridPageList) {
                for (; index > -1; index--) {
                    PageObject page = mHybridPageList.get(index);
                    if(page != null && gmuName.equals(page.getPageId())){
                        mHybridPageList.remove(index);
                        removePage = page;
                        break;
                    }
                }
            }
        }
        
        if(removePage != null){
            removePage.close();
        }
    }

    public void showPage(Object object){
        // Moves the matching hidden entry back to the top of the stack. If the object is already
        // on the stack, the entry is only dropped from the hidden list. It does not change the
        // page's visibility.
        for (PageObject temp : mHiddenPageList) {
            if(temp.getObject() == object){
                mHiddenPageList.remove(temp);
                
                boolean hasContain = false;
                for (PageObject tempObject : mHybridPageList) {
                    if(object == tempObject.getObject()){
                        hasContain = true;
                        break;
                    }
                }
                
                if(!hasContain){
                    mHybridPageList.add(temp);
                }
                // Stopping right after the remove keeps the for-each from going on over the
                // changed list.
                break;
            }
        }
    }
    
    /**
     * Ids are compared by content with TextUtils.equals.
     */
    public void showPage(String gmuName){
        for (PageObject temp : mHiddenPageList) {
            if(TextUtils.equals(temp.getPageId(), gmuName)){
                mHiddenPageList.remove(temp);
                
                boolean hasContain = false;
                for (PageObject tempObject : mHybridPageList) {
                    if(TextUtils.equals(gmuName, tempObject.getPageId())){
                        hasContain = true;
                        break;
                    }
                }
                
                if(!hasContain){
                    mHybridPageList.add(temp);
                }
                break;
            }
        }
    }
    
    public void hidePage(Object object){
        // Inverse of showPage(Object): the entry leaves the stack and joins the hidden list unless
        // an entry for the same object is already there.
        for (PageObject temp : mHybridPageList) {
            if(temp.getObject() == object){
                mHybridPageList.remove(temp);
                
                boolean hasContain = false;
                for (PageObject tempObject : mHiddenPageList) {
                    if(object == tempObject.getObject()){
                        hasContain = true;
                        break;
                    }
                }
                
                if(!hasContain){
                    mHiddenPageList.add(temp);
                }
                break;
            }
        }
    }
    
    /**
     * Ids are compared by content with TextUtils.equals.
     */
    public void hidePage(String gmuName){
        for (PageObject temp : mHybridPageList) {
            if(TextUtils.equals(temp.getPageId(), gmuName)){
                mHybridPageList.remove(temp);
                
                boolean hasContain = false;
                for (PageObject tempObject : mHiddenPageList) {
                    if(TextUtils.equals(gmuName, tempObject.getPageId())){
                        hasContain = true;
                        break;
                    }
                }
                
                if(!hasContain){
                    mHiddenPageList.add(temp);
                }
                break;
            }
        }
    }

    public void setHasCustomPageManager(boolean hasCustomPageManager) {
        this.hasCustomPageManager = hasCustomPageManager;
    }

    public void entryNewAppStatus(int offset) {
        // Records getPageCount() minus offset as a new floor. With 5 pages and offset 1 the floor
        // is 4, so back() then pops only while its target index is above 4.
        if(mAppStatusList == null){
            mAppStatusList = new ArrayList();
        }
        mAppStatusList.add(getPageCount() - offset);
    }

    public void exitNewAppStatus() {
        if(mAppStatusList != null && mAppStatusList.size() > 0){
            // Removes the latest floor and pops everything from that index up. A floor of 4
            // removes indices 4 and above, while a floor of 0 reaches back(0) and its exit
            // handling.
            int offset = (Integer)mAppStatusList.get(mAppStatusList.size() - 1);
            mAppStatusList.remove(mAppStatusList.size() - 1);
            back(offset);
        }
    }

    public boolean canGoBack(){
        boolean canGoback = false;
        int count = getPageCount();
        int offset = 0;
        // The offset is the latest floor, or 0 when none is set.
        if(mAppStatusList != null && mAppStatusList.size() > 0){
            offset = (Integer)mAppStatusList.get(mAppStatusList.size() - 1);
        }
        // More than offset+2 pages always allows going back. With exactly offset+2 pages it is
        // allowed only if the two pages have different host Activities or are both Fragments. With
        // no floor, [Activity A, Fragment hosted by A] gives false.
        if(count > 1 + offset + 1){
            canGoback = true;
        }
        else if(count == 1 + offset + 1){
            Object page = getPageAt(offset);
            Object nextPage = getPageAt(offset + 1);
            Activity containerActivity = getContainerActivity(page);
            Activity nextContainerActivity = getContainerActivity(nextPage);
            if(containerActivity != nextContainerActivity || ((page instanceof Fragment) && (nextPage instanceof Fragment))){
                canGoback = true;
            }
        }
        return canGoback;
    }

    /**
     * Wraps one page with a fallback id and cached flag. For an IHybridPage the id and cached flag
     * are read live from the page instead.
     */
    private class PageObject {
        private Object mObject;
        String mPageId;
        boolean mIsCached;

        public PageObject() {
            mObject = null;
            mPageId = null;
            mIsCached = false;
        }

        public PageObject(Object object, String pageId, boolean isCached) {
            mObject = object;
            mPageId = pageId;
            mIsCached = isCached;
        }

        /**
         * Returns "" for a null object, so comparisons against it never meet a null id.
         */
        public String getPageId() {
            return mObject == null ?
                    "" :
                    (mObject instanceof IHybridPage) ?
                            ((IHybridPage) (mObject)).getPageId() :
                            mPageId;
        }
        
        public Object getObject(){
            return mObject;
        }

        public boolean isCached() {
            return isHybridPage() ?
                    ((IHybridPage) (mObject)).isCached() :
                    mIsCached;
        }

        public boolean isActivity() {
            return mObject == null ?
                false :
                mObject instanceof Activity;
        }

        public boolean isFragment() {
            return mObject == null ?
                    false :
                    mObject instanceof Fragment;
        }
        
        public boolean isHybridPage() {
            return mObject == null ?
                    false :
                    mObject instanceof IHybridPage;
        }
    
    
        /**
         * The IHybridPage check comes first, so a page that is also an Activity or Fragment is
         * closed through its own close(). Removing a Fragment needs a host Activity to get its
         * FragmentManager.
         */
        public void close(){
            
            if(isHybridPage()){
                ((IHybridPage)mObject).close();
            } else if(isActivity()){
                ((Activity)mObject).finish();
            } else if(isFragment()){
                Fragment fragment = (Fragment) mObject; 
                FragmentTransaction ft = fragment.getActivity().getFragmentManager().beginTransaction();
                ft.remove(fragment);
                ft.commit();
            }
        }
        
        public void showPage() {
            // A cached Fragment was hidden, so it is shown again; a non-cached one was detached,
            // so it is attached again.
            if (isActivity()) {
                ((Activity) mObject).setVisible(true);
            } else if (isFragment()) {
                Fragment fragment = (Fragment) mObject;
                if (!fragment.isVisible()) {
                    FragmentTransaction ft = fragment.getActivity().getFragmentManager().beginTransaction();
                    if (isCached()) {
                        ft.show(fragment);
                    } else {
                        ft.attach(fragment);
                    }
                    ft.commit();
                }
            }
        }
        
        public void hidePage() {
            // Cached Fragments are hidden and keep their views, while others are detached, which
            // destroys their view hierarchy.
            if (isActivity()) {
                ((Activity) mObject).setVisible(false);
            } else if (isFragment()) {
                Fragment fragment = (Fragment) mObject;
                if (fragment.isVisible()) {
                    FragmentTransaction ft = fragment.getActivity().getFragmentManager().beginTransaction();
                    if (isCached()) {
                        ft.hide(fragment);
                    } else {
                        ft.detach(fragment);
                    }
                    ft.commit();
                }
            }
        }
    }
}
