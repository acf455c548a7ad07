package com.wellebex.winner.application.hsactivity.home.components;

import android.os.Message;

import com.wellebex.armo.sdk.common.busi.customer.CustomerBranchInfoQuery;
import com.wellebex.armo.sdk.common.busi.customer.CustomerCityQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.model.SaleDepartmentModel;
import com.wellebex.winner.tools.HsHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles both replies in sequence. The branch reply fills departmentsByCityCode and only then
 * sends the city query. The city reply maps names onto those lists and fills the spinner.
 */
class SalesDepartmentInfoActivity$1 extends HsHandler
{

	SalesDepartmentInfoActivity$1(SalesDepartmentInfoActivity activity)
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
				// Codes are trimmed here and in the city reply so they match as map keys.
				String cityCode = branchInfoQuery.getBranchCityCode().trim();
				String url = branchInfoQuery.getString("vc_url");
				department.postcode = url;
				// Branches sharing a city code are appended to one list.
				List list = (List)activity.departmentsByCityCode.get(cityCode);
				if (list == null)
					list = new ArrayList();
				list.add(department);
				activity.departmentsByCityCode.put(cityCode, list);
			}
			activity.requestCities();
			break;

		case CustomerCityQuery.FUNCTION_ID:
			// re-key the branch lists by city name, matched through the city code
			CustomerCityQuery cityQuery = new CustomerCityQuery(event.getMessageBody());
			cityQuery.beforeFirst();
			while (cityQuery.nextRow()) 
			{
				String queryCityCode = cityQuery.getCityCode().trim();
				// Blank codes and cities without branches are skipped, so every spinner entry has
				// a list. A repeated city name overwrites the earlier entry.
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
