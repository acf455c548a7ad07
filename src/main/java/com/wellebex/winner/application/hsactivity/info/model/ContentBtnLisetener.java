package com.wellebex.winner.application.hsactivity.info.model;

/**
 * Callback for the content button of a list item, given that item's position.
 */
public interface ContentBtnLisetener {
	/**
	 * 内容按钮点击回调
	 * @param position 选中项下标
	 */
	public void onContentBtnClick(int position);
}
