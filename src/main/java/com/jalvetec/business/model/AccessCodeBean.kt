/*
 * Pairs an id string with an access code string in a Serializable holder.
 */
package com.jalvetec.business.model

import java.io.Serializable

data class AccessCodeBean(
    var id: String,
    var access_code: String
) : Serializable
