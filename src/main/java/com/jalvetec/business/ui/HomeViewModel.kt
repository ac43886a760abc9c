/*
 * Loads the data a home screen shows and publishes it through LiveData fields that observers read.
 * Banners and paged templates come from Retrofit calls run through the base class's request
 * helper, recent documents come from the local database, and the version check returns its own
 * LiveData. The first page of templates is saved as Gson JSON in SPUtils under cacheKey, and a
 * failed template request posts that cached list instead. getHomeTemplate reads pIndex and
 * isRefresh when it is called, so they must be set before each call.
 */
package com.jalvetec.business.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.BannerBean
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.model.VersionBean
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.moduledatabase.entity.DocLocalBean

class HomeViewModel : BaseViewModel() {
    /**
     * getHomeTemplate writes this key and getHomeTemplateByCache reads it, so changing it leaves
     * the old cached JSON unread.
     */
    val cacheKey = "home_template_last_cache"
    val bannerList = MutableLiveData<List<BannerBean>>()
    val templateList = MutableLiveData<List<HomeTemplateBean>>()
    val docList = MutableLiveData<List<DocLocalBean>>()

    val mGson = Gson()
    //是否是刷新
    var isRefresh = true
    //当前页面
    var pIndex = 1
    //一页数目
    val sOfPage = 20

    /**
     * Only the cache fallback sets this to true, and each successful template response sets it
     * back to false.
     */
    var isNetworkError = false
    var bannerInit = false

    fun getBanner() {
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
                .getBanner(1)
        }, {
            // A null or empty response still posts an empty list, so observers always get an
            // update; otherwise nulls are dropped, so [a, null, b] posts [a, b].
            if (it.isNullOrEmpty()) {
                bannerList.postValue(listOf())
            } else {
                bannerList.postValue(it.filterNotNull())
            }
        }, false)
    }

    /**
     * Builds three fixed banners with ids 1 to 3, each stamped with the current time.
     */
    fun testBanner(): List<BannerBean> {
        val list = mutableListOf<BannerBean>()
        list.add(
            BannerBean(
                1,
                System.currentTimeMillis(),
                "",
                1,
                "",
                0,
                1000,
                1,
                1,
                1,
                1,
                "",
                "https://image14.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907013518839623.jpg",
                "",
                "https://image14.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907013518839623.jpg",
                "",
                1,
                8,
                9
            )
        )
        list.add(
            BannerBean(
                2,
                System.currentTimeMillis(),
                "",
                1,
                "",
                0,
                1000,
                1,
                1,
                1,
                1,
                "",
                "https://image14.m1905.cn/uploadfile/2018/0906/thumb_1_1380_460_20180906040153529630.jpg",
                "",
                "https://image14.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907013518839623.jpg",
                "",
                1,
                8,
                9
            )
        )
        list.add(
            BannerBean(
                3,
                System.currentTimeMillis(),
                "",
                1,
                "",
                0,
                1000,
                1,
                1,
                1,
                1,
                "",
                "https://image13.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907114844929630.jpg",
                "",
                "https://image14.m1905.cn/uploadfile/2018/0907/thumb_1_1380_460_20180907013518839623.jpg",
                "",
                1,
                8,
                9
            )
        )
        return list
    }

    fun getHomeTemplate() {
        // pIndex and sOfPage go out as request parameters, using their values at the moment of the
        // call.
        val map = hashMapOf<String, Any>()
        map["pIndex"] = pIndex
        map["sOfPage"] = sOfPage
        map["type"] = 8

        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java).getHomeTemplate(map)
        }, {
            isNetworkError = false

            // An empty page posts an empty list and leaves the cache alone, so an earlier first
            // page stays available for the fallback.
            if (it.isNullOrEmpty()) {
                templateList.postValue(listOf())
            } else {
                templateList.postValue(it)
                // Only page 1 is cached, so loading page 2 posts its list but keeps the first page
                // as the fallback.
                if (1 == pIndex) {
                    val json = mGson.toJson(it)
                    SPUtils.putString(cacheKey, json)
                }
            }
        }, isRefresh, {
            //如果发生异常，获取缓存数据
            getHomeTemplateByCache()
        })
    }

    fun getHomeDoc() {
        // Runs on the calling thread, and postValue accepts the result from any thread.
        val doList = DocDbOperateManager().getAllHistoryByUidLimt(2)
        docList.postValue(doList)
    }

    //如果网络发生异常，获取缓存数据
    private fun getHomeTemplateByCache() {
        // Forces the next getHomeTemplate call to pass true for the request helper's refresh
        // argument.
        isRefresh = true
        isNetworkError = true
        val cache = SPUtils.getString(cacheKey)
        // isBlank also rejects whitespace-only text, which Gson could not read as an array.
        if (cache.isNullOrEmpty() || cache.isBlank()) {
            templateList.postValue(listOf())
        } else {
            // Parses into an array because a plain List class cannot carry its element type at
            // runtime, then copies it into a list.
            val htbs = mGson.fromJson<Array<HomeTemplateBean>>(cache, Array<HomeTemplateBean>::class.java).toMutableList()
            templateList.postValue(htbs)
        }
    }

    /**
     * Returns the helper's LiveData instead of posting to a field, and hands the exception
     * callback straight through.
     */
    fun checkVersion(exception: ((Exception) -> Unit)): LiveData<BaseResultData<VersionBean?>> {
        return requestLiveData({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java).checkVersion()
        }, false, true, exception)
    }
}
