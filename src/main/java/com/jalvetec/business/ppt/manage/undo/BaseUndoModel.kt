package com.jalvetec.business.ppt.manage.undo

/**
 * 撤销重做命令
 */
data class BaseUndoModel<T>(val opType : OperType, val data : T)
