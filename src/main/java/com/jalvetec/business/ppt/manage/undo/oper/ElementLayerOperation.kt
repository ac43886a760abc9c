package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.enum_.LayerSetModel

//图层调整操作
data class ElementLayerOperation(
    val elementId: String,
    val oldIndex: Int,
    val newIndex: Int,
    val model: LayerSetModel
)
