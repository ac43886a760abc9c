/*
 * Binds each HomeTemplateBean to an item_recycler row by putting its title in the text view and
 * loading its thumbnail into the image view at the width passed to the constructor.
 */
package com.jalvetec.business.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.loadExactlyImg

class RecyclerViewAdapter(homeBeans: ArrayList<HomeTemplateBean>, var viewWidth: Int) : BaseQuickAdapter<HomeTemplateBean, BaseViewHolder>(R.layout.item_recycler, homeBeans) {

    override fun convert(holder: BaseViewHolder, item: HomeTemplateBean) {
        holder.setText(R.id.item_tv, item.title)
        // 相对路径需要拼接资源域名
        var imgUrl: String = if (item.thumbnailUrl.startsWith("http")) {
            // A thumbnailUrl starting with "http" is used as it is, and any other value is
            // appended to the resource domain.
            item.thumbnailUrl
        } else {
            UrlHelper.getResourceUrl() + item.thumbnailUrl
        }
        holder.getView<ImageView>(R.id.iv_template).loadExactlyImg(imgUrl, viewWidth, 0)
    }
}
