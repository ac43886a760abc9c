/*
 * Turns a template JSON file, or an existing TemplateData, into a TemplateData object and
 * downloads the resource and chart paths it collects under the template's refId. Only after that
 * download completes is the template published through liveTemplateData; a failed download posts
 * false to isShowDialog instead. Both requestTemplateResource overloads check refId before handing
 * off to loadResourceData, which runs on the IO dispatcher. Other helpers load ECharts into a
 * WebView, fetch a crop image under the published template's refId, and wrap the version-check and
 * crop-upload requests as LiveData.
 */
package com.jalvetec.business.ui.template.viewmodel

import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.VersionBean
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.echart.EchartLoadManager
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailManage
import com.jalvetec.business.ppt.svg.SVGAndroidRenderer
import com.jalvetec.business.ppt.utils.TemplateResourceHelper
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.modulecache.DownloadBean
import com.jalvetec.modulecache.DownloadCallback
import com.jalvetec.modulecache.manager.CacheManager
import com.jalvetec.modulecache.manager.FileLoadManager
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class TemplateLoadViewModel : BaseViewModel() {

    /**
     * Set with postValue only from download callbacks, so observers get a template whose files
     * have finished loading. downloadCropImage reads its refId.
     */
    val liveTemplateData = MutableLiveData<TemplateData>()

    val isShowDialog = MutableLiveData<Boolean>()

    /**
     * Copied into each FileLoadManager that loadResourceData creates. It must be set before
     * requestTemplateResource runs to affect that download.
     */
    var hasNeedLastModified = false

    fun requestTemplateResource(
        filePath: String, webView: WebView?, showGuideTemplate: Boolean = false
    ) {
        viewModelScope.launch {
            val templateData = jsonFileToModel(filePath, showGuideTemplate)
            // Guide templates come from assets and are given a fresh random refId. Other templates
            // must carry their own refId, because the download below is keyed by it.
            if (showGuideTemplate && templateData != null) {
                templateData.refId = UUID.randomUUID().toString()
            }
            if (templateData == null || templateData.refId.isNullOrEmpty()) {
                ToastUtils.show("模板解析失败")
                return@launch
            }
            loadResourceData(templateData, webView)
        }
    }

    fun requestTemplateResource(templateData: TemplateData) {
        viewModelScope.launch {
            if (templateData.refId.isNullOrEmpty()) {
                // An empty refId stops the load here, so the template is never published.
                ToastUtils.show("模板")
                return@launch
            }
            loadResourceData(templateData, null)
        }
    }

    private suspend fun loadResourceData(templateData: TemplateData, webView: WebView?) {
        withContext(Dispatchers.IO) {
            val allElementPath = TemplateResourceHelper.getAllChartPath(templateData.elements)
            val allResPath = TemplateResourceHelper.getAllResourcePath(templateData.elements, templateData)
            // Chart paths are appended to the resource list only when the template has elements.
            if (templateData.elements.isNotEmpty()) {
                allResPath.addAll(allElementPath)
            }
            val fileLoadManager = FileLoadManager()
            fileLoadManager.hasNeedRequestLastModified = hasNeedLastModified
            // The !! holds because both callers return early on a null or empty refId. Progress
            // from onLoading is ignored.
            fileLoadManager.downloadFiles(
                AppContext, templateData.refId!!, allResPath, object : DownloadCallback {
                    override fun onComplete() {
                        liveTemplateData.postValue(templateData)
                    }

                    override fun onError(error: String) {
                        // On failure the template is not posted; observers only see false on
                        // isShowDialog.
                        isShowDialog.postValue(false)
                    }

                    override fun onLoading(allCount: Int, loadCount: Int) {
                    }

                }
            )
        }
    }

    fun eChartLoadData(
        webView: WebView, templateId: String, charts: List<String>, templateData: TemplateData
    ) {
        // Held weakly so this ViewModel does not keep the WebView alive; onCleared drops the
        // reference.
        mWebView = WeakReference(webView)
        EchartLoadManager(webView).loadChartList(
            AppContext,
            templateId,
            charts,
            object : DownloadCallback {
                override fun onComplete() {
                    liveTemplateData.postValue(templateData)
                }

                override fun onError(error: String) {
                    ToastUtils.show(error)
                }

                override fun onLoading(allCount: Int, loadCount: Int) {
                }

            }
        )
    }

    var mWebView: WeakReference<WebView>? = null

    private suspend fun jsonFileToModel(
        filePath: String,
        showGuideTemplate: Boolean = false
    ): TemplateData? {
        // Only JsonSyntaxException is turned into null. Other exceptions from reading the file are
        // not caught here.
        return withContext(Dispatchers.Default) {
            try {
                // Regular templates are read from a file path, and guide templates from the app's
                // assets.
                val tranJson = if (!showGuideTemplate) {
                    StringUtils.jsonFiletoString(filePath)
                } else {
                    StringUtils.readAsset2String(filePath)
                }
                Gson().fromJson(tranJson, TemplateData::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        mWebView = null
    }

    private suspend fun eChartBase64SaveFile(imgUrls: List<String>) {
        withContext(Dispatchers.Default) {
            imgUrls.forEach {
                // Each image URL maps to a local cache path under type "3". Only files not yet on
                // disk are rendered and saved, and a URL whose bitmap comes back null is skipped.
                val filePath = CacheManager.getFileLocalFilePath(AppContext, it, "3")
                if (!FileUtils.isFileExists(filePath)) {
                    SVGAndroidRenderer.checkForImageDataURL(it)?.let { bitmap ->
                        ThumbnailManage.saveThumbnail(bitmap, filePath)
                        JalvetecLogger.d("图表保存成功: $filePath")
                    }
                }
            }
        }
    }

    fun downloadCropImage(cropUrl: String, callback: DownloadCallback) {
        // GlobalScope keeps the download going after this ViewModel is cleared; when the file is
        // already cached, the callback completes at once.
        GlobalScope.launch {
            val filePath = CacheManager.getFileLocalFilePath(AppContext, cropUrl, "1")
            if (!FileUtils.isFileExists(filePath)) {
                // The last-modified check is always on for crop images, whatever
                // hasNeedLastModified holds.
                FileLoadManager().apply {
                    hasNeedRequestLastModified = true
                }.downloadFile(AppContext, liveTemplateData.value?.refId ?: "", DownloadBean(cropUrl, "1"), callback)
            } else {
                callback.onComplete()
            }
        }
    }

    fun checkVersion(exception:(Exception) -> Unit): LiveData<BaseResultData<VersionBean?>> {
        return requestLiveData({
            // The API call is passed as a lambda so requestLiveData runs it and delivers the
            // result through the returned LiveData.
            RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java).checkVersion()
        }, false, true, exception)
    }

    fun cropImage(file: File, exception:(Exception) -> Unit): LiveData<BaseResultData<String?>> {
        val requestBody = file.asRequestBody("image/png".toMediaTypeOrNull())
        // The file is sent as a PNG multipart part in the form field "filename", using the file's
        // own name.
        val requestFile = MultipartBody.Part.createFormData("filename", file.name, requestBody)
        return requestLiveData({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java).cropImage(file = requestFile)
        }, false, true, exception)
    }
}
