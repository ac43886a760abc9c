/*
 * Walks a topic tree from a start node and records the visiting order as a flat list. It steps
 * down into the first child not yet visited and climbs back to the parent once a branch is
 * exhausted. Progress is kept in each node's isPass flag, which the helpers set as they go. The
 * walk therefore changes the tree, and a second call over the same nodes skips everything already
 * marked.
 */
package com.jalvetec.business.ppt.manage.path

import com.jalvetec.business.ppt.bean.TemplateTopicTree

class TwoPathV2 : IPath{

    override fun buildPath(topicTree: TemplateTopicTree): MutableList<TemplateTopicTree> {
        var nextParentTopic: TemplateTopicTree? = topicTree
        val pathList = mutableListOf<TemplateTopicTree>()
        pathList.add(topicTree)
        // The loop ends once a step yields null, and a parent is appended again each time the walk
        // returns to it; for example, root R (not marked last) with plain last children A and B
        // gives R, A, R, B, R.
        while (nextParentTopic != null) {
            nextParentTopic = if (nextParentTopic.isLastTopic) {
                if (isNoParentTopic(nextParentTopic)) {
                    // A last node of the root, video, zoom-area or stack kinds is not marked
                    // passed here; the search moves to its parent's next unvisited child and keeps
                    // climbing while it meets such kinds.
                    subTopicNoParentFind(nextParentTopic.parentTopic)
                } else {
                    nextParentTopic.isPass = true
                    nextParentTopic.parentTopic
                }
            } else if (nextParentTopic.isRootTopic) {
                findParentNextChild3(nextParentTopic)
            } else {
                findNextChildTopic(nextParentTopic, true)
            }
            nextParentTopic?.let {
                pathList.add(it)
            }
        }
        return pathList
    }


    /**
     * Returns null at once when the node has no child list, without marking the node. Otherwise it
     * takes the first unvisited child, and only when all children are visited does it move to the
     * parent's next unvisited child, or to the parent itself.
     */
    private fun findParentNextChild3(rootTopic: TemplateTopicTree): TemplateTopicTree? {
        var needFindChildTopic: TemplateTopicTree? = null
        //在根节点找到下一个子节点，子节点是没有子节点的
        rootTopic.childTopic?.let {
            run {
                it.fastForEach {
                    if (!it.isPass) {
                        it.isPass = true
                        needFindChildTopic = it
                        return@run
                    }
                }
            }
        } ?: return null

        rootTopic.isPass = true
        if (needFindChildTopic != null) {
            return needFindChildTopic
        }
        return if (rootTopic.parentTopic != null) { //回溯到父节点并寻找未找到的子节点，一般的分支默认走第一条线路，走完继续回溯到父节点
            findNextChildTopic(rootTopic.parentTopic, true)
        } else {
            rootTopic.parentTopic
        }
    }


    /**
     * 判断是不是没有子节点的子节点
     */
    private fun isNoParentTopic(topicTree: TemplateTopicTree): Boolean {
        return topicTree.isRootTopic || topicTree.isVideoTopic || topicTree.isZoomAreaTopic || topicTree.isStackSubTopic || topicTree.isStackTopic
    }

    /**
     * 在非分支的子节点中找下一个是分支的节点
     */
    private fun subTopicNoParentFind(topicTree: TemplateTopicTree?): TemplateTopicTree? {
        if (topicTree == null) {
            return null
        }
        val findChildTopic = findNextChildTopic(topicTree, false)
        if (findChildTopic != null) {
            return findChildTopic
        }
        return if (isNoParentTopic(topicTree)) {
            subTopicNoParentFind(topicTree.parentTopic)
        } else {
            topicTree.parentTopic
        }
    }

    private fun findNextChildTopic(topicTree: TemplateTopicTree?, isBackParent: Boolean): TemplateTopicTree? {
        var needFindChildTopic: TemplateTopicTree? = null
        if (topicTree == null) {
            return null
        }
        //在根节点找到下一个子节点，子节点是没有子节点的
        topicTree.childTopic?.let {
            run {
                it.fastForEach {
                    if (!it.isPass) {
                        it.isPass = true
                        needFindChildTopic = it
                        return@run
                    }
                }
            }
            topicTree.isPass = true
            if (isBackParent && needFindChildTopic == null) {
                needFindChildTopic = topicTree.parentTopic
            }
        }
        return needFindChildTopic
    }
}
