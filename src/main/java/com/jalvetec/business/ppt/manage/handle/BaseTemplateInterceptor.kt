/*
 * Contract for one template-processing step, which acts on the passed TemplateData.
 */
package com.jalvetec.business.ppt.manage.handle

import com.jalvetec.business.ppt.bean.TemplateData

interface BaseTemplateInterceptor {

    fun handleTemplate(template: TemplateData)

}
