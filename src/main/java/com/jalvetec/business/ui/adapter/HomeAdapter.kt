/*
 * Binds home template cards with a title, a thumbnail loaded at viewWidth, column-dependent
 * padding and a VIP tag chosen by payType.
 */
package com.jalvetec.business.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.dp2px
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadExactlyImg2
import com.jalvetec.laihuapublic.ext.visible
import kotlin.math.roundToInt

class HomeAdapter : BaseQuickAdapter<HomeTemplateBean, BaseViewHolder> {
    private var rightPosition = 0
    private val leftPosition = 1
    var viewWidth: Int = 0
    /**
     * 16 dp rounded to pixels; halfPadding uses integer division, so an odd pixel count drops the
     * remainder.
     */
    val padding = 16.dp2px.roundToInt()
    val halfPadding = padding / 2

    constructor(homeBeans: ArrayList<HomeTemplateBean>, viewWidth: Int) : super(R.layout.item_recycler, homeBeans) {
        this.viewWidth = viewWidth
    }

    override fun convert(holder: BaseViewHolder, item: HomeTemplateBean) {
        holder.setText(R.id.item_tv, item.title)
        val url= UrlHelper.getResourceUrl(item.thumbnailUrl)
        holder.getView<ImageView>(R.id.iv_template).loadExactlyImg2(url,viewWidth,0)
        // Position 3 gives 3 % 2 = 1, which is leftPosition: 16 dp on the left and 8 dp on the
        // right. Position 4 reverses this. A negative position such as -1 gives -1 and falls to
        // the else branch.
        when(holder.layoutPosition%2){
            leftPosition->holder.itemView.setPadding(padding,0,halfPadding,padding)
            rightPosition->holder.itemView.setPadding(halfPadding,0,padding,padding)
            else->holder.itemView.setPadding(0,0,0,padding)
        }
        var vipTag=holder.getView<ImageView>(R.id.iv_viptag)
        // payType 1, 3 and 6 show the company tag and 4 shows the personal tag; any other value
        // hides it.
        when(item.payType){
            1,6,3->{
                vipTag.visible()
                vipTag.setImageResource(R.mipmap.ic_company_vip)
            }
            4->{
                vipTag.visible()
                vipTag.setImageResource(R.mipmap.ic_person_vip)
            }
            else->vipTag.gone()
        }

    }
}
