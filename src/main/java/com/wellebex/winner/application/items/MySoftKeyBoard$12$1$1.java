/*
 * Runnable posted after the system soft input is shown. For keyboard types 1 and 2 it hides only
 * the keyboard layout; for any other type it hides the whole keyboard.
 */
package com.wellebex.winner.application.items;

class MySoftKeyBoard$12$1$1 implements Runnable
{
    final MySoftKeyBoard$12$1 task;

    MySoftKeyBoard$12$1$1(final MySoftKeyBoard$12$1 task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        if (this.task.clickListener.board.keyboardType != 1 && this.task.clickListener.board.keyboardType != 2) {
            this.task.clickListener.board.hideKeyboard();
        }
        else {
            this.task.clickListener.board.hideKeyboardLayout();
        }
    }
}
