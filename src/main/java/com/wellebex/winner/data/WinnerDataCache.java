/*
 * Keeps key-value data in an in-memory map, with private files as a fallback. Reads check the map
 * first, then deserialize a file named after the key. Writes go to the map only for keys it
 * already holds; other keys are serialized to a file, and a null value deletes that file.
 * requestInitData sends an init packet, and when the response code is 100 the access token is put
 * into the map under TOKEN_KEY.
 */
package com.wellebex.winner.data;

import android.content.Context;

import com.wellebex.winner.network.http.HsHttpResponse;
import com.wellebex.winner.network.http.HttpNetworkListener;
import com.wellebex.winner.network.http.WinnerNetManager;
import com.wellebex.winner.network.http.packet.WebInitPacket;
import com.wellebex.winner.network.http.packet.WebPacket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存Data
 * 
 */
public class WinnerDataCache {

	public static final String CONTROL_HOME_DATA_FLAG_TAG = "control_home_data_falg_tag";
	public static final String TOKEN_KEY = "tdc_token";
	
	/**
	 * 用于内存缓存
	 */
	Map<String, Object> dataMap = new HashMap<String, Object>();
	private Context context;
	
	

	public WinnerDataCache(Context context) {
		super();
		this.context = context;
	}



	public void init() {
	}

	public void requestInitData() {
		WebPacket webPacket = new WebInitPacket();
		webPacket.setIntOption(100);
		WinnerNetManager.getInstance().send(webPacket, networkListener);
	}

	private HttpNetworkListener networkListener = new HttpNetworkListener() {
		
		@Override
		public void onResponse(HsHttpResponse response) {
			if (response.getCode() == 100) {
				WebInitPacket initRet = new WebInitPacket(response);
				dataMap.put(TOKEN_KEY, initRet.getAccessToken());
			}
		}
	};

	public String getString(String key, String defaultValue) {
		Object v = get(key);
		return v != null ? v.toString() : defaultValue;
	}

	public Object get(String key) {		
		// A key present in the map with a null value returns null without touching the file.
		return dataMap.containsKey(key) ? dataMap.get(key) : readFromFile(key);
	}

	private Object readFromFile(String key) {
		Object v = null;
		try {
			FileInputStream in = context.openFileInput(key);
			ObjectInputStream objectIn = new ObjectInputStream(in);
			v = objectIn.readObject();
			objectIn.close();
			in.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			v = null;
		}
		return v;
	}

	public void put(String key, Object value) {
		// Once the token response has stored TOKEN_KEY, later puts of that key stay in memory and
		// are never written to a file.
		if (dataMap.containsKey(key)) {
			dataMap.put(key, value);
		} else {
			writeToFile(key, value);
		}
	}
	private void writeToFile(String key, Object value) {
		try {
			if(value==null){
				File file = context.getFileStreamPath(key);
				if(file.exists()){
					file.delete();
				}
			}else{
				FileOutputStream out = context.openFileOutput(key,Context.MODE_PRIVATE);
				ObjectOutputStream objectOut = new ObjectOutputStream(out);
				objectOut.writeObject(value);
				objectOut.flush();
				out.close();
				objectOut.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
