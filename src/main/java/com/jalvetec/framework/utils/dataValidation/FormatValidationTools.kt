package com.jalvetec.framework.utils.dataValidation

/**
 * 数据格式校验
 */
object FormatValidationTools {

    /**
     * null 或空字符串
     */
    fun isEmpty(str: String?): Boolean = str.isNullOrEmpty()
}
