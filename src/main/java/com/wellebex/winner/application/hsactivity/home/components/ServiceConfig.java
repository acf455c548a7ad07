/*
 * Loads a table of named services from JSON, taken from a string stored in the local database
 * under "url_service_str" or, if that is empty, from a bundled raw resource opened through
 * HsEncrypt. The constructor loads it at once. parseServices turns each entry of the "urls" array
 * into a ServiceModel keyed by name, and buildServiceUrl picks one of three stored URLs by an
 * environment index and appends the params string.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.ServiceModel;
import com.wellebex.winner.tools.DBUtils;
import com.wellebex.winner.tools.HsEncrypt;
import com.wellebex.winner.tools.Tool;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConfig {
	private Context context;
	/**
	 * Keyed by each entry's "name"; a duplicate name replaces the earlier entry.
	 */
	private Map<String, ServiceModel> services = new HashMap<String, ServiceModel>();

	public ServiceConfig(Context context) {
		this.context  = context;
		loadServices();
	}


	public void loadServices(){

		try {
			String urls = DBUtils.getInstance(context).getValue("url_service_str");
			InputStream inputStream;
			if( Tool.isEmpty(urls))
			{
				inputStream = HsEncrypt.openRawResource(context, R.raw.client_info_config);
			}else
			{
				inputStream = new ByteArrayInputStream(urls.getBytes("UTF-8"));
			}
			parseServices(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public ServiceModel getService(String name){
		return services.get(name);
	}

	/**
	 * The release, beta and debug URLs sit in the icon, description and category fields, and
	 * params sits in version. A release URL "base" with params "a=1" gives "base?a=1"; an index
	 * outside 0 to 2 gives "?a=1".
	 */
	public String buildServiceUrl(String name){
		ServiceModel model = getService(name);
		String mewUrl = "";

		// 0: release url, 1: beta url, 2: debug url
		int type = WinnerApplication.getInstance().getParamConfig().getTimeout("hs_url_environment_index");
		if(type==0){
			mewUrl = model.getIcon();
		}
		else if(type==1){
			mewUrl = model.getDescription();
		}
		else if(type==2){
			mewUrl = model.getCategory();
		}
		mewUrl = mewUrl+"?"+model.getVersion();
		return mewUrl;
	}

	/**
	 * Every key except "no_title" is required. A missing key throws JSONException and ends the
	 * loop, so if entry 1 fails, only entry 0 is kept.
	 */
	public void parseServices(InputStream inputStream){

		String url = readStreamToString(inputStream);

		try {
			JSONObject jsonObj = new JSONObject(url);
			JSONArray arr = jsonObj.getJSONArray("urls");
			for(int i=0; i<arr.length(); i++){
				JSONObject tmpobj = (JSONObject) arr.get(i);
				ServiceModel model = new ServiceModel();
				model.setName(tmpobj.get("name").toString());
				model.setUrl(tmpobj.get("comment").toString());
				model.setVersion(tmpobj.get("params").toString());
				model.setCode(tmpobj.get("source").toString());
				model.setDescription(tmpobj.get("url_beta").toString());
				model.setCategory(tmpobj.get("url_debug").toString());
				model.setIcon(tmpobj.get("url_release").toString());
				if (tmpobj.has("no_title")) {
					model.setEnabled(tmpobj.getBoolean("no_title"));
				}
				services.put(tmpobj.get("name").toString(), model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Appends "\n" after every line, the last included, and closes the stream in finally. It
	 * decodes with the platform default charset, while the stored string is encoded as UTF-8 when
	 * loaded.
	 */
	public static String readStreamToString(InputStream inputStream) {
		BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sb = new StringBuilder();
		String line = "";
		try {
			while ((line = buf.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
