package com.wellebex.winner.application.hsactivity.setting;

import android.text.Editable;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.tools.Tool;

class KlineSetActivity$63 extends TextViewWatcher {
	final KlineSetActivity activity;

	KlineSetActivity$63(KlineSetActivity activity, int type,
			int length) {
		super(type, length);
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String str;
		// empty input falls back to "0", a leading zero is dropped
		if ((editable == null)
				|| (Tool.isEmpty(editable.toString()))) {
			activity.maValue3.setText("0");
			activity.maValue3.setSelection(1);
		}
		// The length check keeps a lone "0", so the fallback above stays. "05" becomes "5" with
		// the cursor at index 1.
		if ((editable != null)
				&& (editable.toString().startsWith("0"))&& (editable.toString().length() > 1)) {
			str = editable.toString().substring(1);
			activity.maValue3.setText(str);
			activity.maValue3.setSelection(
					str.length());
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
		// values above the limit of the current setting type are cut back
		if ((!Tool.isEmpty(text.toString()))
				&& (activity.selectedIndex == 1)
				&& (90 < Integer.parseInt(text.toString()))) {
			// Only selectedIndex 1 is capped here, at 90. "95" triggers the replacement and "90"
			// does not. The emptiness test keeps parseInt away from blank text.
			String str = text.toString().substring(0, start)
					+ text.toString().substring(start + count);
			activity.maValue3.setText(str);
			activity.maValue3.setSelection(
					str.length());
		}
	}
}
