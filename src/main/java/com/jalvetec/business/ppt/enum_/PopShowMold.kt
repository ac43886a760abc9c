/*
 * Serializable enum of three placements: TOP, BOTTOM and CUSTOM.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class PopShowMold : Serializable {
    TOP,
    BOTTOM,
    CUSTOM
}
