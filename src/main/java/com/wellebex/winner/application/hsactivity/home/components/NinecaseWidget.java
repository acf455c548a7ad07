/*
 * Builds a horizontally paged grid of home-screen shortcut tiles from a comma-separated list of
 * "jumpId:title" entries, and sends taps on those tiles to other screens. getView inflates the
 * container, replaces any earlier copy in the parent, creates one screen-wide page for each eight
 * entries (at most three pages), and calls populatePages, which fills each page's grid through
 * NinecaseAdapter with tiles from createItemView. A touch listener and a GestureDetector snap the
 * scroll view to whole pages and move the selected page indicator. A tile click goes through
 * onClick to openFunction, which branches on the jump id. The "2-70" path calls queryRiskInfo,
 * whose HTTP callback posts to handler; handler stores risk fields in the current session, builds
 * nextUrl and opens it.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.HsActivityId;
import com.wellebex.winner.application.activitycontrol.ViewMapping;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.BaseView;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.appropriateness.RiskRequset;
import com.wellebex.winner.application.hsactivity.newmarket.MainMarketView;
import com.wellebex.winner.application.hsactivity.splash.SplashActivity;
import com.wellebex.winner.application.hsactivity.trade.base.activity.SwitchSessionActivity;
import com.wellebex.winner.application.hsactivity.trade.items.FutureTradeDialog;
import com.wellebex.winner.data.paramconfig.ParamConfig;
import com.wellebex.winner.model.Session;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.AES128CBCNoPaddingCrptUtil;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.utils.MobclickAgentUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NinecaseWidget extends FunctionWidget{
	
	/**
	 * Row that holds the page layouts side by side inside scrollView. Each page is one screen
	 * wide, so the row is pageCount screen widths wide.
	 */
	private LinearLayout flipperLayout;
	private LinearLayout bottomLayout;
	/**
	 * One entry per page, in the same order as flipperLayout's children. populatePages fills page
	 * k with entries 8k to 8k+7 of functionList.
	 */
	List<ViewGroup> pageLayouts = null; 
	/**
	 * Scratch variable for the page being inflated in getView. After the loop it holds only the
	 * last page.
	 */
	private ViewGroup itemLayout;
	/**
	 * Horizontal scroller whose x offset decides which page shows. Snapping sets the offset to
	 * pageIndex times the screen width.
	 */
	HorizontalScrollView scrollView;

	/**
	 * Page that is currently snapped into view, from 0 to pageCount - 1. It also indexes
	 * pageIndicators. A byte is enough because there are never more than three pages.
	 */
	byte pageIndex;
	
	GestureDetector gestureDetector;
	/**
	 * Last x offset the touch handler read or scrolled to, in pixels.
	 */
	int scrollPosition;
	/**
	 * Horizontal fling speed saved by GestureListener.onFling when it passes the threshold.
	 * ACTION_UP reads its sign: positive means back one page, negative means forward one page. It
	 * keeps its old value until the next fling that qualifies.
	 */
	float flingVelocity;
	/**
	 * One indicator view for each page, in page order. Its size is the upper bound when a fling
	 * moves forward.
	 */
	List<View> pageIndicators = new ArrayList<View>();
	/**
	 * Number of pages, from 1 to 3. getView sets it from the entry count: more than 8 entries
	 * gives 2 pages, more than 16 gives 3.
	 */
	int pageCount = 1;
	/**
	 * URL that handleMessage builds from the risk data. The tail of handleMessage opens it.
	 */
	String nextUrl = "";
	
	/**
	 * Raw comma-separated entries of the form "jumpId:title". getView reloads it from the
	 * "desktop_function" parameter, and setFunctionList can replace it.
	 */
	String functionList;

	/**
	 * Message codes: 0 shows error_info in a dialog; 1 and 2 store the risk data in the session
	 * and build nextUrl; 3 builds nextUrl from the session and the risk data in msg.obj.
	 */
	Handler handler = new Handler(){
		// Runs on the thread whose Looper the handler was bound to when the widget was built. This
		// is how results from queryRiskInfo's background callback reach the UI.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {			
				case 0:
					FutureTradeDialog.getInstance().showDialog(activityContext, FutureTradeDialog.TYPE_TIP, (String) msg.obj);
					FutureTradeDialog.getInstance().show();
					FutureTradeDialog.getInstance().getPrimaryButton()
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});

					
					break;

				case 1:
				case 2:

					// msg.obj must be a String here, because queryRiskInfo puts json.get("data")
					// into it and the cast would fail on anything else.
					String params = (String) msg.obj;
					JSONObject json;
					try {
						// Drops the first and last characters so that what remains parses as one
						// JSONObject. For example "[{...}]" becomes "{...}".
						params = params.substring(1, params.length() - 1);
						json = new JSONObject(params);
						// Each getString throws JSONException when its key is missing. The catch
						// below then returns before anything is opened, but the session keeps
						// every param already stored by the lines above the missing key.
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("id_kind", json.getString("id_kind"));
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("id_no", json.getString("id_no"));
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_risk_level", json.getString("corp_risk_level"));
						// corp_valid_flag is copied from risk_valid_flag only for message 2. For
						// message 1, queryRiskInfo has already set it to "-1".
						if(msg.what == 2){
							WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_valid_flag", json.getString("risk_valid_flag"));
						}
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("invest_advice", json.getString("invest_advice"));
						WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("risk_client_name", json.getString("client_name"));

						String url;						
							
						// Message 1 builds its URL from the h5RiskUrl parameter. Message 2 uses
						// h5RiskResultUrl unless the flag check below hands off to message 3.
						if(msg.what == 1){
							url = WinnerApplication.getInstance().getParamConfig().getValue(ParamConfig.h5RiskUrl);
							StringBuffer paramUrl  = new StringBuffer(url);
							
							paramUrl.append("?client_id=");
							try {
								// The client id and the id number are each encrypted with
								// AES128CBCNoPaddingCrptUtil and then URL-encoded in UTF-8, so the
								// query values are safe to put in a URL.
								paramUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId()),"UTF-8"));
								paramUrl.append("&id_no=");
								paramUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(json.getString("id_no")),"UTF-8")).append("&full_name=");	
								// The name is URL-encoded twice. For example, a space first
								// becomes "+" and then "%2B".
								paramUrl.append(URLEncoder.encode(URLEncoder.encode(json.getString("client_name"),"UTF-8"),"UTF-8"));

							} catch (Exception e) {
								e.printStackTrace();
							}								
							
							// Stored in the field so that the shared tail after the switch opens
							// it.
							nextUrl = paramUrl.toString();
						}else{
							url = WinnerApplication.getInstance().getParamConfig().getValue(ParamConfig.h5RiskResultUrl);
							
							// A risk_valid_flag of "1" posts message 3, which builds the risk page
							// URL from this data and opens it.
							if(json.getString("risk_valid_flag").equals("1")){
								// The JSONObject itself is passed on, not its text, because case 3
								// casts msg.obj to JSONObject. Returning skips the tail, so only
								// the later message 3 opens a page.
								handler.sendMessage(handler.obtainMessage(3, json));
								return;
							}else{					
							
								// This path is reached for message 2 when risk_valid_flag is
								// anything other than "1". It builds the result URL.
								StringBuffer paramUrl  = new StringBuffer(url);
								paramUrl.append("?client_id=");
								try {
									paramUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId()),"UTF-8"));
									paramUrl.append("&id_no=");
									paramUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(json.getString("id_no")),"UTF-8")).append("&full_name=");	
									// Only the result URL gets the extra "resource=qh" parameter.
									paramUrl.append(URLEncoder.encode(URLEncoder.encode(json.getString("client_name"),"UTF-8"),"UTF-8")).append("&resource=qh");
								} catch (Exception e) {
									e.printStackTrace();
								}								
								
								nextUrl = paramUrl.toString();
							}
													
						}

						
					} catch (JSONException e) {
						// A parse failure or a missing key returns here, so the tail does not open
						// a page with an old nextUrl.
						e.printStackTrace();
						return;
					}


					break;

				// Message 3 uses the same h5RiskUrl layout as message 1. Its data comes from the
				// JSONObject sent by message 2 instead of from a string.
				case 3: {
					// Builds the URL from the session and the risk data carried in msg.obj.
					String baseUrl = WinnerApplication.getInstance().getParamConfig().getValue(ParamConfig.h5RiskUrl);
					StringBuffer paramUrl  = new StringBuffer(baseUrl);
					
					paramUrl.append("?client_id=");
					try {
						// The cast is inside the try, so a wrong object type is caught below. The
						// URL then stops after "client_id=" and is still opened.
						JSONObject riskJson = (JSONObject) msg.obj;
						paramUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId()),"UTF-8"));
						paramUrl.append("&id_no=");
						paramUrl.append(URLEncoder.encode(AES128CBCNoPaddingCrptUtil.encryptWithDefault(riskJson.getString("id_no")),"UTF-8")).append("&full_name=");	
						paramUrl.append(URLEncoder.encode(URLEncoder.encode(riskJson.getString("client_name"),"UTF-8"),"UTF-8"));

					} catch (Exception e) {
						e.printStackTrace();
					}	
					
					// No return in this case, so the tail below opens the URL.
					nextUrl = paramUrl.toString();
					break;
				}
			}
			
			// Every message except 0 that did not return above ends here and opens "2-70" with
			// whatever nextUrl holds at this point. Message 0 only shows the error dialog.
			if(msg.what != 0){
				Intent intent = new Intent();			
				intent.putExtra("key_url", nextUrl);
				intent.putExtra("activity_title_key", "适当性评测");		


				// Uses the application context instead of activityContext. The title extra is the
				// fixed literal above.
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-70", intent);
			}
		
			
		}
	};
	/**
	 * The Activity given to the constructor. Message 0 shows its dialog with it.
	 */
	Context activityContext;

	/**
	 * Keeps the Activity as a Context for dialogs. The parent class receives the Activity and the
	 * parent handler.
	 */
	public NinecaseWidget(Activity context, Handler parenthandler) {
		super(context, parenthandler);
		activityContext = context;
	}

	
	
	@Override
	public void getView(ViewGroup parent) {
		// A new detector is made on every getView call. Its listener writes flingVelocity on this
		// widget.
		gestureDetector = new GestureDetector(activity, new GestureListener());
			
		// When no existing menu is found, the view is inserted at index 2, or last when the
		// parent holds fewer children.
		int index = Math.min(2, parent.getChildCount());
		// Looks up the inflater service on the activity each time.
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 清除快捷功能View
		for (int i = 0; i < parent.getChildCount(); i++) {
			// Any child that contains R.id.root_layout counts as an earlier copy of this menu.
			// Only the first match is removed, and its position is reused so the new copy takes
			// its place.
			View v = parent.getChildAt(i);
			if (v.findViewById(R.id.root_layout) != null) {
				index = i;
				parent.removeViewAt(index);
				break;
			}
		}

		// 添加快捷功能菜单
		View rootView = inflater.inflate(R.layout.home_ninecase_homepage_layout, null);

		// index is either the removed child's slot or min(2, childCount). Both are valid insert
		// positions for addView.
		parent.addView(rootView, index);

		// These lookups come from the new rootView, so the pages built below never mix with those
		// of a removed copy.
		scrollView = (HorizontalScrollView) rootView.findViewById(R.id.home_ninecase_hs);
		bottomLayout = (LinearLayout)rootView.findViewById(R.id.home_ninecase_bottom_layout);
		flipperLayout = (LinearLayout)rootView.findViewById(R.id.home_ninecase_vf);	
		
		// Reloaded on every getView, which overwrites any value set earlier through
		// setFunctionList.
		functionList = WinnerApplication.getInstance().getParamConfig().getValue("desktop_function");
		
		// 处理‘更多’菜单
		// 每页显示8条记录 最多可显示3页
		functionList=functionList.replace("更多", "test");
		// An empty string still splits into one empty entry, so there is always at least one page.
		// populatePages then skips that entry.
		String[] functions = functionList.split(",");
		// With 8 or fewer entries the indicator bar is hidden. For example, 10 entries shows the
		// bar, and 20 entries gives three pages.
		if(functions.length <=8){
			bottomLayout.setVisibility(View.GONE);
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
		}

		// Reset before counting, so repeated getView calls do not add to an old count.
		pageCount = 1;
		final View view1 = rootView.findViewById(R.id.view1);
		// Cleared so that repeated getView calls do not keep indicators from a removed copy.
		pageIndicators.clear();
		pageIndicators.add(view1);
		// view1 is made visible only when a second page exists. With one page its visibility is
		// left as the layout sets it, and the bar is hidden anyway.
		if(functions.length>8){
			view1.setVisibility(View.VISIBLE);
			pageIndicators.add(rootView.findViewById(R.id.view2));
			rootView.findViewById(R.id.view2).setVisibility(View.VISIBLE);
			
			pageCount++;
		}
		// Nothing adds a fourth page. With 30 entries there are still three pages, and entries 25
		// to 30 never appear.
		if(functions.length>16){
			pageIndicators.add(rootView.findViewById(R.id.view3));
			rootView.findViewById(R.id.view3).setVisibility(View.VISIBLE);			
			
			pageCount++;
		}
		// Starts on the first page, matching the scroll view's starting offset of 0.
		view1.setSelected(true);
		pageIndex = 0;
		
		// 填充每页的layout
		pageLayouts = new ArrayList<ViewGroup>();
		// Builds pageCount empty pages. populatePages adds their tiles afterwards.
		for (int i = 0; i < pageCount; i++) {
			itemLayout = (LinearLayout) inflater
					.inflate(
							R.layout.home_ninecase_item_layout,null);
			itemLayout.setFocusableInTouchMode(false);
			// Each page is exactly one screen wide, which is what lets the touch handler turn a
			// scroll offset into a page index by dividing by the screen width.
			LinearLayout.LayoutParams lay = 
					new LinearLayout.LayoutParams(SplashActivity.getScreenWidth(),LinearLayout.LayoutParams.MATCH_PARENT);
			itemLayout.setLayoutParams(lay);
			
			if (pageLayouts == null){
				pageLayouts = new ArrayList<ViewGroup>();
			}
			
			pageLayouts.add(itemLayout);
			
			// Pages are added in the same order as pageLayouts, so list position and on-screen
			// position match.
			flipperLayout.addView(itemLayout);
		}
		

		// 填充数据
		populatePages();
		
		//设置左右滑动界面
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			// Returning false from ACTION_DOWN and other actions lets the scroll view drag
			// normally. ACTION_UP always returns true, so the snap below takes over from the
			// scroll view's own fling.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Every action except ACTION_UP is fed to the detector so that it can measure a
				// later fling.
				case MotionEvent.ACTION_DOWN:
				default:
					return gestureDetector.onTouchEvent(event);
				case MotionEvent.ACTION_UP:
					// The old page is saved so that its indicator can be cleared after pageIndex
					// changes.
					byte initPageIndex = pageIndex;
					int newPageIndex = 0;
					// On ACTION_UP the detector reports true here only when onFling passed the
					// speed threshold, because the other callbacks that could report the up event
					// return false.
					if (gestureDetector.onTouchEvent(event)) {
						// A positive speed moves back one page and a negative speed moves forward
						// one page. Both are clamped to the valid range from 0 to
						// pageIndicators.size() - 1.
						if (flingVelocity > 0) {
							newPageIndex=pageIndex - 1 < 0 ? 0 : pageIndex - 1;
						} else if (flingVelocity < 0) {
							newPageIndex=pageIndex + 1 >= pageIndicators.size() ? pageIndicators.size() - 1 : pageIndex + 1;
						}
						else{
							newPageIndex=initPageIndex;
						}
					} else {
						// If there was no fling, the page is chosen by rounding the drag position
						// to the nearest page.
						scrollPosition = scrollView.getScrollX();
						// Adding half a screen before dividing rounds to the nearest page. With a
						// width of 1080, scrollX 600 gives (600+540)/1080 = 1, and scrollX 500
						// gives 1040/1080 = 0.
						newPageIndex = (scrollPosition + SplashActivity.getScreenWidth()/2)
								/ SplashActivity.getScreenWidth();						
					}
					// Aims at the left edge of the chosen page and keeps the current vertical
					// offset.
					scrollPosition=newPageIndex* SplashActivity.getScreenWidth();
					scrollView.smoothScrollTo(scrollPosition,scrollView.getScrollY());
					// 移除当前显示的View的Indicator
					pageIndicators.get(initPageIndex).setSelected(false);
										
					updatePageIndicator();					
					// 设置目标View的Indicator
					pageIndicators.get(newPageIndex).setSelected(true);
					// The cast is safe because newPageIndex is at most 2.
					pageIndex = (byte)newPageIndex;
					return true;
				}
			}
		});
	}
	
	private void updatePageIndicator(){
		
	}
	
	/**
	 * Fills the pages that getView created. It does not create or remove pages, so after
	 * setFunctionList the page count stays as it was even if the number of entries changed.
	 */
	public void populatePages() {
		// Posted with runOnUiThread because it changes views, so it can be called from any thread.
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				// Splits the current functionList on every run, so the latest value is used.
				String[] function = functionList.split(",");
				for (int k = 0; k < pageLayouts.size(); k++) {					
					try {
						ViewGroup all_layout = pageLayouts.get(k);
						// A null page stops the whole run, including all later pages.
						if (all_layout == null) {
							return;
						}
						ArrayList<View> views = new ArrayList<View>();
						LinearLayout itemLayout = null;
						NineCaseGridView gridView = (NineCaseGridView) all_layout
								.findViewById(R.id.home_ninecase_item);
						// Page k takes entries 8k to 8k+7. For example, k = 1 and row = 3 reads
						// function[11].
						for (int row = 0; row < 8; row++) {
							// Stops early on the last, partly filled page.
							if(row + 8 * k >= function.length){
								break;
							}
							String line =  function[row+k*8];
							
							if (line != null && line.length()>0 ) {
								// Entries need a jump id and a title separated by ":". Any extra
								// fields are ignored.
								String[] chars = line.split(":");		
								// A malformed entry is skipped but still uses up its slot, so that
								// page shows fewer than eight tiles.
								if(chars.length<2){
									continue;
								}
								String jumpId = chars[0];
								String title_name = chars[1];
								itemLayout = createItemView(jumpId,title_name, row);
								if (itemLayout != null) {
									views.add(itemLayout);
								}
							}
						}
						// A new adapter replaces any earlier one, so a repeated run rebuilds the
						// page's tiles from scratch.
						gridView.setAdapter(new NinecaseAdapter(activity, views));
					} catch (Exception e) {
						
						// Each page has its own try, so a failure on one page does not stop the
						// others.
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * Adapter over views that are built in advance. getView returns the stored instance for each
	 * position and ignores convertView.
	 */
	public static class NinecaseAdapter extends BaseAdapter {

		private ArrayList<View> views;

		public NinecaseAdapter(Context context, ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return views == null ? 0 : views.size();
		}

		@Override
		public Object getItem(int position) {
			return getViewAt(position);
		}

		/**
		 * An index outside the list throws IndexOutOfBoundsException from List.get.
		 */
		public View getViewAt(int index) {
			return views == null ? null : views.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getViewAt(position);
		}

	}
	
	/**
	 * Picks an icon for the jump id, collects extra values for some ids, and inflates one tile.
	 * The bundle becomes the tile's tag, and the widget itself handles the click.
	 */
	protected LinearLayout createItemView(String jumpId, String title_name,
			int row) {
		// Every branch below replaces this default except the "2-59" branch. Ids that match no
		// branch, "qq" among them, get R.drawable.ninecase.
		int drawableId = R.drawable.baozhengjin;		
		
		Bundle bundle = new Bundle();
		
		if("qq".equals(jumpId)){
			
		}
		
		// The first branch that matches decides the icon.
		if(jumpId.equals("1-7") || jumpId.equals("2-4-1")){
			
			drawableId = R.drawable.icon_home_mystock;
		}else if(jumpId.equals("1-21-31")){
			
			// Only a title equal to this literal gets the index extra and the connection icon.
			// Other titles under this id get the quote icon.
			if("沪港通".equals(title_name)){
				bundle.putInt("index", 1 );
				bundle.putString("market_name", title_name);
				drawableId = R.drawable.icon_home_shconnection;
			}else{
				drawableId = R.drawable.icon_home_hsquote;
			}
			
		}else if(jumpId.equals("1-36")){
			
			bundle.putString("market_name", title_name);
			drawableId = R.drawable.icon_home_shconnection;
		}else if(jumpId.equals("trade")){
			
			
			drawableId = R.drawable.icon_home_trade;
		}else if(jumpId.equals("1-10")){
			
			bundle.putString("market_name", title_name);
			bundle.putInt("market_type", 42244);
			drawableId = R.drawable.icon_home_kaihu;
		}else if(jumpId.equals("1-21-31-1")){
			
			bundle.putString("market_name", title_name);
			bundle.putByte("upDownType",(byte) 1);
			bundle.putInt("sequenceId",10057);
			bundle.putInt("market_type", 4865);
			drawableId = R.drawable.icon_home_uplist;
		} else if(jumpId.equals("1-19")){
			
			drawableId = R.drawable.icon_home_help;
		}else if(jumpId.equals("1-9")){
			
			drawableId = R.drawable.icon_home_uplist;
		}else if(jumpId.equals("1-35")){
			
			drawableId = R.drawable.hs_newfutures_marketed;
		}else if(jumpId.equals("1-17")){
			
			drawableId = R.drawable.hs_newfound_market;
		}else if(jumpId.equals("1-21-52")){
			
			drawableId = R.drawable.icon_home_newstock;
		}else if(jumpId.equals("1-20")){
			
			drawableId = R.drawable.icon_home_setting;
		}else if(jumpId.equals("1-22")){
			
			drawableId = R.drawable.icon_home_news_center;
		}else if(jumpId.equals("1-13")){
			drawableId = R.drawable.icon_home_qihuo;
		}else if(jumpId.equals("1-27")){
			drawableId = R.drawable.icon_home_delisting;
		}else if(jumpId.equals("1-48")){
			drawableId = R.drawable.icon_home_rank_gz;
		}else if(jumpId.equals("1-65")){
			drawableId = R.drawable.icon_home_select_stock;
		}else if(jumpId.equals("1-21-4-6")){
			drawableId = R.drawable.icon_home_qihuozixun;
		}else if(jumpId.equals("2-36")){
			drawableId = R.drawable.icon_home_palmhall;
		}else if(jumpId.equals("2-37")){
			drawableId = R.drawable.question;
		}else if(jumpId.equals("2-31")){
			drawableId = R.drawable.icon_home_q_a;
		}else if(jumpId.equals("2-32")){
			drawableId = R.drawable.icon_home_q_a;
		}else if(jumpId.equals("2-33")){
			drawableId = R.drawable.icon_home_q_a;
		}else if(jumpId.equals("2-34")){
			drawableId = R.drawable.icon_home_q_a;
		}else if(jumpId.equals("2-35")){
			drawableId = R.drawable.icon_home_q_a;
		}else if(jumpId.equals("1-18")){
			drawableId = R.drawable.icon_home_qihuozixun;
		}else if(jumpId.equals("2-16")){
			drawableId = R.drawable.icon_home_kaihu;
		}else if(jumpId.equals("1-21-31-41")){
			drawableId = R.drawable.icon_home_feedback;
		}else if(jumpId.equals("2-38")){
			drawableId = R.drawable.icon_home_shoppingmall;
		}else if(jumpId.equals("1-21-1")){
			drawableId = R.drawable.icon_home_trade;
		}else if(jumpId.equals("1-21")){
			drawableId = R.drawable.home_future_trade;
		}else if(jumpId.equals("1-28")){
			drawableId = R.drawable.home_friend_recomemed;
		}else if(jumpId.equals("1-28")){
			drawableId = R.drawable.home_friend_recomemed;
		}else if(jumpId.equals("2-21")){
			drawableId = R.drawable.yingyongzhongxin;
		}else if(jumpId.equals("2-39")){
			drawableId = R.drawable.qihuorili;
		}else if(jumpId.equals("2-57")){
			drawableId = R.drawable.future_business;
		}else if(jumpId.equals("2-55")){
			drawableId = R.drawable.home_futuresknowledge;
		}else if(jumpId.equals("2-56")){
			drawableId = R.drawable.icon_home_qihuozixun;
		}else if(jumpId.equals("2-57")){
			drawableId = R.drawable.home_training_activities;
		}else if(jumpId.equals("2-52")){
			drawableId = R.drawable.zhongyaogongao;
		}else if(jumpId.equals("3-3")){
			drawableId = R.drawable.qiquanyuandi;
		}else if(jumpId.equals("3-5")){
			drawableId = R.drawable.maidiantai;
		}else if(jumpId.equals("3-6")){
			drawableId = R.drawable.maihuodong;
		}else if(jumpId.equals("3-7")){
			drawableId = R.drawable.maiziguan;
		}else if(jumpId.equals("2-51")){
			drawableId = R.drawable.tebietishi;
		}else if(jumpId.equals("3-12")){
			drawableId = R.drawable.taolibijia;
		}else if(jumpId.equals("3-1")){
			drawableId = R.drawable.yanjiubaogao;
		}else if(jumpId.equals("3-4")){
			drawableId = R.drawable.yuanyouxiaoxi;
		}else if(jumpId.equals("2-42")){
			drawableId = R.drawable.jiaoyizhushou;
		}else if(jumpId.equals("2-54")){
			drawableId = R.drawable.touzicelue;
		}else if(jumpId.equals("2-53")){
			drawableId = R.drawable.zaopingbobao;
		}else if(jumpId.equals("2-58")){
			drawableId = R.drawable.winner_list;
		} else if ("2-59".equals(jumpId)){
			// keeps the default icon
		}
		 else if (jumpId.equals("3-2")) {
							drawableId = R.drawable.investor_education;
		}
		else if (jumpId.equals("1-29")||jumpId.equals(HsActivityId.ACTIVITY_2_60)) {
							drawableId = R.drawable.economic_calendar;
		}else if(jumpId.equals("2-61-1")){
			drawableId = R.drawable.yuanyou_zhuanqu;
		}else{
			// Any id not listed above falls back to the generic tile icon.
			drawableId = R.drawable.ninecase;
		}

		LinearLayout linearLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.home_function_item, null);
		
		ImageView iconView = (ImageView) linearLayout.findViewById(R.id.iv_icon_home);
		iconView.setImageResource(drawableId);
		

		TextView textView = (TextView) linearLayout.findViewById(R.id.tv_icon_home);
		textView.setText(title_name);
		
		
		// The jump id and the title are put in last, next to any extras added above. onClick reads
		// only these two keys.
		bundle.putString("jumpId", jumpId);
		bundle.putString("title_name", title_name);
				
		linearLayout.setTag(bundle);
		// The widget is the click listener for all of its tiles. onClick tells them apart by the
		// tag bundle.
		linearLayout.setOnClickListener(this);
		return linearLayout;
	}

	@Override
	public void onClick(View v) {
		// The tag must be the Bundle that createItemView set, or the cast fails.
		final Bundle bundle = (Bundle) v.getTag();
		// openFunction makes its own Bundle, so the other extras stored in the tag are not passed
		// on this path.
		openFunction(((Bundle) v.getTag()).getString("jumpId"),((Bundle) v.getTag()).getString("title_name"));	
	}	

	/**
	 * 打开功能
	 * @param jumpId
	 * @param title_name 
	 */
	public void openFunction(String jumpId, String title_name) {
		
		// This bundle is only filled on the "1-21-1" and "2-4-1" paths and then passed to
		// UiManager or in an Intent.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// Any id containing "richtext" stops here with a toast, before any other branch is
		// checked.
		if (jumpId.contains("richtext")) {
			Tool.showToast("暂未获取到页面信息");
			return;
		}
		// "1-100" does nothing at all.
		if(jumpId.equals("1-100")){
			return;
		}
		else if (jumpId.startsWith("http")) {
			// For this title, a service phone number is appended as "&tel=", except in the app
			// type named here.
			if (title_name.equals("智能问答")
					&& !"tzyjrdqh".equals(Tool.getAppType())) {
				intent.putExtra("key_url", jumpId
						+ "&tel=" + WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone"));
			} else {
				intent.putExtra("key_url", "" + jumpId);
			}
			intent.putExtra("activity_title_key", title_name);
			jumpId = "1-90";
			if("期货仿真".equals(title_name)){
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90-1", intent);
				return;
			}else{
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
				return;
				}
			
		}else if("2-21".equals(jumpId)){
			MobclickAgent.onEvent(WinnerApplication.getAppContext(),"home_application_center");
		}
		// "2-39" likewise logs an event and continues to the later branches. Every other branch in
		// this chain opens a page and returns.
		if("2-39".equals(jumpId)){
			MobclickAgentUtils.trackEvent(WinnerApplication.getAppContext()," home_calendar");
		}else if (jumpId.equals("2-55")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("future_know_stock"));					
			intent.putExtra("activity_title_key", title_name);	
			jumpId = "2-55";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-55", intent);
			return;
		}else if (jumpId.equals("2-56")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("futures_trading_management"));		
			intent.putExtra("activity_title_key", title_name);		
			jumpId = "2-56";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-56", intent);
			return;
		}else if (jumpId.equals("2-57")){		
			// A registered user opens "2-57" directly. Otherwise "1-50-4" opens, with "2-57" given
			// as next_activity_id.
			if(WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){
				intent.putExtra("activity_title_key", title_name);	
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "2-57", intent);		
				return;
			}else{
				intent.putExtra("next_activity_id", "2-57");
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-50-4",intent);
				return;
			}
		}else if (jumpId.equals("2-52")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("asset_management_url"));		
			intent.putExtra("activity_title_key", title_name);		
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("3-3")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("web_futures_option_url"));			
			intent.putExtra("activity_title_key", title_name);	
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("3-5")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("abord_futures"));					
			intent.putExtra("activity_title_key", title_name);	
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("3-6")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("tis_managers"));			
			intent.putExtra("activity_title_key", title_name);	
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("3-7")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("outside_offers"));					
			intent.putExtra("activity_title_key", title_name);
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("2-51")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("product_strategy_url"));
			intent.putExtra("activity_title_key", title_name);
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("3-12")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investor_education_url"));					
			intent.putExtra("activity_title_key", title_name);
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("3-1")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investment_manager_url"));
			intent.putExtra("activity_title_key", title_name);	
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("3-4")){					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("invest_consults"));					
			intent.putExtra("activity_title_key", title_name);	
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("2-42")){	
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("contact_us_url"));					
			intent.putExtra("activity_title_key", title_name);
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if (jumpId.equals("2-54")){	
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("option_message_url"));					
			intent.putExtra("activity_title_key", title_name);
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
			
		}else if (jumpId.equals("2-53")){	
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("company_notice_url"));					
			intent.putExtra("activity_title_key", title_name);
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
			
		}else if (jumpId.equals("2-58")){	
			// Both paths put in the same URL. An unregistered user goes through "1-50-4" with the
			// target as both next ids.
			if(WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("winnner_list_url"));					
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId, intent);
				return;
			}else{
				intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("winnner_list_url"));		
				intent.putExtra("next_activity_id", jumpId);
				intent.putExtra("next_next_activity_id", jumpId);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-50-4", intent);
				return;
			}
			
		}else if (jumpId.equals("2-37")){					
			intent.putExtra("activity_title_key", title_name);
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig()
					.getValue("question_url")+"&tel="+ WinnerApplication.getInstance().getParamConfig().getValue("sercices_telephone"));					
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId, intent);
			return;
		}else if(jumpId.equals("3-2")){
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("investor_education_url"));					
			intent.putExtra("activity_title_key", title_name);	
			jumpId = "1-90";
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
			return;
		}else if(jumpId.equals("1-29")){
			// The calendar URL gets the runtime "user_id" appended as the "u" parameter.
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("economic_calendar_url")+ "&u="+WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("user_id"));
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId, intent);
			return;
		}else if(jumpId.equals(HsActivityId.ACTIVITY_2_60)){
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("online_customer_service_url"));					
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId, intent);
			return;
		}
			
		// A second branch chain. Ids that match nothing here go on to the general handling in the
		// final else.
		if (jumpId.equals("2-59")){
			// A registered user with a trade session opens "2-59" by id. With no session, "1-21-1"
			// opens first with "2-59" as the next id. An unregistered user goes through "1-50-4",
			// then "1-21-1", then "2-59".
			if(WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){
				if(WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
					ForwardUtils.toActivityById(WinnerApplication.getAppContext(), jumpId);
				}else{
					intent.putExtra("next_activity_id", jumpId);
					ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-21-1",intent);
					return;
				}
				
			}else{
				intent.putExtra("next_activity_id", "1-21-1");
				intent.putExtra("next_next_activity_id", jumpId);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-50-4",intent);
				return;
			}
		}else if (jumpId.equals("2-61-1")) {
			    intent.putExtra("activity_title_key", title_name);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId, intent);
		} else if(jumpId.equals("2-61")){
			// Tells the listener, if one is set, before switching views. The market page index is
			// looked up by name and applied only if the current view is a MainMarketView.
			if(yuanYouListener != null)yuanYouListener.onStateChanged(true);
			int index = Tool.getMarketIndex("上海能源");
			UiManager.getInstance().changeView("1-21-31", null);
			UiManager.getInstance().changeView("1-21-31", null);
			BaseView view = UiManager.getInstance().getCurrentView();	
			if(view instanceof MainMarketView){
				MainMarketView v = (MainMarketView)view;
				v.selectPage(index);
			}
		} else if (jumpId.equals("2-62")) {
			// With no trade session "1-21-1" opens. Otherwise the in-place view switches to
			// "trade".
			if (!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
				ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");
				return;
			} else {
				UiManager.getInstance().changeView("trade", null);
			}
		}
		//石油化工
		else if (jumpId.equals("2-63")) {					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_information_url"));		
			intent.putExtra("activity_title_key", title_name);		
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
		}
		else if (jumpId.equals("2-64")) {					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_hedging_url"));		
			intent.putExtra("activity_title_key", title_name);		
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
		}
		else if (jumpId.equals("2-65")) {					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_video_url"));		
			intent.putExtra("activity_title_key", title_name);		
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
		}
		else if (jumpId.equals("2-66")) {					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_focusdescription_url"));		
			intent.putExtra("activity_title_key", title_name);		
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
		}
		else if (jumpId.equals("2-67")) {					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_datastatistics_url"));		
			intent.putExtra("activity_title_key", title_name);		
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
		}
		else if (jumpId.equals("2-68")) {					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_action_url"));		
			intent.putExtra("activity_title_key", title_name);		
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
		}
		else if (jumpId.equals("2-69")) {					
			intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("oil_price_url"));		
			intent.putExtra("activity_title_key", title_name);		
			ForwardUtils.toActivity(WinnerApplication.getAppContext(), "1-90", intent);
		} else if (jumpId.equals("2-70")) {
			if(WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){
				if(WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()){
					// The query runs only when the session already holds a non-blank
					// corp_valid_flag. In this document that value is written only by
					// queryRiskInfo's callback and by handler message 2.
					if(Tool.isBlank(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getParams().get("corp_valid_flag"))){
						FutureTradeDialog.getInstance().showDialog(WinnerApplication.getAppContext(), FutureTradeDialog.TYPE_TIP, "信息查询失败，请联系公司客服");
						FutureTradeDialog.getInstance().show();
						FutureTradeDialog.getInstance().getPrimaryButton()
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								FutureTradeDialog.getInstance().hide();									
							}
						});
					}else{
						// queryRiskInfo answers on a background thread. The page opens later from
						// handler, not here.
						queryRiskInfo(WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().getClientId());
					}
					
					return;
				}else{
					// With no trade session, "1-21-1" opens first and is told to continue to
					// "2-70".
					intent.putExtra("next_activity_id", jumpId);
					ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-21-1",intent);
					return;
				}
				
			}else{
				intent.putExtra("next_activity_id", "1-21-1");
				intent.putExtra("next_next_activity_id", jumpId);
				ForwardUtils.toActivity(WinnerApplication.getAppContext(),"1-50-4",intent);
				return;
			}
		} else {

			//发送点击代码飞行埋点
			if("1-28".equals(jumpId)){
				MobclickAgentUtils.trackEvent(WinnerApplication.getAppContext()," home_code_share");
				if(!WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){
					Intent loginIntent = new Intent();
					loginIntent.putExtra("next_activity_id", "1-28");
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), 
							"1-50-4", loginIntent);

					return;
				}
			}
			//发送点击资讯中转埋点
			if("1-18".equals(jumpId)){
				MobclickAgentUtils.trackEvent(WinnerApplication.getAppContext()," home_information_middle");
			}
			//发送意见反馈埋点
			if("1-21-31-41".equals(jumpId)){
				MobclickAgentUtils.trackEvent(WinnerApplication.getAppContext()," home_recommend");
				if(!WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){						
					Intent loginIntent = new Intent();
					loginIntent.putExtra("next_activity_id", "1-21-31-41");
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), 
							"1-50-4", loginIntent);						
					return;
				}
			}
			//发送在线开户埋点
			if("2-16".equals(jumpId)){
				MobclickAgentUtils.trackEvent(WinnerApplication.getAppContext()," home_online_operation");
			}
			
			// For "1-7" the view switches here. If ViewMapping also holds "1-7", the branch below
			// switches again and sets the menu flag.
			if (jumpId.equals("1-7")) {
				mystockSelected = true;
				UiManager.getInstance().changeView("1-21-31",
						bundle);
			}

			// "qq" gets no further handling.
			if (!"qq".equals(jumpId)){
				// Ids known to ViewMapping switch the current view in place through UiManager
				// instead of starting an activity.
				if (ViewMapping.getViewStructs().containsKey(jumpId)) {		
					// When the asset_view parameter is off, "1-21" is gated: unregistered users go
					// through "1-50-4", users without a session open "1-21-1", and the rest switch
					// to "trade".
					if (!WinnerApplication.getInstance().getParamConfig()
							.getBoolean("asset_view")&& jumpId.equals("1-21")) {						

						if(!WinnerApplication.getInstance().getRuntimeConfig().isRegistered()){
							Intent loginIntent = new Intent();
							loginIntent.putExtra("next_activity_id", "1-21-1");
							ForwardUtils.toActivity(WinnerApplication.getAppContext(), 
									"1-50-4", loginIntent);						
							return;
						}
						
						if (!WinnerApplication.getInstance().getTradeInfoConfig().hasCurrentSession()) {
							ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "1-21-1");							
						} else {					
							UiManager.getInstance().changeView("trade", null);
						}	
					}
					else {
						// Any id other than "1-7" clears the selection flag.
						if (!jumpId.equals("1-7")) {
						    mystockSelected = false;
						}
						
						if (jumpId.equals("1-7")) {
							// 切换到自选股界面
							mystockFromMenu = true;
							UiManager.getInstance().changeView("1-21-31",
									bundle);
						} else {

							UiManager.getInstance().changeView(jumpId, bundle);
							
						}
					}
				}			
				else if (jumpId.equals("2-16")) {
					
					// The open-account URL key depends on whether the required app type is
					// "trade". An empty URL falls back to opening an activity by id.
					String openAccountUrl = "";
					if(WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("trade"))
					{
						openAccountUrl = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_third");
					}
					else
					{
						openAccountUrl = WinnerApplication.getInstance().getParamConfig().getValue("trade_open_account_url_normal");
					}
					if (Tool.isEmpty(openAccountUrl)) {
						// For this app type the fallback opens "gtja_open_account" instead of
						// "2-16".
						if ("tzyjgtjaqh".equals(Tool.getAppType())){
							ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "gtja_open_account");
						}else{
							ForwardUtils.toActivityById(WinnerApplication.getAppContext(), "2-16");
						}
					} else {
						openAccountApp(openAccountUrl);
					}
				} else if (jumpId.equals("2-38")) {
					intent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("main_fundstore_url"));
					ForwardUtils.toActivity(WinnerApplication.getAppContext(),
							"2-38", intent);	
				} else if (jumpId.equals("2-4-1")) {
					    // "2-4-1" switches to the "1-21-31" view and passes its own id as
					    // market_id.
					    bundle.putString("market_id","2-4-1");
					    
					    UiManager.getInstance().changeView(
							"1-21-31", bundle);
					
				} else if (jumpId.equals("1-21-1")) {
					// This path marks the bundle with login = true. Other unmapped ids get false.
					loggedIn = true;
					bundle.putBoolean("login",loggedIn);
					
					if (WinnerApplication.getInstance().getTradeInfoConfig()
							.hasCurrentSession()) {
						// Each logged-in session is recorded as "account,tradeTypeId" so that
						// history entries can be matched to it below.
						List<Session> sessions = WinnerApplication
								.getInstance().getTradeInfoConfig().getSessions();
						HashMap<String, Boolean> temp = new HashMap<String, Boolean>(
								10);
						if (sessions.size() > 0) {
							Iterator<Session> iter = sessions.iterator();
							while (iter.hasNext()) {
								Session session = iter.next();
								temp.put(session.getAccountContent() + ","
										+ session.getTradeType().getId(), true);
							}
						}

						// 查询历史登录记录
						DBUtils dbUtils = DBUtils
								.getInstance(WinnerApplication.getAppContext());
						// Tracks the history entries already seen, so that duplicate account and
						// trade type pairs become only one AccountObject.
						HashMap<String, Boolean> seenAccounts = new HashMap<String, Boolean>(
								10);

						accountList = new ArrayList<SwitchSessionActivity.AccountObject>();
						if (dbUtils != null) {
							// The history value holds records separated by "|", each with
							// comma-separated fields. For example, "123,1,0|123,1,0|456,2,1" gives
							// two accounts.
							String value = dbUtils
									.getValue("account_his_list");
							if (!Tool.isEmpty(value)) {
								String[] accounts = value.split("\\|");
								for (int i = 0; i < accounts.length; i++) {
									String account = accounts[i];
									// Each record needs at least three fields, because field 2 is
									// read as the account type. A shorter record throws
									// ArrayIndexOutOfBoundsException, and nothing here catches it.
									String accountVec[] = account.split(",");
									if (seenAccounts.containsKey(accountVec[0] + ","
											+ accountVec[1])) {
										continue;
									} else {
										seenAccounts.put(accountVec[0] + ","
												+ accountVec[1], true);

										SwitchSessionActivity.AccountObject accountObject = new SwitchSessionActivity.AccountObject(
												accountVec[0],
												accountVec[1],
												getTradeTypeName(accountVec[1]),
												false);
										accountObject.setAccountType(accountVec[2]);

										// History accounts that match a live session are flagged
										// as logged in.
										if (temp.containsKey(accountVec[0]
												+ "," + accountVec[1]))
											accountObject.setLoggedIn(true);

										accountList.add(accountObject);
									}
								}
							}
						}
						// If no session exists even though hasCurrentSession is true, nothing
						// opens and the method falls out.
						if (sessions.size() > 0) {
							Session session = null;
							// Stops at the first session whose counter is "0" and switches to the
							// remembered account.
							for (int i = 0; i < sessions.size(); i++) {
								session =  sessions.get(i);
								if("0".equals(session.getCounter())){
									switchToRememberedAccount() ;
									break;
								}
							}
							
							// After the loop, session is the matching one or, if none matched, the
							// last one. So the page opens only when no session had counter "0".
							// The method returns in both cases.
							if(!"0".equals(session.getCounter())){ 
								Intent pageIntent = new Intent();
								pageIntent.putExtras(bundle);
								ForwardUtils.toActivity(WinnerApplication.getAppContext(),
										jumpId, pageIntent);
							}
										
												
							return;
						}
					} else {
						// With no trade session, "1-21-1" opens with the login = true bundle.
						Intent pageIntent = new Intent();
						pageIntent.putExtras(bundle);
						ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId,
								pageIntent);
					}
				} else if (jumpId.equals("2-55-1")) {						
					ForwardUtils.toActivityById(WinnerApplication.getAppContext(),"2-55-1");
				}
				else if (!jumpId.equals("1-21-1")) {
					// Any other unmapped id opens by its own id with login = false. The "6-1" to
					// "6-4" ids also get a URL from the parameter keys shown.
					loggedIn = false;
					bundle.putBoolean("login",loggedIn);
					Intent pageIntent = new Intent();
					pageIntent.putExtras(bundle);
					
					if(jumpId.equals("6-1")){
						pageIntent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("invest_consults"));
					}
					if(jumpId.equals("6-2")){
						pageIntent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("abord_futures"));
					}
					if(jumpId.equals("6-3")){
						pageIntent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("tis_managers"));
					}
					if(jumpId.equals("6-4")){
						pageIntent.putExtra("key_url", WinnerApplication.getInstance().getParamConfig().getValue("outside_offers"));
					}
					
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId,
							pageIntent);
				} else {
					ForwardUtils.toActivity(WinnerApplication.getAppContext(), jumpId, null);
				}
				
			}	
		}
	}
	@Override
	protected int getButtonLayoutId() {
		return R.layout.home_ninecase_button_item;
	}
	
	/**
	 * Sets a fill colour for tile positions 0 to 7 from ARGB hex strings, several of which repeat.
	 * Any other position leaves the drawable's colour unchanged.
	 */
	private void setIconColor(GradientDrawable drawable,int posi){
		switch (posi) {
		case 0:
			drawable.setColor(Color.parseColor("#FFF75858"));
			break;
		case 1:
			drawable.setColor(Color.parseColor("#ffF77E40"));
			break;
		case 2:
			drawable.setColor(Color.parseColor("#ff34BEF0"));
			break;
		case 3:
			drawable.setColor(Color.parseColor("#FFF59E16"));
			break;
		case 4:
			drawable.setColor(Color.parseColor("#FFF77E40"));
			break;
		case 5:
			drawable.setColor(Color.parseColor("#FFF59E16"));
			break;
		case 6:
			drawable.setColor(Color.parseColor("#FFF75858"));
			break;
		case 7:
			drawable.setColor(Color.parseColor("#ff34BEF0"));
			break;

		default:
			break;
		}
	}
	
	/**
	 * The new list shows only after populatePages runs. A later getView reloads the list from
	 * config and overwrites this value.
	 */
	public void setFunctionList(String functionList){
		this.functionList = functionList;
	}
	
	/**
	 * Only onFling affects paging. The other callbacks return false so that the scroll view's
	 * normal dragging and taps work.
	 */
	private class GestureListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning false makes the touch listener return false for ACTION_DOWN, so the scroll
			// view still gets the press.
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result=false;
			// Only horizontal speed counts. A fling must be faster than Tool.dpToPx(200) pixels
			// per second, and slower flings fall back to rounding by position.
			int velocitytemp=Tool.dpToPx(200.0F);
			if(Math.abs(velocityX)>velocitytemp){
				// Saves the signed speed for the ACTION_UP handler, which picks the direction from
				// it.
				NinecaseWidget.this.flingVelocity=velocityX;
				result = true;
			}
			return result;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	/**
	 * 查询客户风险等级
	 */
	private void queryRiskInfo(String account){
		
		// Posts the client id with two fixed form fields. The callback turns the reply into
		// handler messages 0, 1 or 2.
		Map<String, String> bodyParams = new HashMap<String, String>();
		
		bodyParams.put("client_id", account);
		bodyParams.put("organ_flag", "0");
		bodyParams.put("paper_type", "1");
		
		OkHttpUtils.post(RiskRequset.test_search_server, bodyParams, new Callback() {
			
			@Override
			public void onResponse(Call call, Response mResponse) throws IOException {
				// A response that is not successful posts no message, so no page or dialog
				// follows.
				if (mResponse.isSuccessful()) {// 回调的方法执行在子线程。
					// string() reads the whole body. It is logged before parsing.
					String result = mResponse.body().string();
					HsLog.error(result);
					try {
						Message msg = new Message();
						// json.get returns an Object, so the equals("0") checks match only the
						// string "0". A numeric 0 in the reply would go to the error branch.
						JSONObject json = new JSONObject(result);
						

						// 判断查询是否成功
						if(json.get("flag").equals("0")){

							// 判断是否开过户
							if(json.get("count").equals("0")){							
								// A reply count of "0" sets both flags to "-1" before message 1
								// builds the URL.
								WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_valid_flag", "-1");
								WinnerApplication.getInstance().getTradeInfoConfig().getCurrentSession().putParam("corp_risk_level", "-1");
								msg.obj = json.get("data");
								msg.what = 1;
								handler.sendMessage(msg);								

							}else{							
								// Message 2 leaves the flags to handler, which copies them from
								// the returned data.
								msg.obj = json.get("data");
								msg.what = 2;
								handler.sendMessage(msg);
							}
						}else{
							// Any flag other than "0" sends error_info to message 0, which shows
							// it in a dialog.
							msg.obj = json.get("error_info");
							msg.what = 0;
							handler.sendMessage(msg);
						}

						
					} catch (JSONException e) {
						// A parse failure sends nothing. The response is still closed below.
						e.printStackTrace();
					}							
				}
				// Closed on every path, successful or not.
				mResponse.close();
				
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				// A network failure only shows a toast. No handler message is sent.
				Tool.showToast("网络请求失败！");
				
			}
		});
	 }
}
