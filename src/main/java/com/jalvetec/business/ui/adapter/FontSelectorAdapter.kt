/*
 * Shows each font-style label as a row whose size, weight and colors depend on its index, with at
 * most one row marked as selected. setSelectItem stores a position and rebinds every row. convert
 * then compares that position with the holder's layoutPosition to set font_box's selected state.
 */
package com.jalvetec.business.ui.adapter

import android.graphics.Typeface
import android.os.Build
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R

class FontSelectorAdapter(fontTypes: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_font_selector, fontTypes) {
    /**
     * Starts at -1, so no row is marked until setSelectItem is called.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.font_type_text, item)
        val fontTypeTv = holder.getView<TextView>(R.id.font_type_text)
        val fontBox = holder.getView<LinearLayout>(R.id.font_box)
        // getItemPosition finds the item by value, so a duplicate label gets the style of its
        // first occurrence.
        val index=getItemPosition(item)
        // A holder may have shown another row before, so the styles that only some rows set
        // start from the layout's plain ones.
        fontTypeTv.typeface = Typeface.DEFAULT
        fontTypeTv.background = null
        fontTypeTv.setTextColor(ContextCompat.getColor(context, R.color.common_tv_title))
        // Indexes 0 to 3 get 16, 14, 12 and 10 sp; the first two are bold, and index 3 shows white
        // text on a colored background. Rows from index 4 on keep whatever text size the holder
        // last had.
        if (index == 0) {
            fontTypeTv.textSize = 16f
            fontTypeTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else if (index == 1) {
            fontTypeTv.textSize = 14f
            fontTypeTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else if (index == 2) {
            fontTypeTv.textSize = 12f
        } else if (index == 3) {
            fontTypeTv.textSize = 10f
            // API 23 introduced the getColor overload that takes a theme; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fontTypeTv.setBackgroundColor(context.resources.getColor(R.color.description_text_background_color, null))
                fontTypeTv.setTextColor(context.resources.getColor(R.color.white, null))
            } else {
                fontTypeTv.setBackgroundColor(context.resources.getColor(R.color.description_text_background_color))
                fontTypeTv.setTextColor(context.resources.getColor(R.color.white))
            }
        }
        fontBox.isSelected = selectedPosition == holder.layoutPosition
    }


    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }
}
