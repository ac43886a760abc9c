/*
 * Binds template beans into a list whose first row can be a fixed create-new card instead of a
 * template. getItemViewType picks the row type, onCreateDefViewHolder turns that type into a
 * layout through layouts, and convert fills either the card or a template row with title,
 * thumbnail and membership tag.
 */
package com.jalvetec.business.ui.adapter

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.HomeTemplateBean
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadExactlyImg
import com.jalvetec.laihuapublic.ext.visible

class TemplateListAdapter(templates : ArrayList<HomeTemplateBean>) : BaseQuickAdapter<HomeTemplateBean, BaseViewHolder>(0, templates){

    /**
     * These type keys double as keys into layouts, so the two values must stay distinct and match
     * the entries put there.
     */
    private var createViewItem = 0
    private val normalViewItem = 1
    val layouts = SparseArray<Int>()
    init {
        layouts.put(createViewItem, R.layout.item_template_create)
        layouts.put(normalViewItem, R.layout.item_template_list)
    }

    var isOpenCreate = false
    var viewWidth = 0

    override fun convert(holder: BaseViewHolder, item: HomeTemplateBean) {
       // The create card only gets its fixed label; the bean at position 0 is never read, so with
       // isOpenCreate the list still needs an entry at index 0 to occupy that row.
       if(createViewItem == holder.itemViewType){
           holder.setText(R.id.item_tv, "新建空白演示")
       }else{
           holder.setVisible(R.id.iv_template, true)
           holder.setText(R.id.item_tv, item.title)
           val picUrl = UrlHelper.getResourceUrl(item.thumbnailUrl)
           // viewWidth is passed as the target width of the load, so it should be set before rows
           // bind.
           holder.getView<ImageView>(R.id.iv_template).loadExactlyImg(picUrl, viewWidth, 0)
           val ivVipTag = holder.getView<ImageView>(R.id.iv_viptag)
           // 1、6、3 显示企业会员标识，4 显示个人会员标识
           when (item.payType) {
               1, 6, 3 -> {
                   ivVipTag.visible()
                   ivVipTag.setImageResource(R.mipmap.ic_company_vip)
               }
               4 -> {
                   ivVipTag.visible()
                   ivVipTag.setImageResource(R.mipmap.ic_person_vip)
               }
               else -> {
                   // Every branch sets the tag's visibility, so a recycled row never keeps the
                   // previous item's tag.
                   ivVipTag.gone()
               }
           }
       }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with isOpenCreate true, position 0 gets type 0 and position 3 gets type 1; with
        // empty data and an empty view set, the base adapter picks the type.
        if (data.isNotEmpty() || !hasEmptyView()) {
            //第一个位置是创建自定义的模板
            if(isOpenCreate && createViewItem == position){
                return createViewItem
            }
            return normalViewItem
        }
        return super.getItemViewType(position)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = layouts[viewType]
        if (layout == 0)
            return super.onCreateDefViewHolder(parent, viewType)
        return createBaseViewHolder(parent, layout)
    }

}
