/*
 * Holds one image value, which defaults to -1 when not supplied.
 */
package com.jalvetec.business.model

data class Data(var img: Int = -1)
