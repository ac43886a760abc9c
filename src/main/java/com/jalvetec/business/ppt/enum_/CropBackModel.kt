/*
 * Serializable two-state enum with constants UP and HIDE and no fields.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class CropBackModel : Serializable {
    UP, HIDE
}
