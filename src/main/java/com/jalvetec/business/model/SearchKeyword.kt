/*
 * Immutable record of a search keyword together with its searchMillis time value.
 */
package com.jalvetec.business.model

data class SearchKeyword(val keyword: String, val searchMillis: Long)
