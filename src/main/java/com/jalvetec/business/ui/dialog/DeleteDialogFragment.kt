/*
 * Shows a centred confirmation dialog whose title, message and two button labels come from
 * constructor properties. Cancel dismisses it. Confirm only calls the registered OnListener with
 * null and leaves dismissing to that listener. onStart blocks cancelling by outside touch and
 * sizes the window from the stored width, with height wrapping the content.
 */
package com.jalvetec.business.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentDeleteBinding
import com.jalvetec.laihuacommon.base.BaseDialogFragment

class DeleteDialogFragment(var title: String = "", var msg: String = "", var cancel: String = "", var confirm: String = "") : BaseDialogFragment<DialogFragmentDeleteBinding>( ) {

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentDeleteBinding {
        return DialogFragmentDeleteBinding.inflate(layoutInflater)
    }

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_delete
    }

    override fun initView() {
        binding.title.text = title
        binding.titleMsg.text = msg
        binding.cancel.text = cancel
        binding.confirm.text = confirm

        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            mOnListener?.onOkCall(null)
        }
    }

    override fun setBackgroundDrawable(): Int {
        return R.drawable.dialog_background_all_radius
    }

    override fun setAnimations(): Int {
        return R.style.dialog_anim
    }

    interface OnListener {
        fun onOkCall(title: String?)
    }

    /**
     * Set through setOnListener; if it is never set, the confirm button does nothing.
     */
    private var mOnListener: OnListener? = null
    fun setOnListener(listener: OnListener) {
        mOnListener = listener
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        mWindow = dialog?.window
        val wh = mWidthAndHeight
        // Three quarters of the stored width
        val width = wh?.get(0)?.minus((wh[0]?.div(4) ?: 0))
        width?.let {
            mWindow?.setLayout(it, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }
}
