package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.content.Context;
import android.os.Bundle;

/**
 * Contracts of one futures market ("1-13-1"): the quote list with the futures columns, its market
 * and sort taken from the bundle.
 */
public class FuturesListView extends QuoteListView {

    public FuturesListView(Context context, String title, Bundle data) {
        // All behaviour is QuoteListView's; this class adds only a distinct type.
        super(context, title, data);
    }
}
