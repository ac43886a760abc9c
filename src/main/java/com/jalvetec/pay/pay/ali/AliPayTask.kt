/*
 * Runs an Alipay payment. doAliPay calls the SDK's blocking payV2 on a new thread and posts the
 * result map to a Handler, which maps resultStatus to a PayResultCallback method. The Handler
 * binds to the thread that constructs the task, so build the task on a thread with a Looper,
 * normally the main thread, and callbacks arrive there.
 */
package com.jalvetec.pay.pay.ali

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.alipay.sdk.app.PayTask
import com.jalvetec.pay.interface_.PayResultCallback
import com.jalvetec.pay.tools.PayResult

import java.lang.ref.WeakReference

class AliPayTask(val activity: Activity, private val orderInfo: String,val callback:PayResultCallback) {
    companion object {
        private const val SDK_PAY_FLAG = 1
        private const val PAY_SUCCESS = "9000"
        private const val PAY_CANCEL = "6001"
    }

    private val mAliPayHandle = AliPayHandle(activity,callback)

    class AliPayHandle(act:Activity,val callback:PayResultCallback) : Handler() {
        // The activity is held weakly so a pending result does not keep it alive; once it is
        // collected, the result is dropped and no callback fires.
        private var weakReference: WeakReference<Activity> = WeakReference(act)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = weakReference.get()
            if (activity != null) {
                @Suppress("UNCHECKED_CAST")
                val resultData = msg.obj as Map<String, String>
                val payResult = PayResult(resultData)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // For example, status 9000 calls paySuccess and 6001 calls payCancel. Any other
                // value calls payFailed with the raw status and result text.
                if (TextUtils.equals(resultStatus, PAY_SUCCESS)) {
                    callback.paySuccess()
                } else if (TextUtils.equals(resultStatus, PAY_CANCEL)) {
                    callback.payCancel()
                } else {
                    // 其他值判断为支付失败
                    callback.payFailed(resultStatus, resultInfo)
                }
            }
        }
    }

    fun doAliPay() {
        val runnable = Runnable {
            val alipay = PayTask(activity)
            // The call blocks until the payment flow ends, which is why it runs off the main
            // thread; true asks the SDK to show its loading indicator.
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mAliPayHandle.sendMessage(msg)
            // The version is logged after the message is sent, so logging does not delay the
            // callback.
            printVersion(alipay)
        }
        val aliPayThread = Thread(runnable)
        // Each call starts a new, unpooled thread.
        aliPayThread.start()
    }

    private fun printVersion(payTask: PayTask) {
        val version = payTask.version
        Log.v("PayTask", "aliPaySdk-version:=$version")
    }
}
