package com.jalvetec.business.ppt.manage.undo

/**
 * 撤销重做 结果回调
 */
interface IUndoResultListener  {
    //撤销结果
    fun undoResult(redoModel: BaseUndoModel<*>)
    //重做结果
    fun redoResult(redoModel: BaseUndoModel<*>)
}
