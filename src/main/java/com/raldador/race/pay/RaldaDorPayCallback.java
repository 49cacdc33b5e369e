package com.raldador.race.pay;

/** The result of RaldadorPay.pay, with the id that was paid for. */
public interface RaldaDorPayCallback {
    void onSuccess(int id);

    void onFaild(int id);
}
