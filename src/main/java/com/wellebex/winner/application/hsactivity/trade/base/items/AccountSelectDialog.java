/*
 * Blocking dialog that lists the given account strings as single-choice items with only a confirm
 * button. The base class makes it non-cancelable, so showBlocking returns once confirm is pressed
 * and gives the checked string.
 */
package com.wellebex.winner.application.hsactivity.trade.base.items;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 选择一个股东帐号的对话框
 *
 *
 */
public class AccountSelectDialog extends AbsBlockedDialog {

	private ListView listView;

	public AccountSelectDialog(Context context, List<String> choiceList) {
		super(context);
		this.listView = new ListView(context);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice , choiceList);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Preselects the first item so confirming without a tap returns it.
		listView.setItemChecked(0, true);
		this.setTitle("请选择一个股东账号");
		this.setView(listView);
		addButton(BUTTON_POSITIVE);
	}

	@Override
	protected Object getResultForButton(int which) {
		switch (which) {
		case BUTTON_POSITIVE:
			if (listView != null) {
				return listView.getItemAtPosition(listView.getCheckedItemPosition());
			}

			return null;
		default:
			return null;
		}
	}
}
