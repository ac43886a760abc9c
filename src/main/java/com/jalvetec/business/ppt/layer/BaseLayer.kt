/*
 * Abstract base for a drawable layer. It keeps a view box anchored at the origin, supplies empty
 * gesture callbacks, and leaves subclasses to handle size changes and to load a root
 * TemplateTopicTree. Width and height read zero until setViewBox runs.
 */
package com.jalvetec.business.ppt.layer

import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.manage.GestureEventListener

abstract class BaseLayer : GestureEventListener {

    protected val mViewBox = RectF()

    /**
     * Since setViewBox pins left and top to 0, right and bottom equal the width and height.
     */
    protected val width
        get() = mViewBox.right
    protected val height
        get() = mViewBox.bottom

    fun setViewBox(width: Float, height: Float) {
        // Stores the box before notifying, so onViewBoxChanged already sees the updated width and
        // height.
        mViewBox.set(0f, 0f, width, height)
        onViewBoxChanged(width, height)
    }

    abstract fun onViewBoxChanged(width: Float, height: Float)

    open fun onRender(canvas: Canvas) {}

    abstract fun initRootPage(initRootPage: TemplateTopicTree)

    /**
     * Returns a nullable Boolean; this default reports no hit for any point.
     */
    open fun isSelTopic(fX: Float, fy: Float): Boolean? {
        return false
    }

    override fun onUp(x: Float, y: Float) {

    }

    override fun onSingleTap(x: Float, y: Float) {

    }

    override fun onScroll(touchX: Float, touchY: Float, disX: Float, disY: Float) {

    }

    override fun onScale(fX: Float, fy: Float, scaleFactor: Float) {

    }

    override fun onPointerDown(event: MotionEvent) {

    }

    override fun onPointerUp(x: Float, y: Float) {

    }

    override fun onMove(x: Float, y: Float) {

    }

    override fun onLongPress(x: Float, y: Float) {

    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {

    }

    override fun onDown(x: Float, y: Float) {

    }

    override fun onDoubleTap(x: Float, y: Float) {

    }

}
