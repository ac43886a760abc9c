/*
 * TemplateHandleChain runs these only when the template version passes minVersion.
 */
package com.jalvetec.business.ppt.manage.handle

/**
 *需要做版本兼容的拦截器需要继承本类，并实现 minVersion() 返回最小编辑版本
 */
abstract class CompatibilityInterceptor : BaseTemplateInterceptor {

    abstract fun minVersion(): String

}
