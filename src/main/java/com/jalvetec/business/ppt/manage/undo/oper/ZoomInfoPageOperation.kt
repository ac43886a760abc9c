/*
 * Holds old and new element and transform pairs plus a page id, all null until set.
 */
package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform

class ZoomInfoPageOperation {
    var mNewElement: ElementsData? = null
    var mOldElement: ElementsData? = null
    var mOldTransform: Transform? = null
    var mNewTransform: Transform? = null
    var pageId: String? = null
}
