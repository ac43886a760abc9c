/*
 * Loads paged templates filtered by keyword and category, the template category list, and a
 * locally stored search history, and publishes each through its own LiveData.
 * getTemplateByCategory reads the paging and filter fields the caller sets beforehand (pIndex,
 * sOfPage, keyword, categoryID). It caches the first page of an unfiltered search per category,
 * and getTemplateByCache reads that page back for the same categoryID. Search history is a JSON
 * array kept in SPUtils under keySearchCache, which getHistoryKeywords loads, saveHistoryKeyword
 * updates and clearHistoryKeyword blanks.
 */
package com.jalvetec.business.ui.template

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.model.HotCategoryBean
import com.jalvetec.business.model.SearchKeyword
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.utils.SPUtils

class TemplateListViewModel : BaseViewModel() {
    val templateList = MutableLiveData<List<HomeTemplateBean>>()
    val category = MutableLiveData<List<HotCategoryBean>>()
    val keywords = MutableLiveData<List<SearchKeyword>>()
    private val keySearchCache = "key_search_cache"
    /**
     * Suffixed with categoryID, so each category gets its own entry, e.g. key_template_cache_0 for
     * the all-templates entry.
     */
    private val keyTemplateCache = "key_template_cache_"
    var isRefresh = true
    val sOfPage = 20 // 分页大小
    var mTotal = 0
    var pIndex = 1 // 分页索引
    var keyword = ""
    var categoryID = 0
    var isFirstLoad = true
    var isQuickClickItem = false
    fun getTemplateByCategory() {
        val map = HashMap<String, Any>()
        map["pIndex"] = pIndex
        map["sOfPage"] = sOfPage
        map["keyword"] = keyword
        map["type"] = 8
        // The built-in "all" entry has ID 0, so selecting it sends no category filter.
        if (categoryID > 0) {
            map["category"] = categoryID
        }
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
                    .getHomeTemplate(map)
        }, {
            // A null or empty result still posts an empty list, so observers receive every
            // response, including one with no items.
            if (it.isNullOrEmpty()) {
                // 空数据
                templateList.postValue(emptyList())
            } else {
                templateList.postValue(it)
                // Only page 1 of a search without a keyword is cached, so the cache holds just the
                // default first page of a category.
                if (1 == pIndex && keyword.isEmpty()) {
                    // 保存缓存
                    SPUtils.putString(keyTemplateCache+categoryID , mGson.toJson(it))
                }
            }
            // Copies total into mTotal after each successful response, whether or not it had
            // items.
            mTotal = total
        }, isRefresh)
    }

    fun getHotCategory() {
        request({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
                    .getCategory(8)
        }, {
            // The "all" entry is put first both here and in the error branch, so category always
            // receives at least one item.
            val list = arrayListOf<HotCategoryBean>().apply {
                // 默认全部分类
                this.add(getAllCategoryBean())
                if (!it.isNullOrEmpty()) {
                    this.addAll(it.filterNotNull())
                }
            }
            category.postValue(list)
        }, false, { _: Exception ->
            val list = arrayListOf<HotCategoryBean>().apply {
                this.add(getAllCategoryBean())
            }
            category.postValue(list)
        })
    }

    private fun getAllCategoryBean(): HotCategoryBean {
        return HotCategoryBean(
            0,
            "所有模板",
            null,
            0,
            "all",
            "", 1,
            "",
            true
        )
    }

    fun getHistoryKeywords() {
        val json = SPUtils.getString(keySearchCache)
        json?.run {
            if (isNotBlank()) {
                // A blank stored string, as left by clearHistoryKeyword, gives an empty list, but
                // a null read leaves keywords unchanged.
                val list = Gson().fromJson(this, Array<SearchKeyword>::class.java)
                keywords.value = list.toMutableList()
            }else{
                keywords.value = emptyList()
            }
        }

    }

    fun saveHistoryKeyword() {
        var list = keywords.value?.toMutableList() ?: mutableListOf()
        // Drops any earlier entry with the same text, so searching again moves it to the front
        // instead of duplicating it: [b, a] plus a gives [a, b].
        val it = list.iterator()
        while (it.hasNext()) {
            val k = it.next()
            if (keyword == k.keyword) {
                it.remove()
            }
        }
        list.add(0, SearchKeyword(keyword, System.currentTimeMillis()))
        // Keeps only the 10 newest entries, both in memory and in the stored JSON.
        if (list.size > 10) {
            list = list.subList(0 , 10)
        }
        val json = Gson().toJson(list)
        SPUtils.putString(keySearchCache, json)
        // Uses setValue rather than postValue, so this and the other history methods must run on
        // the main thread.
        keywords.value = list
    }

    fun clearHistoryKeyword() {
        SPUtils.putString(keySearchCache, "")
        keywords.value = emptyList()
    }
    val mGson= Gson()
    fun getTemplateByCache() {
        val json = SPUtils.getString(keyTemplateCache+categoryID)
        json?.run {
            // isRefresh is reset only when the stored value is non-null.
            this@TemplateListViewModel.isRefresh = true
            if (isNotBlank()) {
                val list = mGson.fromJson(this, Array<HomeTemplateBean>::class.java)
                templateList.postValue(list.toMutableList())
            }else{
                templateList.postValue(emptyList())
            }
        }
    }
}
