/*
 * Names the left and right landscape orientations; the enum is Serializable.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

/**
 * 横屏竖做
 */
enum class LandPortraitModel : Serializable {
    LEFT_LAND, // 左横屏
    RIGHT_LAND  //右横屏
}
