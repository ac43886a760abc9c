/*
 * Exposes WX_PAY_APPId as a single compile-time string constant, inlined wherever referenced.
 */
package com.jalvetec.laihuapublic.constants

object AppKeys {
    const val WX_PAY_APPId = "YOUR_WX_PAY_APP_ID"
}
