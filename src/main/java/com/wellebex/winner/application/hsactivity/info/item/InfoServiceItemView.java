/*
 * A list row that shows a service name on a button. It carries the service number, site and child
 * services as plain values for whoever reads the row.
 */
package com.wellebex.winner.application.hsactivity.info.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;

import com.wellebex.winner.R;
import com.wellebex.winner.application.hsactivity.base.items.BaseListItemView;
import com.wellebex.winner.application.hsactivity.info.model.InfoServiceData;

import java.util.ArrayList;

public class InfoServiceItemView extends BaseListItemView {

	private Button button;
	/**
	 * String fields start empty rather than null, so their getters return an empty string until
	 * set. childService stays null until set.
	 */
	private String name = "";
	private String serviceNo = "";
	private ArrayList<InfoServiceData> childService;
	private String site = "";

	public InfoServiceItemView(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.info_service_list_item, this, true);
		this.button = (Button) findViewById(R.id.info_service_list_item);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the name reaches the screen; the other setters just store their value.
	 */
	public void setName(String name) {
		this.name = name;
		if (null != button) {
			button.setText(name);
		}
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}

	public ArrayList<InfoServiceData> getChildService() {
		return childService;
	}

	public void setChildService(ArrayList<InfoServiceData> childService) {
		this.childService = childService;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

}
