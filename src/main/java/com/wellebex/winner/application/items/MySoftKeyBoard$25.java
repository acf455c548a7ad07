package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.R;

import java.util.List;

/**
 * Tab handler for the five futures exchanges. It shows the tapped exchange's two key rows, hides
 * the other four pairs, and loads that exchange's key groups.
 */
class MySoftKeyBoard$25 implements View.OnClickListener {
    final /* synthetic */ MySoftKeyBoard this$0;
    
    MySoftKeyBoard$25(final MySoftKeyBoard this$0) {
        super();
        this.this$0 = this$0;
    }
    
    @Override
    public void onClick(final View view) {
        // This stays null when the clicked view is none of the five tabs, so only the view lookups
        // run.
        List<String> list = null;
        // The ten rows come in first/second pairs, one pair per exchange. Each branch below must
        // make exactly its own pair visible and hide the other eight rows.
        final View viewById = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_dl_first);
        final View viewById2 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_dl_second);
        final View viewById3 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_zz_first);
        final View viewById4 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_zz_second);
        final View viewById5 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_sh_first);
        final View viewById6 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_sh_second);
        final View viewById7 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_zj_first);
        final View viewById8 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_zj_second);
        final View viewById9 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_oil_first);
        final View viewById10 = this.this$0.keyboardView.findViewById(R.id.linearLayout_futures_oil_second);
        if (view.getId() == R.id.futures_name_dl) {
            viewById.setVisibility(View.VISIBLE);
            viewById2.setVisibility(View.VISIBLE);
            viewById3.setVisibility(View.GONE);
            viewById4.setVisibility(View.GONE);
            viewById5.setVisibility(View.GONE);
            viewById6.setVisibility(View.GONE);
            viewById7.setVisibility(View.GONE);
            viewById8.setVisibility(View.GONE);
            viewById9.setVisibility(View.GONE);
            viewById10.setVisibility(View.GONE);
            // The group keys "0" to "4" follow tab order and must match the index passed to
            // cleanBackground.
            list = this.this$0.futuresKeyGroups.get("0");
            this.this$0.cleanBackground(0);
        }
        else if (view.getId() == R.id.futures_name_zz) {
            viewById.setVisibility(View.GONE);
            viewById2.setVisibility(View.GONE);
            viewById3.setVisibility(View.VISIBLE);
            viewById4.setVisibility(View.VISIBLE);
            viewById5.setVisibility(View.GONE);
            viewById6.setVisibility(View.GONE);
            viewById7.setVisibility(View.GONE);
            viewById8.setVisibility(View.GONE);
            viewById9.setVisibility(View.GONE);
            viewById10.setVisibility(View.GONE);
            list = this.this$0.futuresKeyGroups.get("1");
            this.this$0.cleanBackground(1);
        }
        else if (view.getId() == R.id.futures_name_sh) {
            viewById.setVisibility(View.GONE);
            viewById2.setVisibility(View.GONE);
            viewById3.setVisibility(View.GONE);
            viewById4.setVisibility(View.GONE);
            viewById5.setVisibility(View.VISIBLE);
            viewById6.setVisibility(View.VISIBLE);
            viewById7.setVisibility(View.GONE);
            viewById8.setVisibility(View.GONE);
            viewById9.setVisibility(View.GONE);
            viewById10.setVisibility(View.GONE);
            list = this.this$0.futuresKeyGroups.get("2");
            this.this$0.cleanBackground(2);
        }
        else if (view.getId() == R.id.futures_name_zj) {
            viewById.setVisibility(View.GONE);
            viewById2.setVisibility(View.GONE);
            viewById3.setVisibility(View.GONE);
            viewById4.setVisibility(View.GONE);
            viewById5.setVisibility(View.GONE);
            viewById6.setVisibility(View.GONE);
            viewById7.setVisibility(View.VISIBLE);
            viewById8.setVisibility(View.VISIBLE);
            viewById9.setVisibility(View.GONE);
            viewById10.setVisibility(View.GONE);
            list = this.this$0.futuresKeyGroups.get("3");
            this.this$0.cleanBackground(3);
        }
        else if (view.getId() == R.id.futures_name_oil) {
            viewById.setVisibility(View.GONE);
            viewById2.setVisibility(View.GONE);
            viewById3.setVisibility(View.GONE);
            viewById4.setVisibility(View.GONE);
            viewById5.setVisibility(View.GONE);
            viewById6.setVisibility(View.GONE);
            viewById7.setVisibility(View.GONE);
            viewById8.setVisibility(View.GONE);
            viewById9.setVisibility(View.VISIBLE);
            viewById10.setVisibility(View.VISIBLE);
            list = this.this$0.futuresKeyGroups.get("4");
            this.this$0.cleanBackground(4);
        }
        // An exchange with a single key group goes straight to its contract lookup
        if (list != null && list.size() == 1) {
            final View currentFocus = this.this$0.activity.getCurrentFocus();
            View codeEdit;
            // With the system input the code field is cleared. Otherwise whatever view has focus
            // is cleared, but only if it is an EditText.
            if (this.this$0.useSystemInput) {
                codeEdit = this.this$0.codeEdit;
            }
            else {
                codeEdit = currentFocus;
            }
            // If focus is not an EditText, or nothing has focus, the text is left alone and the
            // contract lookup still runs.
            if (codeEdit instanceof EditText) {
                ((EditText)codeEdit).setText("");
            }
            if (this.this$0.useSystemInput) {
                // The old result list is dropped before the lookup, but only for the system input.
                this.this$0.stockListView.setAdapter(null);
            }
            this.this$0.findFurturesContractCode(list.get(0));
        }
    }
}
