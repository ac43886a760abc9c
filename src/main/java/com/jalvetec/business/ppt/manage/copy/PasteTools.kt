/*
 * Decides whether video can be pasted into the current document. It also holds private helpers
 * that read a video's size, resolve its source path and read its duration. pasteVideoVipLimit
 * checks the login state first. A logged-in user may paste only while the document's existing
 * videos plus the pasted ones stay within the lower of the account's two video limits. A
 * logged-out user gets a toast, and LoginActivity is opened from the top activity. The helpers
 * prefer a cached local file over the remote URL, and they share one OkHttp client for network
 * size lookups.
 */
package com.jalvetec.business.ppt.manage.copy

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Build
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.manager.ActivityStackManager
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.modulecache.manager.CacheManager
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class PasteTools {

    companion object {

        /**
         * Shared by every contentLength call, so each request waits at most 10 seconds to connect,
         * 10 to read and 10 to write.
         */
        private val mClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()

        /**
         * Returns true only when pasting is allowed, and it shows its own toast whenever it
         * returns false.
         */
        fun pasteVideoVipLimit(
            videoElement: ElementsData,
            pasteVideoNumber: Int = 1
        ): Boolean {
            if (AccountUtils.hasLogin()) {
                val info = AccountMgr.getAccountInfo()
                // Missing account info makes both limits 0, so any paste is refused.
                val hasVideoNumber = info?.videoNumber ?: 0
                val maxVipVideoNumber = info?.maxVideoNumber ?: 0
                // Videos already in the document, taken as the size of the video topic list, with
                // 0 when that list is null.
                val videoVip = NewTemplateManage.getVideoTopic()?.size ?: 0
                val pasteVideoCount = videoVip + pasteVideoNumber

                // Uses the smaller of the two limits. For example, videoNumber 5 and
                // maxVideoNumber 3 give a limit of 3. With 2 existing videos, pasting 1 gives 3,
                // which passes, while pasting 2 gives 4, which is refused.
                val videoNumber = if (maxVipVideoNumber > hasVideoNumber) {
                    hasVideoNumber
                }else{
                    maxVipVideoNumber
                }
                return if (pasteVideoCount > videoNumber) {
                    ToastUtils.show("当前文稿最多可插入${videoNumber}个视频，已达到上限不可粘贴。")
                    false
                } else {
                    true
                }
            }
            ToastUtils.show("登录后才可粘贴视频")
            // With no activity on the stack, only the toast appears and nothing is launched.
            val activity = ActivityStackManager.getInstance().topActivity()
            if (activity != null) {
                val intent = Intent(activity, LoginActivity::class.java)
                // The startActivity overload that takes an options Bundle exists from API 16;
                // older releases use the plain overload.
                if (Build.VERSION.SDK_INT >= 16) {
                    activity.startActivity(intent, null)
                } else {
                    activity.startActivity(intent)
                }
            }
            return false
        }

        private fun getVideoSize(fullUrl: String): Long {
            // Any path starting with "http" is measured over the network, and anything else is
            // treated as a local file path.
            return if (fullUrl.startsWith("http")) {
                contentLength(fullUrl)
            } else {
                File(fullUrl).length()
            }
        }

        private fun getVideoUrl(videoUrl: String): String {
            val localFilePath =
                CacheManager.getFileLocalFilePath(AppContext, videoUrl, "video")
            // Falls back to the full remote URL when the cache has no file for this video under
            // the "video" type.
            return if (!FileUtils.isFileExists(localFilePath)) {
                videoUrl.fullResourceUrl()
            } else {
                localFilePath
            }
        }

        private fun getVideoDuration(videoUrl: String): Long {
            val mmr = MediaMetadataRetriever()
            // Remote sources go through the overload that takes request headers, here an empty
            // map.
            if (videoUrl.startsWith("http")) {
                mmr.setDataSource(videoUrl, HashMap())
            } else {
                mmr.setDataSource(videoUrl)
            }
            val extractMetadata = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val duration = if (extractMetadata.isNullOrEmpty()) {
                0L
            } else {
                // The duration metadata is in milliseconds, and integer division truncates it to
                // whole seconds, so "2500" becomes 2.
                extractMetadata.toLong() / 1000
            }
            mmr.release()
            return duration
        }

        /**
         * Returns the body length from a blocking GET request, so it must not run on the main
         * thread. Any exception is logged and yields 0.
         */
        private fun contentLength(url: String): Long {
            var response: Response? = null
            try {
                val request: Request = Request.Builder().url(url).build()
                response = mClient.newCall(request).execute()
                // A body of unknown length reports -1 here, and a null body gives 0.
                return response.body?.contentLength() ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closing the response releases its connection whether the call returned or threw.
                response?.close()
            }
            return 0
        }
    }

}
