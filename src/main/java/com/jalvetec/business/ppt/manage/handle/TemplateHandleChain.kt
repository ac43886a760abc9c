/*
 * Runs a template through registered interceptors in the order they were added, each one changing
 * the same TemplateData in place. Plain interceptors always run. A CompatibilityInterceptor runs
 * only when the template's version is strictly greater than its minVersion.
 */
package com.jalvetec.business.ppt.manage.handle

import com.jalvetec.business.ppt.bean.TemplateData

class TemplateHandleChain {

    val interceptors = mutableListOf<BaseTemplateInterceptor>()

    /**
     * No duplicate check, so an interceptor added twice runs twice.
     */
    fun addInterceptor(interceptor: BaseTemplateInterceptor) {
        interceptors.add(interceptor)
    }

    fun doHandle(templateData: TemplateData) {
        if (interceptors.isEmpty()) {
            return
        }
        for (interceptor in interceptors) {
            if (interceptor is CompatibilityInterceptor) {
                val jsonVersion = templateData.version
                val compatibilityVersion = interceptor.minVersion()
                // A skipped compatibility interceptor never falls through to the unconditional
                // call below.
                if (compareJsonVersion(jsonVersion, compatibilityVersion)) {
                    interceptor.handleTemplate(templateData)
                }
                continue
            }
            interceptor.handleTemplate(templateData)
        }
    }

    /**
     * @return true 需要兼容处理 false 不需要兼容处理
     */
    private fun compareJsonVersion(jsonVersion: String?, compatibilityVersion: String): Boolean {
        // A template without a version skips every compatibility interceptor.
        if (jsonVersion == null) {
            return false
        }
        try {
            val jsonVs = jsonVersion.split(".")
            val compatibilityVs = compatibilityVersion.split(".")
            // Only the shared prefix is compared. "2.3.1" against "2.3" compares 2 and 3, finds
            // them equal and returns false. "2.4" against "2.3" returns true.
            val compareSize = jsonVs.size.coerceAtMost(compatibilityVs.size)
            if (compareSize > 0) {
                for (i in 0 until compareSize) {
                    // A non-numeric part throws NumberFormatException, which is caught and yields
                    // false.
                    val jsonV = jsonVs[i].toInt()
                    val compatibilityV = compatibilityVs[i].toInt()
                    if (jsonV > compatibilityV) {
                        return true
                    }
                    if (jsonV < compatibilityV) {
                        return false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Equal versions end here, so a template exactly at minVersion is not handled.
        return false
    }
}
