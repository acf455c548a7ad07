package com.wellebex.winner.application.hsactivity.home.components;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.List;

/**
 * Switches the branch list to the selected city.
 */
class SalesDepartmentInfoActivity$4 implements AdapterView.OnItemSelectedListener
{

	SalesDepartmentInfoActivity$4(SalesDepartmentInfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Looks up by the displayed text, so the spinner item must be a TextView showing the exact
		// map key.
		String city = (String)((TextView)view).getText();
		activity.currentDepartments = (List)activity.departmentsByCityName.get(city);
		// A new adapter is set on each selection, over the new currentDepartments.
		android.widget.BaseAdapter baseadapter = activity.new DoubleLineListAdapter();
		activity.departmentList.setAdapter(baseadapter);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	final SalesDepartmentInfoActivity activity;
}
