/*
 * A line element that relies entirely on the drawing it inherits from BaseElementRender.
 */
package com.jalvetec.business.ppt.element

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.scene.BaseElementRender

class LineElementRender(elementsData: ElementsData) : BaseElementRender(elementsData)
