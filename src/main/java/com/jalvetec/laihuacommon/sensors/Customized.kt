/*
 * Holds an optional id, link URL and type; any of them may be null.
 */
package com.jalvetec.laihuacommon.sensors

data class Customized(
    val id: String?,
    val linkUrl: String?,
    val type: String?
)
