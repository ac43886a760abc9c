/*
 * Callback that receives whether undo and redo are currently available, as two flags.
 */
package com.jalvetec.business.ppt.manage.undo

/**
 * 撤销重做的状态变化回调
 */
interface IUndoStateCallback {

    fun undoState(canUndo : Boolean, canRedo: Boolean)
}
