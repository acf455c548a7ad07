/*
 * Builds the home-page notice marquee. getView fills the notices list, either from a cached JSON
 * string or from semicolon-separated config entries checked by isNoticeValid and
 * isWithinValidPeriod. It then inflates the notice layout, gives the list to the primary
 * AutoTextView and advances it every 3000 ms. noticeClickListener reads whichever notice is
 * currently shown, so the click depends on getView having run first.
 */
package com.wellebex.winner.application.base.viewImpl.HomeView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.home.components.DataInterface;
import com.wellebex.winner.application.widget.AutoTextView;
import com.wellebex.winner.model.MarqueeData;
import com.wellebex.winner.tools.ForwardUtils;
import com.wellebex.winner.tools.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeNoticeWidget extends DataInterface{
	boolean managerCenterOpen = false;
	private List<MarqueeData> notices = new ArrayList<MarqueeData>();
	AutoTextView primaryNoticeView;
	private AutoTextView secondaryNoticeView;
	
	/**
	 * Only acts when a notice is showing and has content. The content goes out as the URL extra
	 * and the link field as the page title, with "公告" used when the link is null, before
	 * forwarding to "1-90".
	 */
	private View.OnClickListener noticeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			MarqueeData data = primaryNoticeView.getCurrentData();
			if(null !=data && null!=data.getContent()){
				intent.putExtra("key_url",data.getContent());
				String type = data.getLink();
				if(null ==type){
					type = "公告";
				}
				intent.putExtra("activity_title_key", type);
				ForwardUtils.toActivity(activity, "1-90", intent);
			}
		}
	};//定义一个OnClickListener的一般实现
	
	public HomeNoticeWidget(Activity activity,Handler handler) {
		super(activity,handler);
	}

	@Override
	public void onCreate() {
		setupWidget();
	}

	private void setupWidget(){
	}
	
	/**
	 * True only when both dates parse as yyyy-MM-dd, the begin date is today or earlier, and the
	 * end date is neither before the begin date nor before today. A date that fails to parse is logged and makes the
	 * result false.
	 */
	private boolean isWithinValidPeriod(String[] args) {
		Date beginDate = null;
		Date endDate = null;
		String openTime = args[0]; // get time for beginDate
		String closeTime = args[1]; // get time for endDate
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			beginDate = sdf.parse(openTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			endDate = sdf.parse(closeTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Date nowDate = new Date(System.currentTimeMillis());
		// 不在生效期限内则不显示
		if ((endDate != null) && (beginDate != null)
				&& (beginDate.getTime()) <= nowDate.getTime()
				&& (endDate.getTime() >= beginDate.getTime())
				&& (sdf.format(endDate).compareTo(sdf.format(nowDate)) >= 0)) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {

	}

	@Override
	public void receiveData(INetworkEvent message) {

	}

	@Override
	public void getView(ViewGroup layout) {
		skin = skinFactory.createSkin(2);
		
		// 先根据操盘中心开关，判断是否需要获取公告数据，如果操盘中心开着，需要从缓存中读取公告信息
		managerCenterOpen = WinnerApplication.getInstance().getParamConfig().getBoolean("tzyj_operation_managercenter");
		// Overwrites the config value just read, so the condition below sees false.
		managerCenterOpen = false;
		if((managerCenterOpen && !"tzyjhlqh".equals(Tool.getAppType()) && !"tzyjmkqh".equals(Tool.getAppType()) && ! "tzyjlzqh".equals(Tool.getAppType()))){
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(WinnerApplication.getAppContext());
			String settings = preferences.getString("manager_center_notice", "");
			try {// 如果操盘中心开关打开，需要读取缓存中的公告数据
				// Expects an object whose "items" field holds an array. Each element's summary,
				// dates, forced flag and forward page become one MarqueeData. A blank forward page
				// is stored as a null URL.
				JSONObject jsonObject = JSONObject.parseObject(settings);
				JSONArray array = JSONArray.parseArray(jsonObject.getString("items"));
				if(array!=null){
					for(int i=0;i<array.size();i++){
						JSONObject wj = (JSONObject) array.get(i);
						String content = wj.getString("summary");
						String endTime = wj.getString("end_date");
						String beginTime = wj.getString("begin_date");
						String forceType = wj.getString("forced_flag");
						String url = wj.getString("forward_page");
						MarqueeData data = null ;
						if(Tool.isEmpty(url)){
							data = new MarqueeData(endTime, forceType, beginTime, content,null);
						}else{
							data = new MarqueeData(endTime, forceType, beginTime, content,url);
						}
						notices.add(data);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{/*一般客户公告取rundomsetting表里的homeaffiche_ex_new字段的数据展示*/
			String affiches = WinnerApplication.getInstance().getParamConfig().getValue("homeaffiche_ex_new");
			
			// An empty config value still yields one empty entry. That entry splits into a single
			// field, fails the 4-or-5 check and returns early.
			String[] afficheArray = affiches.split("\\;");

			for (int i = 0; i < afficheArray.length; i++) {
				String[] array = afficheArray[i].split("\\,");

				// By isNoticeValid and isWithinValidPeriod, field 0 is the begin date, field 1 the
				// end date and field 2 the on/off switch. One bad entry returns before the layout
				// is inflated, so no notice bar appears at all. For example, "a,b,n,c" has four
				// fields but switch "n" rejects it.
				if((array.length!=4 && array.length!=5) || !isNoticeValid(array)){/*只接受4参数或5参数且有效的公告，否则不显示公告栏*/
					return;
				}
				
				MarqueeData data = null ;
				if(array.length == 5){
					data = new MarqueeData(array[0], array[1], array[2], array[3],array[4]);
				}else if(array.length == 4){
					data = new MarqueeData(array[0], array[1], array[2], array[3],null);
				}
				if(null !=data){
					notices.add(data);
				}
			}
		}
		
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to it and returns that root, so the
		// lookups below search all of layout.
		View view = inflater.inflate(R.layout.home_notice_layout,layout);
		
		primaryNoticeView = (AutoTextView) view.findViewById(R.id.tv_home_notice1);
		secondaryNoticeView = (AutoTextView) view.findViewById(R.id.tv_home_notice2);
		final FrameLayout fl = (FrameLayout) view.findViewById(R.id.fl_home_notice);
		ImageButton btn = (ImageButton) view.findViewById(R.id.home_notice_delete1);
		// Hiding the frame with GONE also frees its space. Only this inflated instance is
		// affected.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fl.setVisibility(View.GONE);
			}
		});
		
		primaryNoticeView.setData(notices);
		// The runnable re-posts itself before advancing, so the marquee keeps stepping every 3000
		// ms. The handler is a local, so this class holds nothing that could cancel the loop.
		final Handler handler = new Handler();
		handler.post(new Runnable(){
            public void run() {
                    handler.postDelayed(this, 3000);
                    primaryNoticeView.showNext();
            }
		});
		
		primaryNoticeView.setOnClickListener(noticeClickListener);
	}
	
	private boolean isNoticeValid(String[] array){
		boolean valid = false;
		String commonNoticeSwitchValue = array[2];// 一般公告开关
		// The switch is matched case-insensitively, so "n" or "N" disables the entry. The runtime
		// switch must also be on before the date window is checked.
		if(!"n".equals(commonNoticeSwitchValue.toLowerCase()) && WinnerApplication.getInstance().getRuntimeConfig().getConfigBoolean("is_common_notice_switch_open")){
			valid = isWithinValidPeriod(array);
		}
		return valid;
	}
}
