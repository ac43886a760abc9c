/*
 * Links a category id to a Category that may be null.
 */
package com.jalvetec.business.model

data class BgCategory(val categoryId: Int, val category: Category?)
