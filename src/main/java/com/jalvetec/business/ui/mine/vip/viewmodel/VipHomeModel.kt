/*
 * Loads the VIP packages offered for purchase from the getPresentVipList endpoint. It goes through
 * BaseViewModel.request and publishes the list in vipListLiveData.
 */
package com.jalvetec.business.ui.mine.vip.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.VipBuyListBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr

class VipHomeModel : BaseViewModel() {

    val vipListLiveData = MutableLiveData<List<VipBuyListBean>>()

    fun getVipBuyList() {
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.VipApi::class.java)
                .getPresentVipList()
        }, {
            // The result is assigned without a null check, unlike getUserSession in
            // SessionViewModel.
            vipListLiveData.value = it
        }, true)
    }
}
