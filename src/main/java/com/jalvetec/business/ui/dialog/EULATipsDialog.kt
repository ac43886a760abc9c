/*
 * Shows a non-cancelable consent dialog whose description text carries two tappable document
 * titles, each opening a web page through gotoWebActivity. The caller must assign cancelClick and
 * okClick before the buttons are tapped; each button runs its callback and then dismisses the
 * dialog. initView wires both buttons to the shared onClick and installs the lazily built span
 * text on the description view.
 */
package com.jalvetec.business.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogEulaTipsBinding
import com.jalvetec.business.ui.web.WebActivity
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.ToastUtils

/**
 * Builds the dialog with an empty arguments bundle; this class reads no values from it.
 */
fun getEULADialog(): EULATipsDialog {
    val bundle = Bundle()
    val dialog = EULATipsDialog()
    dialog.arguments = bundle
    return dialog
}

class EULATipsDialog : BaseDialogFragment<DialogEulaTipsBinding>(), View.OnClickListener {

    // Spans 7..15 and 16..22 cover the two bracketed document titles in the first line
    private val clickSpan: SpannableString by lazy {
        // The offsets are end-exclusive UTF-16 character indices into this exact text, so any edit
        // before or inside the titles must move them. The lazy delegate builds the spans once per
        // dialog instance, on first use in initView.
        SpannableString(
            """请在使用前查阅《示例用户协议》和《隐私政策》，并充分了解以下信息/权限申请情况：
1.我们会遵循隐私政策收集、使用信息，但不会因同意了本隐私政策而进行强制捆绑式的信息收集。
2.为了便于向您提供信息推送服务和安全风控，我们会申请获取您的设备信息（部分机型称为"电话权限"）。您可以自行选择是否向我们提供，若您拒绝提供，则无法使用该等特定服务，但不影响您正常使用其它基础功能。
3.摄像头、麦克风、相册等敏感权限均不会默认开启，只有经过明示授权才会在为实现功能或服务时使用。
4.使用本APP提供的模板、素材、VIP等服务，均需要接入数据或WLAN网络，可能产生流量费用，具体详情请咨询当地运营商。
如果您同意，请点击下面的按钮以接受我们的服务。"""
        ).apply {
            setSpan(object : ClickableSpan() {
                // Calling super first keeps the default link styling, then the text gets the link
                // color and loses its underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#497EFB")
                    ds.isUnderlineText = false
                }

                // context is null once the fragment is detached, and then the tap does nothing.
                override fun onClick(widget: View) {
                    context?.also {
                        gotoWebActivity(
                            "https://www.app.example/mobile/agreements/user",
                            getStr(
                                it,
                                R.string.jalvetec_user_agreement
                            )
                        )
                    }
                }
            }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#497EFB")
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    context?.also {
                        gotoWebActivity(
                            "https://www.app.example/mobile/agreements/present-privacy",
                            getStr(
                                it,
                                R.string.privacy_policy
                            )
                        )
                    }
                }
            }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Checks connectivity first and shows a toast instead of opening the page when there is no
     * active network. With a network, it still does nothing if the fragment has no host activity.
     * The URL and title are passed to WebActivity as intent extras.
     */
    fun gotoWebActivity(url: String, title: String) {
        if (!NetWorkUtils.isActiveNetwork()) {
            ToastUtils.show(R.string.network_disable)
            return
        }
        activity?.also {
            val intent = Intent(it, WebActivity::class.java)
            intent.putExtra("extra_web_url", url)
            intent.putExtra("extra_web_title", title)
            // On API 16 and later the overload that takes an options bundle is used, with null
            // options.
            if (Build.VERSION.SDK_INT >= 16) {
                it.startActivity(intent, null)
            } else {
                it.startActivity(intent)
            }
        }
    }

    /**
     * Both must be assigned by the caller. While one is unset, tapping its button neither runs
     * anything nor dismisses, and because the dialog is not cancelable it then stays open.
     */
    lateinit var cancelClick: () -> Unit
    lateinit var okClick: () -> Unit

    override fun onClick(v: View?) {
        v?.apply {
            when (this.id) {
                R.id.tv_eula_cancel -> {
                    if (::cancelClick.isInitialized) {
                        cancelClick()
                        dismissAllowingStateLoss()
                    }
                }
                R.id.tv_eula_ok -> {
                    if (::okClick.isInitialized) {
                        okClick()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun initView() {
        // Back presses and outside touches cannot close the dialog, so it closes through its
        // buttons.
        isCancelable = false
        binding.tvEulaCancel.setOnClickListener(this)
        binding.tvEulaOk.setOnClickListener(this)
        with(binding.tvEulaDesc) {
            text = clickSpan
            // LinkMovementMethod routes touches to the ClickableSpans; without it the titles would
            // not respond to taps. The transparent highlight hides the press highlight around a
            // tapped span.
            movementMethod = LinkMovementMethod.getInstance()
            activity?.also {
                setHighlightColor(ContextCompat.getColor(it, android.R.color.transparent))
            }
        }
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogEulaTipsBinding {
        return DialogEulaTipsBinding.inflate(layoutInflater)
    }

    override fun setLayout(): Int = R.layout.dialog_eula_tips
}
