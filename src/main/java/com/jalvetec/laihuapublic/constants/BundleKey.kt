/*
 * Holds string keys as const vals, so code that writes and code that reads the same entry share
 * one spelling, and each use is inlined at compile time.
 */
package com.jalvetec.laihuapublic.constants

object BundleKey {
    /**
     * The stored key text differs from the constant name, so search by value when tracing data.
     */
    const val EDIT_MODE = "is_advance_edit_mode"

    const val SP_EULA_STATUS = "jalvetec_eula_status"

    const val ELEMENT_ID = "element_id"
    const val IMAGE_URL = "image_url"
    const val DEST_WIDTH = "dest_width"
    const val DEST_HEIGHT = "dest_height"
    const val IMAGE_PATH = "image_path"
    const val COLOR_STYLE_ID = "colorStyleId"
    const val TEMPLATE_COLOR_INFO_KEY = "colorInfo"
    const val DEFAULT_COLOR = "default_color"
    const val HOME_CHECK_VERSION = "home_check_version"
    const val SID = "sid"
    const val MATERIAL_TYPE = "material_type"
}
