/*
 * Immutable pair of an id and a style id, both integers.
 */
package com.jalvetec.business.model

data class Category(val id: Int, val styleId: Int)
