/*
 * Contract shared by the path strategies: turn a topic tree into an ordered list of topics to
 * visit.
 */
package com.jalvetec.business.ppt.manage.path

import com.jalvetec.business.ppt.bean.TemplateTopicTree

interface IPath {

    fun buildPath(topicTree: TemplateTopicTree): List<TemplateTopicTree>

}
