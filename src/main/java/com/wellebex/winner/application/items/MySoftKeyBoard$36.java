/*
 * Task that shows the second price tip text in priceTipView.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$36 implements Runnable {
    final MySoftKeyBoard board;

    MySoftKeyBoard$36(MySoftKeyBoard board) {
        this.board = board;
    }

    @Override
    public void run() {
        board.priceTipView.setText(board.priceTipTexts[1]);
    }
}
