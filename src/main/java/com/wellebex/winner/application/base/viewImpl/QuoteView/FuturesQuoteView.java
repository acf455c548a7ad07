package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.content.Context;
import android.os.Bundle;

/**
 * Futures quotes in the fixed order the server gives: while it is the current page the list
 * header does not re-sort (AbstractSinglePageHListView checks for it).
 */
public class FuturesQuoteView extends QuoteListView {

    /**
     * Only the type matters here: the constructor passes everything unchanged to QuoteListView,
     * and no list behaviour is added.
     */
    public FuturesQuoteView(Context context, String title, Bundle data) {
        super(context, title, data);
    }
}
