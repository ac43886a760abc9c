package com.jalvetec.business.model

import java.io.Serializable

/**
Title: 动画json上传
<p>
Description: 动画json上传
filename：json文件名称
thumbnailName：封面图名称
title：动画标题
<p>
 */
data class UpLoadImgBean(val filename: String, val thumbnailName: String, var title: String) : Serializable
