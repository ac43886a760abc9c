/*
 * Hosts a slide editor as a FrameLayout that stacks a rendering surface (PPTSurfaceView) under a
 * crop and selection overlay (CropToView). It turns selection, border and delete events from those
 * views and from two shared managers into element updates, a context menu and dialogs.
 * onShowElementPopup stores a copy of the picked element in mEndData and picks the menu; the
 * menu's buttons edit that copy. Changes go through NewTemplateManage in normal edit mode, or
 * through the crop view's group when isInAdvanceMode holds, and undo commands are recorded only
 * outside that mode. Copy, cut and paste use PresentClipboardManager; work the view leaves to its
 * host goes out as integer action codes through mCallBack.
 */
package com.jalvetec.business.ppt

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.R
import com.jalvetec.business.callback.CallBack
import com.jalvetec.business.callback.OnEditModeChangeListener
import com.jalvetec.business.manager.SelTopicManager
import com.jalvetec.business.model.MenuData
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.crop.CropToView
import com.jalvetec.business.ppt.enum_.CropBackModel
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.GestureType
import com.jalvetec.business.ppt.enum_.LayerSetModel
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.layer.helper.CanvasOperationHelper
import com.jalvetec.business.ppt.manage.ElementFactory
import com.jalvetec.business.ppt.manage.ISelTopicListener
import com.jalvetec.business.ppt.manage.ITemplateEditResultCallback
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.SceneElementManage
import com.jalvetec.business.ppt.manage.copy.PresentClipboardManager
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand
import com.jalvetec.business.ui.adapter.MenuAdapter
import com.jalvetec.business.ui.dialog.ColorSelectorDialogFragment
import com.jalvetec.business.ui.dialog.TextEditDialogFragment
import com.jalvetec.business.ui.enum_.MenuTypeModel
import com.jalvetec.business.ui.popupwindow.PastePop
import com.jalvetec.laihuapublic.ext.clickRepeatN
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import kotlin.math.roundToInt

/**
 * Registers itself with SelTopicManager, SceneElementManage and the crop view in setListener, so
 * release() must be called to drop the first two registrations. It is also a LifecycleObserver, so
 * its onStop only runs if a lifecycle owner adds it as an observer.
 */
class EditorLayout : FrameLayout, SelTopicManager.SelTopicListener, CropToView.OnCropListener, ISelTopicListener, LifecycleObserver {

    /**
     * Builds no child views and registers no listeners; only the two-argument constructor creates
     * mSurfaceView and mCropView.
     */
    constructor(ctx: Context) : super(ctx)
    /**
     * The surface is added before the crop view, so in FrameLayout order the crop view draws on
     * top of it and receives touches first.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs){
        mSurfaceView = PPTSurfaceView(ctx, attrs)
        mCropView = CropToView(ctx, attrs)
        addView(mSurfaceView)
        addView(mCropView)
        // Runs after both children exist, because it hands this view to mCropView as its crop
        // listener.
        setListener()
    }

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    /**
     * The ACTION_ constants are the action argument of mCallBack.onBackData, so the host tells the
     * requests apart only by these values.
     */
    companion object{
        val TAG = EditorLayout::class.simpleName
        const val ACTION_GO_ADVANCE =   0x906
        const val ACTION_ADD_IMAGE = 0x907
        const val ACTION_ADD_ZOOM = 0x908
        const val ACTION_ADD_TOPIC = 0x909
        const val ACTION_ADD_ICON = 0x912
        const val ACTION_CUTOUT_IMAGE = 0x910
        const val ACTION_SELECTED_ZOOM_VIDEO =   0x911//深度编辑
        const val ACTION_REPLACE_IMAGE = 0x913
        const val ACTION_CROP_IMAGE  = 0x914
        const val ACTION_REPLACE_SVG = 0x915
        const val ACTION_HIDE_ZOOM_VIDEO = 0x916//隐藏深度编辑
    }
    /**
     * lateinit and assigned only in the two-argument constructor; every use except onStop assumes
     * it is set.
     */
    private lateinit var mSurfaceView: PPTSurfaceView
    /**
     * Null when the view was built without attributes; every use goes through a safe call, so crop
     * features then do nothing.
     */
    private var mCropView: CropToView? = null
    /**
     * Menu container supplied by setMenuView; until then setMenuLayout returns without doing
     * anything.
     */
    private var mMenuLayout : View? = null
    /**
     * Replaced by a new popup on each showPastePop; onSelTopic reads it to dismiss a popup that is
     * still showing.
     */
    private var mPop : PastePop? = null
    internal var mCallBack : CallBack? = null
    /**
     * Latest helper reported by onCanvasOperationUpdate; the same helper is also forwarded to the
     * crop view.
     */
    private var mCanvasOpHelper: CanvasOperationHelper? = null
    var mITemplateEditResultCallback: ITemplateEditResultCallback? = null
    /**
     * Set on a single tap and on every border or group update, to the element or the first group
     * member being edited.
     */
    var mEditorElement: ElementsData? = null
    /**
     * The element copy that every context menu acts on; set in onElementBorderUpdate and
     * onShowElementPopup.
     */
    var mEndData: ElementsData? = null
    var onEditModeChangeListener: OnEditModeChangeListener? = null


    private fun setListener(){
        mCropView?.setOnCropListener(this)
        SelTopicManager.mInstance.addSelTopicChangeListener(this)
        SceneElementManage.addSelTopicListener(this)
    }

    /**
     * A null tree is ignored. The crop view gets the canvas width and height from the tree's
     * bounds only when those bounds exist.
     */
    fun setRootPage(rootTopicTree: TemplateTopicTree?) {
        rootTopicTree?.let {
            mSurfaceView.setRootPage(it)
            val bounds = rootTopicTree.bounds
            bounds?.let {
                // Queued with post, so setCanvasRect runs on a later pass of the UI thread instead
                // of during this call.
                mCropView?.post {
                    mCropView?.setCanvasRect(bounds.width, bounds.height)
                }
            }
        }
    }

    fun setPPTModel(model: PPTModel){
        mSurfaceView.setPPTModel(model)
    }

    /**
     * True only when the crop view's mode equals 2; false when there is no crop view. The choice
     * of menus and of the update path depends on this value.
     */
    val isInAdvanceMode: Boolean get() = mCropView?.mode == 2

    /**
     * The isInitialized check keeps closeDraw from being called on a surface that was never
     * assigned, which would throw for a lateinit property.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(){
        if (this::mSurfaceView.isInitialized) {
            mSurfaceView.closeDraw()
        }
    }

    fun setPPTBackground(filePath: String){
        mSurfaceView.setBackground(filePath)
    }

    fun setColorScheme(bgColor:String, themeColor:String, subThemeColor:String, borderColor:String, textColor:String) {
        mSurfaceView.setColorScheme(bgColor, themeColor, subThemeColor, borderColor, textColor)
    }

    fun jumpTopic(topicID:String){
        mSurfaceView.goJumpTopic(topicID)
    }

    fun goBackTopic(){
        mSurfaceView.goBackTopic()
    }

    fun goRootPage(){
        mSurfaceView.goRootPage()
    }

    /**
     * Resets the menu to the advance-mode add list or to the normal add list, whichever matches
     * the current mode.
     */
    fun setMenuLayoutNormal(){
        if (isInAdvanceMode) {
            setMenuLayout(MenuTypeModel.TOPIC_ADVANCE_EDITOR, null)
        } else {
            setMenuLayout(MenuTypeModel.ADD_ELEMENT, null)
        }
    }

    override fun onTopicSel(data: ElementsData?, type: GestureType) {

    }

    /**
     * A non-null data selects an element and a null data means a touch on empty canvas. touchX and
     * touchY are used only to place the paste popup.
     */
    override fun onSelTopic(data: ElementsData?, type: GestureType, touchX: Float, touchY: Float) {
        if (data != null) {
            // A single tap hides the zoom or video editor unless data itself is a zoom area or
            // video, then shows the clip region around data.
            if (type == GestureType.SINGTOP) {
                zoomOrVideoUnSelected(data, false)
                mEditorElement = data
                mCropView?.showClipRegion(data)
            }else{
                mSurfaceView.onSelTopic(data, type)
                setMenuLayoutNormal()
            }
        } else {
            // On a tap or long press on empty canvas, the first touch closes an open paste popup.
            // Otherwise a paste popup appears only when no clip region is up and the clipboard is
            // not empty.
            if (type == GestureType.SINGTOP || type == GestureType.LONGPRESS) {
                if (this.mPop != null && this.mPop!!.isShowing) {
                    if (this.mPop != null) {
                        this.mPop!!.dismiss()
                    }
                } else if (mCropView?.getCurtUp() == null || mCropView?.getCurtUp() == CropBackModel.HIDE
                    || (this.isInAdvanceMode && mCropView?.getCurtUp() == CropBackModel.HIDE)) {
                    // The paste menu only appears while no clip region is shown
                    if (!PresentClipboardManager.instance.hasEmpty()) {
                        showPastePop(touchX, touchY)
                    }
                }
            }

            // Any touch on empty canvas while a clip region is up hides the region, restores the
            // add menu and hides the zoom or video editor for mEndData.
            if (mCropView?.getCurtUp() ==  CropBackModel.UP) {
                mCropView?.hideClipRegion()
                setMenuLayoutNormal()
                zoomOrVideoUnSelected(mEndData, true)
            }
        }
    }

    override fun onCanvasOperationUpdate(canvasOpHelper: CanvasOperationHelper) {
        this.mCanvasOpHelper = canvasOpHelper
        mCropView?.onCanvasOperationUpdate(canvasOpHelper)
    }

    override fun onElementBorderUpdate(
        data: ElementsData,
        pageId: String?,
        topicPage: Transform?,
        type: CropBackModel
    ) {
        // Brings rotation above 180 into the negative range and mirrors it into topicPage, e.g.
        // 270 becomes -90. Values at or below 180 are kept.
        data.transform?.let {
            if (it.rotate > 180F) {
                it.rotate -= 360
                topicPage?.rotate = it.rotate
            }
        }
        mEditorElement = data
        // mEndData is built with copy(), with bounds and textStyle also replaced by their own
        // copy() results, so the menu edits a separate object from the one passed in.
        mEndData = data.copy(bounds = data.bounds?.copy(), textStyle = data.textStyle?.copy())
        // Zoom-area and video elements take the same zoom-area update, but only when both pageId
        // and topicPage are present; otherwise they fall back to updateElement like any other
        // element.
        if (data.isZoomAreaElementRender && topicPage != null && pageId != null) {
            NewTemplateManage.updateZoomAreaElement(data, pageId, topicPage)
        }else if (data.isVideoElementRender && topicPage != null && pageId != null){
            NewTemplateManage.updateZoomAreaElement(data, pageId, topicPage)
        }else{
            NewTemplateManage.updateElement(data)
        }
    }
    
    override fun onGroupElementBorderUpdate(
        element:ElementsData?,
        dataList: List<ElementsData>,
        pageId: String?,
        topicPage: Transform?
    ){
        // Takes the first entry, so dataList must not be empty or this throws before any update.
        mEditorElement = dataList[0]
        if (element != null && pageId != null) {
            // The final false marks this as an update made outside advance mode;
            // onGroupElementUpdateInAdvanceMode passes true.
            NewTemplateManage.updateGroupElement(element, dataList, pageId, topicPage, false)
        }
    }

    /**
     * mEndData is set before the type check, so even a null data clears the copy that the menus
     * act on.
     */
    override fun onShowElementPopup(data: ElementsData?) {
        mEndData = data?.copy(bounds = data.bounds?.copy(), textStyle = data.textStyle?.copy())
        // The file type picks the menu family; for image and SVG files, elementType "1", "3" and
        // "6" then pick the shape, icon or topic-shape menu.
        val fileType = if (data == null) null else NewTemplateManage.getFileType(data)
        if (fileType == ElementMold.FILETYPE_TEXT.value) {
            setMenuLayout(MenuTypeModel.TEXT, data)
        }else if (fileType == ElementMold.FILETYPE_IMG.value){
            when (data?.elementType) {
                "1" -> {
                    setMenuLayout(MenuTypeModel.SHAPE, data)
                }
                "3" -> {
                    setMenuLayout(MenuTypeModel.ICON, data)
                }
                "6" -> {
                    setMenuLayout(MenuTypeModel.TOPIC_SHAPE, data)
                }
                else -> {
                    setMenuLayout(MenuTypeModel.IMAGE, data)
                }
            }
        }else if (fileType == ElementMold.FILETYPE_SVG.value){
            // An SVG whose elementType is none of "1", "3" or "6" leaves the current menu in
            // place.
            when (data?.elementType) {
                "1" -> {
                    setMenuLayout(MenuTypeModel.SHAPE, data)
                }
                "3" -> {
                    setMenuLayout(MenuTypeModel.ICON, data)
                }
                "6" -> {
                    setMenuLayout(MenuTypeModel.TOPIC_SHAPE, data)
                }
            }
        }else if (fileType == ElementMold.FILETYPE_CUSTOM.value){
            setMenuLayout(MenuTypeModel.TOPIC, data)
        }else if (fileType == ElementMold.FILETYPE_CHART.value || fileType == ElementMold.FILETYPE_ZOOMAREA.value || fileType == ElementMold.FILETYPE_VIDEO.value){
            setMenuLayout(MenuTypeModel.ZOOM_VIDEO, data)
        }
    }

    /**
     * In advance mode the text element is looked up among the crop view's group by refId;
     * otherwise the copy in mEndData is edited.
     */
    override fun goEditorText(refId: String) {
        editorText(if (isInAdvanceMode) findGroupElement(refId) else mEndData)
    }

    override fun onElementDoubleTap(x: Float, y: Float) {
        mSurfaceView.onDoubleTap(x, y)
        setMenuLayoutNormal()
    }

    override fun onDeleteElement(refId: String) {
        // The element is looked up before deletion, so its data can still reach the result
        // callback and the edit-mode listener afterwards.
        val data = NewTemplateManage.findElement(refId)
        zoomOrVideoUnSelected(data, true)
        NewTemplateManage.deleteElement(refId, true)
        data?.let {
            mITemplateEditResultCallback?.deleteElement(it)
            onEditModeChangeListener?.onDeleteTopicShpae(it)
        }
        setMenuLayoutNormal()
    }

    /**
     * The advance-mode deletion itself happens in the crop view; here only the menu is reset.
     */
    override fun onAdvanceDeleteElement(refId: String) {
        setMenuLayoutNormal()
    }

    override fun onGroupElementUpdateInAdvanceMode(
        element: ElementsData?,
        dataList: List<ElementsData>,
        pageId: String?,
        topicPage: Transform?
    ) {
        if (element != null && pageId != null) {
            NewTemplateManage.updateGroupElement(element, dataList, pageId, topicPage, true)
        }
    }

    /**
     * Switches the surface into the advanced model and shows the advance-mode add menu.
     * onExitAdvanceEdit reverses both steps.
     */
    override fun onEnterAdvanceEdit() {
        setPPTModel(PPTModel.ADVANCED_MODEL)
        setMenuLayout(MenuTypeModel.TOPIC_ADVANCE_EDITOR, null)
    }

    override fun onExitAdvanceEdit() {
        setPPTModel(PPTModel.EDIT_MODEL)
        setMenuLayout(MenuTypeModel.ADD_ELEMENT, null)
    }

    /**
     * Opens the layer-order menu for the given element; its back button returns to that element's
     * own menu.
     */
    override fun onAdjustDiv(elementsData: ElementsData?) {
        setMenuLayout(MenuTypeModel.LEVEL, elementsData)
    }

    /**
     * saveChanges goes to the crop view, which decides whether the topic edits are kept; the menu
     * returns to the normal add list in both cases.
     */
    fun exitEditTopic(saveChanges: Boolean){
        mCropView?.exitEditTopic(saveChanges)
        setMenuLayout(MenuTypeModel.ADD_ELEMENT, null)
    }

    /**
     * isUpdate tells the crop view whether elementsData replaces an existing element or is new.
     * The clip region is then shown around it so it stays selected.
     */
    fun addElementByAdvance(elementsData: ElementsData?, isUpdate: Boolean, isReplace: Boolean = false){
        mCropView?.addElementByAdvance(elementsData, isUpdate, isReplace)
        showClipRegion(elementsData)
    }

    fun showClipRegion(elementsData: ElementsData?){
        elementsData?.let {
            mCropView?.showClipRegion(it)
        }
    }

    fun findGroupElement(elementId: String): ElementsData?{
        return mCropView?.findGroupElement(elementId)
    }

    fun deleteAdvanceElement(refId: String?){
        mCropView?.deleteAdvanceElement(refId)
    }

    /**
     * Reports HIDE when there is no crop view, so callers treat a missing overlay as having no
     * clip region up.
     */
    fun getCropViewModel(): CropBackModel{
        return mCropView?.getCurtUp() ?: CropBackModel.HIDE
    }

    fun hideClipRegion(){
        mCropView?.hideClipRegion()
        setMenuLayoutNormal()
    }

    /**
     * Rebuilds the whole bottom menu for type: a new item list and adapter on each call, with
     * click handlers bound to the mEndData value current at this moment.
     */
    private fun setMenuLayout(type: MenuTypeModel, data: ElementsData?){
        // Without a menu view from setMenuView there is nothing to fill, so the call ends here.
        mMenuLayout?: return
        val recycleMenu = mMenuLayout?.findViewById<RecyclerView>(R.id.recycle_menu)
        val line = mMenuLayout?.findViewById<View>(R.id.line)
        val tvAddTopic = mMenuLayout?.findViewById<View>(R.id.tv_add_topic)
        val ivBack = mMenuLayout?.findViewById<ImageView>(R.id.iv_back_level)
        val list = ArrayList<MenuData>()
        // The adapter is created lazily from list on first access, which comes at the next line,
        // and is never shared between calls.
        val adapter: MenuAdapter by lazy(MenuAdapterProvider(list))
        recycleMenu?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycleMenu?.adapter = adapter
        // The separator, add-topic button and back button start hidden on every call; only
        // ADD_ELEMENT and LEVEL turn any of them back on.
        line?.gone()
        tvAddTopic?.gone()
        ivBack?.gone()
        // Captured once, so later changes to mEndData do not redirect handlers already bound here.
        val endData = mEndData
        when(type){
            MenuTypeModel.ADD_ELEMENT ->{
                line?.visible()
                tvAddTopic?.visible()
                list.clear()
                list.add(0,
                    MenuData(
                        "加文字",
                        R.mipmap.ic_addtext,
                        false
                    )
                )
                list.add(1,
                    MenuData(
                        "加图片",
                        R.mipmap.ic_addimg,
                        false
                    )
                )
                list.add(2,
                    MenuData(
                        "加图标",
                        R.mipmap.ic_addsvg,
                        false
                    )
                )
                list.add(3,
                    MenuData(
                        "放大镜",
                        R.mipmap.ic_addglass,
                        false
                    )
                )
                adapter.setList(list)
                // Positions match the four items added above in order; adding or reordering items
                // requires changing these cases too.
                adapter.setOnItemClickListener { _, _, position ->
                    when(position){
                        0 ->{
                            addText()
                        }
                        1 ->{
                            mCallBack?.onBackData(ACTION_ADD_IMAGE, null)
                        }
                        2 ->{
                            mCallBack?.onBackData(ACTION_ADD_ICON, null)
                        }
                        3 ->{
                            mCallBack?.onBackData(ACTION_ADD_ZOOM, null)
                        }
                    }
                }
            }
            MenuTypeModel.TEXT ->{
                list.clear()
                list.add(0,
                    MenuData(
                        "减字号",
                        R.mipmap.ic_minus,
                        false
                    )
                )
                list.add(1,
                    MenuData(
                        "加字号",
                        R.mipmap.ic_plus,
                        false
                    )
                )
                list.add(2,
                    MenuData(
                        "改色",
                        R.mipmap.ic_changecolor,
                        false
                    )
                )
                list.add(3,
                    MenuData(
                        "改字",
                        R.mipmap.ic_editortext,
                        false
                    )
                )
                list.add(4,
                    MenuData(
                        "复制",
                        R.mipmap.ic_copy,
                        false
                    )
                )
                list.add(5,
                    MenuData(
                        "剪切",
                        R.mipmap.ic_cut,
                        false
                    )
                )
                adapter.setList(list)
                adapter.setOnItemClickListener { _, _, position ->
                    when(position){
                        0 ->{
                            // Shrinks by 5 down to a floor of 20, and only when the size is above
                            // 20, e.g. 23 gives 18, clamped to 20. A missing size counts as 20, so
                            // fontSize is non-null inside this branch.
                            val curreFontSize = endData?.textStyle?.fontSize ?: 20f
                            if (curreFontSize > 20f) {
                                val curTextStamp: Long = endData?.textStyle?.modifyMillis ?: 0L
                                val oldTextSize = endData?.textStyle?.fontSize ?: 20f
                                var newTextSize = 0f
                                var newTextStamp: Long = 0L
                                endData?.textStyle?.run {
                                    newTextSize = fontSize!! - 5
                                    if (newTextSize < 20f) {
                                        newTextSize = 20f
                                    }
                                    fontSize = newTextSize
                                    newTextStamp = System.currentTimeMillis()
                                }
                                // Stamps are taken before and after the change, so undoFontSize
                                // can treat rapid taps as one step.
                                undoFontSize(newTextStamp, curTextStamp, endData, oldTextSize, newTextSize)
                                // Shrinking remeasures through the dialog's measureText, while
                                // growing below uses calPlusTextSize; both then push the copy back
                                // as an update.
                                TextEditDialogFragment.measureText(endData, false)
                                addElementByAdvance(endData, true)
                            }
                        }
                        1 ->{
                            val curreFontSize = endData?.textStyle?.fontSize ?: 20f
                            // Grows by 5 up to a cap of 500, and only when the size is below 500,
                            // e.g. 498 gives 503, clamped to 500. A missing size counts as 20.
                            if (curreFontSize < 500f) {
                                val curTextStamp: Long = endData?.textStyle?.modifyMillis ?: 0L
                                val oldTextSize = endData?.textStyle?.fontSize ?: 20f
                                var newTextSize = 0f
                                var newTextStamp: Long = 0L
                                endData?.textStyle?.run newLet@{
                                    newTextSize = (fontSize ?: 20f) + 5
                                    if (newTextSize > 500f) {
                                        newTextSize = 500f
                                    }
                                    fontSize = newTextSize
                                    newTextStamp = System.currentTimeMillis()
                                }
                                undoFontSize(newTextStamp, curTextStamp, endData, oldTextSize, newTextSize)
                                calPlusTextSize(endData)
                                addElementByAdvance(endData, true)
                            }
                        }
                        2 ->{
                            val oldColor = endData?.textStyle?.fontColor
                            // Closing the picker other than by cancel keeps the picked color and
                            // records the change for undo.
                            modifyColor(endData, FontColorPicked(endData, this@EditorLayout), FontColorChanged(this@EditorLayout, endData, oldColor))
                        }
                        3 ->{
                            editorText(endData)
                        }
                        4 ->{
                            copyElement(endData, false)
                        }
                        5 ->{
                            copyElement(endData, true)
                        }
                    }
                }
            }
            MenuTypeModel.IMAGE ->{
                list.clear()
                list.add(0,
                    MenuData(
                        "替换",
                        R.mipmap.ic_replace,
                        false
                    )
                )
                list.add(1,
                    MenuData(
                        "裁剪",
                        R.mipmap.ic_crop,
                        false
                    )
                )
                list.add(2,
                    MenuData(
                        "抠图",
                        R.mipmap.ic_cutout,
                        isFreeTime = true
                    )
                )
                list.add(3,
                    MenuData(
                        "复制",
                        R.mipmap.ic_copy,
                        false
                    )
                )
                list.add(4,
                    MenuData(
                        "剪切",
                        R.mipmap.ic_cut,
                        false
                    )
                )
                adapter.setList(list)
                adapter.setOnItemClickListener { _, _, position ->
                    when(position){
                        0 ->{
                            // Replace and crop are sent only with an element, while cut-out is
                            // sent even when endData is null.
                            if (endData != null) mCallBack?.onBackData(ACTION_REPLACE_IMAGE, endData)
                        }
                        1 ->{
                            if (endData != null)  mCallBack?.onBackData(ACTION_CROP_IMAGE, endData)
                        }
                        2 ->{
                            mCallBack?.onBackData(ACTION_CUTOUT_IMAGE, endData)
                        }
                        3 ->{
                            copyElement(endData, false)
                        }
                        4 ->{
                            copyElement(endData, true)
                        }
                    }
                }
            }
            MenuTypeModel.TOPIC ->{
                list.clear()
                list.add(0,
                    MenuData(
                        "改主题",
                        R.mipmap.ic_editortopic,
                        false
                    )
                )
                list.add(1,
                    MenuData(
                        "复制",
                        R.mipmap.ic_copy,
                        false
                    )
                )
                list.add(2,
                    MenuData(
                        "剪切",
                        R.mipmap.ic_cut,
                        false
                    )
                )
                adapter.setList(list)
                adapter.setOnItemClickListener { _, _, position ->
                    when(position){
                        0 ->{
                            // Starts topic editing in the crop view, then tells the edit-mode
                            // listener to switch to advance editing.
                            mCropView?.editTopic()
                            onEditModeChangeListener?.changeToAdvanceEditMode()
                        }
                        1 ->{
                            copyTopic(endData, false)
                        }
                        2 ->{
                            copyTopic(endData, true)
                        }
                    }
                }
            }
            MenuTypeModel.TOPIC_ADVANCE_EDITOR ->{
                list.clear()
                list.add(0,
                    MenuData(
                        "加文字",
                        R.mipmap.ic_addtext,
                        false
                    )
                )
                list.add(1,
                    MenuData(
                        "加图片",
                        R.mipmap.ic_addimg,
                        false
                    )
                )
                list.add(2,
                    MenuData(
                        "加图标",
                        R.mipmap.ic_addsvg,
                        false
                    )
                )
                adapter.setList(list)
                adapter.setOnItemClickListener { _, _, position ->
                    when(position){
                        0 ->{
                            addText()
                        }
                        1 ->{
                            mCallBack?.onBackData(ACTION_ADD_IMAGE, null)
                        }
                        2 ->{
                            mCallBack?.onBackData(ACTION_ADD_ICON, null)
                        }
                    }
                }
            }
            MenuTypeModel.TOPIC_SHAPE ->{
                list.clear()
                list.add(0,
                    MenuData(
                        "替换",
                        R.mipmap.ic_replace,
                        false
                    )
                )
                // The recolor item exists only for SVG files, so the items after it move by one
                // position. For that reason the handler below matches labels, not positions.
                if (endData != null && NewTemplateManage.getFileType(endData) == ElementMold.FILETYPE_SVG.value) {
                    list.add(1,
                        MenuData(
                            "改色",
                            R.mipmap.ic_changecolor,
                            false,
                            true
                        )
                    )
                }
                list.add(
                    MenuData(
                        "复制元素",
                        R.mipmap.ic_copy,
                        false
                    )
                )
                // Cut is offered for a topic shape only outside advance mode.
                if (!isInAdvanceMode) {
                    list.add(MenuData("剪切", R.mipmap.ic_cut, false, isCutEnable = true))
                }
                adapter.setList(list)
                adapter.setOnItemClickListener { temp, _, position ->
                    val str = (temp.data[position] as MenuData).str
                    when(str){
                        "替换" ->{
                            mCallBack?.onBackData(ACTION_REPLACE_SVG, endData)
                        }
                        "改色" ->{
                            if (endData != null && NewTemplateManage.getFileType(endData) == ElementMold.FILETYPE_SVG.value) {
                                // Unlike the shape and icon menu, this recolor passes no dismiss
                                // callback, so the old fill color is not handed back here.
                                modifyColor(endData, FillColorSelected(endData, this@EditorLayout))
                            }
                        }
                        "复制元素" ->{
                            copyElement(endData, false)
                        }
                        "剪切" ->{
                            copyElement(endData, true)
                        }
                    }

                }
            }
            MenuTypeModel.SHAPE,MenuTypeModel.ICON  ->{
                list.clear()
                list.add(0,
                    MenuData(
                        "替换",
                        R.mipmap.ic_replace,
                        false
                    )
                )
                if (endData != null && NewTemplateManage.getFileType(endData) == ElementMold.FILETYPE_SVG.value) {
                    list.add(1,
                        MenuData(
                            "改色",
                            R.mipmap.ic_changecolor,
                            false,
                            true
                        )
                    )
                }
                list.add(
                    MenuData(
                        "复制",
                        R.mipmap.ic_copy,
                        false
                    )
                )
                list.add(
                    MenuData(
                        "剪切",
                        R.mipmap.ic_cut,
                        false
                    )
                )
                adapter.setList(list)
                adapter.setOnItemClickListener { temp, _, position ->
                    val str = (temp.data[position] as MenuData).str
                    when(str){
                        "替换" ->{
                            mCallBack?.onBackData(ACTION_REPLACE_SVG, endData)
                        }
                        "改色" ->{
                            if (endData != null && NewTemplateManage.getFileType(endData) == ElementMold.FILETYPE_SVG.value) {
                                val oldColor = endData.textStyle?.fillColor
                                // The fill color is read before the dialog opens, so the dismiss
                                // handler gets the color from before the change.
                                modifyColor(endData, FillColorPicked(endData, this@EditorLayout), FillColorChanged(this@EditorLayout, endData, oldColor))
                            }
                        }
                        "复制" ->{
                            copyElement(endData, false)
                        }
                        "剪切" ->{
                            copyElement(endData, true)
                        }
                    }

                }
            }
            MenuTypeModel.LEVEL ->{
                list.clear()
                list.add(0,
                    MenuData(
                        "置顶",
                        R.mipmap.ic_top,
                        false
                    )
                )
                list.add(1,
                    MenuData(
                        "置底",
                        R.mipmap.ic_bottom,
                        false
                    )
                )
                list.add(2,
                    MenuData(
                        "上移",
                        R.mipmap.ic_up,
                        false
                    )
                )
                list.add(3,
                    MenuData(
                        "下移",
                        R.mipmap.ic_downlevel,
                        false
                    )
                )
                // Only this menu shows the back button; its click handler, set at the end of this
                // method, reopens the element's own menu.
                ivBack?.visible()
                adapter.setList(list)
                adapter.setOnItemClickListener { _, _, position ->
                    when(position){
                        0 ->{
                            // A null or empty refId skips the change, so the !! below is reached
                            // only with a value. Normal mode reorders through NewTemplateManage
                            // with true; advance mode reorders within the crop view's group.
                            if (!StringUtils.isEmpty(endData?.refId)){
                                if (!isInAdvanceMode) {
                                    NewTemplateManage.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_TOP, true)
                                } else {
                                    mCropView?.groupCropRender?.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_TOP)
                                }
                            }
                        }
                        1 ->{
                            if (!StringUtils.isEmpty(endData?.refId)){
                                if (!isInAdvanceMode) {
                                    NewTemplateManage.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_BOTTOM, true)
                                } else {
                                    mCropView?.groupCropRender?.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_BOTTOM)
                                }
                            }
                        }
                        2 ->{
                            if (!StringUtils.isEmpty(endData?.refId)){
                                if (!isInAdvanceMode) {
                                    NewTemplateManage.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_UP, true)
                                } else {
                                    mCropView?.groupCropRender?.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_UP)
                                }
                            }
                        }
                        3 ->{
                            if (!StringUtils.isEmpty(endData?.refId)){
                                if (!isInAdvanceMode) {
                                    NewTemplateManage.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_DOWN, true)
                                } else {
                                    mCropView?.groupCropRender?.setElementLayer(endData?.refId!!, LayerSetModel.LAYER_DOWN)
                                }
                            }
                        }
                    }
                }
            }
            MenuTypeModel.ZOOM_VIDEO ->{
                list.clear()
                list.add(0, MenuData("复制",R.mipmap.ic_copy, false))
                list.add(1, MenuData("剪切",R.mipmap.ic_cut, false))
                adapter.setList(list)
                adapter.setOnItemClickListener { _, _, position ->
                    when(position){
                        0 ->{
                            copyZoomOrVideo(endData, false)
                        }
                        1 ->{
                            copyZoomOrVideo(endData, true)
                        }
                    }

                }
                // Uses the data argument, not endData, so the host gets the enter page of the
                // element passed to this call, or null.
                mCallBack?.onBackData(ACTION_SELECTED_ZOOM_VIDEO, data?.enterPage)
            }
            else ->{
            }
        }
        // The add-topic button gets an AddTopicAction through clickRepeatN with a 1000 ms argument
        // on every rebuild.
        tvAddTopic?.let { it.clickRepeatN(1000L, action = AddTopicAction(it, this)) }

        // Reopens the menu that matches the element's type, which is how the layer menu returns to
        // its parent menu.
        ivBack?.setOnClickListener {
            onShowElementPopup(endData)
        }
    }

    /**
     * Copies the topic tree behind each content entry of the group that is a topic element with an
     * enter page and a known tree. Each such entry copies again and, on cut, tries the delete
     * again.
     */
    private fun copyTopic(endData: ElementsData?, isCut: Boolean = false) {
        if (endData != null) {
            endData.groupData?.content?.forEach {
                val data = NewTemplateManage.findElement(it)
                if (data != null && data.isTopicElementRender) {
                    val pageId = data.enterPage
                    if (pageId != null) {
                        val topicTree = NewTemplateManage.findTopicTree(pageId)
                        if (topicTree != null) {
                            PresentClipboardManager.instance.copyTopicTree(topicTree, endData)
                            if (isCut) {
                                endData.refId?.let { refId ->
                                    if (isInAdvanceMode) {
                                        // Cutting deletes from the crop view's group in advance
                                        // mode and through onDeleteElement otherwise, then hides
                                        // the clip region and restores the add menu.
                                        mCropView?.deleteAdvanceElement(refId)
                                    } else {
                                        onDeleteElement(refId)
                                    }
                                    hideClipRegion()
                                }
                                ToastUtils.show("已剪切")
                            } else {
                                ToastUtils.show("已复制")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the element to the clipboard. A cut then deletes it as copyTopic does, but only when
     * it has a refId; the message still shows without one.
     */
    private fun copyElement(endData: ElementsData?, isCut: Boolean = false) {
        if (endData != null) {
            PresentClipboardManager.instance.copyElement(endData)
            if (isCut) {
                endData.refId?.let { refId ->
                    if (isInAdvanceMode) {
                        mCropView?.deleteAdvanceElement(refId)
                    } else {
                        onDeleteElement(refId)
                    }
                    hideClipRegion()
                }
                // Topic elements get their own success text for cut and copy, separate from the
                // plain one.
                val message = if(endData.isTopicElementRender) "剪切元素成功" else "已剪切"
                ToastUtils.show(message)
            } else {
                val message = if(endData.isTopicElementRender) "复制元素成功" else "已复制"
                ToastUtils.show(message)
            }
        }
    }

    /**
     * Zoom and video elements are copied as the topic tree of their enter page; nothing is copied
     * when there is no enter page or no tree is found for it.
     */
    private fun copyZoomOrVideo(endData: ElementsData?, isCut: Boolean = false) {
        if (endData != null) {
            val pageId = endData.enterPage
            if (pageId != null) {
                val topicTree = NewTemplateManage.findTopicTree(pageId)
                if (topicTree != null) {
                    PresentClipboardManager.instance.copyTopicTree(topicTree, endData)
                    if (isCut) {
                        endData.refId?.let { refId ->
                            if (isInAdvanceMode) {
                                mCropView?.deleteAdvanceElement(refId)
                            } else {
                                onDeleteElement(refId)
                            }
                            hideClipRegion()
                        }
                        ToastUtils.show("已剪切")
                    } else {
                        ToastUtils.show("已复制")
                    }
                }
            }
        }
    }

    /**
     * Opens the text dialog for new text; the host must be an AppCompatActivity or no dialog
     * appears.
     */
    private fun addText(){
        val fragment = TextEditDialogFragment()
        fragment.arguments = Bundle().apply {
            putBoolean(fragment.paramEditMode, isInAdvanceMode)
        }
        fragment.outerClickListener = View.OnClickListener {
            if (isInAdvanceMode) {
                // In advance mode non-empty text becomes a new element in the current topic,
                // measured and added to the crop view's group as a new element.
                if (!StringUtils.isEmpty(fragment.editContent)) {
                    val curTopic = NewTemplateManage.curTopic
                    if (curTopic != null) {
                        val div = ElementFactory.newTextElement(fragment.editContent, curTopic)
                        TextEditDialogFragment.measureText(div, true)
                        addElementByAdvance(div, false)
                    }
                }
            } else {
                // In normal mode the clicked view carries, under its own id as tag key, the refId
                // of the element the dialog created; that element's clip region is then shown.
                val tag = it.getTag(it.id)
                if (tag is String) {
                    val lastData = NewTemplateManage.findElement(tag)
                    if (lastData != null) {
                        showClipRegion(lastData)
                    }
                }
            }
        }
        val activity = context as? AppCompatActivity
        activity?.let {
            fragment.show(activity.supportFragmentManager, TextEditDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Passes the element and the mode to the dialog; on confirm, empty text deletes the element
     * and any other text replaces it.
     */
    private fun editorText(endData: ElementsData?){
        val context = context
        if (context is AppCompatActivity){
            val fragment = TextEditDialogFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(fragment.paramData, endData)
                putBoolean(fragment.paramEditMode, isInAdvanceMode)
            }
            fragment.outerClickListener = View.OnClickListener {
                val lastData = endData
                val newText = fragment.editContent
                var oldText: String? = null
                oldText = lastData?.data

                // Empty text deletes the element. In normal mode a delete command is recorded
                // first, then the element is removed through onDeleteElement; advance mode removes
                // it from the crop view.
                if (StringUtils.isEmpty(newText)){
                    if (!isInAdvanceMode) {
                        if (lastData != null) {
                            ExecuteCommand.executeDeleteElement(lastData)
                        }
                        if (!StringUtils.isEmpty(lastData?.refId)) {
                            onDeleteElement(lastData?.refId!!)
                        }
                    } else {
                        mCropView?.deleteAdvanceElement(lastData?.refId)
                    }
                    mCropView?.hideClipRegion()
                }else{
                    lastData?.data = newText
                    TextEditDialogFragment.measureText(lastData, false)
                    addElementByAdvance(lastData, true)
                    // A text-change undo step is recorded only in normal mode and only when the
                    // element had text before.
                    if (!isInAdvanceMode && lastData != null && lastData.refId != null && oldText != null) {
                        ExecuteCommand.executeTextElementText(lastData.refId!!, oldText, newText)
                    }
                }
            }
            // Any action reported by the dialog clears the crop view's text-editing flag.
            fragment.setCallBack(object : CallBack{
                override fun onBackData(action: Int, data: Any?) {
                    mCropView?.isEditText = false
                }
            })
            fragment.show(context.supportFragmentManager, TextEditDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Widens the bounds by 5 and lays out the text at the new font size within that width. The
     * bounds height only grows, to the layout height when that is taller.
     */
    private fun calPlusTextSize(data: ElementsData?) {
        data?.bounds?.width = data?.bounds?.width?.plus(5)!!
        val oldText = data?.data
        val textPaint = TextPaint()
        textPaint.textSize =  data?.textStyle?.fontSize ?: 96f
        textPaint.strokeWidth = 5f
        textPaint.isAntiAlias = true
        // The measured text width is replaced by the bounds width whenever bounds exist, so
        // wrapping follows the element's box.
        var width = if (oldText != null) textPaint.measureText(oldText).roundToInt() else 0
        if (data != null && data.bounds != null) {
            width = data.bounds!!.width.toInt()
        }
        if (oldText != null) {
            // StaticLayout.Builder exists from API 23; older devices use the constructor with the
            // same spacing, padding and alignment.
            val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = StaticLayout.Builder.obtain(oldText, 0, oldText.length, textPaint, width)
                builder.setLineSpacing(0f, 1.0f)
                builder.setIncludePad(false)
                builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                builder.build()
            } else {
                StaticLayout(
                    oldText,
                    textPaint,
                    width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false
                )
            }
            if (data?.bounds != null) {
                if ((staticLayout.height) > (data.bounds?.height?.toInt() ?: 0)) {
                    data.bounds?.height = staticLayout.height.toFloat()
                }
            }
        }
    }

    /**
     * Places the paste popup at the touch point, moving it up or down so a popup centered
     * vertically on the touch stays within the surface's height.
     */
    private fun showPastePop(mTouchX: Float, mTouchY: Float) {
        this.mPop = PastePop(context)
        var tempY = mTouchY
        // Example: surface height 1000, popup height 200. A touch at y 950 gives intervalBottom
        // 50, so the popup moves to 900; a touch at y 40 gives intervalTop 60, so it moves to 100.
        val intervalBottom = tempY + this.mPop!!.popHeight / 2 - this.mSurfaceView.height
        val intervalTop = this.mPop!!.popHeight / 2 - tempY
        if (intervalBottom > 0.0f) {
            tempY -= intervalBottom
        } else if (intervalTop > 0.0f) {
            tempY += intervalTop
        }
        // The touch is in the canvas's coordinates; the popup is placed in the window's
        val location = IntArray(2)
        this.mSurfaceView.getLocationInWindow(location)
        this.mPop!!.show(this.mMenuLayout, location[0] + mTouchX.toInt(), location[1] + tempY.toInt())
        this.mPop!!.setCallBack(object : CallBack {
            override fun onBackData(action: Int, data: Any?) {
                // ACTION_PASTE is the action this popup reports for paste. Any other action is ignored.
                if (action == PastePop.ACTION_PASTE) {
                    mPop?.dismiss()
                    // Pasting uses the surface's recorded touch point instead of the popup
                    // position, and does nothing when the surface has none.
                    val touchPoint = mSurfaceView.touchPoint
                    if (touchPoint != null) {
                        PresentClipboardManager.instance.paste(touchPoint[0], touchPoint[1], this@EditorLayout)
                    }
                }
            }
        })
    }

    /**
     * Must be called before any menu can show; it also fills the menu with the normal add list at
     * once.
     */
    fun setMenuView(menuView: View){
        mMenuLayout = menuView
        setMenuLayout(MenuTypeModel.ADD_ELEMENT, null)
    }

    /**
     * Unregisters from both managers and releases the surface. After this the view no longer
     * receives selection events.
     */
    fun release(){
        SelTopicManager.mInstance.removeSelTopicChangeListener(this)
        SceneElementManage.removeTopicListener()
        mSurfaceView.release()
    }

    fun setCallBack(mCallBack: CallBack){
        this.mCallBack = mCallBack
    }

    /**
     * The host is told a topic was added before the pasted topic element is selected with a clip
     * region.
     */
    fun callPasteTopic(topicElement: ElementsData) {
        mCallBack?.onBackData(ACTION_ADD_TOPIC, null)
        showClipRegion(topicElement)
    }

    /**
     * Sends the hide request when there is no element, when the element is neither a zoom area nor
     * a video, or when hideEditor is set; selecting a zoom or video element without hideEditor
     * keeps its editor open.
     */
    fun zoomOrVideoUnSelected(currentEditElement: ElementsData?, hideEditor: Boolean = false) {
        if (currentEditElement == null || (!currentEditElement.isZoomAreaElementRender && !currentEditElement.isVideoElementRender) || hideEditor){
            mCallBack?.onBackData(ACTION_HIDE_ZOOM_VIDEO, currentEditElement)
        }
    }

    /**
     * Opens the color dialog when the host is an AppCompatActivity. A clicked color reaches
     * callback through the clicked view's tag under its own id, and dismissCallback goes to the
     * dialog unchanged.
     */
    private fun modifyColor(lastData: ElementsData?, callback: ((color:String)->Unit)? = null, dismissCallback: ((isEdit: Boolean)->Unit)? = null){
        val context = context
        if (context is AppCompatActivity){
            val fragment = ColorSelectorDialogFragment()
            fragment.outerClickListener = View.OnClickListener {
                val tag = it.getTag(it.id)
                if (tag is String && callback != null) {
                    callback.invoke(tag)
                }
            }
            fragment.arguments = Bundle().apply {
                // Elements of elementType "4" start from their font color; all others start from
                // their fill color.
                putString("default_color", if (lastData?.elementType == "4")
                    lastData?.textStyle?.fontColor else lastData?.textStyle?.fillColor)
            }
            fragment.dismissCallback = dismissCallback
            fragment.show(context.supportFragmentManager, ColorSelectorDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Records a font-size undo command only in normal mode, skipping taps that land within 300 ms
     * of the last recorded change.
     */
    private fun undoFontSize(newTextStamp: Long, curTextStamp: Long, endData: ElementsData?, originalTextSize: Float, newTextSize: Float){
        if (isInAdvanceMode) {
            return
        }
        val duration = newTextStamp - curTextStamp
        // Example: a change recorded at time T, a second tap at T+200 records nothing and keeps
        // modifyMillis at T, and a tap at T+400 records a new command from that tap's old size.
        if (duration > 0 && duration <= 300) {
        } else {
            endData?.textStyle?.modifyMillis = newTextStamp
            endData?.refId?.let { refId ->
                ExecuteCommand.executeTextElementSize(refId, originalTextSize, newTextSize)
            }
        }
    }
}
