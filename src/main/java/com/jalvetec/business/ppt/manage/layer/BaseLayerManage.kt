/*
 * Defines the layer-change entry point: setElementLayer drops the elements that a subclass's
 * filterElement marks, then passes the rest to one of four abstract operations chosen by the
 * LayerSetModel and returns its result.
 */
package com.jalvetec.business.ppt.manage.layer

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.enum_.LayerSetModel

/**
 * @Description:    图层管理
 */

abstract class BaseLayerManage {

    fun setElementLayer(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean {
        //过滤掉不参与图层调整的元素
        val doElements = filerElements(elements)
        when (model) {
            LayerSetModel.LAYER_TOP -> return this.doElementTop(element, doElements, model)
            LayerSetModel.LAYER_BOTTOM -> return this.doElementBottom(element, doElements, model)
            LayerSetModel.LAYER_UP -> return this.doElementUp(element, doElements, model)
            LayerSetModel.LAYER_DOWN -> return this.doElementDown(element, doElements, model)
            // LAYER_DEFAULT changes nothing and falls through to return false.
            LayerSetModel.LAYER_DEFAULT -> {}
        }
        return false
    }


    /**
     * Keeps an element when filterElement returns false, so true means excluded.
     */
    private fun filerElements(elements: List<ElementsData>): List<ElementsData> {
        return elements.filter { !filterElement(it) }
    }

    abstract fun doElementTop(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean
    abstract fun doElementBottom(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean
    abstract fun doElementUp(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean
    abstract fun doElementDown(element: ElementsData, elements: List<ElementsData>, model: LayerSetModel): Boolean

    /**
     * 过滤不可变的元素
     */
    abstract fun filterElement(elements: ElementsData): Boolean
}
