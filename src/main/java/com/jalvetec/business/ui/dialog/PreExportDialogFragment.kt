/*
 * Confirmation dialog shown before an export. It reads a video duration and a page count from its
 * arguments, then shows an estimated duration and a title for the chosen export type. On confirm
 * it requests storage permissions and calls the listener. Set exportType and exportDialogListener
 * before the view is initialised: initData reads the type, and the export button uses the listener
 * without a null check.
 */
package com.jalvetec.business.ui.dialog

import android.Manifest
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentPreExportBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuapublic.ext.requestPermissionX

class PreExportDialogFragment : BaseDialogFragment<DialogFragmentPreExportBinding>() {
    lateinit var exportDialogListener: ShareDialogListener
    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentPreExportBinding {
        return DialogFragmentPreExportBinding.inflate(layoutInflater)
    }

    /**
     * 1 selects video and 2 selects PDF. Any other value leaves the title unset and makes the
     * export button only dismiss.
     */
    var exportType = -1
    private var mVideoTime = 0L

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_pre_export
    }

    override fun initView() {
        initData()
        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnExport.setOnClickListener {
            activity?.apply {
                // The first callback runs the export for the current type and then dismisses. The
                // second callback only dismisses.
                requestPermissionX(this, {
                    when (exportType) {
                        1 -> exportDialogListener.onExportVideo()
                        2 -> exportDialogListener.onExportPDF()
                    }
                    dismissAllowingStateLoss()
                }, {
                    dismissAllowingStateLoss()
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    fun initData() {
        mVideoTime = arguments?.getLong("key_videotime") ?: 0L
        arguments?.apply {
            // A missing key defaults to "1", and a blank value is also treated as one page.
            var pageCount = getString("key_page_count", "1") ?: return@apply
            if (pageCount.isBlank()) pageCount = "1"
            // Rough export time estimate in seconds, never shown below 3
            val time: Float = if (exportType == 1) {
                (mVideoTime * 2 + pageCount.toInt() * 4.5).toFloat()
            } else (pageCount.toInt() * 3).toFloat()
            // For type 1 with a 10 s video and 2 pages: 10*2 + 2*4.5 = 29.0. Type 2 with 1 page
            // gives 3.0.
            val finalTime = if (time < 3) 3f else time
            binding.tvExportMsg.text = "预计耗时：${finalTime}秒\n导出过程中您可以进行其他操作"
        }
        when (exportType) {
            1 -> binding.tvExportTitle.text = getString(R.string.export_confirm_title, getString(R.string.export_video))
            2 -> binding.tvExportTitle.text = getString(R.string.export_confirm_title, getString(R.string.export_pdf))
        }
    }

    override fun setAnimations(): Int {
        return R.style.dialog_anim
    }


}
