package com.raldador.lib.pay;

import android.content.Intent;

/** A payment channel of the lib, following its activity's lifecycle. */
public interface GLibPay {
    void check();

    GLibPayInfo getA5PayInfo(int feeIndex);

    String getName();

    int getOper();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void pay(int feeIndex, GLibPayCallback callback);
}
