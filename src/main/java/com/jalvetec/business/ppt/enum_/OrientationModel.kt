/*
 * Serializable enum mixing orientation constants with show/hide and button show/hide states.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class OrientationModel : Serializable {
    LANDSCAPE,
    PORTRAIT,
    SHOW,
    HIDE,
    BTNSHOW,
    BTNHIDE
}
