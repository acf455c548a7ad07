/*
 * Shows a dialog with a fixed layout: a title, a message or progress bar, an optional custom view,
 * and a positive and a negative button. Builder creates one dialog and writes straight into its
 * private fields. show() copies those fields onto the views that onCreate looks up. Any button
 * without its own listener cancels the dialog.
 */
package com.wellebex.winner.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.winner.R;

public class BaseDialog extends Dialog {

    private TextView titleView;

    private ProgressBar progressBar;

    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;

    private FrameLayout contentFrame;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private View customView;

    /**
     * cancel() fires the OnCancelListener and then dismisses the dialog.
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancel();
        }
    };
    private View.OnClickListener positiveListener = defaultClickListener;
    private View.OnClickListener negativeListener = defaultClickListener;

    private boolean showProgress = false;
    private boolean showNegativeButton = true;

    /**
     * Private so that dialogs are made only through Builder.
     */
    private BaseDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below must exist before applyDialogState runs, and they exist only after this.
        setContentView(R.layout.dialog_base);

        this.contentFrame = (FrameLayout) findViewById(R.id.fl_dialog_content);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        this.messageView = (TextView) findViewById(R.id.tv_msg);
        this.positiveButton = (Button) findViewById(R.id.btn_positive);
        this.negativeButton = (Button) findViewById(R.id.btn_negative);
    }

    @Override
    public void show() {
        // super.show() runs first because, on the first show, it triggers onCreate, which finds
        // the views; applying state before that would hit null view fields.
        super.show();
        applyDialogState(this);
    }

    /**
     * Runs on every show and only sets text, listeners and visibility; an empty title, message or
     * button text keeps the layout's default.
     */
    private void applyDialogState(BaseDialog dialog) {
        if (!TextUtils.isEmpty(dialog.title)) {
            dialog.titleView.setText(dialog.title);
        }
        if (dialog.customView != null) {
            // addView is skipped when the view is already in the frame, so a second show does not
            // add it twice.
            if (dialog.customView.getParent() != dialog.contentFrame) {
                dialog.contentFrame.addView(dialog.customView);
            }
            // A custom view hides the progress bar and message even when showProgress is set; the
            // buttons still follow the rules below.
            dialog.progressBar.setVisibility(View.GONE);
            dialog.messageView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(dialog.message)) {
                dialog.messageView.setText(dialog.message);
                dialog.messageView.setVisibility(View.VISIBLE);
            }
            // Progress mode hides both buttons; the later steps only set listeners, text and
            // margins, so the buttons stay hidden.
            if (showProgress) {
                dialog.progressBar.setVisibility(View.VISIBLE);
                dialog.positiveButton.setVisibility(View.GONE);
                dialog.negativeButton.setVisibility(View.GONE);
            }
        }

        if (!dialog.showNegativeButton) {
            dialog.negativeButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) dialog.positiveButton.getLayoutParams();
            // Assumes the positive button sits in a LinearLayout, or the cast fails; setMargins
            // takes pixels, so it gets 150 px on each side and keeps its vertical margins.
            params.setMargins(150, params.topMargin, 150,
                    params.bottomMargin);
            dialog.positiveButton.setLayoutParams(params);
        } else {
            dialog.negativeButton.setOnClickListener(dialog.negativeListener);
            if (!TextUtils.isEmpty(dialog.negativeText)) {
                dialog.negativeButton.setText(dialog.negativeText);
            }
        }

        // Always set, so without a custom listener the positive button cancels the dialog.
        dialog.positiveButton.setOnClickListener(dialog.positiveListener);
        if (!TextUtils.isEmpty(dialog.positiveText)) {
            dialog.positiveButton.setText(dialog.positiveText);
        }
    }

    /**
     * Each Builder wraps one dialog, and build returns that same object, so setters called after
     * build change it and take effect on the next show.
     */
    public static class Builder {

        private BaseDialog dialog;

        public Builder(Context context) {
            dialog = new BaseDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String msg) {
            dialog.message = msg;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            // A null listener replaces the default, so the button then no longer cancels the
            // dialog.
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            dialog.positiveText = text;
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener) {
            dialog.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            dialog.negativeText = text;
            dialog.negativeListener = listener;
            return this;
        }

        public Builder setShowProgress(boolean show) {
            dialog.showProgress = show;
            return this;
        }

        public Builder setShowNegativeButton(boolean showNegativeButton) {
            dialog.showNegativeButton = showNegativeButton;
            return this;
        }

        public Builder setCustomView(View customView) {
            dialog.customView = customView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Unlike the field setters, this and the two listener setters act on the Dialog at
            // once instead of waiting for show.
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public BaseDialog build() {
            // Does not show the dialog; the caller must call show().
            return dialog;
        }
    }
}
