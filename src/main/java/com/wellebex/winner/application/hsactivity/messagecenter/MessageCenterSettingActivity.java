/*
 * Shows a message-center settings screen with up to three groups of message sub-types, where each
 * row has an order switch and a push switch, and sends every toggle to the server. Loading is
 * chained: requestClientSettings fetches the client's saved flags into msgTypes, and only after it
 * succeeds does requestMessageTypes fetch the sub-types and split them by msg_type into three data
 * lists. It then shows the rows and labels, opens every switch, and closes the ones saved as "0".
 * Each toggle calls resolveSwitchFlags, which fills the shared request fields, and then
 * postClientSettings, which sends them.
 */
package com.wellebex.winner.application.hsactivity.messagecenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.network.http.OkHttpUtils;
import com.wellebex.winner.tools.HsLog;
import com.wellebex.winner.userinfo.ServerAddr;
import com.wellebex.winner.utils.MobclickAgentUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 消息中心设置页面
 */
public class MessageCenterSettingActivity extends AbstractActivity {

	/**
	 * Group data lists are filled only by requestMessageTypes, which clears and refills them.
	 * Index 0 is the group's header entry, whose name becomes the title, and index k from 1 up is
	 * row k. The lists are created here and never reassigned, so they are never null.
	 */
	List<MessageCerterSetttingData> group1Data = new ArrayList<MessageCerterSetttingData>();
	List<MessageCerterSetttingData> group2Data = new ArrayList<MessageCerterSetttingData>();
	List<MessageCerterSetttingData> group3Data = new ArrayList<MessageCerterSetttingData>();
	
	/**
	 * Holds the client's saved flags, one entry per msg_type and sub-type pair. Every successful
	 * client query replaces the whole list. updateSwitchStates, reloadClientSettings and
	 * resolveSwitchFlags all read it, so each of them sees whatever the latest query returned.
	 */
	List<MessageCerterMsgTypeDate> msgTypes = new ArrayList<MessageCerterMsgTypeDate>();

	/**
	 * The group containers go in at index 0 of the matching row lists, so setting data entry 0
	 * visible shows the whole group.
	 */
	private LinearLayout group1Container;
	private LinearLayout group2Container;
	private LinearLayout group3Container;

	/**
	 * Group 1 has five fixed rows, so with its container it can show a header plus five sub-types.
	 */
	private LinearLayout group1Row1;
	private LinearLayout group1Row2;
	private LinearLayout group1Row3;
	private LinearLayout group1Row4;
	private LinearLayout group1Row5;

	/**
	 * Group 2 has twelve fixed rows, the largest group, taking a header plus twelve sub-types.
	 */
	private LinearLayout group2Row1;
	private LinearLayout group2Row2;
	private LinearLayout group2Row3;
	private LinearLayout group2Row4;
	private LinearLayout group2Row5;
	private LinearLayout group2Row6;
	private LinearLayout group2Row7;
	private LinearLayout group2Row8;
	private LinearLayout group2Row9;
	private LinearLayout group2Row10;
	private LinearLayout group2Row11;
	private LinearLayout group2Row12;

	/**
	 * Group 3 has five fixed rows, the same size as group 1.
	 */
	private LinearLayout group3Row1;
	private LinearLayout group3Row2;
	private LinearLayout group3Row3;
	private LinearLayout group3Row4;
	private LinearLayout group3Row5;

	/**
	 * These lists pair by index with the data lists. Their order comes from the add calls in
	 * onWellebexCreate, not from the view ids.
	 */
	List<LinearLayout> group1Rows = new ArrayList<LinearLayout>();
	/**
	 * Holds 13 entries (the container plus 12 rows). updateSwitchStates indexes it by data
	 * position, so a group2Data of more than 13 entries would throw IndexOutOfBoundsException
	 * there. The same limit is 6 for groups 1 and 3.
	 */
	List<LinearLayout> group2Rows = new ArrayList<LinearLayout>();
	List<LinearLayout> group3Rows = new ArrayList<LinearLayout>();

	/**
	 * Each title is index 0 of its label list and shows the name of the group's header entry.
	 */
	private TextView group1Title;
	private TextView group2Title;
	private TextView group3Title;

	/**
	 * Row labels are filled from the data entries' msg_type_name, not from the sub-type strings
	 * the switch listeners send.
	 */
	private TextView group1Label1;
	private TextView group1Label2;
	private TextView group1Label3;
	private TextView group1Label4;
	private TextView group1Label5;
	
	private TextView group2Label1;
	private TextView group2Label2;
	private TextView group2Label3;
	private TextView group2Label4;
	private TextView group2Label5;
	private TextView group2Label6;
	private TextView group2Label7;
	private TextView group2Label8;
	private TextView group2Label9;
	private TextView group2Label10;
	private TextView group2Label11;
	private TextView group2Label12;

	private TextView group3Label1;
	private TextView group3Label2;
	private TextView group3Label3;
	private TextView group3Label4;
	private TextView group3Label5;

	/**
	 * These pair by index with the data lists in the same way as the row lists: index 0 is the
	 * title and index k is row k's label.
	 */
	List<TextView> group1Labels = new ArrayList<TextView>();
	List<TextView> group2Labels = new ArrayList<TextView>();
	List<TextView> group3Labels = new ArrayList<TextView>();

	/**
	 * Each row has one order switch (ids ending _1_k) and one push switch (ids ending _2_k). Their
	 * listeners are bound in bindSwitchListeners.
	 */
	SwitchView group1OrderSwitch1;
	SwitchView group1PushSwitch1;
	SwitchView group1OrderSwitch2;
	SwitchView group1PushSwitch2;
	SwitchView group1OrderSwitch3;
	SwitchView group1PushSwitch3;
	SwitchView group1OrderSwitch4;
	SwitchView group1PushSwitch4;
	SwitchView group1OrderSwitch5;
	SwitchView group1PushSwitch5;

	SwitchView group2OrderSwitch1;
	SwitchView group2PushSwitch1;
	SwitchView group2OrderSwitch2;
	SwitchView group2PushSwitch2;
	SwitchView group2OrderSwitch3;
	SwitchView group2PushSwitch3;
	SwitchView group2OrderSwitch4;
	SwitchView group2PushSwitch4;
	SwitchView group2OrderSwitch5;
	SwitchView group2PushSwitch5;
	SwitchView group2OrderSwitch6;
	SwitchView group2PushSwitch6;
	SwitchView group2OrderSwitch7;
	SwitchView group2PushSwitch7;
	SwitchView group2OrderSwitch8;
	SwitchView group2PushSwitch8;
	SwitchView group2OrderSwitch9;
	SwitchView group2PushSwitch9;
	SwitchView group2OrderSwitch10;
	SwitchView group2PushSwitch10;
	SwitchView group2OrderSwitch11;
	SwitchView group2PushSwitch11;
	SwitchView group2OrderSwitch12;
	SwitchView group2PushSwitch12;

	SwitchView group3OrderSwitch1;
	SwitchView group3PushSwitch1;
	SwitchView group3OrderSwitch2;
	SwitchView group3PushSwitch2;
	SwitchView group3OrderSwitch3;
	SwitchView group3PushSwitch3;
	SwitchView group3OrderSwitch4;
	SwitchView group3PushSwitch4;
	SwitchView group3OrderSwitch5;
	SwitchView group3PushSwitch5;

	/**
	 * The switch lists have no header slot, so they are one shorter than the data lists. The
	 * switch at index k-1 belongs to data entry k. For example, group1Data entry 3 is controlled
	 * by group1OrderSwitches.get(2) and group1PushSwitches.get(2).
	 */
	List<SwitchView> group1OrderSwitches = new ArrayList<SwitchView>();
	List<SwitchView> group1PushSwitches = new ArrayList<SwitchView>();

	List<SwitchView> group2OrderSwitches = new ArrayList<SwitchView>();
	List<SwitchView> group2PushSwitches = new ArrayList<SwitchView>();

	List<SwitchView> group3OrderSwitches = new ArrayList<SwitchView>();
	List<SwitchView> group3PushSwitches = new ArrayList<SwitchView>();
	
	/**
	 * These fields hold the request being built. resolveSwitchFlags writes them and
	 * postClientSettings reads them, so the two calls must run back to back for one toggle. A
	 * second toggle in between would overwrite the first.
	 */
	private String msgType ;
	private String msgSubType ;
	private String isOrder ;
	private String isPush ;
	private int configIndex ;

	/**
	 * Flags sent during this visit, keyed by msg_type and sub-type, so a row's other flag is
	 * resent as last set rather than as first loaded.
	 */
	private Map<String, String[]> sentFlags = new HashMap<String, String[]>();
	
	String sourceType;
	String sourceName;
	/**
	 * reloadClientSettings calls endsWith on this field, so it must be set to a non-null value
	 * before that method runs. Its last character picks which tracking event is sent.
	 */
	String subscribeType;
	int pageIndex;

	/**
	 * Only logs the "value" string from the message's data bundle. Built with the no-argument
	 * constructor, it is tied to the looper of the thread that creates the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle data = message.getData();
			String value = data.getString("value");
			HsLog.error("yws", "value:" + value);
		}
	};

	/**
	 * searchBtn is inherited from AbstractActivity. It is hidden only after super.onCreate has
	 * run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchBtn.setVisibility(View.GONE);
	}

	/**
	 * Inflates the layout and fills every index-paired list before starting any request, because
	 * the response handlers read these lists. Then it starts the chained load and binds the switch
	 * listeners.
	 */
	@Override
	public void onWellebexCreate(Bundle bundle) {
		setContentView(R.layout.message_center_setting);
		group1Container = (LinearLayout) findViewById(R.id.switchview_items_one);
		group2Container = (LinearLayout) findViewById(R.id.switchview_items_two);
		group3Container = (LinearLayout) findViewById(R.id.switchview_items_three);

		group1Row1 = (LinearLayout) findViewById(R.id.layout_1_1);
		group1Row2 = (LinearLayout) findViewById(R.id.layout_1_2);
		group1Row3 = (LinearLayout) findViewById(R.id.layout_1_3);
		group1Row4 = (LinearLayout) findViewById(R.id.layout_1_4);
		group1Row5 = (LinearLayout) findViewById(R.id.layout_1_5);

		// The container goes in first so index 0 of the row list lines up with data entry 0, the
		// group header.
		group1Rows.add(group1Container);
		group1Rows.add(group1Row1);
		group1Rows.add(group1Row2);
		group1Rows.add(group1Row3);
		group1Rows.add(group1Row4);
		group1Rows.add(group1Row5);

		group2Row1 = (LinearLayout) findViewById(R.id.layout_2_1);
		group2Row2 = (LinearLayout) findViewById(R.id.layout_2_2);
		group2Row3 = (LinearLayout) findViewById(R.id.layout_2_3);
		group2Row4 = (LinearLayout) findViewById(R.id.layout_2_4);
		group2Row5 = (LinearLayout) findViewById(R.id.layout_2_5);
		group2Row6 = (LinearLayout) findViewById(R.id.layout_2_6);
		group2Row7 = (LinearLayout) findViewById(R.id.layout_2_7);
		group2Row8 = (LinearLayout) findViewById(R.id.layout_2_8);
		group2Row9 = (LinearLayout) findViewById(R.id.layout_2_9);
		group2Row10 = (LinearLayout) findViewById(R.id.layout_2_10);
		group2Row11 = (LinearLayout) findViewById(R.id.layout_2_11);
		group2Row12 = (LinearLayout) findViewById(R.id.layout_2_12);
		group2Rows.add(group2Container);
		group2Rows.add(group2Row1);
		group2Rows.add(group2Row2);
		group2Rows.add(group2Row3);
		group2Rows.add(group2Row4);
		group2Rows.add(group2Row5);
		group2Rows.add(group2Row6);
		group2Rows.add(group2Row7);
		group2Rows.add(group2Row8);
		group2Rows.add(group2Row9);
		group2Rows.add(group2Row10);
		group2Rows.add(group2Row11);
		group2Rows.add(group2Row12);

		group3Row1 = (LinearLayout) findViewById(R.id.layout_3_1);
		group3Row2 = (LinearLayout) findViewById(R.id.layout_3_2);
		group3Row3 = (LinearLayout) findViewById(R.id.layout_3_3);
		group3Row4 = (LinearLayout) findViewById(R.id.layout_3_4);
		group3Row5 = (LinearLayout) findViewById(R.id.layout_3_5);
		group3Rows.add(group3Container);
		group3Rows.add(group3Row1);
		group3Rows.add(group3Row2);
		group3Rows.add(group3Row3);
		group3Rows.add(group3Row4);
		group3Rows.add(group3Row5);

		group1Title = (TextView) findViewById(R.id.switchview_one_name);
		group2Title = (TextView) findViewById(R.id.switchview_two_name);
		group3Title = (TextView) findViewById(R.id.switchview_three_name);

		group1Label1 = (TextView) findViewById(R.id.switchview_1_0_1);
		group1Label2 = (TextView) findViewById(R.id.switchview_1_0_2);
		group1Label3 = (TextView) findViewById(R.id.switchview_1_0_3);
		group1Label4 = (TextView) findViewById(R.id.switchview_1_0_4);
		group1Label5 = (TextView) findViewById(R.id.switchview_1_0_5);

		// The title takes index 0 so it receives the header entry's msg_type_name, and the row
		// labels follow from index 1.
		group1Labels.add(group1Title);
		group1Labels.add(group1Label1);
		group1Labels.add(group1Label2);
		group1Labels.add(group1Label3);
		group1Labels.add(group1Label4);
		group1Labels.add(group1Label5);

		group1OrderSwitch1 = (SwitchView) findViewById(R.id.switchview_1_1_1);
		group1OrderSwitch2 = (SwitchView) findViewById(R.id.switchview_1_1_2);
		group1OrderSwitch3 = (SwitchView) findViewById(R.id.switchview_1_1_3);
		group1OrderSwitch4 = (SwitchView) findViewById(R.id.switchview_1_1_4);
		group1OrderSwitch5 = (SwitchView) findViewById(R.id.switchview_1_1_5);

		// The switch lists start directly with row 1 and have no container or title slot. This is
		// why every switch lookup elsewhere uses index minus one.
		group1OrderSwitches.add(group1OrderSwitch1);
		group1OrderSwitches.add(group1OrderSwitch2);
		group1OrderSwitches.add(group1OrderSwitch3);
		group1OrderSwitches.add(group1OrderSwitch4);
		group1OrderSwitches.add(group1OrderSwitch5);

		group1PushSwitch1 = (SwitchView) findViewById(R.id.switchview_1_2_1);
		group1PushSwitch2 = (SwitchView) findViewById(R.id.switchview_1_2_2);
		group1PushSwitch3 = (SwitchView) findViewById(R.id.switchview_1_2_3);
		group1PushSwitch4 = (SwitchView) findViewById(R.id.switchview_1_2_4);
		group1PushSwitch5 = (SwitchView) findViewById(R.id.switchview_1_2_5);

		group1PushSwitches.add(group1PushSwitch1);
		group1PushSwitches.add(group1PushSwitch2);
		group1PushSwitches.add(group1PushSwitch3);
		group1PushSwitches.add(group1PushSwitch4);
		group1PushSwitches.add(group1PushSwitch5);

		// 消息订阅
		group2Label1 = (TextView) findViewById(R.id.switchview_2_0_1);
		group2Label2 = (TextView) findViewById(R.id.switchview_2_0_2);
		group2Label3 = (TextView) findViewById(R.id.switchview_2_0_3);
		group2Label4 = (TextView) findViewById(R.id.switchview_2_0_4);
		group2Label5 = (TextView) findViewById(R.id.switchview_2_0_5);
		group2Label6 = (TextView) findViewById(R.id.switchview_2_0_6);
		group2Label7 = (TextView) findViewById(R.id.switchview_2_0_7);
		group2Label8 = (TextView) findViewById(R.id.switchview_2_0_8);
		group2Label9 = (TextView) findViewById(R.id.switchview_2_0_9);
		group2Label10 = (TextView) findViewById(R.id.switchview_2_0_10);
		group2Label11 = (TextView) findViewById(R.id.switchview_2_0_11);
		group2Label12 = (TextView) findViewById(R.id.switchview_2_0_12);

		group2Labels.add(group2Title);
		group2Labels.add(group2Label1);
		group2Labels.add(group2Label2);
		group2Labels.add(group2Label3);
		group2Labels.add(group2Label4);
		group2Labels.add(group2Label5);
		group2Labels.add(group2Label6);
		group2Labels.add(group2Label7);
		group2Labels.add(group2Label8);
		group2Labels.add(group2Label9);
		group2Labels.add(group2Label10);
		group2Labels.add(group2Label11);
		group2Labels.add(group2Label12);

		group2OrderSwitch1 = (SwitchView) findViewById(R.id.switchview_2_1_1);
		group2OrderSwitch2 = (SwitchView) findViewById(R.id.switchview_2_1_2);
		group2OrderSwitch3 = (SwitchView) findViewById(R.id.switchview_2_1_3);
		group2OrderSwitch4 = (SwitchView) findViewById(R.id.switchview_2_1_4);
		group2OrderSwitch5 = (SwitchView) findViewById(R.id.switchview_2_1_5);
		group2OrderSwitch6 = (SwitchView) findViewById(R.id.switchview_2_1_6);
		group2OrderSwitch7 = (SwitchView) findViewById(R.id.switchview_2_1_7);
		group2OrderSwitch8 = (SwitchView) findViewById(R.id.switchview_2_1_8);
		group2OrderSwitch9 = (SwitchView) findViewById(R.id.switchview_2_1_9);
		group2OrderSwitch10 = (SwitchView) findViewById(R.id.switchview_2_1_10);
		group2OrderSwitch11 = (SwitchView) findViewById(R.id.switchview_2_1_11);
		group2OrderSwitch12 = (SwitchView) findViewById(R.id.switchview_2_1_12);

		group2OrderSwitches.add(group2OrderSwitch1);
		group2OrderSwitches.add(group2OrderSwitch2);
		group2OrderSwitches.add(group2OrderSwitch3);
		group2OrderSwitches.add(group2OrderSwitch4);
		group2OrderSwitches.add(group2OrderSwitch5);
		group2OrderSwitches.add(group2OrderSwitch6);
		group2OrderSwitches.add(group2OrderSwitch7);
		group2OrderSwitches.add(group2OrderSwitch8);
		group2OrderSwitches.add(group2OrderSwitch9);
		group2OrderSwitches.add(group2OrderSwitch10);
		group2OrderSwitches.add(group2OrderSwitch11);
		group2OrderSwitches.add(group2OrderSwitch12);

		group2PushSwitch1 = (SwitchView) findViewById(R.id.switchview_2_2_1);
		group2PushSwitch2 = (SwitchView) findViewById(R.id.switchview_2_2_2);
		group2PushSwitch3 = (SwitchView) findViewById(R.id.switchview_2_2_3);
		group2PushSwitch4 = (SwitchView) findViewById(R.id.switchview_2_2_4);
		group2PushSwitch5 = (SwitchView) findViewById(R.id.switchview_2_2_5);
		group2PushSwitch6 = (SwitchView) findViewById(R.id.switchview_2_2_6);
		group2PushSwitch7 = (SwitchView) findViewById(R.id.switchview_2_2_7);
		group2PushSwitch8 = (SwitchView) findViewById(R.id.switchview_2_2_8);
		group2PushSwitch9 = (SwitchView) findViewById(R.id.switchview_2_2_9);
		group2PushSwitch10 = (SwitchView) findViewById(R.id.switchview_2_2_10);
		group2PushSwitch11 = (SwitchView) findViewById(R.id.switchview_2_2_11);
		group2PushSwitch12 = (SwitchView) findViewById(R.id.switchview_2_2_12);

		group2PushSwitches.add(group2PushSwitch1);
		group2PushSwitches.add(group2PushSwitch2);
		group2PushSwitches.add(group2PushSwitch3);
		group2PushSwitches.add(group2PushSwitch4);
		group2PushSwitches.add(group2PushSwitch5);
		group2PushSwitches.add(group2PushSwitch6);
		group2PushSwitches.add(group2PushSwitch7);
		group2PushSwitches.add(group2PushSwitch8);
		group2PushSwitches.add(group2PushSwitch9);
		group2PushSwitches.add(group2PushSwitch10);
		group2PushSwitches.add(group2PushSwitch11);
		group2PushSwitches.add(group2PushSwitch12);

		group3Label1 = (TextView) findViewById(R.id.switchview_3_0_1);
		group3Label2 = (TextView) findViewById(R.id.switchview_3_0_2);
		group3Label3 = (TextView) findViewById(R.id.switchview_3_0_3);
		group3Label4 = (TextView) findViewById(R.id.switchview_3_0_4);
		group3Label5 = (TextView) findViewById(R.id.switchview_3_0_5);

		group3Labels.add(group3Title);
		group3Labels.add(group3Label1);
		group3Labels.add(group3Label2);
		group3Labels.add(group3Label3);
		group3Labels.add(group3Label4);
		group3Labels.add(group3Label5);

		group3OrderSwitch1 = (SwitchView) findViewById(R.id.switchview_3_1_1);
		group3OrderSwitch2 = (SwitchView) findViewById(R.id.switchview_3_1_2);
		group3OrderSwitch3 = (SwitchView) findViewById(R.id.switchview_3_1_3);
		group3OrderSwitch4 = (SwitchView) findViewById(R.id.switchview_3_1_4);
		group3OrderSwitch5 = (SwitchView) findViewById(R.id.switchview_3_1_5);

		group3OrderSwitches.add(group3OrderSwitch1);
		group3OrderSwitches.add(group3OrderSwitch2);
		group3OrderSwitches.add(group3OrderSwitch3);
		group3OrderSwitches.add(group3OrderSwitch4);
		group3OrderSwitches.add(group3OrderSwitch5);

		group3PushSwitch1 = (SwitchView) findViewById(R.id.switchview_3_2_1);
		group3PushSwitch2 = (SwitchView) findViewById(R.id.switchview_3_2_2);
		group3PushSwitch3 = (SwitchView) findViewById(R.id.switchview_3_2_3);
		group3PushSwitch4 = (SwitchView) findViewById(R.id.switchview_3_2_4);
		group3PushSwitch5 = (SwitchView) findViewById(R.id.switchview_3_2_5);

		group3PushSwitches.add(group3PushSwitch1);
		group3PushSwitches.add(group3PushSwitch2);
		group3PushSwitches.add(group3PushSwitch3);
		group3PushSwitches.add(group3PushSwitch4);
		group3PushSwitches.add(group3PushSwitch5);
		
		// Only the client query starts here. requestMessageTypes runs from its success handler, so
		// the saved flags are in msgTypes before updateSwitchStates applies them.
		requestClientSettings();

		bindSwitchListeners();
	}

	
	/**
	 * 消息类型查询接口
	 */
	final void requestMessageTypes() {
		//消息类型查询接口,返回的是3大类的标题,包括 1,2,3大类及其自己系统消息类型
		String requestUrl = ServerAddr.server+"/msg/type/query";
		
		// Initial capacity 5 is only a sizing hint; this request sends a single parameter.
		Map<String, String> paramMap = new HashMap<String, String>(5);
		paramMap.put("show_flag", "1");//消息展示标志,1展示 0不展示,传0或 不传为全部展示
		
		// The response is handled in two stages: the body is read on the callback's thread, and
		// parsing plus view updates are posted to the UI thread.
		Callback callback = new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// OkHttp's string() reads the whole body and closes it. It is done here, outside
				// the Runnable, because the body cannot be read again later.
				final String body = response.body().string();
				// View updates must run on the main thread, so the JSON handling and the list
				// changes happen inside this Runnable.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(body);
							String results = jsonObject.getString("results");
							// Only results "1000" and "1001" count as success. For any other code
							// the groups stay as they were and nothing is shown or changed.
							if("1001".equals(results)|| "1000".equals(results)){

								Gson gson = new Gson();
								// Parses the "rows" array into data entries in server order. That
								// order decides which fixed row and switch each entry lands on.
								List<MessageCerterSetttingData> rows = gson.fromJson(jsonObject.get("rows").toString(), new TypeToken<List<MessageCerterSetttingData>>(){}.getType());
								// Clearing before refilling keeps a repeated call from appending
								// duplicate rows behind the old ones.
								group1Data.clear();
								group2Data.clear();
								group3Data.clear();
								// Routes by msg_type: "1" to group 1, "2" to group 2, "3" to group
								// 3. Entries with any other type are dropped. Within a group,
								// entries keep their relative server order, so the first one of
								// each type becomes that group's header.
								for (int i = 0; i < rows.size(); i++) {
									MessageCerterSetttingData msgData = rows.get(i);
									if("1".equals(msgData.getMsg_type())){
										group1Data.add(msgData);
									}else if("2".equals(msgData.getMsg_type())){
										group2Data.add(msgData);
									}else if("3".equals(msgData.getMsg_type())){
										group3Data.add(msgData);
									}
								}
								// Shows the containers first, then the rows, labels and switch
								// states. updateSwitchStates also applies msgTypes, which
								// requestClientSettings has already loaded.
								showGroupLayouts();
								updateSwitchStates();
							}
						} catch (JSONException e) {
							// On malformed JSON the trace is printed and no list or view changes
							// are made.
							e.printStackTrace();
						}
					}
				});
			}
			
			// A failed request is ignored, so the page keeps whatever it showed before.
			@Override
			public void onFailure(Call call, IOException e) {
				
			}
		};
		// OkHttpUtils.get sends paramMap with the request. Handling continues in the callback
		// above.
		OkHttpUtils.get(requestUrl, paramMap, callback);
	}

	/**
	 * 客户订阅查询接口
	 */
	private void requestClientSettings() {
		// This is the same client query endpoint that reloadClientSettings uses. Only this path
		// goes on to load the message types.
		String requestUrl = ServerAddr.server+"/msg/type/client/query";
		Map<String, String> paramMap = new HashMap<String, String>(5);
		// The push user id comes from the runtime config key "client_id2". The same key is used
		// for the reload and for every set request, so all three refer to one client.
		paramMap.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		
		Callback callback = new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String body = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(body);
							String results = jsonObject.getString("results");
							if("1001".equals(results)|| "1000".equals(results)){
								
								Gson gson = new Gson();
								// Replaces the whole saved-flag list rather than merging, so
								// entries missing from the new response are forgotten.
								msgTypes = gson.fromJson(jsonObject.get("rows").toString(), new TypeToken<List<MessageCerterMsgTypeDate>>(){}.getType());
								// Chaining here makes the type request depend on this one
								// succeeding. If this query fails or returns another result code,
								// the types are never requested and no rows are filled.
								requestMessageTypes();
							}
						} catch (JSONException e) {
							// On malformed JSON, msgTypes and the type request are both skipped.
							e.printStackTrace();
						}
					}
				});
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				
			}
		};
		OkHttpUtils.get(requestUrl, paramMap, callback);
	}

	/**
	 * The data lists are never null, so all three containers are made visible, even for a group
	 * with no entries.
	 */
	final void showGroupLayouts() {

		if (group3Data != null) {
			group1Container.setVisibility(View.VISIBLE);
		}
		if (group2Data != null) {
			group2Container.setVisibility(View.VISIBLE);
		}
		if (group3Data != null) {
			group3Container.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Works in two passes. The first shows a row and label for each data entry and opens both
	 * switches of every real row. The second walks msgTypes and closes each switch whose saved
	 * flag is "0". Sub-types without a saved entry therefore stay open.
	 */
	final void updateSwitchStates(){
		if (group1Data != null) {
			for (int i = 0; i < group1Data.size(); i++) {
				// Data index i shows row i, where i = 0 is the container. A group with more
				// entries than its row list holds would throw here.
				group1Rows.get(i).setVisibility(View.VISIBLE);
				group1Labels.get(i).setText(group1Data.get(i).getMsg_type_name());
				//默认设置为打开
				if (i > 0) {
					// The header entry at i = 0 has no switches. For example, with three group 1
					// entries, rows 1 and 2 show, and switches 0 and 1 of both lists are opened.
					group1OrderSwitches.get(i - 1).setOpened(true);
					group1PushSwitches.get(i - 1).setOpened(true);
				}
			}
		}
		
		if (group2Data != null) {
			for (int i = 0; i < group2Data.size(); i++) {
				group2Rows.get(i).setVisibility(View.VISIBLE);
				group2Labels.get(i).setText(group2Data.get(i).getMsg_type_name());
				if (i > 0) {
					group2OrderSwitches.get(i - 1).setOpened(true);
					group2PushSwitches.get(i - 1).setOpened(true);
				}
			}
		}
		
		if (group3Data != null) {
			for (int i = 0; i < group3Data.size(); i++) {
				group3Rows.get(i).setVisibility(View.VISIBLE);
				group3Labels.get(i).setText(group3Data.get(i).getMsg_type_name());
				if (i > 0) {
					group3OrderSwitches.get(i - 1).setOpened(true);
					group3PushSwitches.get(i - 1).setOpened(true);
				}
			}
		}
		
		//按客户已保存的设置关闭对应的开关
		for (int i = 0; i < msgTypes.size(); i++) {
			// Each saved entry is matched only within the group named by its msg_type, so the same
			// sub-type string saved under another type does not affect this group.
			String msg_type = msgTypes.get(i).getMsg_type();
			if ("1".equals(msg_type)) {
				String msg_sub_type = msgTypes.get(i).getMsg_sub_type();
				// j starts at 1 so the header entry is never matched. A match on data entry j
				// affects switch index j-1.
				for (int j = (1); j < group1Data.size(); j++) {
					// Calls equals on the data entry's sub-type, so every data entry from index 1
					// onward needs a non-null msg_sub_type.
					if(group1Data.get(j).getMsg_sub_type().equals(msg_sub_type)){
							// Only the exact string "0" closes a switch. Any other value,
							// including a missing one, leaves it open from the first pass. For
							// example, is_order "0" with is_push "1" closes only the order switch.
							if("0".equals(msgTypes.get(i).getIs_order())){
								group1OrderSwitches.get((j-1)).setOpened(false);
							}
							if("0".equals(msgTypes.get(i).getIs_push())){
								group1PushSwitches.get((j-1)).setOpened(false);
							}
					}
				}
			}
			
			if ("2".equals(msg_type)) {
				String msg_sub_type = msgTypes.get(i).getMsg_sub_type();
				for (int j = (1); j < group2Data.size(); j++) {
					if(group2Data.get(j).getMsg_sub_type().equals(msg_sub_type)){
							if("0".equals(msgTypes.get(i).getIs_order())){
								group2OrderSwitches.get((j-1)).setOpened(false);
							}
							if("0".equals(msgTypes.get(i).getIs_push())){
								group2PushSwitches.get((j-1)).setOpened(false);
							}
					}
				}
			}
			
			if ("3".equals(msg_type)) {
				String msg_sub_type = msgTypes.get(i).getMsg_sub_type();
				for (int j = (1); j < group3Data.size(); j++) {
					if(group3Data.get(j).getMsg_sub_type().equals(msg_sub_type)){
							if("0".equals(msgTypes.get(i).getIs_order())){
								group3OrderSwitches.get((j-1)).setOpened(false);
							}
							if("0".equals(msgTypes.get(i).getIs_push())){
								group3PushSwitches.get((j-1)).setOpened(false);
							}
					}
				}
			}
		}
	}

	/**
	 * 记录统计事件后重新查询客户订阅设置
	 */
	final void reloadClientSettings(){
		// Picks the tracking event from the last character of subscribeType: "2" and "1" each send
		// their own event, and any other ending sends none.
		if(subscribeType.endsWith("2")){
			MobclickAgentUtils.trackEvent(this,"infoCenter_subscription");
		}else if(subscribeType.endsWith("1")){
			MobclickAgentUtils.trackEvent(this," infoCenter_push");
		}

		// Queries the same client settings as requestClientSettings but does not reload the
		// message types. It maps the new flags onto the group data already shown, so it only has
		// an effect after the first load has filled those lists.
		String requestUrl = ServerAddr.server+"/msg/type/client/query";
		
		Map<String, String> paramMap = new HashMap<String, String>(5);
		// The client id comes from the same config key as the initial query.
		paramMap.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		
		Callback callback = new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String body = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(body);
							String results = jsonObject.getString("results");
							if("1001".equals(results)|| "1000".equals(results)){
								
								Gson gson = new Gson();
								// msgTypes is replaced, but sentFlags is left as it is. A later
								// toggle of a row already set during this visit still resends the
								// other flag from sentFlags, not from this response.
								msgTypes = gson.fromJson(jsonObject.get("rows").toString(), new TypeToken<List<MessageCerterMsgTypeDate>>(){}.getType());
								//按查询结果重置所有订阅/推送开关
								for (int i = 0; i < msgTypes.size(); i++) {
									String msg_type = msgTypes.get(i).getMsg_type();
									if ("1".equals(msg_type)) {
										String msg_sub_type = msgTypes.get(i).getMsg_sub_type();
										for (int j = (1); j < group1Data.size(); j++) {
											if(group1Data.get(j).getMsg_sub_type().equals(msg_sub_type)){
												// Unlike updateSwitchStates, this sets each matched
												// switch explicitly on or off. A saved "1" can
												// reopen a switch that is currently closed.
												if("0".equals(msgTypes.get(i).getIs_order())){
													group1OrderSwitches.get((j-1)).setOpened(false);
												}else{
													group1OrderSwitches.get((j-1)).setOpened(true);
												}
												if("0".equals(msgTypes.get(i).getIs_push())){
													group1PushSwitches.get((j-1)).setOpened(false);
												}else{
													group1PushSwitches.get((j-1)).setOpened(true);
												}
											}
										}
									}
									
									if ("2".equals(msg_type)) {
										String msg_sub_type = msgTypes.get(i).getMsg_sub_type();
										for (int j = (0); j < group2Data.size(); j++) {
											if(group2Data.get(j).getMsg_sub_type().equals(msg_sub_type)){
												if("0".equals(msgTypes.get(i).getIs_order())){
													group2OrderSwitches.get((j-1)).setOpened(false);
												}else{
													group2OrderSwitches.get((j-1)).setOpened(true);
												}
												if("0".equals(msgTypes.get(i).getIs_push())){
													group2PushSwitches.get((j-1)).setOpened(false);
												}else{
													group2PushSwitches.get((j-1)).setOpened(true);
												}
											}
										}
									}
									
									if ("3".equals(msg_type)) {
										String msg_sub_type = msgTypes.get(i).getMsg_sub_type();
										for (int j = (0); j < group3Data.size(); j++) {
											if(group3Data.get(j).getMsg_sub_type().equals(msg_sub_type)){
												if("0".equals(msgTypes.get(i).getIs_order())){
													group3OrderSwitches.get((j-1)).setOpened(false);
												}else{
													group3OrderSwitches.get((j-1)).setOpened(true);
												}
												if("0".equals(msgTypes.get(i).getIs_push())){
													group3PushSwitches.get((j-1)).setOpened(false);
												}else{
													group3PushSwitches.get((j-1)).setOpened(true);
												}
											}
										}
									}
								}
							}
						} catch (JSONException e) {
							// If the body is not valid JSON, no switch is changed.
							e.printStackTrace();
						}
					}
				});
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				
			}
		};
		OkHttpUtils.get(requestUrl, paramMap, callback);
	}

	/**
	 * Binds one listener to each of the 44 switches. Every handler sends a fixed msg_type, a fixed
	 * sub-type string and a flag kind to resolveSwitchFlags, with position 1 for on and 2 for off,
	 * and then calls postClientSettings.
	 */
	private void bindSwitchListeners() {

		group1OrderSwitch1
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						// The sub-type string is written into each handler, not taken from
						// group1Data. Row k's switches send whatever is written here, whatever
						// label the server data put on that row, and saved-flag lookups match only
						// if this string equals the saved msg_sub_type.
						resolveSwitchFlags("1", "每日新闻", 1, "1_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "每日新闻", 2, "1_1");
						postClientSettings();
					}
				});
		// Push switches pass a code ending in "_2". resolveSwitchFlags reads only that suffix, so
		// the leading group digit has no effect on the result.
		group1PushSwitch1
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "每日新闻", 1, "1_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "每日新闻", 2, "1_2");
						postClientSettings();
					}
				});
		// Each row's pair of switches sends the same msg_type and sub-type and differs only in the
		// "_1" or "_2" suffix. Both therefore update the same saved entry and the same sentFlags
		// key.
		group1OrderSwitch2
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "重大新闻", 1, "1_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "重大新闻", 2, "1_1");
						postClientSettings();
					}
				});
		group1PushSwitch2
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "重大新闻", 1, "1_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "重大新闻", 2, "1_2");
						postClientSettings();
					}
				});
		group1OrderSwitch3
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "盘中资讯", 1, "1_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "盘中资讯", 2, "1_1");
						postClientSettings();
					}
				});
		group1PushSwitch3
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "盘中资讯", 1, "1_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "盘中资讯", 2, "1_2");
						postClientSettings();
					}
				});
		group1OrderSwitch4
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "新股", 1, "1_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "新股", 2, "1_1");
						postClientSettings();
					}
				});
		group1PushSwitch4
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "新股", 1, "1_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "新股", 2, "1_2");
						postClientSettings();
					}
				});
		group1OrderSwitch5
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "指标预警", 1, "1_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "指标预警", 2, "1_1");
						postClientSettings();
					}
				});
		group1PushSwitch5
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("1", "指标预警", 1, "1_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("1", "指标预警", 2, "1_2");
						postClientSettings();
					}
				});

		// Group 2 handlers send msg_type "2" with codes "2_1" for the order switch and "2_2" for
		// the push switch.
		group2OrderSwitch1
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "晨报/晚评", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "晨报/晚评", 2, "2_1");
						postClientSettings();
					}
				});

		group2PushSwitch1
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "晨报/晚评", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "晨报/晚评", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch2
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "研报", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "研报", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch2
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "研报", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "研报", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch3
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "交易播报/预警", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "交易播报/预警", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch3
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "交易播报/预警", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "交易播报/预警", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch4
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "公告", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "公告", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch4
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "公告", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "公告", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch5
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "解禁", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "解禁", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch5
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "解禁", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "解禁", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch6
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "诊股/荐股", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "诊股/荐股", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch6
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "诊股/荐股", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "诊股/荐股", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch7
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "公司基本面", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "公司基本面", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch7
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "公司基本面", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "公司基本面", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch8
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						// On, this sends is_order "1" for this sub-type. Its is_push value comes
						// from sentFlags, the saved entry, or the default "1", in that order.
						resolveSwitchFlags("2", "做T", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "做T", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch8
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "做T", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "做T", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch9
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "公开数据", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "公开数据", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch9
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "公开数据", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "公开数据", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch10
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						// Group 2 also has a sub-type string used in group 1. Because msg_type
						// differs ("2" here, "1" there), the two rows keep separate sentFlags keys
						// and separate saved entries.
						resolveSwitchFlags("2", "指标预警", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "指标预警", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch10
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "指标预警", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "指标预警", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch11
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "盯盘", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "盯盘", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch11
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "盯盘", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "盯盘", 2, "2_2");
						postClientSettings();
					}
				});
		group2OrderSwitch12
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "自选股异动", 1, "2_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "自选股异动", 2, "2_1");
						postClientSettings();
					}
				});
		group2PushSwitch12
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("2", "自选股异动", 1, "2_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("2", "自选股异动", 2, "2_2");
						postClientSettings();
					}
				});

		// Group 3 handlers send msg_type "3" with codes "3_1" and "3_2", following the same
		// pattern as the other groups.
		group3OrderSwitch1
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "活动", 1, "3_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "活动", 2, "3_1");
						postClientSettings();
					}
				});
		group3PushSwitch1
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "活动", 1, "3_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "活动", 2, "3_2");
						postClientSettings();
					}
				});
		group3OrderSwitch2
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						// The same string also appears as a group 2 sub-type, but the msg_type "3"
						// keeps this row's flags apart from that one.
						resolveSwitchFlags("3", "公告", 1, "3_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "公告", 2, "3_1");
						postClientSettings();
					}
				});
		group3PushSwitch2
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "公告", 1, "3_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "公告", 2, "3_2");
						postClientSettings();
					}
				});
		group3OrderSwitch3
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "产品周报", 1, "3_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "产品周报", 2, "3_1");
						postClientSettings();
					}
				});
		group3PushSwitch3
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "产品周报", 1, "3_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "产品周报", 2, "3_2");
						postClientSettings();
					}
				});
		group3OrderSwitch4
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "操作指南", 1, "3_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "操作指南", 2, "3_1");
						postClientSettings();
					}
				});
		group3PushSwitch4
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "操作指南", 1, "3_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "操作指南", 2, "3_2");
						postClientSettings();
					}
				});
		group3OrderSwitch5
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "契约通知", 1, "3_1");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "契约通知", 2, "3_1");
						postClientSettings();
					}
				});
		group3PushSwitch5
				.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
					@Override
					public void toggleToOn(SwitchView view) {
						resolveSwitchFlags("3", "契约通知", 1, "3_2");
						postClientSettings();
					}

					@Override
					public void toggleToOff(SwitchView view) {
						resolveSwitchFlags("3", "契约通知", 2, "3_2");
						postClientSettings();
					}
				});
	}

	/**
	 * 客户设置
	 */
	final void postClientSettings() {
		
		// Sends one row's flags from the fields resolveSwitchFlags just set. msgTypes is not
		// updated afterwards; the sent flags are kept in sentFlags so later toggles of the same
		// row start from them.
		sentFlags.put(msgType + "|" + msgSubType, new String[]{isOrder, isPush});
		// The set endpoint takes one row per request, so each toggle causes exactly one POST.
		String requestUrl = ServerAddr.server+"/msg/type/client/set";
		
		Map<String, String> paramMap = new HashMap<String, String>(5);
		// Uses the same client id as the queries, so the saved entry can come back in a later
		// client query.
		paramMap.put("push_user_id", WinnerApplication.getInstance().getRuntimeConfig().getConfigValue("client_id2"));
		// These values are exactly what the last resolveSwitchFlags call left in the shared
		// fields.
		paramMap.put("msg_type", msgType);
		paramMap.put("msg_sub_type", msgSubType);
		paramMap.put("is_order", isOrder);
		paramMap.put("is_push", isPush);
		
		// Nothing from the reply is used. A failed or rejected set does not change the switches or
		// sentFlags.
		Callback callback = new Callback() {
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is never read, so the response is closed to release its connection.
				response.close();
			}
			
			@Override
			public void onFailure(Call call, IOException e) {
				
			}
		};
		// The POST is asynchronous, so this method returns before the server has stored anything.
		OkHttpUtils.post(requestUrl, paramMap, callback);
	}
	
	/**
	 * 根据客户已保存的设置计算要提交的订阅/推送标志
	 * @param msgType 消息大类
	 * @param msgSubType 消息子类
	 * @param position 1 打开, 2 关闭
	 * @param cString 区分是订阅还是推送: "1_1"、"2_1"、"3_1" 订阅, "1_2"、"2_2"、"3_2" 推送
	 */
	public void resolveSwitchFlags(String msgType,String msgSubType,int position,String cString) {

		// Stored on the instance so postClientSettings can read the row identity without
		// parameters.
		this.msgType = msgType;
		this.msgSubType = msgSubType;

		// A row already set during this visit keeps its other flag as last sent.
		String[] sent = sentFlags.get(msgType + "|" + msgSubType);
		// This branch wins over msgTypes. For example, after the order switch of a row was sent as
		// {"0","0"}, turning its push switch on ("2_2", position 1) gives isOrder "0" from sent[0]
		// and isPush "1".
		if (sent != null) {
			isOrder = cString.endsWith("_1") ? (position == 1 ? "1" : "0") : sent[0];
			isPush = cString.endsWith("_2") ? (position == 1 ? "1" : "0") : sent[1];
			return;
		}
		
		// Scans the saved entries in order and returns on the first one whose msg_type and
		// sub-type both match. Every entry needs non-null msg_type and msg_sub_type for the equals
		// calls.
		for (int i = 0; i < msgTypes.size(); i++) {
			if (msgTypes.get(i).getMsg_type().equals(msgType)&&msgTypes.get(i).getMsg_sub_type().equals(msgSubType)) {
					//订阅开关
					if (cString.endsWith("_1")) {
						// The order flag follows position and the push flag is resent as saved.
						if (position == 1){
							// For example, a saved entry with is_order "0" and is_push "0",
							// toggled on at the order switch ("2_1", position 1), gives isOrder
							// "1" and isPush "0".
							isOrder = "1";
							isPush = msgTypes.get(i).getIs_push();
							HsLog.error("yws---1", "order_flag"+isOrder+"is_push"+isPush);
							return ;
						}else if(position == 2){
							isOrder = "0";
							isPush = msgTypes.get(i).getIs_push();
							HsLog.error("yws---2", "order_flag"+isOrder+"is_push"+isPush);
							return ;
						}
					}
					//推送开关
					if (cString.endsWith("_2")) {
						// Mirror of the order case: the push flag follows position and is_order
						// is resent as saved.
						if (position == 1){
							// For example, a saved entry with is_order "1", toggled on at the push
							// switch (position 1), gives isPush "1" and isOrder "1" from the saved
							// value.
							isPush = "1";
							isOrder = msgTypes.get(i).getIs_order();
							HsLog.error("yws---2", "order_flag"+isOrder+"is_push"+isPush);
							return ;
						}else if(position == 2){
							// Off at the push switch sends is_push "0" and leaves is_order as
							// saved. A saved "0" stays "0", so the order setting is not changed by
							// a push toggle.
							isPush = "0";
							isOrder = msgTypes.get(i).getIs_order();
							HsLog.error("yws---2", "order_flag"+isOrder+"is_push"+isPush);
							return ;
						}
					}
			}
		}
		
		// No saved entry was found, so the row is treated as on, matching the default open
		// switches. The toggled flag follows position and the other is sent as "1".
		if (cString.endsWith("_1")) {
			// For example, "3_1" with position 2 gives isOrder "0" and isPush "1".
			isOrder = position == 1 ? "1" : "0";
			isPush = "1";
		}
		if (cString.endsWith("_2")) {
			// For example, "1_2" with position 2 gives isOrder "1" and isPush "0". Either way,
			// postClientSettings records the result in sentFlags, so the next toggle of this row
			// takes the first branch.
			isOrder = "1";
			isPush = position == 1 ? "1" : "0";
		}
		// Only this default path logs here. The sentFlags branch returns earlier without logging.
		HsLog.error("yws---3", "order_flag"+isOrder+"is_push"+isPush);
	}

}
