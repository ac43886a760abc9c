/*
 * Shows a dialog with camera, photo and cancel options. Camera and photo pass the tapped view to
 * itemClickListener so the host can tell which was chosen, and then close the dialog.
 */
package com.jalvetec.business.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentAvatarBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment

class AvatarDialogFragment : BaseDialogFragment<DialogFragmentAvatarBinding>() {

    var itemClickListener: View.OnClickListener? = null

    override fun initView() {
        val view = arrayOf(binding.tvCamera, binding.tvPhoto)
        view.forEach { tv ->
            tv.setOnClickListener {
                // The listener is optional; if none is set, a tap only dismisses the dialog.
                itemClickListener?.onClick(tv)
                dismissAllowingStateLoss()
            }
        }
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }

    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogFragmentAvatarBinding {
        return DialogFragmentAvatarBinding.inflate(inflater)
    }

    override fun setLayout() = R.layout.dialog_fragment_avatar
}
