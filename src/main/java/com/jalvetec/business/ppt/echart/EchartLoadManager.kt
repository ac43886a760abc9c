/*
 * Renders chart thumbnails for a template in a WebView and reports progress to a DownloadCallback.
 * loadChartList first counts charts whose cached file already exists. If any are missing, it loads
 * the bundled echarts page and queues a loadEcharts script, which onPageFinished then runs. The
 * page answers through the EchartsLoad bridge, calling base64ToBitmap once per rendered chart and
 * complete at the end. mTotalCount, mDownloadedList and mCallback are shared by both paths, so
 * loadChartList must run before any bridge call.
 */
package com.jalvetec.business.ppt.echart

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailManage
import com.jalvetec.business.ppt.svg.SVGAndroidRenderer
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.modulecache.DownloadBean
import com.jalvetec.modulecache.DownloadCallback
import com.jalvetec.modulecache.manager.CacheManager
import com.jalvetec.modulecache.manager.FileDbManager
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import java.io.File

class EchartLoadManager(val webView: WebView) {

    private val TAG = "EchartLoadManager"
    private var mOptionString:String? = null //页面加载完成后执行的图表加载脚本
    /**
     * Set to the chart count by loadChartList, and progress is reported as this total against the
     * size of mDownloadedList.
     */
    private var mTotalCount = 1 //所有图表总数
    private var mTemplateId:String? = null //每个图表所属模板id
    private var mDownloadedList =java.util.ArrayList<DownloadBean>() //已下载的图表

    /**
     * lateinit: any progress or completion call made before loadChartList assigns it throws.
     */
    private lateinit var mCallback:DownloadCallback//回调

    fun initWebView(){

        webView.settings.javaScriptEnabled=true
        // The page script uses the object name EchartsLoad to reach base64ToBitmap and complete.
        webView.addJavascriptInterface(EchartsLoad(), "EchartsLoad")
        webView.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mOptionString?.let {
                    //开始下载当前图表
                    JalvetecLogger.d("开始下载该图表: $it")
                    view.loadUrl(it)
                    SensorsDataAutoTrackHelper.loadUrl2(view, it)
                }
            }
        }
    }

    /**
     * 计算所有图表下载进度，便于主界面刷新UI
     */
    fun updateLoadProgress(dataOption: String, isSuccess: Boolean) {
        // Each call adds one entry, so a URL that appears twice in the chart list is counted
        // twice.
        mDownloadedList.add(DownloadBean(dataOption,"3",isSuccess))
        mCallback.onLoading(mTotalCount,mDownloadedList.size)
    }

    inner class EchartsLoad{
        /**
         * 保存为图标普通缩略图
         */
        @JavascriptInterface
        fun base64ToBitmap(optionString:String,base64String:String,templateId:String) {
            //base64转bitmap
            val bitmap = SVGAndroidRenderer.checkForImageDataURL(base64String)

            //保存缩略图至指定目录
            val localFilePath = CacheManager.getFileLocalFilePath(AppContext, optionString, "3")
            ThumbnailManage.saveThumbnail(bitmap, localFilePath)

            updateLoadProgress(optionString,true)
            JalvetecLogger.d("该图表已下载完成: $localFilePath")
            // The saved path is recorded under the templateId that the script hands back, which is
            // the id sent in the loadEcharts call.
            FileDbManager.updateDbFileSave(templateId, "3", localFilePath,"")
        }

        /**
         * 图标数据转成Bitmap完成
         */
        @JavascriptInterface
        fun complete() {
            // For rendered charts, only the page signals completion, and no count check is made
            // here.
            mCallback.onComplete()
        }
    }

    /**
     *
     * 加载图表列表到本地, 本地已存在的图表直接计入进度
     * @param charts 当前模板的所有图表
     */
    fun loadChartList(context: Context,templateId: String, charts: List<String>, callback: DownloadCallback) {
        mCallback = callback
        // Cleared so that counts from an earlier template do not carry into this one.
        mDownloadedList.clear()
        mTotalCount = charts.size
        mTemplateId = templateId

        val tempList = java.util.ArrayList<String>()
        // Only charts whose file already exists are counted here. tempList collects the
        // missing ones, which are sent for rendering.
        charts.forEach { chartUrl ->
            val localChartPath = CacheManager.getFileLocalFilePath(context, chartUrl, "3")
            if(File(localChartPath).exists()){
                JalvetecLogger.d("该图表已加载: $chartUrl")
                updateLoadProgress(chartUrl,true)
                FileDbManager.updateDbFileSave(templateId, "3", localChartPath,"")
            }else{
                tempList.add(chartUrl)
            }
        }

        //已加载则直接返回
        if(mDownloadedList.size == mTotalCount){
            mCallback.onComplete()
        }else{
            initWebView()
            webView.loadUrl("file:///android_asset/echarts.html")
            SensorsDataAutoTrackHelper.loadUrl2(webView, "file:///android_asset/echarts.html")
            // Set after loadUrl is called, but the page loads asynchronously, so onPageFinished
            // still sees this script. Missing chart data and the template id are escaped so quotes
            // or backslashes cannot end the JS string early.
            mOptionString = "javascript:loadEcharts('${toJsStringContent(tempList.toString())}','${toJsStringContent(templateId)}')"
        }
    }

    /**
     * 将文本转为可放入单引号JS字符串中的内容
     */
    private fun toJsStringContent(value: String): String {
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == ' ' || c == ',' || c == '.' || c == ':' || c == '_' || c == '-') {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }
}
