/*
 * Describes one banner as a mutable, Serializable data class with timing, display and link fields.
 */
package com.jalvetec.business.model

import java.io.Serializable

/**
 * Only title, category, isMe, thumbnailBannerUrl, linkUrl and bgColor may be null; createTime is a
 * Long, while startTime, endTime and showTime are Int.
 */
data class BannerBean(var id: Int,
                      var createTime: Long,
                      var category: String?,
                      var isLogging: Int,
                      var isMe: String?,
                      var popup: Int,
                      var bgSize: Int,
                      var weight: Int,
                      var state: Int,
                      var platform: Int,
                      var version: Int,
                      var title: String?,
                      var bannerUrl: String,
                      var thumbnailBannerUrl: String?,
                      var linkUrl: String?,
                      var bgColor: String?,
                      var startTime: Int,
                      var endTime: Int,
                      var showTime: Int) : Serializable
