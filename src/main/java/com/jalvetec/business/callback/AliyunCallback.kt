/*
 * Listener for an upload's progress and outcome, with the object's URL on success.
 */
package com.jalvetec.business.callback

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

interface AliyunCallback {
    fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?, url: String?)
    fun onError(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?)
    /**
     * Receives the bytes sent so far against the total size.
     */
    fun process(currentSize: Long, totalSize: Long)
}
