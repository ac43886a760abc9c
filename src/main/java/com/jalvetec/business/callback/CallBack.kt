/*
 * Generic callback that delivers an integer action code and optional untyped data.
 */
package com.jalvetec.business.callback

/**
 * @Description:
 *
 * 通用回调接口
 *
 */
interface CallBack {

    fun onBackData(action: Int, data: Any?)
}
