package com.jalvetec.business.ppt.manage

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.enum_.GestureType

/**
 * 画布元素选中监听；data为null表示点在空白处
 */
interface ISelTopicListener {
    fun onSelTopic(data: ElementsData?, type: GestureType, touchX: Float, touchY: Float)
}
