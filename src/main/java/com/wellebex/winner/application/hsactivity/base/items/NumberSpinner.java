/*
 * Lays out a label, a minus button, a numeric text field, and a plus button in one row. Both
 * buttons read the field through getValue and write it back through setValue. The text watcher
 * reports every change to the listener, including changes made by the buttons. The field itself
 * holds the value.
 */
package com.wellebex.winner.application.hsactivity.base.items;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.application.hsactivity.base.hsinterface.NumberSpinnerValueChangeListener;

/**
 * A labelled number input with minus and plus buttons (step 1, not below 0). Every change of the
 * value, typed or stepped, is reported to the listener.
 */
public class NumberSpinner extends LinearLayout {

    private final TextView label;
    private final EditText input;
    private NumberSpinnerValueChangeListener listener;

    public NumberSpinner(Context context) {
        this(context, null);
    }

    public NumberSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        Button minus = new Button(context);
        minus.setText("-");
        input = new EditText(context);
        // Allows a decimal point, so values such as 2.5 can be typed; the buttons still step by
        // whole units.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setMinEms(3);
        Button plus = new Button(context);
        plus.setText("+");
        addView(label);
        addView(minus);
        addView(input);
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at zero: 0.5 minus 1 gives -0.5, which becomes 0. There is no upper
                // limit on the plus side.
                setValue(Math.max(0, getValue() - 1));
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps keep any fraction: 2.5 becomes 3.5.
                setValue(getValue() + 1);
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for typed text and for setValue alike, since both change the field's text;
                // the listener may be null.
                if (listener != null) {
                    listener.onValueChanged(NumberSpinner.this);
                }
            }
        });
    }

    /** The label from a string resource. */
    public void setText(int resId) {
        // Uses getText, not getString, so styling in the resource is kept on the label.
        setText(getContext().getText(resId));
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    /** The value typed in, 0 when the input is empty or not a number. */
    public double getValue() {
        try {
            // Whitespace is trimmed first. An empty field or "." throws NumberFormatException and
            // is read as 0.
            return Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setValue(double value) {
        // Whole numbers are written without a decimal part: 3.0 shows as "3", while 2.5 stays
        // "2.5".
        input.setText(value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value));
    }

    public void setNumberSpinnerValueChangeListener(NumberSpinnerValueChangeListener listener) {
        this.listener = listener;
    }
}
