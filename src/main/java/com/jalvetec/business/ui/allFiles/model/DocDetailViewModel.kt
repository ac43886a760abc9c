/*
 * Wraps the document detail screen's server calls. Each public method builds a request from its
 * arguments, runs one DocApi call through BaseViewModel.request, and writes the returned result
 * into its own LiveData for the UI to observe. The calls do not depend on each other. Besides the
 * LiveData fields, the only state they share is exportType, which the export call records
 * alongside its result.
 */
package com.jalvetec.business.ui.allFiles.model

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.AccessCodeBean
import com.jalvetec.business.model.ExportBean
import com.jalvetec.business.model.FilesBean
import com.jalvetec.business.model.SharePlatformBean
import com.jalvetec.business.model.UpLoadBean
import com.jalvetec.business.model.UpLoadImgBean
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import java.io.File
import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class DocDetailViewModel : BaseViewModel() {

    /**
     * Receives the result of requestUpLoad, while mData further down receives the cloud detail
     * from getCloudFiles.
     */
    val mDatas = MutableLiveData<UpLoadBean>()
    val uploadImgSuccess = MutableLiveData<UpLoadImgBean>()
    val uploadFileSuccess = MutableLiveData<List<UpLoadImgBean>>()
    val deleteSuccess = MutableLiveData<Any>()
    val cloudAccessToken = MutableLiveData<AccessCodeBean>()
    val vipInfo = MutableLiveData<List<VIPinfo>>()
    val exportLiveData = MutableLiveData<ExportBean>()
    val mData = MutableLiveData<FilesBean>()

    var platformBean: SharePlatformBean? = null
    var exportType: Int = 0

    fun requestUpLoad(data: String, title: String, thumbnailUrl: String, id: String, pages: String) {
        // Sends all five values as form fields exactly as given, so an empty string goes out as an
        // empty field.
        val body = FormBody.Builder()
            .add("data", data)
            .add("title", title)
            .add("thumbnailUrl", thumbnailUrl)
            .add("pages", pages)
            .add("id", id)
            .build()
        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestUpLoad(body) }, {
            mDatas.value = it
        }, true)
    }

    fun requestDelete(id: String) {
        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestDelete(id) }, {
            deleteSuccess.value = it
        }, true)
    }

    fun requestUpLoadImg(file: File) {
        val requestBody = file.asRequestBody("image/png".toMediaTypeOrNull());
        // Sends a single part under the field name file, using the file's own name.
        val part = MultipartBody.Part.createFormData("file", file.name, requestBody);
        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestUpLoadImg(part) }, {
            uploadImgSuccess.value = it
        }, true)
    }

    fun requestUpLoadFiles(files: List<File>) {
        val map = hashMapOf<String, RequestBody>()
        files.forEach {
            // Picks the type by suffix alone, so "a.png" and even "notpng" are sent as image/png,
            // while "a.jpg" or "a.webp" are sent as image/jpeg.
            val mediaType = if (it.name.endsWith("png")) "image/png" else "image/jpeg"
            val requestBody = it.asRequestBody(mediaType.toMediaTypeOrNull());
            // The part name carries the filename into the multipart header
            val key = "file\"; filename=\"${URLEncoder.encode(it.name)}"
            // Because the map is keyed by the encoded name, two files with the same name leave
            // only the last one in the upload.
            map[key] = requestBody
        }

        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestUpLoadFiles(map) }, {
            uploadFileSuccess.value = it
        }, true)
    }

    fun getCloudFiles(tempId: String) {
        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestCloudDetail(tempId) }, {
            mData.value = it
        }, true)
    }

    fun requestCloudAccessToken(tempId: String) {
        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestCloudAccessToken(tempId) }, {
            cloudAccessToken.value = it
        }, true)
    }

    fun docExportToVideoOrPDF(url: String, exportType: Int, pageCount: Int) {
        // Set before the request starts, so when exportLiveData updates, this field holds the
        // export type that was requested. A later call replaces it.
        this.exportType = exportType
        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).docExportToVideo(url, 1, exportType, pageCount) }, {
            exportLiveData.value = it
        }, true)
    }

    fun requestVIPinfo() {
        request({ RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestVIPinfo() }, {
            vipInfo.value = it
        }, true)
    }

}
