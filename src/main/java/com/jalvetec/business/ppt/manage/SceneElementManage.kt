package com.jalvetec.business.ppt.manage

import com.jalvetec.business.ppt.enum_.SceneAnimatModel

/**
 * 场景元素的全局状态：画布选中监听、翻页动画中的场景alpha与方向、是否处于高级编辑
 */
object SceneElementManage {

    //画布上选中/手势结果的监听，同一时间只有一个编辑器
    var mSelTopicListener: ISelTopicListener? = null
        private set

    //翻页动画进度对应的alpha，0..255，动画结束为255
    var mSceneAlpha: Int = 0

    //翻页方向，UP返回上层，DOWN进入下层
    var mSceneDirection: SceneAnimatModel = SceneAnimatModel.DOWN

    private var mAdvanceEditMode = false

    fun addSelTopicListener(listener: ISelTopicListener) {
        mSelTopicListener = listener
    }

    fun removeTopicListener() {
        mSelTopicListener = null
    }

    fun setAdvanceEditMode(isAdvanceEdit: Boolean) {
        mAdvanceEditMode = isAdvanceEdit
    }

    fun isAdvanceEditMode() = mAdvanceEditMode
}
