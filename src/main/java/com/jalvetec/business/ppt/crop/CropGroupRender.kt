/*
 * Wraps a group element render in a crop frame that only ever reports moves and draws no frame of
 * its own. Edits go through elementRender: updateSelectElementData swaps one child by refId and
 * then refits cropRect to the group's bounds, and addElement stacks a new child above the highest
 * zIndex. The layer calls pass a refId straight on to the render, or for setElementLayer to a
 * lazily made AdvancedEditSetLayer.
 */
package com.jalvetec.business.ppt.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.text.TextUtils
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.manage.layer.AdvancedEditSetLayer
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuapublic.utils.ConvertUtils

class CropGroupRender(
    context: Context,
    element: BaseElementRender,
    clipRect: RectF,
    touchField: Float,
    borderCornerLength: Float
) :
    CropTypeRender(context, element, clipRect, touchField, borderCornerLength) {

    private val dp12 = ConvertUtils.dp2px(ctx, 12f)
    /**
     * Any touch, wherever it lands, is treated as dragging the whole group, so the corner handles
     * never start a scale here.
     */
    override fun detectTapAction(matrix: Matrix, x: Float, y: Float): TapAction {
        return TapAction.ACTION_MOVE
    }

    override fun getControllerEdgeLength(): Float {
        return dp12.toFloat()
    }

    /**
     * Builds a new list in the same order, replacing every child whose refId matches; e.g.
     * children A(refId "a") and B(refId "b") with an update carrying refId "b" give A, then the
     * new data. cropRect is reset after updateElement so the frame follows the changed bounds.
     */
    fun updateSelectElementData(elementData: ElementsData, isAdvanceEdit: Boolean) {
        val elements: MutableList<ElementsData> = mutableListOf()
        elementRender.getElement().forEach {
            if (TextUtils.equals(it.refId, elementData.refId)) {
                elements.add(elementData)
            } else {
                elements.add(it)
            }
        }
        elementRender.updateElement(elements, isAdvanceEdit)
        cropRect.set(getGroupElementRect(elements))
    }

    fun addElement(elementData: ElementsData?, isReplace: Boolean) {
        val elementsData = elementRender.getElement()
        // Sorting in place makes last() the highest zIndex; with zIndexes 0, 5 and 3 a new element
        // gets 6.
        if (elementsData.size > 1) {
            elementsData.sortBy { data -> data.zIndex }
        }
        // A replacement keeps its own zIndex; for a fresh element the list must already hold at
        // least one element because last() is used.
        if (!isReplace && elementData != null) {
            val refIndex = elementsData.last().zIndex + 1
            elementData.zIndex = refIndex
        }
        elementRender.addElement(elementData)
    }

    fun findElement(elementID: String): ElementsData? {
        elementRender.getElement().forEach {
            if (elementID == it.refId) {
                return it
            }
        }
        return null
    }

    fun onTopElement(refId: String) {
        elementRender.onTopElement(refId)
    }

    fun onBottomElement(refId: String) {
        elementRender.onBottomElement(refId)
    }

    fun moveDownElement(refId: String) {
        elementRender.moveDownElement(refId)
    }

    fun moveUpElement(refId: String) {
        elementRender.moveUpElement(refId)
    }

    val mElementLayerManage: AdvancedEditSetLayer by lazy {
        AdvancedEditSetLayer()
    }

    fun setElementLayer(elementId: String, Model: LayerSetModel) {
        // Nothing changes unless an element with this refId exists in a non-empty list.
        val firstOrNull = elementRender.getElement().firstOrNull { data -> data.refId == elementId }
        elementRender.getElement()?.let {
            if (it.isNotEmpty() && firstOrNull != null) {
                mElementLayerManage.setElementLayer(firstOrNull, elementRender.getElement(), Model)
            }
        }
    }

    /**
     * Left empty, so a group shows no border or handles from this class.
     */
    override fun renderCrop(canvas: Canvas) {
    }
}
