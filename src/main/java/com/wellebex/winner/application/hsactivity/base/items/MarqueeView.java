/*
 * Inflates the home page notice layout into this view. It wires the layout's delete button so that
 * one tap hides the whole strip. The strip stays in the view tree, so it can be shown again by
 * setting it visible.
 */
package com.wellebex.winner.application.hsactivity.base.items;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.winner.R;

/** The home page's notice strip; its delete button hides it. */
public class MarqueeView extends LinearLayout {

    private Activity activity;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.home_marquee_view_layout, this, true);
        View delete = findViewById(R.id.home_notice_delete);
        // The layout might not contain the delete button; without it the strip simply cannot be
        // closed by the user.
        if (delete != null) {
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides this whole view, not just the button, and keeps its space free with
                    // GONE.
                    setVisibility(GONE);
                }
            });
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
