/*
 * Binds tutorial video beans into rows showing a thumbnail and a title, with the thumbnail loaded
 * by the plain loader rather than a rounded one.
 */
package com.jalvetec.business.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.loadImg
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulevideo.entity.TeachVideoBean

class TutorialVideoAdapter(datas: MutableList<TeachVideoBean>?): BaseQuickAdapter<TeachVideoBean, BaseViewHolder>(R.layout.item_video, datas) {

    override fun convert(holder: BaseViewHolder, item: TeachVideoBean) {
        // Empty or null screen paths skip the image load; otherwise the path is expanded to a
        // resource URL before loading.
        if(!StringUtils.isEmpty(item.screen)) {
            holder.getView<ImageView>(R.id.iv_pic).loadImg(item.screen?.let { UrlHelper.getResourceUrl(it) })
        }
        holder.setText(R.id.tv_title, item.name)
    }
}
