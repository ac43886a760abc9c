/*
 * Builds share requests with the social SDK's ShareAction for links, WeChat mini programs and
 * bitmaps, all reporting through one listener that turns results into toasts. Files go to the
 * system share sheet through a FileProvider uri. getThumb resolves thumbnails from a local file or
 * from a resource name turned into a URL by UrlHelper, and otherwise leaves them out.
 */
package com.jalvetec.laihuapublic.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import com.jalvetec.laihuacommon.http.UrlHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.File

/**
 * desc   : 第三方分享/登录工具类
 */
class ShareHelper(private val activity: Activity) {

    /**
     * One listener per helper, shared by every share started from it; onStart shows nothing.
     */
    private val shareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            ToastUtils.show("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            // Falls back to the generic failure text when the error is not about a missing client.
            ToastUtils.show(getInstalledMsg(platform, t).ifEmpty { "分享失败" })
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            ToastUtils.show("分享已取消")
        }
    }

    /**
     * 分享链接
     */
    fun shareUrl(url: String, title: String, desc: String, thumb: String?, platform: SHARE_MEDIA) {
        val web = UMWeb(url)
        web.setTitle(title)
        web.setDescription(desc)
        // A thumb that resolves to null is simply left off the share.
        getThumb(thumb)?.let { web.setThumb(it) }
        ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share()
    }

    /**
     * 分享微信小程序，低版本微信打开url
     */
    fun shareWeChatMinProgram(url: String, title: String, thumb: String?, docId: String, accessCode: String) {
        val min = UMMin(url)
        min.setTitle(title)
        // The title doubles as the description.
        min.setDescription(title)
        getThumb(thumb)?.let { min.setThumb(it) }
        // docId and accessCode are inserted as they are, without URL encoding.
        min.setPath("pages/preview/preview?id=$docId&token=$accessCode")
        min.setUserName(MIN_PROGRAM_ID)
        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(min).setCallback(shareListener).share()
    }

    /**
     * 分享图片
     */
    fun shareImageByBitmap(bitmap: Bitmap, platform: SHARE_MEDIA) {
        ShareAction(activity).setPlatform(platform).withMedia(UMImage(activity, bitmap)).setCallback(shareListener).share()
    }

    /**
     * 系统分享文件
     */
    fun systemShare(file: File) {
        // The authority must match the FileProvider declared as packageName plus ".fileProvider";
        // getUriForFile throws IllegalArgumentException for a file outside its configured paths.
        systemShare(FileProvider.getUriForFile(activity, "${activity.packageName}.fileProvider", file), activity)
    }

    /**
     * 缩略图：本地文件、网络地址或资源服务器上的文件名；内置封面名(无后缀)不带缩略图
     */
    private fun getThumb(thumb: String?): UMImage? = when {
        thumb.isNullOrBlank() -> null
        // An existing local file wins even if its name has a dot; a file that cannot be decoded
        // gives null.
        FileUtils.isFileExists(thumb) -> BitmapFactory.decodeFile(thumb)?.let { UMImage(activity, it) }
        thumb.contains(".") -> UMImage(activity, UrlHelper.getResourceUrl(thumb))
        else -> null
    }

    companion object {

        private const val MIN_PROGRAM_ID = "YOUR_WX_MINI_PROGRAM_ID"

        /**
         * 第三方授权或分享失败是因为没有安装客户端时，返回提示安装的文案；其他失败返回空串
         */
        fun getInstalledMsg(platform: SHARE_MEDIA, t: Throwable): String {
            // Matches the SDK's error message text; a null message counts as no match.
            if (t.message?.contains("没有安装") != true) return ""
            return when (platform) {
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> "请先安装QQ客户端"
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> "请先安装微信客户端"
                SHARE_MEDIA.SINA -> "请先安装微博客户端"
                else -> ""
            }
        }

        /**
         * 调起系统分享
         */
        fun systemShare(uri: Uri, activity: Activity) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = activity.contentResolver.getType(uri) ?: "*/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the chosen app read the content uri without holding its own permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, "分享到"))
        }
    }
}
