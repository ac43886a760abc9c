/*
 * Notified when a topic shape element is deleted or when advanced edit mode is requested.
 */
package com.jalvetec.business.callback

import com.jalvetec.business.ppt.bean.ElementsData

/**
 * @Description:
 * 编辑模式变化监听
 */
interface OnEditModeChangeListener {

    fun onDeleteTopicShpae(deleteBean: ElementsData)

    fun changeToAdvanceEditMode()
}
