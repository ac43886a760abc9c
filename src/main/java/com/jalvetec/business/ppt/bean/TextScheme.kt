/*
 * Immutable grouping of optional body, title, subtitle and description styles.
 */
package com.jalvetec.business.ppt.bean

data class TextScheme(
    val body: Body? = null,
    val title: Title? = null,
    val subtitle: Subtitle? = null,
    val description: Description? = null,
)
