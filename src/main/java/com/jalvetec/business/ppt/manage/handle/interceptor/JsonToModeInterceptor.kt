/*
 * Turns the raw JSON strings held on each element into typed models, changing the template's
 * element map in place. Text and topic SVG elements get style parsed into textStyle. Group
 * elements get data parsed into groupData. An element that is both gets both. Empty strings are
 * skipped. Malformed JSON is logged and leaves the field as it was.
 */
package com.jalvetec.business.ppt.manage.handle.interceptor

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.jalvetec.business.model.TextStyle
import com.jalvetec.business.ppt.bean.GroupData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.manage.handle.BaseTemplateInterceptor
import com.jalvetec.laihuapublic.utils.StringUtils

class JsonToModeInterceptor : BaseTemplateInterceptor {

    override fun handleTemplate(template: TemplateData) {
        val oldEls = template.elements
        for (oldEl in oldEls) {
            val elData = oldEl.value
            if (elData.isTextElementRender || elData.isTopicSvgElementRender) {
                if (!StringUtils.isEmpty(elData.style)) {
                    try {
                        elData.textStyle = Gson().fromJson(elData.style,TextStyle::class.java)
                        oldEls[oldEl.key] = elData
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }
            }
            if (oldEl.value.isGroupElementRender) {
                if (!StringUtils.isEmpty(elData.data)) {
                    try {
                        elData.groupData = Gson().fromJson(elData.data, GroupData::class.java)
                        oldEls[oldEl.key] = elData
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
