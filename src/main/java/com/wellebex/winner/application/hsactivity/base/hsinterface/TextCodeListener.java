package com.wellebex.winner.application.hsactivity.base.hsinterface;

/**
 * 文本输入临时事件监听
 */
public interface TextCodeListener {
	/**
	 * 通过软键盘进行输入时溢出字符的回调函数
	 * 
	 * @param s
	 */
	 void onCodeChanged(CharSequence s);
}
