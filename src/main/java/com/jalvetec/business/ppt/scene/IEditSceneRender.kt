package com.jalvetec.business.ppt.scene

import com.jalvetec.business.ppt.bean.Bounds
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.Transform

//场景编辑接口
interface IEditSceneRender {

    //添加
    fun addElement(elementsData: ElementsData, render: BaseSceneRender?)

    //删除
    fun deleteElement(refId: String, deletePage: BaseSceneRender?)

    //上移
    fun moveUpElement(refId: String)

    //下移
    fun moveDownElement(refId: String)

    //置顶
    fun onTopElement(refId: String)

    //置底
    fun onBottomElement(refId: String)

    //修改数据模型 通知页面重绘
    fun updateElementViewBox(refId: String, t: Transform, b: Bounds)

    //修改数据模型 通知页面重绘
    fun updateElementViewBox(refId: String, elEditors: List<ElementsData>)

    //更新页面
    fun replaceElementData(elementsData: ElementsData)

}
