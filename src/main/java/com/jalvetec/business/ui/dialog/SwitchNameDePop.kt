/*
 * Popup offering rename and delete actions. The constructor inflates the layout and wires both
 * text views, and each click forwards to the optional listener and then dismisses the popup. The
 * listener can be set after construction, because the click handlers read the field only when
 * clicked.
 */
package com.jalvetec.business.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvetec.business.R

class SwitchNameDePop(mContext: Context) : PopupWindow() {
    init {
        @SuppressLint("InflateParams")
        val mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_namedelete_switch, null)
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(BitmapDrawable())
        this.contentView = mRootView
        val mRenameView = mRootView.findViewById<TextView>(R.id.tv_rename)
        val mDeleteView = mRootView.findViewById<TextView>(R.id.tv_delete)
        // Rename maps to onOkCall and delete maps to onCancleCall. With no listener set, a click
        // only dismisses.
        mRenameView.setOnClickListener {
            mOnListener?.onOkCall()
            dismiss()
        }
        mDeleteView.setOnClickListener {
            mOnListener?.onCancleCall()
            dismiss()
        }
    }

    private var mOnListener: OnListener? = null

    fun setOnListener(listener: OnListener) {
        this.mOnListener = listener
    }

    interface OnListener {
        fun onOkCall()
        fun onCancleCall()
    }
}
