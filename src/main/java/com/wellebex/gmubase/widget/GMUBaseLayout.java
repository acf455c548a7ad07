/*
 * Vertical LinearLayout filling its parent, holding a content area that takes all leftover height
 * (weight 1) above a footer sized to its own children (weight 0). Both parts get ids from
 * ResUtil.generateId, so hosts such as FragmentWrapperActivity can target the content area in
 * fragment transactions.
 */
package com.wellebex.gmubase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wellebex.gmubase.utils.ResUtil;

/**
 * GMU页面的基础布局。
 * 此layout继承LinearLayout，结构分为上部分content和下部分footer两部分。
 *
 */
public class GMUBaseLayout extends LinearLayout {
    protected final LinearLayout content;
    protected final LinearLayout footer;

    protected Activity activity;

    public GMUBaseLayout(Context context) {
        this(context, null);
    }

    protected GMUBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);

        content = new LinearLayout(context);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1.0f));
        // generateId returns 0x7E080000 plus a counter shared by all its callers, so if nothing
        // else has called it, the first layout's content gets 0x7E080000 and its footer
        // 0x7E080001.
        content.setId(ResUtil.generateId());

        footer = new LinearLayout(context);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.0f));
        footer.setOrientation(VERTICAL);
        footer.setId(ResUtil.generateId());

        addView(content);
        addView(footer);
    }

    public final LinearLayout getContent() {
        return content;
    }

    public final LinearLayout getFooter() {
        return footer;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏底部显示区域，显示content布局。
     */
    public void hideFooter() {
        getFooter().setVisibility(GONE);
    }
}
