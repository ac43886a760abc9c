/*
 * Serializable document kinds: local, cloud, template and guide template.
 */
package com.jalvetec.business.ui.enum_

import java.io.Serializable

enum class DocTypeModel : Serializable {
    LOCAL,
    CLOUD,
    TEMPLATE,
    GUIDE_TEMP
}
