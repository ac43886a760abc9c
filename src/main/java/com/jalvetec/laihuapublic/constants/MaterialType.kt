package com.jalvetec.laihuapublic.constants

object MaterialType {
    /**
     * Numeric material type ids; each value must stay unique.
     */
    const val PICTURE_TYPE = 4 //图片
    const val SHAPE_TYPE = 15 //形状
    const val BACKGROUND_TYPE = 56 //背景
    const val COLOR_STYLE_TYPE = 62 //颜色
    const val TOPIC_SHAPE = 60 //主题形状库
    const val ICON_TYPE = 59    //IconFount
}
