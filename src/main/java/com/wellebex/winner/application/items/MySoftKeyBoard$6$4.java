/*
 * Task that removes the adapter from the board's list view, leaving it empty.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$6$4 implements Runnable {
    final MySoftKeyBoard$6 handler;

    MySoftKeyBoard$6$4(MySoftKeyBoard$6 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.board.stockListView.setAdapter(null);
    }
}
