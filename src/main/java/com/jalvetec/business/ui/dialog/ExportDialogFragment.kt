/*
 * Displays an export-in-progress dialog with an animated loading image and a title chosen by
 * exportType, which must be set before initView runs. It closes itself when the export status
 * event reports 101, 102 or 103, or when close is tapped. It also closes when cancel is tapped,
 * after cancel has cleared the export tasks and stopped the export service.
 */
package com.jalvetec.business.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentExportBinding
import com.jalvetec.business.service.ExportService
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.constants.LiveEventBusConfig
import com.jalvetec.laihuapublic.utils.ConvertUtils

class ExportDialogFragment : BaseDialogFragment<DialogFragmentExportBinding>() {

    var exportType: Int = -1
    lateinit var outerClickListener: View.OnClickListener

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_export
    }

    override fun setAnimations(): Int {
        return R.style.dialog_anim
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun setWidth(): Int {
        // This is the screen width minus 50dp of margin. For example, a 1080px screen at density 3
        // gives 1080 - 150 = 930px.
        return getScreenWidth() - ConvertUtils.dp2px(activity, 50f)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DialogFragmentExportBinding {
        return DialogFragmentExportBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initData()
        Glide.with(this).load(R.mipmap.ic_export_video_loading)
            .override(ConvertUtils.dp2px(context, 64f))
            .into(binding.ivExportLoading)
        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btnCancel.setOnClickListener {
            activity?.also {
                // This runs only when there is a host activity, which stopExport receives; the
                // dialog is dismissed either way.
                ExportService.clearExportTask()
                ExportService.stopExport(it)
            }
            dismissAllowingStateLoss()
        }
    }


    fun initData() {
        // The observer is bound to this fragment's lifecycle, so it stops receiving status updates
        // once the dialog is destroyed.
        LiveEventBus.get(LiveEventBusConfig.EXPORT_STATUS, Int::class.java).observe(this, {
            if (101 == it || 102 == it || 103 == it) {
                dismissAllowingStateLoss()
            }
        })
        // Values other than 1 and 2, including the default -1, leave the title text from the
        // layout unchanged.
        when (exportType) {
            1 -> {
                binding.tvExport.text =
                    getString(
                        R.string.export_running_title,
                        getString(R.string.export_video)
                    )
            }

            2 -> {
                binding.tvExport.text =
                    getString(R.string.export_running_title, getString(R.string.export_pdf))
            }
        }
    }


}
