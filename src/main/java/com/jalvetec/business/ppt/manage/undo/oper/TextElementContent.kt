/*
 * Pairs an element id with its old and new content strings.
 */
package com.jalvetec.business.ppt.manage.undo.oper

data class TextElementContent(
    val elementId: String,
    val oldContent:String,
    val newContent:String
)
