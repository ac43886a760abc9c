/*
 * Serializable 2D placement whose defaults give no offset, no rotation and unit scale.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class Transform(
    var x: Float = 0f,
    var y: Float = 0f,
    var rotate: Float = 0f,
    var scale: Float = 1f
) : Serializable
