/*
 * Binds each SharePlatformBean into a share option that shows its name and an icon Glide loads
 * into the row.
 */
package com.jalvetec.business.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.SharePlatformBean

/**
 * The null initial list leaves the adapter empty until data is supplied.
 */
class ShareDialogAdapter:BaseQuickAdapter<SharePlatformBean,BaseViewHolder>(R.layout.item_share_dialog,null) {
    override fun convert(holder: BaseViewHolder, item: SharePlatformBean) {
        holder.setText(R.id.tv_platform_name,item.platformName)
        val icon=holder.getView<ImageView>(R.id.iv_platform_icon)
        Glide.with(icon).load(item.platformIcon).into(icon)
    }
}
