/*
 * Mutable record of a page change: the page id, the old and new transform, old and new grouped
 * element lists, a group element and an advance-edit flag.
 */
package com.jalvetec.business.ppt.manage.undo.oper

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform

//页面转换操作
class PageInfoOperation{
    var pageId:String? = null
    var mOldTransform: Transform? = null
    var mOldGroupElement: List<ElementsData>? = null
    var mNewTransform: Transform? = null
    var mNewGroupElement: List<ElementsData>? = null
    var groupElement: ElementsData? = null
    var isAdvanceEdit: Boolean = false
}
