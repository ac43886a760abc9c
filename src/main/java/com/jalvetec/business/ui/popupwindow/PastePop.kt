/*
 * Popup with a single paste item that reports ACTION_PASTE through the CallBack given by
 * setCallBack. Its content is measured once at construction, so callers can read popHeight before
 * showing it, and show positions it centered on a y coordinate.
 */
package com.jalvetec.business.ui.popupwindow

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.jalvetec.business.callback.CallBack
import com.jalvetec.business.databinding.DialogFragmentPasteBinding

/**
 * 画布空白处点击时弹出的粘贴菜单，点击后回调ACTION_PASTE
 */
class PastePop(context: Context) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {

    companion object {
        const val ACTION_PASTE = 0x9898
    }

    private val binding = DialogFragmentPasteBinding.inflate(LayoutInflater.from(context))
    private var mCallBack: CallBack? = null

    //弹窗高度，调用方据此让弹窗不超出画布
    val popHeight: Int

    init {
        contentView = binding.root
        isOutsideTouchable = true
        // Measuring with UNSPECIFIED gives the natural height before the popup is ever laid out.
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popHeight = binding.root.measuredHeight
        binding.llytPaste.setOnClickListener {
            // Sends the action with no data; without a callback set, the tap does nothing.
            mCallBack?.onBackData(ACTION_PASTE, null)
        }
    }

    fun setCallBack(callBack: CallBack) {
        mCallBack = callBack
    }

    /**
     * y为弹窗中心的纵坐标
     */
    fun show(parent: View?, x: Int, y: Int) {
        parent ?: return
        // The top edge sits half the height above y. With y 500 and popHeight 80, the popup is
        // drawn at 460. A null parent shows nothing.
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y - popHeight / 2)
    }
}
