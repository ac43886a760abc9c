/*
 * Shows one horizontal list that holds either four social share targets or two export actions
 * (video and PDF), chosen by the key_is_export argument. initView first copies the arguments into
 * the m-prefixed fields and builds the adapter, then wires the list spacing and click handling. In
 * share mode a tapped item goes to ShareDialogListener.platformShare. In export mode the tap is
 * checked against the account's cloud-space, video-length and PDF-page limits from AccountMgr,
 * which opens either a DocExportVipDialog or a PreExportDialogFragment that gets the same
 * listener. Every list click ends by dismissing this dialog.
 */
package com.jalvetec.business.ui.dialog

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.DialogFragmentShareBinding
import com.jalvetec.business.model.ExportTask
import com.jalvetec.business.model.SharePlatformBean
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.business.service.ExportService
import com.jalvetec.business.ui.adapter.ExportDialogAdapter
import com.jalvetec.business.ui.adapter.ShareDialogAdapter
import com.jalvetec.business.ui.imageSelector.SelectPDFActivity
import com.jalvetec.business.ui.mine.vip.dialog.DocExportVipDialog
import com.jalvetec.business.ui.mine.vip.enum_.ExportType
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File

class ShareDialogFragment: BaseDialogFragment<DialogFragmentShareBinding>() {
    /**
     * Created in initData, so it must not be touched before initData has run.
     */
    lateinit var shareAdapter: BaseQuickAdapter<SharePlatformBean, BaseViewHolder>
    lateinit var shareDialogListener: ShareDialogListener
    /**
     * Overwritten from the key_is_export argument in initData; it decides the list contents,
     * spacing, margins and window dim.
     */
    var isExport = false
    private var mVipInfo: VIPinfo? = null
    /**
     * Size of the document being exported; it is added to the account's current cloud usage before
     * comparing with the cloud quota.
     */
    private var mJsonSize = 0.0
    /**
     * Total page count kept as a string; the export branches do nothing when it is empty, and the
     * PDF branch also requires it to be numeric.
     */
    private var mPageAllSize:String? = null
    private var mPage = 0
    private var mVideoCount = 0
    private var mVideoTime = 0
    private var mSubStackCount = 0
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentShareBinding = DialogFragmentShareBinding.inflate(layoutInflater)
    override fun setLayout(): Int = R.layout.dialog_fragment_share
    override fun initView() {
        // Order matters: initData sets isExport and shareAdapter, which the spacing below and the
        // adapter assignment both read.
        getData()
        initData()
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Export mode uses 19dp between items and share mode 45dp; the decoration adds this only
        // to the left of items after position 0, so the first item sits at the margin set at the
        // end of initView.
        val space = (if (isExport) 19 else 45).dp2px.toInt()
        binding.rvShare.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // gap between neighbouring items
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = space
                }
            }
        })
        binding.rvShare.layoutManager = LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)
        binding.rvShare.adapter = shareAdapter
        shareAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (isExport) {  // 导出
                // While an export is already running, tapping an export card only shows a toast
                // naming the running type; no new export starts.
                if (view.id == R.id.cl_export && ExportService.isExportRunning()) {
                    val intent = ExportService.service
                    // The running task's exportType uses the same numbering as goPage (position +
                    // 1): 1 is video and 2 is PDF, and any other value gives an empty name.
                    val type = intent?.getBundleExtra("key_bundle")?.getParcelable<ExportTask>("export_task")?.exportType
                    var typeName: String = when(type) {
                        1 -> getString(R.string.export_video)
                        2 -> getString(R.string.export_pdf)
                        else -> ""
                    }
                    ToastUtils.show(getString(R.string.export_running_msg, typeName))
                } else {
                    // The small "exported list" link on each card opens existing output; which
                    // card was tapped is told by its position.
                    if (view.id == R.id.tv_export_list) {// 查看导出列表，跳转相册或PDF列表
                        when (position) {
                            // 0，打开相册；1,打开文档
                            0 -> openAlbum()
                            1 -> openPDFSelector()
                        }
                    } else if (AccountMgr.getAccountInfo() != null && AccountMgr.getAccountInfo()!!.cloudDocSize != 9999.0 && mJsonSize + AccountMgr.getAccountInfo()!!.curCloudSize  > AccountMgr.getAccountInfo()!!.cloudDocSize){
                        // With no host activity the dialog only closes; the early return skips the
                        // dismiss at the end of the listener, so it is called here.
                        val mActivity = activity ?: run {
                            dismissAllowingStateLoss()
                            return@setOnItemChildClickListener
                        }
                        DocExportVipDialog().newInstance(ExportType.CLOUD_SPACE, AccountMgr.getAccountInfo()!!.curCloudSize,mVipInfo,mJsonSize + AccountMgr.getAccountInfo()!!.curCloudSize)
                            .show(mActivity.supportFragmentManager,DocExportVipDialog::class.java.simpleName)
                        dismissAllowingStateLoss()
                        return@setOnItemChildClickListener
                    } else {
                        when (position) {
                            // 0，导出视频；1,导出PDF
                            0 -> {
                                AccountMgr.getAccountInfo()?.let {
                                    if (!StringUtils.isEmpty(mPageAllSize)) {
                                        // Video length estimate: with mPage 10, mVideoCount 2,
                                        // page count "12", mSubStackCount 4 and mVideoTime 5 it
                                        // gives 3 + 3*((10-2)-(12-10)) = 21, plus 1.5*(12-4) = 12,
                                        // plus 5, so 38.0.
                                        val size = (3 + 3.times((mPage - mVideoCount) - (mPageAllSize!!.toInt() - mPage)) + ( 1.5 * (mPageAllSize!!.toInt() - mSubStackCount)) + mVideoTime)
                                        // The formatted estimate is compared as a whole number
                                        // against mp4duration; an mp4duration of 9999 skips the
                                        // limit.
                                        if (AccountMgr.getAccountInfo()!!.mp4duration != 9999 && StringUtils.formatUP(size).toDouble().toInt() > AccountMgr.getAccountInfo()!!.mp4duration) {
                                            activity?.let { mActivity->
                                                DocExportVipDialog().newInstance(ExportType.VIDEO, StringUtils.formatUP(size).toDouble(),mVipInfo,0.0)
                                                    .show(mActivity.supportFragmentManager,DocExportVipDialog::class.java.simpleName)
                                            }
                                        } else {
                                            goPage(position)
                                        }
                                    }
                                }
                            }
                            1 -> {
                                AccountMgr.getAccountInfo()?.let {
                                    if (!StringUtils.isEmpty(mPageAllSize) && StringUtils.isNumber(mPageAllSize)) {
                                        // PDF pages are compared directly with the account's
                                        // pdfPages allowance, again skipped when it is 9999.
                                        if (AccountMgr.getAccountInfo()!!.pdfPages != 9999 && mPageAllSize!!.toInt() > AccountMgr.getAccountInfo()!!.pdfPages) {
                                            activity?.let { mActivity->
                                                DocExportVipDialog().newInstance(ExportType.PDF, mPageAllSize!!.toDouble(),mVipInfo,0.0)
                                                    .show(mActivity.supportFragmentManager,DocExportVipDialog::class.java.simpleName)
                                            }
                                        } else {
                                            goPage(position)
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            } else {
                // Share mode hands the tapped platform bean to the listener; the bean carries the
                // SHARE_MEDIA target set in initData.
                val model = shareAdapter.getItem(position)
                shareDialogListener.platformShare(model)
            }
            // Reached by every click path except the early returns above, which dismiss on their
            // own, so the dialog closes even after a toast or after opening the next dialog.
            dismissAllowingStateLoss()
        }
        // Only clicks on these child views reach the listener above; taps elsewhere on an item are
        // ignored.
        shareAdapter.addChildClickViewIds(R.id.tv_export_list, R.id.cl_export, R.id.ll_share)
        binding.vShareMinBg.setOnClickListener {
            shareDialogListener.shareWeChatMinProgram()
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Unlike the mini-program tile, the poster tile leaves this dialog open.
        binding.vSharePosterBg.setOnClickListener {
            shareDialogListener.onPoster()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        (binding.rvShare.layoutParams as LinearLayout.LayoutParams).leftMargin = dp2px(if (isExport) 16 else 32)
    }

    private fun getData() {
        mVipInfo = arguments?.getSerializable("key_vipinfo") as? VIPinfo
        mJsonSize = arguments?.getDouble("key_size") ?: 0.0
        mPageAllSize = arguments?.getString("key_page_count")
        mPage = arguments?.getInt("key_pagesize") ?: 0
        mVideoCount = arguments?.getInt("key_videocount") ?: 0
        mVideoTime = arguments?.getInt("key_videotime") ?: 0
        mSubStackCount = arguments?.getInt("key_substackcount") ?: 0
    }

    /**
     * Shows the pre-export step, passing on this dialog's own argument Bundle so it sees the same
     * sizes and counts.
     */
    private fun goPage(position: Int) {
        activity?.let { mActivity->
            val fragment = PreExportDialogFragment().apply {
                this@ShareDialogFragment.arguments?.let {
                    // Sets the Bundle's class loader so the Parcelable and Serializable values
                    // inside can be read back.
                    it.classLoader = javaClass.classLoader
                    arguments = it
                }
            }
            // List position 0 becomes exportType 1 (video) and position 1 becomes 2 (PDF).
            fragment.exportType = position + 1
            fragment.exportDialogListener = shareDialogListener
            fragment.show(mActivity.supportFragmentManager,PreExportDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Must run after the binding exists, because it toggles views as well as building the list
     * data.
     */
    fun initData() {
        isExport = arguments?.getBoolean("key_is_export") ?: false
        val data = if (isExport) {
            arrayListOf(
                SharePlatformBean(R.mipmap.icon_export_video, "导出视频", null, "生成视频文件", R.mipmap.icon_export_mask, "已导出的视频"),
                SharePlatformBean(R.mipmap.icon_export_pdf, "导出PDF", null, "生成PDF并分享", R.mipmap.icon_export_mask, "已导出的PDF"))
        } else {
            arrayListOf(
                SharePlatformBean(R.mipmap.icon_share_we_chat, "微信好友", shareMedia = SHARE_MEDIA.WEIXIN),
                SharePlatformBean(R.mipmap.icon_share_we_circle, "朋友圈", shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE),
                SharePlatformBean(R.mipmap.icon_share_qq, "QQ好友", shareMedia = SHARE_MEDIA.QQ),
                SharePlatformBean(R.mipmap.icon_share_q_zone, "QQ空间", shareMedia = SHARE_MEDIA.QZONE))
        }
        // The cast lets either adapter be kept in one field typed for SharePlatformBean items.
        shareAdapter = (if (isExport) ExportDialogAdapter() else ShareDialogAdapter()) as BaseQuickAdapter<SharePlatformBean, BaseViewHolder>
        if (isExport) {
            binding.clShare.gone()
            binding.tvDialogTitle.visible()
            binding.clMiddle.gone()
        } else {
            binding.clShare.visible()
            binding.tvDialogTitle.gone()
            binding.clMiddle.visible()
        }
        // Fills the adapter with the list for the current mode; the share list has four entries
        // and the export list two.
        shareAdapter.setNewInstance(data)
    }

    /**
     * Runs after super.onStart, when the dialog window exists; the attributes are written back so
     * the new dim value takes effect.
     */
    override fun onStart() {
        super.onStart()
        var dialogWindowAttrs : WindowManager.LayoutParams? = null
        val window = dialog?.window
        window?.let {
            dialogWindowAttrs = window.attributes
        }
        dialogWindowAttrs?.let {
            // Export mode dims what lies behind the dialog at 30%; share mode does not dim it.
            it.dimAmount = if (isExport) 0.3f else 0f
        }
        window?.let {
            window.attributes = dialogWindowAttrs
        }
    }

    /**
     * Opens the device gallery app; if starting it throws, for example when no app handles the
     * category, it falls back to the document picker on DCIM for MP4 files.
     */
    private fun openAlbum() {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_APP_GALLERY)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            openDocuments(Environment.DIRECTORY_DCIM, "video/mp4")
        }
    }

    private fun openDocuments(folder:String = Environment.DIRECTORY_DOWNLOADS, mime:String = "application/pdf") {
        try {
            // The target is the JalveTecPresent subfolder of the given public folder, created first
            // if it does not exist; if it cannot be created, nothing is opened.
            val targetPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + folder + File.separator + "JalveTecPresent"
            val file = File(targetPath)
            // Stops silently when the folder is neither present nor creatable.
            if (!FileUtils.createOrExistsDir(file)) return
            activity?.let {
                var intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // The URI comes from this app's FileProvider authority; if the path is outside the
                // provider's configured roots getUriForFile throws, and the catch below only logs
                // it.
                intent.setDataAndType(FileProvider.getUriForFile(it, "${it.packageName}.fileProvider", file), mime)
                // Started from the host activity, so result code 1000 arrives in the activity's
                // onActivityResult, not in this fragment's.
                it.startActivityForResult(intent, 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The PDF list opens only after read and write storage permissions are granted; denial does
     * nothing.
     */
    private fun openPDFSelector() {
        activity?.let {
            requestPermissionX(it, {
                // Reads activity again because the grant callback can run after the fragment has
                // been detached.
                activity?.let {
                    val intent = Intent(it, SelectPDFActivity::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        it.startActivity(intent, null)
                    } else {
                        it.startActivity(intent)
                    }
                }
            }, { }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
