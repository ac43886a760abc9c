/*
 * Reorders each page's element-id list by the z-index of the elements those ids point to.
 * handleTemplate first stores the template's element map in a field, and getGroupLeastZindex and
 * sortElementList both read that field, so it must be called before either of them. For version
 * "1.0" templates, an element rendered as a group is sorted by the lowest z-index among its
 * members, and that value is written back onto the element.
 */
package com.jalvetec.business.ppt.manage.handle.interceptor

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.GroupData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.manage.handle.BaseTemplateInterceptor
import java.util.concurrent.ConcurrentHashMap

class SortElementInterceptor : BaseTemplateInterceptor {

    /**
     * Holds the element map from the most recent handleTemplate call; it stays null until then,
     * and every lookup then yields null.
     */
    private var mALLElement: ConcurrentHashMap<String, ElementsData>? = null

    override fun handleTemplate(template: TemplateData) {
        mALLElement = template.elements
        template.pages?.let { pages->
            pages.entries.forEach {
                if (!it.value.elements.isNullOrEmpty()) {
                    // Sorts the page's own list in place, so the page picks up the new order
                    // without reassignment.
                    sortElementList(it.value.elements!!, template.version)
                }
            }
        }
    }

    private fun <T, R> MutableList<T>.sortListBy(selectorFun: (T)->R) where R : Comparable<R> {
        if (this.size > 1) {
            val newList = this.toMutableList()
            if (newList.size > 1) {
                newList.sortBy(selectorFun)
            }
            this.clear()
            this.addAll(newList)
        }
    }

    /**
     * 返回组元素最小的z-index
     */
    fun getGroupLeastZindex(data: GroupData): Int? {
        val dataList = mutableListOf<ElementsData>()
        data.content?.let { keys ->
            keys.forEach {
                mALLElement?.let { list ->
                    if (list.isNotEmpty()) {
                        // Member ids missing from the map are skipped instead of failing.
                        list[it]?.let { ld -> dataList.add(ld) }
                    }
                }
            }
        }
        if (dataList.size > 1) {
            dataList.sortBy { it.zIndex }
        }
        // Returns null when no member id resolves to an element. Example: members with z 5 and 2
        // return 2.
        return dataList.firstOrNull()?.zIndex
    }

    fun sortElementList(elements : MutableList<String>, version: String?): MutableList<String> {
        if (elements.size > 1) {
            val newList = elements.toMutableList()
            if (newList.size > 1) {
                // Ids with no element, or a null z-index, sort before all others, because sortBy
                // places null keys first; equal keys keep their order.
                newList.sortBy {
                    val data1 = mALLElement?.get(it)
                    val d1 = if (version == "1.0" && data1?.isGroupElementRender == true && data1.groupData != null) {
                        val least = getGroupLeastZindex(data1.groupData!!)
                        // Overwrites the group's stored z-index as a side effect, so later reads
                        // see the member minimum.
                        if (least != null) data1.zIndex = least
                        least ?: data1.zIndex
                    } else data1?.zIndex
                    d1
                }
            }
            // Copies the sorted result back into the caller's list instead of returning a new one,
            // so outside references to it stay valid.
            elements.clear()
            elements.addAll(newList)
        }
        return elements
    }

}
