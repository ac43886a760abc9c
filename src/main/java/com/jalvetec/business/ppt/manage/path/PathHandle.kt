/*
 * Chooses a path strategy from an integer mode and runs it on the root topic.
 */
package com.jalvetec.business.ppt.manage.path

import com.jalvetec.business.ppt.bean.TemplateTopicTree

/**
 * 路径的处理
 * @param rootTopicTree 根主题
 * @param pathMode 节点的选择方式
 */
class PathHandle(private val rootTopicTree: TemplateTopicTree, private val pathMode: Int) {

    /**
     * 构建路径
     */
    fun buildPath(): List<TemplateTopicTree> {
        // The mode is matched against enum ordinals: 0 gives OnePath, 1 TwoPathV2, 2 ThreePath and
        // 3 FourPath, and any other value falls back to OnePath. A new strategy object is made on
        // each call.
        val path =  when(pathMode) {
            PathMode.ONE_MODE.ordinal -> OnePath()
            PathMode.TWO_MODE.ordinal -> TwoPathV2()
            PathMode.THREE_MODE.ordinal -> ThreePath()
            PathMode.FOUR_MODE.ordinal -> FourPath()
            else -> OnePath()
        }
        return path.buildPath(rootTopicTree)
    }


}
