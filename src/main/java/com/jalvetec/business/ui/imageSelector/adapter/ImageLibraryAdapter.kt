/*
 * Shows library thumbnails in fixed-size cells with a membership badge. setItemLayoutParams must
 * run before binding, because convert sizes the row, the image and the Glide request from
 * viewWidth and viewHeight, which start at 0. The badge text and background are chosen from
 * payType.
 */
package com.jalvetec.business.ui.imageSelector.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.ConvertUtils

class ImageLibraryAdapter(imageBeans: ArrayList<ImageLibraryBean>) : BaseQuickAdapter<ImageLibraryBean, BaseViewHolder>(R.layout.item_image_library, imageBeans) {

    /**
     * Caches the decoded, transformed resource on disk, and shows the same drawable while loading
     * and on failure.
     */
    private val requestOption = RequestOptions().skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.ic_pit_small)
            .error(R.drawable.ic_pit_small)


    var viewHeight = 0

    var viewWidth = 0 // 16:9 比例

    /**
     * Type 56 gives two 16:9 columns and any other type gives three square ones, after 42dp of
     * spacing is taken off the screen width. With a 1080px screen and 126px of spacing, type 56
     * yields 477x268 and other types yield 318x318.
     */
    fun setItemLayoutParams(ctx: Context, materialType: Int) {

        if (materialType == 56) {
            viewWidth = (getScreenWidth() - ConvertUtils.dp2px(ctx, 42f)) / 2
            viewHeight = (viewWidth * 9f / 16f).toInt()
        } else {
            viewWidth = (getScreenWidth() - ConvertUtils.dp2px(ctx, 42f)) / 3
            viewHeight = viewWidth
        }

    }

    override fun convert(holder: BaseViewHolder, item: ImageLibraryBean) {
        val url = UrlHelper.getResourceUrl(item.thumbnailUrl)
        val view = holder.getView<ImageView>(R.id.item_image)

        Glide.with(view).load(url).apply(requestOption.override(viewWidth, viewHeight)).dontAnimate().into(view)

        holder.itemView.layoutParams.apply {
            height = viewHeight
            width = viewWidth
        }
        view.layoutParams.apply {
            height = viewHeight
            width = viewWidth
        }
        // Values not listed leave the badge as a recycled row last set it, since no branch touches
        // it.
        when (item.payType) {
            0 -> {
                holder.setGone(R.id.tv_limited_time_free, true)
            }
            // Types 1, 3 and 6 show the same label and background, while type 4 uses the other
            // pair.
            1, 3 -> {
                holder.setGone(R.id.tv_limited_time_free, false)
                holder.setText(R.id.tv_limited_time_free, "企业会员")
                holder.setBackgroundResource(R.id.tv_limited_time_free, R.drawable.shape_limited_time_svip)
            }
            4 -> {
                holder.setGone(R.id.tv_limited_time_free, false)
                holder.setText(R.id.tv_limited_time_free, "个人Vip")
                holder.setBackgroundResource(R.id.tv_limited_time_free, R.drawable.shape_limited_time_vip)
            }
            6 -> {
                holder.setGone(R.id.tv_limited_time_free, false)
                holder.setText(R.id.tv_limited_time_free, "企业会员")
                holder.setBackgroundResource(R.id.tv_limited_time_free, R.drawable.shape_limited_time_svip)
            }

        }
    }
}
