package com.jalvetec.business.ppt.manage.topic

import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.bean.TemplateTopicTree

/**
 * 拓扑图管理接口
 */
interface ITopIcInterface {

    //初始化拓扑树
    fun initTopic(templateData : TemplateData)

    //获取上一页 判断能否撤销
    fun getPreviousTopic() : TemplateTopicTree?
    //获取下一页 判断能否重做
    fun getNextTopic() : TemplateTopicTree?

    //获取当前页面
    fun getBackTopic() : TemplateTopicTree?

    fun getRootTopic() : TemplateTopicTree?



    //交换拓扑树
    fun swapTopic(fromID : String, toId : String, isSave : Boolean) : Boolean

    // 删除拓扑树
    fun deleteTopic(pageId : String, elementID : String)

    //获取拓扑树首页
    fun getRootTopicId()  : TemplateTopicTree?

    fun jumpTopic(topicId : String?) : TemplateTopicTree?
}
