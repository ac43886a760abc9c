/*
 * Wraps a mutable string value and defines string constants for file kinds, some numeric codes,
 * some words.
 */
package com.jalvetec.modulecache

class FileType(var value: String) {
    companion object {
        const val TYPE_SVG = "0"
        const val TYPE_IMG = "1"
        const val TYPE_VIDEO_FRAME = "5"
        const val TYPE_CHART = "3"
        const val TYPE_VIDEO = "video"
        const val TYPE_FONT = "font"
        const val TYPE_JSON = "json"
    }
}
