/*
 * Wraps a payment call's nullable result map so that both fields always read as non-null strings.
 */
package com.jalvetec.pay.tools

/**
 * Reads the map PayTask.payV2 returns; a missing key reads as an empty string.
 */
class PayResult(rawResult: Map<String, String>?) {
    // "9000" 支付成功，"6001" 用户取消，其他为失败
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    val result: String = rawResult?.get("result") ?: ""
}
