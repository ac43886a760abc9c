/*
 * Builds the user API from the common Retrofit client and sends an edit-password request with the
 * phone, old and new passwords, exposing the outcome as LiveData through the base requestLiveData.
 */
package com.jalvetec.business.ui.mine

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData

class ChangePwdViewModel : BaseViewModel() {

    fun changePassword(phone: String, oldPwd: String, newPwd: String): LiveData<BaseResultData<Any?>> {
        return requestLiveData({
            val userApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
            // the third parameter keeps its default value
            userApi.userPassword("edit", phone, oldpsw = oldPwd, psw = newPwd)
        }, true)
    }
}
