/*
 * Runnable that requests a random number through KBNativeRequestManager.getRandomNo on whichever
 * thread runs it. It passes the key pad's activity, the pay-channel flag and a FenrevexKeyPad$21$1
 * callback bound to this task.
 */
package com.fenrevex.keyboard;

class FenrevexKeyPad$21 implements Runnable {
    FenrevexKeyPad keyPad;
    boolean payChannel;

    FenrevexKeyPad$21(FenrevexKeyPad keyPad, boolean payChannel) {
        this.keyPad = keyPad;
        this.payChannel = payChannel;
    }

    public void run() {
        KBNativeRequestManager.getRandomNo(keyPad.mAct, payChannel, new FenrevexKeyPad$21$1(this));
    }
}
