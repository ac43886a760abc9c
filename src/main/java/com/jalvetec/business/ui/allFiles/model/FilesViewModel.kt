/*
 * Loads one page of cloud files through the document API using the base request helper, and
 * publishes the returned list to observers through mDatas.
 */
package com.jalvetec.business.ui.allFiles.model

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.FilesBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr

class FilesViewModel : BaseViewModel() {

    val mDatas: MutableLiveData<List<FilesBean>> = MutableLiveData()


    fun getCloudFiles(pIndex: Int) {
        request({
            // Page size is fixed at 20, and pIndex selects which page is requested.
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.DocApi::class.java).requestCloudList(pIndex, 20)
        }, ::onCloudFilesSuccess, true)
    }

    private fun onCloudFilesSuccess(list: List<FilesBean>?) {
        // A null result is posted unchanged, so observers must handle null.
        mDatas.value = list
    }

}
