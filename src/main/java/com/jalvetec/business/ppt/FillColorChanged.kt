/*
 * Runs as a (Boolean) -> Unit callback when a fill color edit ends; lastData already holds the new
 * fill color, so the recorded command pairs oldColor, captured when this object was built, with
 * lastData.textStyle.fillColor.
 */
package com.jalvetec.business.ppt

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.manage.undo.ExecuteCommand

internal class FillColorChanged(
    private val editor: EditorLayout,
    private val lastData: ElementsData,
    private val oldColor: String?
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        // Record the fill color change as an undoable command outside advance mode
        if (!confirmed && !editor.isInAdvanceMode) {
            // Nothing is recorded if refId, oldColor or the current fill color is null.
            lastData.refId?.takeIf { oldColor != null && lastData.textStyle?.fillColor != null }
                ?.also {
                    ExecuteCommand.executeSVGElementColor(
                        elementId = it,
                        oldColor = oldColor!!,
                        newColor = lastData.textStyle?.fillColor!!
                    )
                }
        }
    }
}
