/*
 * Shows a horizontal menu of icon-and-label actions in a PopupWindow near an anchor view.
 * showPopupWindow fills three parallel arrays for the chosen menu type in initData. setLayout then
 * builds a fresh PopupWindow with one row per entry and measures its content. Finally initView
 * sets up the window and places it below, above or at a custom offset from the anchor. A tapped
 * row reports its index to the listener and closes the popup only if that entry's dismiss flag is
 * true.
 */
package com.jalvetec.business.ui.popupwindow

import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvetec.business.R
import com.jalvetec.business.ppt.enum_.PopShowMold
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.utils.ConvertUtils
import kotlin.ranges.coerceAtLeast

class OperationPopupWindow {
    private var mContext: Context? = null
    /**
     * Index-aligned with mImageDatas and mClickDismiss: entry i uses the label, icon and dismiss
     * flag at i.
     */
    private lateinit var mTextDatas: Array<String>
    private lateinit var mImageDatas: Array<Int>
    /**
     * True at index i means tapping row i also dismisses the popup after the listener runs.
     */
    private lateinit var mClickDismiss: Array<Boolean>
    lateinit var popupWindowClickListener: PopupWindowClickListener
    var mPopupWindow = PopupWindow()
    private var linerLayout: LinearLayout? = null
    /**
     * Kept apart from the window because setLayout replaces mPopupWindow, and initView copies this
     * flag onto each new window.
     */
    private var mWindowFocuse = false
    /**
     * Computed once on first access, then reused by every later show call.
     */
    val screenHeight by lazy { getScreenHeight() }

    fun showPopupWindow(context: Context,
                        popupWindowType: PopupWindowType,
                        view: View,
                        isShowAsTop: PopShowMold,
                        x: RectF,
                        y: Int) {
        mContext = context
        // Order matters: setLayout reads the arrays that initData fills, and initView positions
        // using the sizes setLayout measured.
        initData(context, popupWindowType)
        setLayout()
        initView(view, isShowAsTop, x, y)
    }

    fun setWindowFocuse(windowFocuse: Boolean) {
        mWindowFocuse = windowFocuse
        mPopupWindow.isFocusable = windowFocuse
    }

    fun initData(context: Context, popupWindowType: PopupWindowType) {
        mTextDatas = emptyArray()
        mImageDatas = emptyArray()
        mClickDismiss = emptyArray()
        when (popupWindowType) {
            PopupWindowType.FONT_EDIT_POPUP_WINDOW -> {
                mTextDatas = arrayOf(context.getString(R.string.popup_window_font_size_plus),
                        context.getString(R.string.popup_window_font_size_cut),
                        context.getString(R.string.popup_window_font_color_change),
                        context.getString(R.string.popup_window_font_content_edit))
                mImageDatas = arrayOf(R.mipmap.popup_window_font_size_plus,
                        R.mipmap.popup_window_font_size_cut,
                        R.mipmap.popup_window_font_color_change,
                        R.mipmap.popup_window_font_content_edit)
                // The two font-size entries leave the popup open after a tap; colour change and
                // content edit close it.
                mClickDismiss = arrayOf(false, false, true, true)
            }
            PopupWindowType.IMAGE_EDIT_POPUP_WINDOW -> {
                mTextDatas = arrayOf(context.getString(R.string.popup_window_image_replace),
                        context.getString(R.string.popup_window_image_cut))
                mImageDatas = arrayOf(R.mipmap.popup_window_image_replace,
                        R.mipmap.popup_window_image_cut)
                mClickDismiss = arrayOf(false, false)
            }
            PopupWindowType.PAGE_EDIT_POPUP_WINDOW -> {
                mTextDatas = arrayOf(context.getString(R.string.popup_window_page_copy),
                        context.getString(R.string.popup_window_page_delete))
                mImageDatas = arrayOf(R.mipmap.popup_window_page_copy,
                        R.mipmap.popup_window_page_delete)
                mClickDismiss = arrayOf(true, true)
            }
            PopupWindowType.THEME_EDIT_POPUP_WINDOW -> {
                mTextDatas = arrayOf(context.getString(R.string.popup_window_theme_edit))
                mImageDatas = arrayOf(R.mipmap.popup_window_theme_edit)
                mClickDismiss = arrayOf(true)
            }
        }
    }

    /**
     * viewbox and y are used only for PopShowMold.CUSTOM; the other modes place the popup from the
     * anchor's size alone.
     */
    fun initView(view: View, isShowAsTop: PopShowMold, viewbox: RectF, y: Int) {
        mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.isFocusable = mWindowFocuse
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.setBackgroundDrawable(getResDrawable(android.R.color.transparent))
        when (isShowAsTop) {
            PopShowMold.BOTTOM -> {
                showAtBottom(view)
            }
            PopShowMold.TOP -> {
                showAtTop(view)
            }
            PopShowMold.CUSTOM -> {
                show(view, viewbox, y)
            }
        }
    }

    /**
     * Does nothing if viewBox or the content view is null.
     */
    fun show(view: View, viewBox: RectF?, y: Int) {
        viewBox?.let { viewBox ->
            mPopupWindow.contentView?.let { contentView ->
                val x = (viewBox.left + (viewBox.width() / 2 - contentView.measuredWidth / 2)).toInt()
                var tempY = y
                val top = contentView.measuredHeight + 20f
                // With screenHeight 2000 and content height 180, top is 200, so bottom = 2000 -
                // 400 - 200 = 1400.
                val bottom = screenHeight - screenHeight / 5 - top
                val limitSpace = ConvertUtils.dp2px(mContext, 80f)
                val infectY = screenHeight / 2
                // If y passes that limit, the popup moves to the larger of half the screen height
                // and viewBox.top minus top. Otherwise y is raised to at least 80dp.
                if (tempY > bottom) {
                    tempY = infectY.coerceAtLeast((viewBox.top - top).toInt())
                } else if (tempY < limitSpace) {
                    tempY = limitSpace
                }
                // x and tempY are offsets from the anchor's bottom-left corner.
                mPopupWindow.showAsDropDown(view, x, tempY)
            }
        }
    }

    private fun setLayout() {
        if (mPopupWindow != null) {
            // Closes any menu still showing before a new window replaces it.
            mPopupWindow.dismiss()
        }
        mPopupWindow = PopupWindow(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.operation_popupwindow, null)
        linerLayout = view.findViewById(R.id.popupContainer)
        val padding = ConvertUtils.dp2px(mContext, 8f)
        val paddingLeftRight = ConvertUtils.dp2px(mContext, 20f)
        val offset = ConvertUtils.dp2px(mContext, 4f)
        for (i in 0..(mTextDatas.size - 1)) {
            val childView = LayoutInflater.from(mContext).inflate(R.layout.item_operation_popupwindow, null)
            val text: TextView = childView.findViewById(R.id.text)
            val image: ImageView = childView.findViewById(R.id.image)
            text.text = mTextDatas[i]
            image.setImageDrawable(getResDrawable(mImageDatas[i]))
            // The first row loses 4dp of left padding and the last row gets 16dp right padding.
            // Inner rows get no right padding, because the next row's 20dp left padding spaces
            // them.
            val paddingLeft = if (i == 0) paddingLeftRight - offset else paddingLeftRight
            val paddingRight = if (i == mTextDatas.size - 1) paddingLeftRight - offset else 0
            childView.setPadding(paddingLeft, padding, paddingRight, padding)
            // The tag stores the row index that the click handler passes to the listener.
            childView.tag = i
            linerLayout?.addView(childView, i)
            childView.setOnClickListener {
                if (childView.tag is Int) {
                    (childView.tag as Int).let {
                        popupWindowClickListener.onPopupWindowClick(it)
                        // The bounds check keeps an index past mClickDismiss from throwing.
                        if (it < mClickDismiss.size && mClickDismiss[it]) {
                            mPopupWindow.dismiss()
                        }
                    }
                }
            }
        }

        // Measures the content now so show, showAtTop and showAtBottom can read measuredWidth and
        // measuredHeight before the window is displayed.
        view.measure(makePopupWindowMeasureSpec(mPopupWindow.width),
                makePopupWindowMeasureSpec(mPopupWindow.height))
        mPopupWindow.contentView = view
    }

    /**
     * this function make measure spec for popup window view
     * @param measureSpec measure window -> width or height
     */
    fun makePopupWindowMeasureSpec(measureSpec: Int): Int {
        // Only WRAP_CONTENT lets the content choose its own size; any other value is treated as an
        // exact size.
        val mode = if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //未指定尺寸
            View.MeasureSpec.UNSPECIFIED
            //精确尺寸,具体的尺寸大小数值
        } else {
            View.MeasureSpec.EXACTLY
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode)
    }

    fun showAtBottom(view: View) {
        // Content width 300 and anchor width 100 give shortEdge 100, which shifts the popup left
        // so their centers line up.
        val shortEdge = Math.abs(mPopupWindow.contentView.measuredWidth - view.width) / 2
        mPopupWindow.showAsDropDown(view, -shortEdge, 12)
    }

    fun showAtTop(view: View) {
        val shortEdge = Math.abs(mPopupWindow.contentView.measuredWidth - view.width) / 2
        // Moving up by the content height, the anchor height and a 12px gap places the popup fully
        // above the anchor.
        val height = Math.abs(mPopupWindow.contentView.measuredHeight + view.height) + 12
        mPopupWindow.showAsDropDown(view, -shortEdge, -height)
    }

    fun setOperationPopWindowClickListener(popupWindowClickListener: PopupWindowClickListener) {
        // Must be set before any row is tapped, because the click handler reads this lateinit
        // property.
        this.popupWindowClickListener = popupWindowClickListener
    }

    /**
     * Selects which label, icon and dismiss arrays initData loads.
     */
    enum class PopupWindowType {
        FONT_EDIT_POPUP_WINDOW,
        IMAGE_EDIT_POPUP_WINDOW,
        PAGE_EDIT_POPUP_WINDOW,
        THEME_EDIT_POPUP_WINDOW
    }

    interface PopupWindowClickListener {
        /**
         * position is the tapped row's index into the arrays loaded for the current type.
         */
        fun onPopupWindowClick(position: Int)
    }
}
