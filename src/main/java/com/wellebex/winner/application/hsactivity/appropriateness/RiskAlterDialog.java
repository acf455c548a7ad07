/*
 * Builds a custom dialog with no system title from risk_dialog_layout. The dialog shows either a
 * single message or four client fields (name, id kind, id number and risk text), plus cancel and
 * confirm texts. Builder collects the values through chained setters that each return the builder,
 * and create() reads them once while building. A setter called after create() therefore does not
 * change a dialog already made. hastitle decides whether the title row is shown, and hasSingle
 * picks between the one-message body and the four-field body.
 */
package com.wellebex.winner.application.hsactivity.appropriateness;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;
import com.wellebex.winner.application.base.WinnerApplication;

/**
 * The constructors are protected, so outside this package and its subclasses dialogs are made
 * through Builder.create(), which uses the context-only form.
 */
public class RiskAlterDialog extends Dialog {
    protected RiskAlterDialog(Context context) {
        super(context);
    }

    protected RiskAlterDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected RiskAlterDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private View contentView;
        /**
         * create() calls these from the text views' click handlers, passing the dialog and
         * BUTTON_NEGATIVE or BUTTON_POSITIVE. Nothing checks them for null, so a listener must be
         * set for each button a user can tap.
         */
        DialogInterface.OnClickListener positiveButtonClickListener;
        DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Defaults to false, so the title row stays hidden unless setHasTitle(true) is called.
         */
        private boolean hastitle;
        /**
         * Defaults to false, which selects the four-field layout filled from client_name, id_kind,
         * id_no and risk_string.
         */
        private boolean hasSingle;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Read only when hasSingle is true, as the text of content_text.
         */
        private String context_str;

        private String client_name;
        private String id_kind;
        private String id_no;
        private String risk_string;

        private Context context;

        /**
         * This context resolves string resources, and create() inflates and builds the dialog
         * with it.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClientName(String client_name) {
            this.client_name = client_name;
            return this;
        }

        public Builder setIdno(String id_no) {
            this.id_no = id_no;
            return this;
        }

        public Builder setIdKind(String id_kind) {
            this.id_kind = id_kind;
            return this;
        }

        public Builder setRisktext(String risk_text) {
            this.risk_string = risk_text;
            return this;
        }

        public Builder setHasTitle(boolean hastitle) {
            this.hastitle = hastitle;
            return this;
        }

        public Builder setHasSingle(boolean hasSingle) {
            this.hasSingle = hasSingle;
            return this;
        }

        public Builder setSingleText(String context_str) {
            this.context_str = context_str;
            return this;
        }

        public Builder setTitle(int title) {
            // The resource id is resolved through the builder's context, and the CharSequence it
            // returns is cast to String.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Like setTitle(int), this resolves the id through the builder's context and casts the
            // result to String before storing it with the listener.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;

            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            // Mirrors the positive-button overload for the cancel text and its listener.
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public RiskAlterDialog create() {
            // Both inflation and the dialog use the context given to the builder.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final RiskAlterDialog dialog = new RiskAlterDialog(context);
            View layout = inflater.inflate(R.layout.risk_dialog_layout, null);
            // Android requires window features to be requested before any content is added, so
            // this call has to come before addContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // When hastitle is false, any title passed to setTitle is ignored.
            if (!hastitle) {
                // hide the dialog title
                layout.findViewById(R.id.title_layout).setVisibility(View.GONE);

            } else {
                layout.findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
                // set the dialog title
                ((TextView) layout.findViewById(R.id.text_title)).setText(title);
            }
            // set the content message
            if (hasSingle) {
                // Single-message mode hides the four-field block and shows context_str in its
                // place.
                layout.findViewById(R.id.middle_layout).setVisibility(View.GONE);
                ((TextView) layout.findViewById(R.id.content_text)).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.content_text)).setText(context_str);
            } else {
                // Four-field mode hides content_text. A field that was never set is passed to
                // setText as null.
                layout.findViewById(R.id.middle_layout).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.content_text)).setVisibility(View.GONE);
                ((TextView) layout.findViewById(R.id.client_name)).setText(client_name);
                ((TextView) layout.findViewById(R.id.id_kind)).setText(id_kind);
                ((TextView) layout.findViewById(R.id.id_no)).setText(id_no);
                ((TextView) layout.findViewById(R.id.text_risk)).setText(risk_string);
            }

            // set the cancel button
            ((TextView) layout.findViewById(R.id.cancleText)).setText(negativeButtonText);
            ((TextView) layout.findViewById(R.id.cancleText))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The click only forwards the event and does not dismiss the dialog;
                            // closing it is left to the listener.
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
            // set the confirm button
            ((TextView) layout.findViewById(R.id.confirm_text)).setText(positiveButtonText);
            ((TextView) layout.findViewById(R.id.confirm_text))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
            // Makes the window background transparent, so only what the inflated layout draws is
            // visible around the content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            // The dialog is returned without being shown; the caller must call show().
            return dialog;
        }
    }
}
