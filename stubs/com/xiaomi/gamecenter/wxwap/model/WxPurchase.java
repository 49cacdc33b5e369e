/* Stand-in for a WeChat pay order of the Xiaomi SDK (see HyWxWapPay). */
package com.xiaomi.gamecenter.wxwap.model;

public class WxPurchase {
    private String cpOrderId, chargeCode;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }
}
