/*
 * Implements the native handlers that a hybrid web page calls to reach device and app features:
 * screen orientation, version and device info, contacts, page navigation, tab switching, key-value
 * config, clipboard, URL fetching, image clicks and badge flags. Each public method takes a
 * JSONObject of parameters and answers through the shared IPluginCallback, either with a result
 * object or array, or with an error code and message. Code "10005" marks bad parameters, and
 * "10000" (or "20204" for the clipboard) marks a caught exception. Most handlers look up the
 * current Activity from the page manager at call time. UI work is posted to the main looper, so
 * its effects happen after the handler returns.
 */
package com.wellebex.frameworkgmu.JSAPI;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.frameworkgmu.GMUActivity;
import com.wellebex.gmubase.manager.AppConfig;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.manager.HybridCore;
import com.wellebex.hybrid.manager.PageManager;
import com.wellebex.hybrid.page.BaseActivity;
import com.wellebex.webgmu.WebGMUFragment;
import com.wellebex.webgmu.WebImageClickManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Title: NativeJSAPI.java
 * @Package com.wellebex.frameworkgmu.JSAPI
 * @Description: 框架JSAPI实现
 */
public class NativeJSAPI {
	
	/**
	 * Shared sink for every handler's result. It must be set through setPluginCallback before any
	 * handler runs, since most of them call it without a null check.
	 */
	IPluginCallback callback=null;
	
	/**
	 * Joins the file's lines with no separator, so the text "a\nb" comes back as "ab". If opening
	 * or reading throws an IOException it returns null rather than "", and the UDID lookups treat
	 * that the same as an empty file through TextUtils.isEmpty.
	 */
	public static String readFile(String path) {

		String content = "";
		String line = "";
		try {
			FileReader fileReader  = new FileReader (path); 
			BufferedReader bufferedReader  = new BufferedReader (fileReader); 
			
				while ((line = bufferedReader .readLine ())!=null) {
					content += line;
				}
				bufferedReader .close();
			
		} catch(IOException e) {
			content = null;
		}
		return content;
	}

	/**设置回调对象
	 * @param callback
	 */
	public void setPluginCallback(IPluginCallback callback) {
		this.callback = callback;
	}

	/** 全屏显示和传入的屏幕方向
	 * @param params 入参对象
	 */
	public void setScreenOrientation(final JSONObject params){
		try {
			// Only a WebGMUFragment page is handled. For any other current page nothing happens,
			// and no callback is sent in either case.
			final Object currentPage=PageManager.getInstance().getCurrentPage();	
			if(currentPage instanceof WebGMUFragment){
				// Any value other than the two landscape strings falls through to portrait, and so
				// does a missing key.
				String screenOriention=params.optString("screenOrientation","portrait");   //默认的就是竖屏
				
				if(screenOriention.equals("landscape_right")){              //向右横屏
					// The Runnable runs later on the main thread, so an exception thrown inside it
					// is not caught by this method's catch block.
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							WebGMUFragment fragment = (WebGMUFragment)currentPage;
							// The orientation is applied only while the fragment's phone
							// orientation listener is not valid; otherwise the request is dropped.
							// screenOrientationFromJSAPI records the last orientation actually
							// applied.
							if (!fragment.isPhoneOrientationEventListenerValid()) {
								((BaseActivity)fragment.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
								fragment.screenOrientationFromJSAPI = "landscape_right";
							}
						}
					});
				}else if(screenOriention.equals("landscape_left")){   //向左横屏
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							WebGMUFragment fragment = (WebGMUFragment)currentPage;
							if (fragment.isPhoneOrientationEventListenerValid() == false) {
								((BaseActivity)fragment.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
								fragment.screenOrientationFromJSAPI = "landscape_left";
							}
						}
					});
				} else{ //竖屏
					
					Handler mainHandler = new Handler(Looper.getMainLooper());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							WebGMUFragment fragment = (WebGMUFragment)currentPage;
							if(fragment.isPhoneOrientationEventListenerValid()==false){
								((BaseActivity)fragment.getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
								fragment.screenOrientationFromJSAPI = "portrait";
							}
						}
					});
					
				}
					
			}
			
		} catch (final Exception e) {		
			e.printStackTrace();
			// Unlike most handlers here, this one checks for a missing callback before reporting
			// the error.
			if(callback!=null){
				callback.onObjectResultWithCodes(null, "10000", e.getMessage());
			}
		}
	}
	
	/**获取版本号
	 * @param params 入参对象
	 */
	public void getVersion(JSONObject params){
		try{
			// Reports the app's versionName as {"version": ...}. Any failure, such as a missing
			// current activity, ends in code 10000.
			Context activity = HybridApplication
					.getInstance().getPageManager()
					.getCurrentActivity();          //上下文对象
			PackageInfo info = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);   //获取包信息
			String version = info.versionName;
			
			JSONObject obj = new JSONObject();
			obj.put("version", version);
			callback.onObjectResult(obj);
			
		} catch (Exception e) {
		    e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}
	}
	
	/**获取联系人信息
	 * @param params 入参对象
	 */
	public void getContacts(JSONObject params){
		Context activity = HybridApplication
				.getInstance().getPageManager()
				.getCurrentActivity();          //上下文对象
		try {
			 JSONArray linkmanArray = new JSONArray();

			 //得到ContentResolver对象
			 ContentResolver cr = activity.getContentResolver();
			 //取得电话本的光标 
			 Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
			     null, null, null);
			 // The query runs over the phone-number data table, which has one row per number. A
			 // contact with two numbers therefore yields two entries that share the same
			 // contactName.
			 while (cursor.moveToNext()) {
			  
			  JSONObject linkman = new JSONObject();
			  //取得联系人名字 
			  int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME); 
			  String name = cursor.getString(nameFieldColumnIndex);
			  //取得电话号码
			  String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); 

			  // A failed put is only logged, and the possibly incomplete object is still appended.
			  try {
				linkman.put("contactName",name);
				linkman.put("contactTelphone", phoneNumber);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			  linkmanArray.put(linkman);
			 }
			 // The whole list is sent at once as a JSON array; a phone book with no numbers gives
			 // [].
			 callback.onArrayResult(linkmanArray );
		} catch (Exception e) {
		    e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}

}
	
	
	/**获取设备信息
	 * @param params 入参对象
	 */
	public void getDeviceInfo(JSONObject params){
		
		try{
			JSONObject obj = new JSONObject();
			Context activity = HybridApplication
					.getInstance().getPageManager()
					.getCurrentActivity();          //上下文对象
			String model = Build.MODEL;
			obj.put("model", model);
			// Density is the pixels-per-dp factor; for example, 3.0 means one dp covers three
			// pixels.
			float pixelRatio = activity.getResources().getDisplayMetrics().density;
			obj.put("pixelRatio",pixelRatio );
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			Point point = new Point(); 
			// Width and height are pixel sizes as filled in by Display.getSize.
			display.getSize(point); 
			int height = point.y; 
			int width = point.x; 
			obj.put("windowWidth", width);
			obj.put("windowHeight", height);
			
			PackageInfo info = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);   //获取应用版本
			String version = info.versionName;
			obj.put("version", version);
			obj.put("systemVersion", Build.VERSION.RELEASE);
			obj.put("platform", "Android");
			String dirFile;
			// The status file keeps the same name in both places. It sits at the external storage
			// root when that storage is mounted, and in the download cache directory otherwise.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				dirFile = Environment.getExternalStorageDirectory().toString() + File.separator + ".com.wellebex.status.txt";
			} else {
				dirFile = Environment.getDownloadCacheDirectory().toString() + File.separator + ".com.wellebex.status.txt";
			}
			// The UDID is resolved in this order: the GUID system setting, then the "udid" field
			// of the JSON status file, then a freshly generated GUID. For example, with the
			// setting empty and the file unreadable (readFile returns null), a new GUID is
			// returned. With the setting empty and the file holding {"udid":"x"}, the result is
			// "x".
			if (TextUtils.isEmpty(Settings.System.getString(activity.getContentResolver(), "com.wellebex.status.GUID")) && TextUtils.isEmpty(readFile(dirFile))) {
					obj.put("UDID", AppConfig.generateGuid());
			} else if (TextUtils.isEmpty(Settings.System.getString(activity.getContentResolver(), "com.wellebex.status.GUID"))) {
					// If the file text is not valid JSON or lacks "udid", a JSONException is
					// thrown and the whole device info call fails with 10000.
					JSONObject cgf = new JSONObject(readFile(dirFile));
					obj.put("UDID", cgf.getString("udid"));
			} else {
				obj.put("UDID", Settings.System.getString(activity.getContentResolver(), "com.wellebex.status.GUID"));
			}
				
			callback.onObjectResult(obj);
			
		} catch (Exception e) {
		    e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}
	}

	/**获取Udid
	 * @param params 入参对象
	 */
	public void getUdid(JSONObject params) {
		// Uses the same three-step UDID lookup as getDeviceInfo but returns only {"UDID": ...}.
		Activity activity = HybridApplication.getInstance()
				.getPageManager().getCurrentActivity(); // 上下文对象
		try {
			JSONObject obj = new JSONObject();
			String dirFile;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				dirFile = Environment.getExternalStorageDirectory().toString()
						+ File.separator + ".com.wellebex.status.txt";
			} else {
				dirFile = Environment.getDownloadCacheDirectory().toString()
						+ File.separator + ".com.wellebex.status.txt";
			}
			if (TextUtils.isEmpty(Settings.System.getString(
					activity.getContentResolver(),
					"com.wellebex.status.GUID"))
					&& TextUtils.isEmpty(readFile(dirFile))) {
				obj.put("UDID", AppConfig.generateGuid());
			} else if (TextUtils.isEmpty(Settings.System.getString(
					activity.getContentResolver(),
					"com.wellebex.status.GUID"))) {
				JSONObject cgf = new JSONObject(readFile(dirFile));
				obj.put("UDID", cgf.getString("udid"));
			} else {
				obj.put(
						"UDID",
						Settings.System.getString(
								activity.getContentResolver(),
								"com.wellebex.status.GUID"));
			}
			callback.onObjectResult(obj);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000",
					e.getMessage());
		}

	}

	/**返回到前面几个页面
	 * @param params 参数 number=回到前面的几个页面
	 */
	public void goBackPages(final JSONObject params){
		try {
			JSONObject jo = new JSONObject();
			jo.put("result", "success");
			// Success is reported before any navigation runs. The pages are popped later on the
			// main thread, so the caller cannot learn from this result whether going back actually
			// worked.
			callback.onObjectResult(jo);
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					PageManager pm=HybridCore.getInstance().getPageManager(); 
					// Without a "number" key this is a plain single back. A non-integer value
					// reads as 0 through optInt.
					if(params!=null&&params.has("number")){
						int pageCount= pm.getPageCount();
						int backNumber= params.optInt("number");
						// Each step goes back one page, plus one more when the page at the current
						// top index is a Fragment. For example, take 5 pages with number 2: index
						// 4 is an Activity, giving 4, then index 3 is a Fragment, giving 2.
						for(int i=0; i<backNumber; i++){
							// Fragment 页面占用两个位置
							if(pm.getPageAt(pageCount-1) instanceof Fragment){
								pageCount--;
							}
							pageCount--;
						}
						// With number 0, pageCount stays unchanged, so a lone page gives back().
						// Otherwise the count below 2 goes to back(2), and any other count is
						// passed as is. In the example above, pageCount 2 is neither 1-2 nor below
						// 2, so back(2) is called.
						if(pageCount==1-backNumber){
							pm.back();
						}else if(pageCount<2){
							pm.back(2);
						}else {
							pm.back(pageCount);
						}
					} else{
							pm.back();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}
	}
	
	/**返回上一个页面
	 * @param params 入参对象
	 */
	public void goBack (JSONObject params){
		try {
			JSONObject jo = new JSONObject();
			jo.put("result", "success");
			// Success is sent first. back() then runs afterwards on the main thread through the
			// PageManager singleton.
			callback.onObjectResult(jo);
			Handler mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					PageManager pm= PageManager.getInstance();
					pm.back();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}
	}
	
	 /**
	 *切换到指定的tab
	 * @param params 入参对象
	 */
	public void switchTab (final JSONObject params) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// A missing or non-integer "index" throws a JSONException, and the 10000 error
					// is reported from the main thread.
					int tabIndex = params.getInt("index");
					Activity currentActivity = PageManager.getInstance()
							.getCurrentActivity();
					// When the current activity is not a GMUActivity, no tab is selected but
					// success is still reported.
					if (currentActivity instanceof GMUActivity) {
						GMUActivity gmuActivity = (GMUActivity) currentActivity;
						gmuActivity.selectTab(tabIndex);
					}
					
					JSONObject jo = new JSONObject();
					jo.put("result", "success");
					callback.onObjectResult(jo);
				}catch(JSONException e){
					e.printStackTrace();
					callback.onObjectResultWithCodes(null, "10000", e.getMessage());
				}
			}
		});
	}

	/**设置配置信息
	 * @param params 入参对象
	 */
	public void setConfig(JSONObject params){
		try{
			JSONObject obj = new JSONObject();
			String key = params.getString("key");
			Object value = params.get("value");
			// A non-empty scope is appended to the key, so key "token" with scope "user" is stored
			// as "token_user". getConfig and removeConfig build the key the same way.
			String suffix=params.optString("scope", "");
			if(!TextUtils.isEmpty(suffix)){
				key = key +"_"+ suffix;
			}
			// "memory", in any letter case, selects the in-memory store. Any other domain, or none
			// at all, uses the file-backed config.
			String domain = params.has("domain")?params.getString("domain"):"file";

			// A key that is empty after the suffix step gets 10005. A missing "key" or "value"
			// throws earlier and gets 10000 instead.
			if(!TextUtils.isEmpty(key)&&value!=null){
				if("memory".equalsIgnoreCase(domain)){
					// Values are stored as text: a nested object {"a":1} is saved as its JSON
					// string, which getConfig parses back into an object.
					HybridApplication.getInstance().writeMemoryConfig(key,value.toString());
				}else{
				HybridApplication.getInstance().writeConfig(key,value.toString());}
				obj.put("result","success");
				callback.onObjectResult(obj);
			}
			else{
				callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
			}	
		}catch(JSONException e){
			e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}
	}
	
	
	/**获取配置信息
	 * @param params 入参对象
	 */
	public void getConfig(JSONObject params){
		
		try{
			String key = params.getString("key");
			String suffix=params.optString("scope", "");
			if(!TextUtils.isEmpty(suffix)){
				key = key +"_"+ suffix;
			}
			
			// A key built only from the suffix, such as "_user", is not empty and passes this
			// check.
			if(TextUtils.isEmpty(key)){
				callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
			}
			else{
				String domain = params.has("domain")?params.getString("domain"):"file";
				String value=null;
				if("memory".equalsIgnoreCase(domain)){
					value=HybridApplication.getInstance().readMemoryConfig(key);
				}else{
					 value =  HybridApplication.getInstance().readConfig(key);//获取配置信息
				}
				// A key with no stored value is reported as parameter error 10005, not as a null
				// result.
				if(value==null){
					callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
				}
				else{
					// Stored text is parsed so objects come back as objects. For example,
					// '{"a":1}' returns a nested object, while "abc" or "[1,2]" is returned as the
					// original string.
					JSONTokener jsonTokener = new JSONTokener(value);    
					// Malformed text such as "{abc" throws here, and the read fails with 10000.
					Object jsonObj = jsonTokener.nextValue();
					JSONObject obj = new JSONObject();
					if(jsonObj instanceof JSONObject){
						obj.put("result", jsonObj);
					}
					else{
						obj.put("result", value);
					}
					callback.onObjectResult(obj);
				}
			}	
		}catch(JSONException e){
			e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
			
		}
	
	}
	
	/**移除配置信息
	 * @param params 入参对象
	 */
	public void removeConfig(JSONObject params){
		
		try{
			String key = params.getString("key");
			String suffix=params.optString("scope", "");
			if(!TextUtils.isEmpty(suffix)){
				key = key +"_"+ suffix;
			}
			if(TextUtils.isEmpty(key)){
				callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
			}
			else{
				String domain = params.has("domain")?params.getString("domain"):"file";
				// Removal only hits the same store and scoped key that setConfig used, so the
				// domain and scope must match the original write.
				if("memory".equalsIgnoreCase(domain)){
					HybridApplication.getInstance().deleteMemoryConfig(key);
				}else{
				HybridApplication.getInstance().deleteConfig(key);}
				JSONObject jo = new JSONObject();
				jo.put("result", "success");
				callback.onObjectResult(jo);
			}
		}catch(JSONException e){
			e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}		
	}
	
	/**获取剪切板中的信息
	 * @param params 入参对象
	 */
	public void getClipboard(JSONObject params){
		ClipboardManager clipboard = (ClipboardManager) HybridApplication
				.getInstance().getPageManager()
				.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE); // 得到剪切板管理器 
		ClipData clipData=clipboard.getPrimaryClip();
		ClipDescription clipDescription=clipboard.getPrimaryClipDescription();
		try {
			JSONObject jo=new JSONObject();
			String text="";
			// No clip, or a clip with no items, yields an empty result string.
			if(clipData==null||clipData.getItemCount()==0){
				text="";
			}
			else{
				ClipData clipDataItem=clipboard.getPrimaryClip();
				ClipData.Item item=clipDataItem.getItemAt(0);
				// Only the first item is read, and only when the clip is plain text. Every other
				// MIME type, or an item with no text, gives "".
				if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {//查看类型数据
					if(item.getText()!=null)
						text = item.getText().toString();
					else{
						text="";
					}
				}
				else if(clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
					text="";
				}
				else{
					text="";
				}
	
				
			}
			// The reported type is always "text", whatever the clip held.
			jo.put("type", "text");
			jo.put("result", text);
			callback.onObjectResult(jo);
		} catch (JSONException e) {
			// JSON failures here use code 20204 instead of the usual 10000.
			callback.onObjectResultWithCodes(null, "20204", e.getMessage());
			e.printStackTrace();
		}

	}
	
	
	
	/**将信息存入剪切板
	 * @param params 入参对象
	 */
	public void setClipboard(JSONObject params){
		try {
		    String text = params.getString("value");  
		    // An empty value gives 10005, while a missing "value" key throws and gives 10000.
		    if(TextUtils.isEmpty(text)){
		    	callback.onObjectResultWithCodes(null, "10005", "Param error, see doc for more info");
		    }
		    else{
		    	ClipboardManager clipboard = (ClipboardManager) HybridApplication
						.getInstance().getPageManager()
						.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE); // 得到剪切板管理器 
			    // The clip gets the label "text" and replaces the current primary clip.
			    ClipData clipData=ClipData.newPlainText("text", text);
			    clipboard.setPrimaryClip(clipData);
			    JSONObject jo = new JSONObject();
				jo.put("result", "success");
				callback.onObjectResult(jo);
		    }
			
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onObjectResultWithCodes(null, "10000", e.getMessage());
		}
	}
	
	/**获取URL网页内容
	 * @param params 入参对象
	 */
	public void fetchUrl(JSONObject params){  
		String url = "";  
		try {
			// A missing or empty "url" gives 10005. These two paths are the only ones here that
			// check for a missing callback first.
			if (!params.has("url")) {
				if (callback != null) {
					callback.onObjectResultWithCodes(null, "10005",
							"Param error, see doc for more info");
				}

			} else {
				url = params.getString("url");
				if (TextUtils.isEmpty(url)) {
					if (callback != null) {
						callback.onObjectResultWithCodes(null, "10005",
								"Param error, see doc for more info");
					}
				} else {
					try {
						URL urlConn = new URL(url);
						String protocol = urlConn.getProtocol();
						if (!"http".equalsIgnoreCase(protocol)
								&& !"https".equalsIgnoreCase(protocol)) {
							callback.onObjectResultWithCodes(null, "10005",
									"Param error, see doc for more info");
							return;
						}
						URLConnection conn = urlConn.openConnection();
						InputStream in = null;
						in = conn.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						int len = 0;
						byte[] buffer = new byte[1024];
						try {
							// The body is copied in 1024-byte chunks until read returns -1. An
							// IOException partway through ends the loop, and whatever was already
							// read is still returned.
							while ((len = in.read(buffer)) > 0)
								out.write(buffer, 0, len);
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							JSONObject ob = new JSONObject();
							ob.put("MIMEType", conn.getContentType());
							// The bytes are decoded with the platform default charset, whatever
							// charset the Content-Type header names. MIMEType carries that raw
							// header and is left out if the server sends none.
							ob.put("result", out.toString());
							callback.onObjectResult(ob);
						} catch (JSONException e) {
							callback.onObjectResultWithCodes(null, "10000",
									e.getMessage());
							e.printStackTrace();
						}
					} catch (Exception e) {

						callback.onObjectResultWithCodes(null, "10000",
								e.getMessage());
						e.printStackTrace();
					}
				}
			}
		} catch (JSONException e1) {
			callback.onObjectResultWithCodes(null, "10000", e1.getMessage());
			e1.printStackTrace();
		}
		
	}  
	
	/**handleImageClick方法调用方法
	 * @param params 入参对象
	 */
	public void handleImageClick(JSONObject params){
		// Without an "image" key nothing happens, and no callback is sent in either case.
		if(params.has("image")){
		WebImageClickManager.onImageClick(params);
		}
	}
	
	/**打开或者关闭显示小红点
	 * @param params 入参对象
	 */
	public void updateBadge(JSONObject params) {
		Activity currentActivity = HybridApplication
				.getInstance().getPageManager().getCurrentActivity();
		// Both keys are required; otherwise the call returns silently. JSON errors below are only
		// logged and never reach the callback.
		if (params.has("badgeId") && params.has("type")) {
			try {

				if (params.getString("type").equals("show")) {
					AppConfig.writeConfig2("showbadge", params.getString("badgeId"));
					// The slot name uses the text after the last underscore: badgeId "home_3"
					// writes slot "showbadge3" with the value "home_3". An id with no underscore
					// uses the whole id, since lastIndexOf gives -1.
					AppConfig.writeConfig2("showbadge"+params.getString("badgeId").substring(params.getString("badgeId").lastIndexOf("_")+1), params.getString("badgeId"));
					Intent intent = new Intent();
					// Both branches send the same local broadcast, so only receivers inside this
					// app that are registered for this action refresh their badges.
					intent.setAction("change.navi.redpoint");
					LocalBroadcastManager.getInstance(currentActivity)
							.sendBroadcast(intent);
				} else {
					// Any type other than "show" hides the badge. For "home_3", slot "showbadge3"
					// gets "hidenhome_3", while the plain "showbadge" key is left untouched.
					AppConfig.writeConfig2("showbadge"+params.getString("badgeId").substring(params.getString("badgeId").lastIndexOf("_")+1), "hiden"+params.getString("badgeId"));
					Intent intent = new Intent();
					intent.setAction("change.navi.redpoint");
					LocalBroadcastManager.getInstance(currentActivity)
							.sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
}
