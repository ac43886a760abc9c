/*
 * Wraps a list of string ids; both the list contents and its reference can change.
 */
package com.jalvetec.business.model

data class TempID(var ids: MutableList<String>)
