package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree

class PageOperation {
    var mTopicTree: TemplateTopicTree? = null
    var mGroupElement: List<ElementsData>? = null
    var mPageIndex: Int = 0

    // The topic element is the one with file type "4" and element type "100"
    val topicElement: ElementsData?
        // Returns null when mGroupElement is null or no element matches; only the first match is
        // used.
        get() = mGroupElement?.find { it.fileType == "4" && it.elementType == "100" }
}
