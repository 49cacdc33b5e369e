package com.raldador.lib.pay;

/** What a payment channel tells of one fee; GLibXiaoMiPay keeps none. */
public class GLibPayInfo {
}
