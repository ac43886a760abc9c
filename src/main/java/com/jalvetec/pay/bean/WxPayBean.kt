/*
 * Holds six string fields for a Wx payment request, and unlike AliPayBean it does not extend
 * PayBean.
 */
package com.jalvetec.pay.bean

data class WxPayBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
