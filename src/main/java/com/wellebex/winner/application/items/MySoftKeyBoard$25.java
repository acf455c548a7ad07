/*
 * Switches the futures keyboard between five groups of key rows when one of the group-name buttons
 * is tapped, and may then go straight to a contract lookup. Each branch shows the tapped group's
 * two rows and hides the other eight. It then reads that group's key list from
 * board.futuresKeyGroups under a string index "0" to "4" and passes the same index as an int to
 * board.cleanBackground. When the list holds exactly one entry, the input field is emptied and
 * board.findFurturesContractCode runs with that entry.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.R;

import java.util.List;

class MySoftKeyBoard$25 implements View.OnClickListener {
    /**
     * Outer keyboard whose views, key-group map and input fields this listener reads and changes;
     * the constructor sets it once.
     */
    final MySoftKeyBoard board;
    
    MySoftKeyBoard$25(final MySoftKeyBoard board) {
        super();
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        // Stays null when the tapped view's id matches none of the five group buttons, so the
        // single-entry step below is then skipped.
        List<String> list = null;
        // All ten rows are looked up on every click, before the id is checked. board.keyboardView
        // must hold each of these ids, since a missing one gives null and its setVisibility call
        // would throw a NullPointerException.
        final View dlFirstRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_dl_first);
        final View dlSecondRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_dl_second);
        final View zzFirstRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_zz_first);
        final View zzSecondRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_zz_second);
        final View shFirstRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_sh_first);
        final View shSecondRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_sh_second);
        final View zjFirstRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_zj_first);
        final View zjSecondRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_zj_second);
        final View oilFirstRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_oil_first);
        final View oilSecondRow = this.board.keyboardView.findViewById(R.id.linearLayout_futures_oil_second);
        if (view.getId() == R.id.futures_name_dl) {
            // GONE rather than INVISIBLE lets the shown pair take up the space that the hidden
            // rows would otherwise keep.
            dlFirstRow.setVisibility(View.VISIBLE);
            dlSecondRow.setVisibility(View.VISIBLE);
            zzFirstRow.setVisibility(View.GONE);
            zzSecondRow.setVisibility(View.GONE);
            shFirstRow.setVisibility(View.GONE);
            shSecondRow.setVisibility(View.GONE);
            zjFirstRow.setVisibility(View.GONE);
            zjSecondRow.setVisibility(View.GONE);
            oilFirstRow.setVisibility(View.GONE);
            oilSecondRow.setVisibility(View.GONE);
            // The map is read with string keys, so the groups must be stored under "0" to "4"; a
            // null result skips the lookup below.
            list = this.board.futuresKeyGroups.get("0");
            // The int argument matches this branch's string key, for example "1" and 1 for the zz
            // button.
            this.board.cleanBackground(0);
        }
        else if (view.getId() == R.id.futures_name_zz) {
            dlFirstRow.setVisibility(View.GONE);
            dlSecondRow.setVisibility(View.GONE);
            zzFirstRow.setVisibility(View.VISIBLE);
            zzSecondRow.setVisibility(View.VISIBLE);
            shFirstRow.setVisibility(View.GONE);
            shSecondRow.setVisibility(View.GONE);
            zjFirstRow.setVisibility(View.GONE);
            zjSecondRow.setVisibility(View.GONE);
            oilFirstRow.setVisibility(View.GONE);
            oilSecondRow.setVisibility(View.GONE);
            list = this.board.futuresKeyGroups.get("1");
            this.board.cleanBackground(1);
        }
        else if (view.getId() == R.id.futures_name_sh) {
            dlFirstRow.setVisibility(View.GONE);
            dlSecondRow.setVisibility(View.GONE);
            zzFirstRow.setVisibility(View.GONE);
            zzSecondRow.setVisibility(View.GONE);
            shFirstRow.setVisibility(View.VISIBLE);
            shSecondRow.setVisibility(View.VISIBLE);
            zjFirstRow.setVisibility(View.GONE);
            zjSecondRow.setVisibility(View.GONE);
            oilFirstRow.setVisibility(View.GONE);
            oilSecondRow.setVisibility(View.GONE);
            list = this.board.futuresKeyGroups.get("2");
            this.board.cleanBackground(2);
        }
        else if (view.getId() == R.id.futures_name_zj) {
            dlFirstRow.setVisibility(View.GONE);
            dlSecondRow.setVisibility(View.GONE);
            zzFirstRow.setVisibility(View.GONE);
            zzSecondRow.setVisibility(View.GONE);
            shFirstRow.setVisibility(View.GONE);
            shSecondRow.setVisibility(View.GONE);
            zjFirstRow.setVisibility(View.VISIBLE);
            zjSecondRow.setVisibility(View.VISIBLE);
            oilFirstRow.setVisibility(View.GONE);
            oilSecondRow.setVisibility(View.GONE);
            list = this.board.futuresKeyGroups.get("3");
            this.board.cleanBackground(3);
        }
        else if (view.getId() == R.id.futures_name_oil) {
            dlFirstRow.setVisibility(View.GONE);
            dlSecondRow.setVisibility(View.GONE);
            zzFirstRow.setVisibility(View.GONE);
            zzSecondRow.setVisibility(View.GONE);
            shFirstRow.setVisibility(View.GONE);
            shSecondRow.setVisibility(View.GONE);
            zjFirstRow.setVisibility(View.GONE);
            zjSecondRow.setVisibility(View.GONE);
            oilFirstRow.setVisibility(View.VISIBLE);
            oilSecondRow.setVisibility(View.VISIBLE);
            list = this.board.futuresKeyGroups.get("4");
            this.board.cleanBackground(4);
        }
        // An exchange with a single key group goes straight to its contract lookup
        if (list != null && list.size() == 1) {
            // With the system keyboard the field to clear is board.codeEdit; otherwise it is
            // whatever view has focus in board.activity, and nothing is cleared if that view is
            // not an EditText.
            final View currentFocus = this.board.activity.getCurrentFocus();
            View codeEdit;
            if (this.board.useSystemInput) {
                codeEdit = this.board.codeEdit;
            }
            else {
                codeEdit = currentFocus;
            }
            if (codeEdit instanceof EditText) {
                ((EditText)codeEdit).setText("");
            }
            // The result list is emptied before the lookup only in system-input mode.
            if (this.board.useSystemInput) {
                this.board.stockListView.setAdapter(null);
            }
            // The sole entry is searched at once; a list with two or more entries leaves the rows
            // shown and waits for a further key.
            this.board.findFurturesContractCode(list.get(0));
        }
    }
}
