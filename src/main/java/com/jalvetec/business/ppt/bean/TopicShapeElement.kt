/*
 * Serializable shape element record where only sid is required and the other fields may be null.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class TopicShapeElement(
    val sid: String,
    val fileType: String?,
    val elementType: String?,
    val data: String?,
) : Serializable
