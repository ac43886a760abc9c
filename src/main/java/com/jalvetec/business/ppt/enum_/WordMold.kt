/*
 * Three word-origin kinds, each carrying a display label string in value.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class WordMold constructor(var value: String) : Serializable {
    INPUT_HAND("手动输入"),
    HISTORY_TEXT("历史词"),
    HOT_WORD("热门推荐词")
}
