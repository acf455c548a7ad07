/*
 * Stores the logged-in user's fields as string entries in HybridApplication's configuration, under
 * "user."-prefixed keys, in one of two stores: the persisted config or the memory config. Each
 * getter reads the persisted store first and falls back to memory only when that value is null or
 * empty, so a persisted value hides a memory one. Setters ignore null and write to a single store
 * chosen by memoryOnly, while the clear methods delete from both. saveUserInfo writes five fields
 * and then sends the login event to the current web page.
 */
package com.wellebex.gmubase.manager;

import android.text.TextUtils;

import com.wellebex.gmubase.widget.CommonWebFragment;
import com.wellebex.hybrid.manager.HybridApplication;
import com.wellebex.hybrid.manager.PageManager;

import org.json.JSONObject;

/**
 * 登录用户信息管理.
 * 
 * 业务里面，需要将登录用户信息转换为保存在HybridApplication中，方便HybridCore的访问和使用.
 * 
 */
public class UserManager {

	/**
	 * Public and not final, so any code can change the event name that saveUserInfo delivers.
	 */
	public static String loginEventName = "onUserLogin"; // javascript onMessage 登录事件事件名

	public static String getUid() {
		// Example: persisted uid empty and memory uid "42" returns "42"; persisted "7" returns "7"
		// whatever memory holds.
		String uid = HybridApplication.getInstance().readConfig("user.uid");
		if (TextUtils.isEmpty(uid))
			uid = HybridApplication.getInstance().readMemoryConfig("user.uid");
		return uid;
	}

	// memoryOnly为true时只保存在内存中，否则持久化保存
	public static void setUid(String uid,boolean memoryOnly) {
		// A null uid is ignored and leaves any stored value in place, so clearUid is the way to
		// remove it.
		if (uid != null) {
			if(!memoryOnly)
			   HybridApplication.getInstance().writeConfig("user.uid", uid);
			else
				HybridApplication.getInstance().writeMemoryConfig("user.uid", uid);
		}
	}

	public static void clearUid() {
		// Deletes from both stores because the value may sit in either, depending on the
		// memoryOnly flag used when it was set.
		HybridApplication.getInstance().deleteConfig("user.uid");
		HybridApplication.getInstance().deleteMemoryConfig("user.uid");
	}

	public static String getToken() {
		String token = HybridApplication.getInstance().readConfig("user.token");
		if (TextUtils.isEmpty(token))
			token = HybridApplication.getInstance().readMemoryConfig("user.token");
		return token;
	}

	public static void setToken(String token,boolean memoryOnly) {
		if (token != null) {
			if(!memoryOnly)
				HybridApplication.getInstance().writeConfig("user.token", token);
			else
				HybridApplication.getInstance().writeMemoryConfig("user.token", token);
		}
	}

	public static void clearToken() {
		HybridApplication.getInstance().deleteConfig("user.token");
		HybridApplication.getInstance().deleteMemoryConfig("user.token");
	}

	public static String getMobile() {
		String mobile = HybridApplication.getInstance().readConfig("user.mobile");
		if (TextUtils.isEmpty(mobile))
			mobile = HybridApplication.getInstance().readMemoryConfig("user.mobile");
		return mobile;
	}

	public static void setMobile(String mobile,boolean memoryOnly) {
		if (mobile != null) {
			if(!memoryOnly)
			  HybridApplication.getInstance().writeConfig("user.mobile", mobile);
			else
				HybridApplication.getInstance().writeMemoryConfig("user.mobile", mobile);
		}
	}

	public static void clearMobile() {
		HybridApplication.getInstance().deleteConfig("user.mobile");
		HybridApplication.getInstance().deleteMemoryConfig("user.mobile");
	}

	public static String getNickname() {
		String nickname = HybridApplication.getInstance().readConfig("user.nickname");
		if (TextUtils.isEmpty(nickname))
			nickname = HybridApplication.getInstance().readMemoryConfig("user.nickname");
		return nickname;
	}

	public static void setNickname(String nickname,boolean memoryOnly) {
		if (nickname != null) {
			if(!memoryOnly)
				HybridApplication.getInstance().writeConfig("user.nickname", nickname);
			else
				HybridApplication.getInstance().writeMemoryConfig("user.nickname",
						nickname);
		}
	}

	public static void clearNickname() {
		HybridApplication.getInstance().deleteConfig("user.nickname");
		HybridApplication.getInstance().deleteMemoryConfig("user.nickname");
	}

	public static String getPhotoUrl() {
		String photoUrl = HybridApplication.getInstance().readConfig("user.photoURL");
		if (TextUtils.isEmpty(photoUrl))
			photoUrl = HybridApplication.getInstance().readMemoryConfig("user.photoURL");
		return photoUrl;
	}

	public static void setPhotoUrl(String photoUrl,boolean memoryOnly) {
		if (photoUrl != null) {
			if(!memoryOnly)
				HybridApplication.getInstance().writeConfig("user.photoURL", photoUrl);
			else
				HybridApplication.getInstance().writeMemoryConfig("user.photoURL", photoUrl);
		}
	}

	public static String getExpiryDate() {
		// The key uses a capital E, "user.ExpiryDate", and must be written that way wherever it is
		// read.
		String ExpiryDate = HybridApplication.getInstance().readConfig("user.ExpiryDate");
		if (TextUtils.isEmpty(ExpiryDate))
			ExpiryDate = HybridApplication.getInstance().readMemoryConfig("user.ExpiryDate");
		return ExpiryDate;
	}

	public static void setExpiryDate(String ExpiryDate,boolean memoryOnly) {
		// saveUserInfo does not write this field and clearUser does not remove it, so callers set
		// and clear it themselves.
		if (ExpiryDate != null) {
			if(!memoryOnly) {
				HybridApplication.getInstance().writeConfig("user.ExpiryDate",
						ExpiryDate);
			}else{
				HybridApplication.getInstance().writeMemoryConfig("user.ExpiryDate",
						ExpiryDate);
			}
		}
	}

	public static void clearPhotoUrl() {
		HybridApplication.getInstance().deleteConfig("user.photoURL");
		HybridApplication.getInstance().deleteMemoryConfig("user.photoURL");
	}

	public static void clearExpiryDate() {
		HybridApplication.getInstance().deleteConfig("user.ExpiryDate");
		HybridApplication.getInstance().deleteMemoryConfig("user.ExpiryDate");
	}
	
	public static void saveUserInfo(String uid, String token, String mobile,
			String nickname, String photoUrl,boolean memoryOnly) {
		setUid(uid, memoryOnly);
		setToken(token, memoryOnly);
		setMobile(mobile, memoryOnly);
		setNickname(nickname, memoryOnly);
		setPhotoUrl(photoUrl, memoryOnly);
		// The login event is sent only when the current page is a CommonWebFragment.
		Object temp = PageManager.getInstance().getCurrentPage();
		if (temp != null && temp instanceof CommonWebFragment) {
			CommonWebFragment fragment = (CommonWebFragment) temp;
			// Posting runs the callback on the web view's queue after the writes above. The page
			// is fetched again inside run because the current page may have changed by then.
			fragment.getWebView().post(new Runnable() {
				@Override
				public void run() {
					Object current = PageManager.getInstance().getCurrentPage();
					if (current instanceof CommonWebFragment)
						((CommonWebFragment) current).onMessage(loginEventName, null);
				}
			});
		}
	}
	
	public static void clearUser() {
		// Removes five user fields plus extraInfo from both stores.
		clearUid();
		clearToken();
		clearMobile();
		clearNickname();
		clearPhotoUrl();
		clearExtraInfo();
	}

	public static boolean isLoggedIn() {
		// Logged in means a non-empty uid in either store; the token is not checked.
		return !TextUtils.isEmpty(getUid());
	}

	public static void setExtraInfo(JSONObject extraInfo, boolean memoryOnly) {
		if (extraInfo != null) {
			// Stored as the JSON text from toString, which getExtraInfo parses back.
			if (!memoryOnly)
			  HybridApplication.getInstance().writeConfig("user.extraInfo",
					extraInfo.toString());
			else
				HybridApplication.getInstance().writeMemoryConfig("user.extraInfo",
						extraInfo.toString());
		}
	}

	public static JSONObject getExtraInfo() {
		try {
			String extraInfo = HybridApplication.getInstance().readConfig(
					"user.extraInfo");
			if (TextUtils.isEmpty(extraInfo))
				extraInfo =  HybridApplication.getInstance().readMemoryConfig("user.extraInfo");
			// Returns null when neither store has a value, or when the text is not valid JSON; the
			// parse exception is caught and printed rather than thrown.
			if (!TextUtils.isEmpty(extraInfo)) {
				return new JSONObject(extraInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void clearExtraInfo() {
		 HybridApplication.getInstance().deleteConfig("user.extraInfo");
		 HybridApplication.getInstance().deleteMemoryConfig("user.extraInfo");
	}

}
