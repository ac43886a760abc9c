package com.jalvetec.business.model

import com.jalvetec.moduledatabase.entity.DocInter

import java.io.Serializable

/**
 * Fields are passed through to DocInter: id as Tmpid, data as Data_file and pages as Data_pages.
 * Only title and accessCode can be written back through the interface.
 */
data class FilesBean(
    var id: String,
    var share: String,
    var updateTime: String,
    var data: String,
    var userId: String,
    var title: String?,
    var createTime: String,
    var thumbnailUrl: String,
    var screen: String,
    var userInfo: DocUserInfo,
    var pages: String,
    var accessCode: String?

) : Serializable, DocInter {
    override fun getUserid(): String = userId

    override fun getTmpid(): String = id
    override fun getTitle_doc(): String? = title
    override fun setTitle_doc(value: String?) {
        title = value
    }

    /**
     * thumbnailUrl, updateTime and createTime are non-null here but come back typed as nullable
     * String.
     */
    override fun getThumbnail_Url(): String? = thumbnailUrl

    override fun getUpdate_Time(): String? = updateTime

    override fun getCreate_Time(): String? = createTime
    override fun getData_file(): String? = data
    override fun getData_pages(): String? = pages
    override fun getAccess_Code(): String? = accessCode
    override fun setAccess_Code(value: String?) {
        accessCode = value
    }

}
