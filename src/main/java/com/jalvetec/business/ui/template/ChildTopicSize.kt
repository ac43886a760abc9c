package com.jalvetec.business.ui.template

/**
 * 递归统计子页可见数时共用的计数
 */
class ChildTopicSize(var childTopicSize: Int)
