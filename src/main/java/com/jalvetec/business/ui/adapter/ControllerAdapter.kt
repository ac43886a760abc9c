/*
 * Binds each ControllerBean into a page row with a label, a cached thumbnail and a progress
 * marker. The marker's shape and the row's size depend on the row's position. selectById updates
 * selectedBean and selectedPosition and then redraws every row. convert compares each item's id
 * with selectedBean to choose the highlighted or plain backgrounds. currentPageType changes how
 * row 0 is drawn and whether iv_bg shows, so it should be set before rows bind. Thumbnails are
 * looked up by template id plus page id, and a placeholder decoded once per adapter is used when
 * no cached bitmap exists.
 */
package com.jalvetec.business.ui.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.ControllerBean
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuapublic.manager.LhBitmapManager

class ControllerAdapter(controllerBeans: ArrayList<ControllerBean>?) : BaseQuickAdapter<ControllerBean, BaseViewHolder>(R.layout.item_controller, controllerBeans) {

    /**
     * Decoded once at construction and shared by every row whose page has no cached bitmap.
     */
    private val placeholderBitmap = BitmapFactory.decodeResource(AppContext.getResources(), R.mipmap.placeholder_thhumbnail)

    /**
     * Row 0 gets the larger 130x75 dp thumbnail unless currentPageType is 1; every other row uses
     * 94x54 dp.
     */
    private val firstThumbnailWidth = 130.dp2px()
    private val firstThumbnailHeight = 75.dp2px()

    private val normalWidth = 94.dp2px()
    private val normalHeight = 54.dp2px()

    /**
     * Whole-row widths: firstItemWidth applies only to row 0 in its larger form, and itemWidth
     * applies in every other case.
     */
    private val firstItemWidth = 139.dp2px()
    private val itemWidth = 112.dp2px()

    /**
     * When this is 1, row 0 is drawn like a middle row (small size, start line shown) and iv_bg is
     * hidden for every row.
     */
    var currentPageType = 0

    /**
     * Index in data of the selected bean, or -1 after a selectById that found no match; convert
     * reads only selectedBean.
     */
    var selectedPosition = -1
    var selectedBean : ControllerBean? = null

    override fun convert(holder: BaseViewHolder, item: ControllerBean) {
        val thumbnail = holder.getView<ImageView>(R.id.iv_thumbnail_background)
        holder.setText(R.id.tv_page_label, item.pageLabel)
        // iv_bg shows only for topicType 0 or 1 on non-parent items while currentPageType is not
        // 1. Each other case hides it explicitly, so a reused holder never keeps a stale overlay.
        if (item.topicType == 0 || item.topicType == 1) {
            if (item.isParent.not() && currentPageType != 1) {
                holder.setVisible(R.id.iv_bg, true)
            } else {
                holder.setVisible(R.id.iv_bg, false)
            }
        } else {
            holder.setVisible(R.id.iv_bg, false)
        }
        val thumbnailBox = holder.getView<ImageView>(R.id.iv_thumbnail_box)

        // selectedBean?.id is null when nothing is selected, and item.id is a non-null String, so
        // no row is highlighted then.
        if (selectedBean?.id == item.id) {
            thumbnailBox.background = ContextCompat.getDrawable(context, R.drawable.shape_selected_thumbnail_bg)
            holder.setBackgroundResource(R.id.tv_page_label, R.drawable.shape_page_select_bg)
        } else {
            thumbnailBox.background = ContextCompat.getDrawable(context, R.drawable.shape_normal_thumbnail_bg)
            holder.setBackgroundResource(R.id.tv_page_label, R.drawable.shape_page_bg)
        }

        //进度点的展示
        var pointContainer = holder.getView<ViewGroup>(R.id.ll_progress_step)
        // ll_progress_step's children 0, 1 and 2 are the start line, the point image and the
        // trailing progress line. With only one item, position 0 matches the first branch before
        // itemCount-1, so the back arrow is never drawn in that case.
        when (holder.adapterPosition) {
            0 -> {
                //进度容器
                val startObj = pointContainer.getChildAt(0)
                val pointObj = pointContainer.getChildAt(1) as ImageView
                if (1 == currentPageType) {
                    startObj.show()
                    pointObj.setImageResource(R.drawable.shape_edit_progress_point)
                    holder.itemView.layoutParams.width = itemWidth
                    setThumbnailSize(thumbnail, thumbnailBox, normalWidth, normalHeight)
                } else {
                    startObj.invisible()
                    pointObj.setImageResource(R.mipmap.ic_edit_progress_start)
                    holder.itemView.layoutParams.width = firstItemWidth
                    setThumbnailSize(thumbnail, thumbnailBox, firstThumbnailWidth, firstThumbnailHeight)
                }

                val progressObj = pointContainer.getChildAt(2)
                //只有一页时就没有进度了
                if (itemCount == 1) {
                    progressObj.invisible()
                } else {
                    progressObj.show()
                }
            }
            // Last row: with itemCount 5 this branch takes position 4, shows the start line and
            // hides the trailing line.
            itemCount-1 -> {
                val startObj = pointContainer.getChildAt(0)
                startObj.show()
                val pointObj = pointContainer.getChildAt(1) as ImageView
                pointObj.setImageResource(when{
                    //主题当为父节点的时候渲染返回按钮
                    item.isParent -> R.mipmap.ic_edit_progress_back
                    else -> R.drawable.shape_edit_progress_point})

                val progressObj = pointContainer.getChildAt(2)
                progressObj.invisible()

                holder.itemView.layoutParams.width = itemWidth
                setThumbnailSize(thumbnail, thumbnailBox, normalWidth, normalHeight)
            }
            else -> {
                val startObj = pointContainer.getChildAt(0)
                startObj.show()
                val pointObj = pointContainer.getChildAt(1) as ImageView
                pointObj.setImageResource(R.drawable.shape_edit_progress_point)

                val progressObj = pointContainer.getChildAt(2)
                progressObj.show()

                holder.itemView.layoutParams.width = itemWidth
                //非第一个的宽高都为特定宽高
                setThumbnailSize(thumbnail, thumbnailBox, normalWidth, normalHeight)
            }
        }

        //题型为3时显示四个角的图标,其余隐藏
        if (item.topicType == 3) {
            holder.setVisible(R.id.iv_zoom_top_left, true)
                .setVisible(R.id.iv_zoom_top_right, true)
                .setVisible(R.id.iv_zoom_bottom_left, true)
                .setVisible(R.id.iv_zoom_bottom_right, true)
        } else {
            // Non-zoom topics make the corner icons GONE, so they take no layout space at all.
            holder.setGone(R.id.iv_zoom_top_left, true)
                .setGone(R.id.iv_zoom_top_right, true)
                .setGone(R.id.iv_zoom_bottom_left, true)
                .setGone(R.id.iv_zoom_bottom_right, true)
        }

        // A new BitmapDrawable is made on every bind, so a bitmap cached after the last bind
        // appears on the next notify.
        thumbnail.setImageDrawable(BitmapDrawable(AppContext.getResources(), getBitmap(item.id)))
    }

    /**
     * Returns false without redrawing when id is already selected. On a match it records the index
     * and bean and then redraws all rows. When nothing matches, it resets selectedPosition to -1
     * but leaves selectedBean as it was.
     */
    fun selectById(id: String): Boolean {
        if (id == selectedBean?.id)
            return false
        var found = false
        for ((index, item) in data.withIndex()) {
            if (item.id == id) {
                selectedPosition = index
                selectedBean = item
                found = true
                break
            }
        }
        if (found) {
            notifyDataSetChanged()
        } else {
            selectedPosition = -1
        }
        return found
    }

    private fun getBitmapKey(pageId: String): String {
        // The key is a plain concatenation; for example, template "t1" with page "p2" gives
        // "t1p2".
        return NewTemplateManage.templateId + pageId
    }

    private fun getBitmap(pageId: String): Bitmap {
        return LhBitmapManager.getBitmap(getBitmapKey(pageId)) ?: placeholderBitmap
    }

    /**
     * 动态改变每个item的宽高
     */
    private fun setThumbnailSize(thumbnail: ImageView, thumbnailBox: ImageView, viewWidth: Int, viewHeight: Int) {
        // The image and its frame get the same size, so the border drawn by thumbnailBox's
        // background frames the thumbnail exactly.
        val thumbLayoutParams = thumbnail.layoutParams
        thumbLayoutParams.width = viewWidth
        thumbLayoutParams.height = viewHeight

        val thumbBoxLayoutParams = thumbnailBox.layoutParams
        thumbBoxLayoutParams.width = viewWidth
        thumbBoxLayoutParams.height = viewHeight
    }
}
