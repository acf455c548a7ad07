/*
 * Runs the delayed hide for a pressed key. A view tagged "back" hides the whole keyboard, as does
 * any keyboard type other than 1 or 2; otherwise only the keyboard layout is hidden.
 */
package com.wellebex.winner.application.items;

import android.view.View;

class MySoftKeyBoard$19$1 implements Runnable
{
    final MySoftKeyBoard$19 clickListener;
    final View view;

    MySoftKeyBoard$19$1(final MySoftKeyBoard$19 clickListener, final View view) {
        this.clickListener = clickListener;
        this.view = view;
    }
    
    @Override
    public void run() {
        final Object tag = this.view.getTag();
        // A missing or non-string tag becomes an empty string, so the equals check below never
        // sees null.
        String tagText = "";
        if (tag != null && tag instanceof String) {
            tagText = (String) tag;
        }
        if (tagText.equals("back") || (this.clickListener.board.keyboardType != 1 && this.clickListener.board.keyboardType != 2)) {
            this.clickListener.board.hideKeyboard();
        }
        else {
            this.clickListener.board.hideKeyboardLayout();
        }
    }
}
