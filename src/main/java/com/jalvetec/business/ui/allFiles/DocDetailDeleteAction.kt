/*
 * Runs the activity's doDelete, then turns off advanced edit mode in SceneElementManage, in that
 * order.
 */
package com.jalvetec.business.ui.allFiles

import com.jalvetec.business.ppt.manage.SceneElementManage

internal class DocDetailDeleteAction(private val activity: DocDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.doDelete()
        //退出高级编辑模式
        SceneElementManage.setAdvanceEditMode(false)
    }
}
