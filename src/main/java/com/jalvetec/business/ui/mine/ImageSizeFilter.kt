/*
 * A Matisse picker filter applied only to GIF, JPEG and PNG items; it rejects any item larger than
 * mMaxSize and returns the message shown to the user.
 */
package com.jalvetec.business.ui.mine

import android.content.Context
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item

class ImageSizeFilter(val mMaxSize: Int = 0) : Filter() {

    override fun constraintTypes(): MutableSet<MimeType> {
        return mutableSetOf(MimeType.GIF, MimeType.JPEG, MimeType.PNG)
    }

    override fun filter(context: Context?, item: Item?): IncapableCause? {
        if (!needFiltering(context, item)) {
            return null
        }
        // Compares using the same unit as Item.size; an item exactly equal to mMaxSize passes.
        return if(item!!.size > mMaxSize) IncapableCause(1, "仅支持上传10M以内的图片") else null
    }

}
