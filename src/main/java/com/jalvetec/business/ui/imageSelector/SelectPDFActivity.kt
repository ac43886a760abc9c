/*
 * Lists the PDF files in a folder under the public Downloads directory and lets the user share or
 * delete each one. initData asks the view model for the files at that path and observes its
 * pdfList, copying each result into the local list that the adapter was built on. It then
 * refreshes the adapter and switches the empty view. initView sets up the list and sends share and
 * delete taps through a storage permission request. Delete also needs confirmation in a dialog
 * first.
 */
package com.jalvetec.business.ui.imageSelector

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.jalvetec.business.R
import com.jalvetec.business.databinding.ActivitySelectPdfBinding
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment
import com.jalvetec.business.ui.imageSelector.adapter.FilePDFAdapter
import com.jalvetec.laihuacommon.base.BaseVmActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.base.enum_.NaviteColor
import com.jalvetec.laihuacommon.ext.showToastCustom
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.requestPermissionX
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.ShareHelper
import java.io.File

class SelectPDFActivity : BaseVmActivity<ActivitySelectPdfBinding, ImageSelectorViewModel>() {

    /**
     * This is the same list instance passed to FilePDFAdapter below, so the observer changes what
     * the adapter shows by editing this list and then calling notifyDataSetChanged.
     */
    val pdfList: ArrayList<File> = ArrayList()
    var filePDFAdapter = FilePDFAdapter(pdfList)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }

    override fun getViewBinding(): ActivitySelectPdfBinding {
        return ActivitySelectPdfBinding.inflate(layoutInflater)
    }

    override fun getNaviteColor(): NaviteColor {
        return NaviteColor.WHITE_DEFAULT
    }

    override fun initViewModelClass(): Class<ImageSelectorViewModel> {
        return ImageSelectorViewModel::class.java
    }

    override fun initData() {
        // PDFs are read from the JalveTecPresent folder inside the public Downloads directory.
        val path =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/JalveTecPresent"
        viewModel.getPDFFiles(path)
        viewModel.pdfList.observe(this) {
            // Each emission is appended to the entries already held rather than replacing them.
            pdfList.addAll(it)
            filePDFAdapter.notifyDataSetChanged()
            binding.smartRefreshLayout.finishRefresh()
            // The empty view is chosen from the emitted batch alone, not from the total size of
            // pdfList.
            if (it.isNullOrEmpty()){
                showEmpty()
            }else{
                hideEmpty()
            }
        }

        // Load-more is switched off in initView, so this listener only runs if load-more is
        // enabled again elsewhere.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.getPDFFiles(path)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.smartRefreshLayout.setEnableLoadMore(false)
        binding.rvPdf.configLinearRecyclerView(R.color.transparent, R.dimen.dp_10)
        binding.rvPdf.adapter = filePDFAdapter
        // i is the adapter position at the moment of the tap. The delete path keeps using it
        // inside the dialog and permission callbacks, after the user confirms.
        filePDFAdapter.setOnItemChildClickListener { adapter, view, i ->
            val item = filePDFAdapter.getItem(i)
            when(view.id) {
                R.id.iv_share_pdf -> {
                    requestPermissionX(
                        this,
                        hasPermission = {
                            if (item.exists()) {
                                ShareHelper(this).systemShare(item)
                            }else showToastCustom(R.string.pdf_share_msg)
                        },
                        hasntPermission = {

                        },
                        permissionArrays = arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }
                R.id.iv_delete_pdf -> {
                    ConfirmDialogFragment(ConfirmDialogFragment.ConfirmDialogType.CONFIRM_DELETE_PAGE_DIALOG, {
                        requestPermissionX(
                            this,
                            hasPermission = {
                                // On Android 10+ also drop the file's MediaStore entry
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // On Q+ the file's MediaStore row is deleted first, matched by
                                    // the file's absolute path.
                                    val mediaUri = MediaStore.Files.getContentUri("external_primary")
                                    // This removes any MediaStore row whose DATA column equals the
                                    // file's absolute path. The number of rows deleted is ignored,
                                    // and file deletion goes ahead either way.
                                    contentResolver.delete(mediaUri, MediaStore.Files.FileColumns.DATA + "=?", arrayOf(item.absolutePath))
                                }
                                if (FileUtils.deleteFile(item)) {
                                    // The row leaves the list only when FileUtils.deleteFile
                                    // reports success. On failure the row stays and a failure
                                    // toast is shown.
                                    filePDFAdapter.removeAt(i)
                                    // Once the last row is removed, the empty view is shown.
                                    if (filePDFAdapter.itemCount <= 0){
                                        showEmpty()
                                    }
                                    showToastCustom(R.string.delete_success)
                                } else {
                                    showToastCustom(R.string.delete_failed)
                                }
                            },
                            hasntPermission = {

                            },
                            permissionArrays = arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        )
                    }).apply {
                        // Dims the content behind the confirm dialog to 30 percent.
                        dimAmount = 0.3f
                    }
                        .show(this.supportFragmentManager, "CONFIRM_DELETE_PAGE_DIALOG")
                }
                else -> {}
            }
        }
        // The child click listener above only fires for views whose ids are registered here, so a
        // new icon needs its id added.
        filePDFAdapter.addChildClickViewIds(R.id.iv_share_pdf, R.id.iv_delete_pdf)
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Passes the no-data image, title and message to the inherited three-argument showEmpty.
     */
    private fun showEmpty(){
        showEmpty(
            R.mipmap.empty_nodata, resources.getString(R.string.empty_nodata), resources.getString(
                R.string.empty_nodata_msg
            ))
    }
}
