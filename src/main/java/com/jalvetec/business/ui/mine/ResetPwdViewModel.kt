/*
 * Exposes three user-account requests as LiveData through BaseViewModel.requestLiveData. Each one
 * creates a JalveTecApi.UserApi from the common Retrofit instance inside its request block. Only
 * getVerifyCode passes the phone through encryptPhone and passes a third true flag. The other two
 * send the phone exactly as given.
 */
package com.jalvetec.business.ui.mine

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.ext.encryptPhone

class ResetPwdViewModel: BaseViewModel() {

    fun getVerifyCode(phone: String): LiveData<BaseResultData<String?>> =
        requestLiveData({ val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
            // Only the code request sends the phone encrypted. The verify and reset calls below
            // send the raw number.
            val encryptPhone = phone.encryptPhone()
            api.getVerifyCode(encryptPhone)
        }, true, true)

    fun verifyPhoneCode(phone: String, code: String, channel: String): LiveData<BaseResultData<Any?>> =
        requestLiveData({ val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
            api.verifyPhoneCode(phone, code, channelId = channel)
        }, true)

    fun resetPassword(phone: String, newPwd: String): LiveData<BaseResultData<Any?>> =
        requestLiveData({ val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
            // The fixed "find" argument goes first, followed by the phone and the new password
            // unchanged.
            api.userPassword("find", phone, psw = newPwd)
        }, true)

}
