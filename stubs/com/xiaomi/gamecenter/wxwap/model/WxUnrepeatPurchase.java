/* Stand-in for a WeChat order bought once (see HyWxWapPay). */
package com.xiaomi.gamecenter.wxwap.model;

public class WxUnrepeatPurchase extends WxPurchase {
}
