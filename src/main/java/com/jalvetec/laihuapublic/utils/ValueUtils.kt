/*
 * Groups constants in companion objects of nested interfaces: text-alignment keywords for fonts,
 * and login limits such as password, code and phone-number lengths and a timer count.
 */
package com.jalvetec.laihuapublic.utils

 interface ValueUtils {

    interface Font {
        companion object {
            const val ALIGN_CENTER = "center"
            const val ALIGN_LEFT = "left"
            const val ALIGN_RIGHT = "right"
        }
    }

    interface Login{

        companion object {
            const val PASSWORD_LENGHT = 6
            const val VERIFYCODE_LENGHT = 4
            const val PHONENUMBER_LENGHT = 11
            const val EYES_OPEN = 0
            const val EYES_CLOSE = 1
            const val TIMER_COUNT_DOMN = 60
        }

    }

}
