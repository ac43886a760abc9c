/*
 * Pairs an element id with its old and new color strings.
 */
package com.jalvetec.business.ppt.manage.undo.oper

data class SvgElementColorOper(
    val elementId: String,
    val oldColor:String,
    val newColor:String
)
