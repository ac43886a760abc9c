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
    override val userid: String get() = userId

    override val tmpid: String get() = id
    override val title_doc: String? get() = title
    override fun setTitle_doc(value: String?) {
        title = value
    }

    /**
     * thumbnailUrl, updateTime and createTime are non-null here but come back typed as nullable
     * String.
     */
    override val thumbnail_Url: String? get() = thumbnailUrl

    override val update_Time: String? get() = updateTime

    override val create_Time: String? get() = createTime
    override val data_file: String? get() = data
    override val data_pages: String? get() = pages
    override val access_Code: String? get() = accessCode
    override fun setAccess_Code(value: String?) {
        accessCode = value
    }

}
