/*
 * Contract for a view that builds, takes a list of, and binds CenterControlData items, and exposes
 * its Context.
 */
package com.wellebex.winner.application.hsactivity.home.components;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface ControlViewInterface {

	View createView(CenterControlData data);
	void setDataList(List<CenterControlData> data);
	void bindData(CenterControlData data);
	Context getControlContext();

}
