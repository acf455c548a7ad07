package com.wellebex.winner.application.hsactivity.home.components;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.model.SaleDepartmentModel;

/**
 * Opens a detail dialog for the tapped branch and records it as selectedDepartment, which the
 * dialog's listeners read later.
 */
class SalesDepartmentInfoActivity$3 implements AdapterView.OnItemClickListener
{

	SalesDepartmentInfoActivity$3(SalesDepartmentInfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Must be set before the dialog is shown: the checkbox and address handlers read this
		// field, not the clicked view.
		activity.selectedDepartment = activity.currentDepartments.get(position);
		LayoutInflater layoutinflater = (LayoutInflater)activity.getSystemService("layout_inflater");
		View detailView = layoutinflater.inflate(R.layout.sale_department_detail_popup_window_view, null);
		detailView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The created dialog is discarded. show() below builds a fresh one from the same builder
		// after the views are filled.
		builder.setView(detailView).create();
		((TextView)detailView.findViewById(R.id.TV_department_name)).setText(activity.selectedDepartment.branchNo);
		((TextView)detailView.findViewById(R.id.TV_address)).setText(activity.selectedDepartment.address);
		SalesDepartmentInfoActivity.SalesDepartmentViewOnClickListener salesdepartmentviewonclicklistener = activity.new SalesDepartmentViewOnClickListener();
		TextView telView = (TextView)detailView.findViewById(R.id.TV_tel_no);
		telView.setText(activity.selectedDepartment.branchName);
		telView.setOnClickListener(salesdepartmentviewonclicklistener);
		TextView urlView = (TextView)detailView.findViewById(R.id.TV_url);
		urlView.setOnClickListener(salesdepartmentviewonclicklistener);
		urlView.setText(activity.selectedDepartment.postcode);
		// Checking saves this branch as the user's department. Unchecking clears it.
		CheckBox checkbox = (CheckBox)detailView.findViewById(R.id.TB_set_my_sale_department);
		checkbox.setOnCheckedChangeListener(activity.new OnToggleButtonClicked());
		builder.show();
	}

	final SalesDepartmentInfoActivity activity;
}
