/*
 * Handles the delete key. In a non-zero keyboardMode it first resets the five strategy keys to
 * keyboard_but_b and empties a target field whose text fails the number pattern, so one press
 * wipes a strategy label. It then removes either the character before the cursor or the selected
 * range. It works on the input target, or on board.codeEdit when the system keyboard is used, and
 * empties the result list once a code field becomes empty.
 */
package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.R;

class MySoftKeyBoard$30 implements View.OnClickListener
{
  final MySoftKeyBoard board;

  MySoftKeyBoard$30(MySoftKeyBoard board)
  {
    this.board = board;
  }

  @Override
  public void onClick(View view)
  {
    if (this.board.keyboardMode != 0)
    {
      View inputTarget = this.board.getInputTarget();
      if ((inputTarget != null) && ((inputTarget instanceof EditText)))
      {
        EditText editText = (EditText)inputTarget;
        // String.matches needs the whole text to fit, and .* accepts anything, so any text that
        // begins with an optional minus and a digit passes, such as "12.5"; text starting with any
        // other character does not.
        boolean isNumber = editText.getText().toString().matches("-?[0-9]+.*[0-9]*");
        for (int i = 15; i < 20; ++i) {
          if (this.board.keyButtons[i] != null) {
            this.board.keyButtons[i].setBackgroundResource(R.drawable.keyboard_but_b);
          }
        }
        if (!isNumber)
          editText.setText("");
      }
    }
    View inputTarget = this.board.getInputTarget();
    if (this.board.useSystemInput)
      inputTarget = this.board.codeEdit;
    // With keyboardType 3 and a price input, the futures trade view is told about the delete
    // before the text is changed here.
    if ((this.board.futureTradeView != null) && (this.board.futureTradeView.getStockPriceInput() != null) && (this.board.keyboardType == 3))
      this.board.futureTradeView.onKeyboardDelete();
    if ((inputTarget != null) && ((inputTarget instanceof EditText)))
    {
      EditText editText = (EditText)inputTarget;
      String text = editText.getText().toString();
      int i = editText.getSelectionStart();
      int j = editText.getSelectionEnd();
      // Nothing is deleted when the selection starts at 0, and this includes a range selected from
      // 0.
      if (i != 0)
      {
        if ((i == j) && (i != 0))
        {
          // Delete the character before the cursor
          String remaining = text.substring(0, i - 1) + text.substring(j);
          // A lone "0" left behind is cleared to an empty field; for example, "05" with the cursor
          // at 2 loses the 5 and becomes empty.
          if ("0".equals(remaining))
          {
            editText.setText("");
          }
          else
          {
            editText.setText(remaining);
            i--;
            editText.setSelection(i);
          }
          // Keyboard types 1 and 2 detach the result list once the field is empty.
          if (("".equals(remaining)) && ((this.board.keyboardType == 2) || (this.board.keyboardType == 1)))
            this.board.stockListView.setAdapter(null);
        }
        else
        {
          // Delete the selected range; j ends up as its start, i as its end
          if (i <= j)
          {
            int k = j;
            j = i;
            i = k;
          }
          String remaining = text.substring(0, j) + text.substring(i);
          editText.setText(remaining);
          editText.setSelection(j);
          if (("".equals(remaining)) && ((this.board.keyboardType == 2) || (this.board.keyboardType == 1)))
            this.board.stockListView.setAdapter(null);
        }
      }
    }
  }
}
