/*
 * Exposes the teach-category list request as LiveData by handing the network call to the base
 * class's requestLiveData helper.
 */
package com.jalvetec.business.ui.mine

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.TeachCategoryBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData

class TutorialViewModel() : BaseViewModel() {

    fun getTeachCategory(): LiveData<BaseResultData<List<TeachCategoryBean>>> = requestLiveData({
        // Creates the TeachApi service from the shared common Retrofit each time this lambda runs,
        // then requests the categories.
        RetrofitMgr.commonRetrofit.create(JalveTecApi.TeachApi::class.java).teachCategory()
    }, true)
}
