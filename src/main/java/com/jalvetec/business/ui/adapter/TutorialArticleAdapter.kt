/*
 * Binds tutorial video beans into article rows showing a rounded thumbnail, a title and a
 * description.
 */
package com.jalvetec.business.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.loadRoundImg
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulevideo.entity.TeachVideoBean as VideoBean

class TutorialArticleAdapter(datas: MutableList<VideoBean>?): BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_tutorial_article, datas) {

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        // The thumbnail is loaded only for a non-empty screen path, which UrlHelper first expands
        // into a resource URL; title and description are set in every case.
        if(!StringUtils.isEmpty(item.screen)) {
            holder.getView<ImageView>(R.id.iv_pic).loadRoundImg(item.screen?.let { UrlHelper.getResourceUrl(it) })
        }
        holder.setText(R.id.tv_title, item.name)
        holder.setText(R.id.tv_desc, item.description)
    }
}
