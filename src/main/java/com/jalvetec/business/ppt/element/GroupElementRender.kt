/*
 * Draws a group of slide elements as one unit. At construction it looks up each referenced element
 * and wraps it in a text, image, SVG or chart renderer chosen by file type. The renderers are kept
 * in one list ordered by zIndex. List order is the drawing order, and gestures hit-test it from
 * the end, so the element drawn on top is tested first. updateElement syncs the list with an
 * edited set of elements, and the layer commands reorder it in place. onDraw records the canvas
 * matrix that every hit test reads, so touches map correctly only after at least one draw.
 */
package com.jalvetec.business.ppt.element

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.GestureType
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.SceneElementManage
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.business.ppt.utils.NewMatrixUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import java.util.concurrent.CopyOnWriteArrayList

class GroupElementRender(
    val context: Context,
    var isAddType: Boolean,
    elementBean: ElementsData?,
    val isThumbnailRender: Boolean
) : BaseElementRender(elementBean) {

    companion object {
        val TAG = GroupElementRender::class.simpleName
        /**
         * Alpha given to topic children in setThemeAlpha when the previous topic relates to this
         * group; 255 is fully opaque on Android's 0–255 alpha scale.
         */
        const val TRANSFORM = 255
    }

    /**
     * Copy-on-write, so forEach iterates a snapshot; updateElement can remove items inside its own
     * forEach without a ConcurrentModificationException.
     */
    private val mElements = CopyOnWriteArrayList<BaseElementRender>()
    /**
     * Topic seen by the last setThemeAlpha call; mOldTree holds the one before it changed.
     */
    private var mCurrtTree: TemplateTopicTree? = null
    private var mOldTree: TemplateTopicTree? = null
    init {
        mElements.clear()
        val elements = mutableListOf<ElementsData>()
        elementBean?.groupData?.let { groupData ->
            groupData.content?.forEach {
                val ele = NewTemplateManage.findElement(it)
                ele?.let {
                    elements.add(ele)
                    // Overwritten on each found entry, so the group's enterPage ends as that of
                    // the last found content entry: with content [a, b] it becomes b.enterPage.
                    enterPage = it.enterPage
                }
            }
            elements.forEach {
                // Each addElement re-sorts by zIndex, so the list is ordered once the loop ends.
                addElement(it)
            }
        }
    }

    override fun setThemeAlpha(alpha: Int) {
        super.setThemeAlpha(alpha)
        // mOldTree advances only when the topic actually changes, so repeated calls with the same
        // topic keep the earlier tree for comparison.
        if (mCurrtTree != NewTemplateManage.curTopic) {
            mOldTree = mCurrtTree
        }
        mCurrtTree = NewTemplateManage.curTopic
        mElements.forEach {
            // Children of a group tied to the previous topic (its id or parentId matches
            // enterPage), or any group after a zoom-area topic, keep topic children opaque while
            // other children get the passed alpha.
            if (enterPage == mOldTree?.id || enterPage == mOldTree?.parentId || mOldTree?.isZoomAreaTopic == true) {
                if (isTopic(it.mElementBean)) {
                    it.setThemeAlpha(TRANSFORM)
                } else {
                    it.setThemeAlpha(alpha)
                }
            } else {
                it.setThemeAlpha(alpha)
            }
        }
    }

    override fun addElement(element: ElementsData?) {
        element?.let {
            val mMold = NewTemplateManage.getFileType(element)
            // Unknown file types give null and are skipped; refreshSort still runs below.
            val render = when {
                mMold == ElementMold.FILETYPE_TEXT.value -> {
                    TextElementRender(context, isAddType, element)
                }
                mMold == ElementMold.FILETYPE_IMG.value -> {
                    ImageElementRender(context, element, isThumbnailRender)
                }
                mMold == ElementMold.FILETYPE_SVG.value -> {
                    SVGElementRender(context, element)
                }
                mMold == ElementMold.FILETYPE_CHART.value -> {
                    ChartElementRender(context, element)
                }
                else -> null
            }
            render?.apply {
                // The child's matrix is computed before insertion, because hit tests and
                // getGroupRenderViewBox read mMatrix straight from the list.
                calcMatrix()
                mElements.add(this)
            }
        }
        refreshSort()
    }

    override fun updateElement(elEditors: List<ElementsData>, isAdvanceEdit: Boolean) {
        super.updateElement(elEditors, isAdvanceEdit)
        // Matching is by refId against every render, so duplicates with one refId are all updated;
        // unmatched edits are appended through addElement, which sorts.
        elEditors.forEach { ele ->
            var isAdd = true
            mElements.forEach { render ->
                if (render.mElementBean?.refId == ele.refId) {
                    render.updateData(ele)
                    // The view box is updated only when both transform and bounds are present;
                    // otherwise only the data and matrix change.
                    ele.transform?.let { tran ->
                        ele.bounds?.let { bounds ->
                            render.updateViewBox(tran, bounds)
                        }
                    }
                    render.calcMatrix()
                    isAdd = false
                }
            }
            if (isAdd) {
                addElement(ele)
            }
        }

        // Second pass removes any render whose refId is absent from elEditors, so the group ends
        // with exactly the edited set.
        mElements.forEach { render ->
            var isDel = true
            elEditors.forEach { ele ->
                if (render.mElementBean?.refId == ele.refId) {
                    isDel = false
                }
            }
            if (isDel) {
                mElements.remove(render)
            }
        }
        // Only advanced edits re-sort here; new items were already sorted in addElement.
        if (isAdvanceEdit) {
            refreshSort()
        }
    }

    override fun deleteElement(elementsData: ElementsData?) {
        // Removes at most the first render with the same refId.
        val room = mElements.find {
            it.mElementBean?.refId == elementsData?.refId
        }
        room?.run {
            mElements.remove(this)
        }
        refreshSort()
    }

    /**
     * Beans are returned in list (zIndex) order; renders without a bean are skipped.
     */
    override fun getElement(): MutableList<ElementsData> {
        val elementBeans = mutableListOf<ElementsData>()
        mElements.forEach {
            val bean = it.mElementBean
            bean?.let {
                elementBeans.add(it)
            }
        }
        return elementBeans
    }

    /**
     * Rebuilds the list from a sorted copy; Kotlin's sortBy is stable and puts null keys first, so
     * elements without a zIndex draw below the rest.
     */
    private inline fun <T, R : Comparable<R>> CopyOnWriteArrayList<T>.sortListBy(crossinline selector: (T) -> R?) {
        if (this.size > 1) {
            val sortedList = this.toMutableList()
            if (sortedList.size > 1) {
                sortedList.sortBy(selector)
            }
            this.clear()
            this.addAll(sortedList)
        }
    }

    /**
     * Union of the children's view boxes mapped through their matrices, seeded with the first
     * child, so it needs at least one child. Children at (0,0,10,10) and (5,-2,20,8) give
     * (0,-2,20,10).
     */
    override fun getGroupRenderViewBox() {
        val mNewViewBox = RectF()
        mElements[0]?.mMatrix?.mapRect(mNewViewBox, mElements[0]?.viewBox)
        viewBox.set(mNewViewBox)
        mElements.forEach { element ->
            val rectF = RectF()
            element.mMatrix.mapRect(rectF, element.viewBox)
            if (viewBox.left > rectF.left) {
                viewBox.left = rectF.left
            }
            if (viewBox.right < rectF.right) {
                viewBox.right = rectF.right
            }
            if (viewBox.top > rectF.top) {
                viewBox.top = rectF.top
            }
            if (viewBox.bottom < rectF.bottom) {
                viewBox.bottom = rectF.bottom
            }
        }
    }

    /**
     * The group's own matrix stays identity; children position themselves with their own matrices.
     */
    override fun calcMatrix() {
        mMatrix.reset()
    }

    /**
     * Returns the lowest-drawn topic child, since the list runs from bottom to top.
     */
    override fun getTopicShape(): ElementsData? {
        mElements.forEach {
            val ele = it.mElementBean?.elementType
            if (ele == ElementMold.ELEMENTTYPE_TOPIC.value) {
                return it.mElementBean
            }
        }
        return null
    }

    /**
     * Topmost hit first. The hit matrix is the canvas matrix from the last onDraw followed by the
     * child's matrix. Only a hit child with a non-empty enterPage consumes the tap; other hits
     * fall through to lower children.
     */
    override fun onDoubleTap(touchX: Float, touchY: Float): Boolean {
        for (i in mElements.size - 1 downTo 0) {
            var monitorMatrix = Matrix()
            monitorMatrix.preConcat(mCanvasMatrix)
            monitorMatrix.preConcat(mElements[i].mMatrix)
            val isTouch =
                NewMatrixUtils.isInRectByMatrixOfPoint(
                    monitorMatrix,
                    mElements[i].viewBox,
                    touchX,
                    touchY
                )
            if (isTouch) {
                val bean = mElements[i].mElementBean
                bean?.let {
                    if (!StringUtils.isEmpty(bean.enterPage)) {
                        SceneElementManage.mSelTopicListener?.run {
                            this.onSelTopic(bean, GestureType.DOUBLETAP, touchX, touchY)
                        }
                        // True is returned even when no listener is set.
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Same hit rule as onDoubleTap, reporting GestureType.SCALE at the focus point.
     */
    override fun onScale(fx: Float, fy: Float): Boolean {
        for (i in mElements.size - 1 downTo 0) {
            var monitorMatrix = Matrix()
            monitorMatrix.preConcat(mCanvasMatrix)
            monitorMatrix.preConcat(mElements[i].mMatrix)
            val isTouch =
                NewMatrixUtils.isInRectByMatrixOfPoint(monitorMatrix, mElements[i].viewBox, fx, fy)
            if (isTouch) {
                val bean = mElements[i].mElementBean
                bean?.let {
                    if (!StringUtils.isEmpty(bean.enterPage)) {
                        SceneElementManage.mSelTopicListener?.run {
                            this.onSelTopic(bean, GestureType.SCALE, fx, fy)
                        }
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Unlike double tap, any hit child with a bean consumes the touch; a long press is consumed
     * without notifying the listener.
     */
    override fun onSingleTap(touchX: Float, touchY: Float, isLongPress: Boolean): Boolean {
        for (i in mElements.size - 1 downTo 0) {
            var monitorMatrix = Matrix()
            monitorMatrix.preConcat(mCanvasMatrix)
            monitorMatrix.preConcat(mElements[i].mMatrix)
            val isTouch =
                NewMatrixUtils.isInRectByMatrixOfPoint(
                    monitorMatrix,
                    mElements[i].viewBox,
                    touchX,
                    touchY
                )
            if (isTouch) {
                val bean = mElements[i].mElementBean
                bean?.let {
                    if (!isLongPress) {
                        SceneElementManage.mSelTopicListener?.run {
                            this.onSelTopic(bean, GestureType.SINGTOP, touchX, touchY)
                        }
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * Returns the topmost hit child's bean; hit children without a bean fall through to the next
     * one below.
     */
    fun getSelectElement(touchX: Float, touchY: Float): ElementsData? {
        for (i in mElements.size - 1 downTo 0) {
            var monitorMatrix = Matrix()
            monitorMatrix.preConcat(mCanvasMatrix)
            monitorMatrix.preConcat(mElements[i].mMatrix)
            val isTouch =
                NewMatrixUtils.isInRectByMatrixOfPoint(
                    monitorMatrix,
                    mElements[i].viewBox,
                    touchX,
                    touchY
                )
            if (isTouch) {
                val bean = mElements[i].mElementBean
                bean?.let {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * A null bean yields false, so such children count as non-topic and obey isHide in onDraw.
     */
    fun isTopic(elementBean: ElementsData?): Boolean {
        val d = elementBean?.elementType == ElementMold.ELEMENTTYPE_TOPIC.value
        return d
    }

    //设置配色
    fun setColorScheme(
        themeColor: String,
        subThemeColor: String,
        borderColor: String,
        textColor: String
    ) {
        // Only SVG renderers that support schemes and text renderers are recoloured; image and
        // chart children are left unchanged.
        mElements.forEach {
            when (it) {
                is SVGElementRender -> {
                    if (it.isSupportColorScheme()) {
                        it.setTopicColorScheme(themeColor, subThemeColor, borderColor)
                    }
                }
                is TextElementRender -> {
                    it.setTextColorScheme(textColor)
                }
            }

        }
    }

    // 置顶
    override fun onTopElement(refId: String) {
        // Moves the matched render to the end of the list, the top of the draw order; with no
        // match the list is left unchanged.
        if (mElements.isNotEmpty()) {
            val searchElementRender =
                mElements.firstOrNull { it.mElementBean?.refId == refId }
            if (searchElementRender != null && mElements.contains(searchElementRender)) {
                mElements.remove(searchElementRender)
            }
            mElements.add(mElements.size, searchElementRender ?: return)
        }
    }

    // 置底
    override fun onBottomElement(refId: String) {
        if (mElements.isNotEmpty()) {
            val searchElementRender =
                mElements.firstOrNull { it.mElementBean?.refId == refId }
            if (searchElementRender != null && mElements.contains(searchElementRender)) {
                mElements.remove(searchElementRender)
            }
            // Inserts at index 1, not 0, so the first element stays lowest: [A, B, C] with C moved
            // gives [A, C, B]. If C was the only child, it goes back at index 0.
            mElements.add(minOf(1, mElements.size), searchElementRender ?: return)
        }
    }

    // 向下移动一层
    override fun moveDownElement(refId: String) {
        // Swaps with the neighbour below. Nothing happens at index 0, when that neighbour has no
        // bean, or when it is a topic element.
        if (mElements.isNotEmpty()) {
            val searchElementRender =
                mElements.firstOrNull { it.mElementBean?.refId == refId }
            val searchElementRenderIndex =
                mElements.indexOfFirst { it.mElementBean?.refId == refId }
            if (searchElementRenderIndex > 0 && searchElementRender != null) {
                val toMoveIndex = searchElementRenderIndex - 1
                // 下方为主题元素或无数据时不移动
                val toMoveElementRender = mElements[toMoveIndex]
                if (toMoveElementRender.mElementBean?.isTopicElementRender != false) {
                    return
                }
                mElements[searchElementRenderIndex] = mElements[searchElementRenderIndex - 1]
                mElements[searchElementRenderIndex - 1] = searchElementRender
            }
        }
    }

    // 向上移动一层
    override fun moveUpElement(refId: String) {
        // Swaps with the neighbour above; the last element stays put. Neither swap writes zIndex,
        // while refreshSort orders by zIndex.
        if (mElements.isNotEmpty()) {
            val searchElementRender =
                mElements.firstOrNull { it.mElementBean?.refId == refId }
            val searchElementRenderIndex =
                mElements.indexOfFirst { it.mElementBean?.refId == refId }
            if (searchElementRenderIndex != -1 && searchElementRenderIndex + 1 < mElements.size && searchElementRender != null) {
                mElements[searchElementRenderIndex] = mElements[searchElementRenderIndex + 1]
                mElements[searchElementRenderIndex + 1] = searchElementRender
            }
        }
    }

    private fun refreshSort() {
        if (mElements.isNotEmpty()) {
            mElements.sortListBy { it.mElementBean?.zIndex }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The group's matrix is concatenated once, and the resulting canvas matrix is kept for the
        // gesture hit tests.
        canvas.save()
        canvas.concat(mMatrix)
        mCanvasMatrix = canvas.matrix
        mElements.forEach {
            // Per-child save and restore keep one child's canvas changes from leaking into the
            // next.
            canvas.save()
            // Topic children are drawn even when the group is hidden; all other children are drawn
            // only when isHide is false.
            if (isTopic(it.mElementBean)) {
                it.onDraw(canvas)
            } else {
                if (!isHide) {
                    it.onDraw(canvas)
                }
            }
            canvas.restore()
        }
        canvas.restore()
    }
}
