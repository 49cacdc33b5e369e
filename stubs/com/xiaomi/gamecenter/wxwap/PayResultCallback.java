/* Stand-in for the Xiaomi SDK's WeChat pay result (see HyWxWapPay). */
package com.xiaomi.gamecenter.wxwap;

public interface PayResultCallback {
    void onError(int errcode, String errString);

    void onSuccess(String data);
}
