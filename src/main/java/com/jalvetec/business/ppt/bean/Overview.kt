/*
 * Serializable holder for a single id, which may be null.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class Overview (val id : String?) : Serializable
