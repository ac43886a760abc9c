/*
 * Holds a single immutable Int, arrow, and equality compares only it.
 */
package com.jalvetec.business.model

data class EndStyle(val arrow: Int)
