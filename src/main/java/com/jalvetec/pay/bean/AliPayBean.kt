/*
 * Holds the channel tag and the order string for an Alipay request, and passes type up as
 * PayBean.payType.
 */
package com.jalvetec.pay.bean

import com.jalvetec.pay.PayType

data class AliPayBean(val type: PayType, val orderInfo: String) : PayBean(type)
