package com.raldador.race.pay;

import android.app.Activity;

import com.raldador.lib.conf.GLibConf;
import com.raldador.lib.pay.GLibPay;
import com.raldador.lib.pay.GLibXiaoMiPay;

/**
 * The game's payments, through GLib. Set up with the activity at start; a result code of 1 from
 * GLib is a success, any other a failure.
 */
public class RaldadorPay {
    private static final RaldadorPay instance = new RaldadorPay();
    private GLibPay pay = null;

    public static RaldadorPay getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        GLibConf.getInstance().init(activity);
        pay = new GLibXiaoMiPay(activity);
    }

    public void pay(final int id, final RaldaDorPayCallback callback) {
        pay.pay(id, (code, index) -> {
            if (code == 1) {
                callback.onSuccess(id);
            } else {
                callback.onFaild(id);
            }
        });
    }
}
