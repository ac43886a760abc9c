/*
 * Callbacks that a share or export dialog calls for each export or share action the user picks.
 */
package com.jalvetec.business.ui.dialog

import com.jalvetec.business.model.SharePlatformBean

interface ShareDialogListener {
    fun onExportPDF()
    fun onExportVideo()
    fun onPoster()
    fun platformShare(platformBean: SharePlatformBean)
    fun shareWeChatMinProgram()
}
