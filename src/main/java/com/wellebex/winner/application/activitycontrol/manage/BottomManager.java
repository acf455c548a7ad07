/*
 * Builds and drives the bottom tab bar of HsMainActivity. setup() creates six buttons, labels them
 * from the menu items MenuFactory supplies, and tags each button with its MenuItem. A click reads
 * the tag's group and either forwards to another activity (registration, login or a fixed id) or
 * asks UiManager to change view, adjusting TopManager's header widgets and the status bar colour
 * on the way. As an Observer, update() receives a menu id, recomputes which button is selected,
 * and hides the bar for some views. One lazily created instance is shared, and setup() must run
 * before the click, update and highlight paths, which use the fields it sets.
 */
package com.wellebex.winner.application.activitycontrol.manage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.MenuFactory;
import com.wellebex.winner.application.activitycontrol.Menus;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.HomeView.HomeConfigView;
import com.wellebex.winner.application.base.viewImpl.QuoteView.QihuoListview;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.hsmain.HsMainActivity;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.quote.main.view.QhWpWebView;
import com.wellebex.winner.model.MenuItem;
import com.wellebex.winner.tools.ColorUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.utils.MobclickAgentUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 底部菜单管理
 */
public class BottomManager implements Observer{
    
    /**
     * Exactly this many buttons are created; items past the sixth are not shown, and unused
     * buttons are hidden.
     */
    public static final int MAX_BUTTONS = 6;

    private LinearLayout bottomLayout;
 	/**
 	 * Filled by loadMenuItems in setup; for the first MAX_BUTTONS items, index i pairs with
 	 * buttons[i].
 	 */
 	List<MenuItem> menuItems;
	Activity activity = null;
	/**
	 * Static flag: set true when the message-center tab is chosen and false when another tab goes
	 * through the click handler's final branch.
	 */
	public static boolean infoTabActive = false;
	/**
	 * Overwritten with the current view's id just before each click is acted on; starts equal to
	 * MENU_HOME.
	 */
	public static String lastMenuId = "1-4"; 

	protected Button[] buttons;
	/**
	 * Group of the most recent click, recorded even when that click ends in a redirect or does
	 * nothing.
	 */
	String selectedMenu = ViewMapping.MENU_HOME;

    /**
     * The holder class initializes on the first call, so the instance is created then and shared
     * afterwards.
     */
    public static final BottomManager getInstance() {
	return LazyHolder.INSTANCE;
    }

    private BottomManager() {

    }

    public void setup(final Activity activity) {
	
	this.activity = activity;
	
	// The activity's layout must contain main_down_layout; every later visibility change acts on
	// this view.
	bottomLayout = (LinearLayout) activity.findViewById(R.id.main_down_layout);
	bottomLayout.setVisibility(View.VISIBLE);
	
	menuItems = loadMenuItems();
	final String app_type = WinnerApplication.getInstance().getParamConfig().getValue("app_type");
	
	// Changes the shared Menus.NEWS resource id for these two app types; this runs after
	// loadMenuItems has already been called.
	if(app_type != null && app_type.equals("fzzq")){
		Menus.NEWS.id = R.string.mt_ZiXun_fzzq;
	}
	else if(app_type != null && app_type.equals("xnzq")){
		Menus.NEWS.id = R.string.mt_ZiXun_xnzq;
	}

	// With no items the bar is hidden and buttons stays null.
	if (menuItems.size() == 0) {

		bottomLayout.setVisibility(View.GONE);
	} else {
		buttons = new Button[MAX_BUTTONS];

		// One params object is shared by all buttons; weight 1 splits the row's spare width
		// equally among the visible buttons.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		for (int i = 0; i < MAX_BUTTONS; i++) {
			buttons[i] = new Button(activity);
			buttons[i].setLayoutParams(params);
			
			// Padding is in raw pixels, while the text size is set in dip.
			buttons[i].setPadding(4, 15, 4, 15);
			buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			
			// Theme "1" selects the blue colour selector and any other value the yh one; if
			// loading fails, the stack trace is printed and the default text colour stays.
			try {
				if("1".equals(WinnerApplication.getInstance().getParamConfig().getValue("app_theme_style"))){
					buttons[i].setTextColor(ColorStateList.createFromXml(activity.getResources(), activity.getResources().getXml(R.drawable.menu_color_selector_blue)));	
				}else{
					buttons[i].setTextColor(ColorStateList.createFromXml(activity.getResources(), activity.getResources().getXml(R.drawable.menu_color_selector_yh)));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			buttons[i].setBackgroundResource(R.color._212121);
			buttons[i].setOnClickListener(clickListener);
			
			// Marks the main activity busy while a finger is down and clears the flag on release;
			// returning false lets the click listener still fire.
			buttons[i].setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() ==MotionEvent.ACTION_UP) {
						HsMainActivity.isBusy=false;
					}
					
					if(event.getAction() ==MotionEvent.ACTION_DOWN) {
						HsMainActivity.isBusy=true;
					}
					
					return false;
				}
			});
			
			bottomLayout.addView(buttons[i]);
		}

		// Example: 8 items give size 6, so items 6 and 7 are never shown.
		int size = menuItems.size();
		if (size > MAX_BUTTONS) {

			size = MAX_BUTTONS;
		}

		for (int i = 0; i < size; i++) {

			MenuItem item = menuItems.get(i);
			if (item != null) {
				
				// A blank or null title falls back to setText(int), which loads item.id as a
				// string resource.
				if(item.title != null && item.title.trim().length() > 0) {
					buttons[i].setText(item.title.trim());
				} else {
					buttons[i].setText(item.id);
				}
				buttons[i].setId(item.id);
				// item.type is passed as the top drawable resource id; 0 draws no icon.
				buttons[i].setCompoundDrawablesWithIntrinsicBounds(0, item.type, 0, 0);
				// The tag is how the click listener and update() get back to the item; a null item
				// leaves its slot visible but untagged.
				buttons[i].setTag(item);
				
				
			}
		}

		for (int i = size; i < MAX_BUTTONS; i++) {
			buttons[i].setVisibility(View.GONE);
		}
		
		// The first tab starts selected and its item disabled before any click or update.
		buttons[0].setSelected(true);
		menuItems.get(0).setEnabled(false);

		afterSetup();
	}

    }

    private void afterSetup() {
    }

    private static class LazyHolder {
	private static BottomManager INSTANCE = new BottomManager();
    }

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks are ignored entirely while the app is logging out.
			if (!HsMainActivity.isLoggingOut) {
				final MenuItem item = (MenuItem) v.getTag();
				String group = item.getGroup();
				// Button backgrounds come first: market and watchlist, or trade with an active
				// session, paint every button with the dark text colour, other non-trade tabs
				// paint them white, and trade without a session leaves them unchanged.
				if ((group.equals(ViewMapping.MENU_NEW_MARKET) || group
						.equals(ViewMapping.MENU_WATCHLIST))) {
					highlightButtons();
				} else if (group.equals(ViewMapping.TYPE_TRADE)
						&& WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					highlightButtons();
				} else if (!group.equals(ViewMapping.TYPE_TRADE) || WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
					for (int i = 0; i < menuItems.size(); i++) {
						resetButtons();
					}
				}

				// The information tab switches view here and then carries on, so the branches
				// below still process the same group.
				if (ViewMapping.MENU_INFORMATION.equals(group)) {

					MobclickAgentUtils.trackEvent(WinnerApplication.getAppContext(), "home_bottom_information");
					UiManager.getInstance().changeView(group, null);
					TopManager.getInstance().resetBackgroundColor();
				}
				selectedMenu = group;

				// An unregistered user tapping the product store goes to "1-50-4" with home and
				// the store as the next targets, and no view changes.
				if (group.equals(ViewMapping.MENU_PRODUCT_STORE) && !WinnerApplication.getInstance().getRuntimeConfig().isRegistered()) {
					Intent intent = new Intent();
						intent.putExtra("next_activity_id", ViewMapping.MENU_HOME);
						intent.putExtra("next_next_activity_id", group);
						ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4", intent);
				}else{
					// getCurrentView() must not be null here; its id is saved to lastMenuId before
					// any switch.
					String currentViewId = UiManager.getInstance().getCurrentView().getId();
					lastMenuId = currentViewId;
					
					// Branches are tried in order and the first match wins; moves inside the trade
					// stack and repeat taps do nothing. In the repeat test && binds tighter than
					// ||, so it matches either the same id, or the watchlist tab tapped while the
					// market root is shown.
					if (UiManager.getInstance().getTradePageIds().contains(currentViewId)
							&& UiManager.getInstance().getTradePageIds().contains(group)) {
						//在同一个tab堆栈下的界面切换
					} else if (group.equals(currentViewId)
							|| ViewMapping.MENU_WATCHLIST.equals(group)
							&& currentViewId.equals(ViewMapping.MENU_NEW_MARKET)) {
						// 重复点击当前页面，不做处理
					} else if(!WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")
							&& !WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()&&group.equals(ViewMapping.TYPE_TRADE)) {
						// Trade tab with asset_view off and no session: an unregistered user who
						// may log in goes through "1-50-4" and on to login; everyone else goes
						// straight to the login page with the trade position attached.
						Intent intent = new Intent();
						if (!WinnerApplication.getInstance().getRuntimeConfig().isRegistered() && !WinnerApplication.getInstance().getParamConfig().getBoolean("is_forbidden_login")) {
							intent.putExtra("next_activity_id", ViewMapping.MENU_ACCOUNT_LOGIN);
							ForwardUtils.toActivity(BottomManager.this.activity, "1-50-4", intent);
						}else{
							intent.putExtra("isOpenYAAccount", "false");
							intent.putExtra("click_bottom_position",ViewMapping.TYPE_TRADE);
							ForwardUtils.toActivity(BottomManager.this.activity, ViewMapping.MENU_ACCOUNT_LOGIN, intent);
						}
						
					}else if(!WinnerApplication.getInstance().getParamConfig().getBoolean("asset_view")
							&& WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()&&group.equals(ViewMapping.TYPE_TRADE)) {
						// Trade tab with a session shows the trade view and pauses the market page
						// last shown, if any market views exist.
						UiManager.getInstance().changeView(ViewMapping.TYPE_TRADE, null);
						((HsMainActivity) BottomManager.this.activity).applyStatusBarColor(R.color._EB3349);
						if(!MainMarketView.marketViews.isEmpty()){
							MainMarketView.marketViews.get(MainMarketView.lastPage).onMyPause();	
						}
					}else if(group.equals("1-38")){
						// Id "1-38" opens its own activity instead of a view and pauses the
						// current market page.
						ForwardUtils.toActivityById(BottomManager.this.activity, group);
						if(!MainMarketView.marketViews.isEmpty()){
							MainMarketView.marketViews.get(MainMarketView.lastPage).onMyPause();	
						}
					}
					else {

						// Only this branch moves the selection: every used button is cleared and
						// the tapped one selected.
						for (int i = 0; i < menuItems.size() && i < buttons.length; i++) {
							buttons[i].setSelected(false);
						}
						v.setSelected(true);
						// Market tab reopens the page on top of the history stack, but if the
						// current view is already in that stack, the stack collapses to the root.
						// Example: history [1-21-31, X] while on home gives X, and the same tap
						// while on X gives 1-21-31 with the stack reset.
						if(group.equals(ViewMapping.MENU_NEW_MARKET)) {
							Stack<String> historys = UiManager.getInstance().getHistoryStack();
							if (!historys.isEmpty())
								group = historys.peek();
							if (historys.contains(currentViewId)) {
								group = ViewMapping.MENU_NEW_MARKET;
								historys.clear();
								historys.push(ViewMapping.MENU_NEW_MARKET);
							}
							TopManager.getInstance().resetBackgroundColor();
							((HsMainActivity) BottomManager.this.activity).applyStatusBarColor(ColorUtils.getTitleBarTint());
						} else if (group.equals(ViewMapping.TYPE_TRADE)) {
							// The asset root replaces the trade view when asset_view reads "true";
							// as with the market tab, tapping while inside the trade stack resets
							// it to the trade root.
							if("true".equals(WinnerApplication.getInstance().getParamConfig().getValue("asset_view"))) {
								group = ViewMapping.MENU_ASSET_ROOT;
							}
							Stack<String> tradeStacks = UiManager.getInstance().getTradeStack();
							if (tradeStacks.contains(currentViewId)) {
								group = ViewMapping.TYPE_TRADE;
								tradeStacks.clear();
								tradeStacks.push(ViewMapping.TYPE_TRADE);
							}
							TopManager.getInstance().resetBackgroundColor();
							((HsMainActivity) BottomManager.this.activity).applyStatusBarColor(ColorUtils.getTitleBarTint());
						}
						// "1-50-6" opens an activity by id rather than a view.
						if("1-50-6".equals(group)) {
							ForwardUtils.toActivityById(activity, group);
						} else if(ViewMapping.MENU_MESSAGE_CENTER.equals(group)) {
							// Shows the settings and message header widgets and hides search;
							// currentMode 1 shows the message center, 2 the web view, and any
							// other mode changes only the header.
							infoTabActive = true;
							TopManager.settingButton.setVisibility(View.VISIBLE);
							TopManager.centerMessageLayout.setVisibility(View.VISIBLE);
							TopManager.searchButton.setVisibility(View.GONE);
							if (TopManager.currentMode == 1) {
								UiManager.getInstance().changeView(ViewMapping.MENU_MESSAGE_CENTER, null);
								TopManager.settingButton.setVisibility(View.VISIBLE);
							} else if (TopManager.currentMode == 2) {
								UiManager.getInstance().changeView(ViewMapping.MENU_YAS_WEB, null);
								TopManager.settingButton.setVisibility(View.GONE);
							}
						} else if(ViewMapping.MENU_WATCHLIST.equals(group)) {
							// The watchlist is a page of the market view, chosen by index 1 with
							// directJump in the bundle.
							Bundle bundle = new Bundle();
							bundle.putInt("index", 1);
							bundle.putBoolean("directJump", true);
							UiManager.getInstance().changeView(ViewMapping.MENU_NEW_MARKET, bundle);
						}else {
							// All remaining tabs restore the normal header, apply per-tab colour
							// changes, then switch to the group's view.
							infoTabActive = false;
							TopManager.getInstance().getCenterMessageLayout().setVisibility(View.GONE);
							TopManager.getInstance().getSettingButton().setVisibility(View.GONE);
							TopManager.getInstance().getSearchButton().setVisibility(View.VISIBLE);

							if(ViewMapping.MENU_HOME.equals(group)) {
								TopManager.getInstance().resetBackgroundColor();
								// Tapping home while the top panel is hidden also runs the
								// activity's menu-tap handling.
								if (!TopManager.getInstance().isPanelVisible()) {
									HsMainActivity.handleMenuTap();
								}
							}
							else if (ViewMapping.MENU_PRODUCT_STORE.equals(group)) {
								TopManager.getInstance().resetBackgroundColor();
								((HsMainActivity) BottomManager.this.activity).applyStatusBarColor(R.color._EB3349);
							} else if ("2-31-1".equals(group)){
								((HsMainActivity) BottomManager.this.activity).applyStatusBarColor(R.color._EB3349);
							}else if(ViewMapping.MENU_MY_USER_YA.equals(group)) {
								// Resets HomeConfigView's static source index when the YA user tab
								// opens.
								HomeConfigView.sourceIndex = 0;
								TopManager.getInstance().resetBackgroundColor();
							}
							UiManager.getInstance().changeView(group, null);
							}
						}
				}
			}
		}
	};
    
    /**
     * Returns 0 until the layout has been measured, and needs setup() to have run.
     */
    public int getHeight() {
	return bottomLayout.getHeight();
    }

    @Override
    public void update(Observable observable, Object data) {

    	// data is looked up as a menu id in ViewMapping, so it needs an entry there. A view other
    	// than HomeConfigView hides the bar only for FutureTradeView under app type yaqhhq, and a
    	// null id or HomeConfigView hides it when show_type_home is 0. update() never makes the
    	// bar visible again.
    	if (data != null && ViewMapping.getViewStructs().get(data).getViewClass() != HomeConfigView.class) {
    		if (ViewMapping.getViewStructs().get(data).getViewClass() == FutureTradeView.class
    				&& "yaqhhq".equals(Tool.getAppType())) {
    			bottomLayout.setVisibility(View.GONE);
    		}
    	} else if (WinnerApplication.getInstance().getParamConfig().getTimeout("show_type_home") == 0) {
    		bottomLayout.setVisibility(View.GONE);
    	}

    	// Selection is recomputed from data: the market button covers history page ids and the
    	// root, the trade button covers trade page ids and the asset root, and other buttons need
    	// an exact group match. When data is MENU_NEW_MARKET, the market and watchlist buttons are
    	// both selected and all backgrounds turn dark.
    	for (int i = 0; i < menuItems.size() && i < buttons.length; i++) {
			buttons[i].setSelected(false);
			final MenuItem item = (MenuItem) buttons[i].getTag();
			if (null != item) {
				if (item.getGroup().equals(ViewMapping.MENU_NEW_MARKET)) {
					if (UiManager.getInstance().getHistoryPageIds().contains(data)
							|| data.equals(ViewMapping.MENU_NEW_MARKET)) {
						buttons[i].setSelected(true);
						
					}

				} else if (item.getGroup().equals(ViewMapping.TYPE_TRADE)	) {
					if (UiManager.getInstance().getTradePageIds().contains(data)
							|| data.equals(ViewMapping.MENU_ASSET_ROOT)) {
						buttons[i].setSelected(true);
					}
				} else if (item.getGroup().equals(ViewMapping.MENU_WATCHLIST)
						&& data.equals(ViewMapping.MENU_NEW_MARKET)) {
					buttons[i].setSelected(true);
					highlightButtons();
				
				} else if (item.getGroup().equals(data)) {
					buttons[i].setSelected(true);
				}
			}

		}
    
}
    
    
    
    /**
     * Copies the main items of MenuFactory content 2 into a new list; a null array gives an empty
     * list, which makes setup hide the bar.
     */
    protected List<MenuItem> loadMenuItems() {
    	
		MenuItem[] items = MenuFactory.getInstance().buildContent(2).getMainItems();
		List<MenuItem> itemList = new ArrayList<MenuItem>();
		if(null != items) {
			for(int i = 0; i < items.length; i++) {
				itemList.add(items[i]);
			}
		}
		
		return itemList;
	}
    
    /**
     * Hides the bar only while the current view is one of the two futures quote views.
     */
    public void hideOnFuturesPage() {
		if(UiManager.getInstance().getCurrentView() instanceof QihuoListview || 
				UiManager.getInstance().getCurrentView() instanceof QhWpWebView) {
			bottomLayout.setVisibility(View.GONE);
		}
		
    }
    
    public void showBarIfHidden() {
    	// Only GONE is reversed, and with no null check this needs setup() first; hideBar and
    	// showBar below tolerate a missing layout.
    	if(bottomLayout.getVisibility() == View.GONE) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
    }
    
    public void hideBar() {
		if(bottomLayout != null){
			bottomLayout.setVisibility(View.GONE);
		}
	}
    
    public void showBar() {
		if(bottomLayout != null){
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}
	public String getSelectedMenu() {
		return selectedMenu;
	}
	
	/**
	 * Loops over all six buttons, hidden ones included; like resetButtons, it needs the buttons
	 * created by setup().
	 */
	public void highlightButtons(){
		for(int i = 0 ; i < buttons.length ; i++)
			buttons[i].setBackgroundColor(ColorUtils.getDarkTextColor());
	}
	
	public void resetButtons(){
		for(int i = 0 ; i < buttons.length ; i++)
			buttons[i].setBackgroundColor(Color.WHITE);
	}
}
