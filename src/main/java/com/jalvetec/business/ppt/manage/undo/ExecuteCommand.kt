/*
 * Turns each editing action into an operation object that holds the state before and after the
 * change. Each one is wrapped in a BaseUndoModel tagged with an OperType and passed to
 * JalvetecUndoManage.execute. Every helper is a stateless companion function, and the caller
 * supplies both old and new values, so it must still hold the old values when it calls. Paired
 * actions, such as adding and deleting a page, share one operation class and differ only in the
 * OperType tag.
 */
package com.jalvetec.business.ppt.manage.undo

import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.LayerSetModel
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

/**
 * 协助命令执行
 */
class ExecuteCommand {

    companion object {

        //执行新增页面
        fun executeAddPage(topicTree : TemplateTopicTree, element : List<ElementsData>, pageIndex: Int) {
            // The add and delete helpers fill the same PageOperation fields, and the OperType
            // alone tells them apart, so a change to one helper's fields should be mirrored in the
            // other.
            val operation = PageOperation()
            operation.mGroupElement = element
            operation.mTopicTree = topicTree
            operation.mPageIndex = pageIndex
            JalvetecUndoManage.execute(BaseUndoModel(OperType.ADD_PAGE,operation))
        }


        //执行删除页面
        fun executeDeletePage(topicTree : TemplateTopicTree, element : List<ElementsData>, pageIndex: Int){
            val operation = PageOperation()
            operation.mGroupElement = element
            operation.mTopicTree = topicTree
            operation.mPageIndex = pageIndex
            JalvetecUndoManage.execute(BaseUndoModel(OperType.DELETE_PAGE,operation))
        }


        //执行页面变化
        fun executeInfoPage(groupElement : ElementsData?, pageID : String?, startTransform : Transform?, startElements : List<ElementsData>,
                            endTransform : Transform?, endElements : List<ElementsData>, isAdvanceEdit : Boolean){
            // With a null page id or group element, nothing is recorded and the change cannot be undone.
            if (pageID == null) {
                return
            }

            if (groupElement == null) {
                return
            }

            val operation = PageInfoOperation()
            operation.groupElement = groupElement
            operation.pageId = pageID
            startTransform?.let {
                // The start transform is copied field by field into a new Transform, so later
                // changes to the caller's object do not alter the recorded state; a null transform
                // leaves mOldTransform unset.
                operation.mOldTransform = Transform(it.x, it.y, it.rotate, it.scale)
            }
            operation.mOldGroupElement = startElements

            endTransform?.let {
                // The end state is copied the same way, while the element lists are stored as the
                // given List references.
                operation.mNewTransform = Transform(it.x, it.y, it.rotate, it.scale)
            }
            operation.mNewGroupElement = endElements
            // isAdvanceEdit is passed through unchanged for the operation to interpret.
            operation.isAdvanceEdit = isAdvanceEdit
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_PAGE,operation))
        }



        //单个元素的移动，缩放，旋转
        fun executeInfoElement(oldElementsData: ElementsData, newElementsData: ElementsData) {
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_ELEMENT, ElementInfoOperation(oldElementsData, newElementsData)))
        }



        //修改文本大小
        fun executeTextElementSize(elementId: String, oldFontSize: Float, newFontSize: Float) {
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_TEXT_ELEMENT_SIZE, TextElementFontSize(elementId, oldFontSize, newFontSize)))
        }


        //修改文本颜色
        fun executeTextElementColor(elementId: String, oldFontColor: String, newFontColor: String) {
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_TEXT_ELEMENT_COLOR, TextElementFontColor(elementId, oldFontColor, newFontColor)))
        }

        //修改文本内容
        fun executeTextElementText(elementId: String, olTextContent: String, newTextContent: String) {
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_TEXT_ELEMENT_TEXT, TextElementContent(elementId, olTextContent, newTextContent)))
        }


        //修改图片元素数据
        fun executeImageElementData(elementId: String, oldData: String?, oldBounds : Bounds, newData: String?, newBounds : Bounds){
            // Only the width and height of each Bounds are recorded, not its position; for
            // example, bounds of 200 by 100 before and 300 by 150 after become four numbers in
            // ImageElementDataOper, and either data string may be null.
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_IMAGE_ELEMENT_DATA, ImageElementDataOper(elementId, oldData, oldBounds.width,oldBounds.height, newData, newBounds.width, newBounds.height)))
        }


        //执行页面交换
        fun executeSwap(parentId: String, oldIndex: Int, newIndex: Int) {
            // The swap is recorded as the parent id and two positions, not as topic objects.
            val operation = PageSwapOperation(parentId, oldIndex, newIndex)
            JalvetecUndoManage.execute(BaseUndoModel(OperType.SWAP_PAGE,operation))
        }


        //新增元素
        fun executeAddElement(elementsData : ElementsData) {
            // Add and delete build the same ElementOperation from one ElementsData, and only the
            // OperType distinguishes them.
            JalvetecUndoManage.execute(BaseUndoModel(OperType.ADD_ELEMENT, ElementOperation(elementsData)))
        }

        //删除元素
        fun executeDeleteElement(elementsData : ElementsData) {
            JalvetecUndoManage.execute(BaseUndoModel(OperType.DELETE_ELEMENT, ElementOperation(elementsData)))
        }



        fun executeAddZoomPage(topicTree: TemplateTopicTree, element: ElementsData, pageIndex: Int){
            // A zoom page pairs the page topic with its zoom element and index, and the delete
            // helper below fills the same fields under DELETE_ZOOM_PAGE.
            val operation = ZoomPageOperation()
            operation.mZoomElement = element
            operation.mZoomPage = topicTree
            operation.mPageIndex = pageIndex
            JalvetecUndoManage.execute(BaseUndoModel(OperType.ADD_ZOOM_PAGE, operation))
        }


        fun executeDeleteZoomPage(topicTree: TemplateTopicTree, element: ElementsData, pageIndex: Int){
            val operation = ZoomPageOperation()
            operation.mZoomElement = element
            operation.mZoomPage = topicTree
            operation.mPageIndex = pageIndex
            JalvetecUndoManage.execute(BaseUndoModel(OperType.DELETE_ZOOM_PAGE, operation))
        }


        //修改放大镜的值
        fun executeUpdateZoomPage(pageId : String, sTopicTree: Transform, sElement: ElementsData, eTopicTree: Transform, eElement: ElementsData) {
            // The transforms and elements are stored as passed, without the copying done in
            // executeInfoPage, so if the caller mutates them afterwards, the recorded old and new
            // states change too.
            val operation = ZoomInfoPageOperation()
            operation.pageId = pageId
            operation.mNewTransform = eTopicTree
            operation.mNewElement = eElement
            operation.mOldTransform = sTopicTree
            operation.mOldElement = sElement
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_ZOOM_PAGE, operation))
        }

        fun executeUpdateElementLayer(elementId : String, oldIndex: Int, newIndex: Int, model : LayerSetModel) {
            // The layer change keeps both indices together with the LayerSetModel.
            JalvetecUndoManage.execute(BaseUndoModel(OperType.LAYER_UPDATE, ElementLayerOperation(elementId, oldIndex, newIndex, model)))
        }

        fun executeReplaceElement(oldElement : ElementsData, newElement : ElementsData) {
            // Replacement keeps both whole elements rather than a list of changed fields.
            JalvetecUndoManage.execute(BaseUndoModel(OperType.REPLACE_ELEMENT, ReplaceElementOper(oldElement, newElement)))
        }


        fun executeSVGElementColor(elementId: String, oldColor: String, newColor: String){
            // Both colors are kept as strings, exactly as given, under the element id.
            JalvetecUndoManage.execute(BaseUndoModel(OperType.UPDATE_SVG_ELEMENT_COLOR, SvgElementColorOper(elementId, oldColor, newColor)))
        }

    }
}
