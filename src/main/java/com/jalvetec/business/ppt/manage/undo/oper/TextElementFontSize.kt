/*
 * Pairs an element id with its old and new Float font sizes.
 */
package com.jalvetec.business.ppt.manage.undo.oper

data class TextElementFontSize(
    val elementId: String,
    val oldFontSize:Float,
    val newFontSize:Float
)
