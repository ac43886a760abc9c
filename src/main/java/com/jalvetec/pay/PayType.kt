/*
 * Lists three payment channel tags, stored in PayBean.payType.
 */
package com.jalvetec.pay

enum class PayType {
    NONE,
    WX_PAY,
    Ali_PAY
}
