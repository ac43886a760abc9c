/*
 * Draws a presentation page into a Canvas and turns touch gestures into either page navigation or
 * canvas panning and zooming, depending on the PPTModel. initRootPage must run first: it reads the
 * root page size, builds the fit-to-view matrix, sizes the canvas helper, loads a new
 * SceneRenderManage and, outside demo mode, registers edit listeners that forward element and page
 * changes to it. onRender stacks the canvas-operation matrix, the fit matrix and the page
 * transform, then keeps the inverse of the resulting canvas matrix so later taps can be mapped
 * back. Demo mode moves and zooms through TransformPageHelper, while edit and advanced modes go
 * through CanvasOperationHelper.
 */
package com.jalvetec.business.ppt.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.text.TextPaint
import android.view.MotionEvent
import com.jalvetec.business.manager.SelTopicManager
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.GestureType
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.layer.helper.CanvasOperationHelper
import com.jalvetec.business.ppt.layer.helper.TransformPageHelper
import com.jalvetec.business.ppt.manage.ITemplateEditResultCallback
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.SceneElementManage
import com.jalvetec.business.ppt.render.BackgroundRender
import com.jalvetec.business.ppt.scene.SceneRenderManage
import com.jalvetec.business.ppt.utils.MatrixUtils
import com.jalvetec.laihuacommon.ext.showToast
import kotlin.math.max
import kotlin.math.min

class ContentLayer : BaseLayer() {

    private val mBgRender by lazy { BackgroundRender() }
    /**
     * Root page size in page units, copied from the root bounds; it is the source space that
     * scaleFitScreen stretches onto the view box and the size given to the background render.
     */
    private var mScreenW: Float? = 0.0f
    private var mScreenH: Float? = 0.0f
    private var mPPTModel = PPTModel.DEMO_MODEL
    private var mSceneRenderManage = SceneRenderManage()
    /**
     * Holds the page transform that onRender applies around the scene; demo-mode moves, zooms and
     * page jumps all act on it.
     */
    private val mTransformHelper by lazy { TransformPageHelper(mViewBox, mBgRender) }
    /**
     * Touch point of the last tap or long press, mapped in place by mCanvasMatrix, so it ends up
     * in the space the background bitmap is drawn in rather than in view pixels.
     */
    var mTouchPoint: FloatArray? = null
    /**
     * Created on first use, which is inside initRootPage, so it keeps whatever mPPTModel held at
     * that moment. Each matrix update is forwarded to SelTopicManager so edit boxes can follow the
     * canvas.
     */
    private val mCanvasOperation by lazy {
        CanvasOperationHelper(mViewBox, object : CanvasOperationHelper.OnCanvasOperationListener {
            override fun onUpdate(canvasOperationHelper: CanvasOperationHelper) {
                SelTopicManager.mInstance.dispatchOnCanvasMatrixUpdate(canvasOperationHelper)
            }
        }, mPPTModel)
    }

    /**
     * With null bounds the size and visibility rect keep their previous values, which are zero on
     * a first call.
     */
    private fun initBoundSize(initRootPage: TemplateTopicTree) {
        val bounds = initRootPage.bounds
        if (bounds != null) {
            mScreenW = bounds.width
            mScreenH = bounds.height
            setVisibilityRectF(bounds.width, bounds.height)
        }
    }

    /**
     * Bounds must be read before scaleFitScreen, which divides the view box by them. A fresh
     * SceneRenderManage replaces the old one, and the listener callbacks read the field on each
     * call, so they always reach the current instance.
     */
    override fun initRootPage(initRootPage: TemplateTopicTree) {
        initBoundSize(initRootPage)
        scaleFitScreen()
        mCanvasOperation.initCanvasSize()
        mSceneRenderManage = SceneRenderManage()
        mSceneRenderManage.initData(initRootPage, mTransformHelper, mPPTModel)
        mBgRender.initBackgroundRender(mScreenW!!, mScreenH!!)
        addEditStatusListener()
    }

    // The edit result callback this layer registered last; a new root page init and release
    // remove it, so the layer has at most one.
    private var mEditResultCallback: ITemplateEditResultCallback? = null

    /**
     * Only outside demo mode. The previous template callback is removed before the new one is
     * added, so repeated initRootPage calls leave a single registration.
     */
    private fun addEditStatusListener() {
        if (mPPTModel != PPTModel.DEMO_MODEL) {
            SelTopicManager.mInstance.addEditBoxSyncListener(object : SelTopicManager.IEditBoxSyncCanvas {
                override fun updateGroupElement(groupId: String, elements: List<ElementsData>) {
                    mSceneRenderManage.updateGroupElement(groupId, elements)
                }

                override fun updateSingleElement(refId: String, t: Transform, b: Bounds) {
                    mSceneRenderManage.updateSingleElement(refId, t, b)
                }
            })
            NewTemplateManage.mITemplateEditResultCallback.remove(mEditResultCallback)
            NewTemplateManage.addITemplateEditResultCallback(object : ITemplateEditResultCallback {
                override fun addElement(elementsData: ElementsData, topicTree: TemplateTopicTree?) {
                    mSceneRenderManage.addElement(elementsData, topicTree)
                    // When a page is given, its transform must be non-null, since it is refreshed
                    // right after the element is added.
                    topicTree?.let { mSceneRenderManage.updatePage(topicTree.id, topicTree.transform!!) }
                }

                override fun deleteElement(elementsData: ElementsData) {
                    mSceneRenderManage.deleteElement(elementsData)
                }

                override fun updateElement(elementID: String?, elementsData: List<ElementsData>, pageID: String?, pageTransform: Transform?, isAdvanceEdit: Boolean) {
                    mSceneRenderManage.updateElement(elementID, elementsData, isAdvanceEdit)
                    // The page transform is refreshed only when both a non-empty page id and a
                    // transform arrive.
                    if (!pageID.isNullOrEmpty() && pageTransform != null) {
                        mSceneRenderManage.updatePage(pageID, pageTransform)
                    }
                }

                override fun updateLayer(elementID: String?, layerSetModel: LayerSetModel) {
                    mSceneRenderManage.updateLayer(elementID, layerSetModel)
                }

                override fun swapPage(fromPage: TemplateTopicTree, toPage: TemplateTopicTree) {
                    val fromTopic = fromPage.topicType ?: return
                    val toTopic = toPage.topicType ?: return
                    // The swap goes through only when one page has topicType 1 and the other 2, in
                    // either order: (2, 1) swaps, while (1, 1), (2, 2) or a null type does not.
                    if (min(fromTopic, toTopic) == 1 &&
                            max(fromTopic, toTopic) == 2) {
                        mSceneRenderManage.swapPage(fromPage, toPage)
                    }
                }
            }.also { mEditResultCallback = it })
        }
    }

    /**
     * Page rectangle from the origin to the root width and height; drawMaskingLayer clips it out
     * so only the area outside the page is tinted.
     */
    private val mVisibilityRecF by lazy { RectF() }
    private fun setVisibilityRectF(width: Float, height: Float) {
        mVisibilityRecF.set(0.0f, 0.0f, width, height)
    }

    /**
     * Rebuilds the fit matrix for the new view box and tells each helper that depends on the view
     * box size.
     */
    override fun onViewBoxChanged(width: Float, height: Float) {
        scaleFitScreen()
        mBgRender.updateViewBox()
        mTransformHelper.viewBoxSizeChange()
        mCanvasOperation.updateViewBox()
    }

    /**
     * preClipRect runs before any concat, so its clip is in view coordinates. The page transform
     * sits inside save/restore, so the mask and the stored inverse matrix leave it out. Advanced
     * mode draws only the background, not the scene.
     */
    override fun onRender(canvas: Canvas) {
        drawBackgroundColor(canvas)
        if (mPPTModel != PPTModel.DEMO_MODEL) {
            preClipRect(canvas)
        }

        mCanvasOperation.concat(canvas)
        canvas.concat(mScaleFitMatrix)
        mBgRender.drawBitmap(canvas)

        canvas.save()
        canvas.concat(mTransformHelper.transformMatrix)
        if (mPPTModel != PPTModel.ADVANCED_MODEL) {
            mSceneRenderManage.onDraw(canvas)
        }
        canvas.restore()
        if (mPPTModel != PPTModel.DEMO_MODEL) {
            // Drawn after restore, so the mask is still under the fit matrix and mVisibilityRecF,
            // given in page units, lines up with the page edges.
            drawMaskingLayer(canvas)
        }

        // Touch mapping uses this inverse, so a tap is interpreted with the matrices of the last
        // drawn frame.
        canvas.matrix.invert(mCanvasMatrix)
    }

    /**
     * Demo mode with a view box wider than tall gets a black backdrop; every other case gets the
     * light `color`.
     */
    private fun drawBackgroundColor(canvas: Canvas) {
        if (mPPTModel == PPTModel.DEMO_MODEL && mViewBox.width() > mViewBox.height()) {
            canvas.drawColor(Color.BLACK)
        } else {
            canvas.drawColor(color)
        }
    }

    private fun preClipRect(canvas: Canvas) {
        canvas.clipRect(0.0f, 0.0f, mViewBox.width(), mViewBox.height())
    }

    private fun drawMaskingLayer(canvas: Canvas) {
        canvas.clipOutRect(mVisibilityRecF)
        canvas.drawColor(mMaskColor)
    }

    val mMaskColor = Color.parseColor("#33000000")
    val color = Color.parseColor("#EDEFF2")

    private val mTextPaint by lazy {
        TextPaint().apply {
            textSize = 33.0f
            color = Color.parseColor("#1AFFFFFF")
            isAntiAlias = true
        }
    }

    /**
     * Writes the page transform's x and y translation (matrix values 2 and 5) and its x scale
     * (value 0) at the top left, one text line height apart.
     */
    private fun drawDeBugBox(canvas: Canvas) {
        val fl = MatrixUtils.getValues(mTransformHelper.transformMatrix)[2]
        val val2 = FloatArray(9)
        mTransformHelper.transformMatrix.getValues(val2)
        val decent = mTextPaint.descent() - mTextPaint.ascent()
        canvas.drawText("x:${val2[2]}Y:${val2[5]}", 10.0f, decent, mTextPaint)
        canvas.drawText("S:${val2[0]}", 10.0f, 2 * decent, mTextPaint)
    }


    private var mfX: Float = 0.0f
    private var mfY: Float = 0.0f
    /**
     * Result of the hit test at the two-finger midpoint, taken on the second pointer down.
     */
    private var isSelTopicTree: Boolean? = false
    /**
     * Set once a pinch has zoomed out; onPointerDown clears it, so a pinch that shrank first can
     * no longer enter a page by zooming in.
     */
    private var isScale = false
    /**
     * Edit and advanced modes only zoom the canvas. Other modes navigate: zooming in over a hit
     * element with an enter page jumps to it, otherwise the page zooms. Zooming out on a child
     * page whose transform is back at identity returns to the parent. Example: a pinch starting
     * over a linked element at factor 1.05 jumps; after an earlier 0.95 step it zooms instead. A
     * factor of exactly 1.0 only records the focus point.
     */
    override fun onScale(fX: Float, fY: Float, scaleFactor: Float) {
        if (mPPTModel == PPTModel.EDIT_MODEL || mPPTModel == PPTModel.ADVANCED_MODEL) {
            mCanvasOperation.scaleEvent(fX, fY, scaleFactor)
        } else {
            mfX = fX
            mfY = fY
            if (scaleFactor > 1.0f) {
                if (isSelTopicTree == true && !isScale) {
                    mSelTopicTree?.enterPage?.run { goJumpTopic(this) }
                } else {
                    mTransformHelper.scaleEvent(fX, fY, scaleFactor)
                }
            } else if (scaleFactor < 1.0f) {
                isScale = true
                val curTopic = NewTemplateManage.curTopic
                curTopic ?: run {
                    mTransformHelper.scaleEvent(fX, fY, scaleFactor)
                    return
                }
                if (curTopic.isRoot) {
                    mTransformHelper.scaleEvent(fX, fY, scaleFactor)
                } else {
                    if (mTransformHelper.matrixIdentity()) {
                        goBackTopic()
                    } else {
                        mTransformHelper.scaleEvent(fX, fY, scaleFactor)
                    }
                }
            }
        }
    }

    /**
     * Records the focus point and asks the scene for a hit; the result may be null, and onScale
     * treats only true as a hit.
     */
    override fun isSelTopic(fX: Float, fY: Float): Boolean? {
        this.mfX = fX
        this.mfY = fY
        return mSceneRenderManage.onScale(fX, fY)
    }

    /**
     * Edit mode skips this. Otherwise the hit test uses the midpoint of the first two pointers,
     * which assumes at least two are down.
     */
    override fun onPointerDown(event: MotionEvent) {
        if (mPPTModel == PPTModel.EDIT_MODEL) {
            return
        }
        isScale = false
        event?.run {
            isSelTopicTree = isSelTopic((getX(0) + getX(1)) / 2, (getY(0) + getY(1)) / 2)
        }
    }

    override fun onDoubleTap(x: Float, y: Float) {
        if (mPPTModel == PPTModel.ADVANCED_MODEL) {
            return
        }
        mSceneRenderManage.onDoubleTap(x, y)
    }

    /**
     * Demo mode pans the page transform. Edit and advanced modes first report a scroll with no
     * element to the selection listener, then pan the canvas.
     */
    override fun onScroll(touchX: Float, touchY: Float, disX: Float, disY: Float) {
        when (mPPTModel) {
            PPTModel.DEMO_MODEL -> mTransformHelper.moveEvent(disX, disY)
            PPTModel.EDIT_MODEL,
            PPTModel.ADVANCED_MODEL -> {
                SceneElementManage.mSelTopicListener?.onSelTopic(null, GestureType.SCROLL, touchX, touchY)
                mCanvasOperation.moveEvent(disX, disY)
            }
        }
    }

    /**
     * A false hit-test result reports a single tap on no element; a null result reports nothing.
     */
    override fun onSingleTap(x: Float, y: Float) {
        setPasteElementXY(x, y)
        val onSingleTap = mSceneRenderManage.onSingleTap(x, y, mPPTModel, false)
        onSingleTap?.run {
            if (!this@run) {
                SceneElementManage.mSelTopicListener?.onSelTopic(null, GestureType.SINGTOP, x, y)
            }
        }
    }

    /**
     * Same path as a single tap but flagged as long press. Here the hit-test result must not be
     * null.
     */
    override fun onLongPress(x: Float, y: Float) {
        super.onLongPress(x, y)
        setPasteElementXY(x, y)
        val onSingleTap = mSceneRenderManage.onSingleTap(x, y, mPPTModel, true)
        if (!onSingleTap!!) {
            SceneElementManage.mSelTopicListener?.onSelTopic(null, GestureType.LONGPRESS, x, y)
        }
    }

    /**
     * The array stored in mTouchPoint is the one mapped, so the field holds the mapped coordinates
     * afterwards.
     */
    private fun setPasteElementXY(x: Float, y: Float) {
        val touchPoint = floatArrayOf(x, y)
        mTouchPoint = touchPoint
        mCanvasMatrix.mapPoints(touchPoint)
    }

    /**
     * Each mode restores the helper it moves with: the canvas helper in edit and advanced modes,
     * the page transform in demo mode.
     */
    override fun onUp(x: Float, y: Float) {
        super.onUp(x, y)
        when (mPPTModel) {
            PPTModel.EDIT_MODEL -> mCanvasOperation.transformRecover()
            PPTModel.ADVANCED_MODEL -> mCanvasOperation.transformRecover()
            PPTModel.DEMO_MODEL -> mTransformHelper.transformRecover()
        }
    }

    /**
     * Restores the demo page transform in every mode.
     */
    override fun onPointerUp(x: Float, y: Float) {
        super.onPointerUp(x, y)
        mTransformHelper.transformRecover()
    }

    private var mDownX: Float = 0.0f
    private var mDownY: Float = 0.0f
    /**
     * The down position goes to the page transform helper in every mode.
     */
    override fun onDown(x: Float, y: Float) {
        super.onDown(x, y)
        mDownX = x
        mDownY = y
        mTransformHelper.downEvent(x, y)
    }

    // 下一页
    fun nextPage() {
        // Moves only when the page transform is reset and the helper reports the entered-page
        // state; a null next node means nothing happens.
        if (mTransformHelper.ismTransformReset() && mTransformHelper.isEnterTransFormPage()) {
            val nextTreeNote = NewTemplateManage.nextTreeNote()
            nextTreeNote?.run { mSceneRenderManage.executePageTransform(this) }
        }
    }

    // 上一页
    fun previousPage() {
        if (mTransformHelper.ismTransformReset() && mTransformHelper.isEnterTransFormPage()) {
            val previousTreeNote = NewTemplateManage.previousPage()
            previousTreeNote?.run { mSceneRenderManage.executePageTransform(this) }
        }
    }

    // 返回上一层
    fun goBackTopic() {
        // Skipped while the transform is not reset or a page animation is running; the scene alpha
        // is set to 0 before the transition starts.
        if (mTransformHelper.ismTransformReset() && !mTransformHelper.isRunTransFormPageAnimator()) {
            SceneElementManage.mSceneAlpha = 0
            val goBackTopic = NewTemplateManage.goBackTopic()
            goBackTopic?.run { mSceneRenderManage.executePageTransform(this) }
        }
    }

    // 返回根页面
    fun goRootPage() {
        // Unlike goBackTopic, this checks only that the transform is reset, not whether an
        // animation is running.
        if (mTransformHelper.ismTransformReset()) {
            SceneElementManage.mSceneAlpha = 0
            val goRootTopic = NewTemplateManage.goRootTopic()
            goRootTopic?.run { mSceneRenderManage.executePageTransform(this) }
        }
    }

    fun goJumpTopic(topicID: String) {
        // Checks only for a running animation, not for a reset transform, so onScale can call it
        // in the middle of a zoom gesture.
        if (!mTransformHelper.isRunTransFormPageAnimator()) {
            SceneElementManage.mSceneAlpha = 0
            val jumpTopic = NewTemplateManage.jumpTopic(topicID)
            jumpTopic?.run { mSceneRenderManage.executePageTransform(this) }
        }
    }

    /**
     * Element whose enterPage onScale jumps to.
     */
    private var mSelTopicTree: ElementsData? = null
    /**
     * For SCALE, only elements with an enter page are kept, and edit mode also skips zoom-area and
     * video elements. DOUBLETAP stores the element, even null, before its checks; in edit mode a
     * video shows a toast and a zoom area does nothing, and any other element jumps to its enter
     * page.
     */
    fun onSelTopic(data: ElementsData?, type: GestureType) {
        when (type) {
            GestureType.SCALE -> {
                data ?: return
                data.enterPage ?: return
                if (mPPTModel == PPTModel.EDIT_MODEL) {
                    if (!data.isZoomAreaElementRender && !data.isVideoElementRender) {
                        mSelTopicTree = data
                    }
                } else {
                    mSelTopicTree = data
                }
            }
            GestureType.DOUBLETAP -> {
                mSelTopicTree = data
                data ?: return
                val enterPageID = data.enterPage ?: return
                if (mPPTModel == PPTModel.EDIT_MODEL) {
                    if (data.isVideoElementRender) {
                        "当前仅支持在演示时播放视频".showToast()
                        return
                    }
                    if (data.isZoomAreaElementRender) {
                    } else {
                        goJumpTopic(enterPageID)
                    }
                } else {
                    goJumpTopic(enterPageID)
                }
            }
            else -> {
            }
        }
    }

    private val mScaleFitMatrix = Matrix()
    /**
     * Stretches the page onto the view box, which is non-uniform when the aspect ratios differ,
     * then shrinks it about its centre to leave 24 view pixels in total across the width. Example:
     * a 1920x1080 page on a 1080x608 view gives x scale 0.5625 and an extra factor of 1056/1080,
     * so the page spans 1056 px with 12 px on each side.
     */
    private fun scaleFitScreen() {
        val w = mScreenW ?: return
        val h = mScreenH ?: return
        mScaleFitMatrix.reset()
        val scaleX = mViewBox.width() / w
        val scaleY = mViewBox.height() / h
        mScaleFitMatrix.preScale(scaleX, scaleY)
        val scale = (mViewBox.width() - 24) / mViewBox.width()
        mScaleFitMatrix.preScale(scale, scale, w / 2, h / 2)
    }

    /**
     * Inverse of the canvas matrix from the last onRender, used to map touch points.
     */
    private var mCanvasMatrix = Matrix()

    /**
     * Must be called before the first initRootPage: the canvas helper keeps the mode it was
     * created with, and the listener registration checks the mode then.
     */
    fun setPPTModel(model: PPTModel) {
        this.mPPTModel = model
    }

    fun setBackgroundDrawable(filePath: String) {
        mBgRender.setBackgroundDrawable(filePath)
    }

    /**
     * The background colour goes to the background render, and the theme, border and text colours
     * go to the scene.
     */
    fun setColorScheme(bgColor: String, themeColor: String, subThemeColor: String, borderColor: String, textColor: String) {
        mBgRender.setBackgroundColor(bgColor)
        mSceneRenderManage.setColorScheme(themeColor, subThemeColor, borderColor, textColor)
    }

    /**
     * Outside demo mode it removes the same listeners that addEditStatusListener registered.
     */
    fun release() {
        mSceneRenderManage.onRelease()
        mBgRender.onRelease()
        if (mPPTModel != PPTModel.DEMO_MODEL) {
            SelTopicManager.mInstance.removeEditBoxSyncListener()
            NewTemplateManage.mITemplateEditResultCallback.remove(mEditResultCallback)
        }
    }
}
