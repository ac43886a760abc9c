/*
 * Mutable tree node for a presentation topic, linked upward through parentTopic and parentId and
 * downward through childTopic. The computed flags classify the node by its topicType code and its
 * hierarchy depth.
 */
package com.jalvetec.business.ppt.bean

class TemplateTopicTree {

    var id: String = ""
    var title: String? = null
    var thumbnailUrl: String? = null
    var parentTopic: TemplateTopicTree? = null
    var topicType: Int? = null//1:stackTopic 2:stackSubTopic 3:zoomAreaTopic 4:videoTopic
    var parentId: String? = null
    var hierarchy: Int = 0
    var zIndex: Int = 0
    var elementAnimations: MutableList<ElementAnimations>? = null
    var elements: MutableList<String>? = mutableListOf()
    var transform: Transform? = null
    var bounds: Bounds? = null
    var childTopic: MutableList<TemplateTopicTree>? = null
    var isPass = false

    val isLastTopic: Boolean get() {
        return childTopic.isNullOrEmpty()
    }

    val isStackTopic get() = topicType == 1

    val isStackSubTopic get() = topicType == 2

    val isZoomAreaTopic get() = topicType == 3

    val isVideoTopic get() = topicType == 4

    val isRoot: Boolean get() {
        return parentId.isNullOrEmpty()
    }

    val isRootTopic: Boolean get() {
        // A null type yields false. Otherwise a type code of 1 or below counts only at hierarchy
        // 1, so type 1 at hierarchy 1 gives true and type 2 gives false.
        val type = topicType ?: return false
        return type <= 1 && hierarchy == 1
    }

    val isSubTopic: Boolean get() {
        val type = topicType ?: return false
        // Same type rule as isRootTopic, but only for hierarchy above 1.
        return type <= 1 && hierarchy > 1
    }
}
