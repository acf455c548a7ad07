/*
 * Builds a home-screen entry: it inflates the entry layout into the caller's container and, on
 * tap, checks entries in the application's trade system configuration to choose which screen to
 * forward to. The lifecycle hooks from the base widget do nothing here.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.tools.ForwardUtils;

public class IPOLayoutWidget extends FunctionWidget {
    Activity activity;

    public IPOLayoutWidget(Activity activity, Handler handler) {
        super(activity, handler);
        this.activity = activity;
    }

    @Override
    public void getView(ViewGroup viewGroup) {
        // Because a non-null parent is passed, inflate attaches the layout and returns the parent
        // itself, so the cast below needs viewGroup to be a LinearLayout and the click listener is
        // set on that container.
        View view = LayoutInflater.from(activity).inflate(R.layout.ipo_layout_widget, viewGroup);
        LinearLayout layout = (LinearLayout) view;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens 1-21-4-14-7 only when 14-7 or 1-21-9-1-19 is configured and 1-21-4-14-5 is
                // not; for example, with just 9-1-19 present the tap opens 14-7, and every other
                // combination opens 14-5.
                if (WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get("1-21-4-14-7") != null ||
                        WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get("1-21-9-1-19") != null) {
                    if (WinnerApplication.getInstance().getTradeSysConfig().getItemsById().get("1-21-4-14-5") == null) {
                        ForwardUtils.toActivityById(activity, "1-21-4-14-7");
                    } else {
                        ForwardUtils.toActivityById(activity, "1-21-4-14-5");
                    }
                } else {
                    ForwardUtils.toActivityById(activity, "1-21-4-14-5");
                }

            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
