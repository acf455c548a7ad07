/*
 * Preference row showing a stored string in the TextView with id text. setText only saves the
 * string; onBindView copies it into the view each time the row is bound.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;

public class DoubleTextViewOnePreference extends Preference {
	private TextView textView;
	private String text = "";
	public DoubleTextViewOnePreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setWidgetLayoutResource(R.layout.preference_text_view_one);

	}

	public DoubleTextViewOnePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_text_view_one);

	}

	public DoubleTextViewOnePreference(Context context) {
		super(context);
		// Unlike the other two constructors, which set only the widget area, this one sets the
		// whole row layout.
		setLayoutResource(R.layout.preference_text_view_one);

	}

	public void setWidgetLayout(int ResourceId) {
		setWidgetLayoutResource(ResourceId);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		textView = (TextView) view.findViewById(R.id.text);
		textView.setText(text);
	}

	/**
	 * The row shows the new string only after its next bind.
	 */
	public void setText(String text) {
		this.text = text;
	}

}
