/*
 * The base renderer for one slide element: it holds the element's data, a local view box sized
 * from its bounds, and a placement matrix built from its transform. Subclasses override the touch,
 * edit and ordering hooks, which by default do nothing or return false. onDraw stores the canvas
 * matrix, and isInRect uses it for hit testing, so a hit test is only accurate after a draw.
 * updateViewBox writes new transform and bounds into the data, but mMatrix changes only when
 * calcMatrix runs again.
 */
package com.jalvetec.business.ppt.scene

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform

open class BaseElementRender(@JvmField var mElementBean: ElementsData?) {

    companion object {
        val TAG = BaseElementRender::class.simpleName
    }

    //每个元素的矩阵
    @JvmField
    val mMatrix = Matrix()
    @JvmField
    var viewBox = RectF()
    /**
     * Holds the canvas matrix from the last onDraw and stays identity until the first draw, so
     * isInRect before a draw ignores canvas zoom and pan.
     */
    var mCanvasMatrix = Matrix()
    var enterPage: String? = null

    /**
     * 外部副本的元素alpha值
     */
    var mSceneAlpha: Int = 0

    /**
     * 是否渲染
     */
    var isHide: Boolean = false


    /**
     * The view box is element-local with its origin at 0,0; it stays empty if the bean or its
     * bounds is null.
     */
    init {
        mElementBean?.let {
            it.bounds?.let {
                viewBox = RectF(0f, 0f, it.width, it.height)
            }
        }
    }

    /**
     * postConcat applies the element matrix first and the canvas matrix second. mapRect returns
     * the axis-aligned box around the mapped corners, so a rotated element is hit-tested by that
     * box: a 100x50 box turned 90° tests against a 50x100 area.
     */
    open fun isInRect(x: Float, y: Float, mMatrix: Matrix, viewbox: RectF): Boolean {
        val target = RectF()
        val m = Matrix()
        target.set(viewbox)

        //得到总矩阵,对比空间没有缩放移动影响
        m.postConcat(mMatrix)
        m.postConcat(mCanvasMatrix)
        //处理对比空间屏幕坐标
        m.mapRect(target, viewbox)
        return target.contains(x, y)
    }

    open fun onSingleTap(touchX: Float, touchY: Float, isLongPress: Boolean): Boolean {
        return false
    }

    open fun onDoubleTap(touchX: Float, touchY: Float): Boolean {
        return false
    }


    open fun onScroll(touchX: Float, touchY: Float, disX: Float, disY: Float): Boolean {
        return false
    }

    open fun onScale(fx: Float, fy: Float): Boolean {
        return false
    }

    open fun onDown(x: Float, y: Float): Boolean {
        return false
    }

    open fun onMove(touchX: Float, touchY: Float): Boolean {
        return false
    }

    open fun onUp(touchX: Float, touchY: Float): Boolean {
        return false
    }

    open fun release() {

    }

    /**
     * This is only another name for isHide.
     */
    var hideOther: Boolean
        get() = isHide
        set(isHide) {
            this.isHide = isHide
        }

    fun getMElementBean() = mElementBean

    fun getMMatrix() = mMatrix

    fun getViewBox() = viewBox

    open fun updateElement(elEditors: ElementsData) {
    }

    open fun updateElement(elEditors: List<ElementsData>, isAdvanceEdit: Boolean) {
    }

    open fun updateData(data: ElementsData?) {
        mElementBean = data
    }

    /**
     * 当编辑点位拖动之后替换数据源中的
     */
    open fun updateViewBox(t: Transform, b: Bounds) {
        // Only the fields of the existing transform and bounds objects are copied; if either is
        // null, nothing is written for it.
        mElementBean?.transform?.let {
            it.x = t.x
            it.y = t.y
            it.scale = t.scale
            it.rotate = t.rotate
        }
        mElementBean?.bounds?.let {
            it.width = b.width
            it.height = b.height
        }
        viewBox = RectF(0f, 0f, b.width, b.height)
    }

    open fun onDraw(canvas: Canvas) {
        // Canvas.getMatrix returns a copy, so later canvas changes do not affect this value.
        mCanvasMatrix = canvas.matrix
    }

    open fun isUnderView(touchX: Float, touchY: Float): Boolean {
        return false
    }

    open fun getElement(): MutableList<ElementsData> {
        return mutableListOf()
    }

    open fun getTopicShape(): ElementsData? {
        return null
    }

    open fun getGroupRenderViewBox() {
    }

    open fun onTopElement(refId: String) {
    }

    open fun onBottomElement(refId: String) {

    }

    open fun moveUpElement(refId: String) {
    }

    open fun moveDownElement(refId: String) {
    }

    open fun deleteElement(elementsData: ElementsData?) {
    }

    open fun addElement(elementsData: ElementsData?) {
    }

    open fun calcMatrix() {
        // The pre-calls apply in reverse order. A local point is first rotated about the view box
        // centre, then shifted by half the size, then moved to x,y, so x,y becomes the element's
        // centre. For example, with a 100x50 box at 300,200 and no rotation, corner 0,0 maps to
        // 250,175. Transform scale is not used here.
        mMatrix.reset()
        mElementBean?.let {
            it.transform?.run {
                mMatrix.preTranslate(x, y)
                mMatrix.preTranslate(-viewBox.width() / 2, -viewBox.height() / 2)
                mMatrix.preRotate(rotate, viewBox.centerX(), viewBox.centerY())
            }
        }
    }

    open fun setThemeAlpha(alpha: Int) {
        mSceneAlpha = alpha
    }

}
