/*
 * Records one parent id with the old and new indices of a swap.
 */
package com.jalvetec.business.ppt.manage.undo.oper

data class PageSwapOperation(
    val parentId: String,
    val oldIndex: Int,
    val newIndex: Int
)
