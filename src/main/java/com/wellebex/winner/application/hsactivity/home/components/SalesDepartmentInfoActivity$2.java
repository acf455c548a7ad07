package com.wellebex.winner.application.hsactivity.home.components;

import android.widget.ArrayAdapter;

/**
 * Sets the drop-down layout and attaches the city adapter. It is posted from populateCitySpinner.
 */
class SalesDepartmentInfoActivity$2 implements Runnable
{

	SalesDepartmentInfoActivity$2(SalesDepartmentInfoActivity activity, ArrayAdapter adapter)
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
