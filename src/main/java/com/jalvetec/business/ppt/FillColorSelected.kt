/*
 * Stores each selected color as the fill color of a nullable lastData, then calls
 * addElementByAdvance with true; if lastData is null, that call receives null.
 */
package com.jalvetec.business.ppt

import com.jalvetec.business.ppt.bean.ElementsData

internal class FillColorSelected(
    private val lastData: ElementsData?,
    private val editor: EditorLayout
) : (String) -> Unit {

    override fun invoke(colorString: String) {
        lastData?.textStyle?.fillColor = colorString
        editor.addElementByAdvance(lastData, true)
    }
}
