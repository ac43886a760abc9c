/*
 * Shows one of five confirmation prompts in a two-button dialog, picked by the ConfirmDialogType
 * given to the constructor. initView switches on that type and calls the matching setup method.
 * Each setup method fills the title, optional content and button labels from string resources,
 * then wires both buttons to dismiss the dialog and run the caller's positive or negative lambda.
 * With a null type no text or listeners are set. onStart can also change how much the screen
 * behind the dialog is dimmed, when dimAmount was set above zero beforehand.
 */
package com.jalvetec.business.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import com.jalvetec.business.R
import com.jalvetec.business.databinding.DialogFragmentComfirmBinding
import com.jalvetec.business.ui.dialog.ConfirmDialogFragment.ConfirmDialogType.*
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import com.jalvetec.laihuapublic.ext.gone

/**
 * Both lambdas are optional; a button whose lambda is null still dismisses the dialog.
 */
class ConfirmDialogFragment(dialogId: ConfirmDialogType? = null, private val positiveAction: (()->Unit)? = null,
                            private val negativeAction: (()->Unit)? = null) : BaseDialogFragment<DialogFragmentComfirmBinding>() {

    /**
     * Copied from the constructor in init and read only by initView, so it alone decides which
     * setup method runs.
     */
    private var mDialogId: ConfirmDialogType? = null
    /**
     * Zero leaves the window's dim as it is; a positive value is written into the window
     * attributes in onStart, so it must be assigned before the dialog starts.
     */
    var dimAmount = 0f

    init {
        this.mDialogId = dialogId
    }

    enum class ConfirmDialogType {
        CONFIRM_EXIT_EDIT_DIALOG,
        CONFIRM_DELETE_PAGE_DIALOG,
        CONFIRM_EXIT_ADVANCE_MODE_DIALOG,
        CONFIRM_LOGOUT_DIALOG,
        CONFIRM_CLEAR_CACHE_DIALOG
    }

    override fun setBackgroundDrawable(): Int {
        return R.drawable.dialog_background_top_radius
    }

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogFragmentComfirmBinding {
        return DialogFragmentComfirmBinding.inflate(layoutInflater)
    }

    override fun setLayout(): Int {
        return R.layout.dialog_fragment_comfirm
    }

    /**
     * Each enum value maps to exactly one setup method. The explicit null branch keeps the when
     * exhaustive, and a null id leaves the layout as inflated with no click listeners.
     */
    override fun initView() {
        when (mDialogId) {
            CONFIRM_EXIT_EDIT_DIALOG -> exitEditDialog()
            CONFIRM_DELETE_PAGE_DIALOG -> deletePageDialog()
            CONFIRM_EXIT_ADVANCE_MODE_DIALOG -> exitAdvanceModeDialog()
            CONFIRM_LOGOUT_DIALOG -> logoutDialog()
            CONFIRM_CLEAR_CACHE_DIALOG -> clearCacheDialog()
            null -> {}
        }
    }

    /**
     * Dismisses before invoking the action, so the callback runs while the dialog is already
     * closing.
     */
    fun exitEditDialog() {
        binding.tvTitle.text = getString(R.string.dialog_exit_edit_title)
        binding.tvContent.text = getString(R.string.dialog_exit_edit_context)
        binding.positive.text = getString(R.string.dialog_exit_edit_positive_button)
        binding.negative.text = getString(R.string.dialog_exit_edit_negative_button)

        binding.positive.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }
        binding.negative.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
    }

    /**
     * Hides the content line, so only the title and buttons show. Unlike the other setups, the
     * positive button runs its action before dismissing.
     */
    fun deletePageDialog() {
        binding.tvTitle.text = getString(R.string.dialog_delete_page_title)
        binding.negative.text = getString(R.string.dialog_delete_page_negative_button)
        binding.positive.text = getString(R.string.dialog_delete_page_positive_button)
        binding.tvContent.gone()
        binding.positive.setOnClickListener {
            positiveAction?.invoke()
            dismiss()
        }
        binding.negative.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
    }

    /**
     * Has its own title and content but reuses the exit-edit button labels.
     */
    fun exitAdvanceModeDialog(){
        binding.tvTitle.text = getString(R.string.dialog_exit_advance_mode_title)
        binding.tvContent.text = getString(R.string.dialog_exit_advance_mode_content)
        binding.positive.text = getString(R.string.dialog_exit_edit_positive_button)
        binding.negative.text = getString(R.string.dialog_exit_edit_negative_button)

        binding.positive.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }
        binding.negative.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
    }

    /**
     * Sets only the title and button labels; tvContent is left as the layout defines it.
     */
    private fun clearCacheDialog(){
        binding.tvTitle.text = getString(R.string.dialog_clear_cache_confirm)
        binding.positive.text = getString(R.string.confirm_text)
        binding.negative.text = getString(R.string.cancel_text)
        binding.positive.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }
        binding.negative.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
    }

    /**
     * Same shape as clearCacheDialog, differing only in the title string.
     */
    fun logoutDialog(){
        binding.tvTitle.text = getString(R.string.dialog_logout_confirm)
        binding.positive.text = getString(R.string.confirm_text)
        binding.negative.text = getString(R.string.cancel_text)
        binding.positive.setOnClickListener {
            dismiss()
            positiveAction?.invoke()
        }
        binding.negative.setOnClickListener {
            dismiss()
            negativeAction?.invoke()
        }
    }

    /**
     * Dialog and window are each null-checked before use. The attributes object is read, its
     * dimAmount changed and then assigned back, because assigning window.attributes is what
     * applies the change. For example, dimAmount = 0.5f dims the content behind halfway.
     */
    override fun onStart() {
        super.onStart()
        if (dimAmount > 0) {
            val dialog = dialog
            var window: Window? = null
            if (dialog != null) {
                window = dialog.window
            }
            var params: WindowManager.LayoutParams? = null
            if (window != null) {
                params = window.attributes
            }
            params?.dimAmount = dimAmount

            window?.attributes = params
        }
    }
}
