/*
 * Loads the tutorial category list from the teach API and returns it as LiveData built by
 * BaseViewModel's requestLiveData.
 */
package com.jalvetec.business.ui.mine.tutorial

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.TeachCategoryBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData

class TutorialViewModel : BaseViewModel() {

    fun getTeachCategory(): LiveData<BaseResultData<List<TeachCategoryBean>>> =
        requestLiveData({
            // Both arguments are fixed constants, so every call sends the same request.
            RetrofitMgr.commonRetrofit.create(JalveTecApi.TeachApi::class.java).teachCategory(1005, 16)
        })


}
