package com.jalvetec.business.ppt.enum_

import java.io.Serializable

/**
 * Serialized by constant name; renaming a gesture constant breaks passed values.
 */
enum class GestureType : Serializable {
    MOVE,//移动
    SINGTOP,//单击
    SCROLL,//滚动
    SCALE,//缩放
    DOUBLETAP,//按两下
    LONGPRESS//长按
}
