/*
 * Serializable membership-level data with quota fields; every field has a default, so an empty
 * instance can be built.
 */
package com.jalvetec.business.model

import java.io.Serializable

data class VIPinfo(
    val id: Long = 0,
    val levelName: String? = null,
    val levelType: Int = 0,
    val levelName1: String? = null,
    val pptSize: Int = 0,
    val pdfPages: Int = 0,
    var mp4duration: Int = 0,
    val cloudDocSize: Double = 0.0
) : Serializable
