/*
 * Base for trade panels built on a LinearLayout; both constructors call the abstract initView
 * right after super, so each subclass builds its children during construction.
 */
package com.wellebex.winner.trade.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.common.busi.TablePacket;

public abstract class AbstractView extends LinearLayout {
	View.OnClickListener onClickListener;

	public AbstractView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AbstractView(Context context) {
		super(context);
		initView();
	}

	protected abstract void initView();

	/**
	 * Empty default, so a subclass may ignore packets.
	 */
	public void setPacket(TablePacket table) {
	}

	public abstract void clearValues();
}
