/*
 * Shows one document as a blurred backdrop, a preview image, its title and its update time, and
 * offers renaming, deleting, editing, previewing, copying to the local table, uploading to the
 * cloud, sharing and exporting. The intent extras decide the mode: a local item renders from its
 * own JSON file path, while anything else is fetched through the view model, written to a JSON
 * file and rendered from that file. An upload runs as a chain: doSynach sends local files, the
 * uploadFileSuccess observer rewrites paths to server names, upLoadDocJson sends the template, and
 * the mDatas observer stores the returned id and access code. Sharing and exporting go through
 * execute, which uploads first or fetches an access code when needed and resumes through those
 * same observers, with currentShareType holding the pending action in between.
 */
package com.jalvetec.business.ui.allFiles

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.callback.CallBack
import com.jalvetec.business.callback.OnDoubleClickListener
import com.jalvetec.business.databinding.ActivityDocdetailBinding
import com.jalvetec.business.model.ExportTask
import com.jalvetec.business.model.SharePlatformBean
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.GroupData
import com.jalvetec.business.ppt.bean.PagesData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.enum_.ShareMold
import com.jalvetec.business.ppt.manage.CalManage
import com.jalvetec.business.ppt.manage.SceneElementManage
import com.jalvetec.business.service.ExportService
import com.jalvetec.business.ui.allFiles.model.DocDetailViewModel
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment
import com.jalvetec.business.ui.dialog.ExportDialogFragment
import com.jalvetec.business.ui.dialog.PosterDialogFragment
import com.jalvetec.business.ui.dialog.RenameDialogFragment
import com.jalvetec.business.ui.dialog.ShareDialogFragment
import com.jalvetec.business.ui.dialog.ShareDialogListener
import com.jalvetec.business.ui.dialog.SwitchNameDePop
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.mine.vip.dialog.DocExportVipDialog
import com.jalvetec.business.ui.mine.vip.enum_.ExportType
import com.jalvetec.business.ui.mine.vip.viewmodel.SessionViewModel
import com.jalvetec.business.ui.template.TemplateEditActivity
import com.jalvetec.business.ui.template.TemplatePreViewActivity
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.base.manager.DocDbOperateManager
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.statics.StatisHelper
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuacommon.utils.FUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.CacheKey
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.BitmapUtils
import com.jalvetec.laihuapublic.utils.DateUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.laihuapublic.utils.URLEncodeing
import com.jalvetec.moduledatabase.entity.DocInter
import com.jalvetec.moduledatabase.entity.DocLocalBean
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Handles clicks for the title-bar right button and the five action buttons itself; onClick
 * dispatches on which view was clicked.
 */
class DocDetailActivity : BaseVmActivity<ActivityDocdetailBinding, DocDetailViewModel>(), View.OnClickListener {

    /**
     * True when the document has a cloud id that share links can use: it is set on remote entry
     * and after each finished upload, and cleared when the editor is opened. execute reads it to
     * decide whether to upload first, and doDelete reads it to choose between deleting by mDocId
     * or by temp id.
     */
    private var isSynch = false //标识文档是否同步过,同步过后需要上传新增文件
    /**
     * Cloud id from the key_id extra, replaced by the id that an upload returns; used in share
     * URLs, in the access-token request and in cloud deletion.
     */
    private var mDocId: String? = null
    /**
     * Replaced in setLayoutData by the refId of the parsed template, so the intent value only
     * lasts until the first render.
     */
    private var mDocTempId: String? = null //文档Temp ID
    /**
     * For a local item this is the item's data_file; for a cloud item it is the JSON file that
     * requestDetail writes under JSON_PATH.
     */
    private var mFilePath: String? = null //文档地址
    /**
     * Cover name as known to the server. It is filled from the upload result when a returned title
     * matches the cover file, or copied from thumbnail_Url when the cover is not a local file. The
     * share paths fall back to thumbnail_Url when it is empty.
     */
    private var mThumbnailImg: String? = null //文档缩略图
    /**
     * For cloud entry this is replaced by the fetched data; later its access_Code and title_doc
     * are changed in place by the token, upload and rename paths.
     */
    private var mData: DocInter? = null //列表Item数据
    /**
     * Parsed in setLayoutData. Upload rewrites file paths inside it in place, and getJsonObject
     * edits its page element lists before serializing it.
     */
    private var mTemplateData: TemplateData? = null //模板数据
    /**
     * First entry of the VIP list; stays null until that request returns and is handed as-is to
     * the capacity dialog and the export dialog.
     */
    private var mVipInfo: VIPinfo? = null    // VIP信息
    /**
     * Only LOCAL is checked against; every other value, including null, takes the cloud title bar
     * and the remote fetch.
     */
    private var type: DocTypeModel? = null

    override fun getViewBinding(): ActivityDocdetailBinding {
        return ActivityDocdetailBinding.inflate(layoutInflater)
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.TRANS_WHITE
    }

    override fun initViewModelClass(): Class<DocDetailViewModel> {
        return DocDetailViewModel::class.java
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        activityConfig.applyLiveDataBus = true
    }

    /**
     * getData must run first, because initTitleBar reads the type that getData sets.
     */
    override fun initView(savedInstanceState: Bundle?) {
        getData()
        initTitleBar()
        setListener()
    }

    private fun getData() {
        // The casts throw ClassCastException if an extra holds another type; a missing extra gives
        // null.
        mData = intent.getSerializableExtra("key_data") as DocInter?
        mDocTempId = intent.getStringExtra("key_tempid")
        mDocId = intent.getStringExtra("key_id")
        type = intent.getSerializableExtra("key_type") as DocTypeModel?
        setData()

    }

    /**
     * 1.本地文档点击进入,通过地址找到model，直接显示
     * 2.云文档进入，先请求json数据显示，再在后台请求文件并保持
     */
    private fun setData() {
        //查询VIP
        viewModel.requestVIPinfo()
        // A LOCAL entry without key_data falls into the remote branch and fetches by mDocId.
        // isSynch is set there because a fetched document already exists in the cloud.
        if (type == DocTypeModel.LOCAL && mData != null) {
            mFilePath = mData!!.data_file
            setLayoutData(mData)
        } else {
            requestDetail()
            isSynch = true
        }

    }

    private fun initTitleBar() {
        // Local documents get only the more icon, which opens the rename/delete popup; other types
        // get the delete text and icon. setBounds is needed because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        if (type == DocTypeModel.LOCAL) {
            var drawable =
                this.getDrawable(R.mipmap.ic_more)
            drawable?.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            binding.toolbarLayout.tvTopbackRight.setCompoundDrawables(drawable, null, null, null)
        } else {
            binding.toolbarLayout.tvTopbackRight.text = "删除"
            var drawable =
                this.getDrawable(R.mipmap.ic_delete)
            drawable?.setBounds(
                0, 0, drawable.minimumWidth,
                drawable.minimumHeight
            )
            binding.toolbarLayout.tvTopbackRight.setCompoundDrawables(drawable, null, null, null)
            // Padding between the delete icon and its text, 4dp converted to pixels.
            binding.toolbarLayout.tvTopbackRight.compoundDrawablePadding =
                4.dp2px.toInt()
        }
        binding.toolbarLayout.tvTopbackRight.setOnClickListener(this)
        binding.toolbarLayout.ivTopbarBack.setImageResource(R.mipmap.ic_white_back)
        // The back button only finishes the activity; nothing is saved here.
        binding.toolbarLayout.ivTopbarBack.setOnClickListener { finish() }
    }


    private fun setListener() {
        binding.tvCloud.setOnClickListener(this)
        binding.tvEditor.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvShow.setOnClickListener(this)
        binding.tvExport.setOnClickListener(this)
        // Renaming through the title is offered only for local documents; for any other type the
        // title shows a toast instead.
        binding.tvTitledoc.setOnTouchListener(OnDoubleClickListener {
            if (type == DocTypeModel.LOCAL) {
                showRenameDialog()
            } else showToast("云文档暂不支持重命名")
        })
    }

    private fun requestDetail() {
        // The fetch starts only when mDocId is set, but the observer is attached in every case.
        // Non-null data replaces mData, and a null result shows the empty page.
        mDocId?.let { viewModel.getCloudFiles(it) }
        viewModel.mData.observe(this) {
            if (it != null) {
                mData = it
                val docData = mData
                if (type == DocTypeModel.CLOUD) {
                    // Example: tmpid "abc" gives JSON_PATH + "/abc.json". The string must be
                    // written to this file before setLayoutData, because setLayoutData reads the
                    // template back from mFilePath. When the type is not CLOUD, mData is replaced
                    // but nothing is rendered.
                    val template = StorageConstants(this).JSON_PATH + "/" + it.tmpid + ".json"
                    mFilePath = template
                    FUtils.saveToFile(StringUtils.StringToIs(it.data_file), template)
                    setLayoutData(docData)
                }
            } else {
                showEmpty(
                    R.mipmap.empty_nodata,
                    resources.getString(R.string.empty_nodata),
                    resources.getString(R.string.empty_nodata_msg)
                )
            }
        }
    }

    //上传文件
    private fun uploadDoc(filePaths: MutableList<File>) {
        // The result arrives in the uploadFileSuccess observer in initData, which goes on to
        // upLoadDocJson.
        viewModel.requestUpLoadFiles(filePaths)
    }

    //上传json数据
    private fun upLoadDocJson() {
        // All fields are required, the cover only when the document has one. If any is empty, for
        // example the cover did not match an uploaded file, nothing is sent and no error is shown.
        if ((StringUtils.isEmpty(mThumbnailImg) && !StringUtils.isEmpty(mData?.thumbnail_Url)) || StringUtils.isEmpty(mData?.data_file) || StringUtils.isEmpty(
                mData?.title_doc
            ) || StringUtils.isEmpty(
                mData?.data_pages
            ) || StringUtils.isEmpty(
                getJsonObject()
            )
        ) return
        // The title and page count are forced non-null, which the checks above guarantee. A null
        // mDocId is sent as a single space and a null cover as an empty string. The response comes
        // back through the mDatas observer.
        viewModel.requestUpLoad(
            getJsonObject(),
            mData?.title_doc!!,
            mThumbnailImg ?: "",
            mDocId ?: " ",
            mData?.data_pages!!
        )
    }

    //获取json
    private fun getJsonObject(): String {
        // Returns an empty string when no template is loaded, and that makes upLoadDocJson return.
        // When both pages and elements are non-empty, the two handlers first change mTemplateData
        // itself, not a copy, and only then is it serialized.
        if (mTemplateData != null) {
            if (!mTemplateData!!.pages.isNullOrEmpty() && !mTemplateData?.elements.isNullOrEmpty()) {
                handlePageGroupElements(mTemplateData!!.pages!!, mTemplateData!!.elements)
                handleZoomElements(mTemplateData!!.pages!!, mTemplateData!!.elements)
            }
            return Gson().toJson(mTemplateData)
        }
        return ""
    }

    /**
     * 处理组合元素渲染
     * 将组合元素的子元素，添加到页面元素列表中
     */
    private fun handlePageGroupElements(
        page: HashMap<String, PagesData>,
        mElement: ConcurrentHashMap<String, ElementsData>
    ) {
        // For each page, each listed element flagged isGroupElementRender with a refId adds its
        // refId to refIds and the content ids of its GroupData to subIds. Then the sub-ids are
        // appended and every id equal to a collected refId is removed. Example: page [a, r], where
        // a is flagged with refId "r" and content [c, d], becomes [a, c, d]. A page's list changes
        // only when both lists are non-empty.
        page.entries.forEach {
            val pageElementIds = it.value.elements
            if (!pageElementIds.isNullOrEmpty()) {
                val refIds = mutableListOf<String>() // 组合元素Id列表
                val subIds = mutableListOf<String>() // 父元素中的组合子元素
                pageElementIds.forEach { elementId ->
                    val element = mElement[elementId]
                    if (element != null && element.isGroupElementRender && element.refId != null) {
                        refIds.add(element.refId!!)
                        val elementDta =
                            Gson().fromJson(element.data, GroupData::class.java)
                        elementDta.content?.let {
                            subIds.addAll(it)
                        }
                    }
                }
                if (subIds.isNotEmpty() && refIds.isNotEmpty()) {
                    pageElementIds.addAll(subIds)
                    pageElementIds.removeIf { subId -> refIds.contains(subId) }
                }
            }
        }
    }

    /**
     * 处理thumbnails背景元素
     * 将放缩框背景元素，添加到页面背景中
     */
    private fun handleZoomElements(
        pages: HashMap<String, PagesData>,
        elements: ConcurrentHashMap<String, ElementsData>
    ) {
        // For each page, any listed element flagged isZoomAreaElementRender is dropped from the
        // page list, the page zIndex becomes that element's zIndex minus 100000 (5 gives -99995),
        // and the element stored under its refId is removed from the shared map. An explicit
        // iterator allows removal during the loop without ConcurrentModificationException. Ids
        // missing from the map are skipped, and with several flagged elements on a page the last
        // one sets zIndex. A null refId throws.
        pages.entries.forEach {
            val pageData = it.value
            val pageElements = pageData.elements
            if (!pageElements.isNullOrEmpty()) {
                val iterator = pageElements.iterator()
                while (iterator.hasNext()) {
                    val elementId = iterator.next()
                    val element = elements[elementId] ?: continue
                    if (element.isZoomAreaElementRender) {
                        pageData.zIndex = element.zIndex - 100000
                        iterator.remove()
                        val refId: String = element.refId!!
                        elements.remove(refId)
                    }
                }
            }
        }
    }

    /**
     * Corner radius in pixels, either 1 or 10dp. calHeightWidth writes it and loadImg reads it
     * later on a background thread.
     */
    private var roundedCorners=1
    /**
     * Reads the template from mFilePath, so for cloud documents the file must already be written.
     * Then it fills the title, time, button texts and images from the item passed in.
     */
    private fun setLayoutData(data: DocInter?) {
        val json =
            StringUtils.jsonFiletoString(mFilePath)
        mTemplateData = Gson().fromJson(json, TemplateData::class.java)
        mDocTempId = mTemplateData?.refId
        binding.tvTitledoc.text = data?.title_doc
        // An update_Time shorter than 13 characters is taken as seconds and multiplied by 1000;
        // anything longer is taken as milliseconds. Example: "1700000000" has 10 characters and
        // becomes 1700000000000. A value that is not numeric makes toLong throw.
        if (!StringUtils.isEmpty(data?.update_Time)) {
            val updateTime = data?.update_Time!!
            val integer = updateTime.length
            val l = if (integer < 13) {
                (updateTime.toLong()) * 1000
            } else (updateTime).toLong()
            binding.tvTimedoc.text = DateUtils.getTimestampString(Date(l)) + "更新"
        }
        // A cloud document can only be copied locally and not edited here, so the editor button is
        // hidden; a local one gets the upload label and the editor.
        if (type == DocTypeModel.CLOUD) {
            binding.tvCloud.text = "同步到本地"
            binding.tvEditor.gone()
        } else {
            binding.tvCloud.text = "同步到云端"
            binding.tvEditor.visible()
        }
        // A cover that exists as a local file is loaded by path; any other value is resolved
        // through UrlHelper. The values "plan" and "business" use bundled images instead. With no
        // cover, only a placeholder with 10dp corners is shown and the blurred backdrop is left
        // unset.
        if (!StringUtils.isEmpty(mData?.thumbnail_Url)) {
            //计算thumbnail
            val thumbnailModel: Any =
                if (FileUtils.isFileExists(mData?.thumbnail_Url)) {
                    mData?.thumbnail_Url.toString()
                } else {
                    UrlHelper.getResourceUrl(
                        mData?.thumbnail_Url!!
                    )
                }
            val drawId = when (mData?.thumbnail_Url) {
                "plan" -> R.mipmap.ic_bg_plan
                "business" -> R.mipmap.ic_bg_business
                else -> {
                    -1
                }
            }
            if (drawId != -1) {
                calHeightWidth(drawId)
            } else {
                calHeightWidth(thumbnailModel)
            }

        } else {
            Glide.with(this).load(R.drawable.ic_pit).dontAnimate()
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            10.dp2px.toInt()
                        )
                    )
                )
                .into(binding.ivImagePreview)
        }

    }

    /**
     * Loads the full bitmap only to measure its aspect ratio. Wider than 1.7:1 gives 10dp corners,
     * for example 1920×1080 has a ratio of about 1.78; anything else gives 1 px and, later, a grey
     * background. loadImg then loads the same model a second time.
     */
    fun calHeightWidth(thumbnailModel: Any?) {
        Glide.with(this).asBitmap().load(thumbnailModel).into(object : SimpleTarget<Bitmap?>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap?>?
            ) {
                if (resource.width.toFloat() / resource.height > 1.7) {
                    roundedCorners=10.dp2px.toInt()
                    loadImg(thumbnailModel)
                } else {
                    roundedCorners=1
                    loadImg(thumbnailModel)
                }
            }
        })
    }

    fun loadImg(thumbnailModel: Any?) {
        // Glide's submit().get() blocks, and Glide refuses it on the main thread, so the work runs
        // on Dispatchers.Default. Disk caching is off and the result is bounded by 1000×1000. A
        // blur with radius 25 at half size goes to ivBg, the rounded bitmap goes to the preview,
        // and both are set through runOnUiThread. Any exception is printed and leaves the views as
        // they were.
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                val resource = Glide.with(this@DocDetailActivity).asBitmap().load(thumbnailModel)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(roundedCorners)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit(1000, 1000).get()!!
                val bitmap = BitmapUtils.blurBitmap(
                    this@DocDetailActivity,
                    resource,
                    25F,
                    resource.width / 2,
                    resource.height / 2
                )
                runOnUiThread {
                    binding.ivBg.setImageDrawable(BitmapDrawable(resources, bitmap))
                    // The grey background goes only behind the narrower images, which are the ones
                    // with the 1 px radius.
                    if(roundedCorners==1){
                        binding.ivImagePreview.background=ContextCompat.getDrawable(this@DocDetailActivity,R.drawable.bg_grey)
                    }
                    binding.ivImagePreview.setImageDrawable(BitmapDrawable(resources, resource))
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }


    /**
     * Registers all observers. The upload and share chains move forward only by results arriving
     * here, so these must be registered before any button can start them.
     */
    override fun initData() {

        // Keeps only the first entry; an empty or null list leaves the previous value.
        viewModel.vipInfo.observe(this) {
            if (!it.isNullOrEmpty()) {
                mVipInfo = it.first()
            }
        }
        // Fires when the uploaded JSON is accepted. It refreshes the session, marks the document
        // as uploaded, takes the new id and access code, and saves a local row through
        // renameInsertIntoLocalTable when both the temp id and the doc id are present. It then
        // tells document lists on both buses to reload. If a share was waiting, execute runs
        // again: for example, share on an unsynced local doc sets the type to 0 and uploads first,
        // and here execute continues with isSynch true.
        viewModel.mDatas.observe(this) {
            updateUserSession()
            showToast("同步成功")
            isSynch = true
            mDocId = it.id
            mData?.access_Code = it.accessCode
            if (!StringUtils.isEmpty(mDocTempId) && !StringUtils.isEmpty(mDocId)) {
                val bean = DocLocalBean(
                    AccountUtils.getUserId(),
                    mDocTempId,
                    mData?.thumbnail_Url,
                    mData?.update_Time,
                    mData?.title_doc,
                    "deviceId",
                    mData?.userid,
                    mFilePath,
                    mData?.data_pages,
                    mDocId,
                    mData?.access_Code
                )
                DocDbOperateManager().renameInsertIntoLocalTable(bean)
            }
            LiveEventBus.get(LiveEventBusConfig.UPDATE_DOC, String::class.java)
                .post(null)
            LiveEventBus.get(LiveEventBusConfig.UPDATE_CLOUD_DOC, String::class.java).post(null)
            // True for codes 0 through 4, the range from platform_wx to platform_wx_program. After
            // a plain cloud-button upload the type is -1, so nothing follows.
            if (currentShareType > platform_none && currentShareType < platform_wx_program +1) {
                execute()
            }
        }

        // Tells cloud lists to reload and closes the screen, since the shown document is gone.
        viewModel.deleteSuccess.observe(this) {
            showToast("删除成功")
            LiveEventBus.get(LiveEventBusConfig.UPDATE_CLOUD_DOC, String::class.java).post(null)
            finish()
        }

        // Each returned title is URL-decoded in place and compared by bare file name with the
        // cover, the background, the page thumbnails and the element data. A match replaces that
        // path with the server filename, while the cover takes thumbnailName instead. Only paths
        // that still exist as local files are compared.
        viewModel.uploadFileSuccess.observe(this) {
            for (resource in it) {
                resource.title = URLEncodeing.toURLDecoder(resource.title)
                // The literals match the plan.png and business.png files that doSynach writes for
                // the two bundled covers. Those covers are stored as the bare words, so a
                // file-name comparison alone would not match them.
                if (!StringUtils.isEmpty(mData?.thumbnail_Url)
                    && (resource.title == File(mData?.thumbnail_Url!!).name || resource.title == "plan.png" || resource.title == "business.png")
                ) {
                    mThumbnailImg = URLEncodeing.toURLDecoder(resource.thumbnailName)
                }

                if (!StringUtils.isEmpty(mTemplateData?.background?.url) && FileUtils.isFileExists(mTemplateData?.background?.url)) {
                    if (resource.title == File(mTemplateData?.background?.url!!).name) {
                        mTemplateData?.background?.url = resource.filename
                    }
                }
                mTemplateData?.pages?.forEach { page ->
                    if (!StringUtils.isEmpty(page.value.thumbnailUrl) && FileUtils.isFileExists(
                            page.value.thumbnailUrl
                        )
                    ) {
                        if (resource.title == File(page.value.thumbnailUrl!!).name) {
                            page.value.thumbnailUrl = resource.filename

                        }
                    }
                }
                mTemplateData?.elements?.forEach { element ->
                    if (!StringUtils.isEmpty(element.value.data) && FileUtils.isFileExists(element.value.data)) {
                        if (resource.title == File(element.value.data!!).name) {
                            element.value.data = resource.filename
                        }
                    }
                }
            }
            // Uploads the JSON only after every path has been rewritten. upLoadDocJson returns
            // silently if the document has a cover and none was resolved from the upload.
            upLoadDocJson()
        }
        // Stores the returned access code, or clears it when the result is null, and resumes
        // execute only for a non-null result. With the code present, execute goes on to the share
        // step.
        viewModel.cloudAccessToken.observe(this) {
            mData?.access_Code = it?.access_code
            if (it != null) {
                execute()
            }
        }
        // Empty data shows a failure toast and stops. Otherwise it starts ExportService with the
        // resolved URL, the title, the view model's export type, the page count (default 1) and
        // the total video time of the template. A page count that is not numeric makes toInt
        // throw.
        viewModel.exportLiveData.observe(this) {
            if (it.data.isNullOrEmpty()) {
                ToastUtils.show("导出失败")
                return@observe
            } else {
                val exportUrl = UrlHelper.getResourceUrl(it.data!!)
                ExportService.startExport(
                    this, bundleOf(
                        "export_task" to
                                ExportTask(
                                    exportUrl, mData?.title_doc, viewModel.exportType,
                                    mData?.data_pages?.toInt() ?: 1, CalManage().calVideoAllTime(mTemplateData)
                                )
                    )
                )
            }
        }
        // Only status values 1 and 2 open the export dialog, with that value as its exportType;
        // other values are ignored.
        LiveEventBus.get(LiveEventBusConfig.EXPORT_STATUS, Int::class.java).observe(this) {
            if (it == 1 || it == 2) {
                ExportDialogFragment().apply {
                    arguments = Bundle()
                    exportType = it
                }.show(supportFragmentManager, ExportDialogFragment::class.java.simpleName)
            }
        }
        // Replaces the item with the posted bean and runs setData again. A LOCAL document
        // re-renders from the bean's data_file, and any other type fetches again.
        LiveEventBus.get(
            LiveEventBusConfig.UPDATE_DOC_BEAN,
            DocLocalBean::class.java
        ).observe(this@DocDetailActivity) {
            mData = it
            setData()
        }

    }

    /**
     * Refreshes the session only for a logged-in user, through an activity-scoped
     * SessionViewModel.
     */
    private fun updateUserSession() {
        if (AccountUtils.hasLogin()) {
            val model = ViewModelProvider(this).get(SessionViewModel::class.java)
            model.updateSession()
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v) {
                // Local documents get the rename/delete popup. Other types go straight to a delete
                // confirmation handled by DocDetailDeleteAction.
                binding.toolbarLayout.tvTopbackRight -> {
                    if (type == DocTypeModel.LOCAL) {
                        showEditorPop(v)
                    } else ConfirmDialogFragment(
                        ConfirmDialogFragment.ConfirmDialogType.CONFIRM_DELETE_PAGE_DIALOG,
                        DocDetailDeleteAction(this)
                    ).show(supportFragmentManager, ConfirmDialogFragment.ConfirmDialogType.CONFIRM_DELETE_PAGE_DIALOG.name)
                }
                // Needs a login. A cloud document is inserted into the local table with the
                // current time in milliseconds as its update time, and only when mData, the temp
                // id and userid are present. A local document goes through the capacity check
                // before uploading.
                binding.tvCloud -> {
                    if (AccountUtils.hasLogin()) {
                        //同步文件到本地
                        if (type == DocTypeModel.CLOUD) {
                            if (mData != null && !StringUtils.isEmpty(mDocTempId) && !StringUtils.isEmpty(
                                    mData?.userid
                                )
                            ) {
                                val bean = DocLocalBean(
                                    AccountUtils.getUserId(),
                                    mDocTempId,
                                    mData?.thumbnail_Url,
                                    System.currentTimeMillis().toString(),
                                    mData?.title_doc,
                                    "deviceId",
                                    mData?.userid,
                                    mFilePath,
                                    mData?.data_pages,
                                    mDocId,
                                    mData?.access_Code
                                )
                                DocDbOperateManager().insertIntoLocalTable(bean)
                                showToast("同步成功")
                                LiveEventBus.get(
                                    LiveEventBusConfig.UPDATE_DOC,
                                    String::class.java
                                )
                                    .post(null)
                            }

                        } else if (type == DocTypeModel.LOCAL) { // 同步文件到云端

                            //需要判断云文档容量与当前容量时候超出
                            if (AccountMgr.getAccountInfo() != null && AccountMgr.getAccountInfo()?.cloudDocSize != 9999.0) {
                                // Runs when account info exists and cloudDocSize is not 9999.0.
                                // The local file total plus curCloudSize is compared with
                                // cloudDocSize, and a total above it opens the VIP dialog with
                                // that projected total. Example: 90 used plus 15 local against a
                                // limit of 100 gives 105, so the dialog opens. When cloudDocSize
                                // is 9999.0 the upload starts without a check, and null account
                                // info does nothing.
                                if ((CalManage().getJsonAllFile(
                                        this,
                                        mTemplateData,
                                        mData?.thumbnail_Url
                                    ) + AccountMgr.getAccountInfo()!!.curCloudSize) > AccountMgr.getAccountInfo()!!.cloudDocSize
                                ) {

                                    DocExportVipDialog().newInstance(
                                        ExportType.CLOUD_SPACE,
                                        AccountMgr.getAccountInfo()?.curCloudSize,
                                        mVipInfo,
                                        CalManage().getJsonAllFile(
                                            this,
                                            mTemplateData,
                                            mData?.thumbnail_Url
                                        ) + AccountMgr.getAccountInfo()!!.curCloudSize
                                    )
                                        .show(
                                            supportFragmentManager,
                                            DocExportVipDialog::class.java.simpleName
                                        )
                                } else {
                                    doSynach()
                                }
                            } else if (AccountMgr.getAccountInfo() != null) doSynach()
                        }
                    } else {
                        // Without a login the user is sent to the login screen and nothing is
                        // copied or uploaded.
                        showToast(getString(com.jalvetec.laihuacommon.R.string.reset_login))
                        startActivity(
                            Intent(
                                this,
                                LoginActivity::class.java
                            )
                        )
                    }
                }
                // Clears isSynch so the next share or export uploads the document again before
                // using its cloud id. The editor always receives the LOCAL type.
                binding.tvEditor -> {
                    isSynch = false
                    startActivity(
                        Intent(
                            this,
                            TemplateEditActivity::class.java
                        ).apply {
                            this.putExtra("key_filepath", mFilePath)
                            this.putExtra("key_docid", mDocId)
                            this.putExtra("key_tempTitle", mData?.title_doc)
                            this.putExtra("key_type", DocTypeModel.LOCAL)
                        })
                }
                // Resets any pending action, then opens the share dialog; the user's choice comes
                // back through shareDialogListener.
                binding.tvShare -> {
                    if (AccountUtils.hasLogin()) {
                        currentShareType = -1
                        showShareDialog()
                    } else startActivity(Intent(this, LoginActivity::class.java))
                }
                // Passes the current type through so the preview can tell local and cloud
                // documents apart.
                binding.tvShow -> {
                    startActivity(
                        Intent(this, TemplatePreViewActivity::class.java)
                            .apply {
                                this.putExtra("key_type", type)
                                this.putExtra("key_tempTitle", mData?.title_doc)
                                this.putExtra("key_filepath", mFilePath)
                                this.putExtra("key_tempId", mDocTempId)
                            })
                }
                // videoCount counts pages whose pageType is 4. The dialog also gets the page
                // totals, video time, substack count, file size and VIP info, and key_is_export
                // switches it to its export form.
                binding.tvExport -> {
                    if (AccountUtils.hasLogin()) {
                        currentShareType = -1
                        val videoCount = mTemplateData?.pages?.filterValues {
                            it.pageType == 4
                        }
                        ShareDialogFragment().run {
                            arguments = bundleOf(
                                "key_tempId" to mDocTempId,
                                "key_thumbnail_url" to mThumbnailImg,
                                "key_title_doc" to mData?.title_doc,
                                "key_page_count" to mData?.data_pages,
                                "key_pagesize" to (mTemplateData?.pages?.size
                                    ?: 0), "key_videocount" to (videoCount?.size ?: 0)
                                , "key_videotime" to CalManage().calVideoAllTime(mTemplateData),
                                "key_substackcount" to CalManage().calSubStackCount(mTemplateData),
                                "key_size" to CalManage().getJsonAllFile(
                                    this@DocDetailActivity,
                                    mTemplateData,
                                    mData?.thumbnail_Url
                                ),
                                "key_is_export" to true,
                                "key_vipinfo" to mVipInfo
                            )
                            shareDialogListener = this@DocDetailActivity.shareDialogListener
                            this.show(
                                supportFragmentManager,
                                ShareDialogFragment::class.java.simpleName
                            )
                        }

                    } else startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }
    }

    /**
     * Confirm on the popup renames and cancel opens a delete confirmation wired to doDelete; both
     * dismiss the popup.
     */
    private fun showEditorPop(view: View) {
        val pop = SwitchNameDePop(this)
        pop.setOnListener(object : SwitchNameDePop.OnListener {
            override fun onOkCall() {
                showRenameDialog()
                pop.dismiss()
            }

            override fun onCancleCall() {
                ConfirmDialogFragment(
                    ConfirmDialogFragment.ConfirmDialogType.CONFIRM_DELETE_PAGE_DIALOG,
                    ::doDelete
                ).show(supportFragmentManager, ConfirmDialogFragment.ConfirmDialogType.CONFIRM_DELETE_PAGE_DIALOG.name)

                pop.dismiss()
            }
        })
        pop.showAsDropDown(view)
    }

    /**
     * The dialog starts with the title currently shown. Confirm only calls doRename, while cancel
     * dismisses the dialog.
     */
    private fun showRenameDialog(){
        val fragment = RenameDialogFragment(binding.tvTitledoc.text.toString())
        fragment.setOnListener(object : RenameDialogFragment.OnListener {
            override fun onOkCall(name: String?) {
                doRename(name)
            }

            override fun onCancleCall(name: String?) {
                fragment.dismiss()
            }
        })
        fragment.show(
            supportFragmentManager,
            "RENAME_DIALOG_FRAGMENT"
        )
    }

    /**
     * Collects every existing local file: the background, page thumbnails and any element whose
     * data is an existing path. Then it adds the cover as a bundled image saved to a file, as a
     * local file, or not at all. Every branch ends in exactly one call, either uploadDoc or
     * upLoadDocJson, so the upload chain always starts once.
     */
    private fun doSynach() {
        val upLoadFiles = mutableListOf<File>()
        //获取背景图
        if (!StringUtils.isEmpty(mTemplateData?.background?.url) && FileUtils.isFileExists(
                mTemplateData?.background?.url
            )
        ) {
            upLoadFiles.add(File(mTemplateData?.background?.url!!))
        }
        //页面缩略图
        mTemplateData?.pages?.forEach {
            if (!StringUtils.isEmpty(it.value.thumbnailUrl) && FileUtils.isFileExists(
                    it.value.thumbnailUrl
                )
            ) {
                upLoadFiles.add(File(it.value.thumbnailUrl!!))
            }
        }
        //元素数据
        mTemplateData?.elements?.forEach {
            if (!StringUtils.isEmpty(it.value.data) && FileUtils.isFileExists(it.value.data)) {
                upLoadFiles.add(File(it.value.data!!))
            }
        }
        if (!StringUtils.isEmpty(mData?.thumbnail_Url)) {
            //默认模板同步到云端时，获取默认模板图
            if (mData?.thumbnail_Url == "plan") {
                // The bundled image is saved as plan.png so the upload result can be matched by
                // that name. If saving returns null, the other files are still uploaded.
                var bitmap = BitmapFactory.decodeResource(
                    this.resources,
                    R.mipmap.ic_bg_plan, null
                )
                BitmapUtils.saveBitmapFile(
                    bitmap,
                    StorageConstants(this).IMAGE_RESOURCE_PATH + "/plan.png"
                )?.let { upLoadFiles.add(it) }
                uploadDoc(upLoadFiles)
            } else if (mData?.thumbnail_Url == "business") {
                var bitmap = BitmapFactory.decodeResource(
                    this.resources,
                    R.mipmap.ic_bg_business, null
                )
                BitmapUtils.saveBitmapFile(
                    bitmap,
                    StorageConstants(this).IMAGE_RESOURCE_PATH + "/business.png"
                )?.let { upLoadFiles.add(it) }
                uploadDoc(upLoadFiles)
            } else {
                if (FileUtils.isFileExists(mData?.thumbnail_Url)) {
                    upLoadFiles.add(File(mData?.thumbnail_Url!!))
                    uploadDoc(upLoadFiles)
                } else {
                    // A cover that is not a local file is taken to be a server name already and
                    // used directly for the JSON.
                    mThumbnailImg = mData?.thumbnail_Url
                    if (upLoadFiles.isNotEmpty()) uploadDoc(upLoadFiles) else upLoadDocJson()
                }
            }
        } else if (!upLoadFiles.isNullOrEmpty()) {
            uploadDoc(upLoadFiles) //需请求接口，才能获取缩略图id
        } else upLoadDocJson()
    }

    /**
     * Requires mData, the temp id, userid and an existing title. The row is rewritten with the new
     * name and the same other fields, then the view and mData are updated and lists are told to
     * reload. The new name itself is not checked for null or empty.
     */
    private fun doRename(name: String?) {
        if (mData != null && !StringUtils.isEmpty(mDocTempId) && !StringUtils.isEmpty(mData?.userid) && !StringUtils.isEmpty(
                mData?.title_doc
            )
        ) {
            val bean = DocLocalBean(
                AccountUtils.getUserId(),
                mDocTempId,
                mData?.thumbnail_Url,
                mData?.update_Time,
                name,
                "deviceId",
                mData?.userid,
                mFilePath,
                mData?.data_pages,
                mDocId,
                mData?.access_Code
            )
            DocDbOperateManager().renameInsertIntoLocalTable(bean)
            binding.tvTitledoc.text = name
            mData?.title_doc = name
            LiveEventBus.get(LiveEventBusConfig.UPDATE_DOC, String::class.java).post(null)
            showToast("操作成功")
        }
    }


    /**
     * A cloud document is deleted on the server, and the result comes through deleteSuccess. A
     * local document loses its row by mDocId when it has one and isSynch is set, otherwise by temp
     * id, and the screen then closes. Missing fields make the local branch do nothing.
     */
    fun doDelete() {
        if (type == DocTypeModel.CLOUD) {
            if (mDocId != null) viewModel.requestDelete(mDocId!!)
        } else if (type == DocTypeModel.LOCAL && mData != null) {
            val all = DocDbOperateManager().getAllHistoryByUid()
            if (!StringUtils.isEmpty(mDocTempId) && !StringUtils.isEmpty(mData?.userid)
                && !StringUtils.isEmpty(mData?.title_doc)
            ) {
                if (!StringUtils.isEmpty(mDocId) && isSynch) {
                    DocDbOperateManager().deleteOneWithKey(mDocId!!)
                } else {
                    DocDbOperateManager().deleteOneWithKeyTempId(mDocTempId!!)
                }
                LiveEventBus.get(LiveEventBusConfig.UPDATE_DOC, String::class.java)
                    .post(null)
                finish()
            }
        }
    }

    /**
     * After the base handling, it shows an error page whose retry button runs requestDetail again.
     */
    override fun showError(error: String) {
        super.showError(error)
        showError(
            R.mipmap.empty_error,
            resources.getString(R.string.empty_tryagain),
            resources.getString(R.string.empty_error),
            resources.getString(R.string.empty_error_msg)
        ) {
            requestDetail()
        }
    }

    /**
     * Short form of the share dialog, with only the cover and the title.
     */
    private fun showShareDialog() {
        ShareDialogFragment().run {
            arguments = bundleOf(
                "key_thumbnail_url" to mThumbnailImg,
                "key_title_doc" to mData?.title_doc
            )
            shareDialogListener = this@DocDetailActivity.shareDialogListener
            show(
                supportFragmentManager,
                ShareDialogFragment::class.java.simpleName
            )
        }

    }

    /**
     * Each callback records the chosen action in currentShareType and calls execute. platformShare
     * also stores the platform on the view model, where execute reads it.
     */
    private val shareDialogListener = object : ShareDialogListener {
        override fun platformShare(platformBean: SharePlatformBean) {
            viewModel.platformBean = platformBean
            currentShareType = platform_wx
            execute()
        }

        override fun onExportVideo() {
            currentShareType = platform_video
            execute()
        }

        override fun onExportPDF() {
            currentShareType = platform_pdf
            execute()
        }

        override fun onPoster() {
            currentShareType = platform_poster
            execute()
        }

        override fun shareWeChatMinProgram() {
            currentShareType = platform_wx_program
            execute()
        }

    }

    /**
     * The action waiting to run. It is kept while execute waits for an upload or a token, so the
     * observers can resume it, and reset to -1 once the action has run.
     */
    private var currentShareType = -1

    /**
     * Action codes. The mDatas observer depends on 0 through 4 being contiguous, and the value 1
     * or 2 itself is passed to docExportToVideoOrPDF.
     */
    private val platform_none = -1

    private val platform_wx = 0

    private val platform_video = 1

    private val platform_pdf = 2

    private val platform_poster = 3

    private val platform_wx_program = 4

    /**
     * Runs in stages. A document not yet uploaded passes the capacity check and is uploaded, and
     * mDatas calls back here. A missing access code is requested when mDocId is set, and
     * cloudAccessToken calls back here. Only with both in place does the chosen action run.
     */
    private fun execute() {
        if (!isSynch) {
            //执行导出前，先校验云存储
            if (AccountMgr.getAccountInfo() != null && AccountMgr.getAccountInfo()?.cloudDocSize != 9999.0) {
                if ((CalManage().getJsonAllFile(
                        this,
                        mTemplateData, mData?.thumbnail_Url
                    ) + AccountMgr.getAccountInfo()!!.curCloudSize) > AccountMgr.getAccountInfo()!!.cloudDocSize
                ) {
                    DocExportVipDialog().newInstance(
                        ExportType.CLOUD_SPACE,
                        AccountMgr.getAccountInfo()!!.curCloudSize,
                        mVipInfo,
                        CalManage().getJsonAllFile(
                            this,
                            mTemplateData, mData?.thumbnail_Url
                        ) + AccountMgr.getAccountInfo()!!.curCloudSize
                    )
                        .show(
                            supportFragmentManager,
                            DocExportVipDialog::class.java.simpleName
                        )
                } else {
                    doSynach()
                }
            } else if (AccountMgr.getAccountInfo() != null) doSynach()
        } else if (mData?.access_Code.isNullOrEmpty()) {
            if (mDocId != null) {
                viewModel.requestCloudAccessToken(mDocId!!)
            }
        } else {
            // A null URL, from action code -1, returns before the reset at the end.
            val shareUrl = buildShareUrl() ?: return
            when (currentShareType) {
                // Nothing happens without a platform. Tracking reports the raw getJsonAllFile
                // size, while the poster and mini-program paths divide it by 1024.
                platform_wx -> {
                    val platform = viewModel.platformBean?.shareMedia
                    if (platform != null) {
                        if (mThumbnailImg.isNullOrEmpty()) mThumbnailImg = mData?.thumbnail_Url
                        ShareHelper(this).shareUrl(
                            shareUrl,
                            getString(R.string.share_title),
                            mData?.title_doc ?: "",
                            mThumbnailImg,
                            platform
                        )
                        setTrack(
                            shareUrl,
                            viewModel.platformBean!!.platformName,
                            ShareMold.URL.value, CalManage().getJsonAllFile(
                                this,
                                mTemplateData, mData?.thumbnail_Url
                            ).toString()
                        )
                    }
                }
                // Stores the current time in seconds under EXPORT_TIME and asks for the export
                // with a page count that defaults to 1. The result arrives in exportLiveData.
                platform_video, platform_pdf -> {
                    SPUtils.putLong(
                        CacheKey.EXPORT_TIME,
                        System.currentTimeMillis() / 1000
                    )
                    viewModel.docExportToVideoOrPDF(
                        shareUrl,
                        currentShareType,
                        mData?.data_pages?.toInt() ?: 1
                    )
                }
                // The poster dialog builds its own URL again from the same action code. Its
                // callback maps the share channel to a label, with any other value counted as
                // saving locally, and tracks the size divided by 1024.
                platform_poster -> {
                    if (mThumbnailImg.isNullOrEmpty()) mThumbnailImg = mData?.thumbnail_Url
                    PosterDialogFragment().run {
                        arguments = bundleOf(
                            "key_thumbnail_url" to mThumbnailImg,
                            "key_title_doc" to mData?.title_doc,
                            "key_share_url" to buildShareUrl()
                        )
                        show(
                            supportFragmentManager,
                            this::class.java.simpleName
                        )
                        setCallBack(object : CallBack {
                            override fun onBackData(position: Int, data: Any?) {
                                val name = when (data) {
                                    SHARE_MEDIA.WEIXIN -> "微信好友"
                                    SHARE_MEDIA.WEIXIN_CIRCLE -> "朋友圈"
                                    SHARE_MEDIA.QQ -> "QQ好友"
                                    SHARE_MEDIA.QZONE -> "QQ空间"
                                    else -> {
                                        "保存本地"
                                    }
                                }
                                setTrack(
                                    shareUrl,
                                    name,
                                    ShareMold.POSTER.value, (CalManage().getJsonAllFile(
                                        this@DocDetailActivity,
                                        mTemplateData, mData?.thumbnail_Url
                                    ) / 1024).toString()
                                )

                            }

                        })
                    }
                }
                // The mini-program share needs mDocId, but tracking runs even without one. The
                // access code falls back to an empty string.
                platform_wx_program -> {
                    if (mThumbnailImg.isNullOrEmpty()) mThumbnailImg = mData?.thumbnail_Url
                    mDocId?.let {
                        ShareHelper(this).shareWeChatMinProgram(
                            shareUrl,
                            mData?.title_doc ?: "",
                            mThumbnailImg,
                            it,
                            mData?.access_Code ?: ""
                        )
                    }
                    setTrack(
                        shareUrl,
                        "微信好友",
                        ShareMold.APPLET.value, (CalManage().getJsonAllFile(
                            this,
                            mTemplateData, mData?.thumbnail_Url
                        ) / 1024).toString()
                    )
                }
            }
            // Cleared only after an action has run, so a later upload or token result does not
            // repeat it.
            currentShareType = platform_none
        }
    }

    /**
     * Base URL plus token and id, for example token "t" and id "9" give "token=t&id=9". Video adds
     * auto=1 and isShowHeadFooter=1, and PDF adds pdf=1 and isShowHeadFooter=1. A null access code
     * or id is written as the text "null" by the string template.
     */
    private fun buildShareUrl() = when (currentShareType) {
        platform_wx, platform_poster, platform_wx_program -> {
            "${UrlHelper.getShareUrl()}token=${mData?.access_Code}&id=${mDocId}"
        }
        platform_video -> {
            "${UrlHelper.getShareUrl()}token=${mData?.access_Code}&id=${mDocId}&auto=1&isShowHeadFooter=1"
        }
        platform_pdf -> {
            "${UrlHelper.getShareUrl()}token=${mData?.access_Code}&id=${mDocId}&pdf=1&isShowHeadFooter=1"
        }
        else -> null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK and a returned Uri hands that Uri to the system
        // share sheet.
        if (1000 == requestCode) {
            if (resultCode == RESULT_OK) {
                val udata = data?.data
                if (udata != null) {
                    ShareHelper.systemShare(udata, this)
                }
            }
        }
    }

    /**
     * Sends one perfooShare event with the link, channel label, share kind and size under four
     * fixed keys.
     */
    private fun setTrack(url: String, platform: String, type: String, size: String) {
        val obj = JSONObject()
        obj.put("url", url)
        obj.put("shape_platform", platform)
        obj.put("shape_type", type)
        obj.put("size", size)
        StatisHelper.trackEvent("perfooShare", obj)
    }

}
