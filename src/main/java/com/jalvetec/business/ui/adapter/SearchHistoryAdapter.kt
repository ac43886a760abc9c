/*
 * Shows each saved search keyword, shortened so that long entries fit a row.
 */
package com.jalvetec.business.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.business.R
import com.jalvetec.business.model.SearchKeyword

class SearchHistoryAdapter(keywords: ArrayList<SearchKeyword>) : BaseQuickAdapter<SearchKeyword, BaseViewHolder>(R.layout.item_search_history, keywords) {

    override fun convert(holder: BaseViewHolder, item: SearchKeyword) {

        // Keywords longer than 10 characters keep indexes 0 through 9 plus "...", so an
        // 11-character keyword becomes 13 characters.
        val keyword = if (item.keyword.length > 10) {
            item.keyword.substring(0..9).plus("...")
        } else {
            item.keyword
        }
        holder.setText(R.id.tv_keyword, keyword)
    }
}
