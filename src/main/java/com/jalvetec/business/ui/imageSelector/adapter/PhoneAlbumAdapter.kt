/*
 * Binds album entries to cells of the caller-given viewSize. The row gets that height, its width
 * is left to the layout, and the image at path is loaded at exactly viewSize by viewSize.
 */
package com.jalvetec.business.ui.imageSelector.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.PhoneAlbumBean
import com.jalvetec.laihuapublic.ext.loadExactlyImg

class PhoneAlbumAdapter(albumBeans: ArrayList<PhoneAlbumBean>, private val viewSize: Int) : BaseQuickAdapter<PhoneAlbumBean, BaseViewHolder>(R.layout.item_phone_album, albumBeans) {


    override fun convert(holder: BaseViewHolder, item: PhoneAlbumBean) {
        //设置高度
        holder.itemView.layoutParams.apply {
            height = viewSize
        }

        val view = holder.getView<ImageView>(R.id.item_phone)
        view.loadExactlyImg(item.path, viewSize, viewSize)
    }
}
