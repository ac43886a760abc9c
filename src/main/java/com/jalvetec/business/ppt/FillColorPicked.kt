/*
 * Stores each picked color as lastData's fill color, then resubmits lastData through
 * addElementByAdvance with true; a null textStyle drops the color but still resubmits.
 */
package com.jalvetec.business.ppt

import com.jalvetec.business.ppt.bean.ElementsData

internal class FillColorPicked(
    private val lastData: ElementsData,
    private val editor: EditorLayout
) : (String) -> Unit {

    override fun invoke(colorString: String) {
        lastData.textStyle?.fillColor = colorString
        editor.addElementByAdvance(lastData, true)
    }
}
