/*
 * Holds one teaching video's fields as read-only properties, including its lesson category, media
 * URLs, sort order and browse count.
 */
package com.jalvetec.business.model

data class TeachVideoBean(
    val createTime: Int,
    val description: String,
    val direction: Int,
    val id: String,
    val lessonCategory: LessonCategory,
    val name: String,
    val overview: String,
    val screen: String,
    val sort: Int,
    val thumbnailUrl: Any,
    val timesOfBrowse: Int,
    val userId: Int,
    val videoUrl: String
)
