/*
 * Preference row that fills the TextView with id text from a stored string. The string starts
 * empty, is set by setText and is applied in onBindView.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;

public class DoubleTextViewPreference extends Preference{
	private TextView textView;
	private String text = "";
	public DoubleTextViewPreference(Context context) {
		super(context);
		// Here the layout replaces the whole row, while the attribute-based constructors place it
		// only in the widget area.
		setLayoutResource(R.layout.preference_text_view);
	}
	
	public DoubleTextViewPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_text_view);
	}

	public DoubleTextViewPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setWidgetLayoutResource(R.layout.preference_text_view);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		textView = (TextView) view.findViewById(R.id.text);
		textView.setText(text );
	}
	
	/**
	 * Takes effect the next time onBindView binds the row.
	 */
	public void setText(String text){
		this.text = text;
	}
}
