/*
 * Helpers for home-screen control and ad data. When a response's flag is false, its server
 * timestamp is stored in the app cache. The class also creates named cache folders, sorts image
 * source strings by prefix and loads them into an ImageView with Glide. It posts the ad query with
 * channel, version and client type added, and turns a JSON object into CenterControlData. The
 * timestamp is written and read under the same prefix plus type, so saveHomeDataFlag and
 * getHomeDataFlag must get the same type string.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.wellebex.hybrid.utils.JsonUtils;

import org.json.JSONObject;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.Tool;
import com.wellebex.winner.userinfo.ServerAddr;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;

/**
 * 中心控件/广告数据工具类
 */
public class ControlToolUtils {
	/**
	 * 读取json数据key为“flag”的值；为false时保存“ts”时间戳
	 * 
	 * @param object 数据
	 * @param type 类型
	 * @return flag 的值
	 */
	public static boolean checkAndSaveFlag(JSONObject object,String type) {
		// optBoolean with a false default means a missing flag also counts as false, so the
		// timestamp branch runs for it too.
		boolean flag = object.optBoolean("flag", false);
		if (!flag) {
			String ts = JsonUtils.getStr(object, "ts");
			// An absent or empty "ts" skips the save, so the value stored earlier for this type
			// stays in place.
			if (!TextUtils.isEmpty(ts)) {
				// 保存时间戳
				saveHomeDataFlag(ts,type);
			}
		}
		return flag;
	}

	/**
	 * 保存时间戳
	 * 
	 * @param time 时间戳
	 * @param type 类型
	 */
	public static void saveHomeDataFlag(String time,String type) {
		// The key is the fixed prefix with the type appended, so each type has its own slot; a
		// null type appends the text "null".
		String key = "control_home_data_falg_tag"+type;
		WinnerApplication.getInstance().getDataManager().getCache().put(key, (Object)time);
	}

	/**
	 * 读取时间戳
	 * 
	 * @param type 类型
	 */
	public static String getHomeDataFlag(String type) {
		String key = "control_home_data_falg_tag"+type;
		// Returns "-1" when no timestamp has been saved yet for this type.
		return WinnerApplication.getInstance().getDataManager().getCache().getString(key, "-1");
	}

	/**
	 * 获取缓存目录(自动创建)
	 * 
	 * @param name 二级目录
	 * @return 目录路径
	 */
	public static String getWinnerCacheDir(String name) {
		// Builds <cacheDir>/winner/<name>, creating each level if absent; the returned path has no
		// trailing separator.
		String rootFile = WinnerApplication.getAppContext().getCacheDir().getAbsolutePath();
		File f = new File(rootFile+"/winner");
		if(!f.exists()){
			f.mkdirs();
		}
		f = new File(rootFile+"/winner/"+name);
		if(!f.exists()){
			f.mkdirs();
		}
		return rootFile+"/winner/"+name;
	}
	// 传递过来的地址是否是图片地址
	public static boolean isImageSource(String imgSrc){
		// A gif source is accepted only if it also starts with http, file or res:, because
		// isGifUrl is not part of this test.
		return isHttpUrl(imgSrc) || isFileUrl(imgSrc) || isResourceUrl(imgSrc);
	}
	public static boolean isHttpUrl(String imgSrc){
		// The prefix test also matches https sources.
		return !TextUtils.isEmpty(imgSrc) && imgSrc.startsWith("http");
	}
	public static boolean isFileUrl(String imgSrc){
		return !TextUtils.isEmpty(imgSrc) && imgSrc.startsWith("file");
	}
	public static boolean isGifUrl(String imgSrc){
		// Only the string's end is checked, so "a.gif?x=1" is not treated as a gif.
		return !TextUtils.isEmpty(imgSrc) && imgSrc.endsWith("gif");
	}
	public static boolean isResourceUrl(String imgSrc){
		return !TextUtils.isEmpty(imgSrc) && imgSrc.startsWith("res:");
	}
	public static int getResourceId(Context context, String imgSrc){
		// The default drawable is kept only for an empty source; otherwise the result comes from
		// getIdentifier, which is 0 when no drawable has that name.
		int resId = R.drawable.icon_home_default;
		if (!TextUtils.isEmpty(imgSrc)) {
			String resName = imgSrc;
			if (resName.startsWith("res:")) {
				// For example "res:banner_top" becomes "banner_top", which is then looked up as a
				// drawable in the app's own package.
				resName = resName.substring("res:".length(), resName.length());
			}
			ApplicationInfo app = context.getApplicationInfo();
			resId = context.getResources().getIdentifier(resName, "drawable", app.packageName);
		}
		return resId;
	}

	public static String getChannelName() {
		return Tool.getChannel();
	}

	public static void requestControlAdQuery(Map<String, String> parameters, Callback responseCallback){
		// A null map is replaced; otherwise the caller's map is changed in place, and the three
		// entries below overwrite any same-named keys.
		if (parameters == null) {
			parameters = new HashMap<String, String>();
		}
		parameters.put("channel_name", ControlToolUtils.getChannelName()); // 渠道
		parameters.put("client_version", "6.1.4.25"); // 版本
		parameters.put("client_type", "android"); // 客户端类型
		OkHttpUtils.post(ServerAddr.controlAdActivityQuery, parameters, responseCallback);
	}

	public static void loadImage(String imgSrc, ImageView imageView, Context context){
		// Uses the default home icon as the placeholder.
		loadImageWithPlaceholder(imgSrc, imageView, context, R.drawable.icon_home_default);
	}

	public static void loadImageWithPlaceholder(String imgSrc, ImageView imageView, Context context, int placeholderResId){
		if(ControlToolUtils.isImageSource(imgSrc)){
			// Branch order matters: an http source ending in gif takes this first branch, so asGif
			// is reached only for file: or res: sources ending in gif, and "res:x.gif" is loaded
			// as a gif string rather than a resource id.
			if(isHttpUrl(imgSrc)) {
				Glide.with(context).load(imgSrc).apply(
						new RequestOptions().placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
			} else if (isGifUrl(imgSrc)) {
				Glide.with(context).asGif().load(imgSrc).apply(
						new RequestOptions().placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
			} else if(isFileUrl(imgSrc)){
				Glide.with(context).load(imgSrc).apply(new RequestOptions().placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
			} else if(isResourceUrl(imgSrc)){
				int resId = getResourceId(context, imgSrc);
				// Boxing the id makes Glide load it as a resource; the id may be 0 when the name
				// was not found.
				Glide.with(context).load(Integer.valueOf(resId)).apply(new RequestOptions().placeholder(placeholderResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(imageView);
			}
		}
	}
	
	//处理中心控件数据
	public static CenterControlData parseCenterControlData(JSONObject ob){
		// Any exception while filling the fields makes the method return null instead of partial
		// data, so callers must check for null.
		CenterControlData data = new CenterControlData();
		try {
			data.setImg(JsonUtils.getStr(ob,"image_path"));
			data.setEvt(getJumpUrl(ob));
			data.setText(ControlToolUtils.getContentText(ob));
			data.setTitle(JsonUtils.getStr(ob,"title"));
			// activity_name 作为富文本标题
			if (!TextUtils.isEmpty(JsonUtils.getStr(ob, "activity_name"))) {
				data.addIntent("richtext_title", JsonUtils.getStr(ob, "activity_name"));
			}
			data.setSerialNo( JsonUtils.getStr(ob, "serial_no"));
		} catch (Exception e) {
			data=null;
		}
		
		return data;
	}
	/**
	 * getJSONObject and getString throw when a key is missing or has the wrong type; the throw is
	 * caught, logged, and "" is returned.
	 */
	public static String getJumpUrl(JSONObject ob) {
		String jumpUrl = "";
		try { 
            if (ob != null) {
            	
                if (ob.getJSONObject("jump_address_android") != null) {
                    jumpUrl = ob.getJSONObject("jump_address_android").getString("client_jump_url");
                } 
            }
        } catch (Exception e) {
        	e.printStackTrace();
        } catch (Throwable ignored) {}
		return jumpUrl;
	}
	
	/**
	 * Same pattern as getJumpUrl: a missing content_form or content gives "".
	 */
	public static String getContentText(JSONObject ob) {
		String text = "";
		try {
			if (ob != null) {
				if (ob.getJSONObject("content_form") != null) {
					text = ob.getJSONObject("content_form").getString("content");
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable ignored) {}
		return text;
	}
}
