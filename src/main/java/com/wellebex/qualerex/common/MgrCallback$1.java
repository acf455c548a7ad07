package com.wellebex.qualerex.common;

import com.wellebex.qualerex.util.QualeRexUtils;

/**
 * Waits one second and then calls logout2. Exceptions, including interruption of the sleep, are
 * ignored.
 */
class MgrCallback$1 extends Thread {
    final MgrCallback callback;

    MgrCallback$1(MgrCallback mgrCallback) {
        super();
        this.callback = mgrCallback;
    }

    @Override
    public void run() {
        super.run();
        try {
            Thread.sleep(1000);
            QualeRexUtils.getInstance();
            QualeRexUtils.logout2();
        } catch (Exception e) {
        }
    }
}
