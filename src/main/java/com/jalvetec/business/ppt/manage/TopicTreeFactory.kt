package com.jalvetec.business.ppt.manage

import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import java.util.UUID
import kotlin.math.min

/**
 * 创建新的页节点（主题页、缩放区页），以及把粘贴的页挂到当前页下
 */
object TopicTreeFactory {

    //新缩放区占父页的比例
    private const val ZOOM_AREA_DEFAULT_SCALE = 0.5f

    /**
     * 主题页：页面尺寸与父页相同，缩放后放进主题图形的范围内，中心与组合元素重合
     */
    fun newTopicTree(
        enterPage: String,
        customElement: ElementsData,
        parentNode: TemplateTopicTree,
        hierarchy: Int
    ): TemplateTopicTree {
        val topic = newChildTree(enterPage, parentNode, hierarchy)
        topic.topicType = TopicManageV2.TOPIC
        topic.zIndex = customElement.zIndex
        val pageBounds = topic.bounds
        val groupBounds = customElement.bounds
        val groupTransform = customElement.transform
        // 例：300x300的主题图形放1920x1080的页，缩放为300/1920
        val scale = if (pageBounds != null && groupBounds != null && pageBounds.width > 0 && pageBounds.height > 0) {
            min(groupBounds.width / pageBounds.width, groupBounds.height / pageBounds.height)
        } else 1f
        topic.transform = Transform(
            groupTransform?.x ?: 0f,
            groupTransform?.y ?: 0f,
            groupTransform?.rotate ?: 0f,
            scale
        )
        return topic
    }

    /**
     * 缩放区页：默认放在父页中心，大小为父页的一半
     */
    fun zoomAreaTopicTree(parentNode: TemplateTopicTree): TemplateTopicTree {
        val topic = newChildTree(UUID.randomUUID().toString(), parentNode, parentNode.hierarchy + 1)
        topic.topicType = TopicManageV2.ZOOM_AREA
        topic.zIndex = ElementFactory.getZIndex(parentNode)
        val bounds = topic.bounds
        topic.transform = Transform(
            (bounds?.width ?: 0f) / 2,
            (bounds?.height ?: 0f) / 2,
            0f,
            ZOOM_AREA_DEFAULT_SCALE
        )
        return topic
    }

    /**
     * 粘贴的页及其子页改挂到parentTopic下：拷贝时尺寸被清零，这里换成当前页的尺寸并重算层级
     */
    fun setTopicBounds(parentTopic: TemplateTopicTree, topic: TemplateTopicTree) {
        topic.parentId = parentTopic.id
        topic.parentTopic = parentTopic
        topic.hierarchy = parentTopic.hierarchy + 1
        topic.bounds = parentTopic.bounds?.let { Bounds(it.height, it.width) }
        topic.childTopic?.forEach {
            setTopicBounds(topic, it)
        }
    }

    private fun newChildTree(id: String, parentNode: TemplateTopicTree, hierarchy: Int): TemplateTopicTree {
        return TemplateTopicTree().apply {
            this.id = id
            parentId = parentNode.id
            parentTopic = parentNode
            this.hierarchy = hierarchy
            bounds = parentNode.bounds?.let { Bounds(it.height, it.width) }
            elements = mutableListOf()
        }
    }
}
