package com.jalvetec.business.ui.mine

import androidx.lifecycle.LiveData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.TeachVideoBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData

/**
 * Supplies the tutorial video list for one tutorial page.
 */
class TutorialFragmentViewModel : BaseViewModel() {

    /**
     * Asks for page pIndex, ten videos a page, of the category categoryId. The true flag is passed
     * to requestLiveData unchanged.
     */
    fun getTeachVideo(categoryId: Int, pIndex: Int): LiveData<BaseResultData<MutableList<TeachVideoBean>>> {
        return requestLiveData({ RetrofitMgr.commonRetrofit.create(JalveTecApi.TeachApi::class.java).teachVideo(categoryId.toString(), pIndex, 10) }, true)
    }
}
