/*
 * Holds one page's properties in a mutable data class that implements Serializable, so a page can
 * go through Java serialization.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

/**
 * zIndex defaults to 0 and every other field defaults to null.
 */
data class PagesData (
    var id: String? = null,
    var parent: String? = null,
    var thumbnailUrl: String? = null,
    var title: String? = null,
    var pageType: Int? = null,
    var transform: Transform? = null,
    var bounds: Bounds? = null,
    var children: MutableList<String>? = null,
    var elements: MutableList<String>? = null,
    var zIndex: Int = 0,
    var elementAnimations: MutableList<ElementAnimations>? = null
) : Serializable
