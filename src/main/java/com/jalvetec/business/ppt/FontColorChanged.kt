/*
 * Runs as a (Boolean) -> Unit callback when a font color edit ends; lastData already holds the new
 * color, so the command pairs oldFontColor with lastData.textStyle.fontColor.
 */
package com.jalvetec.business.ppt

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand

internal class FontColorChanged(
    private val editor: EditorLayout,
    private val lastData: ElementsData?,
    private val oldFontColor: String?
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        // Record the font color change as an undoable command outside advance mode
        if (!confirmed && !editor.isInAdvanceMode) {
            // No command is recorded when lastData, its refId, oldFontColor or the current font
            // color is null.
            lastData?.refId?.takeIf { oldFontColor != null && lastData?.textStyle?.fontColor != null }
                ?.also {
                    ExecuteCommand.executeTextElementColor(it, oldFontColor!!, lastData?.textStyle?.fontColor!!)
                }
        }
    }
}
