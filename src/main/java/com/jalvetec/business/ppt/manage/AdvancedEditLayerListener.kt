/*
 * Callback requesting that an element's layer be set by a LayerSetModel.
 */
package com.jalvetec.business.ppt.manage

import com.jalvetec.business.ppt.enum_.LayerSetModel

interface AdvancedEditLayerListener {
    fun updateLayer(elementID: String?, layerSetModel: LayerSetModel)
}
