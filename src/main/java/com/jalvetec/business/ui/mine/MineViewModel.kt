/*
 * A view model that loads the current user through the shared Retrofit UserApi as LiveData and
 * turns business errors into UI error events. For error code 403 it also shows a toast and opens
 * LoginActivity for a result.
 */
package com.jalvetec.business.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import com.jalvetec.business.R
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.LoginBean
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData

class MineViewModel: BaseViewModel() {

    fun getUserInfo(): LiveData<BaseResultData<LoginBean?>> = requestLiveData({
        val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
        api.getUserInfo()
    }, true, true)

    fun handleBusinessException(act: Activity, errorCode: Int, errorMessage: String?, requestCode: Int) {
        // Produces "(403)message" when a message exists; a null or empty message gives the fixed
        // fallback text without the code.
        mUIState.errorEvent.value = if (errorMessage.isNullOrEmpty()) "未知错误" else "($errorCode)$errorMessage"
        when(errorCode) {
            403->{
                val tip = act.getString(R.string.invalid_login_status_please_relogin)
                showToast(tip)
                // The local function builds one Intent for LoginActivity and returns a function
                // that applies a configuring lambda to it. It is called with an empty lambda, so
                // the intent is used unchanged.
                fun getIntentOfLogin(): ((Intent) -> Unit) -> Intent {
                    val intent = Intent(act, LoginActivity::class.java)
                    return fun(apply: (Intent) -> Unit): Intent = intent.apply(apply)
                }
                val intent = getIntentOfLogin()({})
                // Both branches deliver the result to act's onActivityResult under requestCode;
                // the API 16 branch only adds a null options bundle.
                if (Build.VERSION.SDK_INT >= 16) {
                    act.startActivityForResult(intent, requestCode, null)
                } else {
                    act.startActivityForResult(intent, requestCode)
                }
            }
        }
    }

}
