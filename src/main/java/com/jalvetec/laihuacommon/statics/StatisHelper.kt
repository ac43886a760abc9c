/*
 * Singleton that wraps two analytics SDKs. SensorsDataAPI handles user identity, super properties,
 * profile data and events, and MobclickAgent handles count and value events. The Sensors methods
 * forward their arguments directly. Each MobclickAgent event method first returns silently if
 * AccountUtils.isBlank reports the event name as blank. Otherwise it passes along the application
 * taken from Injection.appInject.
 */
package com.jalvetec.laihuacommon.statics

import android.content.Context
import com.jalvetec.laihuacommon.inject.Injection
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

object StatisHelper {
    /**
     * The numeric userId is turned into its decimal string to serve as the login id. The push id
     * is then recorded twice: under pushType through profilePushId, and as the plain profile
     * property push_id.
     */
    fun sensorLoginEvent(userId:Long,pushType:String,pushId:String){
        JalvetecLogger.d("登录事件 -> $userId pushType $pushType pushId $pushId")
        SensorsDataAPI.sharedInstance().login(userId.toString())
        SensorsDataAPI.sharedInstance().profilePushId(pushType,pushId)
        SensorsDataAPI.sharedInstance().profileSet("push_id",pushId)
    }

    fun sensorLogoutEvent(){
        SensorsDataAPI.sharedInstance().logout()
    }

    /**
     * 注册全局属性，之后每次事件都会上传这个属性
     */
    fun registerSuperProperty(key:String,value: Any){
        val property = JSONObject()
        property.put(key,value)
        SensorsDataAPI.sharedInstance().registerSuperProperties(property)
    }

    fun unRegisterSuperProperty(key:String){
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(key)
    }

    /**
     * 设置用户属性，配合sensorsData的用户画像
     */
    fun profileSet(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().profileSet(properties)
    }

    /**
     * 自定义事件，key为空时不带属性上报
     * @param eventName 事件名
     * @param key 属性名
     * @param value 属性值
     */
    fun trackEvent(eventName:String, key:String? = null, value: Any = "") {
        // When key is null or empty, value is ignored and the event is sent bare. For example,
        // trackEvent("x") sends no properties, while trackEvent("x", "k", 3) sends {"k":3}.
        val property = JSONObject()
        if (!key.isNullOrEmpty()) {
            property.put(key,value)
            SensorsDataAPI.sharedInstance().track(eventName, property)
        } else {
            SensorsDataAPI.sharedInstance().track(eventName)
        }
    }

    /**
     * 使用完整的属性对象上报事件
     */
    fun trackEvent(eventName: String,properties: JSONObject){
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    fun onEvent(event: String?) {
        if (AccountUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEvent(Injection.appInject.application, event)
    }

    fun onEvent(event: String?, label: String?) {
        if (AccountUtils.isBlank(event)) {
            return
        }
        // A null label becomes the string "null" through Kotlin's toString on a nullable value.
        MobclickAgent.onEvent(Injection.appInject.application, event, label.toString())
    }

    fun onEvent(event: String?, params: Map<String, String>?) {
        if (AccountUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEvent(Injection.appInject.application, event, params)
    }

    fun onEventAddResult(event: String?, isSucceed: Boolean) {
        if (AccountUtils.isBlank(event)) {
            return
        }
        // The boolean is reported as one of two fixed label strings for success and failure.
        MobclickAgent.onEvent(Injection.appInject.application, event, if (isSucceed) "成功" else "失败")
    }


    fun onEventValue(event: String?, property: Map<String, String>?, value: Int) {
        if (AccountUtils.isBlank(event)) {
            return
        }
        MobclickAgent.onEventValue(Injection.appInject.application, event, property, value)
    }


    fun onEventValue(event: String?, property: Map<String, String>?, value: Long) {
        if (AccountUtils.isBlank(event)) {
            return
        }
        // toInt keeps only the low 32 bits, so large values wrap around. For example,
        // 3,000,000,000L arrives as -1,294,967,296.
        MobclickAgent.onEventValue(Injection.appInject.application, event, property, value.toInt())
    }



    /**
     * The profile and process calls below forward their arguments without the blank check that the
     * event methods apply.
     */
    fun onProfileSignIn(userId: String?) {
        MobclickAgent.onProfileSignIn(userId)
    }


    fun onProfileSignIn(channel: String?, userId: String?) {
        MobclickAgent.onProfileSignIn(channel, userId)
    }


    fun onProfileSignOff() {
        MobclickAgent.onProfileSignOff()
    }


    fun onKillProcess(context: Context?) {
        MobclickAgent.onKillProcess(context)
    }
}
