/*
 * Contract for a pull-down refresh header: it supplies its view, tracks one of the four STATE_
 * values, and takes text, offset, height, distance and delay settings from the code driving the
 * pull.
 */
package com.wellebex.winner.tools;

import android.view.View;
import android.view.animation.Animation;

public interface IPullDownElastic{

	public static final int STATE_NORMAL = 0;
	public static final int STATE_PULL_DOWN = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_COMPLETE = 3;

	View getHeaderView();

	void setState(int state);
	void setState(int state, boolean auto);

	void startAnimation(Animation animation);

	void setLabelText(String text);

	int getState();

	void setPullOffset(int offset);
	
	void setStatusText(String statusText);

	void reset();
	
	void setTipText(String text);
	
	
	void setHeaderHeight(int height);

	void setPullDistance(int dis);

	void setRefreshDelay(int val);
}
