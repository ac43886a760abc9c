/*
 * Its handleTemplate has an empty body, so running it leaves the template unchanged.
 */
package com.jalvetec.business.ppt.manage.handle.interceptor

import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.manage.handle.BaseTemplateInterceptor

class LogInterceptor : BaseTemplateInterceptor{

    override fun handleTemplate(template: TemplateData) {

    }


}
