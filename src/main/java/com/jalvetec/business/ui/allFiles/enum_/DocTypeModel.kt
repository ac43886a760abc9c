package com.jalvetec.business.ui.allFiles.enum_

import java.io.Serializable

/**
 * Serializable, so a value can be carried in an Intent or Bundle extra.
 */
enum class DocTypeModel : Serializable {
    LOCAL,//本地文件
    CLOUD,//云文件
    TEMPLATE,//模板
    GUIDE_TEMP,//引导模板
}
