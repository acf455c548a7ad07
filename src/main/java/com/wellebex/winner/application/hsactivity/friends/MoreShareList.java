/*
 * Shows the friends invited with an invite code. On create it reads the code and invite count from
 * the launching intent and, when the count is positive, posts one signed request for a single page
 * holding every invite. The response callback fills dataList with masked phone numbers, dates and
 * row numbers, then sends message 333. The handler, created with the activity on the main thread,
 * rebuilds the adapter there; onResume rebuilds it too. dataList and the phones, inviteTimes and
 * indexes arrays are shared by the callback, the UI thread and buildListData.
 */
package com.wellebex.winner.application.hsactivity.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.tools.Tool;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreShareList extends AbstractActivity {

	private String recommendedUrl;
	private ListView shareListView;

	private String inviteCode;
	/**
	 * Appended to the hashed string as mackey but never sent as a parameter of its own.
	 */
	static final String macKey = "MAC_KEY_PLACEHOLDER";
	/**
	 * Sent as pageSize so one page returns every invite; zero skips the request entirely.
	 */
	int inviteNumber = 0;
	/**
	 * Adapter rows keyed by index, phone and date; both the response callback and buildListData
	 * append to it.
	 */
	List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	private String inviteDesc;
	/**
	 * Parallel arrays resized to the response row count; slots for rows whose registertype isn't 1
	 * stay null.
	 */
	public String[] phones = new String[1];
	public String[] inviteTimes = new String[1];
	public String[] indexes = new String[1];
	private String macCode;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 333:
				refreshList();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onWellebexCreate(Bundle savedInstanceState) {
		setContentView(R.layout.moreahsrelist_layout);
		shareListView = (ListView) findViewById(R.id.yqhy_list2);
		recommendedUrl = WinnerApplication.getInstance().getParamConfig().getValue("friends_recommended_url");
		// getExtras() and the invitenumber extra must both be present, or these lines throw
		// NullPointerException on dereference or Integer unboxing.
		inviteCode = (String) this.getIntent().getExtras().get("invitecode");
		inviteNumber = (Integer) this.getIntent().getExtras().get("invitenumber");
		if (inviteNumber > 0) {
			requestInviteList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets a fresh adapter over dataList on every resume; until the response arrives that list
		// is empty.
		refreshList();
	}

	// 获取邀请列表
	private void requestInviteList() {

		// Hashes the same values as the sent params, in this order, plus mackey; e.g. code ABC
		// with 3 invites hashes invitecode=ABC&pageNo=1&pageSize=3&mackey= followed by macKey.
		String macParams = "invitecode=" + inviteCode + "&pageNo=" + 1
				+ "&pageSize=" + inviteNumber + "&mackey=" + macKey;// 需要加密的参数
		macCode = Tool.digest(macParams);
		String url = recommendedUrl + "getInviteList";
		Map<String, String> params = new HashMap<String, String>(5);
		params.put("invitecode", inviteCode);
		params.put("pageNo", "1");
		params.put("pageSize", "" + inviteNumber);
		params.put("macCode", macCode);
		OkHttpUtils.post(url, params, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// Unsuccessful responses only close the body, and onFailure does nothing, so the
				// list stays empty.
				if (response.isSuccessful()) {
					String data = response.body().string();
					try {
						// The payload is nested: the data field's text is parsed again as an
						// object, and its rows field is parsed again as an array.
						JSONObject o = new JSONObject(data);
						String str = o.getString("data");
						JSONObject result = new JSONObject(str);
						String rows = result.getString("rows");
						JSONArray json = new JSONArray(rows);
						HsLog.error(rows);
						phones = new String[json.length()];
						inviteTimes = new String[json.length()];
						indexes = new String[json.length()];
						int index = 1;
						// Keeps only rows with registertype 1; index counts only those, so kept
						// rows get 1, 2, … in order.
						for (int i = 0; i < json.length(); i++) {
							if (json.getJSONObject(i).getString("registertype")
									.equals("1")) {
								phones[i] = json.getJSONObject(i).getString(
										"usertel");
								inviteTimes[i] = json.getJSONObject(i)
										.getString("invitetime");
								indexes[i] = String.valueOf(index++);
								Map<String, Object> map = new HashMap<String, Object>();
								// invitetime is read as epoch milliseconds and formatted in the
								// device's default time zone.
								String date = new SimpleDateFormat("yyyy-MM-dd")
										.format(new Date(Long
												.parseLong(inviteTimes[i])));
								// Masks the middle four of any 11-digit run: 13812345678 becomes
								// 138****5678; text without such a run is unchanged.
								String phone = phones[i].replaceAll(
										"(\\d{3})\\d{4}(\\d{4})", "$1****$2");
								map.put("phone", phone);
								map.put("date", date);
								map.put("index", indexes[i]);
								dataList.add(map);
							}
						}
						// Replaces each row's String index with its 1-based position as an
						// Integer, so numbering runs 1..n over the whole list.
						for (int n = 0; n < dataList.size(); n++) {
							dataList.get(n).put("index", n + 1);
						}
						handler.sendEmptyMessage(333);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Releases the connection; on the success path string() has already read the body.
				response.close();
			}
		});
	}

	public void refreshList() {
		// Builds a new adapter on every call instead of notifying the old one; the index key may
		// hold a String or an Integer.
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, dataList,
				R.layout.yqhy_list_layout,
				new String[] { "index", "phone", "date" }, new int[] {
						R.id.yqhy_index, R.id.yqhy_phone, R.id.yqhy_date });
		shareListView.setAdapter(simpleAdapter);
	}

	/**
	 * Expects phones, indexes and inviteTimes to be filled and equally long; a null entry makes
	 * the date parsing or the masking throw.
	 */
	public List<? extends Map<String, ?>> buildListData() {
		for (int i = 0; i < phones.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>(5);
			map.put("index", indexes[i]);
			String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
					Long.parseLong(inviteTimes[i])));
			String phone = phones[i].replaceAll("(\\d{3})\\d{4}(\\d{4})",
					"$1****$2");
			map.put("phone", phone);
			map.put("date", date);
			dataList.add(map);
		}
		return dataList;
	}
	@Override
	public boolean showSearch() {
		return false;
	}

}
