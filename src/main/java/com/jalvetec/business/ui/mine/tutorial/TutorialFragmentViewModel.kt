/*
 * Fetches one page of tutorial videos for a category through the teach API and returns it as
 * LiveData built by BaseViewModel's requestLiveData.
 */
package com.jalvetec.business.ui.mine.tutorial

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.modulevideo.entity.TeachVideoBean

class TutorialFragmentViewModel : BaseViewModel() {

    fun getTeachVideo(categoryId: String, pIndex: Int): LiveData<BaseResultData<List<TeachVideoBean>>> =
        requestLiveData({
            // The third argument is always the constant 10, so only the category and pIndex change
            // between calls.
            RetrofitMgr.commonRetrofit.create(JalveTecApi.TeachApi::class.java).teachVideo(categoryId, pIndex, 10)
        })

}
