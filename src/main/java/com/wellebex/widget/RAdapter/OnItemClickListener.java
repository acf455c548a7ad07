/*
 * Callback for taps and long presses on a row, given its bound position.
 */
package com.wellebex.widget.RAdapter;

import android.view.View;

public interface OnItemClickListener {
	public void onItemClick(View v, int position);
	 void onItemLongClick(View view , int position);
}
