package com.jalvetec.business.ppt.manage

import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.bean.Transform
import com.jalvetec.business.ppt.enum_.LayerSetModel

/**
 * 模板数据修改结果回调，NewTemplateManage改完数据后通知画布与缩略图
 */
interface ITemplateEditResultCallback {

    //添加元素，topicTree为随元素新增的页
    fun addElement(elementsData: ElementsData, topicTree: TemplateTopicTree?)

    //删除元素
    fun deleteElement(elementsData: ElementsData)

    //修改元素，targetPage/changePageTransform为随之变化的页
    fun updateElement(
        elementID: String?,
        dataList: List<ElementsData>,
        targetPage: String?,
        changePageTransform: Transform?,
        isAdvanceEdit: Boolean
    )

    //修改元素图层
    fun updateLayer(elementID: String?, layerSetModel: LayerSetModel)

    //交换页
    fun swapPage(fromPage: TemplateTopicTree, toPage: TemplateTopicTree)
}
