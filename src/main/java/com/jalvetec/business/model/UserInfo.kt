/*
 * Holds a user's profile: sex code, avatar URL, nickname, optional signature and company.
 */
package com.jalvetec.business.model

data class UserInfo(
    val sex: Int,
    val headImgUrl: String,
    val nickname: String,
    val sign: String?,
    val company: Company?
)
