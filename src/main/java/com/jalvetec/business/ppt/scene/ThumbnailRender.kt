/*
 * Builds and draws a tree of page renders that mirrors a TemplateTopicTree. Each node holds its
 * page's bounds as viewBox, a matrix placing that page inside its parent, child nodes for child
 * topics, and element renders resolved from element refIds. Add, delete and update calls descend
 * the tree last child first and stop at the first node that reports success. When the current
 * topic (ThumbnailLoadManage.mCurrtTopic) is the root, the node the call was made on applies the
 * change itself; otherwise the direct child whose topic id matches the current topic applies it.
 * onDraw composes each node's matrix onto the canvas, draws the elements tied to the current page
 * or its ancestors, then draws the children inside the same transform.
 */
package com.jalvetec.business.ppt.scene

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.element.ChartElementRender
import com.jalvetec.business.ppt.element.GroupElementRender
import com.jalvetec.business.ppt.element.ImageElementRender
import com.jalvetec.business.ppt.element.SVGElementRender
import com.jalvetec.business.ppt.element.TextElementRender
import com.jalvetec.business.ppt.enum_.CropBackModel
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailLoadManage
import com.jalvetec.laihuapublic.constants.Configuration
import com.jalvetec.xlog.JalvetecLogger

import java.util.concurrent.CopyOnWriteArrayList

class ThumbnailRender(val context: Context) {

    /**
     * Page area in its own coordinates, with origin at 0,0 and width and height copied from the
     * topic's bounds. It stays empty until bounds arrive, and calcMatrix reads it, so it must be
     * set before calcMatrix runs.
     */
    var viewBox = RectF()
    /**
     * Maps this page's coordinates into its parent's. onDraw concatenates it onto the canvas, so
     * nested pages accumulate their ancestors' transforms.
     */
    var mMatrix = Matrix()
    /**
     * Snapshot of the canvas matrix after mMatrix was applied in the latest onDraw, which is this
     * page's full transform to the canvas.
     */
    var mCanvasMatrix = Matrix()
    var mTopicTree: TemplateTopicTree? = null
    /**
     * Holds one render per child topic. The list is copy-on-write, so drawing can iterate while
     * edits add or remove pages.
     */
    var mChildList = CopyOnWriteArrayList<ThumbnailRender>()
    /**
     * Ancestor ids of the current topic, rebuilt on each onDraw before drawElements reads them.
     */
    private val mParentIdList = CopyOnWriteArrayList<String>()
    /**
     * Current topic captured at the start of each onDraw, so the whole frame uses the same value.
     */
    private var mCurrtTree: TemplateTopicTree? = null
    /**
     * Element renders of this page; every edit method looks them up by mElementBean.refId.
     */
    var mElements = CopyOnWriteArrayList<BaseElementRender>()
    /**
     * Stroke-only paint for the debug outline drawn by drawSelf.
     */
    private val mPaintBox: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
        }
    }

    private val mPaintTitle: Paint by lazy {
        Paint()
    }

    companion object {
        val TAG: String? = ThumbnailRender::class.simpleName
        /**
         * Written to themeAlpha on every render created or updated here; 255 is the top of
         * Android's 0 to 255 alpha range.
         */
        const val TRANSFORM = 255
    }

    /**
     * Null data leaves the render unchanged. Each child render gets setTreeData before calcMatrix,
     * because calcMatrix centres on the child's viewBox, which setTreeData fills. Element refIds
     * that findElement cannot resolve are skipped. Calling this again appends to mChildList and
     * mElements rather than replacing their contents.
     */
    fun setTreeData(data: TemplateTopicTree?) {
        data?.let {
            mTopicTree = data
            data.bounds?.let {
                viewBox = RectF(0f, 0f, it.width, it.height)
            }
            data.childTopic?.forEach {
                val child = ThumbnailRender(context)
                child.setTreeData(it)
                child.calcMatrix(it)
                mChildList.add(child)
            }
            data.elements?.forEach {
                val mElementData = NewTemplateManage.findElement(it)
                mElementData?.let {
                    setElementData(it)
                }
            }
        }
    }

    /**
     * Picks a render class from the element's file type. For the custom type only the group
     * element type gets a render; any other type gets none, and the element is not added.
     */
    fun setElementData(childScenData: ElementsData) {
        var render: BaseElementRender? = null
        when (NewTemplateManage.getFileType(childScenData)) {
            ElementMold.FILETYPE_TEXT.value -> render = TextElementRender(context)
            ElementMold.FILETYPE_IMG.value -> {
                render = ImageElementRender(context)
            }
            ElementMold.FILETYPE_SVG.value -> {
                render = SVGElementRender(context)
            }
            ElementMold.FILETYPE_CHART.value -> render = ChartElementRender(context)
            ElementMold.FILETYPE_CUSTOM.value -> {
                when {
                    childScenData.elementType == ElementMold.ELEMENTTYPE_GRUOP.value -> {
                        render = GroupElementRender(context)//组合私有数据
                    }
                }
            }
        }
        // A new render computes its matrix from the data before it joins mElements.
        render?.let {
            it.data = childScenData
            it.calcMatrix()
            it.themeAlpha = TRANSFORM
            mElements.add(it)
        }
    }

    /**
     * Pre-concatenation applies the steps to points in reverse order: rotate about the viewBox
     * centre, shift by half the size, move to (x, y), then scale about (x, y). The page centre
     * therefore lands at (x, y). Example: with viewBox 200x100, x 500, y 300, scale 0.5 and rotate
     * 0, corner (0,0) goes to (-100,-50), then (400,250), then (450,275). If bounds or transform
     * is missing, the matrix stays identity after the reset.
     */
    fun calcMatrix(topicTree: TemplateTopicTree) {
        // Resetting first makes repeated calls replace the transform rather than compound it.
        mMatrix.reset()
        topicTree.bounds?.let {
            topicTree.transform?.let {
                mMatrix.preScale(it.scale, it.scale, it.x, it.y)
                mMatrix.preTranslate(it.x, it.y)
                mMatrix.preTranslate(-viewBox.width() / 2f, -viewBox.height() / 2f)
                mMatrix.preRotate(it.rotate, viewBox.centerX(), viewBox.centerY())
            }
        }
    }

    /**
     * Returns true as soon as some node takes the element, so at most one page receives it.
     */
    fun addElement(element: ElementsData?, topic: TemplateTopicTree?): Boolean {
        element?.let {
            // Every node sees the same root check, so when the root is current, the node this was
            // called on takes the element.
            if (ThumbnailLoadManage.mCurrtTopic?.id == NewTemplateManage.rootTopic?.id) {//当前页为根页时，直接加入本层的元素列表
                setElementData(it)
                addPage(it, topic)
                return true
            }
            // Descends last child first, so a deeper page that matches the current topic wins over
            // this level.
            for (i in mChildList.size - 1 downTo 0) {
                val child = mChildList[i]
                val childRet: Boolean = child.addElement(it, topic)
                if (childRet) {
                    return true
                }
            }
            // Only direct children are matched here; the recursion above has already handled
            // deeper pages.
            val currtRender = mChildList.find { child ->
                child.mTopicTree?.id == ThumbnailLoadManage.mCurrtTopic?.id
            }
            currtRender?.let {
                it.setElementData(element)
                // A group element also opens a page of its own. That page is topic, and it is
                // built as a child render of the current page so drawing and later edits can reach
                // it.
                if (NewTemplateManage.getFileType(element) == ElementMold.FILETYPE_CUSTOM.value && element.elementType == ElementMold.ELEMENTTYPE_GRUOP.value) {
                    topic?.let { editor_data ->
                        val child = ThumbnailRender(context)
                        child.setTreeData(editor_data)
                        child.calcMatrix(editor_data)
                        it.mChildList.add(child)
                    }
                }
                return true
            }
        }
        JalvetecLogger.d("ADD   mElements====${mElements.size}")
        return false
    }

    /**
     * Root-level counterpart of the group branch in addElement: it adds the group's page as a
     * direct child of this node. A non-group element or a null topic adds nothing.
     */
    private fun addPage(element: ElementsData?, topic: TemplateTopicTree?) {

        element?.let {
            if (NewTemplateManage.getFileType(element) == ElementMold.FILETYPE_CUSTOM.value && element.elementType == ElementMold.ELEMENTTYPE_GRUOP.value) {
                topic?.let {
                    val child = ThumbnailRender(context)
                    child.setTreeData(it)
                    child.calcMatrix(it)
                    mChildList.add(child)
                }
            }
        }
        JalvetecLogger.d("ADD   mChildList====${mChildList.size}")
    }

    /**
     * Uses the same routing as addElement. Returns true once the current page is reached, whether
     * or not a render with that refId exists there.
     */
    fun deleteElement(element: ElementsData?): Boolean {
        element?.let {
            if (ThumbnailLoadManage.mCurrtTopic?.id == NewTemplateManage.rootTopic?.id) {//当前页为根页时，直接从本层的元素列表删除
                return removeElemntPage(element)

            }
            for (i in mChildList.size - 1 downTo 0) {
                val child = mChildList[i]
                val childRet: Boolean = child.deleteElement(it)
                if (childRet) {
                    return true
                }
            }
            val currtRender = mChildList.find {
                it.mTopicTree?.id == ThumbnailLoadManage.mCurrtTopic?.id
            }
            currtRender?.let {
                val deletedModel = it.mElements.find {
                    it.mElementBean?.refId == element.refId
                }
                deletedModel?.let { deleteModel ->
                    if (deleteModel.isGroupElementRender()) {
                        it.mChildList.remove(it.mChildList.find {
                            it.mTopicTree?.id == deleteModel.enterPage
                        })
                    }
                }
                // If no render matched, nothing is removed and the list stays unchanged.
                it.mElements.remove(deletedModel)
                return true
            }
        }
        JalvetecLogger.d("deleteElement   mElements====${mElements.size}")
        return false
    }

    /**
     * Root-level delete with the same group handling as deleteElement; it always returns true.
     */
    private fun removeElemntPage(element: ElementsData): Boolean {
        val deletedModel = mElements.find {
            it.mElementBean?.refId == element.refId
        }
        deletedModel?.let { deleteModel ->
            if (deleteModel.isGroupElementRender()) {
                mChildList.remove(mChildList.find {
                    it.mTopicTree?.id == deleteModel.enterPage
                })
            }
        }
        mElements.remove(deletedModel)
        return true
    }

    /**
     * Refreshes the sizes, matrices and element data of renders that already exist. Topics or
     * refIds without a matching render are ignored, and nothing is added or removed.
     */
    fun updateViewBox(data: TemplateTopicTree?) {
        data?.let {
            it.bounds?.let {
                viewBox = RectF(0f, 0f, it.width, it.height)
            }
            // Each matched child updates its viewBox first, because the calcMatrix call right
            // after reads it.
            it.childTopic?.forEach { mTopicTree ->
                mChildList.find { child ->
                    child.mTopicTree?.id == mTopicTree.id
                }?.let { child ->
                    child.updateViewBox(mTopicTree)
                    mTopicTree.let { topic ->
                        child.calcMatrix(topic)
                    }
                }
            }
            it.elements?.forEach { refId ->
                mElements.find { element ->
                    element.mElementBean?.refId == refId
                }?.let { element ->
                    element.data = NewTemplateManage.findElement(refId)
                    element.calcMatrix()
                }
            }
        }
    }

    /**
     * Searches depth first, last child first, for the direct child whose topic id equals the
     * page's id. It swaps in the new topic and rebuilds that child's viewBox and matrix. Returns
     * false if no node holds the page.
     */
    fun updatePage(pageTopic: TemplateTopicTree?): Boolean {
        pageTopic?.let { pageTree ->
            for (i in mChildList.size - 1 downTo 0) {
                val child = mChildList[i]
                val childRet: Boolean = child.updatePage(pageTopic)
                if (childRet) {
                    return true
                }
            }
            var index = mChildList.indexOfFirst { it.mTopicTree?.id == pageTree.id }
            if (index != -1) {
                mChildList[index].mTopicTree = pageTopic
            }
            val currtRender = mChildList.find {
                it.mTopicTree?.id == pageTree.id
            }
            currtRender?.let {
                it.updateViewBox(pageTree)
                it.calcMatrix(pageTree)
                return true
            }
            return false
        }
        return false
    }


    /**
     * An empty elEditors list returns false without touching anything.
     */
    fun updateElement(
        elementId: String?,
        elEditors: List<ElementsData>,
        type: CropBackModel
    ): Boolean {
        //需要修改的元素本身
        val mModifyElement = if (elementId != null) NewTemplateManage.findElement(elementId) else null
        //修改元素过程中一个手势之后最后的数据
        if (elEditors.isNotEmpty()) {
            if (ThumbnailLoadManage.mCurrtTopic?.id == NewTemplateManage.rootTopic?.id) {//当前页为根页时，直接在本层更新
                LocalUpdateElement(mModifyElement, elementId, elEditors)
                return true
            }
            for (i in mChildList.size - 1 downTo 0) {
                val child = mChildList[i]
                val childRet: Boolean = child.updateElement(elementId, elEditors, type)
                if (childRet) {
                    return true
                }
            }
            val currtRender = mChildList.find {
                it.mTopicTree?.id == ThumbnailLoadManage.mCurrtTopic?.id
            }
            currtRender?.let {
                // When the edited element is a group, all edited data goes to the group render,
                // which updates its members. Otherwise each edited element refreshes the render
                // with the same refId and recomputes its matrix.
                if (mModifyElement!=null && NewTemplateManage.getFileType(mModifyElement) == ElementMold.FILETYPE_CUSTOM.value && mModifyElement.elementType == ElementMold.ELEMENTTYPE_GRUOP.value) {
                    //修改组合
                    val currEditGroupRender = it.mElements.find {
                        it.mElementBean?.refId == elementId
                    }
                    currEditGroupRender?.let { groupRender ->
                        groupRender.themeAlpha = TRANSFORM
                        groupRender.updateElement(elEditors)
                    }
                } else {
                    for (element in elEditors) {
                        val judgmentendItem = it.mElements.find {
                            it.mElementBean?.refId == element.refId
                        }
                        judgmentendItem?.let {
                            it.themeAlpha = TRANSFORM
                            it.data = element
                            it.calcMatrix()
                        }
                    }
                }
                return true
            }
        }

        JalvetecLogger.d("updateElement   mElements====${mElements.size}")
        return false
    }

    /**
     * -----------------------------------------------------------------------------------------
     * Description：本地更新对应元素
     * -----------------------------------------------------------------------------------------
     */
    private fun LocalUpdateElement(
        mModifyElement: ElementsData?,
        elementId: String?,
        elEditors: List<ElementsData>
    ) {
        // Applies the same group-or-per-element logic as updateElement to this node's own
        // elements.
        if (mModifyElement!=null && NewTemplateManage.getFileType(mModifyElement) == ElementMold.FILETYPE_CUSTOM.value && mModifyElement.elementType == ElementMold.ELEMENTTYPE_GRUOP.value) {
            //修改组合
            val currEditGroupRender = mElements.find {
                it.mElementBean?.refId == elementId
            }
            currEditGroupRender?.let { groupRender ->
                groupRender.themeAlpha = TRANSFORM
                groupRender.updateElement(elEditors)
            }
        } else {
            for (model in elEditors) {
                val judgmentendItem = mElements.find {
                    it.mElementBean?.refId == model.refId
                }
                judgmentendItem?.let {
                    it.themeAlpha = TRANSFORM
                    it.data = model
                    it.calcMatrix()
                }
            }
        }
    }

    /**
     * The order matters. The matrix is concatenated first, so elements and children share this
     * page's frame. The ancestor list is rebuilt before drawElements uses it. Each save is paired
     * with a restore, so the parent's canvas state is back when this returns.
     */
    fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(mMatrix)
        mCanvasMatrix = canvas.matrix
        mCurrtTree = ThumbnailLoadManage.mCurrtTopic
        // Debug builds outline the viewBox and print the topic id.
        if (Configuration.DEBUG) {
            drawSelf(canvas)
        }
        mParentIdList.clear()
        getParentIds(mCurrtTree)
        drawElements(canvas)

        // Children draw after the elements, so their content lands on top, and they inherit this
        // page's transform.
        drawChild(canvas)
        canvas.restore()
    }


    fun drawSelf(canvas: Canvas) {
        canvas.drawRect(viewBox, mPaintBox)
        canvas.drawText(mTopicTree?.id?: "", 50f, 50f, mPaintTitle)
    }

    fun drawChild(canvas: Canvas) {
        canvas.save()
        mChildList.forEach {
            it.onDraw(canvas)
        }
        canvas.restore()
    }

    /**
     * Collects the ids of the topic's ancestors, nearest first, without its own id. Example: a
     * current topic C under B under A gives [B, A]. A null topic ends the walk.
     */
    fun getParentIds(selTree: TemplateTopicTree?){
        if(selTree == null){
            return
        }
        if(selTree.parentTopic != null){
            selTree.parentTopic?.id?.let { mParentIdList.add(it) }
            getParentIds(selTree.parentTopic)
        }
    }

    /**
     * A render is drawn with hideOther true when its enterPage (taken from topicShape for groups)
     * is the current page or one of its ancestors. It is drawn with hideOther false when this node
     * is the current page and that page lists its refId. The checks are independent, so a render
     * meeting several is drawn once per match, and one meeting none is not drawn.
     */
    fun drawElements(canvas: Canvas) {
        canvas.save()
        mElements.forEach { render ->
            var typeId: String? = null
            if (render.isGroupElementRender()) {
                typeId = render.topicShape?.enterPage
            } else {
                typeId = render.mElementBean?.enterPage
            }
            mParentIdList.forEach {
                if(it == typeId) {
                    render.hideOther = true
                    render.onDraw(canvas)
                }
            }
            if(mCurrtTree?.id == typeId) {
                render.hideOther = true
                render.onDraw(canvas)
            }
            if(mCurrtTree?.id == mTopicTree?.id) {
                if (mCurrtTree?.elements?.contains(render.mElementBean?.refId) == true) {
                    render.hideOther = false
                    render.onDraw(canvas)
                }
            }
        }
        canvas.restore()
    }
}
