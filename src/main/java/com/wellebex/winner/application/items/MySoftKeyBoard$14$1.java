/*
 * Clears the stock list by removing its adapter; posted when a code search returns a single
 * unnamed row.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$14$1 implements Runnable
{
    final MySoftKeyBoard$14 handler;

    MySoftKeyBoard$14$1(final MySoftKeyBoard$14 handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        this.handler.board.stockListView.setAdapter(null);
    }
}
