/*
 * Passes Integer.MAX_VALUE as the row limit, so every record the server returns is listed.
 */
package com.wellebex.winner.application.widget;

import android.content.Context;

/**
 * 历史净值披露: 当前产品的全部历史净值.
 */
public class HistoryAllNetValueView extends HistoryNetValueView {

    public HistoryAllNetValueView(Context context) {
        super(context, Integer.MAX_VALUE);
    }
}
