package com.wellebex.winner.application.items;

import android.view.View;
import android.widget.EditText;

import com.wellebex.winner.R;

class MySoftKeyBoard$30 implements View.OnClickListener
{
  final /* synthetic */ MySoftKeyBoard this$0;

  MySoftKeyBoard$30(MySoftKeyBoard paramMySoftKeyBoard)
  {
    this.this$0 = paramMySoftKeyBoard;
  }

  @Override
  public void onClick(View paramView)
  {
    // Outside keyboardMode 0, a field holding a non-number, such as a strategy label, is wiped
    // first and the strategy highlights are cleared.
    if (this.this$0.keyboardMode != 0)
    {
      View localView = this.this$0.getInputTarget();
      if ((localView != null) && ((localView instanceof EditText)))
      {
        EditText localEditText = (EditText)localView;
        // The pattern is an optional minus, digits, then anything: "12.5" and "-3" pass, "abc"
        // fails.
        boolean bool = localEditText.getText().toString().matches("-?[0-9]+.*[0-9]*");
        for (int i = 15; i < 20; ++i) {
          if (this.this$0.keyButtons[i] != null) {
            this.this$0.keyButtons[i].setBackgroundResource(R.drawable.keyboard_but_b);
          }
        }
        if (!bool)
          localEditText.setText("");
      }
    }
    View localView = this.this$0.getInputTarget();
    // With the system input, deletion always targets codeEdit.
    if (this.this$0.useSystemInput)
      localView = this.this$0.codeEdit;
    // In keyboardType 3 the futures trade view is told about the delete before the text changes.
    if ((this.this$0.futureTradeView != null) && (this.this$0.futureTradeView.getStockPriceInput() != null) && (this.this$0.keyboardType == 3))
      this.this$0.futureTradeView.onKeyboardDelete();
    if ((localView != null) && ((localView instanceof EditText)))
    {
      EditText localEditText = (EditText)localView;
      String str = localEditText.getText().toString();
      int i = localEditText.getSelectionStart();
      int j = localEditText.getSelectionEnd();
      // A cursor or selection that starts at 0 deletes nothing.
      if (i != 0)
      {
        if ((i == j) && (i != 0))
        {
          // Delete the character before the cursor
          String str2 = str.substring(0, i - 1) + str.substring(j);
          // A lone "0" left behind is cleared as well. For example, "05" with the cursor at the
          // end becomes empty.
          if ("0".equals(str2))
          {
            localEditText.setText("");
          }
          else
          {
            localEditText.setText(str2);
            i--;
            localEditText.setSelection(i);
          }
          // Emptying the field in keyboardType 1 or 2 drops the result list.
          if (("".equals(str2)) && ((this.this$0.keyboardType == 2) || (this.this$0.keyboardType == 1)))
            this.this$0.stockListView.setAdapter(null);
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
          // Example: "12345" with 1..3 selected gives "145" and the cursor at 1.
          String str3 = str.substring(0, j) + str.substring(i);
          localEditText.setText(str3);
          localEditText.setSelection(j);
          if (("".equals(str3)) && ((this.this$0.keyboardType == 2) || (this.this$0.keyboardType == 1)))
            this.this$0.stockListView.setAdapter(null);
        }
      }
    }
  }
}
