/*
 * Holds a lesson's category object and its id, both read-only from outside.
 */
package com.jalvetec.business.model

class LessonCategory {
    var category: Category? = null
        private set
    var categoryId: Int? = null
        private set

    data class Category(val id: Int, val name: String, val pid: Any)
}
