/*
 * Reverses or reapplies recorded editing operations on a slide template. undoResult and redoResult
 * each switch on the model's opType, check that its data payload is the matching operation class,
 * and then call NewTemplateManage to restore, delete, update, swap or re-layer pages and elements.
 * The two methods mirror each other: an add undone in one is a delete replayed in the other, and
 * each old value used by undo has a new counterpart used by redo. After changing the template, a
 * branch tells the IUndoResultCallBack to show or hide the selection region and, for some
 * page-level changes, to refresh the page controller. A payload whose class does not match its
 * opType changes nothing, and an opType with no branch only shows a toast.
 */
package com.jalvetec.business.ppt.manage.undo

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.undo.oper.ElementInfoOperation
import com.jalvetec.business.ppt.manage.undo.oper.ElementLayerOperation
import com.jalvetec.business.ppt.manage.undo.oper.ElementOperation
import com.jalvetec.business.ppt.manage.undo.oper.ImageElementDataOper
import com.jalvetec.business.ppt.manage.undo.oper.PageInfoOperation
import com.jalvetec.business.ppt.manage.undo.oper.PageOperation
import com.jalvetec.business.ppt.manage.undo.oper.PageSwapOperation
import com.jalvetec.business.ppt.manage.undo.oper.ReplaceElementOper
import com.jalvetec.business.ppt.manage.undo.oper.SvgElementColorOper
import com.jalvetec.business.ppt.manage.undo.oper.TextElementContent
import com.jalvetec.business.ppt.manage.undo.oper.TextElementFontColor
import com.jalvetec.business.ppt.manage.undo.oper.TextElementFontSize
import com.jalvetec.business.ppt.manage.undo.oper.ZoomInfoPageOperation
import com.jalvetec.business.ppt.manage.undo.oper.ZoomPageOperation
import com.jalvetec.laihuapublic.utils.ToastUtils

/**
 * Holds no template state of its own, only the callback it is built with; every change to pages
 * and elements goes through calls on NewTemplateManage.
 */
class UndoResultHandle(val listener: IUndoResultCallBack) : IUndoResultListener {

    /**
     * Restores the state from before the recorded operation. The parameter is named redoModel but
     * holds the entry being undone, and each branch casts data again after its is check.
     */
    override fun undoResult(redoModel: BaseUndoModel<*>) {
        when (redoModel.opType) {
            // Undoing an added page removes it. The page is identified by its topicElement refId
            // and deleted with false for isSave, then the page list is refreshed and the selection
            // cleared. A null topicElement skips all three steps.
            OperType.ADD_PAGE -> {
                if (redoModel.data is PageOperation) {
                    (redoModel.data as PageOperation).topicElement?.let {
                        NewTemplateManage.deleteElement(it.refId!!, isSave = false)
                        listener.updatePageController()
                        listener.hideClipRegion()
                    }
                }
            }

            // Undoing a page deletion puts the saved group element list and topic tree back at
            // mPageIndex. If either of the two is null, nothing is restored and the UI is not
            // touched.
            OperType.DELETE_PAGE -> {
                if (redoModel.data is PageOperation) {
                    val mGroupElement = (redoModel.data as PageOperation).mGroupElement
                    val mTopicTree = (redoModel.data as PageOperation).mTopicTree
                    if (mGroupElement != null && mTopicTree != null) {
                        // The element to select is found before restoring: it is the first one
                        // whose isGroupElementRender is true. For example, flags [false, true,
                        // true] give index 1. If none match, indexOfFirst gives -1, getOrNull(-1)
                        // yields null, and showClipRegion receives null.
                        val clipIndex = mGroupElement.indexOfFirst { element -> element.isGroupElementRender }
                        NewTemplateManage.restoreTopicTree(
                            mGroupElement,
                            mTopicTree,
                            (redoModel.data as PageOperation).mPageIndex
                        )
                        listener.showClipRegion(mGroupElement.getOrNull(clipIndex))
                        listener.updatePageController()
                    }
                }
            }
            // The parent topic is looked up by parentId and its child list is read. A missing
            // parent or a null child list returns from undoResult with no refresh.
            OperType.SWAP_PAGE -> {
                if (redoModel.data is PageSwapOperation) {
                    val parentTopic =
                        NewTemplateManage.findTopicTree((redoModel.data as PageSwapOperation).parentId)?: return
                    val childTopic = parentTopic.childTopic?:return
                    try {
                        // Reads the ids of the pages currently at newIndex and oldIndex and passes
                        // them to swapTopic in that order, with false as the last argument.
                        val newIndexId = childTopic[(redoModel.data as PageSwapOperation).newIndex].id
                        val oldIndexId = childTopic[(redoModel.data as PageSwapOperation).oldIndex].id
                        NewTemplateManage.swapTopic(newIndexId, oldIndexId, false)
                        listener.updatePageController()
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
            // Undo of a page edit applies the old transform and the old member list to
            // groupElement on page pageId, passing isAdvanceEdit through. All four of the
            // transform, the old list, groupElement and pageId must be non-null, otherwise the
            // branch does nothing.
            OperType.UPDATE_PAGE -> {
                if (redoModel.data is PageInfoOperation) {
                    val mOldTransform = (redoModel.data as PageInfoOperation).mOldTransform
                    val mOldGroupElement = (redoModel.data as PageInfoOperation).mOldGroupElement
                    val pageId = (redoModel.data as PageInfoOperation).pageId
                    val groupElement = (redoModel.data as PageInfoOperation).groupElement
                    val advanceEdit = (redoModel.data as PageInfoOperation).isAdvanceEdit
                    if (mOldTransform != null && mOldGroupElement != null && groupElement != null && pageId != null) {
                        // The cast expects the stored old list to be a MutableList of ElementsData
                        // at runtime.
                        NewTemplateManage.updateGroupElement(
                            groupElement,
                            mOldGroupElement as MutableList<ElementsData>,
                            pageId,
                            mOldTransform,
                            advanceEdit
                        )
                        // The group element is selected again after the update.
                        listener.showClipRegion(groupElement)
                    }
                }
            }
            // Undoing an added element deletes it by refId. An element without a refId is left in
            // place, and the selection is not hidden.
            OperType.ADD_ELEMENT -> {
                if (redoModel.data is ElementOperation) {
                    (redoModel.data as ElementOperation).element.refId?.let {
                        NewTemplateManage.deleteElement(it, false)
                        listener.hideClipRegion()
                    }
                }
            }
            // Undoing a deletion restores the saved element object itself and selects it.
            OperType.DELETE_ELEMENT -> {
                if (redoModel.data is ElementOperation) {
                    val element = (redoModel.data as ElementOperation).element
                    NewTemplateManage.restoreElement(element)
                    listener.showClipRegion(element)
                }
            }
            // Puts oldElement back through updateElement and selects it. The payload's newElement
            // is the one redo applies.
            OperType.UPDATE_ELEMENT -> {
                if (redoModel.data is ElementInfoOperation) {
                    NewTemplateManage.updateElement((redoModel.data as ElementInfoOperation).oldElement)
                    listener.showClipRegion((redoModel.data as ElementInfoOperation).oldElement)
                }
            }
            // Works like ADD_PAGE but for a zoom page: the zoom element is deleted by its refId. A
            // null mZoomElement skips the delete and both UI calls.
            OperType.ADD_ZOOM_PAGE -> {
                if (redoModel.data is ZoomPageOperation) {
                    (redoModel.data as ZoomPageOperation).mZoomElement?.let {
                        NewTemplateManage.deleteElement(it.refId!!, false)
                        listener.updatePageController()
                        listener.hideClipRegion()
                    }
                }
            }
            // Restores the zoom element and its page tree at mPageIndex. Unlike DELETE_PAGE, both
            // values are asserted with !!, so a null one throws a NullPointerException instead of
            // being skipped.
            OperType.DELETE_ZOOM_PAGE -> {
                if (redoModel.data is ZoomPageOperation) {
                    val mZoomElement = (redoModel.data as ZoomPageOperation).mZoomElement
                    val mZoomPage = (redoModel.data as ZoomPageOperation).mZoomPage
                    NewTemplateManage.restoreTopicTree(
                        mZoomElement!!,
                        mZoomPage!!,
                        (redoModel.data as ZoomPageOperation).mPageIndex
                    )
                    listener.updatePageController()
                    listener.showClipRegion(mZoomElement)
                }
            }
            // Undo of a zoom area edit applies mOldElement with mOldTransform on pageId. If any of
            // the three is null, the branch does nothing.
            OperType.UPDATE_ZOOM_PAGE -> {
                if (redoModel.data is ZoomInfoPageOperation) {
                    val mOldTransform = (redoModel.data as ZoomInfoPageOperation).mOldTransform
                    val pageId = (redoModel.data as ZoomInfoPageOperation).pageId
                    val mOldElement = (redoModel.data as ZoomInfoPageOperation).mOldElement
                    if (mOldTransform != null && mOldElement != null && pageId != null) {
                        NewTemplateManage.updateZoomAreaElement(mOldElement, pageId, mOldTransform)
                        listener.showClipRegion(mOldElement)
                    }
                }
            }
            // Relative moves are undone by the opposite single step, so LAYER_UP is reversed with
            // LAYER_DOWN and the other way round, passing false. Moves to top or bottom are not
            // reversible by one step, so the element is set straight back to its recorded
            // oldIndex. LAYER_DEFAULT does nothing.
            OperType.LAYER_UPDATE -> {
                if (redoModel.data is ElementLayerOperation) {
                    val elementId = (redoModel.data as ElementLayerOperation).elementId
                    val oldIndex = (redoModel.data as ElementLayerOperation).oldIndex
                    val model = (redoModel.data as ElementLayerOperation).model
                    when (model) {
                        LayerSetModel.LAYER_UP -> {
                            NewTemplateManage.setElementLayer(elementId, LayerSetModel.LAYER_DOWN, false)
                        }
                        LayerSetModel.LAYER_DOWN -> {
                            NewTemplateManage.setElementLayer(elementId, LayerSetModel.LAYER_UP, false)
                        }
                        LayerSetModel.LAYER_TOP,LayerSetModel.LAYER_BOTTOM -> {
                            NewTemplateManage.setElementLayerIndex(elementId, oldIndex)
                        }
                        LayerSetModel.LAYER_DEFAULT -> {}
                    }
                }
            }
            // Text edits look the element up by id, write the old value onto the live element and
            // push it through updateElement. A missing element returns from undoResult. If
            // textStyle is null, the safe call skips only the assignment, while updateElement and
            // the selection still run.
            OperType.UPDATE_TEXT_ELEMENT_SIZE -> {
                if (redoModel.data is TextElementFontSize) {
                    val elementId = (redoModel.data as TextElementFontSize).elementId
                    val oldFontSize = (redoModel.data as TextElementFontSize).oldFontSize
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.textStyle?.fontSize = oldFontSize
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            // Follows the same steps as the font size branch, restoring oldFontColor into
            // textStyle.
            OperType.UPDATE_TEXT_ELEMENT_COLOR -> {
                if (redoModel.data is TextElementFontColor) {
                    val elementId = (redoModel.data as TextElementFontColor).elementId
                    val oldFontColor = (redoModel.data as TextElementFontColor).oldFontColor
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.textStyle?.fontColor = oldFontColor
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            // Text content lives in the element's data field, not in textStyle, so oldContent is
            // assigned to data directly.
            OperType.UPDATE_TEXT_ELEMENT_TEXT -> {
                if (redoModel.data is TextElementContent) {
                    val elementId = (redoModel.data as TextElementContent).elementId
                    val oldContent = (redoModel.data as TextElementContent).oldContent
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.data = oldContent
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            // Restores the old image data together with the old width and height, so the bounds
            // match the restored image. If bounds is null, the size stays as it is while data is
            // still restored.
            OperType.UPDATE_IMAGE_ELEMENT_DATA -> {
                if (redoModel.data is ImageElementDataOper) {
                    val elementId = (redoModel.data as ImageElementDataOper).elementId
                    val oldData = (redoModel.data as ImageElementDataOper).oldData
                    val oldWidth = (redoModel.data as ImageElementDataOper).oldWidth
                    val oldHeight = (redoModel.data as ImageElementDataOper).oldHeight
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.data = oldData
                    elementsData.bounds?.width = oldWidth
                    elementsData.bounds?.height = oldHeight
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            // replaceElement receives newElement first and oldElement second, and redo uses the
            // opposite order. The first argument is the element present after the recorded step,
            // and the second is the one that takes its place and is selected.
            OperType.REPLACE_ELEMENT -> {
                if (redoModel.data is ReplaceElementOper) {
                    val oldElement = (redoModel.data as ReplaceElementOper).oldElement
                    val newElement = (redoModel.data as ReplaceElementOper).newElement
                    NewTemplateManage.replaceElement(newElement, oldElement)
                    listener.showClipRegion(oldElement)
                }
            }
            // The SVG colour is kept in textStyle.fillColor, on the same style object that text
            // elements use for font size and colour.
            OperType.UPDATE_SVG_ELEMENT_COLOR -> {
                if (redoModel.data is SvgElementColorOper) {
                    val elementId = (redoModel.data as SvgElementColorOper).elementId
                    val oldColor = (redoModel.data as SvgElementColorOper).oldColor
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.textStyle?.fillColor = oldColor
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            else -> {
                // Any opType without a branch here only shows a toast and leaves the template
                // unchanged.
                ToastUtils.show("不支持的撤销类型")
            }
        }
    }

    /**
     * Reapplies a recorded operation after it was undone, reading the new values of each payload.
     * Each branch does the inverse of the matching undoResult branch.
     */
    override fun redoResult(redoModel: BaseUndoModel<*>) {
        when (redoModel.opType) {
            // Redoing an added page rebuilds it from mGroupElement and mTopicTree at mPageIndex.
            // This is the same sequence as undoing DELETE_PAGE, including the clip lookup where -1
            // becomes a null selection.
            OperType.ADD_PAGE -> {
                if (redoModel.data is PageOperation) {
                    val mGroupElement = (redoModel.data as PageOperation).mGroupElement
                    val mTopicTree = (redoModel.data as PageOperation).mTopicTree
                    if (mGroupElement != null && mTopicTree != null) {
                        val clipIndex = mGroupElement.indexOfFirst { element -> element.isGroupElementRender }
                        NewTemplateManage.restoreTopicTree(
                            mGroupElement,
                            mTopicTree,
                            (redoModel.data as PageOperation).mPageIndex
                        )
                        listener.showClipRegion(mGroupElement.getOrNull(clipIndex))
                        listener.updatePageController()
                    }
                }
            }
            // Redoing a page deletion removes the page again by its topicElement refId. Here
            // hideClipRegion runs before updatePageController, which is the reverse of the order
            // used when undoing ADD_PAGE.
            OperType.DELETE_PAGE -> {
                if (redoModel.data is PageOperation) {
                    (redoModel.data as PageOperation).topicElement?.let {
                        NewTemplateManage.deleteElement(it.refId!!, isSave = false)
                        listener.hideClipRegion()
                        listener.updatePageController()
                    }
                }
            }
            OperType.SWAP_PAGE -> {
                if (redoModel.data is PageSwapOperation) {
                    val parentTopic =
                        NewTemplateManage.findTopicTree((redoModel.data as PageSwapOperation).parentId) ?: return
                    val childTopic = parentTopic.childTopic ?: return
                    try {
                        // The reverse of undo: the page at the old index goes back to the new index.
                        val oldIndexId = childTopic[(redoModel.data as PageSwapOperation).oldIndex].id
                        val newIndexId = childTopic[(redoModel.data as PageSwapOperation).newIndex].id
                        // Uses the same lookup and out-of-range handling as undo, but passes the
                        // two ids to swapTopic in the opposite order.
                        NewTemplateManage.swapTopic(oldIndexId, newIndexId, false)
                        listener.updatePageController()
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
            // Redo of a page edit applies mNewTransform and mNewGroupElement to the same
            // groupElement. It uses the same four null checks and the same MutableList cast as
            // undo.
            OperType.UPDATE_PAGE -> {
                if (redoModel.data is PageInfoOperation) {
                    val mNewTransform = (redoModel.data as PageInfoOperation).mNewTransform
                    val pageId = (redoModel.data as PageInfoOperation).pageId
                    val mNewGroupElement = (redoModel.data as PageInfoOperation).mNewGroupElement
                    val groupElement = (redoModel.data as PageInfoOperation).groupElement
                    val advanceEdit = (redoModel.data as PageInfoOperation).isAdvanceEdit
                    if (mNewTransform != null && mNewGroupElement != null && groupElement != null && pageId != null) {
                        NewTemplateManage.updateGroupElement(
                            groupElement,
                            mNewGroupElement as MutableList<ElementsData>,
                            pageId,
                            mNewTransform,
                            advanceEdit
                        )
                        listener.showClipRegion(groupElement)
                    }
                }
            }
            // Redoing an added element restores the saved element object and selects it.
            OperType.ADD_ELEMENT -> {
                if (redoModel.data is ElementOperation) {
                    val element = (redoModel.data as ElementOperation).element
                    NewTemplateManage.restoreElement(element)
                    listener.showClipRegion(element)
                }
            }
            // Deletes the element again by refId. Without a refId nothing is deleted and the
            // selection is kept.
            OperType.DELETE_ELEMENT -> {
                if (redoModel.data is ElementOperation) {
                    val element = (redoModel.data as ElementOperation).element
                    element.refId?.let {
                        NewTemplateManage.deleteElement(it, false)
                        listener.hideClipRegion()
                    }
                }
            }
            // Applies newElement through updateElement and selects it.
            OperType.UPDATE_ELEMENT -> {
                if (redoModel.data is ElementInfoOperation) {
                    NewTemplateManage.updateElement((redoModel.data as ElementInfoOperation).newElement)
                    listener.showClipRegion((redoModel.data as ElementInfoOperation).newElement)
                }
            }
            // Rebuilds the zoom page from mZoomElement and mZoomPage at mPageIndex. Both are
            // asserted non-null, as in the undo of DELETE_ZOOM_PAGE.
            OperType.ADD_ZOOM_PAGE -> {
                if (redoModel.data is ZoomPageOperation) {
                    val mZoomElement = (redoModel.data as ZoomPageOperation).mZoomElement
                    val mZoomPage = (redoModel.data as ZoomPageOperation).mZoomPage
                    NewTemplateManage.restoreTopicTree(
                        mZoomElement!!,
                        mZoomPage!!,
                        (redoModel.data as ZoomPageOperation).mPageIndex
                    )
                    listener.updatePageController()
                    listener.showClipRegion(mZoomElement)
                }
            }
            // Deletes the zoom element again. A null mZoomElement skips the delete, while a null
            // refId on a present element throws because of the !!.
            OperType.DELETE_ZOOM_PAGE -> {
                if (redoModel.data is ZoomPageOperation) {
                    (redoModel.data as ZoomPageOperation).mZoomElement?.let {
                        NewTemplateManage.deleteElement(it.refId!!, false)
                        listener.updatePageController()
                        listener.hideClipRegion()
                    }
                }
            }
            // Applies mNewElement with mNewTransform on pageId only when all three are present.
            OperType.UPDATE_ZOOM_PAGE -> {
                if (redoModel.data is ZoomInfoPageOperation) {
                    val mNewTransform = (redoModel.data as ZoomInfoPageOperation).mNewTransform
                    val pageId = (redoModel.data as ZoomInfoPageOperation).pageId
                    val mNewElement = (redoModel.data as ZoomInfoPageOperation).mNewElement
                    if (mNewTransform != null && mNewElement != null && pageId != null) {
                        NewTemplateManage.updateZoomAreaElement(mNewElement, pageId, mNewTransform)
                        listener.showClipRegion(mNewElement)
                    }
                }
            }
            // Redo replays the original move: relative steps repeat the same direction with false,
            // and top or bottom sets the element directly to the recorded newIndex.
            OperType.LAYER_UPDATE -> {
                if (redoModel.data is ElementLayerOperation) {
                    val elementId = (redoModel.data as ElementLayerOperation).elementId
                    val newIndex = (redoModel.data as ElementLayerOperation).newIndex
                    val model = (redoModel.data as ElementLayerOperation).model
                    when (model) {
                        LayerSetModel.LAYER_UP -> {
                            NewTemplateManage.setElementLayer(elementId, LayerSetModel.LAYER_UP, false)
                        }
                        LayerSetModel.LAYER_DOWN -> {
                            NewTemplateManage.setElementLayer(elementId, LayerSetModel.LAYER_DOWN, false)
                        }
                        LayerSetModel.LAYER_TOP,LayerSetModel.LAYER_BOTTOM -> {
                            NewTemplateManage.setElementLayerIndex(elementId, newIndex)
                        }
                        LayerSetModel.LAYER_DEFAULT -> {}
                    }
                }
            }
            // The text, image and SVG redo branches mirror undo: fetch the element by id, write
            // the new value, call updateElement and select it. A missing element returns from
            // redoResult early.
            OperType.UPDATE_TEXT_ELEMENT_SIZE -> {
                if (redoModel.data is TextElementFontSize) {
                    val elementId = (redoModel.data as TextElementFontSize).elementId
                    val newFontSize = (redoModel.data as TextElementFontSize).newFontSize
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.textStyle?.fontSize = newFontSize
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            OperType.UPDATE_TEXT_ELEMENT_COLOR -> {
                if (redoModel.data is TextElementFontColor) {
                    val elementId = (redoModel.data as TextElementFontColor).elementId
                    val newFontColor = (redoModel.data as TextElementFontColor).newFontColor
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.textStyle?.fontColor = newFontColor
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            OperType.UPDATE_TEXT_ELEMENT_TEXT -> {
                if (redoModel.data is TextElementContent) {
                    val elementId = (redoModel.data as TextElementContent).elementId
                    val newContent = (redoModel.data as TextElementContent).newContent
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.data = newContent
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            // newWidth and newHeight are written together with newData so the bounds match the
            // replacement image.
            OperType.UPDATE_IMAGE_ELEMENT_DATA -> {
                if (redoModel.data is ImageElementDataOper) {
                    val elementId = (redoModel.data as ImageElementDataOper).elementId
                    val newData = (redoModel.data as ImageElementDataOper).newData
                    val newWidth = (redoModel.data as ImageElementDataOper).newWidth
                    val newHeight = (redoModel.data as ImageElementDataOper).newHeight
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.data = newData
                    elementsData.bounds?.width = newWidth
                    elementsData.bounds?.height = newHeight
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            // oldElement is passed first because it is the one present after the undo; newElement
            // takes its place and is then selected.
            OperType.REPLACE_ELEMENT -> {
                if (redoModel.data is ReplaceElementOper) {
                    val oldElement = (redoModel.data as ReplaceElementOper).oldElement
                    val newElement = (redoModel.data as ReplaceElementOper).newElement
                    NewTemplateManage.replaceElement(oldElement, newElement)
                    listener.showClipRegion(newElement)
                }
            }
            // Writes newColor to textStyle.fillColor. A null textStyle skips only the assignment,
            // not the update or the selection.
            OperType.UPDATE_SVG_ELEMENT_COLOR -> {
                if (redoModel.data is SvgElementColorOper) {
                    val elementId = (redoModel.data as SvgElementColorOper).elementId
                    val newColor = (redoModel.data as SvgElementColorOper).newColor
                    val elementsData = NewTemplateManage.findElement(elementId) ?: return
                    elementsData.textStyle?.fillColor = newColor
                    NewTemplateManage.updateElement(elementsData)
                    listener.showClipRegion(elementsData)
                }
            }
            else -> {
                // An opType with no redo branch only shows a toast.
                ToastUtils.show("不支持的恢复类型")
            }
        }
    }


    /**
     * Finds the topic for pageId and returns its parent's child list, meaning that page together
     * with its siblings. It returns null when the topic or its parent is missing, or when the
     * parent's child list is null.
     */
    private fun getParentChildTopic(pageId: String): List<TemplateTopicTree>? {
        val findTopicTree = NewTemplateManage.findTopicTree(
            pageId
        )
        // The return inside apply leaves the whole function with the parent's childTopic. The
        // fallthrough to null is reached only when the lookup or parentTopic gives null.
        findTopicTree?.parentTopic?.apply {
            return this.childTopic
        }
        return null
    }

    /**
     * Lists the three calls through which this handler reports the outcome of each branch to its
     * owner.
     */
    interface IUndoResultCallBack {
        /**
         * Called after a page, zoom page or element is deleted, so that nothing removed stays
         * selected.
         */
        fun hideClipRegion()
        /**
         * Receives the element to select. It can be null, as when a restored page has no element
         * flagged isGroupElementRender.
         */
        fun showClipRegion(elementsData: ElementsData?)
        /**
         * Called after adding, deleting or swapping pages and zoom pages. Page and zoom area
         * updates and all element-level branches do not call it.
         */
        fun updatePageController()
    }
}
