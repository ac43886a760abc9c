/*
 * Serializable two-constant enum, ADD or CHANGE, carrying no value.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class TempModel : Serializable {
    ADD, CHANGE
}
