/*
 * Changes the stacking order of elements on a normal page by rewriting their zIndex values, then
 * tells each registered ITemplateEditResultCallback which element moved and how. Top and bottom
 * place the element one step past the current highest or lowest zIndex in the given list. Up and
 * down instead swap zIndex with the nearest neighbour in sorted order. Every change goes through
 * notifyListener, and only the moved element's refId is reported.
 */
package com.jalvetec.business.ppt.manage.layer

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.manage.ITemplateEditResultCallback
import com.jalvetec.xlog.JalvetecLogger

/**
 * 普通页面的编辑 图层设置
 */
class NormallyEditSetLayer(val listeners: List<ITemplateEditResultCallback>?): BaseLayerManage() {
    /**
     * Answers with the element's isZoomAreaElementRender flag alone.
     */
    override fun filterElement(elements: ElementsData): Boolean {
        return elements.isZoomAreaElementRender
    }

    /**
     * 元素置顶
     */
    override fun doElementTop(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        // An empty list gives null here, so nothing changes and false is returned.
        val elementData = elements.maxByOrNull { it.zIndex }
            ?: return false
        // A tie counts as already on top: with the element at 5 and the maximum at 5, nothing
        // changes.
        if (element.zIndex >= elementData.zIndex) {
            JalvetecLogger.d("当前元素已在最顶部")
            return false
        }
        // Example: with a maximum of 7 the element becomes 8. Other elements are untouched, so
        // gaps between zIndex values can grow.
        element.zIndex = elementData.zIndex + 1
        element.refId?.let { notifyListener(it, model) }
        return true
    }

    /**
     * Sets the given zIndex with no comparison against other elements and reports LAYER_DEFAULT
     * instead of a direction.
     */
    fun setElementLayerIndex(element: ElementsData, oZIndex: Int) {
        element.zIndex = oZIndex
        notifyListener(element.refId, LayerSetModel.LAYER_DEFAULT)
    }

    /**
     * 元素置底
     */
    override fun doElementBottom(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        // Same as top, mirrored: with a minimum of 2 the element gets 1, and repeated calls can
        // take zIndex below zero.
        val elementData = elements.minByOrNull { it.zIndex }
            ?: return false
        if (element.zIndex <= elementData.zIndex) {
            JalvetecLogger.d("当前元素已在最底部")
            return false
        }
        element.zIndex = elementData.zIndex - 1
        notifyListener(element.refId, model)
        return true
    }

    /**
     * 元素向上移层
     */
    override fun doElementUp(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        // sortedBy is stable, so elements with equal zIndex keep their list order, and the ends
        // are compared with ElementsData's equals.
        val sortedElements = elements.sortedBy { it.zIndex }
        if (sortedElements.last() == element) {
            JalvetecLogger.d("当前元素已在最顶部")
            return false
        }
        // Swaps with the next higher element: with 3 and 5, the element becomes 5 and the
        // neighbour 3. When both hold equal values, the swap changes no numbers.
        val upElement = sortedElements[sortedElements.indexOf(element)+1]
        val oZIndex = element.zIndex
        element.zIndex = upElement.zIndex
        upElement.zIndex = oZIndex
        // Only the moved element is reported, not the neighbour whose zIndex also changed.
        notifyListener(element.refId, model)
        return true
    }

    /**
     * 元素向下移层
     */
    override fun doElementDown(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        val sortedElements = elements.sortedBy { it.zIndex }
        if (sortedElements.first() == element) {
            JalvetecLogger.d("当前元素已在最底部")
            return false
        }
        // Takes the next lower element in sorted order and swaps values with it, as in
        // doElementUp.
        val downElement = sortedElements[sortedElements.indexOf(element)-1]
        val oZIndex = element.zIndex
        element.zIndex = downElement.zIndex
        downElement.zIndex = oZIndex
        notifyListener(element.refId, model)
        return true
    }

    /**
     * A null refId or a null listener list sends nothing, so the zIndex change still stands but no
     * callback hears of it.
     */
    private fun notifyListener(refId: String?, layerModel: LayerSetModel) {
        refId ?: return
        listeners?.forEach { listener ->
            listener.updateLayer(refId, layerModel)
        }
    }

}
