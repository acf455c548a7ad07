/*
 * Handles every key press of a HybridKeyBoard by matching the pressed Button's text. Command
 * labels switch the layout or case, delete a character or notify the event listener, and any other
 * label is appended to the attached EditText.
 */
package com.wellebex.hybrid.widget;

import android.view.View;
import android.widget.Button;

class KeyBoardClickListener implements View.OnClickListener{

	final HybridKeyBoard keyBoard;
	
	KeyBoardClickListener(HybridKeyBoard hybridKeyBoard)
	{
		keyBoard = hybridKeyBoard;
	}
	
	@Override
	public void onClick(View v) {

		Button button = (((Button) v));
		String text = button.getText().toString();
		

		// Toggles between EN and NUM and rebuilds, which reshuffles the keys when shuffling is on.
		// The case setting is kept for the next letter layout.
		if (text.equals("切换"))
		{
			if(keyBoard.mKeyBoardType == HybridKeyBoard.KeyBoardType.EN)
				keyBoard.mKeyBoardType = HybridKeyBoard.KeyBoardType.NUM;
			else
				keyBoard.mKeyBoardType = HybridKeyBoard.KeyBoardType.EN;
			
			keyBoard.generateKeyBoard();
		}
		else if (text.equals("删除"))
		{
			if(keyBoard.mEditText != null)
			{
				// Rewrites the whole text without its last character and puts the caret at the
				// end, whatever the current selection. Empty text is left alone.
				String s = keyBoard.mEditText.getText().toString();
				if(s.length() > 0)
				{
					s = s.substring(0, s.length() - 1);
					keyBoard.mEditText.setText(s);
					keyBoard.mEditText.setSelection(s.length());
				}
			}
		}else if(text.equals("隐藏")){
			if(keyBoard.mEventListener != null)
				keyBoard.mEventListener.onHide();
			
		}else if(text.equals("确定")){
			if(keyBoard.mEventListener != null)
				keyBoard.mEventListener.onOk();
			
		}else if(text.equals("大写")){
			keyBoard.mKeyBoardCase = HybridKeyBoard.KeyBoardCase.UpperCase;
			
			keyBoard.generateEnKeyBoard();
		}else if(text.equals("小写")){
			keyBoard.mKeyBoardCase = HybridKeyBoard.KeyBoardCase.LowerCase;
			
			keyBoard.generateEnKeyBoard();
		} // other keys append their text to the input
		else
		{
			if(keyBoard.mEditText != null){
				// Appends at the end regardless of the caret position: "ab" plus key "c" gives
				// "abc" with the caret at 3.
				text = keyBoard.mEditText.getText() + text;
				keyBoard.mEditText.setText(text);
				keyBoard.mEditText.setSelection(text.length());
			}
		}
	}
}
