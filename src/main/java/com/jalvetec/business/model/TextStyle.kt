/*
 * Describes the styling of text and shapes. Every property is nullable and defaults to null, so
 * callers can name any subset and leave the rest unset.
 */
package com.jalvetec.business.model

/**
 * Only fontColor, fontSize, modifyMillis, fillColor, fillOpacity, borderColor and borderWidth are
 * var and can change after construction. Colors and fillOpacity are kept as strings, not numbers.
 */
data class TextStyle(var fontColor: String? = null,
                     val fontFamily: String? = null,
                     val fontUrl: String? = null,
                     var fontSize: Float? = null,
                     val fontStyle: Int? = null,
                     val fontWeight: Int? = null,
                     val textHorizontalAlign: Int? = null,
                     val textVerticalAlign: Int? = null,
                     val fontUnderLine: Int? = null,
                     val fontLineThrough: Int? = null,
                     var modifyMillis: Long? = null,
                     var fillColor: String? = null,
                     var fillOpacity: String? = null,
                     var borderColor: String? = null,
                     var borderWidth: Int? = null,
                     val strokeDash: Int? = null,
                     val strokeWidth: Int? = null,
                     val startStyle: StartStyle? = null,
                     val endStyle: EndStyle? = null)
