package com.jalvetec.business.ppt.manage

import com.jalvetec.business.ppt.bean.TemplateTopicTree

/**
 * 翻页进度监听，percent为当前页在演示路径中的百分比
 */
interface ITemplatePageProgressListener {
    fun onPageProgress(percent: Int, curTopic: TemplateTopicTree?)
}
