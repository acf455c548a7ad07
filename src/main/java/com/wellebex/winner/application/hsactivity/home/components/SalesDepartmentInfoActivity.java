/*
 * Shows a two-tab screen of sales departments: one tab shows the department the user saved, the
 * other lets them pick a city and browse its departments. The first visit to the search tab sends
 * a branch query, and DepartmentReplyHandler groups the reply rows by city code. Only then does it
 * send a city query, whose reply re-keys those lists by city name and fills the spinner through
 * populateCitySpinner. Picking a city sets currentDepartments and the list adapter. Tapping a row
 * sets selectedDepartment and opens a detail dialog, whose checkbox writes or clears the
 * "my_sale_department" config value.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.customer.CustomerBranchInfoQuery;
import com.wellebex.armo.sdk.common.busi.customer.CustomerCityQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.base.activity.AbstractActivity;
import com.wellebex.winner.application.widget.HsTabView;
import com.wellebex.winner.model.SaleDepartmentModel;
import com.wellebex.winner.network.MacsNetManager;
import com.wellebex.winner.tools.HsHandler;
import com.wellebex.winner.tools.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SalesDepartmentInfoActivity extends AbstractActivity implements HsTabView.OnTabChangeListener {

	private HsTabView tabView;
	private LinearLayout myDepartmentTab;
	private LinearLayout searchTab;
	/**
	 * Filled only by the branch reply and keyed by the trimmed city code; each list keeps the
	 * order in which the rows arrived.
	 */
	HashMap<String, List<SaleDepartmentModel>> departmentsByCityCode ;
    /**
     * Filled by the city reply with the same list objects as departmentsByCityCode, so a city with
     * no branches never gets a key here.
     */
    HashMap<String, List<SaleDepartmentModel>> departmentsByCityName ;
    
    private View myDepartmentView;
    private View searchContentView;
    /**
     * Created in the field initializer, so it exists before either query is sent, and both replies
     * come back to it.
     */
    private HsHandler handler = new DepartmentReplyHandler(this);

	Spinner citySpinner;
	ListView departmentList;
	
	/**
	 * The list of the city chosen in the spinner; DoubleLineListAdapter and
	 * DepartmentClickListener both index into it by position, so they must see the same list.
	 */
	List<SaleDepartmentModel> currentDepartments;
	/**
	 * Set when a row is tapped; the detail dialog's click listener and the checkbox read it when
	 * they fire, not when they are created.
	 */
	SaleDepartmentModel selectedDepartment;
	
	/**
	 * Runs after the city reply and closes the progress dialog opened by requestBranches. City
	 * names are copied in HashMap iteration order, so the spinner is not sorted; with two cities,
	 * for example, the array has length 2 and i ends at 2.
	 */
	final void populateCitySpinner() {
		dismissProgressDialog();
		
		Set<String> cities = departmentsByCityName.keySet();
		Iterator<String> iterator = cities.iterator();
		CharSequence[] citiesArray = new CharSequence[cities.size()];
		int i = 0;
		while (iterator.hasNext()) {
			citiesArray[i] = iterator.next();
			i++;
		}
		
		
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item_mktbuy, citiesArray);
    
        // The adapter is attached later, when the handler runs CitySpinnerSetupTask; attaching it
        // makes the spinner select its first entry, which fires CitySelectListener and fills the
        // list.
        handler.post(new CitySpinnerSetupTask(this, adapter));
	}
	
	/**
	 * Sent only from the branch reply, so departmentsByCityCode is already filled when the city
	 * rows are matched against it.
	 */
	final void requestCities() {
		CustomerCityQuery query = new CustomerCityQuery();
		query.setBranch("");
		query.setProvinceId(0L);
		MacsNetManager.sendBizPacket(query, handler);
	}

	@Override
	public void onWellebexCreate(Bundle bundle) {
		// Both maps are created before any request; 5 is only an initial capacity, and they grow
		// as replies add cities.
		departmentsByCityCode = new HashMap<String, List<SaleDepartmentModel>>(5);
		departmentsByCityName = new HashMap<String, List<SaleDepartmentModel>>(5);
		setContentView(R.layout.sales_departmentinfo_activity);		
		
		
		tabView = (HsTabView) findViewById(R.id.tab_view);
		tabView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		myDepartmentTab = (LinearLayout) findViewById(R.id.tab1);
		searchTab = (LinearLayout) findViewById(R.id.tab2);
		
		// The listener is registered before the tabs are added and selected.
		tabView.setOnTabChangeListener(this);
		
		// onTabChanged matches on these label string ids, so the ids here and the checks there
		// must stay in step.
		tabView.addTabFromResource(R.string.my_sales_deparment, R.id.tab1);
		tabView.addTabFromResource(R.string.sales_deparment_search, R.id.tab2);
		tabView.setTabHeight(40);
		
		tabView.selectTab(0);
	}
	
	/**
	 * Opens a progress dialog that stays until populateCitySpinner dismisses it after the second
	 * reply. The audit number and department are fixed literals.
	 */
	private void requestBranches()
	{
		showProgressDialog();
		CustomerBranchInfoQuery branchInfoQuery = new CustomerBranchInfoQuery();
		branchInfoQuery.setAuditNo("8888");
		branchInfoQuery.setAuditDepart(0x2710L);
		MacsNetManager.sendBizPacket(branchInfoQuery, handler);
	}
	
	@Override
	public CharSequence getCustomeTitle() {
		return getResources().getString(R.string.title_sales_departmenttitle);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Branches on the label resource id of the chosen tab and shows one container while hiding the
	 * other; any other id changes nothing.
	 */
	@Override
	public void onTabChanged(CharSequence tabId, int tabResID) {
		if (tabResID == R.string.sales_deparment_search) {
			myDepartmentTab.setVisibility(View.GONE);
			searchTab.setVisibility(View.VISIBLE);
			showSearchTab();
		} else if (tabResID == R.string.my_sales_deparment) {
			myDepartmentTab.setVisibility(View.VISIBLE);
			searchTab.setVisibility(View.GONE);
			showMyDepartment();
		}
		
	}

	/**
	 * With no saved department, it warns and switches to the search tab so that the user can
	 * choose one. Otherwise it fills the saved-department view from the model.
	 */
	private void showMyDepartment()
	{
		SaleDepartmentModel departmentModel = WinnerApplication.getInstance()
			.getRuntimeConfig().getMySaleDepartment();
		if (departmentModel == null) {
			new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title_waring_defalut)
				.setMessage(R.string.alert_dialog_message)
				.setPositiveButton(R.string.dialog_ok_btn_text, null)
				.create().show();
			tabView.selectTab(1);
		} else {
			// The layout is inflated into the tab only once; the texts are set again on every
			// visit, so a department saved meanwhile shows up.
			if (myDepartmentView == null) {
			 LayoutInflater inflater = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
			 	myDepartmentView = inflater.inflate(R.layout.my_sale_department_view, myDepartmentTab, true);
			}
			TextView departmentNameView = (TextView) myDepartmentTab.findViewById(R.id.TV_department_name);
			TextView telNoView = (TextView) myDepartmentTab.findViewById(R.id.TV_tel_no);
			TextView addressView = (TextView) myDepartmentTab.findViewById(R.id.TV_address);
			TextView urlView = (TextView) myDepartmentTab.findViewById(R.id.TV_url);
			
			// Model fields hold other data than their names suggest, as the reply handler fills
			// them (in the order my_sale_department stores them): branchNo is the branch name,
			// branchName the telephone, address the address, telephone the map location and
			// postcode the web address.
			departmentNameView.setText(departmentModel.branchNo);
			telNoView.setText(departmentModel.branchName);
			addressView.setText(departmentModel.address);
			urlView.setText(departmentModel.postcode);
			
			// The tap targets carry their data as view tags (phone for dialing, map location for
			// the map screen), which the listener reads instead of the model.
			MySaleDepartmentViewOnClickListener onClickListener = 
				new MySaleDepartmentViewOnClickListener();
			
			telNoView.setOnClickListener(onClickListener);
			telNoView.setTag(departmentModel.branchName);
			
			addressView.setOnClickListener(onClickListener);
			addressView.setTag(departmentModel.telephone);
		}
	}

	/**
	 * Work is done only on the first visit: inflate the layout, wire the listeners, then request
	 * branches. Later visits keep the loaded data without querying again.
	 */
	private void showSearchTab()
	{
		if (searchContentView == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			searchContentView = inflater.inflate(R.layout.sales_department_info, searchTab, true);
			citySpinner = (Spinner) searchTab.findViewById(R.id.spinner1);
			departmentList = (ListView) searchTab.findViewById(R.id.LV_departments);
			departmentList.setOnItemClickListener(new DepartmentClickListener(this));
			// Both listeners are wired before the request goes out, so the spinner selection made
			// when the adapter arrives reaches the list.
			citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
			requestBranches();
		}
	}
	
	/**
	 * A checked box saves the five fields of selectedDepartment joined by ';' in model-field
	 * order, so fields A to E become "A;B;C;D;E". An unchecked box sets the value to null.
	 */
	class OnToggleButtonClicked implements CompoundButton.OnCheckedChangeListener {		
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				StringBuilder builder = new StringBuilder();
				builder.append(selectedDepartment.branchNo);
				builder.append(";");
				builder.append(selectedDepartment.branchName);
				builder.append(";");
				builder.append(selectedDepartment.address);
				builder.append(";");
				builder.append(selectedDepartment.telephone);
				builder.append(";");
				builder.append(selectedDepartment.postcode);
				
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
						"my_sale_department", builder.toString());
			} else {
				WinnerApplication.getInstance().getRuntimeConfig().setConfigValue(
						"my_sale_department", null);
			}
		}

	};
	
	/**
	 * Reads currentDepartments on every call, so it always shows the list that is current at that
	 * moment; each row shows the name and the address.
	 */
	class DoubleLineListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return currentDepartments.size();
		}

		@Override
		public Object getItem(int index) {
			return currentDepartments.get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			// Recycled rows are reused; a new row is inflated without a parent, and its texts are
			// reset for every index.
			if (convertView == null) {
				 LayoutInflater inflater = (LayoutInflater) getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
				 convertView = inflater.inflate(R.layout.sale_deparment_address_item_view, null, false);				
			}
			TextView departmentNameTv = (TextView) convertView
					.findViewById(R.id.TV_department_name);
			TextView addressTv = (TextView) convertView
					.findViewById(R.id.TV_address);
			SaleDepartmentModel department = currentDepartments.get(index);
			departmentNameTv.setText(department.branchNo);
			addressTv.setText(department.address);
			return convertView;
		}
		
	}
	
	/**
	 * Handles taps on the saved-department tab by view id; other ids fall through with no action.
	 */
	class MySaleDepartmentViewOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.TV_address:
				Intent intent = new Intent();
				
				// the tag holds the map coordinates as "lat|lon"
				String coordinateText = (String) v.getTag();
				
				if (coordinateText == null || "".equals(coordinateText)) break;
				// '|' is escaped because split takes a regex; for example "31.2|121.4" gives lat
				// "31.2" and lon "121.4", while "31.2" alone gives one part and the error toast.
				String[] coordinates = coordinateText.split("\\|");
				if (coordinates.length != 2) {
					Tool.showToast("营业部地图信息错误");
	            	break;
				}
				
				intent.setClass(SalesDepartmentInfoActivity.this, SalesDepartmentMapActivity.class);
				// The coordinates are passed on as strings, without being parsed.
				intent.putExtra("lat", coordinates[0]);
				intent.putExtra("lon", coordinates[1]);
	        	SalesDepartmentInfoActivity.this.startActivity(intent);
				break;
			case R.id.TV_tel_no:
				intent = new Intent();
				String telNo = (String) v.getTag();
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				intent.setAction("android.intent.action.DIAL");
	        	intent.setData(Uri.parse("tel:" + telNo));
	        	SalesDepartmentInfoActivity.this.startActivity(intent);
				break;
			}
		}
		
	};
	
	/**
	 * Handles taps in the detail dialog. Unlike the saved-tab listener, it reads the map location
	 * from selectedDepartment, passes the address as the place name, and takes the phone and web
	 * address from the tapped view's text.
	 */
	class SalesDepartmentViewOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.TV_address:
				Intent intent = new Intent();
				String coordinateText = selectedDepartment.telephone;
				if (coordinateText == null || "".equals(coordinateText)) break;
				String[] coordinates = coordinateText.split("\\|");
				if (coordinates.length != 2) {
					Tool.showToast("营业部地图信息错误");
	            	break;
				}
				
	        	intent.setClass(SalesDepartmentInfoActivity.this, SalesDepartmentMapActivity.class);
				intent.putExtra("lat", coordinates[0]);
				intent.putExtra("lon", coordinates[1]);
				intent.putExtra("coordinate_name", selectedDepartment.address);
	        	SalesDepartmentInfoActivity.this.startActivity(intent);
				break;
			case R.id.TV_tel_no:
				intent = new Intent();
				String telNo = (String) ((TextView) v).getText();
				intent.setAction("android.intent.action.DIAL");
	        	intent.setData(Uri.parse("tel:" + telNo));
	        	SalesDepartmentInfoActivity.this.startActivity(intent);
				break;
			case R.id.TV_url:
				
				Uri uri = Uri.parse("http://" + (String) ((TextView) v).getText());
				intent = new Intent(Intent.ACTION_VIEW,
				        uri);
				SalesDepartmentInfoActivity.this.startActivity(intent); 
				break;
			}
			
		}
		
	}
	
	

	/**
	 * Static, with an explicit activity reference. It ignores any message that does not carry an
	 * INetworkEvent and dispatches on the event's function id.
	 */
	static class DepartmentReplyHandler extends HsHandler
	{

		DepartmentReplyHandler(SalesDepartmentInfoActivity activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void hsHandleMessage(Message message)
		{
			if (message.obj == null || !(message.obj instanceof INetworkEvent))
				return;
			INetworkEvent event = (INetworkEvent)message.obj;
			switch (event.getFunctionId())
			{
			case CustomerBranchInfoQuery.FUNCTION_ID:
				CustomerBranchInfoQuery branchInfoQuery = new CustomerBranchInfoQuery(event.getMessageBody());
				branchInfoQuery.beforeFirst();
				while (branchInfoQuery.nextRow()) 
				{
					SaleDepartmentModel department = new SaleDepartmentModel();
					department.address = branchInfoQuery.getAddress();
					department.branchNo = branchInfoQuery.getBranchName();
					String mapLocation = branchInfoQuery.getString("vc_baidu_map");
					department.telephone = mapLocation;
					String telephone = branchInfoQuery.getTelephone();
					department.branchName = telephone;
					// Trimmed so that padded codes match the city reply, which trims its codes
					// too.
					String cityCode = branchInfoQuery.getBranchCityCode().trim();
					String url = branchInfoQuery.getString("vc_url");
					department.postcode = url;
					// One list per code: a list is created the first time a code appears, and put
					// then stores the same list again.
					List list = (List)activity.departmentsByCityCode.get(cityCode);
					if (list == null)
						list = new ArrayList();
					list.add(department);
					activity.departmentsByCityCode.put(cityCode, list);
				}
				// The city query starts only after every branch row has been grouped.
				activity.requestCities();
				break;

			case CustomerCityQuery.FUNCTION_ID:
				// re-key the branch lists by city name, matched through the city code
				CustomerCityQuery cityQuery = new CustomerCityQuery(event.getMessageBody());
				cityQuery.beforeFirst();
				// Rows with a blank code, or with no branches under their code, are skipped; if
				// two codes share a name, the later row wins. With {"01":[x,y]} and rows
				// ("01","N1"), ("02","N2"), the result is {"N1":[x,y]}.
				while (cityQuery.nextRow()) 
				{
					String queryCityCode = cityQuery.getCityCode().trim();
					if (!"".equals(queryCityCode) && activity.departmentsByCityCode.get(queryCityCode) != null)
					{
						String cityName = cityQuery.getCityName();
						activity.departmentsByCityName.put(cityName, activity.departmentsByCityCode.get(queryCityCode));
					}
				}
				activity.populateCitySpinner();
				break;
			}
		}

		@Override
		public void errorResult()
		{
		}

		final SalesDepartmentInfoActivity activity;
	}

	/**
	 * Runs on the handler when posted; it sets the drop-down layout resource and then attaches the
	 * adapter to the spinner.
	 */
	static class CitySpinnerSetupTask implements Runnable
	{

		CitySpinnerSetupTask(SalesDepartmentInfoActivity activity, ArrayAdapter adapter)
		{
			super();
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		public void run()
		{
			adapter.setDropDownViewResource(0x1090009);
			activity.citySpinner.setAdapter(adapter);
		}

		final SalesDepartmentInfoActivity activity;
		final ArrayAdapter adapter;
	}

	static class DepartmentClickListener implements AdapterView.OnItemClickListener
	{

		DepartmentClickListener(SalesDepartmentInfoActivity activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The position indexes currentDepartments, the same list the adapter is showing.
			activity.selectedDepartment = activity.currentDepartments.get(position);
			LayoutInflater layoutinflater = (LayoutInflater)activity.getSystemService("layout_inflater");
			View detailView = layoutinflater.inflate(R.layout.sale_department_detail_popup_window_view, null);
			detailView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setView(detailView).create();
			((TextView)detailView.findViewById(R.id.TV_department_name)).setText(activity.selectedDepartment.branchNo);
			((TextView)detailView.findViewById(R.id.TV_address)).setText(activity.selectedDepartment.address);
			// The phone and web address views share this listener, and the checkbox gets a toggle
			// listener that acts on selectedDepartment.
			SalesDepartmentInfoActivity.SalesDepartmentViewOnClickListener salesdepartmentviewonclicklistener = activity.new SalesDepartmentViewOnClickListener();
			TextView telView = (TextView)detailView.findViewById(R.id.TV_tel_no);
			telView.setText(activity.selectedDepartment.branchName);
			telView.setOnClickListener(salesdepartmentviewonclicklistener);
			TextView urlView = (TextView)detailView.findViewById(R.id.TV_url);
			urlView.setOnClickListener(salesdepartmentviewonclicklistener);
			urlView.setText(activity.selectedDepartment.postcode);
			CheckBox checkbox = (CheckBox)detailView.findViewById(R.id.TB_set_my_sale_department);
			checkbox.setOnCheckedChangeListener(activity.new OnToggleButtonClicked());
			// show() creates the dialog from the builder and displays it with the bound detail
			// view.
			builder.show();
		}

		final SalesDepartmentInfoActivity activity;
	}

	static class CitySelectListener implements AdapterView.OnItemSelectedListener
	{

		CitySelectListener(SalesDepartmentInfoActivity activity)
		{
			super();
			this.activity = activity;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// The selected row's view is cast to TextView to read the city name, which then looks
			// up that city's departments.
			String city = (String)((TextView)view).getText();
			activity.currentDepartments = (List)activity.departmentsByCityName.get(city);
			// A new adapter is built for each selection, so the list always shows the newly chosen
			// city.
			android.widget.BaseAdapter baseadapter = activity.new DoubleLineListAdapter();
			activity.departmentList.setAdapter(baseadapter);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}

		final SalesDepartmentInfoActivity activity;
	}
}
