/*
 * Nullable string properties of a document record; only access_Code and title_doc can be
 * reassigned.
 */
package com.jalvetec.moduledatabase.entity

interface DocInter {
    var access_Code: String?
    val tmpid: String?
    val userid: String?
    var title_doc: String?
    val data_pages: String?
    val thumbnail_Url: String?
    val data_file: String?
    val create_Time: String?
    val update_Time: String?
}
