/*
 * Clears the stock list adapter; posted when a code search leaves no usable rows to show.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$14$2 implements Runnable
{
    final MySoftKeyBoard$14 handler;

    MySoftKeyBoard$14$2(final MySoftKeyBoard$14 handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        this.handler.board.stockListView.setAdapter(null);
    }
}
