/*
 * Shows a dialog telling the user that an export (PDF pages, video length) or the cloud storage
 * has hit the limit of the current account tier, and offers an upgrade button. newInstance packs
 * the export type, required size, next tier's VIPinfo and cloud size into arguments, and initView
 * unpacks them through getData before setLayoutData fills the views. setLayoutData picks the icon,
 * title and subtitle by ExportType, then compares the required size against the account's current
 * limit and the VIPinfo limit to choose the button text. The button's click handler branches on
 * that same text, so the label doubles as the action selector.
 */
package com.jalvetec.business.ui.mine.vip.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jalvetec.business.R
import com.jalvetec.business.account.AccountMgr
import com.jalvetec.business.databinding.DialogVipExportLayoutBinding
import com.jalvetec.business.model.VIPinfo
import com.jalvetec.business.ui.mine.vip.VipHomeActivity
import com.jalvetec.business.ui.mine.vip.enum_.ExportType
import com.jalvetec.business.ui.mine.vip.enum_.VipType
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.ext.showToastCustom
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.StringUtils

class DocExportVipDialog : BaseDialogFragment<DialogVipExportLayoutBinding>() {

    /**
     * Limits of the offered membership tier, compared against the required size when choosing the
     * button text.
     */
    private var mVipInfo: VIPinfo? = null
    /**
     * Filled from arguments; used as the required size only for CLOUD_SPACE.
     */
    private var mCloudSize: Double = 0.0
    /**
     * Required pages, seconds or size for the current export, read from arguments before either
     * span is built.
     */
    private var mCurrtSize: Double = 0.0
    private var mType: ExportType? = null
    /**
     * Formatted video limit; it must be assigned in setLayoutData before videoSpan is first read,
     * because the lazy text captures it at that moment.
     */
    private var videoMax: String? = null

    /**
     * Built once on first access and cached, so later calls to setLayoutData reuse the first text
     * even if mCurrtSize or videoMax change.
     */
    private val videoSpan by lazy {
        val videoSpan =
            SpannableString("导出后的视频时长为" + mCurrtSize.toInt().toString() + "秒，" + "您当前的等级只能导出" + videoMax + "以内的视频文件哦~")
        // The ClickableSpan only restyles the text (colour, no underline); its onClick does
        // nothing.
        videoSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {}
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                context?.let {
                    ds.color= ContextCompat.getColor(it,R.color.color_373C50)
                }
            }
        }, 9, 9 + mCurrtSize.toString().length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Start is offset 9, plus the length of mCurrtSize as a Double string, plus 10 more for
        // the text between the two values.
        videoSpan.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {}
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    context?.let {
                        ds.color= ContextCompat.getColor(it,R.color.color_373C50)
                    }
                }
            },
            9 + mCurrtSize.toString().length + 10,
            9 + mCurrtSize.toString().length + 10 + videoMax.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        videoSpan
    }

    /**
     * Reads AccountMgr.accountInfo.pdfPages at first access; if accountInfo is null the text
     * contains "null".
     */
    private val pdfSpan by lazy {
        val pdfSSpan =
            SpannableString("导出后的PDF文件页数为" + mCurrtSize.toInt().toString() + "页，" + "您当前的等级只能导出" + AccountMgr.accountInfo?.pdfPages + "页以内的PDF文件哦~")
        pdfSSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {}

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                context?.let {
                    ds.color= ContextCompat.getColor(it,R.color.color_373C50)
                }
            }
        }, 12, 12 + mCurrtSize.toString().length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // End adds one character past the page count so the unit after it is coloured too.
        pdfSSpan.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {}

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    context?.let {
                        ds.color= ContextCompat.getColor(it,R.color.color_373C50)

                    }
                }
            },
            12 + mCurrtSize.toString().length + 10,
            12 + mCurrtSize.toString().length + 10 + AccountMgr.accountInfo?.pdfPages.toString().length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        pdfSSpan
    }

    /**
     * Null size arguments are simply not stored, so getData later reads them through getDouble as
     * 0.0.
     */
    fun newInstance(
        type: ExportType?,
        currtsize: Double?,
        viPinfo: VIPinfo?,
        cloudRealSize: Double?
    ): DocExportVipDialog {
        val dialog = DocExportVipDialog()
        val bundle = Bundle()
        currtsize?.let { bundle.putDouble("key_currtsize", it) }
        bundle.putSerializable("key_type", type)
        bundle.putSerializable("key_vipinfo", viPinfo)
        cloudRealSize?.let { bundle.putDouble("key_cloudsize", it) }
        dialog.arguments = bundle
        return dialog
    }

    /**
     * getData must run first, since setLayoutData and the lazy spans depend on the fields it
     * fills.
     */
    override fun initView() {
        getData()
        binding.btnDialogOk.setOnClickListener {
            dismiss()
        }
        setLayoutData(mType)
    }

    private fun getData() {
        arguments?.run {
            mVipInfo = getSerializable("key_vipinfo") as? VIPinfo
            // The result is cast without a null check, unlike the VIPinfo cast above.
            mType = getSerializable("key_type") as ExportType
            mCurrtSize = getDouble("key_currtsize")
            mCloudSize = getDouble("key_cloudsize")
        }
    }

    fun setLayoutData(type: ExportType?) {
        // currworks is the account's current limit, currMaxWorkCloudSize the offered tier's limit,
        // and maxWorkCloudSize the amount needed; all stay 0.0 for an unmatched type.
        var currworks = 0.0
        var currMaxWorkCloudSize = 0.0
        var maxWorkCloudSize = 0.0
        when (type) {
            ExportType.PDF -> {
                binding.img.setImageResource(R.mipmap.ic_vip_pdf)
                binding.tvTitle.text = "PDF页数超出当前限制"
                binding.tvCurrAccount.gone()
                binding.tvSubtitle.text = pdfSpan
                currworks = AccountMgr.accountInfo?.pdfPages?.toDouble() ?: 0.0
                currMaxWorkCloudSize = mVipInfo?.pdfPages?.toDouble() ?: 0.0
                maxWorkCloudSize = mCurrtSize
            }
            ExportType.VIDEO -> {
                binding.img.setImageResource(R.mipmap.ic_vip_video)
                binding.tvTitle.text = "视频时长超出当前限制"
                binding.tvCurrAccount.gone()
                AccountMgr.accountInfo?.run {
                    // For example, 120 seconds becomes "120秒(2分钟)", while 45 seconds stays "45秒".
                    videoMax = if (mp4duration > 60) {
                        AccountMgr.accountInfo?.mp4duration.toString() + "秒(" + AccountMgr.accountInfo?.mp4duration?.div(60) + "分钟)"
                    } else {
                        AccountMgr.accountInfo?.mp4duration.toString() + "秒"
                    }
                }
                binding.tvSubtitle.text = videoSpan
                currworks = AccountMgr.accountInfo?.mp4duration?.toDouble() ?: 0.0
                currMaxWorkCloudSize = mVipInfo?.mp4duration?.toDouble() ?: 0.0
                maxWorkCloudSize = mCurrtSize
            }
            ExportType.CLOUD_SPACE -> {
                binding.img.setImageResource(R.mipmap.ic_vip_cloudspace)
                binding.tvTitle.text = "您的云存储空间已不足"
                binding.tvSubtitle.text = "当前使用情况："
                binding.tvCurrAccount.visible()
                // Both values are divided by 1024 before formatting, so 2048 is shown as 2.0 M.
                binding.tvCurrAccount.text =
                    StringUtils.formatDoubleOneUP(mCurrtSize / 1024.0) + "M/" +
                            StringUtils.formatDoubleOneUP((AccountMgr.accountInfo?.cloudDocSize ?: 0.0) / 1024.0) + "M"
                currworks = AccountMgr.accountInfo?.cloudDocSize ?: 0.0
                currMaxWorkCloudSize = mVipInfo?.cloudDocSize ?: 0.0
                maxWorkCloudSize = mCloudSize
            }
            else -> {
            }
        }
        // Example for NORMAL with a current limit of 50 pages and a VIP limit of 200: needing 120
        // pages gives the VIP label, while needing 300 gives the enterprise label; if neither
        // branch applies, the layout's default text is kept.
        when (AccountMgr.vipType) {
            VipType.NORMAL -> {
                if (mVipInfo != null && maxWorkCloudSize > currMaxWorkCloudSize)
                    binding.btnVipBtn.text = "了解企业会员"
                else if (AccountMgr.accountInfo != null && mVipInfo != null) {
                    if (maxWorkCloudSize > currworks && maxWorkCloudSize < currMaxWorkCloudSize) {
                        binding.btnVipBtn.text = "开通VIP会员"
                    }
                }
            }
            VipType.PERSON_VIP -> {
                binding.btnVipBtn.text = "了解企业会员"
            }
            else -> {
            }
        }
        // The action is chosen by comparing the displayed label with the enterprise text, so
        // changing either string alone changes which branch runs.
        binding.btnVipBtn.setOnClickListener {
            if (binding.btnVipBtn.text == "了解企业会员") {
                // Copies the enterprise pricing address to the clipboard, shows a toast and closes
                // the dialog; nothing happens if the dialog has no activity.
                activity?.run {
                    (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText(
                            "Label",
                            "https://www.vendor.example/pricing"
                        )
                    )
                    showToastCustom(R.string.vip_url_copy)
                    dismiss()
                }
            } else {
                // Any other label opens VipHomeActivity; dismiss runs even when there is no
                // activity.
                activity?.let {
                    it.startActivity(Intent(it, VipHomeActivity::class.java), null)
                }
                dismiss()
            }
        }
    }


    override fun setLayout(): Int {
        return R.layout.dialog_vip_export_layout
    }

    override fun setWidth(): Int {
        // For example, a 1080 px wide screen gives a dialog 810 px wide.
        return (getScreenWidth() * 0.75).toInt()
    }

    override fun setHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun setAnimations(): Int {
        return R.style.BottomDialog
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun setBackgroundDrawable(): Int {
        return R.drawable.dialog_background_all_radius
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DialogVipExportLayoutBinding {
        // Inflates through the fragment's own layoutInflater without attaching to the passed
        // container.
        return DialogVipExportLayoutBinding.inflate(layoutInflater)
    }
}
