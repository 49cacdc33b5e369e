package com.raldador.lib.pay;

/** A payment's result: code 1 paid, 0 failed, 2 cancelled, 5 in progress; index is the fee. */
public interface GLibPayCallback {
    void onPayResult(int code, int index);
}
