/*
 * Builds a depth-first visiting list: the root first, then each child followed by its whole
 * subtree before the next sibling. Parents are never listed again, and isPass is neither read nor
 * set.
 */
package com.jalvetec.business.ppt.manage.path

import com.jalvetec.business.ppt.bean.TemplateTopicTree

/**
 * 类似 一路走到底,然后返回最后一个子根主题，然后循环执行
 */
class FourPath: IPath {

    override fun buildPath(topicTree: TemplateTopicTree): List<TemplateTopicTree> {
        val topicList = mutableListOf<TemplateTopicTree>()
        topicList.add(topicTree)
        toTreeTopic(topicTree, topicList)
        return topicList
    }

    /**
     * Recursion goes as deep as the tree, and a null or empty child list ends that branch.
     */
    private fun toTreeTopic(topicTree: TemplateTopicTree, topicList: MutableList<TemplateTopicTree>) {
        val childTopic = topicTree.childTopic
        if (!childTopic.isNullOrEmpty()) {
            for (topic in childTopic) {
                topicList.add(topic)
                toTreeTopic(topic, topicList)
            }
        }
    }

}
