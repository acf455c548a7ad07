/*
 * Builds a dialog pinned to the bottom of the screen that lists tappable actions, with an optional
 * title and a separate cancel button below. Callers create ActionItems through an ActionSheet
 * instance, add them in order, optionally set a title, then call show2, which builds every view
 * afresh from the current items and title; items added later appear only on the next show2.
 * dismiss and isShowing act on the last dialog shown and can be called before show2, when dialog
 * is still null.
 */
package com.wellebex.gmubase.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.gmubase.R;
import com.wellebex.gmubase.utils.GmuUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet {
	private Context context;
	private String title;
	AlertDialog dialog;

	/**
	 * Inner, not static, class: an instance needs an enclosing sheet, as in sheet.new
	 * ActionItem(label, id, listener).
	 */
	public class ActionItem {
		private String label;
		/**
		 * Becomes the button's view id, so one shared listener can tell items apart with
		 * v.getId().
		 */
		private int id;
		private View.OnClickListener listener;

		public String getLabel() {
			return label;
		}

		public ActionItem(String label, int id, View.OnClickListener listener) {
			super();
			this.label = label;
			this.id = id;
			this.listener = listener;
		}
	}

	private ArrayList<ActionItem> items;

	public List<ActionItem> getItems() {
		return items;
	}

	public ActionSheet(Context context) {
		this.context = context;
		items = new ArrayList<ActionItem>();
	}

	public void addItem(ActionItem item) {
		items.add(item);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Tapping the button runs only the item's listener; this code doesn't dismiss the sheet, so a
	 * listener that wants the sheet closed must call dismiss itself.
	 */
	private Button createItemButton(ActionItem item) {
		Button btn = new Button(context);
		btn.setId(item.id);
		btn.setText(item.label);
		btn.setTextSize(18);
		btn.setTextColor(context.getResources().getColor(R.color.action_sheet_item_color));
		btn.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				GmuUtils.dip2px(context, 45.0F));
		btn.setLayoutParams(params);
		btn.setOnClickListener(item.listener);
		return btn;
	}

	/**
	 * The builder shows the dialog first, then its content is replaced by a hand-built view tree
	 * and its window is resized, so the layout steps below must run after show(). Example: a title
	 * and three items give the inner box seven children: title, divider, then button, divider,
	 * button, divider, button, since no divider follows the last item.
	 */
	public void show2() {
		dialog = new AlertDialog.Builder(context).show();
		LinearLayout parentLinearLayout = new LinearLayout(context);
		parentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
		dialog.setContentView(parentLinearLayout);
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Margins are 10 raw pixels, while heights go through GmuUtils.dip2px.
		params.setMargins(10, 0, 10, 0);
		linearLayout.setLayoutParams(params);
		linearLayout
				.setBackgroundResource(R.drawable.action_sheet_corners_bg);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (!TextUtils.isEmpty(title)) {
			TextView titleTV = new TextView(context);
			titleTV.setText(title);
			titleTV.setTextColor(context.getResources().getColor(
					R.color.gray));
			titleTV.setTextSize(12);
			titleTV.setBackgroundColor(Color.TRANSPARENT);
			titleTV.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					GmuUtils.dip2px(context, 30.0F));
			titleTV.setLayoutParams(titleParams);
			linearLayout.addView(titleTV);
			View line = new View(context);
			ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					GmuUtils.dip2px(context, 1.0F));
			line.setLayoutParams(lineParams);
			line.setBackgroundResource(R.drawable.qii_list_divider);
			linearLayout.addView(line);
		}
		for (int i = 0; i < items.size(); i++) {
			linearLayout.addView(createItemButton(items.get(i)));
			// Skipping the last index puts dividers only between buttons, n-1 of them for n items.
			if (i != items.size() - 1) {
				View line = new View(context);
				ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						GmuUtils.dip2px(context, 1.0F));
				line.setLayoutParams(lineParams);
				line.setBackgroundResource(R.drawable.qii_list_divider);
				linearLayout.addView(line);
			}
		}
		parentLinearLayout.addView(linearLayout);
		Button cancelBtn = new Button(context);
		cancelBtn.setText("取消");
		cancelBtn.setTextSize(18);
		cancelBtn.setTextColor(context.getResources().getColor(R.color.action_sheet_item_color));
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dismiss() closes the dialog and detaches its window; isShowing turns false.
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				GmuUtils.dip2px(context, 45.0F));
		cancelParams.setMargins(10, 10, 10, 10);
		cancelBtn.setLayoutParams(cancelParams);
		cancelBtn
				.setBackgroundResource(R.drawable.action_sheet_corners_bg);
		parentLinearLayout.addView(cancelBtn);
		// Window attributes are changed after the content is set: full width, wrapped height,
		// pinned to the bottom edge of the screen.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog != null ? dialog.isShowing() : false;
	}
}
