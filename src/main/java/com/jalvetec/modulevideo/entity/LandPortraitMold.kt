/*
 * Two video directions with fixed int values: landscape is 0 and portrait is 1.
 */
package com.jalvetec.modulevideo.entity

import java.io.Serializable

/**
 * Direction of a video as the tutorial list gives it in TeachVideoBean.direction; the player also
 * takes it for the look of its bars.
 */
enum class LandPortraitMold(val value: Int) : Serializable {
    LANDSCAPE(0),
    PORTRAIT(1)
}
