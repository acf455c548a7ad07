package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wellebex.winner.application.hsactivity.trade.base.items.TradeListAdapter;
import com.wellebex.winner.application.hsactivity.trade.base.items.TradeOptionAdapter;

/**
 * A trade list whose rows carry an option button (cancel an order, ...). Pressing it asks for
 * confirmation with buildOptionText, and a confirmed press goes to onConfirmed.
 */
public abstract class AbstractTradeOptionActivity extends WinnerTradeTablePage {

    /** The confirmation of a row's own option button. */
    protected static final int CONFIRM_ROW = 0;

    protected abstract TradeOptionAdapter createOptionAdapter();

    protected abstract void onConfirmed(int confirmId, int position);

    protected abstract String buildOptionText(int confirmId, int position);

    @Override
    protected TradeListAdapter createAdapter() {
        TradeOptionAdapter adapter = createOptionAdapter();
        // Every row's option button leads to the CONFIRM_ROW confirmation for that row's position.
        adapter.setOptionListener(new TradeOptionAdapter.OnTradeOptionListener() {
            @Override
            public void onOptionClick(int position) {
                confirm(CONFIRM_ROW, position);
            }
        });
        return adapter;
    }

    /**
     * Nothing runs unless OK is pressed, and Cancel only closes the dialog. confirmId and position
     * reach buildOptionText and onConfirmed unchanged, so a subclass can raise its own
     * confirmation ids besides CONFIRM_ROW.
     */
    protected void confirm(final int confirmId, final int position) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(buildOptionText(confirmId, position))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmed(confirmId, position);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Queries the list again. */
    protected void requestData() {
        refreshData();
    }
}
