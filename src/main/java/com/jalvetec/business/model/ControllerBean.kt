package com.jalvetec.business.model

/**
 * 控制项
 */
data class ControllerBean(var id: String,
                          var pageLabel: String,
                          var isParent: Boolean,
                          var thumbnailPath: String?,
                          var isUpdateThumbnail: Boolean = false,
                          var parentId: String? = null,
                          var topicType: Int? = null)
