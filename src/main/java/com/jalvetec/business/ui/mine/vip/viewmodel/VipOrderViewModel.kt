/*
 * Places a VIP order, then polls the server until the payment is confirmed. vipOrder publishes the
 * created order in mOrderLiveData. Afterwards checkPayFinishedState raises isShowDialog and starts
 * polling with the trade number. Each poll either sets mPayState true or waits DELAY_TIME and
 * retries. After MAX_LOOP_COUNT attempts it stops, sets mPayState false and hides the dialog.
 */
package com.jalvetec.business.ui.mine.vip.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.VipOrderInfo
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipOrderViewModel : BaseViewModel() {
    val mOrderLiveData = MutableLiveData<VipOrderInfo>()

    /**
     * Pause after each unconfirmed check, in milliseconds.
     */
    private val DELAY_TIME = 1500L
    private val MAX_LOOP_COUNT = 10
    /**
     * Attempt counter for the current polling run, reset to 1 on each new check. With a limit of
     * 10, at most 10 requests are sent, with 10 waits of 1.5 s, about 15 s in total.
     */
    private var LOOP_COUNT = 1

    val mPayState = MutableLiveData<Boolean>()

    //是否显示loading
    val isShowDialog = MutableLiveData<Boolean>()

    fun vipOrder(month: Int?, goodsId: String?, payType: Int, source: String?, channelId: String?, isChannelCallbackEvent:String, appId: String?) {
        // A missing month or goods id makes this call a silent no-op, with no request and no
        // LiveData update.
        if (month == null) return
        if (goodsId == null) return
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)
                .vipOrder(month, goodsId, payType, source, channelId,"1",isChannelCallbackEvent, appId)
        }, {
            mOrderLiveData.value = it
        }, true)
    }

    /**
     * 前端，检测后端是否支付完成，
     */
    fun checkPayFinishedState(tradeNo: String) {
        //表示第一次执行
        LOOP_COUNT = 1
        // setValue must run on the main thread, so checkPayFinishedState must be called from it.
        isShowDialog.value = true
        loopCheckState(tradeNo)
    }

    private fun loopCheckState(tradeNo: String) {
        viewModelScope.launch {
            // A thrown network error reports a failed payment check and hides the dialog.
            val response = try {
                RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)
                    .checkPayFinishedState(tradeNo)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the ViewModel stops polling instead of
                // reporting a failed payment.
                throw e
            } catch (e: Exception) {
                mPayState.value = false
                isShowDialog.value = false
                return@launch
            }
            if (response.isSuccess()) {
                mPayState.value = true
                isShowDialog.value = false
            } else {
                // The delay suspends the coroutine, so cancelling viewModelScope during the wait
                // also ends the loop.
                delay(DELAY_TIME)
                if (LOOP_COUNT < MAX_LOOP_COUNT) {
                    LOOP_COUNT += 1
                    // Each retry launches a new coroutine, and the current one finishes right
                    // after.
                    loopCheckState(tradeNo)
                } else {
                    mPayState.value = false
                    isShowDialog.value = false
                }
            }
        }
    }

}
