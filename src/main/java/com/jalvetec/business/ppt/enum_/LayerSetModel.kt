/*
 * Five layer-ordering choices; unlike most enums here, this one is not Serializable.
 */
package com.jalvetec.business.ppt.enum_

enum class LayerSetModel {
    LAYER_TOP,
    LAYER_BOTTOM,
    LAYER_UP,
    LAYER_DOWN,
    LAYER_DEFAULT
}
