/*
 * Click handler for the keys that switch between keyboard layouts. It first maps the pressed key
 * to a type n, with special cases for the future app type that show the default keyboard instead.
 * It then hides every layout in typeViewMap and shows the one after type n in keyboardTypes,
 * wrapping to the first. When that layout is shown with hasShown set and the need_system_keyboard
 * parameter is true, the custom keyboard is hidden and the system soft input is brought up for
 * inputEdit.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.wellebex.winner.R;
import com.wellebex.winner.application.activitycontrol.manage.UiManager;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.base.viewImpl.TradeView.Future.FutureTradeView;
import com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity;

import java.util.Iterator;
import java.util.Timer;

class MySoftKeyBoard$24 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$24(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        int n;
        if (view.getId() == R.id.eng_123) {
            // For the future app type, eng_123 does not switch layouts; it shows the default
            // keyboard and reports status true.
            if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                this.board.showDefault();
                if (this.board.statusListener != null) {
                    this.board.statusListener.onStatusChanged(true);
                }
                return;
            }
            n = 1;
        }
        else if (view.getId() == R.id.num_abc) {
            if (WinnerApplication.getInstance().getRequirmentConfig().getAppType().equals("future")) {
                // On the login screen num_abc maps to type 0; in a FutureTradeView it switches
                // straight to type 3 and stops.
                if (this.board.activity instanceof LoginActivity) {
                    n = 0;
                }
                else {
                    if (UiManager.getInstance().getCurrentView() instanceof FutureTradeView) {
                        this.board.setKeyboardType(3);
                        this.board.showDefault();
                        if (this.board.statusListener != null) {
                            this.board.statusListener.onStatusChanged(true);
                        }
                        return;
                    }
                    n = 0;
                }
            }
            else {
                n = 1;
            }
        }
        else {
            // digital_num_abc maps to 2, and any other key to 0.
            n = view.getId() == R.id.digital_num_abc ? 2 : 0;
        }
        // hide all keyboard layouts and pick the one following the current type
        View keyboardLayout = null;
        // The next layout is taken from keyboardTypes at index + 1, counting keys in this map's
        // iteration order. For example, with keys and types both ordered 0, 1, 2 and n = 1, type
        // 2's layout is shown.
        final Iterator iterator = this.board.typeViewMap.keySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            final Object key = iterator.next();
            final View typeView = this.board.typeViewMap.get(key);
            if (String.valueOf(n).equals(key)) {
                if (iterator.hasNext()) {
                    this.board.hasShown = false;
                    keyboardLayout = this.board.typeViewMap.get(this.board.keyboardTypes.get(index + 1));
                }
                else {
                    // On wrap-around hasShown becomes true only for types other than 1 and 2; for
                    // those types it keeps its earlier value.
                    if (this.board.keyboardType != 1 && this.board.keyboardType != 2) {
                        this.board.hasShown = true;
                    }
                    keyboardLayout = this.board.typeViewMap.get(this.board.keyboardTypes.get(0));
                }
            }
            // Every layout, the chosen one included, is hidden here; only the chosen one is shown
            // again below.
            typeView.setVisibility(View.GONE);
            ++index;
        }
        if (keyboardLayout != null) {
            keyboardLayout.setVisibility(View.VISIBLE);
            final String needSystemKeyboard = WinnerApplication.getInstance().getParamConfig().getValue("need_system_keyboard");
            // Boolean.valueOf gives false for null or any text other than "true" (ignoring case),
            // so a missing parameter keeps the custom keyboard.
            if (this.board.hasShown && Boolean.valueOf(needSystemKeyboard)) {
                this.board.hideKeyboard();
                final InputMethodManager inputMethodManager = (InputMethodManager)this.board.inputEdit.getContext().getSystemService("input_method");
                if (inputMethodManager.isActive()) {
                    // The flags are SHOW_IMPLICIT and HIDE_NOT_ALWAYS; the 300 ms timer then asks
                    // again to show input on inputEdit.
                    inputMethodManager.toggleSoftInput(1, 2);
                    new Timer().schedule(new MySoftKeyBoard$24$1(this), 300L);
                }
                inputMethodManager.showSoftInputFromInputMethod(view.getWindowToken(), 0);
                this.board.inputEdit.requestFocus();
            }
        }
    }
}
