/*
 * Binds menu rows with an icon, text and a free-time marker, and registers the row root for
 * child-click events.
 */
package com.jalvetec.business.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.MenuData
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ConvertUtils

class MenuAdapter(filesBean:MutableList<MenuData>) :BaseQuickAdapter<MenuData,BaseViewHolder>(R.layout.item_menu,filesBean){

    override fun convert(holder: BaseViewHolder, item: MenuData) {
        // Root padding is set only for rows that are not free time, so a reused holder keeps its
        // 20 dp sides when it later shows a free-time row.
        if (item.isFreeTime) {
            holder.getView<View>(R.id.iv_freetime).visible()
        }else {
            holder.getView<View>(R.id.iv_freetime).gone()
            // The side padding is converted from dp, while the bottom value of 12 is in raw
            // pixels.
            holder.getView<ConstraintLayout>(R.id.root).setPadding(ConvertUtils.dp2px(context,20f),0,ConvertUtils.dp2px(context,20f),12)
        }
        holder.getView<ImageView>(R.id.iv).setImageResource(item.img)
        holder.getView<TextView>(R.id.tv).text=item.str
        // This runs on every bind and registers R.id.root as a child-click id on the adapter again
        // each time.
        addChildClickViewIds(R.id.root)
    }

}
