/*
 * Callbacks from the thumbnail bar for page jumps and drag start and end.
 */
package com.jalvetec.business.ui.template

/**
 * 缩略图栏的页切换与拖动回调
 */
interface PageChangedCallBack {
    fun onJumpTopic(currentId: String)

    fun onStartDrag()

    fun onMoveEnd()
}
