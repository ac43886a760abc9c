/*
 * Top-level helpers that report analytics events and global properties through the SensorsDataAPI
 * shared instance. Each track function builds a fresh JSONObject from its arguments and sends it
 * with a fixed event name. The register functions call registerSuperProperties instead, so their
 * value is attached to events sent afterwards. The constants supply event names, entry-type labels
 * and property keys for callers. Nothing here keeps state; the SDK instance holds whatever
 * persists.
 */
package com.jalvetec.laihuacommon.sensors

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * Sends the given name as an event with no properties.
 */
fun trackEvent(eventName:String){
    SensorsDataAPI.sharedInstance().track(eventName)
}

/**
 * The caller's label is sent unchanged under the soomvideo_entry key.
 */
fun trackCreateSoomVideoAppEntry(intoType:String){
    val property = JSONObject()
    property.put("soomvideo_entry",intoType)
    SensorsDataAPI.sharedInstance().track("createSoomVideoAppEntry", property)
}
/**
 * The entry property is a fixed string, so every upload reported here carries the same entry
 * value. failMsg is sent even when success is true.
 */
fun trackUploadPPT(size: Float, pages: Int, success: Boolean, failMsg: String) {
    val property = JSONObject()
    property.put("size",size)
    property.put("pages",pages)
    property.put("is_success",success)
    property.put("fail_reason",failMsg)
    property.put("entry","创作入口导入PPT")
    SensorsDataAPI.sharedInstance().track("uploadPPT",property)
}

/**
 * The number argument is reported as drafts_number.
 */
fun trackStartSoomVideoShow(soomTemplateId:String,lensEnable:Boolean,title:String,number:Int){
    val property = JSONObject()
    property.put("soomvideo_template_id",soomTemplateId)
    property.put("is_camera",lensEnable)
    property.put("title",title)
    property.put("drafts_number",number)
    SensorsDataAPI.sharedInstance().track("startSoomVideoShow", property)
}

/**
 * Here the number argument goes under the pages key, and draftId goes under lv_id.
 */
fun trackSaveSoomDrafts(draftId:String,soomTemplateId:String,title:String,number:Int,addImg:Boolean,addText:Boolean,saveTrigger:String){
    val property = JSONObject()
    property.put("lv_id",draftId)
    property.put("soomvideo_template_id",soomTemplateId)
    property.put("title",title)
    property.put("pages",number)
    property.put("is_add_material",addImg)
    property.put("is_add_text",addText)
    property.put("draft_save_trigger",saveTrigger)
    SensorsDataAPI.sharedInstance().track("saveSoomDrafts",property)
}

fun trackRecordSoomVideo(soomTemplateId:String,title:String,pagesNum:Int,avatar:Boolean,bgMode:String,virtualBgId:String?,watermark:String,recordDuration:Long,definition:String,viewMode:String,lensShape:String,isAnimDraft:Boolean ,
                         beautyEnable:Boolean,filterEnable:Boolean,filterType:String,usePaint:Boolean,useControl:Boolean){
    val property = JSONObject()
    property.put("soomvideo_template_id",soomTemplateId)
    // virtualBgId may be null, and org.json's put removes the key for a null value. In that case
    // the event has no virtual_bg_id property rather than a null one.
    property.put("virtual_bg_id",virtualBgId)
    property.put("is_remove_bg",avatar)
    property.put("present_bg_mode",bgMode)
    property.put("watermark",watermark)
    property.put("video_duration",recordDuration)
    property.put("definition",definition)
    property.put("title",title)
    property.put("pages",pagesNum)
    property.put("view_mode",viewMode)
    property.put("lens_shape",lensShape)
    property.put("is_animation",isAnimDraft)
    property.put("is_beauty_cam",beautyEnable)
    property.put("is_open_filter_cam",filterEnable)
    property.put("filter_cam_type",filterType)
    property.put("is_pointer",usePaint)
    property.put("pysicalkey_control",useControl)
    SensorsDataAPI.sharedInstance().track("recordSoomVideo",property)
}

/**
 * Both prices and the duration are passed as the caller's strings, with no parsing or formatting.
 */
fun trackClickSoomVipPurchase(vipType:String,vipName:String,vipDuration:String,originPrice:String,price:String,source:String){//source = 购买入口页面
    val property = JSONObject()
    property.put("soom_vip_type",vipType)
    property.put("soom_vip_name",vipName)
    property.put("purchase_duration",vipDuration)
    property.put("original_price",originPrice)
    property.put("actual_price",price)
    property.put("source",source)
    SensorsDataAPI.sharedInstance().track("recordSoomVideo",property)
}


/**
 * As a super property, is_login rides on every later event until it is registered again with a new
 * value.
 */
fun trackRegisterIsLogin(isLogin:Boolean){
    val property = JSONObject()
    property.put("is_login",isLogin)
    SensorsDataAPI.sharedInstance().registerSuperProperties(property)
}

fun trackRegisterVipType(levelType:Int,isEdit:Boolean){
    val property = JSONObject()
    // Only whether levelType is above zero matters. For example, 0 or -1 gives the regular-user
    // label; 2 with isEdit true gives the education VIP label, and 2 with isEdit false gives the
    // video VIP label.
    val vipTypeLabel = if(levelType>0){
        if (isEdit) "视频教育VIP" else  "视频VIP"
    }else{
        "普通用户"
    }
    property.put("vip_type",vipTypeLabel)
    SensorsDataAPI.sharedInstance().registerSuperProperties(property)
}
/**
 * 注册登录按钮点击事件埋点
 */
const val REGISTER_LOGIN_BUTTON_CLICK = "registerLoginButtonClick"

const val ASR_ENTRY = "asrEntry" //进入字幕识别页面

const val ASR_SAVE = "asrEntry" //字幕识别保存并使用

const val SOOM_CLIP_EXPORT = "asrEntry" //预览页导出按钮点击

const val SOOM_CLIP_ENTRY = "asrEntry" //进入Soomvideo视频编辑页面

//创作视频入口文字说明
const val SOOM_ENTRY_TYPE_DRAFT = "任意草稿"
/**
 * Entry-type labels, one per way of starting a video.
 */
const val SOOM_ENTRY_TYPE_EXPORT_PPT = "导入PPT"
const val SOOM_ENTRY_TYPE_EXPORT_ANIM_DRAFT = "导入动画草稿"
const val SOOM_ENTRY_TYPE_EMPTY = "新建空白"

/**
 * Property keys, given as constants so that callers share the same spelling.
 */
const val AREA_TYPE = "area_type"

const val PLATFORM_TYPE = "platform_type"
