/* Stand-in for a WeChat order that may be bought again (see HyWxWapPay). */
package com.xiaomi.gamecenter.wxwap.model;

public class WxRepeatPurchase extends WxPurchase {
}
