/*
 * Binds each cloud document record into an item_files row: it picks a thumbnail source, fills the
 * title, builds an update or creation time label and toggles the divider. BaseQuickAdapter calls
 * convert once for each row it binds. The only thing convert reads beyond the item is the
 * adapter's data list, which it uses to spot the last row.
 */
package com.jalvetec.business.ui.allFiles.adapter

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImgResId
import com.jalvetec.laihuapublic.ext.loadSignatureImg
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.DateUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.moduledatabase.entity.DocInter
import java.sql.Date

class CloudFilesAdapter(filesBean :MutableList<DocInter>) :BaseQuickAdapter<DocInter, BaseViewHolder>(R.layout.item_files,filesBean) {

    override fun convert(holder: BaseViewHolder, item: DocInter) {
        if(!StringUtils.isEmpty(item.thumbnail_Url)){
            // A thumbnail value naming an existing file on disk is used as is; any other value is
            // turned into a remote resource address by UrlHelper.
            val path=if(FileUtils.isFileExists(item.thumbnail_Url))item.thumbnail_Url else item.thumbnail_Url?.let { UrlHelper.getResourceUrl(it) }
            if(!StringUtils.isEmpty(path)){
                // The literal values plan and business are markers for bundled background images,
                // so the computed path is ignored for them.
                if(item.thumbnail_Url == "plan"){
                    holder.getView<ImageView>(R.id.iv_icon).loadImgResId(R.mipmap.ic_bg_plan)
                }else if(item.thumbnail_Url == "business"){
                    holder.getView<ImageView>(R.id.iv_icon).loadImgResId(R.mipmap.ic_bg_business)
                 }else{
                    context.let {
                        val image=holder.getView<ImageView>(R.id.iv_icon)
                         // The cast means the hosting context must be an AppCompatActivity,
                         // because its lifecycleScope is handed to the signature loader.
                         image.loadSignatureImg(path, R.drawable.ic_pit_small, 5, (it as AppCompatActivity).lifecycleScope)
                    }
                }
             }else{
                // 5dp converted with the system density, e.g. density 3.0 gives 15f, truncated to
                // a 15px corner radius for the placeholder.
                val px=5f*Resources.getSystem().displayMetrics.density
                Glide.with(context)
                    .load(R.drawable.ic_pit_small).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(px.toInt())))
                    .into(holder.getView(R.id.iv_icon))
             }
        }
        holder.setText(R.id.tv_title,item.title_doc)
        // Timestamps shorter than 13 digits are in seconds, otherwise in milliseconds
        val timeStr=if (!StringUtils.isEmpty(item.update_Time)){
            // update_Time takes precedence over create_Time; e.g. a 10-character value is taken as
            // seconds and multiplied by 1000 before building the Date.
            if (item.update_Time?.length?:0 < 13){
                "${DateUtils.getTimestampString(Date(item.update_Time!!.toLong()*1000))}更新"
            }else{
                "${DateUtils.getTimestampString(if(item.update_Time!=null) Date(item.update_Time?.toLong()!!) else null)}更新"
            }
        }else if(!StringUtils.isEmpty(item.create_Time)){
            // Creation times are formatted with the year-month-day pattern and a different suffix,
            // and an empty label is used when neither time is set.
            if (item.create_Time?.length?:0 < 13){
                "${DateUtils.DATE_YEARMONTHDAY.format(item.create_Time?.let { it.toLong()*1000 })}  创建"
            }else{
                "${DateUtils.DATE_YEARMONTHDAY.format(item.create_Time?.toLong())}  创建"
            }
         }else{
            ""
        }
        // Only the final row hides its divider; the visible branch is needed because recycled
        // holders may arrive with the divider already gone.
        if (holder.adapterPosition==data.size-1){
            holder.getView<View>(R.id.line).gone()
        }else{
            holder.getView<View>(R.id.line).visible()
        }
        holder.setText(R.id.tv_time,timeStr)

        // Registers the root view for the adapter's child-click callback, so a tap anywhere on the
        // row reaches that listener.
        addChildClickViewIds(R.id.root)

    }
}
