/*
 * Three share kinds, each labelled by a display string held in value.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class ShareMold constructor(var value: String) : Serializable {
    POSTER("海报"),
    URL("URL"),
    APPLET("小程序")
}
