/*
 * Provides a themed dialog assembled by a fluent Builder. The setters only record a title, a
 * message or custom view, and an optional back-button label and listener. create() inflates the
 * layout and applies them, so setters may be called in any order. The Builder's context resolves
 * the resource ids.
 */
package com.wellebex.winner.service;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.winner.R;

public class YACfqDialog extends Dialog {

	public YACfqDialog(Context context, int theme) {
		super(context, theme);
	}

	public YACfqDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String backText;
		private View contentView;
		DialogInterface.OnClickListener backListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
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

		/**
		 * OnClickListener here resolves to DialogInterface.OnClickListener, which the enclosing
		 * Dialog type inherits.
		 */
		public Builder setBackButton(int backText, OnClickListener listener) {
			this.backText = (String) context.getText(backText);
			this.backListener = listener;
			return this;
		}

		public Builder setBackButton(String backText, OnClickListener listener) {
			this.backText = backText;
			this.backListener = listener;
			return this;
		}

		public YACfqDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Declared final so the anonymous click handler below can hand this dialog to the
			// listener.
			final YACfqDialog dialog = new YACfqDialog(context, R.style.dialog);
			View layout = inflater.inflate(R.layout.yacfq_dialog, null);
			dialog.addContentView(layout, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			// A message takes precedence, and a content view is used only when no message was set,
			// replacing the layout's default children. With neither, the layout stays as inflated.
			if (message != null) {
				((TextView) layout.findViewById(R.id.dialog_message))
						.setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.dialog_content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.dialog_content))
						.addView(contentView, new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
			}
			if (this.backText != null) {
				Button backButton = (Button) layout
						.findViewById(R.id.dialog_back);
				backButton.setText(backText);
				if (backListener != null) {
					backButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// This handler does not dismiss the dialog, so the listener must do
							// that itself. A label without a listener gets no click handler here.
							backListener.onClick(dialog, DialogInterface.BUTTON2);
						}
					});
				}
			} else {
				// Without a label, the back button is removed from the layout entirely.
				layout.findViewById(R.id.dialog_back).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
