/*
 * Shows four single-character boxes in a row and gathers what is typed into them as one code. Each
 * box's text watcher calls onFilled when its box holds a character. onFilled moves focus to the
 * next box, or, at the last box, joins all four and hands the result to the listener. clear()
 * empties every box and returns focus to the first.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Four one-character boxes for the picture code of the verification dialog. Typing moves to the
 * next box; once all are filled the listener gets the code.
 */
public class VertificationCodeinput extends LinearLayout {

    /**
     * Sets how many boxes are built, the focus chain in onFilled, and the code length the listener
     * requires.
     */
    private static final int LENGTH = 4;

    public interface Listener {
        void onComplete(String content);
    }

    /**
     * Kept in screen order, so index i + 1 is always the box to the right of box i.
     */
    private final EditText[] boxes = new EditText[LENGTH];
    /**
     * May stay null; onFilled then collects the code but reports nothing.
     */
    private Listener listener;

    public VertificationCodeinput(Context context) {
        this(context, null);
    }

    public VertificationCodeinput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            // A final copy of the loop counter, so each watcher reports its own box rather than
            // the counter's last value.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            // The one-character length filter makes a length of 1 mean "filled", which the watcher
            // below relies on.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    // Deleting a character leaves length 0 and triggers nothing, so clear() does
                    // not move focus or fire the listener.
                    if (s.length() == 1) {
                        onFilled(index);
                    }
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onFilled(int index) {
        // For boxes 0 to 2 this only moves focus on; the code is collected only when the last box
        // is filled.
        if (index + 1 < LENGTH) {
            boxes[index + 1].requestFocus();
            return;
        }
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText());
        }
        // An earlier box may have been emptied again: "1", "", "3", "4" joins to "134", length 3,
        // so no callback is made.
        if (code.length() == LENGTH && listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public void clear() {
        for (EditText box : boxes) {
            box.setText("");
        }
        // setText("") triggers each watcher with length 0, which does nothing, so focus has to be
        // moved back by hand.
        boxes[0].requestFocus();
    }
}
