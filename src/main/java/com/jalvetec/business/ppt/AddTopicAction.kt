package com.jalvetec.business.ppt

import android.view.View
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.laihuapublic.utils.ToastUtils

internal class AddTopicAction(
    private val tvAddTopic: View,
    private val editor: EditorLayout
) : () -> Unit {

    override fun invoke() {
        addTopic()
    }

    private fun addTopic() {
        // Topic types 1 and 2 do not allow adding a topic
        tvAddTopic.isActivated = (NewTemplateManage.curTopic?.topicType?.takeIf { it == 1 || it == 2 }) != null
        // The activated state doubles as the block flag, so the view reflects why adding was
        // refused.
        if (tvAddTopic.isActivated) {
            ToastUtils.show("\r\n该页面不支持添加主题操作\r\n")
            return
        }
        // A null result skips both the clip region and the ACTION_ADD_TOPIC callback.
        NewTemplateManage.addTopicElement()
            ?.also {
                editor.showClipRegion(it)
                editor.mCallBack?.onBackData(EditorLayout.ACTION_ADD_TOPIC, null)
            }
    }
}
