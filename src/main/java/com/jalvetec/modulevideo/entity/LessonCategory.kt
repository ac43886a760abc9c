/*
 * Serializable lesson category holder; category and categoryId start null and can be set only
 * inside the class.
 */
package com.jalvetec.modulevideo.entity

import java.io.Serializable

class LessonCategory : Serializable {
    var category: Category? = null
        private set
    var categoryId: Int? = null
        private set

    data class Category(
        val id: Int = 0,
        val name: String? = null,
        val pid: Any? = null
    ) : Serializable
}
