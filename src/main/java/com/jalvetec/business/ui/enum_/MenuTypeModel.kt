/*
 * Serializable menu kinds, such as text, image, shape or zoom video.
 */
package com.jalvetec.business.ui.enum_

import java.io.Serializable

enum class MenuTypeModel : Serializable {
    TOPIC,
    TEXT,
    IMAGE,
    LEVEL,
    ADD_ELEMENT,
    ICON,
    SHAPE,
    ZOOM_VIDEO,
    TOPIC_ADVANCE_EDITOR,
    TOPIC_SHAPE
}
