/*
 * Carries one page element's serializable data and decides how it is rendered by comparing its
 * fileType and elementType strings with ElementMold values. The checks are independent, so one
 * element can match several of them.
 */
package com.jalvetec.business.ppt.bean

import com.jalvetec.business.model.TextStyle
import com.jalvetec.business.ppt.enum_.ElementMold
import java.io.Serializable

data class ElementsData(var sid: String? = null,
                var refId: String? = null,
                val fileType: String? = null,
                val elementType: String? = null,
                var title: String? = null,
                var enterPage: String? = null,
                var transform: Transform? = null,
                var bounds: Bounds? = null,
                var zIndex: Int = 0,
                var data: String? = null,
                var style: String? = null,
                var imgUrl: String? = null,
                @Transient
                var groupData: GroupData? = null,
                @Transient
                var textStyle: TextStyle? = null,
                @Transient
                var isDraw: Boolean = false,
                var link: Int? = null,
                @Transient
                var isPlaySceneAnim: Boolean = false,
                @Transient
                var isLocalData: Boolean = false) : Serializable
{
    //是否是组合元素渲染
    val isGroupElementRender: Boolean get() {
        // Both conditions must hold, so a custom fileType whose elementType is not the group value
        // is not treated as a group.
        return fileType == ElementMold.FILETYPE_CUSTOM.value
                && elementType == ElementMold.ELEMENTTYPE_GRUOP.value
    }

    //是否是文字元素渲染
    val isTextElementRender: Boolean get() {
        return fileType == ElementMold.FILETYPE_TEXT.value
    }
    //是否是svg或话题渲染
    val isTopicSvgElementRender: Boolean get() {
        // Either condition is enough, so every element that passes isTopicElementRender also
        // passes this check.
        return fileType == ElementMold.FILETYPE_SVG.value
                || elementType == ElementMold.ELEMENTTYPE_TOPIC.value
    }


    //是否是话题渲染
    val isTopicElementRender: Boolean get() {
        return elementType == ElementMold.ELEMENTTYPE_TOPIC.value
    }

    //是否是区域渲染
    val isZoomAreaElementRender: Boolean get() {
        return fileType == ElementMold.FILETYPE_ZOOMAREA.value
    }

    //是否是视频渲染
    val isVideoElementRender: Boolean get() {
        return fileType == ElementMold.FILETYPE_VIDEO.value
    }

}
