/*
 * Task that installs a given adapter on the list when codeEdit holds text, and clears the list
 * when it is empty.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$6$3 implements Runnable {
    final MySoftKeyBoard$6 handler;
    /**
     * Adapter captured when the task is created, not read from the board at run time.
     */
    final MySoftKeyBoard.MySimpleAdapter adapter;

    MySoftKeyBoard$6$3(MySoftKeyBoard$6 handler, MySoftKeyBoard.MySimpleAdapter mySimpleAdapter) {
        this.handler = handler;
        this.adapter = mySimpleAdapter;
    }

    @Override
    public void run() {
        if (!"".equals(handler.board.codeEdit.getText().toString())) {
            handler.board.stockListView.setAdapter(adapter);
        } else {
            handler.board.stockListView.setAdapter(null);
        }
    }
}
