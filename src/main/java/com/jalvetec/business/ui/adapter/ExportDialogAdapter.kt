/*
 * Binds each SharePlatformBean into an export option with a name, a Glide-loaded icon and optional
 * sub name, mask icon and extra text.
 */
package com.jalvetec.business.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.SharePlatformBean

class ExportDialogAdapter:BaseQuickAdapter<SharePlatformBean,BaseViewHolder>(R.layout.item_export_dialog,null) {
    override fun convert(holder: BaseViewHolder, item: SharePlatformBean) {
        holder.setText(R.id.tv_platform_name,item.platformName)
        // Optional fields are written only when present, so a reused holder keeps whatever an
        // earlier row set in tv_platform_sub_name, iv_mask or tv_export_list.
        if(item.platformSubName!=null)
            holder.setText(R.id.tv_platform_sub_name,item.platformSubName!!)
        val icon=holder.getView<ImageView>(R.id.iv_platform_icon)
        Glide.with(icon).load(item.platformIcon).into(icon)
        // The value -1 means there is no mask icon to load.
        if(item.maskIcon!=-1){
            val maskIcon=holder.getView<ImageView>(R.id.iv_mask)
            Glide.with(maskIcon).load(item.maskIcon).into(maskIcon)
        }
        if(item.openText!=null){
            holder.setText(R.id.tv_export_list,item.openText!!)
        }
    }
}
