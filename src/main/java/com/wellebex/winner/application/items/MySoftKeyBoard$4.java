/*
 * Touch handler for the keyboard's EditTexts. On finger-up it lets the EditText handle the touch,
 * then picks keyboardMode and keyboardType from the view's tag ("code", "num" or "pire"). It also
 * resets the futures trade view when present, shows the default keyboard and reports the status
 * change. The return value decides whether the touch counts as consumed.
 */
package com.wellebex.winner.application.items;

import android.text.InputType;
import android.text.method.TransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.quote.stock_detail.MyStockDetail53Activity;

class MySoftKeyBoard$4 implements View.OnTouchListener {
    final MySoftKeyBoard board;

    MySoftKeyBoard$4(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText edit = (EditText) v;
        // The touched field is recorded for every event, including ones that return false below.
        board.inputEdit = edit;
        // ACTION_DOWN and every action other than ACTION_UP return false, so only
        // finger-up is handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The touch goes to the EditText's own handler while its input type is TYPE_NULL, a
        // standard way to move the cursor without the system keyboard. The input type and
        // transformation are then restored.
        int inputType = edit.getInputType();
        TransformationMethod method = edit.getTransformationMethod();
        edit.setTransformationMethod(null);
        edit.setInputType(InputType.TYPE_NULL);
        edit.onTouchEvent(event);
        edit.setInputType(inputType);
        edit.setTransformationMethod(method);
        edit.setCursorVisible(true);
        board.keyboardMode = 0;
        // A "pire" field is emptied on each tap.
        if ("pire".equals(edit.getTag())) {
            edit.setText("");
        }
        if (edit.getTag() != null) {
            // Without a popup yet, the fields are set directly and "num" also calls
            // initKeyboardState; with a popup, setKeyboardType is used. "code" always gets type 3,
            // and the others get type 4.
            if (board.popupWindow == null) {
                if ("code".equals(edit.getTag())) {
                    board.keyboardMode = 0;
                    board.keyboardType = 3;
                    if (board.futureTradeView != null) {
                        board.futureTradeView.setisNeedShowNameAdapter(true);
                    }
                } else if ("num".equals(edit.getTag())) {
                    board.keyboardMode = 1;
                    board.keyboardType = 4;
                    board.initKeyboardState();
                } else if ("pire".equals(edit.getTag())) {
                    board.keyboardMode = 2;
                    board.keyboardType = 4;
                }
            } else if ("code".equals(edit.getTag())) {
                board.keyboardMode = 0;
                board.setKeyboardType(3);
                if (board.futureTradeView != null) {
                    board.futureTradeView.setisNeedShowNameAdapter(true);
                }
            } else if ("num".equals(edit.getTag())) {
                board.keyboardMode = 1;
                board.setKeyboardType(4);
            } else if ("pire".equals(edit.getTag())) {
                board.keyboardMode = 2;
                board.setKeyboardType(4);
            }
        }
        // On each tap, when a futures trade view exists, its input resets and the application's
        // flag and fund account are cleared.
        if (board.futureTradeView != null) {
            board.futureTradeView.resetInput();
            WinnerApplication.getInstance().setFlagS(false);
            WinnerApplication.getInstance().setFundAccount("");
            board.futureTradeView.refreshState();
        }
        // The selected price is captured only in MyStockDetail53Activity.
        if ((board.activity instanceof MyStockDetail53Activity) && board.fastBuySellView != null) {
            board.selectedPrice = board.fastBuySellView.getSelectedPrice();
        }
        v.requestFocus();
        board.showDefault();
        if (board.statusListener != null) {
            board.statusListener.onStatusChanged(true);
        }
        String text = edit.getText().toString();
        if (text != null && text.length() > 0) {
            // Places the caret after the last character.
            edit.setSelection(text.length());
        }
        // true XOR x equals not x, so the touch goes unconsumed only in MyStockDetail53Activity
        // with isLoginMode set.
        return true ^ ((board.activity instanceof MyStockDetail53Activity) && board.isLoginMode);
    }
}
