/*
 * After each edit, the activity's maValue6 field is kept non-empty and free of a leading zero.
 * onTextChanged is left empty, so no upper bound is checked.
 */
package com.wellebex.winner.application.hsactivity.setting;

import android.text.Editable;

import com.wellebex.winner.application.hsactivity.base.function.TextViewWatcher;
import com.wellebex.winner.tools.Tool;

class KlineSetActivity$6 extends TextViewWatcher {
	final KlineSetActivity activity;

	KlineSetActivity$6(KlineSetActivity activity, int type,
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
			// Writing "0" and placing the caret after it at index 1 leaves the field holding a
			// value instead of blank text.
			activity.maValue6.setText("0");
			activity.maValue6.setSelection(1);
		}
		if ((editable != null)
				&& (editable.toString().startsWith("0"))&& (editable.toString().length() > 1)) {
			// Only the first character goes, so "0012" becomes "012".
			str = editable.toString().substring(1);
			activity.maValue6.setText(str);
			activity.maValue6.setSelection(
					str.length());
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
	}
}
