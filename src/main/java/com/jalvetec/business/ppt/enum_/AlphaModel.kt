package com.jalvetec.business.ppt.enum_

import java.io.Serializable

/**
 * Enum serialization goes by constant name, so renaming a constant breaks stored or passed values.
 */
enum class AlphaModel : Serializable {
    NOMAL,//普通
    OUT,//淡出
    IN//淡入
}
