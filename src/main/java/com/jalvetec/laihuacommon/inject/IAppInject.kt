/*
 * Declares what a host app must supply to this common module: the Application, a main-thread
 * Handler, file download with progress, re-login handling, VIP, artist and notch flags, and
 * drawable ids for buttons. openVideo and addCloudUpload have empty default bodies, so
 * implementers may leave them out.
 */
package com.jalvetec.laihuacommon.inject

import android.app.Application
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import java.io.File

interface IAppInject {
    val application: Application
    //是否需要加入vip
    val isVIP: Boolean
    //是否需要加入创作者
    val isArtist: Boolean
    val mainHandler: Handler
    fun handleNeedReLogin(e: Throwable)
    /**
     * The progress callback takes two Float values, and the Boolean result is the implementer's to
     * define.
     */
    fun getFile(url: String, out: File, progress: (Float, Float)->Unit): Boolean
    //打开视频
    fun openVideo(activity: AppCompatActivity, path: String){

    }
    fun getDefaultShareIcon():Int
    //手动添加视频上传
    fun addCloudUpload(path: String, duration: Long, direction: Int){

    }
    fun notifyMineVideoUpdate()
    //获取默认完成按钮样式
    fun getDefaultCompleteDrawRes(): Int
    //获取默认取消按钮样式
    fun getDefaultCancelDrawRes(): Int
    //获取默认确定按钮样式
    fun getDefaultSureDrawRes(): Int
    //是否有刘海
    val hasNotch: Boolean
    fun loadImgFile(url: String): File
}
