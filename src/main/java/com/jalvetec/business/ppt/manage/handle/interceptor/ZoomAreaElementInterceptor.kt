/*
 * Creates zoom-area elements for pages of type 3 and records them in the template. A page whose id
 * already matches some element's enterPage is not rebuilt; that element's isDraw is set true only
 * in EDIT_MODEL. Otherwise a new element is built from the page's id, z-index, transform and
 * bounds and is added to both the template element map and its parent page's element list.
 * Rotation above 180 is first rewritten as a negative angle.
 */
package com.jalvetec.business.ppt.manage.handle.interceptor

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.ElementFactory
import com.jalvetec.business.ppt.manage.handle.BaseTemplateInterceptor
import com.jalvetec.laihuapublic.utils.StringUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * 该拦截器主要将页面类型为缩放区域类型的页面数据
 * 打包进 pages -> elements
 */
class ZoomAreaElementInterceptor(val model: PPTModel):
    BaseTemplateInterceptor {
    override fun handleTemplate(template: TemplateData) {
        val elements = template.elements
        val pages = template.pages
        if (pages.isNullOrEmpty()) return
        val iterator = pages.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val element = isHas(entry.value.id, elements)
            if (element == null) {
                if (entry.value.pageType == 3) {
                    // 旋转角度超过180度时换算为对应的负角度
                    if (entry.value.transform != null) {
                        // Example: a rotate of 270 becomes -90, while 180 itself is left
                        // unchanged.
                        if (entry.value.transform?.rotate!! > 180f) {
                            entry.value.transform?.rotate = entry.value.transform?.rotate!! - 360
                        }
                    }
                    val zoomAreaElement = ElementFactory.newZoomAreaElement(
                        entry.value.id,
                        entry.value.zIndex,
                        entry.value.transform,
                        entry.value.bounds,
                        model
                    )

                    // If the parent page is not found, the element is still added to the map, but
                    // no page lists it.
                    if (!StringUtils.isEmpty(zoomAreaElement.refId)) {
                        val parentData = pages[entry.value.parent]
                        parentData?.elements?.add(zoomAreaElement.refId!!)
                        elements[zoomAreaElement.refId!!] = zoomAreaElement
                    }

                }
            } else {
                val e = isHas(entry.value.id, elements)
                if (e != null) {
                    // Any mode other than EDIT_MODEL sets isDraw to false.
                    e.isDraw = (model == PPTModel.EDIT_MODEL)
                }
            }
        }
    }

    /**
     * Does a linear scan over all elements and returns the first whose enterPage equals id; a null
     * id matches elements with a null enterPage.
     */
    private fun isHas(id: String?, elements: ConcurrentHashMap<String, ElementsData>): ElementsData? {
        return elements.values.find {
            it.enterPage == id
        }
    }
}
