/*
 * ItemTouchHelper callback for horizontal reordering that starts on long press, with swiping
 * turned off. ItemTouchHelper calls onMove at each swap point, and the ISimpleDragCallback decides
 * on the move and carries it out. onSelectedChanged reports the start of a drag, and clearView
 * reports where the item ended up once it is released.
 */
package com.jalvetec.business.callback

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 横向列表长按拖动排序，不支持侧滑；移动结果交给ISimpleDragCallback判断
 */
class SimpleDragCallback(private val callback: ISimpleDragCallback) : ItemTouchHelper.Callback() {

    interface ISimpleDragCallback {
        //返回false表示不允许移到该位置
        fun onItemMove(fromPos: Int, toPos: Int): Boolean

        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)

        fun onItemMoveEnd(position: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only left and right drag. The swipe flags are 0, so items cannot be swiped.
        val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // When this returns false, ItemTouchHelper leaves the item in place and asks again at the
        // next target. adapterPosition can be -1 while the adapter is updating.
        return callback.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled() = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            callback.onStartDrag(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Called once the drag has ended, with the item's final adapter position.
        callback.onItemMoveEnd(viewHolder.adapterPosition)
    }
}
