/*
 * Reorders editing-mode elements by rewriting their zIndex values when
 * BaseLayerManage.setElementLayer dispatches top, bottom, up or down. Top and bottom place the
 * element one beyond the current maximum or minimum. Up and down swap zIndex with the neighbour in
 * a zIndex-sorted copy of the list. Changes are made on the passed ElementsData objects, and each
 * successful change sends the refId and model to the registered listener, while topic-type
 * elements are kept beneath the moved element.
 */
package com.jalvetec.business.ppt.manage.layer

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.manage.AdvancedEditLayerListener
import com.jalvetec.xlog.JalvetecLogger

/**
 * @Description:    编辑模式下的图层管理
 */
class AdvancedEditSetLayer : BaseLayerManage() {
    /**
     * Only one listener is held, and a later add replaces the earlier one; while it is null,
     * zIndex changes still happen but nobody is told.
     */
    private var mAdvancedEditLayerListener: AdvancedEditLayerListener? = null

    fun addAdvancedEditLayerListener(listener: AdvancedEditLayerListener) {
        this.mAdvancedEditLayerListener = listener
    }

    /**
     * Puts the element one above the highest zIndex in the list: with values 1, 3, 5 and the
     * element at 3 it becomes 6, while an element already at 5 or higher is left alone and false
     * is returned.
     */
    override fun doElementTop(
        element: ElementsData,
        elements: List<ElementsData>,
        model: LayerSetModel
    ): Boolean {
        //找到当前图层最大的一层
        val data = elements.maxByOrNull { it.zIndex } ?: return false

        if (element.zIndex >= data.zIndex) {
            JalvetecLogger.d("当前元素已在最顶部")
            return false
        } else {
            element.zIndex = data.zIndex + 1
            if (element.refId != null) {
                notifyListener(element.refId, model)
            }
        }

        return true
    }

    /**
     * Mirrors doElementTop downward: with a minimum of 2 the element becomes 1 and the first topic
     * element becomes 0, so the topic stays under it.
     */
    override fun doElementBottom(
        element: ElementsData,
        elements: List<ElementsData>,
        model: LayerSetModel
    ): Boolean {
        //找到当前图层最小的一层
        val data = elements.minByOrNull { it.zIndex } ?: return false

        if (element.zIndex <= data.zIndex) {
            JalvetecLogger.d("当前元素已在最底部")
            return false
        } else {
            //设置当前选中的元素到最底层
            element.zIndex = data.zIndex - 1


            //Topic元素需要保持在当前元素之下
            val topicData = elements.firstOrNull { it.elementType == ElementMold.ELEMENTTYPE_TOPIC.value }
            if (topicData != null) {
                topicData.zIndex = data.zIndex - 2
            }

            //通知当前布局文件修改图层内子视图对应的key
            notifyListener(element.refId, model)
            return true
        }

    }

    /**
     * Swaps zIndex with the next higher entry of a sorted copy: with 1, 4, 7 the element at 4
     * takes 7 and the other takes 4; the list passed in is not reordered.
     */
    override fun doElementUp(
        element: ElementsData,
        elements: List<ElementsData>,
        model: LayerSetModel
    ): Boolean {
        //低层到高层排序
        val sortedElements = elements.sortedBy { it.zIndex }
        //拿到当前选中元素的下标 然后查询当前元素的上一层的元素
        val indexOfElement = sortedElements.indexOf(element)
        return if (sortedElements.last() == element) {
            JalvetecLogger.d("当前元素已在最顶部")
            false
        } else {
            //找到当前选中元素的上一层，然后调换位置就ok
            val upElement = sortedElements[indexOfElement + 1]

            val zIndex = element.zIndex
            element.zIndex = upElement.zIndex
            upElement.zIndex = zIndex
            notifyListener(element.refId, model)
            true
        }
    }


    override fun doElementDown(
        element: ElementsData,
        elements: List<ElementsData>,
        model: LayerSetModel
    ): Boolean {
        //低层到高层排序
        val sortedElements = elements.sortedBy { it.zIndex }
        //拿到当前选中元素的下标 然后查询当前元素的下一层的元素
        val indexOfElement = sortedElements.indexOf(element)

        // An element first in the sorted list has no neighbour below and is already at the bottom.
        if (indexOfElement == 0) {
            JalvetecLogger.d("当前元素已在最底部")
            return false
        }
        val downElement = sortedElements[indexOfElement - 1]
        // A topic element directly below blocks the move, so this operation never puts an element
        // under it.
        if (downElement.elementType == ElementMold.ELEMENTTYPE_TOPIC.value) {
            JalvetecLogger.d("当前元素已在最底部")
            return false
        }

        //找到当前选中元素的下一层，然后调换位置就ok
        val zIndex = element.zIndex
        element.zIndex = downElement.zIndex
        downElement.zIndex = zIndex
        notifyListener(element.refId, model)
        return true
    }

    /**
     * Despite its name the parameter is a single refId; a null refId skips the notification.
     */
    private fun notifyListener(elements: String?, layerModel: LayerSetModel) {
        if (elements == null) {
            return
        }
        mAdvancedEditLayerListener?.updateLayer(elements, layerModel)
    }


    /**
     * 过滤不可变的元素
     */
    override fun filterElement(elements: ElementsData): Boolean {
        // Returns false for every element, so nothing is excluded before a layer operation runs.
        return false
    }
}
