/*
 * A serializable category record.
 */
package com.jalvetec.business.model

import java.io.Serializable

/**
 * isOpenCreate is transient, so Java serialization skips it and it reads false after
 * deserialization.
 */
data class HotCategoryBean(
        val id: Int,
        val name: String?,
        val pid: String?,
        val power: Int,
        val ENname: String?,
        val iconUrl: String?,
        val isShowMore: Int,
        val hotSearch: String?,
        @Transient val isOpenCreate: Boolean = false
) : Serializable
