/*
 * Lists color schemes, drawing each item's colorInfoData into a ColorSchemeView. It also shows the
 * current-scheme label only on the item whose id equals curSid.
 */
package com.jalvetec.business.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.laihuapublic.view.ColorSchemeView

/**
 * 配色方案列表，item为带配色数据(colorInfoData)的素材；当前方案(curSid)显示"当前配色"
 */
class ColorStyleAdapter(styles: ArrayList<ImageLibraryBean>, private val curSid: String?) :
    BaseQuickAdapter<ImageLibraryBean, BaseViewHolder>(R.layout.item_color_style, styles) {

    override fun convert(holder: BaseViewHolder, item: ImageLibraryBean) {
        // Items without colorInfoData skip this call, so the scheme view is not set for them.
        item.colorInfoData?.run {
            holder.getView<ColorSchemeView>(R.id.cs_view).setTextColorScheme(bgColor, themeColor, subThemeColor, borderColor, textColor)
        }
        // The label is hidden for every item whose id differs from curSid.
        holder.setGone(R.id.tv_cur_color, item.id != curSid)
    }
}
