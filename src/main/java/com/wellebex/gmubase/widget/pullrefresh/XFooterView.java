/*
 * Footer for a pull-to-refresh list that switches between a hint text and a progress indicator by
 * state. Its content can be pushed up with a bottom margin or collapsed to zero height. init
 * inflates the content once with LinearLayout params, and the margin and height methods cast and
 * edit those params in place. showHint and showProgress change visibility without touching the
 * stored state, so a later setState with the current state still returns early.
 */
package com.wellebex.gmubase.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.gmubase.R;

public class XFooterView extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	private View contentView;
	private View progressBar;
	private TextView hintText;
	/**
	 * Current state, one of the STATE_ constants; it starts at STATE_NORMAL, so a first
	 * setState(STATE_NORMAL) does nothing.
	 */
	private int state;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private final int ROTATE_DURATION = 180;
	private String normalText = "Normal";
	private String readyText = "Ready";

	public XFooterView(Context context) {
		super(context);
		state = STATE_NORMAL;
		init(context);
	}

	public XFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		state = STATE_NORMAL;
		init(context);
	}

	private void init(Context context) {
		contentView = LayoutInflater.from(context).inflate(R.layout.hlgb_vw_footer, null);
		// These LinearLayout.LayoutParams are what setBottomMargin, getBottomMargin, hideContent
		// and showContent cast back to.
		contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(contentView);
		progressBar = contentView.findViewById(R.id.footer_progressbar);
		hintText = (TextView) contentView.findViewById(R.id.footer_hint_text);
		rotateUpAnimation = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(ROTATE_DURATION);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(ROTATE_DURATION);
		rotateDownAnimation.setFillAfter(true);
	}

	public void setState(int s) {
		// Repeating the current state is a no-op, so calling this on every move updates views only
		// when the state changes.
		if (s == state) {
			return;
		}

		if (s == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.INVISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		// Loading keeps whatever hint text was last set, since it hides the text and shows the
		// progress bar.
		switch (s) {
		case STATE_READY:
			if (state != STATE_READY) {
				hintText.setText(readyText);
			}
			break;
		case STATE_NORMAL:
			hintText.setText(normalText);
			break;
		default:
			break;
		}

		state = s;
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored and the previous margin stays, so setBottomMargin(-8) after
		// setBottomMargin(20) keeps 20.
		if (height < 0) {
			return;
		}

		LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
		layoutParams.bottomMargin = height;
		contentView.setLayoutParams(layoutParams);
	}

	public int getBottomMargin() {
		return ((LayoutParams) contentView.getLayoutParams()).bottomMargin;
	}

	public void showHint() {
		hintText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void showProgress() {
		hintText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void hideContent() {
		LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
		// Zero height collapses the footer content while it stays in the layout; showContent
		// restores wrap_content.
		layoutParams.height = 0;
		contentView.setLayoutParams(layoutParams);
	}

	public void showContent() {
		LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(layoutParams);
	}
}
