/*
 * Sets up Umeng analytics and social sharing against the app-wide AppContext: analytics first,
 * then share platform settings, then the share API instance.
 */
package com.jalvetec.laihuapublic.utils

import com.jalvetec.laihuacommon.base.AppContext
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI

object UMUtils {

    fun initUM(){
        UMConfigure.init(AppContext, "YOUR_UMENG_APP_KEY", "ZHCX", UMConfigure.DEVICE_TYPE_PHONE, null)
        // AUTO mode makes the SDK record page views on its own.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
        // The file provider authority is built from the package name, for example
        // "com.example.app.fileProvider".
        PlatformConfig.setWXFileProvider("${AppContext.packageName}.fileProvider")
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID",  "YOUR_QQ_APP_KEY")
        PlatformConfig.setQQFileProvider("${AppContext.packageName}.fileProvider")
        PlatformConfig.setSinaWeibo("", "", "https://api.weibo.com/oauth2/default.html")
        PlatformConfig.setSinaFileProvider("${AppContext.packageName}.fileProvider")

        // Runs after every platform is configured, and its result is not kept.
        UMShareAPI.get(AppContext)

    }
}
