package com.jalvetec.business.ppt.bean

class TemplateTopicTree {

    var id: String = ""
    var title: String? = null
    var thumbnailUrl: String? = null
    var parentTopic: TemplateTopicTree? = null
    /**
     * A null type makes every isXxxTopic check false, and isRootTopic and isSubTopic return false
     * too.
     */
    var topicType: Int? = null//1:stackTopic 2:stackSubTopic 3:zoomAreaTopic 4:videoTopic
    var parentId: String? = null
    var hierarchy: Int = 0
    var zIndex: Int = 0
    var elementAnimations: List<ElementAnimations>? = null
    var elements: MutableList<String>? = mutableListOf()
    var transform: Transform? = null
    var bounds: Bounds? = null
    var childTopic: MutableList<TemplateTopicTree>? = null
    var isPass = false

    fun isLastTopic(): Boolean {
        return childTopic.isNullOrEmpty()
    }

    fun isStackTopic() = topicType == 1

    fun isStackSubTopic() = topicType == 2

    fun isZoomAreaTopic() = topicType == 3

    fun isVideoTopic() = topicType == 4

    /**
     * This check uses parentId only, so an empty string counts as root just like null.
     */
    fun isRoot(): Boolean {
        return parentId.isNullOrEmpty()
    }

    /**
     * A type of 1 or less, including 0 or negative values, passes, and the topic must also be at
     * hierarchy 1.
     */
    fun isRootTopic(): Boolean {
        val type = topicType ?: return false
        return type <= 1 && hierarchy == 1
    }

    /**
     * Same type rule as isRootTopic, but any hierarchy above 1 counts, so hierarchy 0 matches
     * neither.
     */
    fun isSubTopic(): Boolean {
        val type = topicType ?: return false
        return type <= 1 && hierarchy > 1
    }
}
