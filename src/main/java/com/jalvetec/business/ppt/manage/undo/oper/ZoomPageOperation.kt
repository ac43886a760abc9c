/*
 * Holds a topic tree, an element and a page index that starts at zero.
 */
package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree

class ZoomPageOperation {
    var mZoomPage: TemplateTopicTree? = null
    var mZoomElement: ElementsData? = null
    var mPageIndex: Int = 0
}
