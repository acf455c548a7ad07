/*
 * Watches the board's code edit text and, after each change, toggles the clear button and picks
 * one action from the trimmed text. A leading dot goes to getNewStocks; new text under the system
 * input starts a cloud quote query; empty text clears the list adapter; unchanged text only
 * refreshes lastKeyword; anything else shows the search image and clears the list. Only
 * afterTextChanged does work.
 */
package com.wellebex.winner.application.items;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MySoftKeyBoard$8 implements TextWatcher
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$8(MySoftKeyBoard board)
    {
        this.board = board;
    }

    public void onTextChanged(CharSequence s, int i, int j, int k)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void afterTextChanged(Editable editable)
    {
        String searchStr = board.codeEdit.getText().toString().trim();
        // Invisible, not gone, so the clear button keeps its layout space.
        if(searchStr.length() > 0)
            board.clearButton.setVisibility(View.VISIBLE);
        else
            board.clearButton.setVisibility(View.INVISIBLE);
        if(searchStr.startsWith("."))
        {
            // When getNewStocks returns true the field is cleared, which fires this watcher again
            // with empty text.
            if(board.getNewStocks(searchStr))
                board.codeEdit.setText("");
        }
        else if(!("".equals(searchStr)) && board.useSystemInput && !(searchStr.equals(board.lastKeyword)))
        {
            board.searchImage.setVisibility(View.GONE);
            board.isLoading = false;
            board.stockListView.removeFooterView(board.clearHistoryView);
            // lastKeyword keeps the untrimmed text, while the comparisons in the branch tests use
            // the trimmed text.
            board.lastKeyword = board.codeEdit.getText().toString();
            board.queryCloudQuote(board.lastKeyword);
        }
        else if(("".equals(searchStr)) && board.stockListView != null){
            board.lastKeyword = board.codeEdit.getText().toString();
            board.stockListView.setAdapter(null);
        }
        else if(board.useSystemInput && board.lastKeyword != null && searchStr.equals(board.lastKeyword.trim()))
        {
            board.lastKeyword = board.codeEdit.getText().toString();
        }
        else
        {
            board.lastKeyword = board.codeEdit.getText().toString();
            board.searchImage.setVisibility(View.VISIBLE);
            board.listAdapter = null;
            board.stockListView.removeFooterView(board.clearHistoryView);
            board.stockListView.setAdapter(null);
        }

    }

}
