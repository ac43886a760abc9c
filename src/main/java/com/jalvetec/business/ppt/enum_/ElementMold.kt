package com.jalvetec.business.ppt.enum_

import java.io.Serializable

/**
 * value is the type code string; FILETYPE_LINE and ELEMENTTYPE_TOPIC both carry "6".
 */
enum class ElementMold constructor(var value: String) : Serializable {
    FILETYPE_IMG("1"),//图片
    FILETYPE_TEXT("2"),// 文本
    FILETYPE_ZOOMAREA("-2"),//缩放区
    FILETYPE_VIDEO("5"),// 视频
    FILETYPE_LINE("6"),// 线段
    ELEMENT_LINE("8"), //专属于线段
    ELEMENTTYPE_TOPIC("6"),//模板专题
    FILETYPE_CHART("3"), // 图表
    FILETYPE_CUSTOM("4"),//    自定义
    ELEMENTTYPE_GRUOP("100"),//组合元素
    FILETYPE_SVG("0"), //svg图形
    JSON("json"),
    FONT("font")
}
