/*
 * Callback that receives the field's text after each change.
 */
package com.wellebex.winner.application.hsactivity.base.hsinterface;

/**
 * 
 * 输入框文字变化时的事件监听
 * 
 * 
 */
public interface TextSizeListener {
	void onTextUpdated(CharSequence s);
}
