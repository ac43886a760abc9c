package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.bean.ElementsData

//元素操作
data class ElementOperation(val element: ElementsData)
