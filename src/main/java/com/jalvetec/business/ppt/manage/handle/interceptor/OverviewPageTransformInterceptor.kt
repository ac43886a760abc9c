/*
 * Sets the overview page's transform x and y to 0 in place. It does nothing when the overview has
 * no id, pages is null or empty, or that page or its transform is missing.
 */
package com.jalvetec.business.ppt.manage.handle.interceptor

import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.manage.handle.BaseTemplateInterceptor

/**
 * 清空总览页的左上角坐标
 */
class OverviewPageTransformInterceptor : BaseTemplateInterceptor {

    override fun handleTemplate(template: TemplateData) {
        val overviewPageId = template.overview.id ?: return
        val pages = template.pages ?: return
        if (pages.isEmpty()) return
        pages[overviewPageId]?.transform?.let {
            it.x = 0F
            it.y = 0F
        }
    }
}
