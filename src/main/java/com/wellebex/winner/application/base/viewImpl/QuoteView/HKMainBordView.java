package com.wellebex.winner.application.base.viewImpl.QuoteView;

import android.content.Context;
import android.os.Bundle;

import com.wellebex.winner.application.base.viewImpl.AbstractSinglePageHListView;

/**
 * 港股 main board as a page. Like HKMainBordActivity it sets up no columns or quote type of its
 * own, so the list keeps the base class's defaults.
 */
public class HKMainBordView extends AbstractSinglePageHListView {

    public HKMainBordView(Context context, String viewId, Bundle bundle) {
        super(context, viewId, bundle);
        // initViews and initLayout are left empty, so init() builds the list from the base class's
        // defaults alone.
        init();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initLayout() {
    }
}
