/*
 * Wraps an Android Dialog that shows a looping loading image with a message. The constructor
 * builds the dialog from a fixed layout and takes the image's AnimationDrawable. show and cancel
 * then start and stop that animation along with showing and dismissing the dialog. Both check
 * isShow first, so repeated calls do nothing.
 */
package com.jalvetec.laihuacommon.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jalvetec.laihuacommon.R

class RoundProcessDialog(private var context: Context, title: String?) {
    private val customProgressDialog: Dialog?
    private var animationDrawable: AnimationDrawable? = null
    init {
        customProgressDialog = Dialog(context, R.style.CustomProgressDialog)
        customProgressDialog?.setContentView(R.layout.base_layout_loading)
        // apply changes the window's existing attributes object in place to center the dialog.
        customProgressDialog?.window?.attributes.apply {
            this?.gravity = Gravity.CENTER
        }
        // The non-null cast throws if the layout has no view with this id, or if that view is not
        // a TextView.
        val tvMsg = customProgressDialog?.findViewById<View>(R.id.id_tv_loadingmsg) as TextView
        customProgressDialog?.setCanceledOnTouchOutside(false)
        // isEmpty is true for both null and "". Either one falls back to the default loading text.
        if (!TextUtils.isEmpty(title)) {
            tvMsg.text = title
        } else {
            tvMsg.text  = "加载中..."
        }
        val loadingImg = customProgressDialog?.findViewById<View>(R.id.loading_img) as ImageView
        val drawable = loadingImg.drawable
        // The loading image's drawable must be an AnimationDrawable, or this cast throws during
        // construction.
        animationDrawable = drawable as AnimationDrawable
    }

    fun setCancelable(cancelable: Boolean) {
        customProgressDialog?.setCancelable(cancelable)
    }

    fun setOnCancelListener(cancelListener: () -> Unit) {
        // Replaces any earlier cancel listener. The given lambda runs each time the dialog is
        // cancelled.
        customProgressDialog?.setOnCancelListener {
            cancelListener.invoke()
        }
    }

    fun setMessage(strMessage: String?): Dialog? {
        // Looks up the view again on each call and returns the dialog so calls can be chained.
        val tvMsg = customProgressDialog?.findViewById<View>(R.id.id_tv_loadingmsg) as TextView
        tvMsg.text = strMessage
        return customProgressDialog
    }

    /**
     * 显示
     */
    fun show() {
        // isShow returns Boolean?, so comparing with false skips a null result as well as a dialog
        // already showing.
        if (isShow() == false) {
            customProgressDialog?.show()
            animationDrawable?.start()
            if (customProgressDialog == null) {
            }
        }
    }

    /**
     * 关闭
     */
    fun cancel() {
        // Dismisses and stops the animation only while the dialog is showing. Calling this on a
        // hidden dialog has no effect.
        if (isShow() == true) {
            customProgressDialog?.dismiss()
            animationDrawable?.stop()
        }
    }

    /**
     *
     * @return 是否正在显示
     */
    fun isShow(): Boolean? {
        return customProgressDialog?.isShowing
    }
}
