/*
 * Serializable holder of user id, avatar URL and nickname, each defaulting to empty.
 */
package com.jalvetec.business.account

import java.io.Serializable

data class UserInfo(
    var userId: String? = "",
    var headImgUrl: String? = "",
    var nickname: String? = ""
) : Serializable
