/*
 * Binds image library entries into fixed-size square grid cells, loads each picture with Glide and
 * shows a paid-tier badge. calcSize must run before items are bound, because convert reads
 * itemSize and showSize, and both stay 0 until then. For each item, convert picks the source URL,
 * chooses an SVG or a bitmap load path, then sizes the cell and the image and sets the badge from
 * payType.
 */
package com.jalvetec.business.ui.material

import android.graphics.drawable.PictureDrawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.ImageLibraryBean
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuacommon.glideSvg.SvgSoftwareLayerSetter
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.isSvg

class MaterialAdapter(imageBeans: ArrayList<ImageLibraryBean>) :
    BaseQuickAdapter<ImageLibraryBean, BaseViewHolder>(R.layout.item_material, imageBeans) {

    private val requestOption: RequestOptions =
        RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.ic_pit_small).error(R.drawable.ic_pit_small)

    private var itemSize = 0
    private var showSize = 0

    /**
     * Splits the screen width, minus 56dp, into four columns, and makes the image 20dp smaller
     * than its cell. For example, on a 1080px screen where 56dp is 168px and 20dp is 60px,
     * itemSize is (1080-168)/4 = 228 and showSize is 168.
     */
    fun calcSize() {
        itemSize = (getScreenWidth() - dp2px(56)) / 4
        showSize = itemSize - dp2px(20)
    }

    override fun convert(holder: BaseViewHolder, item: ImageLibraryBean) {
        // The thumbnail is preferred, and the full url is used only when the thumbnail is null or
        // empty. isSvg is checked on this raw value, before getResourceUrl resolves it.
        val url =
            if (item.thumbnailUrl.isNullOrEmpty()) item.url else item.thumbnailUrl
        val resourceUrl = UrlHelper.getResourceUrl(url)
        val target = holder.getView<ImageView>(R.id.item_image)
        // SVGs decode to a PictureDrawable with a cross-fade and the software-layer listener.
        // Other images use the shared options with a showSize override and no animation.
        if (url.isSvg()) {
            val drawable = target
            Glide.with(drawable)
                .`as`(PictureDrawable::class.java)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(SvgSoftwareLayerSetter()).load(resourceUrl)
                .into(target)
        } else {
            val drawable = target
            Glide.with(drawable).load(resourceUrl)
                .apply(requestOption.override(showSize))
                .dontAnimate()
                .into(target)
        }
        val itemParams = holder.itemView.layoutParams
        itemParams.width = itemSize
        itemParams.height = itemSize
        val lp = target.layoutParams
        lp.height = showSize
        lp.width = showSize
        when (item.payType) {
            0 -> {
                holder.setGone(R.id.tv_limited_time_free, true)
            }
            4 -> {
                holder.setGone(R.id.tv_limited_time_free, false)
                holder.setText(R.id.tv_limited_time_free, "个人Vip")
                holder.setBackgroundResource(
                    R.id.tv_limited_time_free,
                    R.drawable.shape_limited_time_vip
                )
            }
            1, 3, 6 -> {
                holder.setGone(R.id.tv_limited_time_free, false)
                holder.setText(R.id.tv_limited_time_free, "企业会员")
                holder.setBackgroundResource(
                    R.id.tv_limited_time_free,
                    R.drawable.shape_limited_time_svip
                )
            }
        }


    }

}
