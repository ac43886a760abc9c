/*
 * Fetches the current user's session from the VIP API's updateSession endpoint in two ways.
 * updateSession stores the result in local account storage in the background. getUserSession
 * publishes the result through loginBeanLiveData for the UI. Each call creates its own Retrofit
 * service instance.
 */
package com.jalvetec.business.ui.mine.vip.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.LoginBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.xlog.JalvetecLogger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SessionViewModel : BaseViewModel() {

    val loginBeanLiveData = MutableLiveData<LoginBean>()

    fun updateSession() {
        // GlobalScope is not tied to this ViewModel, so the request keeps running after the
        // ViewModel is cleared.
        GlobalScope.launch {
            try {
                val api =
                    RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)
                val data = api.updateSession()
                if (data.isSuccess()) {
                    // A successful response with a null body is only logged, and stored account
                    // data stays unchanged.
                    data.data?.let { saveUserSession(it) } ?: let {
                     JalvetecLogger.d("sessions fail data is null${data.msg}")
                    }
                } else {
                    JalvetecLogger.d("sessions fail ：=${data.msg}")
                }
            } catch (e: Exception) {
                // Exceptions are caught and logged here, so the caller of updateSession gets no
                // signal that it failed.
                e.printStackTrace()
                JalvetecLogger.d("sessions fail ：=$Unit")
            }
        }
    }

    fun getUserSession() {
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)
                .updateSession()
        }, {
            // A null result is skipped, leaving observers with the previous session value.
            it?.let {
                loginBeanLiveData.value = it
            }
        })
    }

    private fun saveUserSession(loginBean: LoginBean) {
        // The user id and the full account info are both taken from the same LoginBean, so they
        // stay consistent.
        AccountUtils.saveUserId(loginBean.id)
        AccountMgr.saveAccountInfo(loginBean)
    }
}
