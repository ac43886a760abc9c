/*
 * Walks a topic tree so that a finished branch returns to its parent, with one exception: sub,
 * video, zoom-area and stack sub-topics do not return to their parent. From those, the walk jumps
 * straight to the parent's next unvisited child, climbing further while the ancestors are of the
 * same kinds. Progress is kept in each node's isPass flag, so the tree is changed by the call.
 * Null from any step ends the list.
 */
package com.jalvetec.business.ppt.manage.path

import com.jalvetec.business.ppt.bean.TemplateTopicTree

/**
 * 一个根主题只有一个initial
 * 遵循一个节点完了 返回它的父节点
 */
class ThreePath: IPath {

    override fun buildPath(topicTree: TemplateTopicTree): List<TemplateTopicTree> {
        val topicList = mutableListOf<TemplateTopicTree>()
        var loopTopic: TemplateTopicTree? = topicTree
        topicList.add(loopTopic!!)
        while (loopTopic != null) {
            // Only isLastTopic topics move upward; any other topic tries to descend and falls back
            // to its parent.
            loopTopic = if (loopTopic.isLastTopic) {
                if (isNoParentTopic(loopTopic)) {
                    subTopicNoParentFind(loopTopic.parentTopic)
                }else {
                    loopTopic.isPass = true
                    loopTopic.parentTopic
                }
            }else {
                findNextChildTopic(loopTopic,true)
            }
            loopTopic?.let {
                topicList.add(loopTopic)
            }
        }
        return topicList
    }

    /**
     * Example: leaf L under an ordinary parent P under G; if P has no unvisited child the result
     * is G, and P is not listed again. A parent that is itself one of the no-parent kinds repeats
     * the search one level higher.
     */
    private fun subTopicNoParentFind(topicTree: TemplateTopicTree?): TemplateTopicTree? {
        if (topicTree == null) return null
        val nextChild = findNextChildTopic(topicTree, false)
        if (nextChild != null) return nextChild
        return if (isNoParentTopic(topicTree)) subTopicNoParentFind(topicTree.parentTopic) else topicTree.parentTopic
    }

    /**
     * isBackParent decides what exhaustion means: true climbs to the parent, false returns null so
     * the caller can choose where to go. A null child list always gives null.
     */
    private fun findNextChildTopic(topicTree: TemplateTopicTree?, isBackParent: Boolean): TemplateTopicTree? {
        if (topicTree == null) return null
        var nextChild: TemplateTopicTree? = null
        val childTopic = topicTree.childTopic
        if (childTopic != null) {
            for (item in childTopic) {
                if (!item.isPass) {
                    item.isPass = true
                    nextChild = item
                    break
                }
            }
        }else {
            return null
        }
        topicTree.isPass = true
        return if (isBackParent) nextChild ?: topicTree.parentTopic else nextChild
    }

    /**
     * 是否是没有父topic的topic
     *
     * @param topicTree
     * @return true
     */
    private fun isNoParentTopic(topicTree: TemplateTopicTree): Boolean {
        // True for any of the four topic kinds whose finished branches skip their parent.
        return topicTree.isSubTopic || topicTree.isVideoTopic || topicTree.isZoomAreaTopic || topicTree.isStackSubTopic
    }

}
