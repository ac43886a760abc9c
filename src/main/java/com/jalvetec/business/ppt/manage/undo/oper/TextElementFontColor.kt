/*
 * Pairs an element id with its old and new font colors.
 */
package com.jalvetec.business.ppt.manage.undo.oper

data class TextElementFontColor(
    val elementId: String,
    val oldFontColor:String,
    val newFontColor:String
)
