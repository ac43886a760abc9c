/*
 * Runs the app's sign-in flows (SMS code, password, third-party platform and carrier one-key
 * login) and the forgot-password reset, each through the base class's request helpers against the
 * user API. Every successful login first stores the user id and account info, then publishes the
 * LoginBean on mLoginLiveData. One-key login has two stages: requestJiGuangToken shows the carrier
 * auth page, maps its result to status codes 2, 3 or 4 and publishes any token, and
 * requestOneKeyLogin exchanges a token for a login. Password reset is chained: verifyPhoneCode
 * must succeed before resetPassword runs.
 */
package com.jalvetec.business.ui.login

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.LoginSettings
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.account.jg.JVerificationUtils
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.LoginBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.sensors.trackEvent
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.ext.encryptPhone

class LoginViewModel : BaseViewModel() {
    /**
     * Set by all four login calls; getVerifyCode only mutates the msg of the current value in
     * place, which does not notify observers.
     */
    val mLoginLiveData = MutableLiveData<LoginBean>()
    /**
     * Receives 2 (token obtained), 4 (user cancelled) and 3 (any other result) from loginAuth,
     * plus raw codes forwarded from the auth page UI callback.
     */
    val mOneKeyLoginStatusCodeObserver = MutableLiveData<Int>()
    val mJiGuangTokenObserver = MutableLiveData<String>()

    val resetPasswordObserver = MutableLiveData<Boolean>()
    val sendVerifyCodeObserver = MutableLiveData<Boolean>()

    fun loginVerifyCode(phone: String, code:String, channel: String, registerLoginButtonClick: String, packageId: String) {
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .loginVerifyCode(phone, code, null, channel, "1", registerLoginButtonClick, packageId)
        }, success = {
            it?.let {
                // Account data is saved before mLoginLiveData is set, so observers reacting to the
                // login already find it stored.
                AccountUtils.saveUserId(it.id)
                AccountMgr.saveAccountInfo(it)
            }

            mLoginLiveData.value = it

        }, showLoading = true)
    }


    fun loginPassword(account: String, password: String, channel: String, isChannelCallbackEvent: String, packageName: String) {
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .loginPassword(account, password, channel, "1", isChannelCallbackEvent, packageName)
        }, success = {
            it?.let {
                AccountUtils.saveUserId(it.id)
                AccountMgr.saveAccountInfo(it)
            }
            mLoginLiveData.value = it
        }, showLoading = true)
    }

    fun getVerifyCode(account: String, serviceType: String) {
        request({
            // Only this call passes the account through encryptPhone; the login calls send the
            // phone or account as given.
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                    .getVerifyCode(account.encryptPhone(), serviceType)
        }, success = {
            mLoginLiveData.value?.msg = it
            sendVerifyCodeObserver.postValue(true)
        }, showLoading = false)
    }

    /**
     * 校验账号
     */
    fun requestAccountCheck(account: String): LiveData<BaseResultData<Any?>> {
        return requestLiveData({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .requestAccountCheck(account)
        }, false, true)
    }

    /**
     * 重置密码，忘记密码流程
     */
    private fun resetPassword(account: String, passWord: String) {
        // Private because it is only reached after verifyPhoneCode succeeds; the "find" type
        // selects the forgot-password variant.
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                    .resetPassword("find", account, passWord)
        }, success = {
            resetPasswordObserver.postValue(true)
        }, showLoading = false)
    }

    /**
     * 绑定手机号（type 为 "bind"）：手机号 + 验证码
     */
    fun bindPhone(account: String, verifyCode: String): LiveData<BaseResultData<Any?>> {
        return requestLiveData({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java).bindPhone("bind", account, verifyCode)
        }, false, true)
    }

    /**
     * 根据用户id或open_id、union_id及登录平台进行第三方登录
     */
    fun loginPlatform(paramMap: Map<String, String>, platform: String, channelId: String, packageName: String) {
        // Parameters are built before the request, so a missing required key throws here and no
        // request is made.
        val params = getThirdLoginParams(paramMap, platform, channelId, packageName)
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java).loginPlatform(params)
        }, success = {
            if (it != null) {
                AccountUtils.saveUserId(it.id)
                AccountMgr.saveAccountInfo(it)
            }
            mLoginLiveData.value = it
        }, showLoading = true)
    }

    //获取第三方登录所需参数
    private fun getThirdLoginParams(data: Map<String, String>?, platform: String, channelId: String, packageName: String): HashMap<String, Any> {
        val param = HashMap<String, Any>()
        // loginPlatform always passes a non-null map, so this empty result is not reached from it.
        if (data == null) return param
        // name, gender and iconurl are required; a missing key throws NullPointerException.
        val name = data["name"]!!
        val gender = data["gender"]!!
        val iconUrl = data["iconurl"]!!

        param["name"] = name
        param["gender"] = gender
        param["iconurl"] = iconUrl
        param["platform"] = platform

        val usid: String
        // For "WeChat" or "qq" (case-insensitive) usid comes from openid and unionid is added, as
        // an empty string if absent; every other platform uses id.
        if (checkNeedUnionId(platform)) {
            val unionId = data["unionid"]
            param["unionid"] = unionId ?: ""
            usid = data["openid"]!!
        } else usid = data["id"]!!

        param["usid"] = usid
        var isSensorCallback = false
        //如果没有回调，该字段为true
        if (!SPUtils.getBoolean(CacheKey.SENSORDATA_CALLBACK, false)) {
            isSensorCallback = true
            SPUtils.putBoolean(CacheKey.SENSORDATA_CALLBACK, true)
        }

        param.put("channelId", channelId)
        param.put("channelDeviceInfo", "1")
        param.put("isChannelCallbackEvent", isSensorCallback)
        param.put("appId", packageName)

        return param
    }

    private fun checkNeedUnionId(platform: String?): Boolean {
        // A null or empty platform returns false, so such logins read usid from id.
        if (TextUtils.isEmpty(platform)) {
            return false
        } else if ("wechat" == platform!!.lowercase()) {
            return true
        } else if ("qq" == platform.lowercase()) {
            return true
        }
        return false
    }



    /**
     * 获取极光提供的token码
     */
    fun requestJiGuangToken(context: Context) {

        // When verification is not available, the method returns without posting anything to
        // either observer.
        if (JVerificationInterface.checkVerifyEnable(context)) {
            val settings = LoginSettings()
            settings.isAutoFinish = true
            // Timeout in milliseconds: 10 * 1000 = 10 seconds.
            settings.timeout = 10 * 1000
            settings.authPageEventListener = object : AuthPageEventListener() {
                override fun onEvent(cmd: Int, msg: String) {

                }
            }
            // Codes from the auth page are forwarded unmapped, so they share the status observer
            // with the 2/3/4 values set below.
            JVerificationUtils.setUI(context) { code, msg ->
                mOneKeyLoginStatusCodeObserver.value = code
            }

            // 6000：获取token成功；6002：用户取消
            JVerificationInterface.loginAuth(context, settings) { code, token, operator ->
                when (code) {
                    // The status is set to 2 before the token is published, so observers see
                    // success before the token arrives.
                    6000 -> {
                        trackEvent("registerLoginButtonClick")
                        mOneKeyLoginStatusCodeObserver.value = 2
                        mJiGuangTokenObserver.value = token
                    }
                    6002 -> {
                        mOneKeyLoginStatusCodeObserver.value = 4
                    }
                    else -> {
                        // Covers timeouts and carrier failures alike; only 6000 and 6002 get their
                        // own status.
                        mOneKeyLoginStatusCodeObserver.value = 3
                    }
                }
            }
        }
    }

    //极光本机号校验
    fun requestOneKeyLogin(token: String, channel: String, isChannelCallbackEvent: String, packageName: String) {
        // Takes a token like the one published on mJiGuangTokenObserver and stores and publishes
        // the account exactly as the other login calls do.
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .requestOneKeyLogin(token, channel, "1", isChannelCallbackEvent, packageName)
        }, success = {
            it?.let {
                AccountUtils.saveUserId(it.id)
                AccountMgr.saveAccountInfo(it)
            }
            mLoginLiveData.value = it
        }, showLoading = true)
    }


    /**
     * The loading indicator covers only the code check; the chained resetPassword runs without it
     * and signals completion on resetPasswordObserver.
     */
    fun verifyPhoneCode(phone: String, code: String, newPassword: String, channel: String) {
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)
                .verifyPhoneCode(phone, code, channelId = channel)
        }, success = {
            resetPassword(phone, newPassword)
        }, showLoading = true)
    }

}
