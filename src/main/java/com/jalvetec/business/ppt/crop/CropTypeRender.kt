/*
 * Keeps an editing rectangle for one element render and turns touch drags into moving, corner
 * scaling, text stretching and rotating of that rectangle. Touch points are mapped through the
 * caller's matrix, then rotated back by mRotate about the box, so hit tests and size changes
 * happen along the box's unrotated axes; results are rotated forward again. After each change the
 * rectangle is written into the element render. For a group render, each child saved by
 * saveElementsState is scaled and shifted with the box instead. Gesture state runs in order:
 * moveStart snapshots originalCropRect, moves update cropRect, then applyElementsChange reports to
 * the listener and re-snapshots, while recordDownElementState and puElementUndoState bracket a
 * gesture to build undo commands.
 */
package com.jalvetec.business.ppt.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.MotionEvent

import com.jalvetec.business.manager.SelTopicManager
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.element.GroupElementRender
import com.jalvetec.business.ppt.enum_.CropBackModel
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.MotionEventModel
import com.jalvetec.business.ppt.manage.ElementFactory
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand
import com.jalvetec.business.ppt.scene.BaseElementRender
import com.jalvetec.laihuacommon.base.BaseApplication
import com.jalvetec.laihuapublic.constants.Configuration
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.xlog.JalvetecLogger

import java.util.Arrays
import java.util.Locale
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Subclasses supply the frame drawing (renderCrop), the tap classification (detectTapAction) and
 * the controller size. This class edits cropRect in place, so the RectF instance passed in changes
 * as the user drags.
 */
abstract class CropTypeRender(
    val ctx: Context,
    val elementRender: BaseElementRender,
    val cropRect: RectF,//编辑矩形外框
    val touchField: Float,
    val borderCornerLength: Float
) {
    companion object {
        /**
         * Values returned by detectTouchPosition; that method only yields the four corner values,
         * POS_CENTER or POS_OUT_OF_CROP_RECT.
         */
        const val POS_NONE = 0
        const val POS_TOP_LEFT = 1
        const val POS_TOP_RIGHT = 2
        const val POS_BOTTOM_LEFT = 3
        const val POS_BOTTOM_RIGHT = 4
        const val POS_TOP = 5
        const val POS_BOTTOM = 6
        const val POS_LEFT = 7
        const val POS_RIGHT = 8
        const val POS_CENTER = 9
        const val POS_OUT_OF_CROP_RECT = -1

        private const val TAG = "CropTypeRender"

        private fun approachContains(
            dt: Float,
            mAuxiliary: RectF,
            r: Float,
            dst: RectF,
            x: Float,
            y: Float
        ): Boolean {
            return if (dst.width() < dt || dst.height() < dt) {
                mAuxiliary.set(dst)
                if (dst.width() < dt) {
                    val cx = dst.centerX()
                    mAuxiliary.left = (cx - r)
                    mAuxiliary.right = (cx + r)
                }
                if (dst.height() < dt) {
                    val cy = dst.centerY()
                    mAuxiliary.top = (cy - r)
                    mAuxiliary.bottom = (cy + r)
                }
                mAuxiliary.contains(x, y)
            } else {
                dst.contains(x, y)
            }
        }

        /**
         * Returns the width scale relative to originalCropRect, raised so the original shorter
         * side can't drop below resizeMinLength; when that side is already shorter than
         * resizeMinLength the floor is 1, so the box can't shrink at all. Example: original
         * 400x300 and f 100 wide give a floor of 140/300≈0.467, which beats 0.25, so the width
         * becomes about 187.
         */
        private fun getMinRatio(render: CropTypeRender, f: RectF):Float{
            val oldRect = render.originalCropRect
            val min = min(oldRect.width(), oldRect.height())
            val minRatio = if (render.resizeMinLength > min) 1.0f else {
                render.resizeMinLength / min
            }
            val curMinRatio = f.width() / oldRect.width()
            return if (minRatio > curMinRatio) minRatio else curMinRatio
        }
        /**
         * Same width scale as getMinRatio, but with a floor of 160 on the shorter side and an
         * upper clamp of 1080 divided by that side (1 when the side already exceeds 1080).
         * Example: original 400x300 and f 2000 wide give a scale of 5, capped to 3.6, so the width
         * becomes 1440.
         */
        private fun getVideoRatio(render: CropTypeRender, f: RectF):Float {
            //最小缩放到160像素
            val oldRect = render.originalCropRect
            val min = min(oldRect.width(), oldRect.height())
            val minRatio = if (160.0f > min) 1.0f else {
                160 / min
            }


            val min1080 = min(oldRect.width(), oldRect.height())
            val max1080 = if (1080.0f < min1080) 1.0f else {
                1080 / min1080
            }

            val curMinRatio = f.width() / oldRect.width()
            return if (minRatio > curMinRatio) {
                minRatio
            } else {
                if (curMinRatio > max1080) max1080
                else curMinRatio
            }
        }

        private fun updateLeft(render: CropTypeRender, f: RectF, ratio: Float) {
            val oldRect = render.originalCropRect
            val left = f.right - ratio * oldRect.width()
            f.left = left
        }

        private fun updateRight(render: CropTypeRender, f: RectF, ratio: Float) {
            val oldRect = render.originalCropRect
            val right = f.left + ratio * oldRect.width()
            f.right = right
        }

        private fun updateBottom(render: CropTypeRender, f: RectF, ratio: Float) {
            val oldRect = render.originalCropRect
            val bottom = f.top + ratio * oldRect.height()
            f.bottom = bottom
        }

        private fun updateTop(render: CropTypeRender, f: RectF, ratio: Float) {
            val oldRect = render.originalCropRect
            val top = f.bottom - ratio * oldRect.height()
            f.top = top
        }

        /**
         * Builds the page transform centred on f, with the box's current rotation and the topic's
         * scale multiplied by ratio; returns null when the topic has no transform.
         */
        private fun updatePageData(render: CropTypeRender, topic: TemplateTopicTree, f: RectF, ratio: Float): Transform? {
            val topicTransform = topic.transform ?: return null
            return Transform(f.centerX(),f.centerY() , render.mRotate , topicTransform.scale * ratio)
        }

        fun getElement(refId: String): ElementsData? {
            return NewTemplateManage.findElement(refId)
        }

        /**
         * Resolves each id in the group's content through NewTemplateManage; ids that don't
         * resolve are skipped, and a missing groupData gives an empty list.
         */
        fun getGroupElements(data: ElementsData): MutableList<ElementsData> {
            val result = mutableListOf<ElementsData>()
            data.groupData ?: return result
            data.groupData?.content?.let {
                for (id in it) {
                    result.add(NewTemplateManage.findElement(id) ?: continue)
                }
            }
            return result
        }
        /**
         * Maps a point of the element's local view box to canvas space: rotate about the box
         * centre, shift by half the size, then move to the transform position. preTranslate and
         * preRotate apply in reverse of call order. Example: bounds 100x50 at (300,200) with no
         * rotation send (0,0) to (250,175). Null data or a null transform gives the identity
         * matrix.
         */
        fun getMatrix(elementData: ElementsData?): Matrix {
            val matrix = Matrix()
            matrix.reset()
            elementData?.let {
                val transform = it.transform
                if (transform != null) {
                    matrix.preTranslate(transform.x, transform.y)
                    matrix.preTranslate(-getViewBox(it).width() / 2, -getViewBox(it).height() / 2)
                    matrix.preRotate(transform.rotate, getViewBox(it).centerX(), getViewBox(it).centerY())
                }
            }
            return matrix
        }

        /**
         * Local box built from the bounds size with its origin at (0,0); empty when the data or
         * its bounds are missing.
         */
        fun getViewBox(elementsData: ElementsData?): RectF {
            var rectF = RectF()
            elementsData?.let {
                val bounds = it.bounds
                if (bounds != null) {
                    val width = bounds.width
                    val height = bounds.height
                    rectF = RectF(0f, 0f, width, height)
                }
            }
            return rectF
        }

        /**
         * Union of every element's mapped view box, seeded with the first element's box; an empty
         * list returns an empty rectangle.
         */
        fun getGroupElementRect(elements: List<ElementsData>): RectF {
            val showRect = RectF()
            val tempRect = RectF()
            if (elements.isEmpty()) return tempRect

            getMatrix(elements[0]).mapRect(tempRect, getViewBox(elements[0]))
            showRect.set(tempRect)
            for (elementData in elements) {
                val elementRect = RectF()
                getMatrix(elementData).mapRect(elementRect, getViewBox(elementData))
                if (showRect.left > elementRect.left) {
                    showRect.left = elementRect.left
                }
                if (showRect.right < elementRect.right) {
                    showRect.right = elementRect.right
                }
                if (showRect.top > elementRect.top) {
                    showRect.top = elementRect.top
                }
                if (showRect.bottom < elementRect.bottom) {
                    showRect.bottom = elementRect.bottom
                }
            }
            return showRect
        }

        /*
        * 获取元素矩形区域
        * */
        fun getElementRect(data: ElementsData): RectF {
            // Axis-aligned rectangle centred on the transform position, ignoring rotation; empty
            // when either transform or bounds is null.
            return data.transform?.let { transform ->
                data.bounds?.let { bounds ->
                    RectF(
                        transform.x - bounds.width * 0.5f,
                        transform.y - bounds.height * 0.5f,
                        transform.x + bounds.width * 0.5f,
                        transform.y + bounds.height * 0.5f
                    )
                }
            } ?: RectF()
        }

        /*
        * 遍历元素找到主题形状
        * */
        fun findFirstTopicShapeData(elementsData: ElementsData): ElementsData? {
            // Only the direct children resolved by getGroupElements are searched, in content
            // order; the group itself is never tested.
            val elements = getGroupElements(elementsData)
            for (it in elements) {
                if (it.elementType == ElementMold.ELEMENTTYPE_TOPIC.value) {
                    return it
                }
            }
            return null
        }
    }

    /**
     * Smallest allowed length of the shorter side, for non-video scaling, measured on the box as
     * it was at gesture start; see getMinRatio.
     */
    private val resizeMinLength = 140f

    private val minTouchEdge = 140f
    /**
     * Two independent snapshots of the group children. The revert list keeps the sizes from the
     * last save and is the base for font scaling. The state list has its font sizes overwritten on
     * each group resize and supplies the child rectangles.
     */
    private var revertStateMutableList : MutableList<ElementsData>? = null
    private var stateMutableList : MutableList<ElementsData>? = null
    /**
     * When false, updateElementViewBox also reports each change to cropActionListener as an
     * advanced edit.
     */
    var renderElement = true
    private val mPaint by lazy {
        createMPaint()
    }

    //原始CropRect数据
    private val originalCropRect = RectF(cropRect)

    /**
     * Hit squares around the crop rectangle's corners and edge midpoints, rebuilt by
     * updateControllerRect in the box's unrotated coordinates.
     */
    protected val leftControlRect = RectF()
    protected val rightControlRect = RectF()
    protected val topControlRect = RectF()
    protected val bottomControlRect = RectF()
    protected val leftTopControlRect = RectF()
    protected val leftBottomControlRect = RectF()
    protected val rightTopControlRect = RectF()
    protected val rightBottomControlRect = RectF()

    //当前编辑模式，2为高级编辑模式
    var mMode = 1
        private set

    //手指按下时的坐标旋转角度
    private var mEventDownAngle = 0f
    //裁剪框旋转角度
    var mRotate = 0f
    /**
     * Scratch matrix shared by mapPoints and calTextHeight; each use resets it first, so its
     * content means nothing between calls.
     */
    val matrix = Matrix()

    //元素操作事件监听
    var cropActionListener:CropActionListener? = null

    /**
     * Callbacks for element changes; in the code here only onCropElementUpdate is invoked, from
     * updateElementViewBox.
     */
    interface CropActionListener {
        fun onCropElementUpdate(elementData: ElementsData, isAdvanceEdit: Boolean)
        fun onDeleteElementSelf()
        fun onDeleteTopicShape()
        fun onAdjustDiv(elementsData: ElementsData)
    }

    /**
     * Group renders snapshot their children before the first resize. The starting rotation is read
     * from the element so that rendering and hit tests match it.
     */
    init {
        if (elementRender is GroupElementRender) {
            saveElementsState()
        }
        mRotate = elementRender.getMElementBean()?.transform?.rotate ?: 0f
    }

    /**
     * Read through on each access, so it reflects whatever bean the render holds at that moment.
     */
    val elementsData: ElementsData?
        get() = elementRender.getMElementBean()

    abstract fun getControllerEdgeLength(): Float
    abstract fun detectTapAction(matrix: Matrix, x: Float, y: Float): TapAction
    /**
     * Control rects are recomputed from cropRect on every frame, so hit tests use the geometry
     * that was last drawn.
     */
    open fun render(canvas: Canvas) {
        updateControllerRect(cropRect)
        // In mode 2 the element itself is also drawn here, inside save/restore so its own canvas
        // changes don't carry over.
        if (mMode == 2) {
            canvas.save()
            elementRender.onDraw(canvas)
            canvas.restore()
        }
        // The rotation is left on the canvas: renderCrop and the debug squares draw in the box's
        // unrotated frame, and restoring the canvas is up to the caller.
        canvas.rotate(mRotate, cropRect.centerX(), cropRect.centerY())
        renderCrop(canvas)
        if (Configuration.DEBUG) {
            canvas.drawRect(rightTopControlRect, mPaint)
            canvas.drawRect(rightBottomControlRect, mPaint)
            canvas.drawRect(leftTopControlRect, mPaint)
            canvas.drawRect(leftBottomControlRect, mPaint)
        }
    }
    //创建mPaint画笔
    private fun createMPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    abstract fun renderCrop(canvas: Canvas)

    //根据裁切框更新各控制点的触摸区域
    fun updateControllerRect(rectF: RectF) {
        // Half-size of each hit square: 40 below a screen width of 1080, otherwise 50, so a square
        // is 80 or 100 wide. Corner squares are centred on the corner points and edge squares on
        // the edge midpoints.
        val borderLength =
            if (BaseApplication.mScreenWidth < 1080) 40
            else 50
        val x = (rectF.left + rectF.right) * 0.5f
        val y = (rectF.top + rectF.bottom) * 0.5f
        leftControlRect.set(
            rectF.left - borderLength,
            y - borderLength,
            rectF.left + borderLength,
            y + borderLength
        )

        rightControlRect.set(
            rectF.right - borderLength,
            y - borderLength,
            rectF.right + borderLength,
            y + borderLength
        )

        topControlRect.set(
            x - borderLength,
            rectF.top - borderLength,
            x + borderLength,
            rectF.top + borderLength
        )

        bottomControlRect.set(
            x - borderLength,
            rectF.bottom - borderLength,
            x + borderLength,
            rectF.bottom + borderLength
        )

        leftTopControlRect.set(
            rectF.left - borderLength,
            rectF.top - borderLength,
            rectF.left + borderLength,
            rectF.top + borderLength
        )
        rightTopControlRect.set(
            rectF.right - borderLength,
            rectF.top - borderLength,
            rectF.right + borderLength,
            rectF.top + borderLength
        )

        leftBottomControlRect.set(
            rectF.left - borderLength,
            rectF.bottom - borderLength,
            rectF.left + borderLength,
            rectF.bottom + borderLength
        )
        rightBottomControlRect.set(
            rectF.right - borderLength,
            rectF.bottom - borderLength,
            rectF.right + borderLength,
            rectF.bottom + borderLength
        )
    }

    /**
     * 检测触摸位置
     * 角位置判定区域会有轻微重叠, 这里为了效果, 重叠部分暂时有底层到上层的优先顺序.
     */
    protected fun detectTouchPosition(matrix: Matrix, x: Float, y: Float): Int {
        // Out-of-rect is the default when no test matches.
        var position = POS_OUT_OF_CROP_RECT
        val mAuxiliary = RectF()
        val f = floatArrayOf(x, y)

        // The point goes to canvas space through the given matrix. It is then rotated back by
        // mRotate about the box centre so it can be compared with the unrotated control rects.
        matrix.mapPoints(f)
        val rotateArray = mapPoints(mRotate, cropRect.centerX(), cropRect.centerY(), f[0], f[1])
        val x1 = rotateArray[0]
        val y1 = rotateArray[1]

        // Tested in order top-left, top-right, bottom-right, bottom-left, then the whole box, so
        // where squares overlap on a small box the earlier corner wins; edge squares are not
        // tested here.
        if (leftTopControlRect.contains(x1, y1)) {
            position = POS_TOP_LEFT
        } else if (rightTopControlRect.contains(x1, y1)) {
            position = POS_TOP_RIGHT
        } else if (rightBottomControlRect.contains(x1, y1)) {
            position = POS_BOTTOM_RIGHT
        }
        else if (leftBottomControlRect.contains(x1, y1)) {
            position = POS_BOTTOM_LEFT
        }
        else if(cropRect.contains(x1,y1)){
            position = POS_CENTER
        }
        return position
    }


    /**
     * Rotates the given points by -rotate about (transX, transY) and returns them in a new array,
     * leaving the arguments unchanged. It overwrites the shared matrix field.
     */
    private fun mapPoints(
        rotate: Float,
        transX: Float,
        transY: Float,
        vararg points: Float
    ): FloatArray {
        val copyArray = Arrays.copyOf(points, points.size)
        val matrix = matrix
        matrix.reset()
        matrix.postRotate(rotate, transX, transY)
        // Inverting in place turns the forward rotation into its reverse, which undoes the box
        // rotation for hit testing and angle capture.
        matrix.invert(matrix)
        matrix.mapPoints(copyArray)
        return copyArray
    }

    /**
     * 移动裁切点
     */
    fun moveOrChangeCropController(
        tagAction: TapAction,
        currentMatrix: Matrix,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float
    ) {
        // Both finger points go through currentMatrix, so the deltas are measured in canvas space,
        // the same space as cropRect.
        val points = floatArrayOf(fromX, fromY, toX, toY)
        currentMatrix.mapPoints(points)
        moveOrChangeCropRect(tagAction, cropRect, points[0], points[1], points[2], points[3])
        // The new rectangle is pushed at once so the element follows the frame during the drag;
        // groups scale their children relative to originalCropRect.
        elementRender.let {
            when(it) {
                is GroupElementRender-> updateGroupElementViewBox(it, cropRect, originalCropRect)
                else -> updateElementViewBox(elementRender, cropRect)
            }
        }
    }

    //判断裁切框是否与画布可见区域相交，不相交时平移至最近的边。
    fun checkCropRect(canvasRect: RectF):Boolean {
        // The visible area is inset by 100 on each side when that dimension exceeds 200, so a box
        // that only grazes the edge still counts as off screen.
        val mScreen = RectF(canvasRect)
        if (canvasRect.width() > 200){
            mScreen.left +=100f
            mScreen.right -=100f
        }
        if (canvasRect.height() > 200){
            mScreen.top += 100f
            mScreen.bottom -=100f
        }

        // A box that intersects is left untouched and reports false without updating the element.
        if (RectF.intersects(mScreen,cropRect)) return false
        val matrix = Matrix()
        var reset = false
        // Each axis moves at most once, bringing the facing edge of the box onto the inset edge.
        // Example: an inset left of 100 and a box right of 50 give a shift of +50. A box that only
        // touches an inset edge fails intersects yet matches no branch, so it stays where it is
        // and false is returned.
        if (cropRect.right < mScreen.left) {
            matrix.postTranslate(mScreen.left - cropRect.right, 0f)
            reset = true
        } else if (cropRect.left > mScreen.right) {
            matrix.postTranslate(mScreen.right - cropRect.left, 0f)
            reset = true
        }

        if (cropRect.bottom < mScreen.top) {
            matrix.postTranslate(0f, mScreen.top - cropRect.bottom)
            reset = true
        } else if (cropRect.top > mScreen.bottom) {
            matrix.postTranslate(0f, mScreen.bottom - cropRect.top)
            reset = true
        }

        matrix.mapRect(cropRect)

        elementRender.let {
            when (it) {
                is GroupElementRender -> updateGroupElementViewBox(it,cropRect,originalCropRect)
                else -> updateElementViewBox(elementRender, cropRect)
            }
        }
        // True only when a translation was applied; once this point is reached, the element is
        // updated in either case.
        return reset
    }

    /**
     * 移动、旋转、缩放裁切框
     */
    private fun moveOrChangeCropRect(
        tagAction: TapAction,
        cropRect: RectF,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float
    ) {
        // Deltas are taken in canvas space. Moving uses them directly, while scaling, stretching
        // and rotating use the raw points and work out their own frame.
        val dx = toX - fromX
        val dy = toY - fromY
        when (tagAction) {
            TapAction.ACTION_MOVE -> moveWholeCropRect(cropRect, dx, dy)
            // Text elements stretch width and height independently; other elements scale while
            // keeping the aspect ratio of originalCropRect.
            TapAction.ACTION_SCALE_RIGHT_BOTTOM -> if(elementRender.getMElementBean()?.fileType == ElementMold.FILETYPE_TEXT.value) {
                stretchCropRectNew(tagAction, cropRect, fromX, fromY, toX, toY) //文本元素的拉伸
            } else{
                scaleCropRectNew(tagAction, cropRect, fromX, fromY, toX, toY)//非文本元素的缩放
            }
            TapAction.ACTION_SCALE_RIGHT_TOP -> {          //右上旋转
                if(elementRender.getMElementBean()?.elementType == ElementMold.ELEMENTTYPE_GRUOP.value){

                }
                else if(!elementRender.getMElementBean()?.isVideoElementRender!!)
                // A zero-length move leaves mRotate unchanged.
                if(dx != 0f || dy != 0f) {
                    rotateCropRect(cropRect, toX, toY)
                }
            }
            else -> {}
        }
    }

    /**
     * Grows cropRect when the text, laid out at the element's width, is taller than the box, then
     * writes the new centre and size into the element data. The layout uses the bounds width, or
     * the measured single-line width when bounds is null, and a font size of 96 when none is set.
     */
    fun calTextHeight(){
        val point2 = floatArrayOf(0f,0f)
        val string = elementsData?.data
        val textPaint = TextPaint().apply {
            textSize = elementsData?.textStyle?.fontSize ?: 96f
            strokeWidth = 5f
            isAntiAlias = true
        }
        // With no text there is nothing to measure, so the box stays as it is.
        if (string == null) return
        var boundWidth = textPaint.measureText(string).roundToInt()
        elementsData?.run { if (bounds != null) boundWidth = bounds!!.width.toInt() }
        val layout =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(string, 0, string.length, textPaint, boundWidth)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(false)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .build()
            } else{
                StaticLayout(
                    string, textPaint, boundWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1F,
                    0F, false
                )
            }
        // Only growth is handled; a layout shorter than the box changes nothing.
        if (layout.height > cropRect.height()) {
            val oldCropRectHeight = cropRect.height()
            cropRect.bottom = cropRect.top + layout.height

            val height = cropRect.height()
            val width = cropRect.width()
            // The new height and the current width are applied to originalCropRect according to
            // the vertical alignment: 0 keeps the top, 1 grows equally up and down, 2 keeps the
            // bottom. Example: a height of 100 growing to 160 with alignment 1 moves the top up 30
            // and the bottom down 30. Any other value keeps the original rectangle.
            cropRect.set(originalCropRect)
            when(elementsData?.textStyle?.textVerticalAlign){
                0 -> {
                    cropRect.right = cropRect.left + width
                    cropRect.bottom = cropRect.top + height
                }

                1 -> {
                    cropRect.right = cropRect.left + width
                    cropRect.top = (cropRect.top - height/2 + oldCropRectHeight/2)
                    cropRect.bottom = (cropRect.top + height)
                }

                2 ->{
                    cropRect.right = cropRect.left + width
                    cropRect.top = (cropRect.top - (height - oldCropRectHeight))
                    cropRect.bottom = (cropRect.top + height)
                }
            }
            // The box is recentred on its centre rotated about the original centre, so growth
            // follows the rotated axis.
            val halfWidth = cropRect.width() * 0.5f
            val halfHeight = cropRect.height() * 0.5f
            point2[0] = cropRect.centerX()
            point2[1] = cropRect.centerY()
            matrix.reset()
            matrix.postRotate(mRotate, originalCropRect.centerX(), originalCropRect.centerY())
            matrix.mapPoints(point2)

            cropRect.left = point2[0] - halfWidth
            cropRect.top = point2[1] - halfHeight
            cropRect.right = point2[0] + halfWidth
            cropRect.bottom = point2[1] + halfHeight
            // Transform and bounds are written only when present; the safe calls skip a null
            // transform or null bounds.
            elementsData?.transform?.x = cropRect.centerX()
            elementsData?.transform?.y = cropRect.centerY()
            elementsData?.bounds?.height = cropRect.height()
            elementsData?.bounds?.width = cropRect.width()
        }
    }

    /*
    * 保存手指按下时坐标的返回角度
    * */
    fun saveDownAngle(event: MotionEvent, invertCanvasMatrix: Matrix) {
        // The press point is mapped to canvas space, rotated back by mRotate about the box centre
        // and turned into degrees, so the stored angle is measured in the box's own frame.
        // Rotation then adds the finger's change in angle on top of the current mRotate.
        val f = floatArrayOf(event.x, event.y)
        invertCanvasMatrix.mapPoints(f)
        val pointRotate = mapPoints(mRotate, cropRect.centerX(), cropRect.centerY(), f[0], f[1])
        val dx = pointRotate[0] - cropRect.centerX()
        val dy = pointRotate[1] - cropRect.centerY()
        val radians = atan2(dy.toDouble(), dx.toDouble()).toFloat()
        mEventDownAngle = (radians / (PI / 180)).toFloat()
    }

    /*
    * 裁切框旋转处理
    * */
    private fun rotateCropRect(cropRect: RectF, toX: Float, toY: Float) {
        //手指当前位置弧度转回角度
        val dx: Float = toX - cropRect.centerX()
        val dy: Float = toY - cropRect.centerY()
        val radians = atan2(dy.toDouble(), dx.toDouble()).toFloat()
        //XY轴的角度 以XY轴为准的角度
        var degrees: Float = Math.toDegrees(radians.toDouble()).toFloat()
        // Subtracting the local press angle yields the old mRotate plus the angle the finger has
        // turned. Example: pressed at a local angle of 30 with mRotate 0 and now at 122 gives 92.
        degrees -= mEventDownAngle
        // Both atan2 results lie in -180..180, so the difference lies in -360..360, and one
        // correction brings it into 0..360.
        if (degrees < 0) {
            degrees += 360f
        }else if(degrees >= 360){
            degrees -= 360f
        }

        // Within 3 degrees of 0, 90, 180 or 270 the angle snaps to that value, so 92 becomes 90;
        // values near 360, such as 358, are not snapped.
        mRotate = if (abs(degrees - 0.0f) < 3) {
            0f
        } else if (abs(degrees - 90.0f) < 3) {
            90f
        } else if (abs(degrees - 180.0f) < 3) {
            180f
        }else if(abs(degrees -270f) < 3){
            270f
        } else {
            degrees
        }

    }

    /**
     * 整体移动裁切矩形
     */
    private fun moveWholeCropRect(cropRect: RectF, dx: Float, dy: Float) {
        // A translation is the same with or without rotation, so the canvas-space delta is applied
        // directly and the size is kept.
        val w = cropRect.width()
        val h = cropRect.height()
        cropRect.left += dx
        cropRect.top += dy
        cropRect.right = cropRect.left + w
        cropRect.bottom = cropRect.top + h
    }

    /**
     * 文本拉伸裁切矩形
     */
    private fun stretchCropRectNew(
        TagAction: TapAction,
        dst: RectF,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float
    ) {
        //屏幕xy坐标转裁切矩形xy坐标
        val f = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
        // Both points are rotated back about the original centre, so dx and dy run along the box's
        // own width and height.
        val matrix = Matrix()
        f[0] = fromX
        f[1] = fromY
        f[2] = toX
        f[3] = toY
        matrix.reset()
        matrix.postRotate(mRotate, originalCropRect.centerX(), originalCropRect.centerY())
        matrix.invert(matrix)
        matrix.mapPoints(f)

        //获取移动时坐标变化值
        val dx = f[2] - f[0]
        val dy = f[3] - f[1]

        // Width and height are measured before dst is reset to originalCropRect, so the new size
        // is the current size plus this delta, anchored at the original left and top.
        val w = dst.width()
        val h = dst.height()
        dst.set(originalCropRect)
        // Each side is held to at least the font size, or 0 when there is no text style. Example:
        // font 40, width 200 and dx -180 give 20, which is raised to 40.
        dst.right = if (dst.left + w + dx < dst.left + (elementsData?.textStyle?.fontSize?:0f)) dst.left + (elementsData?.textStyle?.fontSize?:0f) else dst.left + w + dx
        dst.bottom = if (dst.top + h + dy < dst.top + (elementsData?.textStyle?.fontSize?:0f)) dst.top + (elementsData?.textStyle?.fontSize?:0f)  else dst.top + h + dy

        // The unrotated box's centre is rotated about the original centre and the box is rebuilt
        // around it. Since the box is drawn rotated about its own centre, its top-left corner
        // lands where the original's drawn top-left was, so that corner stays fixed on screen.
        val halfWidth = dst.width() * 0.5f
        val halfHeight = dst.height() * 0.5f

        //裁切顶点旋转处理
        f[0] = dst.centerX()
        f[1] = dst.centerY()
        matrix.reset()
        matrix.postRotate(mRotate, originalCropRect.centerX(), originalCropRect.centerY())
        matrix.mapPoints(f)

        dst.left = f[0] - halfWidth
        dst.top = f[1] - halfHeight
        dst.right = f[0] + halfWidth
        dst.bottom = f[1] + halfHeight
    }

    /**
     * 缩放裁切矩形
     */
    private fun scaleCropRectNew(
        tagAction: TapAction,
        dst: RectF,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float
    ) {
        //屏幕xy坐标转裁切矩形xy坐标
        val f = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
        // Same unrotate step as stretchCropRectNew, giving deltas along the box axes.
        val matrix = Matrix()
        f[0] = fromX
        f[1] = fromY
        f[2] = toX
        f[3] = toY
        matrix.reset()
        matrix.postRotate(mRotate, originalCropRect.centerX(), originalCropRect.centerY())
        matrix.invert(matrix)
        matrix.mapPoints(f)

        //获取移动时坐标变化值
        val dx = f[2] - f[0]
        val dy = f[3] - f[1]


        //初始化宽高信息，为after的基准宽高值
        val w = dst.width()
        val h = dst.height()
        // Anchored at the original left and top, as in stretching.
        dst.left = originalCropRect.left
        dst.right = dst.left + w + dx
        dst.top = originalCropRect.top
        dst.bottom = dst.top + h + dy
        // Only the width change decides the result. The ratio from getVideoRatio or getMinRatio
        // sets both width and height as multiples of originalCropRect, so the original aspect
        // ratio is kept and dy has no effect on the final size.
        var ratio = if (ElementMold.FILETYPE_VIDEO.value == elementRender.getMElementBean()?.fileType)
            getVideoRatio(this, dst)
        else getMinRatio(this, dst)
        updateRight(this, dst, ratio)
        updateBottom(this, dst, ratio)

        val halfWidth = dst.width() * 0.5f
        val halfHeight = dst.height() * 0.5f

        //裁切顶点旋转处理
        f[0] = dst.centerX()
        f[1] = dst.centerY()
        matrix.reset()
        matrix.postRotate(mRotate, originalCropRect.centerX(), originalCropRect.centerY())
        matrix.mapPoints(f)

        // Rebuilt around the rotated centre, so the original top-left corner stays fixed on
        // screen.
        dst.left = f[0] - halfWidth
        dst.top = f[1] - halfHeight
        dst.right = f[0] + halfWidth
        dst.bottom = f[1] + halfHeight
        return
    }

    /**
     * Applies the rectangle as a fresh element copy with rotation mRotate, then recomputes the
     * render matrix.
     */
    private fun updateElementViewBox(element: BaseElementRender, rectF: RectF) {
        element.getMElementBean()?.let {
            val elementData = newCropElementData(it, rectF, false)
            // updateViewBox is skipped when the source element has no transform, because the copy
            // then has none either.
            if(elementData.transform != null && elementData.bounds !=null){
                element.updateViewBox(elementData.transform!!, elementData.bounds!!)
            }

            element.calcMatrix()
            // The listener is told about the change only when renderElement is false.
            if (!renderElement) {
                cropActionListener?.onCropElementUpdate(elementData, true)
            }
        }
    }

    /*
    * 创建一个新的元素数据
    *
    * */
    private fun newCropElementData(
        data: ElementsData,
        rectF: RectF,
        isGroup: Boolean
    ): ElementsData {
        // Single elements take the box rotation. Group children keep their own rotation, because
        // the group box resizes them without turning them.
        val ratio: Float? = if (!isGroup) mRotate else data.transform?.rotate
        // The copy takes the rect's centre as its position and the rect's size as its bounds, and
        // keeps the scale and the other fields of data; a null transform stays null.
        return ElementsData(
            data.sid, data.refId,
            data.fileType, data.elementType,
            data.title,data.enterPage,
            data.transform?.let {
                Transform(
                    rectF.centerX(),
                    rectF.centerY(),
                    ratio ?: 0f, it.scale
                )
            },
            RectF(0f, 0f, rectF.width(), rectF.height()).let { Bounds(rectF.height(), rectF.width()) },
            data.zIndex, data.data, data.style,
            data.imgUrl, data.groupData, data.textStyle, true
        )
    }

    /**
     * Resizes group children with the box: ratio is the width change from src to dst, applied to
     * each saved child rectangle about the src centre, which is then shifted by the offset between
     * centres. Example: src 200 wide centred at (100,100) and dst 300 wide centred at (150,100)
     * turn a child 40 wide at (100,100) into one 60 wide at (150,100).
     */
    private fun updateGroupElementViewBox(
        element: GroupElementRender,
        dst: RectF,
        src: RectF
    ) {
        val ratio = dst.width() / src.width()
        val elements = mutableListOf<ElementsData>()
        // With no bean, the group is given an empty list.
        if(element.getMElementBean() == null){
            element.updateElement(elements,true)
        } else{
            stateMutableList?.let {
                for (elementElementData in it){
                    // Text children scale from the font in the revert snapshot, not the current
                    // one, so repeated calls during a drag don't compound. Example: a saved size
                    // of 20 and a ratio of 1.5 give 30.00.
                    if (elementElementData.fileType == (ElementMold.FILETYPE_TEXT.value)) {
                        elementElementData.refId?.let {
                            findRevertElementById(it)?.textStyle?.fontSize?.let { fontSize ->
                                try {
                                    elementElementData.textStyle?.let {
                                        // Locale.ROOT keeps '.' as the decimal mark so toFloat can
                                        // parse the two-decimal string; a failure is only logged,
                                        // and the font stays as it was.
                                        val newTextSize = "%.2f".format(Locale.ROOT, fontSize * ratio)
                                        it.fontSize = newTextSize.toFloat()
                                    }
                                }catch (e:Exception){
                                    JalvetecLogger.d("Error font size format.")
                                }
                            }
                        }
                    }

                    // getElementRect ignores rotation; newCropElementData carries the child's
                    // rotation over separately.
                    val elementRect = getElementRect(elementElementData)
                    val matrix = Matrix()
                    matrix.postScale(ratio, ratio, src.centerX(), src.centerY())
                    matrix.postTranslate(dst.centerX() - src.centerX(), dst.centerY() - src.centerY())
                    matrix.mapRect(elementRect)
                    elements.add(newCropElementData(elementElementData, elementRect, true))
                }
            }

            // The render receives new copies, while stateMutableList keeps its pre-resize
            // positions.
            element.updateElement(elements,true)
        }

    }

    /**
     * 元素分组状态保存
     * */
    fun saveElementsState() {
        // Both lists are rebuilt from the render's current children, with nested transform,
        // bounds, group data and text style copied. Font edits on one list therefore change
        // neither the other list nor the children.
        if(elementsData != null && elementRender is GroupElementRender){
            this.revertStateMutableList = mutableListOf()
            this.stateMutableList = mutableListOf()
            for (it in elementRender.getElement()){
                this.revertStateMutableList?.add(it.copy(transform = it.transform?.copy(),bounds = it.bounds?.copy(),groupData = it.groupData?.copy(),textStyle = it.textStyle?.copy()))
                this.stateMutableList?.add(it.copy(transform = it.transform?.copy(),bounds = it.bounds?.copy(),groupData = it.groupData?.copy(),textStyle = it.textStyle?.copy()))
            }
        }
    }
    /**
     * 元素分组状态回复
     * */
    fun revertElementsState(listener: CropToView.OnCropListener) {
        // Sends the revert snapshot to the listener, but only for a group whose first topic shape
        // opens a page that NewTemplateManage can find; otherwise nothing happens.
        elementsData?.apply {
            if(elementRender is GroupElementRender) {
                revertStateMutableList?.let {
                    val topicTree =
                        findFirstTopicShapeData(this)?.enterPage?.takeIf { it.isNotBlank() }
                            ?.let { NewTemplateManage.getPageTopic(it) }
                    if (topicTree != null) {
                        listener.onGroupElementUpdateInAdvanceMode(
                            elementRender.getMElementBean(), it, topicTree.id, topicTree.transform
                        )
                    }
                }
            }
        }
    }
    /**
     * First saved child with this refId, or null when no snapshot exists.
     */
    fun findRevertElementById(refId:String):ElementsData?{
        return revertStateMutableList?.find {
            it.refId == refId
        }
    }

    /**
     * Page transform for a group: the page rectangle is moved by the offset between the topic
     * shape's old and new centres, and its scale is multiplied by the width ratio. Null when the
     * topic has no non-blank page or the page lacks a transform or bounds.
     */
    private fun updateGroupPage(topicShapeData: ElementsData?, dst: RectF, src: RectF): Transform? {
        val ratio = dst.width() / src.width()

        topicShapeData?.let {
            it.enterPage?.takeIf { it.isNotBlank() }?.let {
                NewTemplateManage.getPageTopic(it)?.let { pageTopic ->
                    pageTopic.transform?.let { transform ->
                        pageTopic.bounds?.let { bounds ->
                            val pageRect = RectF(
                                transform.x - bounds.width * 0.5f, transform.y - bounds.height * 0.5f,
                                transform.x + bounds.width * 0.5f, transform.y + bounds.height * 0.5f
                            )
                            val matrix = Matrix()
                            matrix.postTranslate(dst.centerX() - src.centerX(), dst.centerY() - src.centerY())
                            matrix.mapRect(pageRect)
                            return updatePageData(
                                this,
                                pageTopic,
                                pageRect,
                                ratio
                            )
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Page transform for a single element: position and rotation come from the element, and scale
     * is the page's scale times the box width ratio. Example: a box 200 wide grown to 300 with
     * page scale 2 gives scale 3. Null without an enterPage or a page transform.
     */
    private fun updatePage(data: ElementsData?, dst: RectF, src: RectF): Transform? {
        val ratio = dst.width() / src.width()
        return data?.let {
            NewTemplateManage.getPageTopic(it.enterPage ?: return null)?.let { Topic ->
                Topic.transform?.let { pageTransform ->
                    Transform(
                        it.transform!!.x,
                        it.transform!!.y,
                        it.transform!!.rotate,
                        pageTransform.scale * ratio
                    )
                }
            }
        }
    }

    /**
     * Finds the live child whose refId matches the given shape, skipping null entries.
     */
    private fun findTopicShapeInGroupElement(
        element: GroupElementRender?,
        topicShapeData: ElementsData
    ): ElementsData? {
        element?.let {
            for (data in it.getElement()) {
                if (data == null) continue
                if (TextUtils.equals(data.refId, topicShapeData.refId)) {
                    return data
                }
            }
        }
        return null
    }

    /**
     * Snapshots the box at gesture start; scaling, stretching and group resizing are all measured
     * against this snapshot.
     */
    fun moveStart() {
        originalCropRect.set(cropRect)
    }

    /**
     * A box that ends outside bounds snaps back to the gesture-start rectangle, and the element is
     * updated to match.
     */
    fun moveEnd(bounds: RectF) {
        if (!RectF.intersects(bounds, cropRect)) {
            cropRect.set(originalCropRect)
            elementRender.let {
                when(it){
                    is GroupElementRender -> updateGroupElementViewBox(it,cropRect,originalCropRect)
                    else -> updateElementViewBox(elementRender, cropRect)
                }
            }

        }
    }

    /**
     * Groups can enter a page when their first topic shape names a non-blank page; other elements
     * can when their own enterPage is non-blank.
     */
    fun couldEnterPage():Boolean {
        return if (elementsData == null) false
        else if (elementsData?.isGroupElementRender == true) {
            val topic = findFirstTopicShapeData(this.elementsData!!) ?: return false
            topic.enterPage?.takeIf { it.isNotBlank() } != null
        } else {
            elementsData?.enterPage?.isNotBlank() ?: false
        }
    }

    /**
     * Gesture-start state used by puElementUndoState. recordDownElementState fills it, and
     * applyElementsChange sets isMove on a move event.
     */
    var mOldData : ElementsData? = null
    var mOldPageTransform : Transform? = null
    var mPageId: String? = null
    var mOldGroupElements : List<ElementsData>? = null
    var isMove:Boolean = false

    /**
     * Runs at touch down. Deep-copies the element and, for zoom-area or group elements, records
     * the target page's transform and id so an undo command can be built when the gesture ends.
     */
    fun recordDownElementState() {
        ElementFactory.deepCopyElementData(elementsData)?.run copy@{
            mOldData = this@copy
            if (isZoomAreaElementRender) {
                enterPage?.let {
                    NewTemplateManage.findTopicTree(it)?.run {
                        // Zoom-area elements store a new Transform built from the page's values.
                        transform?.run { mOldPageTransform = Transform(x, y , rotate, scale) }
                        mPageId = id
                    }
                }
            } else if(isGroupElementRender){
                // Groups record the page of their first topic shape and their children as they are
                // at touch down.
                findFirstTopicShapeData(this)?.enterPage?.let {
                    NewTemplateManage.findTopicTree(it)?.run {
                        mOldPageTransform = transform
                        mPageId = id
                        mOldGroupElements = getGroupElements(this@copy)
                    }
                }
            }
        }
        // Cleared so that a tap without a move records no undo step.
        isMove = false
    }

    fun puElementUndoState() {
        // Nothing is recorded unless a move event arrived after recordDownElementState.
        if (!isMove) return
        val oldData = mOldData
        val newData = ElementFactory.deepCopyElementData(elementsData)
        if (oldData != null && newData != null) {
            // Zoom-area elements record the page change, with the new page scale taken from
            // updatePage. Groups record the page, the children and the new page transform. All
            // others record old and new element data. In the first two branches, any missing piece
            // means nothing is recorded.
            if (newData.isZoomAreaElementRender) {
                val oldPageTransform = mOldPageTransform
                val newPageTransform = updatePage(newData, cropRect, originalCropRect)
                val pageId = mPageId
                if (oldPageTransform != null && newPageTransform != null && pageId != null) {
                    ExecuteCommand.executeUpdateZoomPage(pageId, oldPageTransform, oldData, newPageTransform, newData)
                }
            } else if(newData.isGroupElementRender) {
                val oldPageTransform = mOldPageTransform
                val pageId = mPageId
                val oldGroupElements = mOldGroupElements
                val newTransForm = getUpdateTransForm(newData)
                if (oldPageTransform != null && pageId != null && oldGroupElements != null && newTransForm != null) {
                    ExecuteCommand.executeInfoPage(newData, pageId, oldPageTransform, oldGroupElements, newTransForm, elementRender.getElement(), false)
                }
            } else {
                ExecuteCommand.executeInfoElement(oldData, newData)
            }
        }
    }

    /**
     * Reports the result of a touch event. For groups in mode 2, each call builds a page command,
     * notifies the listener and re-snapshots both the children and originalCropRect. For groups in
     * other modes and for single elements, the listener is called and the snapshot taken only on
     * ACTION_UP, while the change is synced to SelTopicManager on every call when a refId is
     * present.
     */
    fun applyElementsChange(mode: Int, listener: CropToView.OnCropListener, backModel: CropBackModel,eventModel: MotionEventModel) {
        eventModel.takeIf { it== MotionEventModel.ACTION_MOVE }?.apply { isMove = true }
        this.elementsData?.let { elementsData ->

            //分组元素修改
            if(elementRender is GroupElementRender) {
                if(mode == 2){
                       //组内元素框回调
                    val pageTopic = getPageTransform(elementsData)
                    val groupElements = getGroupElements(elementsData)
                    val pageId = findFirstTopicShapeData(elementsData)?.enterPage
                    val updateTransForm = getUpdateTransForm(elementsData)
                    ExecuteCommand.executeInfoPage(
                        elementRender.getMElementBean(),
                        pageId,
                        pageTopic,groupElements,
                        updateTransForm,elementRender.getElement(),false)

                    listener.onGroupElementUpdateInAdvanceMode(
                        elementRender.getMElementBean(),elementRender.getElement(),pageId,
                        updateTransForm)
                    // Re-snapshotting after each report makes the next call scale from the current
                    // layout.
                    saveElementsState()
                    originalCropRect.set(cropRect)
                }else {
                    if(eventModel == MotionEventModel.ACTION_UP){

                        //组外元素主题框回调
                        val pageId = findFirstTopicShapeData(elementsData)?.enterPage
                        val updateTransForm = getUpdateTransForm(elementsData)
                        listener.onGroupElementBorderUpdate(
                            elementRender.getMElementBean(), elementRender.getElement(), pageId,
                            updateTransForm
                        )
                        saveElementsState()
                        originalCropRect.set(cropRect)
                     }
                    if (!StringUtils.isEmpty(elementRender.getMElementBean()?.refId)){
                        elementRender.getElement().takeIf { !it.isNullOrEmpty() }?.let {
                                SelTopicManager.mInstance.syncGroupElementChange(
                                    elementRender.getMElementBean()?.refId!!,
                                    elementRender.getElement()
                                )
                            }
                    }
                }


            }else {
                if(eventModel == MotionEventModel.ACTION_UP){

                    //非组内普通元素框回调
                    val topicTree = updatePage(elementsData, cropRect, originalCropRect)
                    val id =
                        with(elementsData) { enterPage?.let { NewTemplateManage.findTopicTree(it)?.id } }
                    listener.onElementBorderUpdate(elementsData, id, topicTree,backModel)
                    originalCropRect.set(cropRect)
                }

                if(!StringUtils.isEmpty(elementsData.refId) && elementsData.transform != null && elementsData.bounds != null)
                    elementsData.apply {
                        SelTopicManager.mInstance.syncSingleElementChange(refId!!,transform!!,bounds!!)
                    }

            }

        }
    }

    fun setMode(mode: Int) {
        mMode = mode
    }

    /**
     * Transform of the page opened by the group's first topic shape, or null.
     */
    private fun getPageTransform(elementData: ElementsData) :Transform?{
        return findFirstTopicShapeData(elementData)?.let {
            it.enterPage?.let {
                NewTemplateManage.findTopicTree(it)?.transform
            }
        }
    }



    /*
    * 获取更新后的页面容器
    * */
    private fun getUpdateTransForm(elementData: ElementsData):Transform?{
        // Casts elementRender to GroupElementRender, so it must only be called for group renders.
        // It compares the topic shape's rectangle among the live children with the one resolved
        // from the model to get the page transform.
        val topicShapeData = findFirstTopicShapeData(elementData) ?: return null
        val updateTopicShape =
            findTopicShapeInGroupElement(elementRender as GroupElementRender, topicShapeData)
        return updateTopicShape?.let {
            val dst = getElementRect(it)
            val src = getElementRect(topicShapeData)
            updateGroupPage(updateTopicShape, dst, src)
        }
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    open fun afterChangeController(tagAction: TapAction) {
    }


}
