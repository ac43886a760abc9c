/*
 * Pairs a fixed pay type code, name and icon with a mutable checked flag.
 */
package com.jalvetec.business.model

data class PayTypeBean(
    val payType: Int,
    val payName: String,
    val icon: Int,
    var isCheck: Boolean
)
