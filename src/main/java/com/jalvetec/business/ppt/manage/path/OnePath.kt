/*
 * Walks a topic tree and lists each step, climbing back through parents so that a parent can
 * appear several times. At each step a topic either descends to its first child not yet marked
 * isPass, or, when flagged isLastTopic, chooses where to go next from its parent. That choice
 * depends on whether it is a stack sub-topic, a zoom area or video, or an ordinary topic. Visited
 * state lives in the nodes' isPass flags, so the call changes the tree and expects those flags
 * unset at the start. The walk stops when a step yields null.
 */
package com.jalvetec.business.ppt.manage.path

import com.jalvetec.business.ppt.bean.TemplateTopicTree

/**
 * 需要返回根主题
 */
class OnePath: IPath {

    override fun buildPath(topicTree: TemplateTopicTree): List<TemplateTopicTree> {
        val topicList = mutableListOf<TemplateTopicTree>()
        var loopTopic: TemplateTopicTree? = topicTree
        // The starting topic is listed first, but its isPass is only set later, when its children
        // are scanned.
        topicList.add(loopTopic!!)
        while (loopTopic != null) {
            // Ordinary last topics mark themselves passed and return to the parent, which is then
            // added to the list again.
            loopTopic = if (loopTopic.isLastTopic) {
                val parentTopic = loopTopic.parentTopic
                if (loopTopic.isStackSubTopic) {
                    findNextChildTopic(parentTopic)
                }else if (loopTopic.isZoomAreaTopic || loopTopic.isVideoTopic) {
                    // The !! throws if a zoom-area or video topic has no parent.
                    findParentNextChild2(parentTopic!!)
                }else {
                    loopTopic.isPass = true
                    parentTopic
                }
            }else {
                findNextChildTopic(loopTopic)
            }
            loopTopic?.let {
                topicList.add(loopTopic)
            }
        }
        return topicList
    }

    /**
     * Returns the first unvisited child and marks both it and this topic passed. Example: with
     * children A (passed) and B, the result is B. With every child passed it climbs to the parent,
     * and a null child list gives null, which ends the walk.
     */
    private fun findNextChildTopic(topicTree: TemplateTopicTree?): TemplateTopicTree? {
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
        return nextChild ?: topicTree.parentTopic
    }

    private fun findParentNextChild2(stackTopic: TemplateTopicTree): TemplateTopicTree? {
        var parentNextChild: TemplateTopicTree? = null
        val childTopic = stackTopic.childTopic
        if (childTopic != null) {
            for (item in childTopic) {
                if (!item.isPass) {
                    item.isPass = true
                    parentNextChild = item
                    break
                }
            }
        }else {
            return null
        }
        stackTopic.isPass = true
        if (parentNextChild != null) return parentNextChild
        val parent = stackTopic.parentTopic
        // With no child left, a stack-topic parent is scanned for its next child at once rather
        // than being listed itself; any other parent is returned to be visited.
        return if (parent!=null && parent.isStackTopic) findNextChildTopic(parent) else parent
    }

}
