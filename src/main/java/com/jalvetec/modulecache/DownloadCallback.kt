/*
 * Callback with three hooks: progress counts (total and loading), an error message, and
 * completion.
 */
package com.jalvetec.modulecache

interface DownloadCallback {
    fun onLoading(_totalCount: Int, _loadingCount: Int)
    fun onError(msg: String)
    fun onComplete()
}
