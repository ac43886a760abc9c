/*
 * Immutable serializable record of an index, an integer type and a list of element strings.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class ElementAnimations(
    val index: Int,
    val elements: List<String>,
    val type: Int
): Serializable
