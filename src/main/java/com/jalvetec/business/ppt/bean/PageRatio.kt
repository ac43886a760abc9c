/*
 * Page height and width, defaulting to a 16 by 9 ratio.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class PageRatio(
        var height :Float = 9f,
        var width:Float= 16f): Serializable
