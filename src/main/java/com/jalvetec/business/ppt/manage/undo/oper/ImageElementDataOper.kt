package com.jalvetec.business.ppt.manage.undo.oper

//图片元素 修改来源
data class ImageElementDataOper(
    val elementId: String,
    val oldData: String?,
    val oldWidth: Float,
    val oldHeight: Float,
    val newData: String?,
    val newWidth: Float,
    val newHeight: Float
)
