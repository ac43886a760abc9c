/*
 * Sends the two user API calls, sending a code and checking it, through the common Retrofit
 * instance. Each call is wrapped by requestLiveData, and the activity observes the LiveData it
 * returns.
 */
package com.jalvetec.business.ui.mine

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.ext.encryptPhone

class VerifyPhoneViewModel : BaseViewModel() {
    fun getVerifyCode(phone: String): LiveData<BaseResultData<String?>> {
        return requestLiveData({
            // A new UserApi proxy is created for each request.
            val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
            // Here the phone goes through encryptPhone before it is sent.
            api.getVerifyCode(phone.encryptPhone())
        }, true, true)
    }

    fun verifyPhoneCode(phone : String, code : String, channel: String): LiveData<BaseResultData<Any?>> {
        return requestLiveData({
            val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
            // The phone is sent as given, with type fixed to "99".
            api.verifyPhoneCode(phone, code, type = "99", channelId = channel)
        }, true)
    }
}
