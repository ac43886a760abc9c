/*
 * Shows the version-update dialog using a description and a force flag from the Bundle given to
 * buildDialog. callback stores the upgrade and ignore handlers that initView's click listeners
 * call, and dismissCallback, if assigned, runs from both dismiss and onDismiss. When the force
 * flag is set, the dialog cannot be cancelled, the ignore button is hidden and an upgrade click
 * keeps it open; otherwise upgrade and ignore both close it.
 */
package com.jalvetec.business.ui.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentVersionBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.screenWidth
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import android.content.DialogInterface

/**
 *    desc   : 版本更新弹窗
 */
class VersionDialogFragment : BaseDialogFragment<DialogFragmentVersionBinding>() {

    /**
     * Bundle keys read by initView; if they are missing, the layout's own text stays and the
     * dialog is not forced.
     */
    companion object {
        const val versionDescription = "version_description"
        const val versionIsForce = "version_is_force"
        fun buildDialog(bundle: Bundle): VersionDialogFragment {
            return VersionDialogFragment().apply {
                arguments = bundle
            }
        }
    }



    private var upgradeClick: (() -> Unit)? = null
    private var ignoreClick: (() -> Unit)? = null
    /**
     * Optional and lateinit, so invokeDismiss checks isInitialized before calling it.
     */
    lateinit var dismissCallback: () -> Unit

    override fun initView() {
        val text = arguments?.getString(versionDescription)
        // Gives false both when the key is absent and when arguments is null.
        val forceUpgrade = arguments?.getBoolean(versionIsForce) ?: false
        binding.tvDescription.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvDescription.setScrollbarFadingEnabled(false)
        dialog?.apply {
            setCancelable(!forceUpgrade)
            setCanceledOnTouchOutside(false)
            // Returning false consumes no key, so back-press handling falls to the setCancelable
            // rule above.
            this.setOnKeyListener { _, _, _ ->
                return@setOnKeyListener false
            }
        }
        binding.tvUpgrade.setOnClickListener {
            // In forced mode the dialog stays open and only the label changes; the upgrade handler
            // runs in both branches.
            if (forceUpgrade) {
                binding.tvUpgrade.text = "正在后台下载更新"
            } else {
                dismissAllowingStateLoss()
            }
            upgradeClick?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivIgnore.setOnClickListener {
            if (forceUpgrade) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            ignoreClick?.invoke()
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // An empty or missing description leaves the layout's text unchanged.
        if (!text.isNullOrEmpty()) {
            binding.tvDescription.text = text
        }
        binding.ivIgnore.run {
            if (forceUpgrade) gone()
            else visible()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentVersionBinding {
        return DialogFragmentVersionBinding.inflate(inflater)
    }


    override fun setLayout(): Int = R.layout.dialog_fragment_version

    override fun setWidth(): Int {
        return screenWidth - dp2px(98)
    }

    override fun dismiss() {
        super.dismiss()
        invokeDismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        invokeDismiss()
    }

    private fun invokeDismiss() {
        if (::dismissCallback.isInitialized) {
            dismissCallback.invoke()
        }
    }

    override fun setGravity(): Int = Gravity.CENTER

    /**
     * Both handlers default to no-ops; it returns this so it can be chained after buildDialog.
     */
    fun callback(upgrade: () -> Unit = {},
                 ignore: () -> Unit = {}): VersionDialogFragment {
        upgradeClick = upgrade
        ignoreClick = ignore
        return this
    }
}
