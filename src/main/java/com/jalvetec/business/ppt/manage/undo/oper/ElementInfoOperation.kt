package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.bean.ElementsData

//元素基本属性调整操作
data class ElementInfoOperation(
    val oldElement: ElementsData,
    val newElement: ElementsData
)
