/*
 * Top-level entry points that forward login and logout reporting to StatisHelper, so callers can
 * report them without referring to the object.
 */
package com.jalvetec.laihuacommon.statics

import java.util.HashMap

private const val TAG = "eventU"

fun eventUToutiao(eventName: String?, params: HashMap<String, String>) {
}

/**
 * The push type and id go to the SDK profile together with the login.
 */
fun eventSensorLogin(userId:Long,pushType:String,pushId:String){
    StatisHelper.sensorLoginEvent(userId,pushType,pushId)
}

fun eventSensorLogout(){
    StatisHelper.sensorLogoutEvent()
}


fun eventUToutiaoPurchase(params: HashMap<String, String>) {
    val id = params["id"]
    val amount = params["amount"]
}

fun eventUToutiaoRegister(platform: String,result: Boolean){
}
