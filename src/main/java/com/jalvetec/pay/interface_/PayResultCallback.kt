/*
 * Receives a payment outcome, and AliPayTask calls at most one of these methods per payment, on
 * its Handler's thread.
 */
package com.jalvetec.pay.interface_

interface PayResultCallback {
    fun paySuccess()
    fun payFailed(errorCode: String,errorInfo :String)
    fun payCancel()
}
