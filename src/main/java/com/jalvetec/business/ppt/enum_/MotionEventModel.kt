/*
 * Serializable enum with only two constants, ACTION_UP and ACTION_MOVE.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class MotionEventModel : Serializable {
    ACTION_UP,
    ACTION_MOVE
}
