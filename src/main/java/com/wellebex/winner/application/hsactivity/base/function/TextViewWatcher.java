/*
 * Polices an input field as the user types. beforeTextChanged saves the text, and onTextChanged
 * notes where an insertion began and moves focus on a newline. afterTextChanged trims the text to
 * maxLength, passes the first overflow character to the code listener, checks the whole text
 * against the input type and restores the saved text if it fails. A selfEditing flag keeps the
 * trim edit from overwriting the saved text or being checked again. The size listener then
 * receives the final text.
 */
package com.wellebex.winner.application.hsactivity.base.function;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.wellebex.winner.application.hsactivity.base.hsinterface.TextCodeListener;
import com.wellebex.winner.application.hsactivity.base.hsinterface.TextSizeListener;

/**
 * 动态字体设置文字监听类
 */
public class TextViewWatcher implements TextWatcher {
	public static final int TYPE_NUMBER = 1;
	public static final int TYPE_LETTER = 2;
	public static final int TYPE_ALPHANUMERIC = 3;
	public static final int TYPE_DECIMAL = 4;

	public static final int NEWLINE_CODE = 10;

	/**
	 * Start of the last pure insertion, or NO_POSITION; only a recorded insertion triggers the
	 * type check, so deletions are never checked.
	 */
	private int changedStart = -1;
	private int maxLength;
	private int inputType;
	private boolean selfEditing;
	private TextCodeListener textCodeListener;
	private CharSequence previousText;
	private View nextFocusView;

	/**
	 * Indicates that no change position is recorded in {@link #changedStart},
	 * or that {@link #maxLength} imposes no limit.
	 */
	public final static int NO_POSITION = -1;
	private TextSizeListener textSizeListener;

	/**
	 * 构造方法
	 * 
	 * @param type 输入类型
	 * @param maxNum 最大长度
	 */
	public TextViewWatcher(int type, int maxNum) {
		maxLength = maxNum;
		inputType = type;
	}

	/**
	 * 构造方法
	 * 
	 * @param type 输入类型
	 * @param maxNum 最大长度
	 * @param nextView 输入换行时获得焦点的控件
	 */
	public TextViewWatcher(int type, int maxNum, View nextView) {
		maxLength = maxNum;
		inputType = type;
		nextFocusView = nextView;
	}

	/**
	 * 设置listener，该listener能监听的是输入框输入长度超过maxLength时，获得超出的字符
	 * 
	 * @param listener
	 */
	public void setCodeListener(TextCodeListener listener) {
		this.textCodeListener = listener;
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (!selfEditing) {
			CharSequence tmp = null; // 溢出的字符
			// Example: with maxLength 6 and text 1234567, the field becomes 123456 and 7 is
			// reported as overflow; with 12345678 only 7 is reported and 8 is dropped.
			if (maxLength != NO_POSITION && s.length() > maxLength) {
				tmp = s.subSequence(0, maxLength);
				CharSequence temp = s.subSequence(maxLength, maxLength + 1);
				selfEditing = true;
				s.clear();
				s.append(tmp);
				tmp = temp;
				selfEditing = false;
			}

			// 此方法用于当通过软键盘进行输入时提供溢出的字符
			if (textCodeListener != null && tmp != null)
				// 适用于软键盘输入，溢出的字符跳转到另外一个输入框时使用
				textCodeListener.onCodeChanged(tmp);

			if (changedStart != NO_POSITION) {
				boolean ok = false;
				switch (inputType) {
				// 数字
				case TYPE_NUMBER:
					ok = true;
					// An empty field passes, since no character is checked.
					for (int i = 0; i < s.length(); i++) {
						if (s.charAt(i) < '0' || s.charAt(i) > '9') {
							ok = false;
							break;
						}
					}
					break;
				// 大小写字母
				case TYPE_LETTER:
					ok = true;
					// The ranges '`' to '{' and '@' to '[', both exclusive, are a to z and A to Z;
					// the alphanumeric case adds '/' to ':', which is 0 to 9.
					for (int i = 0; i < s.length(); i++) {
						if (s.charAt(i) < '{' && s.charAt(i) > '`'
								|| s.charAt(i) > '@' && s.charAt(i) < '[') {
						} else {
							ok = false;
							break;
						}
					}
					break;
				// 数字加大小写字母
				case TYPE_ALPHANUMERIC:
					ok = true;
					for (int i = 0; i < s.length(); i++) {
						if (s.charAt(i) > '/' && s.charAt(i) < ':'
								|| s.charAt(i) < '{' && s.charAt(i) > '`'
								|| s.charAt(i) > '@' && s.charAt(i) < '[') {
						} else {
							ok = false;
							break;
						}
					}
					break;
				case TYPE_DECIMAL:
					ok = true;
					// 以d或f结尾的数值后缀视为不合法
					if (s.length() > 0
							&& s.charAt(s.length() - 1) == 'd'
							|| s.charAt(s.length() - 1) == 'f') {
						ok = false;
						break;
					}
					// Text that Double.parseDouble accepts passes, such as 1.5 or -2e3;
					// parseDouble also accepts a trailing d or f, which the check above rejects.
					try {
						Double.parseDouble(s.toString());
					} catch (NumberFormatException e) {
						ok = false;
					}
					break;
				default:
					ok = true;
					break;
				}
				if (!ok) {
					// 输入不合法的话，恢复到之前的内容
					CharSequence a = previousText;
					s.clear();
					s.append(a);
				}

				changedStart = NO_POSITION;
			}

			// 此为可以动态监听文字的长短，要求不能超过指定文字长度，并且能按照屏幕自适应文字大小
			if (textSizeListener != null) {
				textSizeListener.onTextUpdated(s.toString());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (!selfEditing)
			previousText = s.subSequence(0, s.length());

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// before 0 means nothing was removed, so this is a pure insertion of count characters at
		// start.
		if (before == 0) {
			if (s.length() != 0) {
				// 记录插入位置，检查插入的第一个字符
				changedStart = start;
				CharSequence c = s.subSequence(start, start + 1);
				// The first byte of the first inserted character is compared with 10, the newline
				// code; the newline itself stays in the text unless the type check rejects it.
				byte[] cc = c.toString().getBytes();
				// 当输入newline键下一个焦点位置跳转
				if (cc[0] == NEWLINE_CODE && nextFocusView != null)
					nextFocusView.requestFocus();
			}
		} else {
			// Characters were removed or replaced.
			changedStart = NO_POSITION;
		}
	}

	// 动态字体设置
	public void setTextSizeListener(TextSizeListener listener) {
		this.textSizeListener = listener;
	}

}
