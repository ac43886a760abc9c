/*
 * Pairs four element types with distinct string codes, "1" to "4", held in value.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class ElementType constructor(var value: String) : Serializable {
    ELEMENTTYPE_SHAPE("1"),    // 规划图形
    ELEMENTTYPE_IMAGE("2"),    //图片
    ELEMENTTYPE_ICON("3"),    //    图标
    ELEMENTTYPE_TEXT("4")    // 文本
}
