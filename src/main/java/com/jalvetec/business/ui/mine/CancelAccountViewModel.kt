/*
 * Wraps the delete-user request for CancelAccountActivity. Each call builds the UserApi service
 * from the common Retrofit instance and returns the result as LiveData through requestLiveData.
 */
package com.jalvetec.business.ui.mine

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData

class CancelAccountViewModel: BaseViewModel() {
    fun cancelAccount(): LiveData<BaseResultData<Any?>> {
       return requestLiveData({
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java).deleteUser()
        }, true)
    }
}
