/*
 * Serializable holder for a background: a required type string, plus a nullable sid, color, url
 * and alpha.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class Background(var sid: String?,
                      var backgroundType: String,
                      val backgroundColor:String?,
                      var url:String?,
                      val alpha:Float?): Serializable
