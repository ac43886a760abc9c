/*
 * Holds nullable sex, head image URL and nickname as one Java-serializable object.
 */
package com.jalvetec.business.model

import java.io.Serializable

data class DocUserInfo(
    var sex: String?,
    var headImgUrl :String?,
    var nickname:String?
) : Serializable
