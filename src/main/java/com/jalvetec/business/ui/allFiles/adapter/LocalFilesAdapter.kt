/*
 * Binds each locally stored document into the same item_files row used for cloud files, with a
 * thumbnail, title, update time and divider. Every image goes through Glide with rounded corners
 * and bypasses both the disk and the memory cache, so a thumbnail rewritten under the same path is
 * decoded again on the next bind. convert runs once for each bound row and expects time to be
 * non-null, because it is dereferenced with !!.
 */
package com.jalvetec.business.ui.allFiles.adapter

import android.content.res.Resources
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.DateUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.moduledatabase.entity.DocLocalBean
import java.sql.Date

class LocalFilesAdapter(filesBean :MutableList<DocLocalBean>?) :BaseQuickAdapter<DocLocalBean, BaseViewHolder>(R.layout.item_files,filesBean) {

    override fun convert(holder: BaseViewHolder, item: DocLocalBean) {
        // The corner radius is 5dp in pixels, e.g. 15 at density 3.0, and it is shared by every
        // Glide request below.
        val px=5f*Resources.getSystem().displayMetrics.density
        if(!StringUtils.isEmpty(item.thumbnail)){
            // An existing local file is loaded directly; otherwise the value is resolved as a
            // remote resource address.
            val path=if(FileUtils.isFileExists(item.thumbnail))item.thumbnail else UrlHelper.getResourceUrl(item.thumbnail)
            if(!StringUtils.isEmpty(path)){
                // The markers plan and business select bundled backgrounds instead of the resolved
                // path.
                if(item.thumbnail == "plan")
                    Glide.with(context)
                        .load(R.mipmap.ic_bg_plan).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(px.toInt())))
                        .into(holder.getView(R.id.iv_icon))
                else if(item.thumbnail == "business")
                    Glide.with(context)
                        .load(R.mipmap.ic_bg_business).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(px.toInt())))
                        .into(holder.getView(R.id.iv_icon))
                else
                    Glide.with(context)
                        .load(path).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(px.toInt())))
                        .into(holder.getView(R.id.iv_icon))
            }else{
                // An empty resolved path falls back to the small placeholder with the same corners
                // and cache settings.
                Glide.with(context)
                    .load(R.drawable.ic_pit_small).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(px.toInt())))
                    .into(holder.getView(R.id.iv_icon))
            }
        }
        holder.setText(R.id.tv_title,item.title)
        // Timestamps shorter than 13 digits are in seconds, otherwise in milliseconds
        val timeStr=if(item.time!!.length < 13){
            "${DateUtils.getTimestampString(Date(item.time!!.toLong()*1000))}更新"
        }else{
            "${DateUtils.getTimestampString(if(item.time!=null) Date(item.time?.toLong()!!) else null)}更新"
        }
        // The divider is hidden only on the last row and shown again for recycled holders
        // elsewhere.
        if (holder.adapterPosition==data.size-1){
            holder.getView<View>(R.id.line).gone()
        }else{
            holder.getView<View>(R.id.line).visible()
        }
        holder.setText(R.id.tv_time,timeStr)
        // Makes taps on the row root arrive through the adapter's child-click listener.
        addChildClickViewIds(R.id.root)
    }
}
