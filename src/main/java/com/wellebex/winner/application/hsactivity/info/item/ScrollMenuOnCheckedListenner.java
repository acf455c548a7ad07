/*
 * Callback told which tab a ScrollMenuBar checked, by button id.
 */
package com.wellebex.winner.application.hsactivity.info.item;

import android.widget.RadioGroup;

/**
 * 滚动菜单栏单选事件接口
 */
public interface ScrollMenuOnCheckedListenner {

	void onItemChecked(RadioGroup group, int checkedId);

}
