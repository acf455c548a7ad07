/*
 * Click handler for the case key at index 52, whose tag holds the state. A null tag or "小"
 * switches it to "大", swaps in the selected background and upper-cases the labels of keys 25 to
 * 50. Any other tag switches it back to "小" and lower-cases those labels.
 */
package com.wellebex.winner.application.items;

import android.view.View;

import com.wellebex.winner.R;

class MySoftKeyBoard$23 implements View.OnClickListener
{
    final MySoftKeyBoard board;

    MySoftKeyBoard$23(final MySoftKeyBoard board) {
        this.board = board;
    }
    
    @Override
    public void onClick(final View view) {
        final Object tag = this.board.keyButtons[52].getTag();
        if (tag == null || "小".equals(tag)) {
            this.board.keyButtons[52].setTag("大");
            this.board.keyButtons[52].setBackgroundDrawable(this.board.activity.getResources().getDrawable(R.drawable.keyboard_chese_tabab));
            this.board.keyButtons[52].setSelected(true);
            // The bound 51 is exclusive, so 26 buttons, indices 25 through 50, are changed.
            for (int i = 25; i < 51; ++i) {
                final String label = this.board.keyButtons[i].getText().toString();
                this.board.keyButtons[i].setText(label.toUpperCase());
            }
            return;
        }
        this.board.keyButtons[52].setTag("小");
        this.board.keyButtons[52].setBackgroundDrawable(this.board.activity.getResources().getDrawable(R.drawable.keyboard_chese_ab));
        this.board.keyButtons[52].setSelected(false);
        for (int j = 25; j < 51; ++j) {
            final String label = this.board.keyButtons[j].getText().toString();
            this.board.keyButtons[j].setText(label.toLowerCase());
        }
    }
}
