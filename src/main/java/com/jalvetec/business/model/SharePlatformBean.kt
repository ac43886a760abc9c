package com.jalvetec.business.model

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * A null shareMedia is allowed, and a maskIcon of -1 means no mask icon.
 */
data class SharePlatformBean(var platformIcon: Int, val platformName: String, val shareMedia: SHARE_MEDIA?, var platformSubName: String? = null, val maskIcon: Int = -1,var openText:String?=null)
