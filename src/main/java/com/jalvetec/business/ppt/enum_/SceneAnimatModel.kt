/*
 * Serializable two-direction enum, UP or DOWN, with no attached data.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class SceneAnimatModel : Serializable {
    UP,
    DOWN
}
