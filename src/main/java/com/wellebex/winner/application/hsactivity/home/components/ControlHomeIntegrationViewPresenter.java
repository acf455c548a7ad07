/*
 * Decides which home icons to show and keeps them in step with the server. getUserIconList takes,
 * in order, the user's own choice cached under my_choice_home_icon, the cached default groups, or
 * the groups parsed from a bundled asset file. For the last two it takes the main group (serial
 * 100), and in every case it appends a more item. requestRemoteIcons posts a query, parses the
 * reply with parseIcons, and pushes the resulting list to the icon view through the handler.
 * parseIcons also stores the groups and their ts flag in the cache that getUserIconList and later
 * requests read.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.wellebex.hybrid.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.FailureCallback;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ControlHomeIntegrationViewPresenter {
	private static final String appType = WinnerApplication.getInstance().getParamConfig().getValue("app_type");
	
	/**
	 * It is created with the presenter, so its posts run on the thread that built the presenter.
	 * The network callback uses it to update the icon view from that thread.
	 */
	Handler handler = new Handler(); 
	
	protected ControlHomeIconView iconView;

	protected Context context;
	
	public ControlHomeIntegrationViewPresenter(ControlHomeIconView iconView){
		this.iconView = iconView;
		context = this.iconView.getContext(); 
	}
	
	/**
	 * 加载本地默认首页图标数据
	 */
	public ArrayList<ControlHomeIconData> loadLocalData(){
		ArrayList<ControlHomeIconData> homeIconList = new ArrayList<>();

		try {
			
			// The whole file is read into one string before parsing. Any failure while reading or
			// parsing is caught, and the empty list is returned.
			InputStream is = context.getAssets().open(HomeControlToolUtils.getHomeIconPath());
	        InputStreamReader isr = new InputStreamReader(is);
	        BufferedReader br = new BufferedReader(isr);
	        String line;         
	        StringBuilder builder = new StringBuilder();        
	        while(((line = br.readLine()) != null))
	        	builder.append(line);       
	        br.close();
	        isr.close();
	        is.close();
	        
	        JSONObject o = new JSONObject(builder.toString());

	        // Passing isFromAssets as true stops parseIcons from falling back to this method when
	        // the file has no items. A non-empty parse still writes the groups and ts to the
	        // cache.
	        homeIconList = parseIcons(o, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return homeIconList;
	}
	
	/**
	 * 加载用户保存的数据
	 */
	public ArrayList<CenterControlData> getUserIconList(){
		Object userIconInfo = WinnerApplication.getInstance().getDataManager().getCache().get("my_choice_home_icon");
		
		ArrayList<CenterControlData> iconDatas = null;
		
		if(userIconInfo != null){
			ControlHomeIconData iconGroup = (ControlHomeIconData) userIconInfo;

			if(iconGroup.getmIconList() == null){
				iconGroup.setmIconList(new ArrayList<CenterControlData>());
			}
			
			iconGroup.getmIconList().add(createMoreItem());

			iconDatas = iconGroup.getmIconList();
			
		}else{
			//保存有用户首页默认图标
			ArrayList<ControlHomeIconData> defaultIcons = (ArrayList<ControlHomeIconData>) WinnerApplication.getInstance().getDataManager().getCache().get(HomeControlToolUtils.getColumnIconName());
			
			if(defaultIcons != null){
				ControlHomeIconData mainGroupData = HomeControlToolUtils.extractMainGroup(defaultIcons);

				// When the cached groups have no main group, an empty 我的应用 group with serial 100
				// and order 1 is built here, with the same values createDefaultGroup uses.
				if(mainGroupData == null){
					ControlHomeIconGroupData groupData = new ControlHomeIconGroupData();
					groupData.setGroupName("我的应用");
					groupData.setSerialNo("100");
					groupData.setOrderNum(1);
					
					mainGroupData = new ControlHomeIconData(groupData);
				}
				
				if(mainGroupData.getmIconList() == null){
					mainGroupData.setmIconList(new ArrayList<CenterControlData>());
				}
				
				mainGroupData.getmIconList().add(createMoreItem());
				
				iconDatas = mainGroupData.getmIconList();
			}else{
				// With nothing cached yet, this falls back to the bundled asset file, and
				// parseIcons also writes that data into the cache.
				ArrayList<ControlHomeIconData> localCenterDatas = loadLocalData();
				
				ControlHomeIconData mainGroupData = HomeControlToolUtils.extractMainGroup(localCenterDatas);
				
				if(mainGroupData == null){
					mainGroupData = createDefaultGroup();
				}
				
				mainGroupData.getmIconList().add(createMoreItem());
				
				iconDatas = mainGroupData.getmIconList();
			}
		}
		
		return iconDatas;
	}

	public void refresh(){	
		requestRemoteIcons();
	}

	public boolean isDataChanged(HashMap<String, List<CenterControlData>> dataMap){
		return false;
	}
	
	private void requestRemoteIcons(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("template", appType);
		// ts is the flag saved by the previous successful parseIcons. checkAndSaveFlag later
		// decides from the reply whether processing goes on.
		params.put("ts", ControlToolUtils.getHomeDataFlag(HomeControlToolUtils.getColumnIconName()));
		params.put("client_version", "6.1.4.25");
		params.put("client_type", "android");
		params.put("channel_name", ControlToolUtils.getChannelName());
		params.put("colu_category", "1");
		params.put("colu_type", "1");
		
		OkHttpUtils.post(ServerAddr.controlAdColumnIconQuery, params,new FailureCallback(){
			
			@Override
			public void onFailure(Call call, IOException e) {
				super.onFailure(call, e);
				System.out.println("=======onFailure"+e.getMessage());
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				
				// A non-successful response, an empty body or a JSONException skips the update but
				// still reaches super.onResponse at the end.
				if (response.isSuccessful()) {
				
					String result = response.body().string();
					
					System.out.println(result);
					
					if(!TextUtils.isEmpty(result)){
						
						try {
							
							JSONObject o = new JSONObject(result);
							
							// When checkAndSaveFlag returns false nothing is parsed, and the
							// return skips super.onResponse.
							if(ControlToolUtils.checkAndSaveFlag(o, HomeControlToolUtils.getColumnIconName())){
								ArrayList<ControlHomeIconData> homeIconList = parseIcons(o,false);
								
								if(homeIconList != null && homeIconList.size() > 0){
									
									Object userIconInfo = WinnerApplication.getInstance().getDataManager().getCache().get("my_choice_home_icon");
									
									// With no saved user choice, the server's main group plus the
									// more item replaces the icons at once.
									if(userIconInfo == null){
										System.out.println("============"+homeIconList.size());
										ControlHomeIconData mainControlTab = HomeControlToolUtils.extractMainGroup(homeIconList);
										
										if(mainControlTab == null){
											mainControlTab = createDefaultGroup();
										}
										System.out.println("============"+mainControlTab.getmIconList().size() );
										
										mainControlTab.getmIconList().add(createMoreItem());
										
										final ArrayList<CenterControlData> homeControlList = mainControlTab.getmIconList();
										
										handler.post(new Runnable() {
											
											@Override
											public void run() {
												iconView.setDataList(homeControlList);												
											}
										});
									}else{
										// With a saved user choice, the user's own items are kept
										// but refreshed from the server's other groups, as
										// returned by removeMainGroup.
										ControlHomeIconData mainControlTab = (ControlHomeIconData)userIconInfo;
										
										ArrayList<CenterControlData> userIconList = mainControlTab.getmIconList();
										
										ArrayList<ControlHomeIconData> updateIconList = HomeControlToolUtils.removeMainGroup(homeIconList);
										
										//更新数据
										if(userIconList != null && updateIconList != null){
											
											// isFound stays true while the current user item has
											// no server match yet. It is cleared on the first
											// match by serial number, and that match also copies
											// the server's fields into the user item. Example:
											// user serials A, B, C against server items A and C
											// leaves B unmatched, so B is removed, and i-- keeps
											// the loop on C, which now sits at B's old index.
											boolean isFound = false;
											//按照服务器数据更新Server下发的用户数据
											for(int i=0;i<userIconList.size();i++){
												
												isFound = true;
												CenterControlData userControlData = userIconList.get(i);
												
												for(ControlHomeIconData iconData :updateIconList){
													if(!isFound){
														break;
													}
													
													for(CenterControlData serverControlData : iconData.getmIconList()){
														if(userControlData.getSerialNo().equals(serverControlData.getSerialNo())){
															userControlData.copy(serverControlData);
															
															isFound = false;
															break;
														}
													}
												}
												
												if(isFound){
													//服务器上未找到该数据，删除
													userIconList.remove(i);
													i--;
												}
											}
										}
										
										//更新变更更库
										WinnerApplication.getInstance().getDataManager().getCache().put("my_choice_home_icon", mainControlTab);
										
										if(userIconList == null){
											userIconList = new ArrayList<CenterControlData>();
										}
										
										final ArrayList<CenterControlData> homeControlList = userIconList;
										
										// The more item is added after the cache write above, and
										// the update reaches the view through a post delayed by
										// 1000 ms.
										homeControlList.add(createMoreItem());
										
										handler.postDelayed(new Runnable() {
											
											@Override
											public void run() {
												iconView.setDataList(homeControlList);													
											}
										}, 1000);
									}
								}
							}else{
								return;
							}
							
						} catch (JSONException e) {
						}
					}
				}
				
				super.onResponse(call, response);
			}
		});
	}
	
	/**
	 * Returns the groups from column.items, each with its icons from parseItems; groups whose
	 * items parse to nothing are dropped. A missing ts throws before anything is built, so the
	 * empty list is returned.
	 */
	final ArrayList<ControlHomeIconData> parseIcons(JSONObject jsonObject,boolean isFromAssets){
		ArrayList<ControlHomeIconData> homeIconList = new ArrayList<>();
		
		try {
			
			String ts = jsonObject.getString("ts");
			
			JSONObject column = JsonUtils.getJSON(jsonObject, "column");
			JSONArray jsonArray = column == null ? null : column.optJSONArray("items");
			
			if(jsonArray != null && jsonArray.length() > 0){
				
				for(int i=0;i<jsonArray.length();i++){
					JSONObject groupItemObject = null;
					ControlHomeIconGroupData groupData = new ControlHomeIconGroupData();
					
					groupItemObject = jsonArray.optJSONObject(i);
					
					if(groupItemObject != null){
						String groupName = JsonUtils.getStr(groupItemObject, "group_name");
						String serialNo = JsonUtils.getStr(groupItemObject, "serial_no");
						
						groupData.setGroupName(groupName);
						groupData.setSerialNo(serialNo);
						
						ControlHomeIconData iconData = new ControlHomeIconData(groupData);
						
						
						ArrayList<CenterControlData> centerControlList = parseItems(groupItemObject);
						
						if(centerControlList != null && centerControlList.size() > 0){
							iconData.setmIconList(centerControlList);
							homeIconList.add(iconData);
						}
					}
				}
				
				if(homeIconList.size() > 0){
					//寻找键值为100的数据
					boolean isFound = false;
					for(int i=0;i<homeIconList.size();i++){
						ControlHomeIconData data = homeIconList.get(i);
						if(data.getmGroupData().getSerialNo().equals("100")){
							isFound = true;
							break;
						}
					}
					
					if(!isFound){
						ControlHomeIconData mainGroup = createDefaultGroup();
						homeIconList.add(0, mainGroup);
					}else{
						ArrayList<ControlHomeIconData> sortedList = new ArrayList<>();
						
						for(int i=0;i<homeIconList.size();i++){
							ControlHomeIconData data = homeIconList.get(i);
							
							if(data.getmGroupData().getSerialNo().equals("100")){
								sortedList.add(0, homeIconList.get(i));
							}else{
								sortedList.add(homeIconList.get(i));
							}
						}
						
						homeIconList = sortedList;
					}
					
					// The ts and groups are saved only when at least one group was parsed, whether
					// the JSON came from the server or from the asset file.
					ControlToolUtils.saveHomeDataFlag(ts, HomeControlToolUtils.getColumnIconName());
					
					//保存首页图标数据
					WinnerApplication.getInstance().getDataManager().getCache().put(HomeControlToolUtils.getColumnIconName(), homeIconList);
				}
			}else{
				// An empty or missing items array from the server falls back to the asset data.
				if(!isFromAssets){
					//服务器数据为空时加载本地数据
					homeIconList = loadLocalData();
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return homeIconList;	
	}
	

	/**
	 * Returns null when items is missing, is not an array or is empty, or when any entry is not an
	 * object. Entries that parseCenterControlData turns into null are skipped.
	 */
	private ArrayList<CenterControlData> parseItems(JSONObject jsonObject){
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("items");
			
			if(jsonArray.length() > 0){
				ArrayList<CenterControlData> mCenterControlList = new ArrayList<>();
				
				for(int i=0;i<jsonArray.length();i++){

					JSONObject obj = jsonArray.getJSONObject(i);
					
					CenterControlData data = ControlToolUtils.parseCenterControlData(obj);
					
					if(data != null){
						mCenterControlList.add(data);
					}
				}
				
				return mCenterControlList;
			}
		} catch (JSONException e) {
			
		}
		
		return null;
	}
	
	final ControlHomeIconData createDefaultGroup(){
		ControlHomeIconGroupData groupData = new ControlHomeIconGroupData();
		groupData.setGroupName("我的应用");
		groupData.setSerialNo("100");
		groupData.setOrderNum(1);
		
		return new ControlHomeIconData(groupData);
	}
	
	
	/**
	 * Tagged "more" so that ControlHomeIconView.bindData opens the customisation activity, and
	 * given a non-empty event so that createView makes it clickable. Two app types get their own
	 * icon resource.
	 */
	public CenterControlData createMoreItem(){
		CenterControlData moreItem = new CenterControlData();

		moreItem.setEvt("更多");
		moreItem.setTag("more");
		moreItem.setImg("res:icon_more");

		if (Tool.getAppType().equals("tzyjjxqh")) {
			moreItem.setImg("res:icon_more_jx");
		}
		if (Tool.getAppType().equals("tzyjghls")) {
			moreItem.setImg("res:icon_more_ghls");
		}
		moreItem.setText("定制应用");
		
		return moreItem;
	}
}
