/*
 * Serializable set of nullable color strings; only sid must be passed, and it may be null, while
 * the other five default to null.
 */
package com.jalvetec.business.ppt.bean

import java.io.Serializable

data class ColorScheme(var sid: String?,
                       var background: String? = null,
                       var topic: String? = null,
                       var subtopic: String? = null,
                       var topicBorder: String? = null,
                       var text: String? = null): Serializable
