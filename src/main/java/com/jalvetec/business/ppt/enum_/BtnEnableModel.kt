/*
 * Serializable two-state enum, STOP or NOMAL, with no value on either constant.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class BtnEnableModel : Serializable {
    STOP,
    NOMAL
}
