/*
 * Serializable mutable height and width pair, both zero when not passed.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class Bounds(
    var height: Float = 0f,
    var width: Float = 0f
): Serializable
