/*
 * Builds the home screen: a two-column grid of templates whose adapter carries a header view with
 * a banner, up to two recent local documents, and links to all files and all templates. initView
 * inflates that header, which fills the lateinit view fields, and then wires the clicks. initData
 * observes the view model's banner, document and template LiveData and starts the first load
 * through requestData. Paging state is shared with the view model: a refresh resets pIndex to 1
 * and sets isRefresh so the next template result replaces the list, while load-more appends and
 * each non-empty page advances pIndex. When the launching intent asks for it, a guide mask is
 * shown at the top of the grid, and the back key needs a second press within two seconds to
 * finish.
 */
package com.jalvetec.business.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivityHomeLayoutBinding
import com.jalvetec.business.model.BannerBean
import com.jalvetec.business.model.ExportTask
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.business.service.ExportService
import com.jalvetec.business.ui.adapter.HomeAdapter
import com.jalvetec.business.ui.allFiles.AllFilesActivity
import com.jalvetec.business.ui.allFiles.DocDetailActivity
import com.jalvetec.business.ui.enum_.DocTypeModel
import com.jalvetec.business.ui.guide.GuideViewManager
import com.jalvetec.business.ui.login.LoginActivity
import com.jalvetec.business.ui.mine.MineActivity
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.business.ui.mine.vip.viewmodel.SessionViewModel
import com.jalvetec.business.ui.template.TemplateListActivity
import com.jalvetec.business.ui.template.TemplatePreViewActivity
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.business.utils.UpgradeAppUtils
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.getVersionCode
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.AccountUtils
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ConvertUtils
import com.jalvetec.laihuapublic.utils.DateUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.toastS
import com.jalvetec.laihuapublic.view.RoundImageView
import com.jalvetec.moduledatabase.entity.DocLocalBean
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.math.roundToInt

/**
 * Intent extra key read by mNeedShowGuideView; true asks the home screen to show its guide mask
 * once the grid has enough items.
 */
const val EXTRA_NEED_SHOW_GUIDE = "EXTRA_NEED_SHOW_GUIDE"

class HomeActivity : BaseVmActivity<ActivityHomeLayoutBinding, HomeViewModel>() {
    /**
     * Time of the last back press, compared in exitAfterDoubleClick against a 2000 ms window; it
     * starts at 0, so the first press always only shows the toast.
     */
    private var mLastClickTime: Long = 0
    /**
     * Time of the last accepted template click; taps within 1000 ms of it are ignored, so a fast
     * double tap opens one preview only.
     */
    private var itemLastClickTime: Long = 0
    /**
     * The getter ignores the backing field and reads the current intent every time, so after
     * onNewIntent calls setIntent it follows the new intent; a null intent or missing extra gives
     * false.
     */
    private var mNeedShowGuideView: Boolean = false
        get() = intent?.getBooleanExtra(EXTRA_NEED_SHOW_GUIDE, false) ?: false
    /**
     * Set once displayGuideMask runs, so the mask appears once per request; onNewIntent clears it
     * when a new intent asks for the guide again.
     */
    private var mHasLoadedGuide: Boolean = false

    /**
     * Backing list handed to HomeAdapter; the templateList observer clears and fills it in place
     * and calls notifyDataSetChanged, so it must stay the same instance.
     */
    private val homeItemBeans = ArrayList<HomeTemplateBean>()
    private lateinit var homeAdapter: HomeAdapter
    private lateinit var banner: Banner<BannerBean, BannerImageAdapter<BannerBean>>
    private lateinit var docContainer: LinearLayout
    private lateinit var lineLocal: View
    private lateinit var docItem: LinearLayout
    private lateinit var docItemTwo: LinearLayout
    private lateinit var allDoc: RelativeLayout
    private lateinit var docIcon: RoundImageView
    private lateinit var docTitle: TextView
    private lateinit var docDescribe: TextView
    private lateinit var docIconTwo: RoundImageView
    private lateinit var docTitleTwo: TextView
    private lateinit var docDescribeTwo: TextView
    private lateinit var allTemplate: TextView

    override fun getViewBinding(): ActivityHomeLayoutBinding {
        return ActivityHomeLayoutBinding.inflate(layoutInflater)
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.TRANS_WHITE
    }

    override fun initView(savedInstanceState: Bundle?) {
        window.decorView.setBackgroundColor(Color.WHITE)

        val screenWidth = getScreenWidth()
        // 封面图宽度 = (屏幕宽度 - 80dp) / 2
        val imageWidth = (screenWidth - ConvertUtils.dp2px(this, 80f)) / 2
        // Example for the cover width: on a 1080 px screen at density 3, 80 dp is 240 px, so each
        // cover is (1080 - 240) / 2 = 420 px.
        homeAdapter = HomeAdapter(homeItemBeans, imageWidth)
        // initHeaderView assigns the lateinit header fields, so it has to run before the listeners
        // below touch docItem, allDoc and allTemplate.
        homeAdapter.setHeaderView(initHeaderView(), 0)

        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.homeRecyclerview.layoutManager = gridLayoutManager
        binding.homeRecyclerview.adapter = homeAdapter

        // Both recent-document rows share one listener, which picks the first or second entry of
        // docList by view id; if the list has fewer entries than that row needs, the click does
        // nothing.
        arrayOf(docItem, docItemTwo).forEach {
            it.setOnClickListener { v ->
                val size = viewModel.docList.value?.size ?: 0
                var bean : DocLocalBean ?= null
                if (v.id == R.id.ll_item) {
                    if (size > 0){
                        bean = viewModel.docList.value?.get(0)
                    }
                }else if (v.id == R.id.ll_item_two) {
                    if (size > 1){
                        bean = viewModel.docList.value?.get(1)
                    }
                }
                if (bean != null) {
                    val intent = Intent(this, DocDetailActivity::class.java)
                    // key_id is added only when docid is non-empty, while the template id, the
                    // whole bean and the LOCAL type are always sent.
                    if (!StringUtils.isEmpty(bean.docid)) {
                        intent.putExtra("key_id", bean.docid)
                    }
                    intent.putExtra("key_tempid", bean.templateId)
                    intent.putExtra("key_data", bean)
                    intent.putExtra("key_type", DocTypeModel.LOCAL)
                    startActivity(intent)
                }
            }
        }

        //下拉刷新
        binding.smartRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh restarts paging at page 1 and sets isRefresh so the templateList
            // observer clears the grid first; requestData also reloads the banner and the
            // documents.
            viewModel.pIndex = 1
            viewModel.isRefresh = true
            requestData()
        }

        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Load-more keeps pIndex as the observer last advanced it and clears isRefresh, so the
            // next result is appended.
            viewModel.isRefresh = false
            viewModel.getHomeTemplate()
        }

        allDoc.setOnClickListener {
            startActivity(Intent(this, AllFilesActivity::class.java))
        }


        allTemplate.setOnClickListener {
            startActivity(Intent(this, TemplateListActivity::class.java))
        }

        homeAdapter.setOnItemClickListener { _, _, position ->
            val item = homeAdapter.getItem(position)
            if (item != null) {
                //重复点击事件判断
                val currentTime = System.currentTimeMillis()
                // Example: a tap 500 ms after an accepted one is dropped; a tap 1100 ms after
                // opens the preview and becomes the new reference time.
                if (currentTime - itemLastClickTime > 1000L) {
                    //进入模版预览页面
                    val intent = Intent(this, TemplatePreViewActivity::class.java)
                    intent.putExtra("key_tempId", item.tmpid)
                    intent.putExtra("key_type", DocTypeModel.TEMPLATE)
                    intent.putExtra("key_tempTitle", item.title)
                    intent.putExtra("key_payType", item.payType)
                    startActivity(intent)
                    itemLastClickTime = currentTime
                }
            }
        }

        binding.ivMyHead.setOnClickListener {
            startActivity(Intent(this, MineActivity::class.java))
        }
        updateUserSession()
    }


    private fun updateUserSession() {
        // Only a logged-in account refreshes its session; SessionViewModel is scoped to this
        // activity through ViewModelProvider.
        if (AccountUtils.hasLogin()) {
            ViewModelProvider(this).get(SessionViewModel::class.java).updateSession()
        }
    }

    override fun initData() {
        // A null or empty list hides the banner. The first non-empty list builds the adapter
        // through initBanner, which sets bannerInit, and later lists only replace the data through
        // setDatas.
        viewModel.bannerList.observe(this) {
            if (it.isNullOrEmpty()) {
                banner.gone()
            } else {
                if (viewModel.bannerInit) {
                    banner.setDatas(it)
                } else {
                    initBanner(it)
                }
                banner.visible()
            }
        }

        // Only indices 0 and 1 get header views; for later entries imageView, title and describe
        // stay null and the null checks skip them.
        viewModel.docList.observe(this) {
            if (it.isNullOrEmpty()) {
                docContainer.gone()
                lineLocal.gone()
            } else {
                for ((index, localTemplate) in it.withIndex()) {
                    var imageView: ImageView? = null
                    var title: TextView? = null
                    var describe: TextView? = null
                    when (index) {
                        0 -> {
                            imageView = docIcon
                            title = docTitle
                            describe = docDescribe
                        }

                        1 -> {
                            imageView = docIconTwo
                            title = docTitleTwo
                            describe = docDescribeTwo
                        }
                    }
                    //封面图
                    if (imageView != null) {
                        // A thumbnail that exists as a local file is loaded from disk. Anything
                        // else, also none for a document saved before its cover was drawn, is
                        // treated as a resource path and resolved to a remote URL.
                        val realUrl = if (FileUtils.isFileExists(localTemplate.thumbnail)) {
                            localTemplate.thumbnail
                        } else {
                            UrlHelper.getResourceUrl(localTemplate.thumbnail.orEmpty()) }
                        // The thumbnail values "plan" and "business" map to bundled backgrounds;
                        // any other value goes through Glide with realUrl. With memory and disk
                        // caching off, each bind loads the file or URL again, so a cover rewritten
                        // at the same path shows its new content.
                        when (localTemplate.thumbnail) {
                            "plan" -> {
                                imageView.setImageResource(R.mipmap.ic_bg_plan)
                            }
                            "business" -> {
                                imageView.setImageResource(R.mipmap.ic_bg_business)
                            }
                            else -> {
                                // Same size formula as the grid covers in initView.
                                val imageWidth = (getScreenWidth() - ConvertUtils.dp2px(this, 80f)) / 2
                                Glide.with(this)
                                    .load(realUrl)
                                    .override(imageWidth, imageWidth)
                                    .placeholder(com.jalvetec.laihuapublic.R.drawable.ic_pit_small)
                                    .error(com.jalvetec.laihuapublic.R.drawable.ic_pit_small)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .fitCenter()
                                    .into(imageView)
                            }
                        }

                    }
                    //标题
                    title?.text = localTemplate.title
                    //更新日期
                    if (describe != null) {
                        // A time shorter than 13 characters is taken as seconds: "1700000000"
                        // becomes 1700000000000 ms, while a 13-digit value is used as
                        // milliseconds. toLong throws NumberFormatException on a non-numeric
                        // string.
                        localTemplate.time?.let { time ->
                            val date = if (time.length < 13) {
                                var miTime = time.toLong()
                                miTime *= 1000
                                Date(miTime)
                            } else {
                                Date(time.toLong())
                            }
                            describe.text = DateUtils.getTimestampString(date) + "更新"
                        }
                    }
                }
                //是否有两个模版
                val listSize = it.size
                // One document shows only the first row, and two or more show both; an empty list
                // already hid the whole container above.
                if (listSize > 1) {
                    docItem.visible()
                    docItemTwo.visible()
                } else if (listSize > 0) {
                    docItem.visible()
                    docItemTwo.gone()
                }
                docContainer.visible()
                lineLocal.visible()
            }
        }

        viewModel.templateList.observe(this) {
            // On a refresh the old items are cleared and the refresh indicator finished before
            // adding; finishLoadMore is called in both cases.
            if (viewModel.isRefresh) {
                homeItemBeans.clear()
                binding.smartRefreshLayout.finishRefresh()
            }
            binding.smartRefreshLayout.finishLoadMore()
            homeItemBeans.addAll(it)
            homeAdapter.notifyDataSetChanged()
            // A non-empty page advances pIndex so the next load-more asks for the following page;
            // an empty page leaves it, so a repeated load-more asks for the same page.
            if (!it.isNullOrEmpty()) {
                viewModel.pIndex += 1
            }
            // With no items at all, load-more is turned off and an empty-state footer is added;
            // any item removes the footers and turns load-more back on.
            if (homeItemBeans.isNotEmpty()) {
                binding.smartRefreshLayout.setEnableLoadMore(true)
                homeAdapter.removeAllFooterView()
            } else {
                binding.smartRefreshLayout.setEnableLoadMore(false)
                homeAdapter.setFooterView(buildEmpty())
            }
            // Checked after every template result, because showGuideView needs more than two
            // adapter items.
            showGuideView()
        }
        // Any UPDATE_DOC event, whatever its string payload, reloads only the recent documents.
        LiveEventBus.get(LiveEventBusConfig.UPDATE_DOC, String::class.java).observe(this) {
            viewModel.getHomeDoc()
        }

        requestData()
        checkExportTask()
        //App内更新
        if (intent != null && intent.getBooleanExtra("home_check_version", false)) {
            checkVersion()
        }

    }

    /**
     * 打开指南页
     */
    override fun onNewIntent(intent: Intent?) {
        // setIntent makes mNeedShowGuideView read the new intent's extra. If it asks for the
        // guide, mHasLoadedGuide is reset so showGuideView can show the mask again, and the intent
        // then goes to UpgradeAppUtils for install handling.
        super.onNewIntent(intent)
        setIntent(intent)
        if (mNeedShowGuideView) {
            mHasLoadedGuide = false
        }
        showGuideView()
        intent?.let {
            //跳转调用应用内安装
            UpgradeAppUtils.getInstance().handleInstallIntent(it)
        }
    }

    private fun showGuideView() {
        val recyclerView = binding.homeRecyclerview
        val adapter = recyclerView.adapter
        val itemCount = adapter?.itemCount ?: 0
        // Needs the guide extra, no mask shown yet and more than two adapter items. If item 0 is
        // not laid out or not flush with the top, a scroll listener is added and the list scrolls
        // to position 0, and the listener shows the mask once the list reaches its top; otherwise
        // the mask is shown at once.
        if (mNeedShowGuideView && !mHasLoadedGuide && itemCount > 2) {
            val layoutParams = recyclerView.layoutManager
            val itemView = layoutParams?.findViewByPosition(0)
            if (itemView == null || itemView.top != 0) {
                binding.homeRecyclerview.addOnScrollListener(RecyclerViewScrollListener())
                binding.homeRecyclerview.smoothScrollToPosition(0)
            } else {
                displayGuideMask()
            }
        }
    }

    private fun displayGuideMask() {
        // The flag is set before the 200 ms delay, so scroll callbacks that arrive during the
        // delay do not schedule a second mask.
        mHasLoadedGuide = true
        binding.homeRecyclerview.postDelayed({
            GuideViewManager.showHomeGuideMask(this, binding.homeRecyclerview)
        }, 200)
    }

     override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here and never reaches the default handling; other keys go to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAfterDoubleClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun exitAfterDoubleClick() {
        val currentTime = System.currentTimeMillis()
        // Example: a first press at t toasts and stores t; a press at t + 1500 finishes, while one
        // at t + 2500 toasts again and restarts the window.
        if (currentTime - mLastClickTime > 2000L) {
            toastS(R.string.click_again_exist_app)
            mLastClickTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    //检查未完成的导出任务
    private fun checkExportTask() {
        // In a new CoroutineScope on the IO dispatcher, the JSON ExportTask stored under
        // "current_export" is read. When it is non-empty, it is passed to ExportService as the
        // "export_task" parcelable. Parse or start failures are caught and only printed.
        CoroutineScope(Dispatchers.IO).launch {
            SPUtils.getString("current_export")?.let {
                if (it.isNotEmpty()) {
                    try {
                        val task = Gson().fromJson(it, ExportTask::class.java)
                        ExportService.startExport(this@HomeActivity, Bundle().apply {
                            putParcelable("export_task", task)
                        })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Runs for the first non-empty banner list. It ties the banner to this activity's lifecycle,
     * adds a rectangle indicator and an adapter that resolves each bannerUrl through UrlHelper
     * with 10 dp rounded corners. It then sets bannerInit so later lists use setDatas.
     */
    private fun initBanner(bannerList: List<BannerBean>) {
        banner.addBannerLifecycleObserver(this)
        banner.setIndicator(RectangleIndicator(this))
        banner.setAdapter(object : BannerImageAdapter<BannerBean>(bannerList) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: BannerBean,
                position: Int,
                size: Int
            ) {
                val realUrl = UrlHelper.getResourceUrl(data.bannerUrl)
                Glide.with(holder.itemView).load(realUrl)
                    .apply(
                        RequestOptions.bitmapTransform(
                            RoundedCorners(
                                ConvertUtils.dp2px(
                                    this@HomeActivity,
                                    10f
                                )
                            )
                        )
                    )
                    .into(holder.imageView)
            }
        })
        banner.setOnBannerListener { data, position ->
            if (position == 0) {
                if (AccountUtils.hasLogin()) {
                    val intent = Intent(this, VipHomeActivity::class.java)
                    startActivity(intent, null)
                } else {
                    val intent = Intent(this, LoginActivity::class.java)
                    startActivity(intent, null)
                }
            } else {
                data?.linkUrl?.let {
                    if (it.isNotEmpty() && it.startsWith("http")) {
                        val intent = Intent(this, WebActivity::class.java)
                        intent.putExtra("extra_web_title", data.title)
                        intent.putExtra("extra_web_url", it)
                        startActivity(intent)
                    }
                }
            }

        }
        viewModel.bannerInit = true
    }

    /**
     * setHeaderView
     */
    private fun initHeaderView(): View {
        // Inflated without a parent. Each findViewById below fills a lateinit field that initView
        // and the observers use later.
        val headView = layoutInflater.inflate(R.layout.layout_home_head_view, null)
        banner = headView.findViewById(R.id.banner)
        docContainer = headView.findViewById(R.id.ll_doc_container)
        lineLocal = headView.findViewById(R.id.line_local)
        docItem = headView.findViewById(R.id.ll_item)
        docItemTwo = headView.findViewById(R.id.ll_item_two)
        allDoc = headView.findViewById(R.id.rl_update)

        docIcon = headView.findViewById(R.id.iv_icon)
        docTitle = headView.findViewById(R.id.tv_title)
        docDescribe = headView.findViewById(R.id.tv_describe)

        docIconTwo = headView.findViewById(R.id.iv_icon_two)
        docTitleTwo = headView.findViewById(R.id.tv_title_two)
        docDescribeTwo = headView.findViewById(R.id.tv_describe_two)

        allTemplate = headView.findViewById(R.id.tv_all_template)
        return headView
    }

    /**
     * Starts all three loads; the results arrive through the observers registered in initData.
     */
    private fun requestData() {
        viewModel.getBanner()
        viewModel.getHomeDoc()
        viewModel.getHomeTemplate()
    }


    private fun buildEmpty(): View {
        // Built anew each time the list is empty. isNetworkError selects the error variant, whose
        // reload button calls requestData, or the no-data variant with the button and sub-message
        // hidden. The bottom padding is 50 dp converted to pixels and rounded.
        val emptyView = layoutInflater.inflate(R.layout.base_layout_error, null, false)
        emptyView?.let { v ->
            val reloadBtn = v.findViewById<TextView>(R.id.btn)
            val title = v.findViewById<TextView>(R.id.title)
            val msg = v.findViewById<TextView>(R.id.msg)
            val subMsg = v.findViewById<TextView>(R.id.subMsg)
            val icon = v.findViewById<ImageView>(R.id.icon)
            if (viewModel.isNetworkError) {
                title.text = v.resources.getString(R.string.empty_error)
                msg.text = v.resources.getString(R.string.empty_error_msg)
                icon.setImageResource(R.mipmap.empty_error)
                subMsg.text = v.resources.getString(R.string.empty_tryagain)

                reloadBtn.setOnClickListener {
                    requestData()
                }
                reloadBtn.visible()
                subMsg.visible()
            } else {
                title.text = v.resources.getString(R.string.empty_nodata)
                msg.text = v.resources.getString(R.string.empty_nodata_msg)
                icon.setImageResource(R.mipmap.empty_nodata)
                reloadBtn.gone()
                subMsg.gone()
            }

            val llContainer = v.findViewById<LinearLayout>(R.id.ll_container)
            llContainer.setPadding(0, 0, 0, 50.dp2px.roundToInt())
        }
        return emptyView
    }

    override fun onDestroy() {
        // Unregisters UpgradeAppUtils before the activity is torn down by super.onDestroy.
        UpgradeAppUtils.getInstance().unRegister()
        super.onDestroy()
    }

    /**
     * 在线更新版本
     */
    private fun checkVersion() {
        // An update is offered only when the response succeeds, carries data, and checkNeedUpdate
        // reports it against this build's version code, and its window field equals 1. The
        // receiver is then initialised before update is started with supportFragmentManager.
        viewModel.checkVersion { }
            .observe(this) { versionBeanResponse ->
                if (versionBeanResponse.isSuccess()) {
                    val newVersion = versionBeanResponse.data
                    if (newVersion != null) {
                        //检验是否需要更新
                        if (UpgradeAppUtils.checkNeedUpdate(newVersion, getVersionCode().toInt())) {
                            val window = newVersion.window
                            if (window != null && 1 == window) {
                                //app内下载
                                UpgradeAppUtils.getInstance().initReceive()

                                UpgradeAppUtils.getInstance().update(
                                    supportFragmentManager,
                                    newVersion
                                ) { }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Added by showGuideView when item 0 is not at the top. canScrollVertically(-1) is false once
     * the list is at its top, and the mHasLoadedGuide check keeps later scroll events from showing
     * the mask again.
     */
    inner class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            //回到顶部检查是否第一条可见
            if (!binding.homeRecyclerview.canScrollVertically(-1)) {
                if (!mHasLoadedGuide) {
                    displayGuideMask()
                }
            }
        }
    }

    override fun initViewModelClass(): Class<HomeViewModel> {
       return HomeViewModel::class.java
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }
}
