/*
 * Brings split groups back together on a page's element list. For each group element, it finds the
 * first child whose enterPage is set. It then looks up that page's parent page. If the parent
 * page's element list lacks the group id, the group's children are removed from that list and the
 * group id is appended in their place. For example, group g with children a and b, where
 * a.enterPage is "p2" and p2's parent is "p1", turns p1's list [a, x, b] into [x, g].
 */
package com.jalvetec.business.ppt.manage.handle.interceptor

import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.manage.handle.BaseTemplateInterceptor

/**
 * 如果一个组里的组内元素中，排序有一个是在复制页的 则全部元素复制到复制页
 */
class GroupElementInterceptor : BaseTemplateInterceptor {

    override fun handleTemplate(template: TemplateData) {
        val pages = template.pages
        val elements = template.elements
        // A null or empty page map leaves every group unchanged.
        if (pages.isNullOrEmpty()) {
            return
        }
        for (elm in elements) {
            val elmData = elm.value
            val groupId = elmData.refId
            if (elmData.isGroupElementRender && groupId != null) {
                // groupData holds the children parsed from data; a group without it is skipped.
                val dataElKeys = elmData.groupData?.content ?: continue
                val copyRangeKey: String? = dataElKeys.firstOrNull {
                    elements[it]?.enterPage?.isNotEmpty() == true
                }
                if (copyRangeKey == null) {
                    continue
                }
                val copyPagerId = elements[copyRangeKey]?.enterPage ?: continue
                val elementIds = pages[copyPagerId]?.parent ?: continue
                val pageElements = pages[elementIds]?.elements ?: continue
                // The group is already on that page, so its children are left as they are.
                if (pageElements.contains(groupId)) {
                    continue
                }
                deleteGroupContentsElement(groupId, dataElKeys, pageElements)
            }
        }
    }

    /**
     * 删除组下属的子元素，在页面合集里
     */
    private fun deleteGroupContentsElement(
        groupId: String,
        dataElKeys: List<String>,
        pageElements: MutableList<String>
    ) {
        for (groupContentId in dataElKeys) {
            val ite = pageElements.iterator()
            while (ite.hasNext()) {
                val id = ite.next()
                if (groupContentId == id) {
                    // Every occurrence is removed, duplicates included.
                    ite.remove()
                }
            }
        }
        // The group id is appended at the end, not at the position its children held.
        pageElements.add(groupId)
    }
}
