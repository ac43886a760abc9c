/*
 * Uploads one local file to an object storage bucket using temporary STS credentials and relays
 * progress, outcome and a public URL to an AliyunCallback. A caller first registers the callback
 * through AliyunUploadFile, then calls UploadFile, which builds a new client on each call and
 * starts an asynchronous put. getObjectFileKey separately derives an object key from a file path.
 */
package com.jalvetec.business.http

import android.content.Context
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.jalvetec.business.callback.AliyunCallback

class AliyunUploadFileManager {
    private var credentialProvider: OSSCredentialProvider? = null
    private var conf: ClientConfiguration? = null
    private var oss: OSS? = null
    private lateinit var callback: AliyunCallback

    /**
     * Must run before UploadFile: the callback is lateinit, so a progress or completion event
     * without it throws UninitializedPropertyAccessException.
     */
    fun AliyunUploadFile(callback: AliyunCallback) {
        this.callback = callback
    }

    fun UploadFile(context: Context?,
                   AccessKeyId: String?, AccessKeySecret: String?,
                   SecurityToken: String?, endpoint: String?, bucketName: String?,
                   objectName: String?,
                   uploadFilePath: String?) {
        // Each call replaces the provider, configuration and client held in the fields.
        credentialProvider = OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken)
        conf = ClientConfiguration()
        conf?.setConnectionTimeout(15 * 1000) // 连接超时，15秒
        conf?.setSocketTimeout(15 * 1000) // socket超时，15秒
        conf?.setMaxConcurrentRequest(5) // 最大并发请求数，5个
        conf?.setMaxErrorRetry(2) // 失败后最大重试次数，2次

        oss = OSSClient(context, endpoint, credentialProvider, conf)

        val put = PutObjectRequest(bucketName, objectName,
                uploadFilePath)

        // Progress events are forwarded as reported; the request argument is dropped.
        put.setProgressCallback(OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize -> callback.process(currentSize, totalSize) })
        oss?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // The URL is built from the bucket and object names only after the put succeeds.
                callback.onSuccess(request, result, oss?.presignPublicObjectURL(bucketName,
                        objectName))
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace()
                    Log.e("123", clientExcepion.toString() + "")
                }
                if (serviceException != null) {
                    Log.e("123", serviceException.toString() + "")
                }
                // Each exception is logged when present, then both are passed on as given, so
                // either may be null.
                callback.onError(request, clientExcepion, serviceException)
            }
        })
    }

    // 文件名格式:   "Android/<上级目录名>/<文件名>.txt"
    fun getObjectFileKey(path: String): String {
        // For "a/b/c.jpg" the split gives b and c.jpg, so the key is "Android/b/c.jpg.txt"; a path
        // with no slash throws on the negative index.
        val pathStrs = path.split("/")
        val name = pathStrs[pathStrs.size - 2]
        val fileName = pathStrs[pathStrs.size - 1]
        return String.format("Android/%s/%s.txt", name, fileName)
    }
}
