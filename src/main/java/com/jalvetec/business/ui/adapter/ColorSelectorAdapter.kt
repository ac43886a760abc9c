/*
 * Shows color resource ids as a grid of swatches and marks one as selected. The selection is set
 * directly through selectItem, or derived on attach from a hex string stored by setDefaultColor,
 * which must therefore be called before the adapter is set on a RecyclerView.
 */
package com.jalvetec.business.ui.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R

/**
 * 颜色选择网格，item为颜色资源id；选中项显示选中框
 */
class ColorSelectorAdapter(colors: ArrayList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_color_selector, colors) {

    /**
     * Position of the selected swatch, -1 for none; each assignment redraws the whole list.
     */
    var selectItem = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var defaultColor: String? = null

    /**
     * 按当前颜色值（#RRGGBB，忽略大小写和透明度）预选对应的格子；颜色资源在挂到列表后才能解析
     */
    fun setDefaultColor(color: String?) {
        defaultColor = color
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the last six hex digits, so an alpha prefix drops out: "#80ff0000" becomes
        // "ff0000". With no stored color, nothing is preselected.
        val rgb = defaultColor?.removePrefix("#")?.takeLast(6) ?: return
        selectItem = data.indexOfFirst {
            // Masks the resolved color to RGB and pads it to six digits, so 0xFFFF0000 gives
            // "FF0000". The match ignores case, and no match leaves -1.
            String.format("%06X", 0xFFFFFF and ContextCompat.getColor(context, it)).equals(rgb, true)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<ImageView>(R.id.color_box).setBackgroundColor(ContextCompat.getColor(context, item))
        holder.getView<ImageView>(R.id.color_box).isSelected = holder.layoutPosition == selectItem
    }
}
