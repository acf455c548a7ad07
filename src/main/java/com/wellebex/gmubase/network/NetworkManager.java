/*
 * Reports and adjusts the device's network connection through Android's ConnectivityManager and
 * TelephonyManager. A single instance is kept in a static field that the constructor itself
 * assigns, and getInstance creates one lazily from the hybrid application's context. Construction
 * also registers a NetworkWatcherReceiver for connectivity broadcasts, and state callbacks are
 * handed to that receiver. getNetMode is the core classifier: it turns the active network into one
 * of the NET_* codes by checking WiFi, then the preferred APN row, then the APN name, with
 * isMobile3G choosing between 3G and 2G codes. switchNetwork and getNetTypeName both start from
 * that code, while the other queries read connectivity state directly.
 */
package com.wellebex.gmubase.network;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.wellebex.hybrid.manager.HybridApplication;

/**
 * 网络信息管理类，包含查询和设置功能
 */
public class NetworkManager {
	/**
	 * Assigned by the constructor, not by getInstance, so constructing another NetworkManager
	 * directly replaces the instance that getInstance returns.
	 */
	private static NetworkManager instance ;
	private Context context;
	private NetworkWatcherReceiver networkReceiver;
	
	/**
	 * Relies on the constructor's side effect of setting instance; the new object is not otherwise
	 * kept here.
	 */
	public static NetworkManager getInstance(){
		if( instance == null ){
			new NetworkManager(HybridApplication.getInstance().getContext());
		}
		return instance;
	}
	
	/**
	 * Every construction registers a fresh receiver for CONNECTIVITY_ACTION on the given context,
	 * and unregisterNetworkReceiver later removes it from that same context.
	 */
	public NetworkManager(Context context){
		this.context=context;
		instance = this;
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver = new NetworkWatcherReceiver();
		this.context.registerReceiver(networkReceiver, filter);
	}

	/**
	 * If unregisterNetworkReceiver ran earlier, a new receiver is registered first so that the
	 * callback is attached to a live receiver.
	 */
	public void addStateCallBack(NetWorlStateCallBack callback){
		if( networkReceiver == null ){
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			networkReceiver = new NetworkWatcherReceiver();
			this.context.registerReceiver(networkReceiver, filter);
		}
		networkReceiver.addCallBack(callback);
		
	}
	
	/**
	 * Nulls the field after unregistering, so a second call does nothing and the next
	 * addStateCallBack registers again.
	 */
	public void unregisterNetworkReceiver(){
		if(networkReceiver != null){
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
	}
	
	
	
	/**
	 * Codes returned by getNetMode. Codes 5 to 16 pair a carrier's wap or net access point with a
	 * 3G or _2G variant, and switchNetwork treats all twelve as mobile.
	 */
	public static final int NET_NONE = 0;
	public static final int NET_WIFI = 4;
	public static final int NET_CTWAP = 5;
	public static final int NET_CTNET = 6;
	public static final int NET_CTWAP_2G = 7;
	public static final int NET_CTNET_2G = 8;
	public static final int NET_CMWAP = 9;
	public static final int NET_CMNET = 10;
	public static final int NET_CMWAP_2G = 11;
	public static final int NET_CMNET_2G = 12;
	public static final int NET_CUWAP = 13;
	public static final int NET_CUNET = 14;
	public static final int NET_CUWAP_2G = 15;
	public static final int NET_CUNET_2G = 16;
	public static final int NET_OTHER = 17; // 未知（不属于上面的）
	public static final String APN_CTWAP = "ctwap";
	public static final String APN_CTNET = "ctnet";
	public static final String APN_CMWAP = "cmwap"; // 中国移动、联通wap接入点名称
	public static final String APN_CMNET = "cmnet";// 中国移动、联通net接入点名称
	public static final String APN_3GNET = "3gnet";// 中国联通net接入点名称
	public static final String APN_3GWAP = "3gwap";// 中国联通wap接入点名称
	public static final String APN_UNIWAP = "uniwap";
	public static final String APN_UNINET = "uninet";
	public static final String TYPE_WIFI_NAME = "WIFI";
	public static final String TYPE_MOBILE_NAME = "MOBILE";
	/**
	 * Content URI of the preferred APN row; getNetMode reads its user column to recognise ctwap
	 * and ctnet access.
	 */
	public static Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");

	/**
	 * 获取当前可用的流量类型，优先获取wifi和2G、3G
	 */
	public int getNetMode() {
		// Stays NET_NONE when there is no active network or it is not available; every other
		// outcome, including errors, is a positive code.
		int netType = NET_NONE;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni == null || !ni.isAvailable())
				return netType;
			int type = ni.getType();
			// wifi网络
			if (type == ConnectivityManager.TYPE_WIFI) {
				netType = NET_WIFI;
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				// Worked out once up front and used by every branch below to choose between the 3G
				// code and its _2G counterpart.
				boolean is_3g = isMobile3G();
				// 电信
				Cursor c = context.getContentResolver().query(
						PREFERRED_APN_URI, null, null, null, null);
				if (c != null) {
					// Only the first row's user column is read. A value beginning with ctwap or
					// ctnet returns at once, so the APN name below is not consulted in that case.
					c.moveToFirst();
					String user = c.getString(c.getColumnIndex("user"));
					if (!TextUtils.isEmpty(user)) {
						if (user.startsWith(APN_CTWAP)) {
							netType = is_3g ? NET_CTWAP : NET_CTWAP_2G;
							return netType;
						} else if (user.startsWith(APN_CTNET)) {
							netType = is_3g ? NET_CTNET : NET_CTNET_2G;
							return netType;
						}
					}
					c.close();
				}
				// 根据接入点名称判断
				String netMode = ni.getExtraInfo();
				Log.i("", "==================netmode:" + netMode);
				// The extra info is matched as the APN name after lowercasing, so CMNET on a UMTS
				// network gives NET_CMNET and on EDGE gives NET_CMNET_2G. Both 3gnet and uninet
				// give the CUNET codes, and a null or unmatched name gives NET_OTHER.
				if (netMode != null) {
					netMode = netMode.toLowerCase();
					// 中国移动
					if (netMode.equals(APN_CMWAP)) {
						netType = is_3g ? NET_CMWAP : NET_CMWAP_2G;
					} else if (netMode.equals(APN_CMNET)) { // 中国移动
						netType = is_3g ? NET_CMNET : NET_CMNET_2G;
					} else if (netMode.equals(APN_3GNET)
							|| netMode.equals(APN_UNINET)) { // 中国联通
						netType = is_3g ? NET_CUNET : NET_CUNET_2G;
					} else if (netMode.equals(APN_3GWAP)
							|| netMode.equals(APN_UNIWAP)) { // 中国联通
						netType = is_3g ? NET_CUWAP : NET_CUWAP_2G;
					} else {
						netType = NET_OTHER;
					}
				} else {
					netType = NET_OTHER;
				}
			} else {
				// Active networks that are neither WiFi nor mobile are reported as NET_OTHER.
				netType = NET_OTHER;
			}
		} catch (Exception ex) {
			// Any exception in the lookup yields NET_OTHER rather than NET_NONE, so callers see it
			// the same as an unrecognised network.
			ex.printStackTrace();
			netType = NET_OTHER;
		}
		return netType;
	}

	/**
	 * 判断是否3g网络
	 */
	private boolean isMobile3G() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// UMTS, HSDPA, HSPA, HSUPA and the three EVDO types count as 3G; every other value,
		// whether listed below or not, returns false.
		int nNetType = telephonyManager.getNetworkType();
		switch (nNetType) {
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;
		}
		return false;
	}

	/**
	 * 设置网络请求优先级
	 * 
	 * @param network
	 */
	public void setNetworkPreference(int network) {
		// Only TYPE_MOBILE and TYPE_WIFI are passed on to ConnectivityManager; any other value is
		// ignored.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 优先2g、3g
		if (network == ConnectivityManager.TYPE_MOBILE) {
			cm.setNetworkPreference(ConnectivityManager.TYPE_MOBILE);

		}
		// 优先wifi
		else if (network == ConnectivityManager.TYPE_WIFI) {
			cm.setNetworkPreference(ConnectivityManager.TYPE_WIFI);
		}
	}

	/**
	 * 设置网络切换操作
	 * 
	 * @param tag
	 */
	public boolean switchNetwork(String tag) {
		// Returns true only when the current code is WiFi or one of the twelve carrier codes. The
		// tag wifi acts only while on WiFi, and g2g3 acts only while on a carrier code. For
		// example, on NET_CMNET_2G the tag wifi changes nothing yet still returns true.
		int nCurNet = getNetMode();
		boolean nResult = false;
		boolean isChange = false;
		switch (nCurNet) {
		case NET_NONE:
			nResult = false;
			break;
		case NET_WIFI:
			if (!TextUtils.isEmpty(tag) && "wifi".equals(tag)) {
				setNetworkPreference(ConnectivityManager.TYPE_WIFI);
				isChange = true;
			}
			nResult = true;
			break;
		case NET_CTWAP:
		case NET_CTNET:
		case NET_CTWAP_2G:
		case NET_CTNET_2G:
		case NET_CMWAP:
		case NET_CMNET:
		case NET_CMWAP_2G:
		case NET_CMNET_2G:
		case NET_CUWAP:
		case NET_CUNET:
		case NET_CUWAP_2G:
		case NET_CUNET_2G:
			if (!TextUtils.isEmpty(tag) && "g2g3".equals(tag)) {
				setNetworkPreference(ConnectivityManager.TYPE_MOBILE);
				isChange = true;
			}
			nResult = true;
			break;
		default:
			nResult = false;
			break;
		}
		
		//未切换时，按当前网络类型设置优先级
		if (!isChange && !TextUtils.isEmpty(tag) && "wifi_g2g3".equals(tag)) {
			// For the tag wifi_g2g3, isChange is always false, so the preference follows the
			// current code. WiFi keeps WiFi, and every other code, including NET_NONE and
			// NET_OTHER, selects mobile.
			if(nCurNet == NET_WIFI){
				setNetworkPreference(ConnectivityManager.TYPE_WIFI);
			}else{
				setNetworkPreference(ConnectivityManager.TYPE_MOBILE);
			}
		}
		
		return nResult;
	}

	
	/**
	 * (开发者）判断当前网络是否是连接状态
	 */
	public boolean isAnyNetworkConnected(){
		// Scans every network the manager reports, not just the active one, and returns true at
		// the first one in CONNECTED state.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null){
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if(info != null){
				for(int i = 0; i < info.length; i++){
					if(info[i].getState() == NetworkInfo.State.CONNECTED){
						return true;
					}
				}
			}
			
		}
		return false;
	}
	
	/**
	 * 获取可用的流量的类型
	 */
	public String getNetTypeName(){
		// Maps each NET_* code from getNetMode to a lowercase label and logs it; a code outside
		// the list would leave the empty string.
		String strRet = "";
		int nNetType = getNetMode();
		switch (nNetType) {
		case NET_NONE:
			Log.i("NetType", "================no network");
			strRet =  "no network";
			break;

		case NET_WIFI:
			Log.i("NetType", "================wifi");
			strRet =  "wifi";
			break;
			
		case NET_CTWAP:
			Log.i("NetType", "================ctwap");
			strRet =  "ctwap";
			break;
			
		case NET_CTNET:
			Log.i("NetType", "================ctnet");
			strRet =  "ctnet";
			break;
			
		case NET_CTWAP_2G:
			Log.i("NetType", "================ctwap_2g");
			strRet =  "ctwap_2g";
			break;
			
		case NET_CTNET_2G:
			Log.i("NetType", "================ctnet_2g");
			strRet =  "ctnet_2g";
			break;
			
		case NET_CMWAP:
			Log.i("NetType", "================cmwap");
			strRet =  "cmwap";
			break;
		case NET_CMNET:
			Log.i("NetType", "================cmnet");
			strRet =  "cmnet";
			break;
			
		case NET_CMWAP_2G:
			Log.i("NetType", "================cmwap_2g");
			strRet =  "cmwap_2g";
			break;
			
		case NET_CMNET_2G:
			Log.i("NetType", "================cmnet_2g");
			strRet =  "cmnet_2g";
			break;
			
		case NET_CUWAP:
			Log.i("NetType", "================cuwap");
			strRet =  "cuwap";
			break;
			
		case NET_CUNET:
			Log.i("NetType", "================cunet");
			strRet =  "cunet";
			break;
			
		case NET_CUWAP_2G:
			Log.i("NetType", "================cuwap_2g");
			strRet =  "cuwap_2g";
			break;
			
		case NET_CUNET_2G:
			Log.i("NetType", "================cunet_2g");
			strRet =  "cunet_2g";
			break;
			
		case NET_OTHER:
			Log.i("NetType", "================other");
			strRet =  "other";
			break;

		default:
			break;
		}
		return strRet;
	}

	
	
	/**
	 * 判断wifi是否连接
	 */
	public boolean isWifiConnected() {
		// Looks among all networks rather than only the active one, matching a type name of
		// exactly WIFI that also reports itself connected.
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo[] info = conn.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getTypeName().equals(TYPE_WIFI_NAME)
							&& info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Looks only at the active network and reports isAvailable, which doesn't require an
	 * established connection; no active network gives false.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
	    
	    NetworkInfo info = cm.getActiveNetworkInfo();    
	    return info != null ? info.isAvailable() : false;  
	}  
}
