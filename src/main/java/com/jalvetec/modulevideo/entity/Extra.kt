/*
 * Serializable pair of image dimensions as floats, both zero by default.
 */
package com.jalvetec.modulevideo.entity

import java.io.Serializable

data class Extra(
    var imageWidth: Float = 0F,
    var imageHeight: Float = 0F
):Serializable
