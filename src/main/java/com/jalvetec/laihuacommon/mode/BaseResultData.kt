/*
 * Wraps a server reply. Code 200 means success and 10018 means the token is invalid.
 */
package com.jalvetec.laihuacommon.mode

data class BaseResultData<T>(
    val data: T,
    val code: Int,
    val msg: String?,
    val total: Int
){
    fun isSuccess() = code == 200

    fun isTokenInvalid() = code == 10018
}
