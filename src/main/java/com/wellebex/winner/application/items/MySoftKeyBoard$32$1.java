package com.wellebex.winner.application.items;

class MySoftKeyBoard$32$1 implements Runnable {
    final /* synthetic */ MySoftKeyBoard$32 this$1;
    
    MySoftKeyBoard$32$1(final MySoftKeyBoard$32 this$1) {
        super();
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        // Puts listAdapter into the list. If listAdapter is null by then, the list is cleared.
        this.this$1.board.stockListView.setAdapter(this.this$1.board.listAdapter);
    }
}
