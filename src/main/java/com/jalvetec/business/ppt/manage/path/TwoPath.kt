/*
 * Produces a visiting list in which root topics are handled specially. A root topic that is not
 * last enters its children through findParentNextChild3. A root topic that is last searches its
 * parent's children instead of simply returning to the parent. Stack sub-topics, zoom areas and
 * videos jump to the next unvisited child of their parent or of a stack-topic ancestor. All four
 * helpers share one scan: take the first child whose isPass is false, then mark that child and the
 * scanned node passed. They differ only in where they go once no child is left. The flags stay set
 * on the tree afterwards, and a null step ends the walk.
 */
package com.jalvetec.business.ppt.manage.path

import com.jalvetec.business.ppt.bean.TemplateTopicTree

/**
 * 根主题支持图文的走法（视频特效走到底就需要返回父节点）
 */
class TwoPath: IPath {

    override fun buildPath(topicTree: TemplateTopicTree): List<TemplateTopicTree> {
        val topicList = mutableListOf<TemplateTopicTree>()
        var loopTopic: TemplateTopicTree? = topicTree
        topicList.add(loopTopic!!)
        while (loopTopic != null) {
            loopTopic = if (loopTopic.isLastTopic) {
                val parentTopic = loopTopic.parentTopic
                // A null parent makes findStaticNextChildTopic return null, which ends the walk.
                if (loopTopic.isStackSubTopic) {
                    findStaticNextChildTopic(parentTopic)
                }else if (loopTopic.isZoomAreaTopic || loopTopic.isVideoTopic) {
                    // The !! throws if a zoom-area or video topic has no parent.
                    findParentNextChild2(parentTopic!!)
                }else {
                    // A last root topic also needs a parent, or the !! throws.
                    if (loopTopic.isRootTopic) {
                        findParentNextChild2(parentTopic!!)
                    }else {
                        loopTopic.isPass = true
                        parentTopic
                    }
                }
            }else {
                // A root topic with children left uses findParentNextChild3, which climbs into the
                // parent's children instead of listing the parent once its own are done.
                if (loopTopic.isRootTopic) {
                    findParentNextChild3(loopTopic)
                }
                else findNextChildTopic(loopTopic)
            }
            loopTopic?.let {
                topicList.add(loopTopic)
            }
        }
        return topicList
    }

    /**
     * Same scan as the other helpers; on exhaustion it returns the parent so the parent is visited
     * again.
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

    /**
     * Fallback order when the topic has no unvisited child: a root topic moves to its parent's
     * next child, a stack-topic parent is scanned at once, and any other parent is returned.
     */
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
        return when {
            stackTopic.isRootTopic -> findNextChildTopic(parent)
            parent!=null && parent.isStackTopic -> findStaticNextChildTopic(parent)
            else -> parent
        }
    }

    /**
     * Example: root R with every child passed and a parent P that still has unvisited child C
     * gives C, not P. A null child list gives null without marking R passed.
     */
    private fun findParentNextChild3(rootTopic: TemplateTopicTree): TemplateTopicTree? {
        val childTopic = rootTopic.childTopic
        var rootNextChild: TemplateTopicTree? = null
        if (childTopic != null) {
            for (item in childTopic) {
                if (!item.isPass) {
                    item.isPass = true
                    rootNextChild = item
                    break
                }
            }
            rootTopic.isPass = true
            if (rootNextChild != null) return rootNextChild
            val parent = rootTopic.parentTopic
            // Without a parent this yields null and ends the walk.
            return if (parent != null) findNextChildTopic(parent) else parent
        }else {
            return null
        }
    }

    /**
     * Same scan for stack parents; on exhaustion a root topic continues into its parent's next
     * child, while any other topic returns to its parent.
     */
    private fun findStaticNextChildTopic(topicTree: TemplateTopicTree?): TemplateTopicTree? {
        if (topicTree == null) return null
        var stackNextChild: TemplateTopicTree? = null
        val childTopic = topicTree.childTopic
        if (childTopic != null) {
            for (item in childTopic) {
                if (!item.isPass) {
                    item.isPass = true
                    stackNextChild = item
                    break
                }
            }
        }else {
            return null
        }
        topicTree.isPass = true
        if (stackNextChild != null) return stackNextChild
        return if (topicTree.isRootTopic) findNextChildTopic(topicTree.parentTopic) else topicTree.parentTopic
    }

}
