/*
 * The sideways tilt landRotation saw, which chooses normal or reverse landscape.
 */
package com.jalvetec.modulevideo.entity

import java.io.Serializable

enum class LandPortraitModel :Serializable{
    LEFT_LAND,
    RIGHT_LAND
}
