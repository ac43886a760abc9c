package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.bean.ElementsData

/**
 * 替换元素操作
 */
data class ReplaceElementOper(
    val oldElement: ElementsData,
    val newElement: ElementsData
)
