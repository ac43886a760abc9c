package com.jalvetec.business.ppt.enum_

import java.io.Serializable

/**
 * Serialized by constant name; crop state values must keep these names.
 */
enum class CropModel : Serializable {
    NORMAL,//正常显示 展示裁剪的更改按钮
    CROP_SCALE,//裁剪的扩大缩小模式
    CROP_MOVE,//裁剪的移动模式
}
