package com.jalvetec.moduledatabase.entity

/**
 * Every field is read-only except the access code and the document title, which change only
 * through their setters.
 */
interface DocInter {
    val access_Code: String?
    fun setAccess_Code(password: String?)
    val tmpid: String?
    val userid: String?
    val title_doc: String?
    val data_pages: String?
    val thumbnail_Url: String?
    fun setTitle_doc(title_doc: String?)
    val data_file: String?
    val create_Time: String?
    val update_Time: String?
}
