/*
 * Supplier that builds a new TemplateSaveHelper on every call.
 */
package com.jalvetec.business.ui.template

import com.jalvetec.business.ppt.utils.TemplateSaveHelper

internal object TemplateSaveHelperProvider : () -> TemplateSaveHelper {
    override fun invoke(): TemplateSaveHelper = TemplateSaveHelper()
}
