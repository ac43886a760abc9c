/*
 * Serializable enum with three constants, ROOT_HAS_ANIMA, ROOT_HASNO and VIDEO, and no data.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class AnimaModel : Serializable {
    ROOT_HAS_ANIMA,
    ROOT_HASNO,
    VIDEO
}
