/*
 * Binds each PDF File to a list row: the name with a fixed marker text and every ".pdf" occurrence
 * removed, the last-modified time followed by a fixed label, and a size text from formatSize.
 */
package com.jalvetec.business.ui.imageSelector.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.laihuapublic.utils.DateUtils
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

class FilePDFAdapter(pdfList: MutableList<File>) : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file_pdf, pdfList) {


    override fun convert(holder: BaseViewHolder, item: File) {
        holder.setText(R.id.tv_file_name, item.name.replace("【星图演示】", "").replace(".pdf", ""))
        holder.setText(R.id.tv_update_time, DateUtils.getTimestampString(Date(item.lastModified())) + " 导出")
        holder.setText(R.id.tv_file_size, formatSize(item.length()))
    }

    /**
     * Picks the unit from 1024-based thresholds and divides to two decimals, rounding half up. For
     * example, 1536 bytes gives 1.50K and 1048576 gives 1.00M.
     */
    fun formatSize(size: Long): String = when {
        size < 1048576L -> {
            BigDecimal(size.toString()).divide(BigDecimal(1024), 2, RoundingMode.HALF_UP).toString() + "K"
        }
        size < 1073741824L -> {
            BigDecimal(size.toString()).divide(BigDecimal(1048576), 2, RoundingMode.HALF_UP).toString() + "M"

        }
        else -> {
            BigDecimal(size.toString()).divide(BigDecimal(1073741824), 2, RoundingMode.HALF_UP).toString() + "G"
        }
    }
}
