/*
 * Serializable holder for one font url, which is null when omitted.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class Body(
    val fontUrl: String? = null
): Serializable
