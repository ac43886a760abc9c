package com.jalvetec.business.ppt

import com.jalvetec.business.ppt.bean.ElementsData

internal class FontColorPicked(
    private val lastData: ElementsData?,
    private val editor: EditorLayout
) : (String) -> Unit {

    /**
     * A null element or style skips the write, but the re-add still runs.
     */
    override fun invoke(colorString: String) {
        lastData?.textStyle?.fontColor = colorString
        editor.addElementByAdvance(lastData, true)
    }
}
