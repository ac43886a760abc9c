/*
 * Previews a template or document in demo mode and, for templates, lets the user copy it into a
 * new document and open the editor. A TEMPLATE is fetched by id and saved as JSON first, while
 * every other type loads mFilePath directly. Either way, loadTemplate asks TemplateLoadViewModel
 * for the resources, and liveTemplateData delivers the parsed data. That data is installed into
 * the shared NewTemplateManage, which the surface view draws from and which reports page turns
 * back through onPageProgress. mLoadedRefId and mEditorOpened decide in onDestroy whether this
 * screen still owns that shared state and must release it.
 */
package com.jalvetec.business.ui.template

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityTemplatePreviewBinding
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.enum_.PPTModel
import com.jalvetec.business.ppt.manage.ITemplatePageProgressListener
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.guide.GuideViewManager
import com.jalvetec.business.ui.mine.vip.dialog.TemplateVipDialog
import com.jalvetec.business.ui.mine.vip.tools.VipTools
import com.jalvetec.business.ui.template.viewmodel.TemplateLoadViewModel
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.showToast
import com.jalvetec.laihuacommon.http.RetrofitMgr
import com.jalvetec.laihuacommon.utils.FUtils
import com.jalvetec.laihuapublic.ext.changeVisible
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import org.json.JSONObject
import java.util.UUID

/**
 * 模板/文档预览：翻页、横屏演示，模板可使用（付费模板先校验会员）进入编辑
 */
class TemplatePreViewActivity : BaseVmActivity<ActivityTemplatePreviewBinding, TemplateLoadViewModel>(),
    ITemplatePageProgressListener {
    private var mType: DocTypeModel? = null
    private var mTempId: String? = null
    private var mTitle: String? = null
    /**
     * Read from key_payType, 0 when absent, and passed unchanged to VipTools when the user picks
     * the template.
     */
    private var mPayType = 0
    private var mFilePath: String? = null
    private var mNeedShowGuide = false
    /**
     * Set when the user skips the preview guide; forwarded to the editor only for guide templates.
     */
    private var mSkipGuide = false
    /**
     * Keeps the guide to one showing even if liveTemplateData emits again.
     */
    private var mHasLoadedGuide = false
    /**
     * Only setLandscape changes it; onBackPressed uses it to leave landscape before leaving the
     * screen.
     */
    private var isLandscape = false
    //已显示的模板refId
    private var mLoadedRefId: String? = null
    //已打开编辑页，模板数据交给编辑页释放
    private var mEditorOpened = false

    override fun getNaviteColor() = NaviteColor.PREVIEW

    override fun getViewBinding() = ActivityTemplatePreviewBinding.inflate(layoutInflater)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun initViewModelClass(): Class<TemplateLoadViewModel> = TemplateLoadViewModel::class.java

    override fun initView(savedInstanceState: Bundle?) {
        intent.run {
            // A missing key_type leaves mType null, which takes the document branch everywhere: no
            // use button, and initData loads mFilePath.
            mType = getSerializableExtra("key_type") as DocTypeModel?
            mTempId = getStringExtra("key_tempId")
            mTitle = getStringExtra("key_tempTitle")
            mPayType = getIntExtra("key_payType", 0)
            mFilePath = getStringExtra("key_filepath")
            mNeedShowGuide = getBooleanExtra("key_need_show_guide_page", false)
        }
        binding.include.tvTopbarTitle.text = mTitle
        binding.includeLand.tvLandTopbar.text = mTitle
        binding.include.ivTopbarBack.setImageResource(R.mipmap.ic_white_back)
        binding.include.ivTopbarBack.setOnClickListener { finish() }
        binding.includeLand.ivLandBack.setOnClickListener { setLandscape(false) }
        // 模板可以使用，文档只做演示
        if (mType == DocTypeModel.TEMPLATE || mType == DocTypeModel.GUIDE_TEMP) {
            binding.include.tvTopbackRight.text = "使用模板"
            binding.include.tvTopbackRight.setOnClickListener { useTemplate() }
        } else {
            binding.include.tvTopbackRight.gone()
        }
        arrayOf(binding.btnTemplateNext, binding.btnTemplateNextLand).forEach {
            it.setOnClickListener { binding.PPTSurfaceView.nextPage() }
        }
        arrayOf(binding.btnTemplatePrev, binding.btnTemplatePrevLand).forEach {
            it.setOnClickListener { binding.PPTSurfaceView.previousPage() }
        }
        binding.btnBackParent.setOnClickListener { binding.PPTSurfaceView.goBackTopic() }
        binding.btnBackRoot.setOnClickListener { binding.PPTSurfaceView.goRootPage() }
        binding.btnTemplateLandscape.setOnClickListener { setLandscape(true) }
        lifecycle.addObserver(binding.PPTSurfaceView)
        // Must run after the intent is read, because it depends on mNeedShowGuide.
        configScreenOrientation()
    }

    override fun initData() {
        viewModel.isShowDialog.observe(this) {
            if (!it) {
                // Only a false value is acted on; the dialog is shown by loadTemplate, not by this
                // observer.
                showLoadingDialog?.cancel()
            }
        }
        viewModel.liveTemplateData.observe(this) { data ->
            NewTemplateManage.initTemplate(data, PPTModel.DEMO_MODEL)
            NewTemplateManage.initRootPage()?.let { topic ->
                binding.PPTSurfaceView.setPPTModel(PPTModel.DEMO_MODEL)
                binding.PPTSurfaceView.setRootPage(topic)
                NewTemplateManage.addTemplatePageProgressListener(this)
                mLoadedRefId = data.refId
                // Starts the bar at 0 and sets the back buttons from the root topic before any
                // page turn reports.
                onPageProgress(0, topic)
            }
            showLoadingDialog?.cancel()
            showGuideView()
        }
        // Only TEMPLATE goes to the server; GUIDE_TEMP, LOCAL and a missing type all load
        // mFilePath as given.
        if (mType == DocTypeModel.TEMPLATE) {
            requestTemplate()
        } else {
            loadTemplate(mFilePath)
        }
    }

    /**
     * 按模板id获取模板json，和云文档一样以模板id保存到本地后加载
     */
    private fun requestTemplate() {
        // Without a template id nothing is requested.
        val tempId = mTempId ?: return
        viewModel.requestLiveData({
            RetrofitMgr.commonRetrofit.create(JalveTecApi.TempApi::class.java).requestTempDetail(tempId)
        }, true).observe(this) { result ->
            result.data?.let {
                // The file is named after the returned tmpid, so fetching the same template again
                // writes to the same path, such as JSON_PATH/42.json for tmpid 42. When the
                // response has no data, nothing further happens and no toast is shown.
                val filePath = StorageConstants(this).JSON_PATH + "/" + it.tmpid + ".json"
                FUtils.saveToFile(StringUtils.StringToIs(it.data_file), filePath)
                loadTemplate(filePath)
            }
        }
    }

    private fun loadTemplate(filePath: String?) {
        // 引导模板在assets中，其余为本地文件
        val isGuide = mType == DocTypeModel.GUIDE_TEMP
        // A guide path names an asset, so it is not checked on disk; a null or empty path fails
        // for every type.
        if (filePath.isNullOrEmpty() || (!isGuide && !FileUtils.isFileExists(filePath))) {
            showToast("模板文件不存在")
            return
        }
        // Remembered so that openEditor copies the file actually loaded, including the one
        // requestTemplate saved.
        mFilePath = filePath
        showLoadingDialog?.show()
        // Only LOCAL documents set hasNeedLastModified; templates and guides clear it.
        viewModel.hasNeedLastModified = mType == DocTypeModel.LOCAL
        viewModel.requestTemplateResource(filePath, null, isGuide)
    }

    /**
     * 翻页进度；根页面时返回上一层和返回首页不可用
     */
    override fun onPageProgress(percent: Int, curTopic: TemplateTopicTree?) {
        binding.pbTemplateProgress.progress = percent
        // A null topic counts as root, so both back buttons are disabled.
        val isRoot = curTopic?.isRoot ?: true
        binding.btnBackParent.isEnabled = !isRoot
        binding.btnBackRoot.isEnabled = !isRoot
    }

    /**
     * 使用模板：付费模板先校验会员权限
     */
    private fun useTemplate() {
        // Until a root page has loaded there is nothing to copy, so the button does nothing.
        if (mLoadedRefId == null) {
            return
        }
        // Only onComplete goes on to the editor; the two VIP callbacks show the matching VIP
        // dialog and leave the user on this screen.
        VipTools.payTypePermissionVerify(this, mPayType, object : VipTools.PayTypePermissionListener {
            override fun onComplete() {
                openEditor()
            }

            override fun openBusinessVip() {
                TemplateVipDialog.showTemplateBusinessDialog(supportFragmentManager)
            }

            override fun openPersonVip() {
                TemplateVipDialog.showTemplatePersonDialog(supportFragmentManager)
            }
        })
    }

    private fun openEditor() {
        val intent = Intent(this, TemplateEditActivity::class.java)
        intent.putExtra("key_tempTitle", mTitle)
        // Guide templates open their asset path itself, while every other type is copied first, so
        // the editor gets the copy's path rather than the template's.
        if (mType == DocTypeModel.GUIDE_TEMP) {
            // 引导模板从assets读取，跳过了预览引导的编辑页也不再显示引导
            intent.putExtra("key_filepath", mFilePath)
            intent.putExtra("key_need_show_guide_page", true)
            intent.putExtra("key_skip_guide", mSkipGuide)
        } else {
            // When the copy fails because the JSON is empty, openEditor returns before setting
            // mEditorOpened, and this screen stays open.
            intent.putExtra("key_filepath", createDocument(mFilePath) ?: return)
            intent.putExtra("key_type", DocTypeModel.LOCAL)
        }
        // Set before finish so that onDestroy leaves NewTemplateManage to the editor.
        mEditorOpened = true
        startActivity(intent)
        finish()
    }

    /**
     * 复制模板json并生成新的refId，作为新文档交给编辑页，同一模板多次使用互不覆盖
     */
    private fun createDocument(templatePath: String?): String? {
        val json = StringUtils.jsonFiletoString(templatePath)
        if (json.isEmpty()) {
            return null
        }
        val docObjROOT = JSONObject(json)
        // putOpt overwrites any refId already in the JSON.
        docObjROOT.putOpt("refId", UUID.randomUUID().toString())
        // The file is named after the new refId, giving JSON_PATH/<uuid>.json, which is the path
        // returned to the editor.
        val saveFilePath = StorageConstants(this).JSON_PATH + "/" + docObjROOT.get("refId") + ".json"
        FUtils.saveToFile(StringUtils.StringToIs(docObjROOT.toString()), saveFilePath)
        return saveFilePath
    }

    /**
     * 横屏演示只保留翻页按钮和横屏标题栏
     */
    private fun setLandscape(landscape: Boolean) {
        isLandscape = landscape
        // The orientation is fixed both ways, so after leaving landscape the screen stays portrait
        // rather than following the sensor.
        requestedOrientation = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        arrayOf(binding.include.root, binding.linearLayout, binding.lineBack).forEach { it.changeVisible(!landscape) }
        arrayOf(binding.includeLand.root, binding.llytPrevLand, binding.llytNextLand).forEach { it.changeVisible(landscape) }
    }

    /**
     * 引导时固定竖屏
     */
    private fun configScreenOrientation() {
        if (mNeedShowGuide) {
            // This only locks portrait; the first callback in showGuideView sets the orientation
            // back to unspecified.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun showGuideView() {
        if (mNeedShowGuide && !mHasLoadedGuide) {
            mHasLoadedGuide = true
            // The first callback unlocks the orientation, and the second sets mSkipGuide, which
            // openEditor forwards for guide templates.
            GuideViewManager.showTemplatePreGuide(this, {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }, {
                mSkipGuide = true
            }, binding.PPTSurfaceView, binding.linearLayout)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 横屏演示时返回竖屏
        if (isLandscape) {
            setLandscape(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (mLoadedRefId != null) {
            // The surface view is released only when a template was actually shown.
            binding.PPTSurfaceView.release()
            // 打开了编辑页时不释放：编辑页可能还在加载自己的文档，释放会清掉它的页面栏注册的回调
            if (!mEditorOpened && NewTemplateManage.templateId == mLoadedRefId) {
                NewTemplateManage.onRelease()
            }
        }
        super.onDestroy()
    }
}
