/*
 * Forwards the intent WeChat opens it with to the payment module's handler and closes at once.
 */
package com.jalvetec.business.wxapi

import android.app.Activity
import android.os.Bundle

import com.jalvetec.pay.JalveTecPay

/**
 * The activity WeChat starts with a payment's answer; it has no screen of its own. Without a
 * WxApiHandle (no payment started in this process) the answer is dropped.
 */
class WXPayEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JalveTecPay.getWxApiHandle()?.handleIntent(intent)
        // finish runs whether or not a handler existed, so the activity never stays on screen.
        finish()
    }
}
