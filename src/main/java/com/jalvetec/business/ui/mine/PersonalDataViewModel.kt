/*
 * Sends profile requests through requestLiveData on the common Retrofit instance, returning each
 * result as LiveData. editPersonalData sends the given profile fields and passes the caller's
 * exception callback on. uploadFile posts one image as multipart and passes no exception callback.
 */
package com.jalvetec.business.ui.mine

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.UpLoadImgBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PersonalDataViewModel : BaseViewModel() {

    fun editPersonalData(
        nickname: String?,
        birth: String?,
        gender: Int? = null,
        headImgUrl: String? = null,
        exception: (Exception) -> Unit
    ): LiveData<BaseResultData<Any?>> {
        // The API proxy is created inside the lambda on each call. Null arguments are passed
        // through unchanged.
        return requestLiveData({
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)
                .editPersonalData(nickname, birth, gender, headImgUrl)
        }, false, true, exception)
    }

    fun uploadFile(file: File): LiveData<BaseResultData<UpLoadImgBean?>> {
        // The body is labeled image/png whatever the file's real format. It goes in the form field
        // "filename", with the file's own name as the part's file name.
        val body = file.asRequestBody("image/png".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("filename", file.name, body)
        return requestLiveData({
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestUpLoadImg(part)
        }, false, true)
    }

}
