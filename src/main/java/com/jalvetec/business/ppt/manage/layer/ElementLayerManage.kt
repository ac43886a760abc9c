/*
 * Holds a self-contained version of the same layer operations: it filters the list, dispatches on
 * LayerSetModel and rewrites zIndex values of the passed elements. It excludes elements that are
 * both zoom-area and topic renders and gives topic elements no special place. It notifies both a
 * single AdvancedEditLayerListener and a list of ITemplateEditResultCallback. setElementLayerIndex
 * sets a zIndex directly, without the neighbour checks.
 */
package com.jalvetec.business.ppt.manage.layer

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.manage.AdvancedEditLayerListener
import com.jalvetec.business.ppt.manage.ITemplateEditResultCallback
import com.jalvetec.xlog.JalvetecLogger

/**
 * @Description:    图层管理
 */
@Deprecated("已过时,即将删除")
class ElementLayerManage {
    private var mAdvancedEditLayerListener: AdvancedEditLayerListener? = null
    /**
     * The list given to addTemplateEditListener replaces any earlier one rather than being
     * appended to.
     */
    private var mTemplateEditListeners: List<ITemplateEditResultCallback>? = null

    fun addAdvancedEditLayerListener(listener: AdvancedEditLayerListener) {
        this.mAdvancedEditLayerListener = listener
    }

    fun addTemplateEditListener(listeners: List<ITemplateEditResultCallback>) {
        this.mTemplateEditListeners = listeners
    }

    fun setElementLayer(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        //过滤掉不参与图层调整的元素
        val doElements = filterElement(elements)
        when (model) {
            LayerSetModel.LAYER_TOP -> return this.doElementTop(element, doElements, model)
            LayerSetModel.LAYER_BOTTOM -> return this.doElementBottom(element, doElements, model)
            LayerSetModel.LAYER_UP -> return this.doElementUp(element, doElements, model)
            LayerSetModel.LAYER_DOWN -> return this.doElementDown(element, doElements, model)
            LayerSetModel.LAYER_DEFAULT -> {}
        }
        return false
    }

    /**
     * Assigns the given value as it is, with no check against other elements, and reports the
     * change as LAYER_DEFAULT.
     */
    fun setElementLayerIndex(element: ElementsData, oZIndex: Int) {
        element.zIndex = oZIndex
        notifyListener(element.refId, LayerSetModel.LAYER_DEFAULT)
    }

    private fun filterElement(elements: List<ElementsData>): List<ElementsData> {
        return elements.filter {
            // An element is dropped only when both flags are true; either flag alone keeps it in
            // play.
            !(it.isZoomAreaElementRender && it.isTopicElementRender)
        }
    }


    /**
     * Raises the element to one above the current maximum, so a maximum of 5 gives 6; an element
     * already at or above the maximum returns false.
     */
    private fun doElementTop(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        //找到当前图层最大的一层
        val data = elements.maxByOrNull { it.zIndex } ?: return false

        if (element.zIndex >= data.zIndex) {
            JalvetecLogger.d("当前元素已在最顶部")
            return false
        } else {
            //设置当前选中的元素top
            element.zIndex = data.zIndex + 1
            if (element.refId != null) {
                notifyListener(element.refId, model)
            }

        }

        return true
    }

    private fun doElementBottom(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        //找到当前图层最小的一层
        val data = elements.minByOrNull { it.zIndex } ?: return false

        // No topic element is moved along here, so the moved element can end up below a topic
        // element in the list.
        if (element.zIndex <= data.zIndex) {
            JalvetecLogger.d("当前元素已在最底部")
            return false
        } else {
            //设置当前选中的元素到最底层
            element.zIndex = data.zIndex - 1
            notifyListener(element.refId, model)
            return true
        }

    }

    private fun doElementUp(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        //低层到高层排序
        val sortedElements = elements.sortedBy { it.zIndex }
        // Compares by equals with the highest entry; otherwise the element swaps zIndex with the
        // entry just above it, so 2 and 6 become 6 and 2.
        if (sortedElements.last() == element) {
            JalvetecLogger.d("当前元素已在最顶部")
            return false
        } else {
            //拿到当前选中元素的下标 然后查询当前元素的上一层的元素
            val indexOfElement = sortedElements.indexOf(element)
            //找到当前选中元素的上一层，然后调换位置就ok
            val upElement = sortedElements[indexOfElement + 1]

            val zIndex = element.zIndex
            element.zIndex = upElement.zIndex
            upElement.zIndex = zIndex
            notifyListener(element.refId, model)
            return true
        }

    }

    private fun doElementDown(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        //低层到高层排序
        val sortedElements = elements.sortedBy { it.zIndex }
        // The bottom check looks only at the first entry, and the element below is swapped even
        // when it is a topic element.
        if (sortedElements.first() == element) {
            JalvetecLogger.d("当前元素已在最底部")
            return false
        } else {
            //拿到当前选中元素的下标 然后查询当前元素的下一层的元素
            val indexOfElement = sortedElements.indexOf(element)
            //找到当前选中元素的下一层，然后调换位置就ok
            val downElement = sortedElements[indexOfElement - 1]

            val zIndex = element.zIndex
            element.zIndex = downElement.zIndex
            downElement.zIndex = zIndex
            notifyListener(element.refId, model)
            return true
        }

    }

    /**
     * Nothing happens for a null refId; otherwise the single listener is told first, then each
     * template listener in list order.
     */
    private fun notifyListener(elements: String?, layerModel: LayerSetModel) {
        if (elements == null) {
            return
        }
        mAdvancedEditLayerListener?.updateLayer(elements, layerModel)
        mTemplateEditListeners?.forEach {
            it.updateLayer(elements, layerModel)
        }

    }

    private fun removeAdvancedEditLayerListener() {
        mAdvancedEditLayerListener = null
    }

    private fun printElement(elements: List<ElementsData>) {
    }

}
