/*
 * Overlays an editing frame on one slide element and turns touches on that frame into element
 * changes. onDraw stacks the pan and zoom from CanvasOperationHelper with a fit-to-view scale, and
 * keeps the resulting matrix and its inverse so that touch points can be mapped into canvas
 * coordinates. A touch is classified once, on ACTION_DOWN in dispatchTouchEvent; onTouchEvent then
 * queues start, move and end steps on InnerHandler, which drive the CropTypeRender and report
 * results through OnCropListener. editTopic and exitEditTopic switch between normal editing and an
 * advanced mode, where a CropGroupRender draws a group's members and the frame targets one member
 * at a time.
 */
package com.jalvetec.business.ppt.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.Gson
import com.jalvetec.business.model.TextStyle
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.element.GroupElementRender
import com.jalvetec.business.ppt.enum_.CropBackModel
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.enum_.MotionEventModel
import com.jalvetec.business.ppt.layer.helper.CanvasOperationHelper
import com.jalvetec.business.ppt.manage.AdvancedEditLayerListener
import com.jalvetec.business.ppt.manage.GestureEventListener
import com.jalvetec.business.ppt.manage.GestureEventManage
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.utils.StringUtils
import java.lang.ref.WeakReference
import kotlin.math.hypot

class CropToView : View {
    companion object {
        /**
         * Used only as an argument to CropTypeRenderFactory.newRender, together with TOUCH_FIELD,
         * each time a frame render is built in showClipRegion.
         */
        private const val BORDER_CORNER_LENGTH = 30f
        private const val TOUCH_FIELD = 10f
        const val ADVANCE_EDIT_TOPIC_MODE = 2
        const val NORMAL_MODE = 1
        val TAG = CropToView::class.simpleName
        /**
         * Companion vars, so every CropToView shares one canvas size; setCanvasRect overwrites
         * both, and the lazy canvasRect keeps whatever values they held when it was first read.
         */
        var CANVAS_WIDTH = 1920f
        var CANVAS_HEIGHT = 1080f
    }

    private lateinit var mContext: Context
    /**
     * Set on every ACTION_DOWN while a render exists, and kept through the rest of the gesture. It
     * is read later by queued handler messages, by showElementPop and by onSingleTap.
     */
    private var tapAction: TapAction = TapAction.ACTION_NONE
    private var canvasOperationHelper: CanvasOperationHelper? = null
    /**
     * Held weakly, so every callback goes through get()?. and is skipped once the listener has
     * been collected.
     */
    private var onCropListener: WeakReference<OnCropListener?> = WeakReference(null)
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * The render of the element whose frame is shown. It is null when no frame is shown, and every
     * path that deletes, hides or enters advanced mode sets it back to null.
     */
    private var targetCropRender: CropTypeRender? = null
    var groupCropRender: CropGroupRender? = null
    @JvmField
    var curtUp: CropBackModel? = null
    /**
     * Changed only by editTopic, to ADVANCE_EDIT_TOPIC_MODE, and by exitEditTopic, back to
     * NORMAL_MODE.
     */
    var mode = NORMAL_MODE//模式
        private set
    private lateinit var gestureEventManage: GestureEventManage
    /**
     * Both hold raw view coordinates from MotionEvent. Only the WHAT_MOVE_START and WHAT_MOVING
     * messages write them, so lastPoint trails the finger by one handled message.
     */
    private val downPoint = PointF()
    private val lastPoint = PointF()

    /**
     * Rebuilt on every onDraw; until the first draw both are identity, so touch mapping before
     * then treats view pixels as canvas units.
     */
    var canvasMatrix = Matrix()
    var invertCanvasMatrix = Matrix()
    /**
     * Maps canvas units onto view pixels; it is rebuilt by scaleFitScreen each time setCanvasRect
     * runs.
     */
    private val scaleFitMatrix = Matrix()
    private val windowOffset = Matrix()

    var isMultiPoint = false
    var isEditText = false
    private val innerHandler = InnerHandler(this)
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(AppContext).scaledTouchSlop
    }
    private val canvasRect: RectF by lazy {
        RectF(0f, 0f, CANVAS_WIDTH, CANVAS_HEIGHT)
    }

    /**
     * Starts in canvas units, but after setCanvasRect it holds the view's own bounds in pixels,
     * which getCanvasViewBox maps back into canvas space.
     */
    private var allCanvasRect: RectF = RectF(0f, 0f, CANVAS_WIDTH, CANVAS_HEIGHT)
    /**
     * True from a start until the finger moves more than 8 px between handled points; menuMoveEnd
     * reads it to tell a tap from a drag.
     */
    private var isTap = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)

    }

    private fun init(context: Context) {
        mContext = context
        gestureEventManage = GestureEventManage(context, gestureEventListener)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Touches come in this view's coordinates: the offset of a software-drawn window is left out.
        canvas.getMatrix(canvasMatrix)
        canvasMatrix.invert(windowOffset)
        //尺寸
        canvasOperationHelper?.concatWithoutClip(canvas)
        canvas.concat(scaleFitMatrix)
        //矩阵
        canvasMatrix.set(canvas.matrix)
        canvasMatrix.postConcat(windowOffset)
        invertCanvasMatrix.reset()
        canvasMatrix.invert(invertCanvasMatrix)

        // In advanced mode the group draws all members, and the target draws only its frame
        // (renderElement = false) so the selected member is not painted twice.
        if (mode == ADVANCE_EDIT_TOPIC_MODE) {
            groupCropRender?.setMode(mode)
            groupCropRender?.render(canvas)
            targetCropRender?.run {
                renderElement = false
                render(canvas)
            }
        } else {
            targetCropRender?.run {
                renderElement = true
                render(canvas)
            }
        }
        canvas.restore()
    }

    /**
     * Must run after the view has a size: width and height are still 0 before layout, which makes
     * every fit scale zero. onSizeChanged calls it again with the stored canvas size.
     */
    fun setCanvasRect(canvasWidth: Float, canvasHeight: Float) {
        CANVAS_HEIGHT = canvasHeight
        CANVAS_WIDTH = canvasWidth
        scaleFitScreen(width.toFloat(), height.toFloat())
        allCanvasRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    private fun scaleFitScreen(screenWidth: Float, screenHeight: Float) {
        scaleFitMatrix.reset()
        // Example: a 1080x608 view over a 1920x1080 canvas gives scaleX 0.5625 and scaleY about
        // 0.563.
        val scaleX = screenWidth / CANVAS_WIDTH
        val scaleY = screenHeight / CANVAS_HEIGHT
        scaleFitMatrix.preScale(scaleX, scaleY)
        // 根据设备屏幕宽度重新计算缩放的大小，缩放的时候是根据中心点中心缩放的
        val scale = (screenWidth - 24).div(screenWidth)
        scaleFitMatrix.preScale(scale, scale, CANVAS_WIDTH / 2, CANVAS_HEIGHT / 2)
    }

    /**
     * In advanced mode the frame edits a copy, so the group's own data is not changed while
     * dragging. If the copy fails because transform or bounds is null, nothing is shown and curtUp
     * is left unchanged.
     */
    fun showClipRegion(data: ElementsData) {
        var copyData: ElementsData? = data
        if (mode == ADVANCE_EDIT_TOPIC_MODE) {
            // 如果是主题
            copyData = deepCopyElementData(data)
        }
        copyData?.let {
            curtUp = CropBackModel.UP
            // If the factory returns null, the previous frame is dropped and no popup is
            // requested.
            targetCropRender = CropTypeRenderFactory.newRender(mContext, it, TOUCH_FIELD, BORDER_CORNER_LENGTH)?.let { cropTypeRender ->
                cropTypeRender.cropActionListener = cropActionListener
                onCropListener.get()?.onShowElementPopup(it)
                cropTypeRender
            }
            invalidate()
        }
    }

    /**
     * Only transform, bounds and textStyle are new objects. data, style and groupData are the same
     * references as in the source, and the copy is flagged isLocalData.
     */
    private fun deepCopyElementData(data: ElementsData): ElementsData? {
        val transform = data.transform
        val bounds = data.bounds
        if (transform == null || bounds == null) {
            return null
        }
        val copyTrans = Transform(transform.x, transform.y, transform.rotate)
        val copyBounds = Bounds(bounds.height, bounds.width)
        // A JSON round trip through Gson yields a new TextStyle with its fields copied, and null
        // when textStyle is null.
        val copyStyle = data.textStyle?.run {
            Gson().fromJson(Gson().toJson(this), TextStyle::class.java)
        }
        val copyData = ElementsData(
            sid = data.sid,
            refId = data.refId,
            fileType = data.fileType,
            elementType = data.elementType,
            title = data.title,
            enterPage = data.enterPage,
            transform = copyTrans,
            bounds = copyBounds,
            zIndex = data.zIndex,
            data = data.data,
            style = data.style,
            imgUrl = data.imgUrl,
            groupData = data.groupData,
            textStyle = copyStyle,
            isLocalData = true
        )
        return copyData
    }

    /**
     * Changes are committed only when checkCropRect accepts the frame against the visible canvas
     * box and the listener is still alive; the frame is dropped in every case.
     */
    fun hideClipRegion() {
        curtUp = CropBackModel.HIDE
        targetCropRender?.let {
            if (it.checkCropRect(getCanvasViewBox())) {
                onCropListener.get()?.let { listener ->
                    it.applyElementsChange(mode, listener, CropBackModel.HIDE, MotionEventModel.ACTION_UP)
                }
            }
        }
        targetCropRender = null
        invalidate()
    }

    fun getCurtUp() = curtUp

    /**
     * Acts on the current target rather than the argument. The group removal and the callback
     * happen only in advanced mode, while the frame is cleared in both modes.
     */
    fun deleteAdvanceElement(refId: String?) {
        if (mode == ADVANCE_EDIT_TOPIC_MODE) {
            groupCropRender?.run {
                val groupRender = this
                targetCropRender?.run {
                    elementsData?.run {
                        groupRender.elementRender.deleteElement(this)
                        this.refId?.run {
                            onCropListener.get()?.onAdvanceDeleteElement(this)
                        }
                    }
                }
            }
        }
        targetCropRender = null
        invalidate()
    }

    /**
     * Callbacks from the frame render. Deleting clears the frame; updates are forwarded to the
     * group only in advanced mode.
     */
    val cropActionListener = object : CropTypeRender.CropActionListener {
        override fun onDeleteTopicShape() {

        }

        // Advanced mode removes the member from the group render locally and reports its refId;
        // normal mode only reports the refId through onDeleteElement.
        override fun onDeleteElementSelf() {
            if (mode == ADVANCE_EDIT_TOPIC_MODE) {
                groupCropRender?.run {
                    val groupRender = this
                    targetCropRender?.run {
                        elementsData?.run {
                            groupRender.elementRender.deleteElement(this)
                            refId?.run {
                                onCropListener.get()?.onAdvanceDeleteElement(this)
                            }
                        }
                    }
                }

            } else {
                targetCropRender?.run {
                    elementsData?.refId?.run {
                        onCropListener.get()?.onDeleteElement(this)
                    }
                }
            }
            targetCropRender = null
            curtUp = CropBackModel.HIDE
            invalidate()
        }

        // Ignored in normal mode; only the group render tracks member edits.
        override fun onCropElementUpdate(elementData: ElementsData, isAdvanceEdit: Boolean) {
            if (mode == ADVANCE_EDIT_TOPIC_MODE) {
                groupCropRender?.updateSelectElementData(elementData, isAdvanceEdit)
                invalidate()
            }
        }

        override fun onAdjustDiv(elementsData: ElementsData) {
            onCropListener.get()?.onAdjustDiv(elementsData)
        }
    }

    /**
     * Of these callbacks only the tap handlers do work, and GestureEventManage receives events
     * only when onTouchEvent lets them through.
     */
    val gestureEventListener = object : GestureEventListener {
        override fun onScale(fX: Float, fy: Float, scaleFactor: Float) {

        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {

        }


        override fun onLongPress(x: Float, y: Float) {
        }

        // A text element with a refId opens the text editor and sets isEditText, which suppresses
        // popups and single-finger moves until the next single tap.
        override fun onDoubleTap(x: Float, y: Float) {
            //双击文本编辑
            if (targetCropRender?.elementsData?.isTextElementRender == true) {

                onCropListener.get()?.let { listener ->
                    if (!StringUtils.isEmpty(targetCropRender?.elementsData?.refId)) {
                        targetCropRender?.elementsData?.refId?.let {
                            isEditText = true
                            listener.goEditorText(it)
                        }
                    }
                }

            } else if (mode != ADVANCE_EDIT_TOPIC_MODE) {
                targetCropRender?.run {
                    // Outside advanced mode, a double tap on an element that couldEnterPage
                    // accepts first commits and hides the frame, then reports the tap point.
                    if (couldEnterPage()) {
                        hideClipRegion()
                        onCropListener.get()?.onElementDoubleTap(x, y)
                    }
                }
            }
        }

        // Always clears isEditText. In advanced mode, a tap away from the frame controls goes to
        // the group to select another member.
        override fun onSingleTap(x: Float, y: Float) {
            isEditText = false
            if (mode == ADVANCE_EDIT_TOPIC_MODE) {
                if (tapAction == TapAction.ACTION_NONE) {
                    onSingleTapGroupElement(x, y)
                }
            }
        }

        override fun onScroll(touchX: Float, touchY: Float, disX: Float, disY: Float) {
        }

        override fun onMove(x: Float, y: Float) {

        }

        override fun onUp(x: Float, y: Float) {
        }

        override fun onDown(x: Float, y: Float) {

        }

        override fun onPointerDown(event: MotionEvent) {
        }

        override fun onPointerUp(x: Float, y: Float) {

        }
    }

    fun findGroupElement(elementId: String): ElementsData? {
        return groupCropRender?.findElement(elementId)
    }

    /**
     * The raw view coordinates are passed as given to getSelectElement.
     */
    private fun isSelectElementInGroupRender(x: Float, y: Float): Boolean {
        val render = groupCropRender?.elementRender
        return render is GroupElementRender && render.getSelectElement(x, y) != null
    }

    private fun isTouchSlop(downX: Float, downY: Float, eventX: Float, eventY: Float): Boolean {
        return hypot((downX - eventX).toDouble(), (downY - eventY).toDouble()) > touchSlop
    }

    /**
     * Replaces any earlier listener; it is stored weakly, so the caller must keep its own strong
     * reference.
     */
    fun setOnCropListener(listener: OnCropListener) {
        onCropListener = WeakReference(listener)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The frame follows the view's size as the page does (surfaceChanged): the page bar below fills
     * in, and advanced editing hides it, after setRootPage has set the canvas rect.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Reapplies the stored canvas size so that the fit matrix and allCanvasRect use the new
        // view size.
        setCanvasRect(CANVAS_WIDTH, CANVAS_HEIGHT)
    }

    fun onCanvasOperationUpdate(canvasOpHelper: CanvasOperationHelper) {
        this.canvasOperationHelper = canvasOpHelper
        invalidate()
    }

    /**
     * When the group render reports that the tap selected nothing, the current frame is committed
     * and hidden.
     */
    fun onSingleTapGroupElement(touchX: Float, touchY: Float) {
        groupCropRender?.elementRender?.apply {
            if (!onSingleTap(touchX, touchY, false)) {
                hideClipRegion()
            }
        }
    }

    /**
     * Enters advanced mode only when the framed element is a CropNormalRender whose element render
     * is a GroupElementRender. The callback and the canvas-state save below run even when it is
     * not.
     */
    fun editTopic() {

        if (targetCropRender?.elementRender is GroupElementRender && targetCropRender is CropNormalRender) {
            //检测到是主题
            mode = ADVANCE_EDIT_TOPIC_MODE
            groupCropRender = CropTypeRenderFactory.convertToCropGroupRender((targetCropRender as CropNormalRender))
            groupCropRender?.let {
                it.setMode(mode)
                it.mElementLayerManage.apply {
                    // Layer commands from the element layer manager are applied to the group's
                    // member order, and the view redraws.
                    addAdvancedEditLayerListener(object : AdvancedEditLayerListener {
                        override fun updateLayer(elementID: String?, layerSetModel: LayerSetModel) {
                            // Once StringUtils.isEmpty rejects an id, the later !! on elementID is
                            // reached only with a non-empty id.
                            if (StringUtils.isEmpty(elementID)) {
                                return
                            }
                            when (layerSetModel) {
                                LayerSetModel.LAYER_TOP -> {
                                    groupCropRender?.onTopElement(elementID!!)
                                    invalidate()
                                }
                                LayerSetModel.LAYER_BOTTOM -> {
                                    groupCropRender?.onBottomElement(elementID!!)
                                    invalidate()
                                }
                                LayerSetModel.LAYER_UP -> {
                                    groupCropRender?.moveUpElement(elementID!!)
                                    invalidate()
                                }
                                LayerSetModel.LAYER_DOWN -> {
                                    groupCropRender?.moveDownElement(elementID!!)
                                    invalidate()
                                }
                                LayerSetModel.LAYER_DEFAULT -> {}
                            }

                        }

                    })
                }

            }
            targetCropRender = null
            invalidate()
        }

        curtUp = CropBackModel.HIDE
        onCropListener.get()?.onEnterAdvanceEdit()
        // Paired with onRestoreCanvasState in exitEditTopic, so the pan and zoom in use before
        // advanced mode come back on exit.
        canvasOperationHelper?.onSaveCanvasState()
    }

    /**
     * @param saveChanges true:保存高级模式元素内容
     */
    fun exitEditTopic(saveChanges: Boolean) {
        // Both branches need a live listener; without one the group's changes are neither applied
        // nor reverted, yet the mode still resets.
        if (saveChanges) {
            onCropListener.get()?.let {
                groupCropRender?.applyElementsChange(mode, it, CropBackModel.HIDE, MotionEventModel.ACTION_UP)
            }
        } else {
            onCropListener.get()?.let {
                groupCropRender?.revertElementsState(it)
            }
        }
        groupCropRender = null
        targetCropRender = null
        mode = NORMAL_MODE
        invalidate()

        onCropListener.get()?.onExitAdvanceEdit()
        canvasOperationHelper?.onRestoreCanvasState()
    }

    /**
     * In advanced mode the element joins or updates the group, taking enterPage from the group's
     * first topic shape. In normal mode it replaces the framed element's bean and is committed at
     * once.
     */
    fun addElementByAdvance(elementsData: ElementsData?, isUpdate: Boolean, isReplace: Boolean) {
        if (mode == ADVANCE_EDIT_TOPIC_MODE) {
            groupCropRender?.run {
                groupCropRender?.elementsData?.run {
                    CropTypeRender.findFirstTopicShapeData(this)?.apply {
                        // elementsData here is the function parameter, not a receiver member;
                        // enterPage is the topic shape's value.
                        elementsData?.enterPage = enterPage
                    }

                }
                // A null element with isUpdate true falls through to addElement.
                if (isUpdate && elementsData != null) {
                    updateSelectElementData(elementsData, true)
                } else {
                    addElement(elementsData, isReplace)
                }
                invalidate()
            }
        } else {
            onCropListener.get()?.run {
                targetCropRender?.elementRender?.mElementBean = elementsData
                targetCropRender?.applyElementsChange(mode, this, CropBackModel.UP, MotionEventModel.ACTION_UP)
            }
        }
    }

    /**
     * Every call into this interface is skipped when the weak reference has been cleared.
     */
    interface OnCropListener {
        fun onExitAdvanceEdit()
        fun onEnterAdvanceEdit()
        fun onElementBorderUpdate(data: ElementsData, pageId: String?, topicPage: Transform?, type: CropBackModel)
        fun onGroupElementBorderUpdate(groupElementData: ElementsData?, dataList: List<ElementsData>, pageId: String?, topicPage: Transform?)
        fun onGroupElementUpdateInAdvanceMode(groupElementData: ElementsData?, dataList: List<ElementsData>, pageId: String?, topicPage: Transform?)
        fun onDeleteElement(refId: String)
        fun onElementDoubleTap(x: Float, y: Float)
        fun onShowElementPopup(data: ElementsData?)
        fun goEditorText(refId: String)
        fun onAdvanceDeleteElement(refId: String)
        fun onAdjustDiv(elementsData: ElementsData?)
    }

    private fun menuMoveStart() {
    }

    /**
     * After a gesture ends, decides which element, if any, gets the popup. Without a crop rect it
     * does nothing.
     */
    private fun menuMoveEnd() {
        if (targetCropRender?.cropRect == null) {
            return
        }
        if (mode == ADVANCE_EDIT_TOPIC_MODE) {
            //高级模式弹窗菜单处理
            var elementData = targetCropRender?.elementsData
            (groupCropRender?.elementRender)?.apply {
                if (this is GroupElementRender) {
                    getSelectElement(downPoint.x, downPoint.y)?.let {
                        // A tap, with no drag, that lands on a different member than the framed
                        // one suppresses the popup by passing null.
                        if (it.refId != elementData?.refId && isTap) {
                            //可选元素与当前元素不同，需要取消菜单弹窗
                            elementData = null
                        }
                    }
                }
            }
            showElementPop(elementData)
        } else {
            //普通模式
            showElementPop(targetCropRender?.elementsData)
        }
    }

    /**
     * Releasing on the left-bottom control asks for size adjustment, except for topic and
     * zoom-area elements. Otherwise the popup is shown unless text editing is active, with null
     * meaning no element.
     */
    private fun showElementPop(elementsData: ElementsData?) {
        if (tapAction == TapAction.ACTION_SCALE_LEFT_BOTTOM
                && null != elementsData
                && !elementsData.isTopicElementRender
                && !elementsData.isZoomAreaElementRender) {
            cropActionListener.onAdjustDiv(elementsData)
        } else {

            if (!isEditText) {
                onCropListener.get()?.onShowElementPopup(elementsData)
            }
        }
    }

    /**
     * Maps the view's bounds through the inverse canvas matrix to get the visible part of the
     * canvas. Example: with the 1080x608 fit above and no helper transform, x runs from about
     * -21.8 to 1941.8.
     */
    private fun getCanvasViewBox(): RectF {
        val destRect = RectF()
        val canvasMatrix = Matrix()
        destRect.set(allCanvasRect)
        canvasMatrix.preConcat(invertCanvasMatrix)
        canvasMatrix.mapRect(destRect, allCanvasRect)
        return destRect
    }

    /**
     * The inverse matrix lets the render compare view touches against its frame in canvas space; a
     * missing render or a null answer both count as ACTION_NONE.
     */
    private fun detectTouchPosition(canvasMatrix: Matrix, touchX: Float, touchY: Float): TapAction {
        targetCropRender?.run {
            detectTapAction(canvasMatrix, touchX, touchY)?.let {
                return it
            }
        }
        return TapAction.ACTION_NONE
    }

    /**
     * Without any render the view behaves like a plain View, and tapAction is reset so
     * onTouchEvent ignores the gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (targetCropRender == null && groupCropRender == null) {
            tapAction = TapAction.ACTION_NONE
            return super.dispatchTouchEvent(ev)
        }

        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                tapAction = detectTouchPosition(invertCanvasMatrix, ev.x,
                        ev.y)
                when (tapAction) {
                    TapAction.ACTION_NONE -> {
                        // A touch off the frame is still claimed in advanced mode when it lands on
                        // a group member, so the later single tap reaches the gesture manager.
                        return if (super.dispatchTouchEvent(ev)) {
                            true
                        } else
                            mode == ADVANCE_EDIT_TOPIC_MODE && isSelectElementInGroupRender(ev.x, ev.y)
                    }
                    else -> {
                        // A frame control was hit: the gesture is claimed whatever onTouchEvent
                        // returns.
                        super.dispatchTouchEvent(ev)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                return super.dispatchTouchEvent(ev)
            }
            else -> {
                // Enum comparison goes by declaration order, so this claims events only for
                // TapAction values declared after ACTION_NONE.
                return if (tapAction > TapAction.ACTION_NONE) {
                    super.dispatchTouchEvent(ev)
                    true
                } else super.dispatchTouchEvent(ev)
            }
        }
    }

    /**
     * Frame actions go to InnerHandler, while the gesture manager also sees all events in advanced
     * mode for taps. A false return lets dispatchTouchEvent fall back to the group check.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (tapAction != TapAction.ACTION_NONE || mode == ADVANCE_EDIT_TOPIC_MODE) {
            gestureEventManage.onTouchEvent(event)
        }
        if (tapAction != TapAction.ACTION_NONE) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isMultiPoint = false
                    // Both left corners do nothing on press: the top one acts on release, and the
                    // bottom one only reaches moveEnd, whose showElementPop asks for size
                    // adjustment.
                    if (tapAction == TapAction.ACTION_SCALE_LEFT_TOP || tapAction == TapAction.ACTION_SCALE_LEFT_BOTTOM) {
                    } else {
                        downX = event.x
                        downY = event.y
                        parent.requestDisallowInterceptTouchEvent(true)
                        innerHandler.moveStart(event)
                        isTap = true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isMultiPoint) {
                        val deltaX = event.x - lastPoint.x
                        val deltaY = event.y - lastPoint.y
                        // 64 is 8 px squared, measured from lastPoint, the last handled point, not
                        // from the press point.
                        if (deltaX * deltaX + deltaY * deltaY > 64f)
                            isTap = false
                        // Moves are dropped while text is being edited or while more than one
                        // finger is down.
                        if (event.pointerCount == 1 && !isEditText) {
                            innerHandler.moving(event)
                            downX = event.x
                            downY = event.y
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!isMultiPoint) {
                        // Releasing the left-top control sends a start, and WHAT_MOVE_START then
                        // deletes the element.
                        if (tapAction == TapAction.ACTION_SCALE_LEFT_TOP) {
                            downX = event.x
                            downY = event.y
                            parent.requestDisallowInterceptTouchEvent(true)
                            innerHandler.moveStart(event)
                            isTap = true
                        } else {
                            val fileType = targetCropRender?.elementsData?.fileType
                            // Resizing or rotating text recomputes its height before the end step;
                            // plain moves keep it.
                            if (fileType == ElementMold.FILETYPE_TEXT.value && tapAction != TapAction.ACTION_MOVE) {
                                targetCropRender?.calTextHeight()
                            }

                            innerHandler.moveEnd(event)
                        }
                    }
                    isMultiPoint = false
                }
                // Both set the flag, blocking moves and the release action until the next
                // ACTION_DOWN, UP or CANCEL clears it.
                MotionEvent.ACTION_POINTER_DOWN -> isMultiPoint = true
                MotionEvent.ACTION_POINTER_UP -> isMultiPoint = true
            }

            invalidate()
            return true
        }
        invalidate()
        return false
    }

    /**
     * Runs the gesture steps on the main looper in order. The weak reference lets the view be
     * collected while messages are queued. Messages carry a copy of the MotionEvent: the one
     * dispatched is moved back to the parent's coordinates and recycled once dispatch returns.
     */
    private class InnerHandler(cropToView: CropToView) : Handler() {
        /**
         * Message codes; only the four below are sent or handled.
         */
        private val WHAT_MOVE_START = 100
        private val WHAT_MOVE_DELAY_START = 101
        private val WHAT_MOVING = 102
        private val WHAT_MOVE_END = 103
        private val ref = WeakReference(cropToView)

        /**
         * Drops queued moves and any pending delayed start before queuing a new start, so stale
         * steps from an earlier gesture are not replayed.
         */
        fun moveStart(event: MotionEvent) {
            removeMessages(WHAT_MOVE_DELAY_START)
            removeMessages(WHAT_MOVING)

            sendMessage(Message.obtain(this, WHAT_MOVE_START, MotionEvent.obtain(event)))
            // Handled as a no-op 300 ms later; moveEnd removes it if the gesture ends first.
            sendMessageDelayed(Message.obtain(this, WHAT_MOVE_DELAY_START, MotionEvent.obtain(event)), 300)
        }

        fun moving(event: MotionEvent) {
            sendMessage(Message.obtain(this, WHAT_MOVING, MotionEvent.obtain(event)))
        }

        /**
         * Pending moves are discarded, so the end step runs straight after the start without the
         * intermediate positions.
         */
        fun moveEnd(event: MotionEvent) {
            removeMessages(WHAT_MOVE_DELAY_START)
            removeMessages(WHAT_MOVING)

            sendMessage(Message.obtain(this, WHAT_MOVE_END, MotionEvent.obtain(event)))
        }

        override fun handleMessage(msg: Message) {
            // Messages still queued after the view is collected are dropped.
            val v = ref.get() ?: return
            msg?.apply {
                val event = obj as MotionEvent
                when (what) {

                    WHAT_MOVE_START -> {
                        //记录点击位置
                        v.downPoint.set(event.x, event.y)
                        v.lastPoint.set(event.x, event.y)
                        v.targetCropRender?.moveStart()
                        if (v.tapAction != TapAction.ACTION_NONE) {
                            v.targetCropRender?.saveDownAngle(event, v.invertCanvasMatrix)
                        }
                        // Left-top is the delete control: a topic element goes to
                        // onDeleteTopicShape, which does nothing here, and anything else is
                        // removed through onDeleteElementSelf, which also clears the target.
                        if (v.tapAction == TapAction.ACTION_SCALE_LEFT_TOP) {
                            v.targetCropRender?.elementsData?.run {
                                if (elementType == ElementMold.ELEMENTTYPE_TOPIC.value) {
                                    //是主题，需要清除主题内容
                                    v.cropActionListener.onDeleteTopicShape()
                                } else {
                                    v.cropActionListener.onDeleteElementSelf()
                                }
                            }
                        }
                        // Records the element's state at press time, but only in normal mode;
                        // after a delete above the target is null and this does nothing.
                        if (v.mode == NORMAL_MODE && v.tapAction != TapAction.ACTION_NONE) {
                            v.targetCropRender?.recordDownElementState()
                        }
                    }
                    WHAT_MOVE_DELAY_START -> {
                        // 无动作
                    }
                    WHAT_MOVING -> {
                        //缩放、旋转、移动
                        if (v.tapAction != TapAction.ACTION_NONE) {
                            // The render gets the previous and current view points, plus the
                            // inverse matrix to turn them into canvas units.
                            v.targetCropRender?.moveOrChangeCropController(v.tapAction, v.invertCanvasMatrix,
                                    v.lastPoint.x, v.lastPoint.y, event.x, event.y)
                        }
                        // In normal mode every move step is pushed to the listener as ACTION_MOVE;
                        // advanced mode waits for exitEditTopic.
                        if (v.mode == NORMAL_MODE) {
                            v.onCropListener.get()?.run {
                                v.targetCropRender?.applyElementsChange(v.mode, this, CropBackModel.UP, MotionEventModel.ACTION_MOVE)
                            }
                        }


                        v.lastPoint.set(event.x, event.y)
                        v.menuMoveStart()
                    }

                    WHAT_MOVE_END -> {
                        // The end step runs only while the helper's scale is at most 1, and
                        // receives the visible canvas box; without a helper it is skipped.
                        if (v.canvasOperationHelper != null &&
                                v.canvasOperationHelper!!.getCurScale() <= 1f) {
                            v.targetCropRender?.moveEnd(v.getCanvasViewBox())
                        }
                        if (v.mode == NORMAL_MODE) {
                            v.targetCropRender?.puElementUndoState()
                            v.onCropListener.get()?.run {
                                v.targetCropRender?.applyElementsChange(v.mode, this, CropBackModel.UP, MotionEventModel.ACTION_UP)
                            }
                        }
                        v.menuMoveEnd()
                        v.invalidate()
                    }
                }
            }
        }
    }
}
