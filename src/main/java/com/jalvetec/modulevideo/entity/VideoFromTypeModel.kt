/*
 * Enumerates three video source kinds, each carrying a fixed display string in value, and is
 * Serializable.
 */
package com.jalvetec.modulevideo.entity

import java.io.Serializable

enum class VideoFromTypeModel(val value: String) : Serializable {
    PREVIEW("预览"), DEMONSTRATION("演示"),TUTORIAL("教程");
}
