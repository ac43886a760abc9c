/*
 * Strategy choices; PathHandle matches on ordinal, not on the mode argument.
 */
package com.jalvetec.business.ppt.manage.path

enum class PathMode(mode: Int) {
    ONE_MODE(0),
    TWO_MODE(1),
    THREE_MODE(2),
    FOUR_MODE(3),
}
