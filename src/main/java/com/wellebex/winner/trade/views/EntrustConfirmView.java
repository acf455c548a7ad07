/*
 * Shows an order's account, code, name, prop, price, amount and bs values in rows inflated from a
 * layout, each paired with a label whose text callers can replace. initView, run from the base
 * constructor, looks up every TextView once. The value setters then either show a value or hide
 * its whole row when the value is empty, and getPrice and getAmount read back whatever text the
 * price and amount views hold.
 */
package com.wellebex.winner.trade.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellebex.winner.R;

public class EntrustConfirmView extends AbstractView {

	public EntrustConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EntrustConfirmView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// Inflates with this as root, so the layout's children attach directly to this
		// LinearLayout before the lookups below.
		inflate(getContext(), R.layout.entrust_confirm_view, this);

		codeLabel = (TextView) findViewById(R.id.entrust_confirm_code_label);
		nameLabel = (TextView) findViewById(R.id.entrust_confirm_name_label);
		propLabel = (TextView) findViewById(R.id.entrust_confirm_prop_label);
		priceLabel = (TextView) findViewById(R.id.entrust_confirm_price_label);
		amountLabel = (TextView) findViewById(R.id.entrust_confirm_amount_label);
		bsLabel = (TextView) findViewById(R.id.entrust_confirm_bs_label);

		accountView = (TextView) findViewById(R.id.entrust_confirm_account);
		codeView = (TextView) findViewById(R.id.entrust_confirm_code);
		nameView = (TextView) findViewById(R.id.entrust_confirm_name);
		propView = (TextView) findViewById(R.id.entrust_confirm_prop);
		priceView = (TextView) findViewById(R.id.entrust_confirm_price);
		amountView = (TextView) findViewById(R.id.entrust_confirm_amount);
		bsView = (TextView) findViewById(R.id.entrust_confirm_bs);
	}

	/**
	 * Blanks the seven value views only; labels keep their text, and rows hidden by setTextOrHide
	 * stay hidden because visibility is not restored here.
	 */
	@Override
	public void clearValues() {
		accountView.setText("");
		codeView.setText("");
		nameView.setText("");
		propView.setText("");
		priceView.setText("");
		amountView.setText("");
		bsView.setText("");
	}

	/**
	 * Hides the value's parent, so sibling views inside it, such as the label, disappear too; a
	 * view with no parent is left alone.
	 */
	private void setParentViewGone(View view) {
		View parent = (View) view.getParent();
		if (parent != null) {
			parent.setVisibility(View.GONE);
		}
	}

	/**
	 * Null or empty content hides the row without touching the old text, so a value set earlier
	 * stays in the view and getPrice or getAmount still return it.
	 */
	private void setTextOrHide(TextView view, String content) {
		if (TextUtils.isEmpty(content)) {
			setParentViewGone(view);
		} else {
			view.setText(content);
		}
	}

	public void setAccount(String value) {
		setTextOrHide(accountView, value);
	}

	public void setCode(String value) {
		setTextOrHide(codeView, value);
	}

	public void setName(String value) {
		setTextOrHide(nameView, value);
	}

	public void setProp(String value) {
		setTextOrHide(propView, value);
	}

	public void setPrice(String value) {
		setTextOrHide(priceView, value);
	}

	public void setAmount(String value) {
		setTextOrHide(amountView, value);
	}

	public void setBs(String value) {
		setTextOrHide(bsView, value);
	}

	public void setCodeLabel(String label) {
		codeLabel.setText(label);
	}

	public void setNameLabel(String label) {
		nameLabel.setText(label);
	}

	public void setPropLabel(String label) {
		propLabel.setText(label);
	}

	public void setPriceLabel(String label) {
		priceLabel.setText(label);
	}

	public void setAmountLabel(String label) {
		amountLabel.setText(label);
	}

	public void setBsLabel(String label) {
		bsLabel.setText(label);
	}

	public String getPrice() {
		return priceView.getText().toString();
	}

	public String getAmount() {
		return amountView.getText().toString();
	}

	/**
	 * These fields carry no initializers, so the values assigned in initView during the super
	 * constructor are not overwritten once this class's own initialization runs.
	 */
	protected TextView codeLabel;
	protected TextView nameLabel;
	protected TextView propLabel;
	protected TextView priceLabel;
	protected TextView amountLabel;
	protected TextView bsLabel;

	protected TextView accountView;
	protected TextView codeView;
	protected TextView nameView;
	protected TextView propView;
	protected TextView priceView;
	protected TextView amountView;
	protected TextView bsView;
}
