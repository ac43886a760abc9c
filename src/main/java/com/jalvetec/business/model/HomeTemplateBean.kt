package com.jalvetec.business.model

import com.jalvetec.moduledatabase.entity.DocInter
import java.io.Serializable

/**
 * Serializable, so every property type must also be serializable, including UserInfo.
 */
data class HomeTemplateBean(
        val maxPathSteps: Int,
        val id: String,
        val templateType: Int,
        val title: String,
        val updateTime: String,
        val userId: String,
        val thumbnailUrl: String,
        val currency: Int,
        val price: String,
        val direction: Int,
        val timesOfGreat: Int,
        val timesOfFavorite: Int,
        val timesOfBrowse: Int,
        val payType: Int,
        val timesOFUse: Int,
        val timesOfSold: Int,
        val checkId: String,
        val isPrivate: Int,
        val videoUrl: String?,
        val createTime: String,
        val userInfo: UserInfo,
        val templateTag: String?,
        val templateStyle: String?,
        val f: String,
        val pages: String
) : Serializable, DocInter {

    override val userid: String get() {
        return userId
    }

    override val tmpid: String get() {
        return id
    }

    override val title_doc: String get() {
        return title
    }

    override val thumbnail_Url: String get() {
        return thumbnailUrl
    }

    override val update_Time: String get() {
        return updateTime
    }

    override val create_Time: String get() {
        return createTime
    }

    /**
     * The file data for DocInter comes from the single-letter field f, returned as is.
     */
    override val data_file: String get() {
        return f
    }

    override val data_pages: String get() {
        return pages
    }

    /**
     * Access codes are not carried by this bean, so the getter always reports null and the setter
     * below discards the value.
     */
    override val access_Code: String? get() {
        return null
    }

    override fun setAccess_Code(value: String?) {
    }

    /**
     * Title is a val, so this setter cannot change it; the value is ignored and the title stays as
     * constructed.
     */
    override fun setTitle_doc(value: String?) {
    }
}
