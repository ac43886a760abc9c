/*
 * Open base class that holds only the payment channel tag and is extended by AliPayBean.
 */
package com.jalvetec.pay.bean

import com.jalvetec.pay.PayType

open class PayBean(val payType: PayType)
