package com.jalvetec.laihuapublic.utils

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * desc   : 第三方分享/登录工具类
 */
class ShareHelper {

    companion object {

        /**
         * 第三方授权或分享失败是因为没有安装客户端时，返回提示安装的文案；其他失败返回空串
         */
        fun getInstalledMsg(platform: SHARE_MEDIA, t: Throwable): String {
            if (t.message?.contains("没有安装") != true) return ""
            return when (platform) {
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> "请先安装QQ客户端"
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> "请先安装微信客户端"
                SHARE_MEDIA.SINA -> "请先安装微博客户端"
            }
        }
    }
}
