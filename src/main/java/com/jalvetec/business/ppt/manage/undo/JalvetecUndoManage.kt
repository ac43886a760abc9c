/*
 * Keeps a separate undo and redo history for each page and reports changes to two listeners.
 * changePage must be called first to bind the current page's lists from the cache. Before that,
 * execute is ignored and undo and redo do nothing. execute pushes onto the undo stack. undo and
 * redo move the top model between the two stacks and pass it to the result listener, which applies
 * the change. After every call, the state callback is told whether undo and redo are now possible.
 */
package com.jalvetec.business.ppt.manage.undo

import com.jalvetec.xlog.JalvetecLogger
import java.util.LinkedList

object JalvetecUndoManage {
    const val UNDO_TYPE = 1
    const val REDO_TYPE = 2
    /**
     * This caps each page's undo history at 30. push adds at the head, so when the list is full
     * the tail, which is the oldest operation, is removed first.
     */
    private const val MAX_UNDO_COUNT = 30

    /**
     * Each add call replaces the earlier listener, so only one of each kind is held.
     */
    private var mIUndoStateCallback: IUndoStateCallback? = null
    private var mIUndoResultListener: IUndoResultListener? = null

    private val mPageListCache = PageListCache<BaseUndoModel<*>>()
    //可回退的list
    private var curPageUndoList: LinkedList<BaseUndoModel<*>>? = null
    private var curPageRedoList: LinkedList<BaseUndoModel<*>>? = null

    fun addIUndoStateListener(listener: IUndoStateCallback) {
        mIUndoStateCallback = listener
    }

    fun addIUndoResultListener(listener: IUndoResultListener) {
        mIUndoResultListener = listener
    }

    fun changePage(pageId: String) {
        // These are the live lists stored in the cache, so the page being left keeps its history
        // for when it is shown again.
        curPageUndoList = mPageListCache.getUndoList(pageId)
        curPageRedoList = mPageListCache.getRedoList(pageId)
        notificationStateListener()
    }

    /*每条操作处理*/
    fun execute(model: BaseUndoModel<*>) {
        val undoList = curPageUndoList ?: return
        //超过最大缓存数
        if (undoList.size == MAX_UNDO_COUNT) {
            undoList.removeLast()
        }
        undoList.push(model)
        // A new operation invalidates the page's redo history.
        curPageRedoList?.clear()

        notificationStateListener()
    }

    fun undo() {
        if (canUndo()) {
            // canUndo has confirmed the list is bound and non-empty, so pop finds a model. Moving
            // it onto the redo list lets redo replay it.
            val model = curPageUndoList!!.pop()
            curPageRedoList!!.push(model)
            mIUndoResultListener?.undoResult(model)
        }
        notificationStateListener()
    }

    fun redo() {
        if (canRedo()) {
            val model = curPageRedoList!!.pop()
            curPageUndoList!!.push(model)
            JalvetecLogger.d("恢复：=" + model.opType)
            mIUndoResultListener?.redoResult(model)
        }
        notificationStateListener()
    }

    private fun notificationStateListener() {
        mIUndoStateCallback?.undoState(canUndo(), canRedo())
        deBugPrintf()
    }

    /*私有方法*/
    private fun canUndo() = curPageUndoList?.let { !it.isEmpty() } ?: false
    private fun canRedo() = curPageRedoList?.let { !it.isEmpty() } ?: false

    fun release() {
        curPageUndoList?.clear()
        curPageRedoList?.clear()
        mPageListCache.clearAllList()
        mIUndoStateCallback = null
        mIUndoResultListener = null
    }

    private fun deBugPrintf() {
    }
}
