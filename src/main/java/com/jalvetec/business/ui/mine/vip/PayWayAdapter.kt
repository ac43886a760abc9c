/*
 * Shows payment methods as a single-choice list in which each row draws its name, icon and a
 * checked or unchecked mark from isCheck. oldPosition remembers the checked row so checkItem can
 * clear it and getCheckItem can return it.
 */
package com.jalvetec.business.ui.mine.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.PayTypeBean

class PayWayAdapter : BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.item_pay_way_layout) {

    /**
     * Starts at 0, so getCheckItem returns the first method even before checkItem is called.
     */
    private var oldPosition = 0

    fun checkItem(position: Int) {
        getItem(oldPosition).isCheck = false
        getItem(position).isCheck = true
        oldPosition = position
        notifyDataSetChanged()
    }

    fun getCheckItem(): PayTypeBean? {
        return if (data.isNullOrEmpty()) null else getItem(oldPosition)
    }

    override fun convert(holder: BaseViewHolder, item: PayTypeBean) {
        holder.setText(R.id.tv_pay_name,item.payName)
        holder.setBackgroundResource(R.id.iv_pay_icon, item.icon)
        holder.setImageResource(R.id.iv_select_check,if (item.isCheck) R.mipmap.icon_pay_check else R.mipmap.icon_pay_uncheck)
    }
}
