/*
 * Hosts the template editor: it reads the document path, id, type and guide flags from the
 * launching intent and asks TemplateLoadViewModel to load the template. It hands each loaded
 * TemplateData to a lifecycle coroutine that initialises the editor and may then show the guide.
 * EditorLayout, the page-thumbnail controller, the undo manager and the NewTemplateManage
 * singleton share the current topic and element state. Editor actions arrive through onBackData
 * and often open a picker whose result updates the element, the undo history and the thumbnails.
 * Leaving goes through saveFileBack, and onDestroy releases the shared managers.
 */
package com.jalvetec.business.ui.template

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.callback.CallBack
import com.jalvetec.business.callback.OnEditModeChangeListener
import com.jalvetec.business.databinding.ActivityTemplateEditBinding
import com.jalvetec.business.model.TempID
import com.jalvetec.business.ppt.EditorLayout
import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.BtnEnableModel
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.ElementFactory
import com.jalvetec.business.ppt.manage.ITemplatePageProgressListener
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.manage.SceneElementManage
import com.jalvetec.business.ppt.manage.thumbnail.ThumbnailLoadManage
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand
import com.jalvetec.business.ppt.manage.undo.IUndoStateCallback
import com.jalvetec.business.ppt.manage.undo.JalvetecUndoManage
import com.jalvetec.business.ppt.manage.undo.UndoResultHandle
import com.jalvetec.business.ppt.utils.TemplateSaveHelper
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.guide.GuideViewManager
import com.jalvetec.business.ui.imageSelector.ImageSelectorActivity
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.material.MaterialActivity
import com.jalvetec.business.ui.template.viewmodel.TemplateLoadViewModel
import com.jalvetec.business.utils.CropUtils
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuacommon.dialog.RoundProcessDialog
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuacommon.statics.StatisHelper
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.clickRepeatN
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.isSvg
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.modulecache.manager.CacheManager
import com.jalvetec.moduledatabase.entity.DocLocalBean
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Implements the editor's callback interfaces itself, so EditorLayout and the undo manager call
 * straight back into this activity once setListener has registered it.
 */
class TemplateEditActivity : BaseVmActivity<ActivityTemplateEditBinding, TemplateLoadViewModel>(), View.OnClickListener,
        ITemplatePageProgressListener, OnEditModeChangeListener, IUndoStateCallback,
        CallBack, UndoResultHandle.IUndoResultCallBack {

    internal var mTitle: String? = null
    internal var mDocName: String? = null
    /**
     * Read from the key_filepath extra; getTemplateData checks that this file exists before
     * loading it, unless the guide page is requested.
     */
    private var mDocFilePath: String? = null
    /**
     * Passed with the name to NewTemplateManage.saveTemplate on every save.
     */
    private var mDocId: String? = null
    /**
     * Assigned from the binding in initView, so touching it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mEditorLayout: EditorLayout
    private lateinit var mEditPre: TextView
    private lateinit var mEditHome: TextView
    /**
     * The three guide flags work together: showGuideView acts only when mNeedShowGuide is true,
     * mSkipGuide is false and mHasLoadedGuide is still false, and then it sets mHasLoadedGuide so
     * the guide appears once.
     */
    private var mNeedShowGuide = false
    private var mSkipGuide = false
    private var mHasLoadedGuide = false
    /**
     * Holds the sid from the last accepted color-style result and is passed back to
     * SelectColorStyleActivity.buildIntent when the picker is reopened. It is set even when
     * handleColorScheme rejects the accompanying color data.
     */
    internal var colorStyleId: String? = null
    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE
    }

    override fun getViewBinding(): ActivityTemplateEditBinding =
            ActivityTemplateEditBinding.inflate(layoutInflater)



    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun initViewModelClass(): Class<TemplateLoadViewModel> {
        return TemplateLoadViewModel::class.java
    }

    /**
     * Read from the key_type extra. LOCAL turns on the view model's hasNeedLastModified, and
     * TEMPLATE picks the first entry label in setEnterTrack; null or any other value picks the
     * second.
     */
    private var type: DocTypeModel? = null

    /**
     * Set at the end of initView and used by setTrackEvent for stay_time. For example, a save
     * 125,400 ms after entry gives 125 seconds, because Long division drops the remainder.
     */
    private var mEnterTime = 0L

    /**
     * Created on first access, which is the addObserver call in initView, so the helper follows
     * this activity's lifecycle from then on.
     */
    internal val mTemplateSaveHelper: TemplateSaveHelper by lazy(TemplateSaveHelperProvider)
    override fun initView(savedInstanceState: Bundle?) {
        // Must run first: getTemplateData reads mDocFilePath, mNeedShowGuide and type, which only
        // getData fills in.
        getData()
        mEditorLayout = binding.EditorLayout
        mEditHome = binding.includeTopbar.tvEditHome
        mEditPre = binding.includeTopbar.tvEditPre
        getTemplateData()
        initTitleBar()
        setListener()
        // Runs after setListener on purpose: setOnClickListener makes a view clickable, and
        // setViewState's isClickable = false must come later so the home and previous buttons
        // start disabled on the root page.
        setTopViewState(true)
        mEditorLayout.setPPTModel(PPTModel.EDIT_MODEL)
        mEditorLayout.setMenuView(binding.includeMenu.rootMenu)

        // Both observers receive lifecycle events from here on; EditorLayout is still released by
        // hand in onDestroy.
        lifecycle.addObserver(mTemplateSaveHelper)
        lifecycle.addObserver(mEditorLayout)
        mEnterTime = System.currentTimeMillis()
        setEnableBtn(BtnEnableModel.NOMAL)
        setEnterTrack()
    }

    /**
     * The result handlers use this to choose between EditorLayout's advance-mode add path and the
     * NewTemplateManage path with its undo command.
     */
    internal fun isAdvanceEditMode(): Boolean = mEditorLayout.isInAdvanceMode

    /**
     * Asks for storage read/write and network-state permissions through requestPermissionX. Both
     * callbacks are optional; PermissionGrantedCallback and PermissionDeniedCallback wrap them.
     */
    private fun requestPermission(
        granted: (() -> Unit)? = null,
        denied: (() -> Unit)? = null,
    ) {
        requestPermissionX(
            PermissionGrantedCallback(granted),
            PermissionDeniedCallback(denied),
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE
        )
    }
    /**
     * Set to true by the back icon and the back key before saveFileBack runs. saveSql finishes the
     * activity only when it is true, and nothing sets it back to false.
     */
    private var isFinish = false



    override fun initData() {
    }

    private fun getData() {
        intent.run {
            this@TemplateEditActivity.mTitle = getStringExtra("key_tempTitle")
            this@TemplateEditActivity.mDocFilePath = getStringExtra("key_filepath")
            this@TemplateEditActivity.mDocId = getStringExtra("key_docid")
            this@TemplateEditActivity.mNeedShowGuide = getBooleanExtra("key_need_show_guide_page", false)
            this@TemplateEditActivity.mSkipGuide = getBooleanExtra("key_skip_guide", false)
            // A missing extra gives null; an extra of another Serializable type would make the
            // cast throw ClassCastException.
            this@TemplateEditActivity.type = getSerializableExtra("key_type") as DocTypeModel?
        }
    }

    /**
     * The back icon starts disabled, and initSurfaceView enables it when template data arrives, so
     * no save can start before a template is loaded.
     */
    private fun initTitleBar() {
        binding.includeTopbar.ivEditorBack.setImageResource(R.mipmap.ic_back_edit)
        binding.includeTopbar.ivEditorBack.isEnabled = false
        binding.includeTopbar.ivEditorBack.clickRepeatN(3000L) {
            isFinish = true
            saveFileBack()
        }
    }

    /**
     * Besides the click listeners, this registers the activity with the undo manager for button
     * state and undo results. onDestroy releases that manager.
     */
    private fun setListener() {
        mEditorLayout.setCallBack(this)
        mEditHome.setOnClickListener(this)
        mEditPre.setOnClickListener(this)
        binding.includeTopbar.tvEditRevoke.setOnClickListener(this)
        binding.includeTopbar.tvEditRecovery.setOnClickListener(this)
        binding.includeTopbar.tvEditorRight.setOnClickListener(this)
        mEditorLayout.onEditModeChangeListener = this
        JalvetecUndoManage.addIUndoStateListener(this)
        JalvetecUndoManage.addIUndoResultListener(UndoResultHandle(this))
        binding.includeEditTopicTopBar.tvEditTopicComplete.setOnClickListener(this)
        binding.includeEditTopicTopBar.ivAdvanceEditorBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_edit_home -> {
                // Both navigation buttons clear the thumbnail selection before EditorLayout
                // changes page.
                binding.EditControllerLayout.clearSelected()
                mEditorLayout.goRootPage()
            }
            R.id.tv_edit_pre -> {
                binding.EditControllerLayout.clearSelected()
                mEditorLayout.goBackTopic()
            }
            R.id.tv_edit_revoke -> {
                JalvetecUndoManage.undo()
            }
            R.id.tv_edit_recovery -> {
                JalvetecUndoManage.redo()
            }
            // Keeps the advance-mode edits: the scene flag is cleared first, then
            // exitAdvanceEditMode(true) restores the normal UI and saves.
            R.id.tv_edit_topic_complete -> {
                SceneElementManage.setAdvanceEditMode(false)
                exitAdvanceEditMode(true)
            }
            R.id.iv_advance_editor_back -> {
                showExitAdvancePop()
            }
            // Hides the current clip region before the style popup opens over the editor.
            R.id.tv_editor_right -> {
                binding.EditorLayout.hideClipRegion()
                showStylePopWindow()
            }
        }
    }

    internal fun showGuideView() {
        // Called after each template load. If the controller has not been measured yet, the guide
        // is posted to run after layout; otherwise it is shown at once.
        if (mNeedShowGuide && !mHasLoadedGuide && !mSkipGuide) {
            if (binding.EditControllerLayout.measuredHeight <= 0) {
                // Set before the post: a second call before layout must not post a second guide.
                mHasLoadedGuide = true
                binding.EditControllerLayout.post {
                    GuideViewManager.showTemplateEditGuide(
                        this@TemplateEditActivity,
                        *arrayOf(
                            binding.controllerRecyclerview,
                            binding.includeMenu.tvAddTopic,
                            binding.includeMenu.recycleMenu
                        )
                    )
                }
            } else {
                // The guide targets three views in this order: the page controller list, the
                // add-topic button and the menu list.
                GuideViewManager.showTemplateEditGuide(
                    this@TemplateEditActivity,
                    *arrayOf(
                        binding.controllerRecyclerview,
                        binding.includeMenu.tvAddTopic,
                        binding.includeMenu.recycleMenu
                    )
                )
                mHasLoadedGuide = true
            }

        }
    }


    private fun saveFile() {
        saveSql(mDocName)
    }



    /**
     * Always saves and toasts. Only on the leaving path (isFinish) does it post the
     * document-update events, the second carrying a DocLocalBean built from the saved template id,
     * then track the save and finish.
     */
    private fun saveSql(name: String?) {
        NewTemplateManage.saveTemplate(name, mDocId)
        val saveTemp = resources.getString(R.string.save_success_file)
        showToast(saveTemp)
        if (isFinish) {
            LiveEventBus.get(LiveEventBusConfig.UPDATE_DOC, String::class.java).post(null)
            LiveEventBus.get(LiveEventBusConfig.UPDATE_DOC_BEAN, DocLocalBean::class.java).post(DocDbOperateManager().SqlTempData(
                NewTemplateManage.mTemplateId
            ))
            // Runs before finish so that it reads NewTemplateManage's template id and page count
            // before onDestroy calls onRelease.
            setTrackEvent()
            finish()
        }

    }


    /**
     * Reloads the thumbnail list for the page that owns the current topic. A stack sub-topic lists
     * under its parent: for example, a sub-topic whose parentId is "p1" reloads "p1", and an
     * ordinary topic reloads its own id. A null current topic changes nothing.
     */
    private fun updateEditController() {
        val curTopic = NewTemplateManage.curTopic
        val parentId = if (curTopic?.isStackSubTopic == true)
            curTopic.parentId
        else
            curTopic?.id
        parentId?.let {
            binding.EditControllerLayout.getPageThumbnailList(it)
        }
    }

    private fun getTemplateData() {
        // A missing file stops loading with a toast unless the guide is requested. In that case
        // the loading dialog never appears and the back icon stays disabled.
        if (!FileUtils.isFileExists(mDocFilePath) && !mNeedShowGuide) {
            showToast("模板文件不存在")
            return
        }
        showDialog()
        viewModel.isShowDialog.observe(this) {
            if (!it) {
                dismissDialog()
            }
        }
        // Only locally stored documents ask the view model to consider the file's last-modified
        // time.
        viewModel.hasNeedLastModified = type == DocTypeModel.LOCAL
        viewModel.requestTemplateResource(mDocFilePath!!, null, mNeedShowGuide)
        // The observer is tied to this activity's lifecycle, and every TemplateData it emits
        // re-runs initSurfaceView.
        viewModel.liveTemplateData.observe(this) { data ->
            val start = System.currentTimeMillis()
            initSurfaceView(data)
            val end = System.currentTimeMillis()
        }

    }

    /**
     * Editor initialisation runs in lifecycleScope, so it is cancelled when the activity is
     * destroyed. The guide is requested only after initTemplateAndLoad returns, once pages exist
     * to point at.
     */
    private fun initSurfaceView(templateData: TemplateData) {
        val start = System.currentTimeMillis()
        lifecycleScope.launch {
            initTemplateAndLoad(templateData)
            showGuideView()
        }

        // Runs right after launch, not after the coroutine finishes, so the back icon is enabled
        // while the template may still be loading.
        binding.includeTopbar.ivEditorBack.isEnabled = true
        val end = System.currentTimeMillis()
    }

    /**
     * The base class's loading dialog is made non-cancellable so the user cannot dismiss it during
     * loading. getTemplateData's isShowDialog observer closes it when the flag turns false.
     */
    private fun showDialog() {
        showLoadingDialog?.setCancelable(false)
        showLoadingDialog?.show()
    }

    internal fun dismissDialog() {
        showLoadingDialog?.cancel()
    }

    /**
     * On the root page, home and previous are grey and not clickable; on any other page they use
     * the normal icons and can be clicked.
     */
    private fun setTopViewState(isRoot: Boolean) {
        if (isRoot) {
            setViewState(mEditHome, false, R.mipmap.ic_edit_home_gray)
            setViewState(mEditPre, false, R.mipmap.ic_edit_pre_gray)
        } else {
            setViewState(mEditHome, true, R.mipmap.ic_edit_home)
            setViewState(mEditPre, true, R.mipmap.ic_edit_pre)
        }
    }

    /**
     * Both branches set the given drawable above the text, and only the text color differs.
     * isClickable is set last so the view's click state matches the color.
     */
    fun setViewState(view: TextView, clickable: Boolean, drawableId: Int) {

        when (clickable) {
            true -> {
                view.setTextColor(view.context.getClr(R.color.common_tv_title))
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0)
            }
            else -> {
                view.setTextColor(view.context.getClr(R.color.common_tv_describe))
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableId, 0, 0)
            }
        }
        view.isClickable = clickable
    }


    /**
     * Runs when the editor reports a page change; a null topic changes nothing. It resets the clip
     * region and menu, may drop the thumbnail selection, reloads thumbnails for the new topic,
     * updates the top buttons, points undo history at the page and loads the topic's thumbnail.
     */
    override fun onPageProgress(percent: Int, curTopic: TemplateTopicTree?) {
        curTopic?.let {
            mEditorLayout.hideClipRegion()
            mEditorLayout.setMenuLayoutNormal()
            val selectedBean = binding.EditControllerLayout.mAdapter.selectedBean
            val id = selectedBean?.id
            val topicType = selectedBean?.topicType
            // The selection is cleared only when the selected bean is the new topic's parent and
            // its topicType is 0 or 1. For example, selected id "A" with type 1 and new parentId
            // "A" clears it, while type 2 keeps it.
            when {
                (id == it.parentId && topicType == 0) -> {
                    binding.EditControllerLayout.clearSelected()
                }
                (id == it.parentId && topicType == 1) -> {
                    binding.EditControllerLayout.clearSelected()
                }
            }
            binding.EditControllerLayout.getPageThumbnailList(it.id)
            // The top buttons count as root when progress is 0 or the topic is the root, so either
            // case disables home and previous.
            setTopViewState(percent == 0 || it.isRoot)
            JalvetecUndoManage.changePage(it.id)
            ThumbnailLoadManage.loadTopicThumbnail(it)
        }
    }

    /**
     * This function and changeUIAsNormalEditMode toggle the same five views in opposite
     * directions, so any view added to one needs the mirror change in the other.
     */
    private fun changeUIAsAdvanceEditMode() {
        binding.includeTopbar.toolbarLayout.gone()
        binding.includeTopbar.editView.gone()
        binding.llytAdvanceTip.visible()
        binding.controllerRecyclerview.gone()
        binding.includeEditTopicTopBar.toolbarLayout.visible()
    }

    private fun changeUIAsNormalEditMode() {
        binding.includeTopbar.toolbarLayout.visible()
        binding.includeTopbar.editView.visible()
        binding.llytAdvanceTip.gone()
        binding.controllerRecyclerview.visible()
        binding.includeEditTopicTopBar.toolbarLayout.gone()
    }

    /**
     * The scene flag is set before the UI changes; the exit paths clear it again.
     */
    override fun changeToAdvanceEditMode() {
        SceneElementManage.setAdvanceEditMode(true)
        changeUIAsAdvanceEditMode()
    }

    /**
     * The two checks are independent. A custom group only refreshes the controller, while a
     * zoom-area or video element first removes the page it enters (enterPage), then refreshes.
     */
    override fun onDeleteTopicShpae(elementsData: ElementsData) {
        val fileType = elementsData.fileType
        val elementType = elementsData.elementType
        if (fileType == ElementMold.FILETYPE_CUSTOM.value && elementType == ElementMold.ELEMENTTYPE_GRUOP.value) {
            updateEditController()
        }
        if (fileType == ElementMold.FILETYPE_ZOOMAREA.value || fileType == ElementMold.FILETYPE_VIDEO.value) {
            binding.EditControllerLayout.removePage(elementsData.enterPage)
            updateEditController()
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires. Non-OK results are
     * ignored.
     */
    private val selectColorStyleLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Activity.RESULT_OK == it.resultCode) {
                val data = it.data
                val sid = data?.getStringExtra("sid")
                val colorInfo = data?.getStringExtra("colorInfo")
                handleColorScheme(colorInfo, sid)
                colorStyleId = sid
            }
        }

    /**
     * All five colors must be present and non-empty, and optString gives an empty string for a
     * missing key, so one absent key rejects the whole scheme. The scheme goes to the editor, the
     * template data and the thumbnail renderer, then the thumbnails are refreshed.
     */
    private fun handleColorScheme(colorInfo: String?, sid: String?) {
        if (colorInfo.isNullOrEmpty()) {
            showToast("colorInfo is null")
            return
        }
        try {
            val json = JSONObject(colorInfo)
            val bgColor = json.optString("bgColor")
            val themeColor = json.optString("themeColor")
            val subThemeColor = json.optString("subThemeColor")
            val borderColor = json.optString("borderColor")
            val textColor = json.optString("textColor")

            if (bgColor.isNullOrEmpty() || themeColor.isNullOrEmpty() || subThemeColor.isNullOrEmpty()
                || borderColor.isNullOrEmpty() || textColor.isNullOrEmpty()) {
                showToast("数据格式不完整")
                return
            }
            binding.EditorLayout.setColorScheme(bgColor, themeColor, subThemeColor, borderColor, textColor)
            NewTemplateManage.updateColorScheme(sid, bgColor, themeColor, subThemeColor, borderColor, textColor)
            ThumbnailLoadManage.setColorSchemeStyle(bgColor, themeColor, subThemeColor, borderColor, textColor)
            val curTopic = NewTemplateManage.curTopic
            // A stack sub-topic refreshes from its parent topic, so the parent's page list is
            // redrawn with the new colors.
            val refreshTopic = if (curTopic?.isStackSubTopic == true) NewTemplateManage.curTopic?.parentTopic else NewTemplateManage.curTopic
            ThumbnailLoadManage.refreshAllThumbnail(refreshTopic)

        } catch (e: JSONException) {
            e.printStackTrace()
            showToast("格式错误")
        }
    }

    /**
     * Receives both picker results and crop results. material_type 56 goes to handleBackground;
     * any other value, including 0 when the extra is absent, goes to handlePictureMaterial.
     */
    internal val imageLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Activity.RESULT_OK == it.resultCode) {
            val data = it.data
            val type = data?.getIntExtra("material_type", 0)
            when (type) {
                56 -> {
                    handleBackground(data)
                }
                else -> {
                    handlePictureMaterial(data)
                }
            }

        }
    }

    /**
     * Returns without changes when there is no image_path. Otherwise the same image reaches the
     * editor, the template data (with its sid) and the thumbnail renderer, and thumbnails are
     * refreshed from the parent topic when the current topic is a stack sub-topic.
     */
    private fun handleBackground(data: Intent?) {
        data ?: return
        val image = data.getStringExtra("image_path")
        if (image.isNullOrEmpty()) return
        val sid = data.getStringExtra("sid")
        binding.EditorLayout.setPPTBackground(image)
        NewTemplateManage.updateBackground(image, sid)
        ThumbnailLoadManage.setBackground(image)
        val refreshTopic = if (NewTemplateManage.curTopic?.isStackSubTopic == true) NewTemplateManage.curTopic?.parentTopic else NewTemplateManage.curTopic
        ThumbnailLoadManage.refreshAllThumbnail(refreshTopic)

    }

    /**
     * With no element_id, it adds a new image element to the current topic. With one, it replaces
     * the image of EditorLayout's mEndData and keeps that element's width.
     */
    private fun handlePictureMaterial(data: Intent?) {
        data ?: return
        val elementId = data.getStringExtra("element_id")
        var image = data.getStringExtra("image_path")
        val sid = data.getStringExtra("sid")
        // Adding needs both an image path and a current topic. Advance mode hands the element to
        // EditorLayout, while normal mode adds it to NewTemplateManage and selects it with the
        // clip region.
        if (elementId.isNullOrEmpty()) {
            //添加图片
            if (image.isNullOrEmpty()) return
            val curTopic = NewTemplateManage.curTopic ?: return
            val newElement = ElementFactory.newImageElement(sid, image, curTopic)
            if (isAdvanceEditMode()) {
                binding.EditorLayout.addElementByAdvance(newElement, false)
            } else {
                NewTemplateManage.addElement(newElement)
                binding.EditorLayout.showClipRegion(newElement)
            }
        } else {
            //替换图片
            var destWidth = data.getFloatExtra("dest_width", 0f)
            var destHeight = data.getFloatExtra("dest_height", 0f)
            // When dest_width or dest_height is missing, the size falls back to the integer width
            // and height extras in UCrop's result.
            if (destWidth == 0f || destHeight == 0f) {
                destWidth = data.getIntExtra("com.yalantis.ucrop.ImageWidth", 0).toFloat()
                destHeight = data.getIntExtra("com.yalantis.ucrop.ImageHeight", 0).toFloat()
            }

            // Without image_path, the image path falls back to the path of UCrop's output Uri.
            if (image.isNullOrEmpty()) {
                val outputUri = data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                if (outputUri != null) {
                    image = outputUri.path
                }
            }
            val endData = binding.EditorLayout.mEndData ?: return
            val bounds = endData.bounds ?: return
            // Keeps the current width and scales the height by the new image's aspect ratio: width
            // 300 with a 800×600 image gives 300 / 800 × 600 = 225. Bounds takes height first,
            // then width.
            val height = bounds.width / destWidth * destHeight
            val newBounds = Bounds(height, bounds.width)
            //保存之前将数据通过命令模式保存，可以用于撤销和重做
            if (!isAdvanceEditMode()) {
                endData.refId?.let {
                    ExecuteCommand.executeImageElementData(it, endData.data, bounds, image, newBounds)
                }
            }
            endData.data = image
            endData.bounds?.height = height
            endData.sid = sid
            // In both modes the changed element is handed back to EditorLayout with true as the
            // second argument.
            binding.EditorLayout.addElementByAdvance(endData, true)
        }

    }



    private val materialLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (Activity.RESULT_OK == it.resultCode) {
            handleMaterial(it.data)
        }
    }


    /**
     * With no element_id, it adds an icon, but only when material_type is 59 and an image path is
     * present. With one, it replaces mEndData, choosing a branch by whether the new image and the
     * old element are SVG.
     */
    private fun handleMaterial(data: Intent?) {
        data ?: return
        val elementId = data.getStringExtra("element_id")
        val sid = data.getStringExtra("sid")
        val image = data.getStringExtra("image_path")
        if (elementId.isNullOrEmpty()) {
            val type = data.getIntExtra("material_type", 0)
            if (type == 59 && image != null) {
                val newIcon = buildSvgOrImageElement(sid, image)
                if (newIcon != null) {
                    if (isAdvanceEditMode()) {
                        binding.EditorLayout.addElementByAdvance(newIcon, false)
                    } else {
                        NewTemplateManage.addElement(newIcon)
                        showClipRegion(newIcon)
                    }
                }
            }
        } else {
            val endData = binding.EditorLayout.mEndData
            // With no mEndData, fileType is null, so an SVG image matches the first branch and a
            // non-SVG image matches no branch.
            val fileType = if (endData != null) NewTemplateManage.getFileType(endData) else null
            // When the kind changes, from non-SVG to SVG or the other way, a new element is built
            // and swapped in. Advance mode deletes the old element by id and adds the new one;
            // normal mode calls replaceElement.
            when {
                image.isSvg() && fileType != ElementMold.FILETYPE_SVG.value -> {
                    val newIcon = buildSvgOrImageElement(sid, image!!, endData)
                    if (newIcon != null) {
                        if (isAdvanceEditMode()) {
                            binding.EditorLayout.deleteAdvanceElement(elementId)
                            binding.EditorLayout.addElementByAdvance(newIcon, false, true)
                        } else if (endData != null) {
                            NewTemplateManage.replaceElement(endData, newIcon, true)
                            binding.EditorLayout.showClipRegion(newIcon)
                        }
                    }
                }
                !image.isSvg() && fileType == ElementMold.FILETYPE_SVG.value -> {
                    val newIcon = buildSvgOrImageElement(sid, image!!, endData)
                    if (newIcon != null) {
                        if (isAdvanceEditMode()) {
                            binding.EditorLayout.deleteAdvanceElement(elementId)
                            binding.EditorLayout.addElementByAdvance(newIcon, false, true)
                        } else if (endData != null) {
                            NewTemplateManage.replaceElement(endData, newIcon, true)
                            binding.EditorLayout.showClipRegion(newIcon)
                        }
                    }
                }
                // The same kind in place: keep the width and take the height from the cached SVG's
                // proportions. For example, width 200 and SVG bounds 100×50 give 200 / 100 × 50 =
                // 100.
                endData != null -> {
                    image ?: return
                    val svgFile = CacheManager.getFileLocalFilePath(this, image, ElementMold.FILETYPE_SVG.value)
                    val svgBounds = ElementFactory.calculateSvgBounds(svgFile)
                    val bounds = endData.bounds ?: return
                    val height = bounds.width / svgBounds.width * svgBounds.height
                    val newBounds = Bounds(height, bounds.width)
                    if (!isAdvanceEditMode()) {
                        ExecuteCommand.executeImageElementData(elementId, endData.data, bounds, image, newBounds)
                    }
                    endData.data = image
                    endData.sid = sid
                    endData.bounds?.height = height
                    // Clears the old fill color so the replacement's own colors show.
                    endData.textStyle?.fillColor = ""
                    binding.EditorLayout.addElementByAdvance(endData, true)
                }
            }
        }
    }

    /**
     * Returns null when there is no current topic. When an old element is given, the new one takes
     * its position, rotation and scale, and is resized to the old width with its own aspect ratio
     * kept.
     */
    private fun buildSvgOrImageElement(sid: String?, svgUrl: String, oldIcon: ElementsData? = null): ElementsData? {
        val curTopic = NewTemplateManage.curTopic ?: return null
        return ElementFactory.newSvgOrImageElement(sid, svgUrl, curTopic, oldIcon).apply {
            val oldTransform = oldIcon?.transform
            if (oldTransform != null && transform != null) {
                transform?.x = oldTransform.x
                transform?.y = oldTransform.y
                transform?.rotate = oldTransform.rotate
                transform?.scale = oldTransform.scale
            }
            if (oldIcon?.bounds != null && bounds != null) {
                // Height is recomputed before width is overwritten. For example, new bounds 400
                // wide by 100 high and an old width of 200 give height 100 × 200 / 400 = 50, then
                // width 200; in the other order the height would not change.
                bounds?.height = bounds!!.height * oldIcon.bounds!!.width / bounds!!.width
                bounds?.width = oldIcon.bounds!!.width
            }
        }
    }

    /**
     * Restores the normal toolbars first, then asks EditorLayout to leave topic editing, keeping
     * the changes only when saveAdvanceEdit is true.
     */
    private fun exitAdvanceEditMode(saveAdvanceEdit: Boolean = true) {
        changeUIAsNormalEditMode()
        mEditorLayout.exitEditTopic(saveAdvanceEdit)
    }

    /**
     * In advance mode, back opens the exit dialog instead of closing the activity.
     */
    override fun onBackPressed() {
        if (mEditorLayout.isInAdvanceMode) {
            showExitAdvancePop()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The same fragment tag is used by showExitAdvancePop and by saveFileBack.
     */
    private val EXIT_ADVANCE_MODE_DIALOG = "ExitAdvanceModeDialog"
    /**
     * The first dialog callback leaves advance mode and keeps the edits, the second discards them;
     * both then clear SceneElementManage's advance flag.
     */
    private fun showExitAdvancePop() {
        ConfirmDialogFragment(ConfirmDialogFragment.ConfirmDialogType.CONFIRM_EXIT_ADVANCE_MODE_DIALOG,
                {
                    exitAdvanceEditMode(true)
                    SceneElementManage.setAdvanceEditMode(false)
                },
                {
                    exitAdvanceEditMode(false)
                    SceneElementManage.setAdvanceEditMode(false)
                }).show(supportFragmentManager, EXIT_ADVANCE_MODE_DIALOG)
    }

    override fun undoState(canUndo: Boolean, canRedo: Boolean) {
        // Posts to the UI thread, so the undo and redo buttons are changed on the main thread
        // whichever thread the undo manager reports from.
        runOnUiThread {
            binding.includeTopbar.tvEditRevoke.isEnabled = canUndo
            binding.includeTopbar.tvEditRecovery.isEnabled = canRedo
        }
    }


    /**
     * STOP turns off clicks on the children of both the top bar and the menu, and NOMAL turns them
     * back on.
     */
    internal fun setEnableBtn(isEnable: BtnEnableModel) {
        when (isEnable) {
            BtnEnableModel.STOP -> {
                binding.includeTopbar.toolbarLayout.setChildClickable(false)
                binding.includeMenu.rootMenu.setChildClickable(false)
            }
            BtnEnableModel.NOMAL -> {
                binding.includeTopbar.toolbarLayout.setChildClickable(true)
                binding.includeMenu.rootMenu.setChildClickable(true)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed (returns true) and takes the save-and-leave path. isFinish
            // is set even when only the advance-mode dialog appears, so the next saveSql will
            // finish the activity.
            isFinish = true
            saveFileBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * In advance mode, nothing is saved: the user first leaves advance mode through the dialog.
     * Otherwise it saves at once.
     */
    private fun saveFileBack() {
        if (mEditorLayout.isInAdvanceMode) {
            ConfirmDialogFragment(ConfirmDialogFragment.ConfirmDialogType.CONFIRM_EXIT_ADVANCE_MODE_DIALOG,
                    {
                        exitAdvanceEditMode(true)
                        SceneElementManage.setAdvanceEditMode(false)
                    },
                    {
                        exitAdvanceEditMode(false)
                        SceneElementManage.setAdvanceEditMode(false)
                    }).show(supportFragmentManager, EXIT_ADVANCE_MODE_DIALOG)
        } else {
            saveFile()
        }
    }

    private fun showStylePopWindow() {
        val view = LayoutInflater.from(this).inflate(R.layout.popwindow_template_style_layout, null)
        val popWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A focusable popup that accepts outside touches closes when the user taps outside it.
        // Each entry also dismisses it after starting its picker.
        popWindow.isFocusable = true
        popWindow.isOutsideTouchable = true
        view.findViewById<TextView>(R.id.tv_template_background)?.setOnClickListener {
            imageLaunch.launch(ImageSelectorActivity.buildIntent(this, 56, null))
            popWindow.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_template_color)?.setOnClickListener {
            selectColorStyleLaunch.launch(SelectColorStyleActivity.buildIntent(this, colorStyleId))
            popWindow.dismiss()
        }
        // The transparent background drawable lets outside touches dismiss the popup.
        popWindow.setBackgroundDrawable(android.R.color.transparent.getResDrawable())
        popWindow.showAsDropDown(binding.includeTopbar.tvEditorRight)
    }


    /**
     * The shared editor, thumbnail, template and undo managers are released only after
     * super.onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        mEditorLayout.release()
        ThumbnailLoadManage.release()
        NewTemplateManage.onRelease()
        JalvetecUndoManage.release()
        mEnterTime = 0L
        binding.EditControllerLayout.onDestroy()
    }

    /**
     * Works out first_save from a JSON list of saved template ids stored under IS_SAVE. When
     * nothing parses from the stored value, a new list is created; an id not in the list is added.
     * Either case counts as first. For example, stored [a, b] with current c becomes [a, b, c] and
     * gives true; saving c again gives false.
     */
    private fun setTrackEvent() {
        var isFirst: Boolean? = null
        val isSaveStr = SPUtils.getString(CacheKey.IS_SAVE, "")
        val idIsFirst = Gson().fromJson<TempID>(isSaveStr, TempID::class.java)
        NewTemplateManage.mTemplateId?.let {
            isFirst = false
            // isFirst stays null when there is no template id, and stays false when the stored
            // object exists but its ids list is null, because contains then gives null, which is
            // not false.
            if (idIsFirst == null) {
                val tempId = TempID(mutableListOf(it))
                SPUtils.putString(CacheKey.IS_SAVE, Gson().toJson(tempId))
                isFirst = true
            } else if (idIsFirst.ids?.contains(it) == false) {
                idIsFirst.ids?.add(it)
                SPUtils.putString(CacheKey.IS_SAVE, Gson().toJson(idIsFirst))
                isFirst = true
            }
        }
        JSONObject().apply {
            put("export_type", "保存")
            // page reports getTotalPage() + 1.
            put("page", NewTemplateManage.mTopicManage?.getTotalPage()?.plus(1))
            put("perfoo_templates_id", NewTemplateManage.templateId)
            // stay_time is whole seconds since initView, formatted by StringUtils.formatUP.
            put("stay_time", StringUtils.formatUP((System.currentTimeMillis() - mEnterTime) / 1000))
            put("first_save", isFirst)
            StatisHelper.trackEvent("recordPerfooFile", this)
        }
    }

    private fun setEnterTrack() {
        JSONObject().apply {
            // Only DocTypeModel.TEMPLATE gives the first entry label; LOCAL, other values and null
            // give the second.
            put("perfoo_entry", if (type == DocTypeModel.TEMPLATE) "模板" else "本地")
            put("is_success", true)
            put("perfoo_templates_id", NewTemplateManage.templateId)
            StatisHelper.trackEvent("createPerfooEntry", this)
        }
    }

    /**
     * Dispatches EditorLayout actions. Most of them start a picker whose result comes back through
     * imageLaunch or materialLaunch; others refresh or select pages in the thumbnail controller.
     */
    override fun onBackData(action: Int, obj: Any?) {
        when (action) {
            // select a page by its id
            EditorLayout.ACTION_SELECTED_ZOOM_VIDEO -> {
                if (obj is String) {
                    binding.EditControllerLayout.selectPageById(obj)
                }
            }
            // pick a new icon
            EditorLayout.ACTION_ADD_ICON -> {
                val materialLaunch = this.materialLaunch
                materialLaunch.launch(Intent(this@TemplateEditActivity, MaterialActivity::class.java).apply {
                    putExtra("material_type", 59)
                })
            }
            // pick a material to replace the given element
            EditorLayout.ACTION_REPLACE_SVG -> {
                if (obj is ElementsData) {
                    val materialLaunch = this.materialLaunch
                    materialLaunch.launch(Intent(this@TemplateEditActivity, MaterialActivity::class.java).apply {
                        // The material type is chosen from the element's elementType, and anything
                        // other than "1" or "6" uses 59.
                        val type = when (obj.elementType) {
                            "1" -> 15
                            "6" -> 60
                            else -> 59
                        }
                        // Passing element_id makes handleMaterial take its replace path for this
                        // element.
                        putExtra("element_id", obj.refId)
                        putExtra("material_type", type)
                    })
                }
            }
            // pick an image to replace the given element
            EditorLayout.ACTION_REPLACE_IMAGE -> {
                // BackDataImageLauncher is the granted callback; nothing runs if permission is
                // denied.
                requestPermission(BackDataImageLauncher(obj, this))
            }
            // pick a new image
            EditorLayout.ACTION_ADD_IMAGE -> {
                requestPermission({
                    imageLaunch.launch(ImageSelectorActivity.buildIntent(this, 4, null))
                })
            }
            // cut out the image, login required
            EditorLayout.ACTION_CUTOUT_IMAGE -> {
                if (AccountUtils.hasLogin()) {
                    if (obj is ElementsData) {
                        handleCropImage(obj)
                    }
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            // insert a zoom area page
            EditorLayout.ACTION_ADD_ZOOM -> {
                // The new zoom-area page goes in at the controller's insert index. A null result
                // stops here, before the controller is refreshed.
                val insertIndex = binding.EditControllerLayout.getInsertIndex()
                val newElement = NewTemplateManage.addZoomAreaPage(insertIndex) ?: return
                updateEditController()
                binding.EditorLayout.showClipRegion(newElement)
            }
            EditorLayout.ACTION_ADD_TOPIC -> {
                updateEditController()
            }
            // crop the image with UCrop
            EditorLayout.ACTION_CROP_IMAGE -> {
                if (obj is ElementsData) {
                    CropUtils.buildUCrop(this, obj)?.let {
                        imageLaunch.launch(it.getIntent(this))
                    }
                }
            }
            // select the page that holds the element's target page
            EditorLayout.ACTION_HIDE_ZOOM_VIDEO -> {
                if (obj is ElementsData) {
                    // When the element's enter page is not found, the current topic's page is
                    // selected; when found, its parent's page is selected, and nothing happens if
                    // that parent is null.
                    val tree = NewTemplateManage.findTopicTree(obj.enterPage ?: "")
                    if (tree == null) {
                        NewTemplateManage.curTopic?.let {
                            binding.EditControllerLayout.selectPageById(it.id)
                        }
                    } else {
                        tree.parentId?.let {
                            binding.EditControllerLayout.selectPageById(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the image element's file for cutout and shows a non-cancellable progress dialog until
     * the result is handled. Nothing happens if the element has no data or no local file can be
     * found.
     */
    private fun handleCropImage(imgElement: ElementsData) {
        val imgFilePath = imgElement.data
        if (imgFilePath.isNullOrEmpty()) {
            return
        }
        // Uses the path directly if the file exists, otherwise the cache manager's local copy for
        // that path.
        var imgFile = File(imgFilePath)
        if (!FileUtils.isFileExists(imgFile)) {
            val fileLocalFilePath = CacheManager.getFileLocalFilePath(this, imgFilePath, "1")
            imgFile = File(fileLocalFilePath)
        }
        if (!FileUtils.isFileExists(imgFile)) {
            return
        }
        val cropLoading: RoundProcessDialog = RoundProcessDialog(this, "正在抠图...").apply {
            setCancelable(false)
            show()
        }
        // The general error-toast observer is removed for the duration of the cutout;
        // observeErrorEvent adds it back when the cutout ends without a download.
        viewModel.mUIState.errorEvent.removeObservers(this)
        viewModel.cropImage(imgFile, CropErrorCallback(cropLoading, this))
            .observe(this) {
                handleCropImageResult(cropLoading, imgElement, it)
            }
    }

    /**
     * A null result counts as failure. On success with a URL, the dialog stays open and is handed
     * to CropDownloadCallback for the download. On success without a URL, it closes silently; on
     * failure, it closes with a toast.
     */
    private fun handleCropImageResult(
        cropLoading: RoundProcessDialog,
        imgElement: ElementsData,
        data: BaseResultData<String?>?
    ) {
        val isSuccess = data?.isSuccess() ?: false
        if (isSuccess) {
            val ossUrl = data?.data
            if (!ossUrl.isNullOrEmpty()) {
                viewModel.downloadCropImage(ossUrl, CropDownloadCallback(imgElement, ossUrl, this, cropLoading))
            } else {
                cropLoading.cancel()
                observeErrorEvent()
            }
        } else {
            cropLoading.cancel()
            ToastUtils.show("抠图失败，请稍后重试")
            observeErrorEvent()
        }
    }

    /**
     * Resets the error value to an empty string before observing again, because LiveData hands its
     * current value to a new observer at once; without the reset, an error left over from the
     * cutout would show as a toast right away.
     */
    internal fun observeErrorEvent() {
        runOnUiThread {
            viewModel.mUIState.errorEvent.value = ""
            viewModel.mUIState.errorEvent.observe(this) {
                if (!it.isNullOrEmpty()) {
                    ToastUtils.show(it)
                }
            }
        }
    }


    override fun updatePageController() {
        updateEditController()
    }

    /**
     * Unselects the zoom or video state of the currently selected element before hiding its clip
     * region.
     */
    override fun hideClipRegion() {
        mEditorLayout.zoomOrVideoUnSelected(mEditorLayout.mEndData, true)
        mEditorLayout.hideClipRegion()
    }

    /**
     * Unselects any zoom or video state for the given element, then shows its clip region.
     */
    override fun showClipRegion(elementsData: ElementsData?) {
        mEditorLayout.zoomOrVideoUnSelected(elementsData)
        mEditorLayout.showClipRegion(elementsData)
    }
}
