/*
 * Hosts the trade home screen: when no trade session exists it finishes at once, otherwise it
 * builds tabs or a flat menu list from the trade system config, keyed by account type and activity
 * id, and opens the chosen function page on click. Item lists for each tab tag are fetched once
 * and kept in itemCache. When Keys.boolFlagI is set, touches also feed a gesture detector, and a
 * horizontal swipe jumps to the neighbouring group in the account type's menu list while setting
 * scrolling so the click listener ignores that touch. The requirement config can divert back and
 * the left home button to an exit dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.AbstractTradeTabListActivity;
import com.wellebex.winner.application.hsactivity.trade.base.hsinterface.TradeMainInterface;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeMainMenuAdapter;
import com.wellebex.winner.data.key.Keys;
import com.wellebex.winner.data.tradeconfig.TradeSysConfig;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.tools.TradeMenuUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 交易主页面
 */
public class TradeMainActivity extends AbstractTradeTabListActivity implements TradeMainInterface {
    /**
     * Created in onWellebexCreate only when a session exists; showItems dereferences it, so it
     * must exist before any list is shown.
     */
    private TradeMainMenuAdapter menuAdapter;

    /**
     * Maps a tab tag to the items loaded for it, created lazily with capacity 2. A null result
     * from the config is cached too, because containsKey decides a hit.
     */
    private HashMap<String, ArrayList<TradeSysConfig.TradeSysConfigItem>> itemCache;

    // 滑动翻页
    private GestureDetector gestureDetector;
    /**
     * Static, so the 500 ms swipe throttle spans all instances: a swipe on one page blocks another
     * swipe on the page it opens within that window.
     */
    static long lastScrollTime = 0;

    // 菜单项点击事件
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A touch that ends a horizontal swipe would also fire as a click; scrolling is set by
            // the gesture listener and cleared on ACTION_DOWN, so it suppresses only that click.
            if(!scrolling){
                TradeSysConfig.TradeSysConfigItem item = (TradeSysConfig.TradeSysConfigItem)parent.getAdapter().getItem(position);
                // The item's name is used as the activity id to forward to, and its caption
                // becomes the title extra.
                openPage(item.getName(), item.getCaption());
            }
        }
    };

    @Override
    public void setContentView(int layoutResID) {
        // Ignores the requested id and always inflates this screen's own layout, so a subclass
        // passing another id still gets this one.
        super.setContentView(R.layout.winner_trade_main_activity);
    }

    @Override
    public void onWellebexCreate(Bundle savedInstanceState) {
        // Without a current session getAccountType would dereference null, so the screen finishes
        // before any setup.
        if(getWinnerApplication().getTradeInfoConfig().getCurrentSession() == null) {
            finish();
        } else {
            super.onWellebexCreate(savedInstanceState);
            // The adapter must exist before loadMenuItems, because both the first-tab path and the
            // flat-list path lead to showItems, which uses it.
            menuAdapter = new TradeMainMenuAdapter(this);
            this.setListAdapter(menuAdapter);
            this.setItemClickListener(itemClickListener);

            loadMenuItems();

            // The detector is built last; until then dispatchTouchEvent skips it through its null
            // check.
            gestureDetector = new GestureDetector(this, gestureListener);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new touch starts with scrolling cleared, so only a swipe within the current
            // gesture can block an item click.
            scrolling = false;
        }
        // 启用翻页手势时交给手势识别处理
        if (Keys.boolFlagI) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(ev);
            }
        }
        // The detector only observes the event; normal dispatch always continues.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public CharSequence getCustomeTitle() {
        return WinnerApplication.getInstance().getTradeSysConfig().getFunctionCaption(getActivityId());
    }

    /**
     * 加载菜单项
     */
    protected void loadMenuItems() {

        // 首先获取TAB部分
        ArrayList<TradeSysConfig.TradeSysConfigItem> tabItems = getWinnerApplication().getTradeSysConfig().getTabItems(getAccountType(),
                getActivityId());

        // Tabs are used only for a non-empty list; a null or empty result falls through to loading
        // items with a null tag.
        if(tabItems != null && tabItems.size() != 0) {
            onItemsLoaded(tabItems);

            // 加载所有TAB
            for(int i = 0; i < tabItems.size(); i++) {
                TradeSysConfig.TradeSysConfigItem item = tabItems.get(i);
                View v = addTab(item.getCaption(), item.getName());
                if(i == 0) {
                    // Only the first tab is clicked, so the screen opens on it.
                    v.performClick();
                }
            }
        } else {
            // 没有TAB则直接显示菜单
            hideTabs();
            ArrayList<TradeSysConfig.TradeSysConfigItem> items = getWinnerApplication().getTradeSysConfig().getItems(getAccountType(),
                    getActivityId(), null);

            showItems(items);
        }
    }

    /**
     * 菜单加载
     * @param tabItems
     */
    protected void onItemsLoaded(ArrayList<TradeSysConfig.TradeSysConfigItem> tabItems) {
    }

    @Override
    protected void onTabSelected(final Object tag) {

        // A null tag is ignored, and the list already shown stays in place.
        if(tag != null) {
            String tagName = tag.toString();

            if(itemCache == null) {
                itemCache = new HashMap<String, ArrayList<TradeSysConfig.TradeSysConfigItem>>(2);
            }

            ArrayList<TradeSysConfig.TradeSysConfigItem> items = null;
            // Cached lists are reused, so this path does not reload a tab's items from the config
            // after its first visit.
            if(itemCache.containsKey(tagName)) {
                items = itemCache.get(tagName);
            } else {
                items = getWinnerApplication().getTradeSysConfig().getItems(getAccountType(), getActivityId(), tagName);
                itemCache.put(tagName, items);
            }

            showItems(items);
        }
    }

    protected void showItems(ArrayList<TradeSysConfig.TradeSysConfigItem> items) {
        // The subclass hook runs before the adapter gets the list, so an override sees, and can
        // change, the same list object that is then shown.
        onItemsUpdated(items);
        menuAdapter.setItems(items);
        menuAdapter.notifyDataSetChanged();
    }

    protected void onItemsUpdated(ArrayList<TradeSysConfig.TradeSysConfigItem> items) {
    }

    /**
     * 打开功能页面
     */
    protected void openPage(String activityId, String title) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        ForwardUtils.toActivity(this, activityId, intent);
    }

    /**
     * 获取当前账号对应的ACCOUNTTYPE
     */
    protected final String getAccountType() {
        // The flags are tested in the order two, three, four, so the first one set wins: a session
        // with both two and three set gives "futures". With none set the result is "general".
        boolean isFuture = getWinnerApplication().getTradeInfoConfig().getCurrentSession().isTradeTypeTwo();
        boolean isMargin = getWinnerApplication().getTradeInfoConfig().getCurrentSession().isTradeTypeThree();
        boolean isOption = getWinnerApplication().getTradeInfoConfig().getCurrentSession().isTradeTypeFour();

        String accountType = null;
        if(isFuture) {
            accountType = "futures";
        } else if(isMargin) {
            accountType = "margin";
        } else if(isOption) {
            accountType = "option";
        } else {
            accountType = "general";
        }

        return accountType;
    }

    @Override
    protected boolean onMyButtomMenuItemClicked(View v, MenuItem item) {

        String sid = item.getGroup();
        // Only the group "1-21-3" is handled here, by a logout confirmation; any other item
        // returns false so the caller handles it.
        if(null != sid && sid.equals("1-21-3")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(
                    true).setTitle("温馨提示").setMessage("是否注销当前账号");
            // Overrides the earlier setCancelable(true), so the dialog closes only through its
            // buttons.
            dialog.setCancelable(false);
            dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The toast is shown before logout is called.
                    Tool.showToast("注销成功");
                	WinnerApplication.getInstance().getTradeInfoConfig().logout();

                }
            });
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.create().show();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 配置要求时拦截返回键并提示退出
        if (WinnerApplication.getInstance().getRequirmentConfig().isTradeApp() && keyCode == KeyEvent.KEYCODE_BACK) {
            // While either soft keyboard is open, back only closes it, and the exit dialog needs a
            // second press; both paths consume the key.
            if ((mSoftKeyBoard != null && mSoftKeyBoard.isShowing())
                || (mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText.isShowing())) {
                closeMySoftKeyBoard();
            }
            else {
                WinnerApplication.getInstance().showExitDialog(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleLeftHomeButton() {
        // 配置要求时拦截最左边主页键并提示退出
        if (WinnerApplication.getInstance().getRequirmentConfig().isTradeApp()) {
            if ((mSoftKeyBoard != null && mSoftKeyBoard.isShowing())
                || (mSoftKeyBoardForEditText != null && mSoftKeyBoardForEditText.isShowing())) {
                closeMySoftKeyBoard();
            }
            // Unlike onKeyDown, the exit dialog is shown even when a keyboard was just closed.
            WinnerApplication.getInstance().showExitDialog(this);
        }
        else {
            super.handleLeftHomeButton();
        }
    }


    /**
     * Set by the gesture listener on an accepted swipe, cleared by dispatchTouchEvent on each
     * ACTION_DOWN, and read by the item click listener.
     */
    protected boolean scrolling = false;

    GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        private float swipeDistance = 30; // 左右滑动最小距离
        private float verticalLimit = 10; // 不能抖得太厉害
        private float diagonalLimit = 120; // 如果又左右抖动也有上下抖动,忽略这个动作

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

           // Swipes within 500 ms of the last accepted one are dropped, so one drag that reports
           // many onScroll calls opens only one page.
           if(System.currentTimeMillis() - lastScrollTime < 500)
               return false;
            // distanceX and distanceY are the movement since the previous scroll event, positive
            // when the finger moves left or up. Example: dx 40 and dy 15 pass this test, but 15 >
            // 10 and |40-15| = 25 < 120, so the move is rejected as diagonal; dx 40 and dy 5 reach
            // the swipe checks and open the next page.
            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                return false; // 左右滑动距离要大于上下滑动

            } else if ((Math.abs(distanceY) > verticalLimit)
                    && Math.abs(Math.abs(distanceX) - Math.abs(distanceY)) < diagonalLimit) {
                // 不能抖得太厉害：1.上下滑动距离不超过限制, 或者2. 左右滑动距离与上下滑动距离超过角度下限
                return false;

            } else if (distanceX > swipeDistance) { // 从右至左滑动，打开下一页
                // The flag and timestamp are set before navigating, so the click at the end of
                // this touch is ignored and the throttle starts now.
                scrolling = true;
                lastScrollTime = System.currentTimeMillis();
              return gotoNextPage();
            }
            else if (distanceX < -swipeDistance) { // 从左至右滑动，打开上一页
                scrolling = true;
                lastScrollTime = System.currentTimeMillis();
                return gotoPrevPage();
            }
            return false;
        }

    };
    /**
     * 打开上一个页面
     */
    final boolean gotoPrevPage() {

        // Searches from the start for the entry whose group equals this activity id and takes the
        // one before it. If the id is first or absent, index stays negative and the fixed id
        // "1-21-32" is opened. Example: [A, B, C] on B gives index 0 and opens A.
        ArrayList<MenuItem> groupMenu = TradeMenuUtils.getInstance().getMenuItemList(getAccountType());
        int index = -1;
        for (int i = 0; i < groupMenu.size(); i++) {
            if (groupMenu.get(i).getGroup().equals(this.getActivityId())) {
                index = i - 1;
                break;
            }
        }
        if (index < 0) {
            // 没上一页啦~哥们儿~
           ForwardUtils.toActivityById(this, "1-21-32");

        } else {
          ForwardUtils.toActivityById(this, groupMenu.get(index).getGroup());
        }
      // Always reports the gesture as consumed, whichever page was opened.
      return true;
    }
    /**
     * 打开下一个页面
     */
    final boolean gotoNextPage() {
        // Searches from the end for this activity id and takes the entry after it. If the id is
        // last or absent, "1-21-32" is opened. Example: [A, B, C] on C gives index 3, which is out
        // of range.
        ArrayList<MenuItem> groupMenu = TradeMenuUtils.getInstance().getMenuItemList(getAccountType());
        int index = -1;
        for (int i = groupMenu.size() -1; i >= 0 ; i--) {
            if (groupMenu.get(i).getGroup().equals(this.getActivityId())) {
                index = i + 1;
                break;
            }
        }
        if (index < 0 || index >= groupMenu.size()) {
            // 没下一页啦~哥们儿~
           ForwardUtils.toActivityById(this, "1-21-32");
        }else{
          ForwardUtils.toActivityById(this,groupMenu.get(index).getGroup());
        }
        return true;
    }
}
