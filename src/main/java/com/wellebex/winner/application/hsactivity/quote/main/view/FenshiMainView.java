package com.wellebex.winner.application.hsactivity.quote.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.winner.application.hsactivity.quote.trend.FenshiView;
import com.wellebex.winner.application.items.StockInfoNew;

/**
 * Holder of the time-share chart on the detail screens (portrait or landscape), which keeps the
 * contract the chart shows and passes the position lines on to it.
 */
public class FenshiMainView extends LinearLayout {

    private FenshiView fenShiView;
    private StockInfoNew currentCodeInfo;

    public FenshiMainView(Context context) {
        super(context);
    }

    public FenshiMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the chart once; later calls only switch it between portrait and landscape. */
    public void initView(Context context, boolean landscape) {
        if (fenShiView == null) {
            fenShiView = new FenshiView(context);
            addView(fenShiView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        fenShiView.setLand(landscape);
    }

    public FenshiView getFenShiView() {
        return fenShiView;
    }

    public void setCurrentCodeInfo(StockInfoNew codeInfo) {
        this.currentCodeInfo = codeInfo;
    }

    /** The average price and lots of a position ("多3手", "空1手") drawn over the chart. */
    public void setOverlapPrice(float price, String label) {
        if (fenShiView != null) {
            fenShiView.setHoldPrice(price, label);
            fenShiView.postInvalidate();
        }
    }
}
