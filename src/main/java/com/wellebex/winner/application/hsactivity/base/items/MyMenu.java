/*
 * Shows a pop-up list with one button per string, dropped below an anchor view. setItems must be
 * called before showAt, because it builds the content view that the window shows. A tap closes the
 * window first and then reports the tapped item's position to the listener.
 */
package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/** A small pop-up menu of text items shown under a view; a pick closes it. */
public class MyMenu extends PopupWindow {

    public interface OnMyMenuClickListener {
        void onItemClick(int position);
    }

    private final Context context;

    public MyMenu(Context context) {
        super(context);
        this.context = context;
        // Focusable lets the pop-up take key input, and outside-touchable passes taps outside its
        // bounds to the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds a new layout on every call, so a second call replaces the items instead of adding to
     * them.
     */
    public void setItems(String[] items, final OnMyMenuClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.length; i++) {
            Button item = new Button(context);
            item.setText(items[i]);
            // The index into items is captured per button: items {"A","B"} report 0 for A and 1
            // for B.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window closes before the listener runs, so the listener can open a new
                    // window or screen without this one still on top.
                    dismiss();
                    // The listener may be null; a tap then only closes the menu.
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }
}
