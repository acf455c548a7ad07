/*
 * Attaches board.listAdapter to the result list when run, reaching the keyboard through the
 * enclosing MySoftKeyBoard$32 handler's board field.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$32$1 implements Runnable {
    final MySoftKeyBoard$32 handler;
    
    MySoftKeyBoard$32$1(final MySoftKeyBoard$32 handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public void run() {
        this.handler.board.stockListView.setAdapter(this.handler.board.listAdapter);
    }
}
