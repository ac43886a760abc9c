/*
 * Pairs an optional title with an image value that defaults to -1.
 */
package com.jalvetec.business.model

data class DataTextImg(var title: String? = null, var img: Int = -1)
