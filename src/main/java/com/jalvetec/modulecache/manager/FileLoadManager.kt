/*
 * Fills a local file cache from a list of DownloadBean entries and reports per-item progress,
 * errors and completion through a DownloadCallback. downloadFiles resets the batch state and
 * passes each bean to downloadFile. downloadFile either reuses the cached file, compares the
 * server's Last-Modified header with the value FileDbManager holds, or fetches the resource again.
 * Fetching goes through downFile for ordinary resources or getVideoInfo, which saves a video's
 * first frame as an image. Both record the Last-Modified value in the database and then call
 * updateLoadProgress, which fires onComplete once every bean has reported. Network calls use
 * OkHttp's blocking execute, so callers must run this off the main thread.
 */
package com.jalvetec.modulecache.manager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.FUtils
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.modulecache.DownloadBean
import com.jalvetec.modulecache.DownloadCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * One instance holds the state of one batch at a time, since starting a batch clears the results
 * and count of the previous one.
 */
class FileLoadManager {

    private val TAG = FileLoadManager::class.java.simpleName

    private lateinit var mCallback: DownloadCallback
    /**
     * Number of results needed before onComplete fires; the default of 1 lets a single
     * downloadFile call without downloadFiles complete after its first result.
     */
    private var mTotalCount: Int = 1
    /**
     * One entry per finished bean with its success flag; its size is the progress count passed to
     * onLoading.
     */
    private val mDownloadedList = ArrayList<DownloadBean>()
    private val FILE_SAVE_ERROR = "File Save Error"
    private val mClient: OkHttpClient =
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS)
            .build()

    /** 是否需要请求服务器lastModified  **/
    var hasNeedRequestLastModified = false

    private val headerLastModified = "Last-Modified"
    /**
     * Snapshot taken in downloadFiles; it starts true so a direct downloadFile call assumes the
     * network is available.
     */
    private var isActiveNetwork = true
    /**
     * Per-batch memory of server Last-Modified values keyed by resource URI, so one URI is queried
     * at most once per batch; it is cleared in updateLoadProgress when the batch completes.
     */
    private val lastModifiedMap = HashMap<String, String>()

    fun downloadFiles(
        context: Context?,
        templateId: String,
        data: List<DownloadBean>,
        callback: DownloadCallback?
    ) {
        // With a null callback nothing runs and no progress is reported.
        if (callback == null) return
        this.mCallback = callback
        mDownloadedList.clear()
        // With an empty list no bean is processed, so neither onLoading nor onComplete is called.
        mTotalCount = data.size
        isActiveNetwork = NetWorkUtils.isActiveNetwork()
        for (bean in data) {
            downloadFile(context, templateId, bean, callback)
        }
    }

    /**
     * downloadBean中的三个部分
     * 1.valueUri
     * 2.type
     * 3.当本地有文件 以及 有网时
     *   使用OKhttp获取服务器上文件的lastModified
     *   如果lastModified有值 与本地存储的lastModified进行对比 如果值相等:文件未更新不需要下载 更新值不等:文件更新需要下载
     */
    fun downloadFile(
        context: Context?,
        templateId: String,
        downloadBean: DownloadBean,
        callback: DownloadCallback?
    ) {
        if (callback == null) return
        this.mCallback = callback
        val url = downloadBean.valueUri
        val type = downloadBean.type
        val filePath = CacheManager.getFileLocalFilePath(context, url, type)

        // With no active network a cached file is used as is, and a missing one is reported as
        // failed; the network state is read once per batch in downloadFiles.
        if (url == "" || filePath == "" || (!isActiveNetwork && !fileExists(filePath))) {
            // The failure is still counted so the batch can reach its total.
            mCallback.onError("url/filePath error")
            updateLoadProgress(url, type, false)
        } else if (!isActiveNetwork) {
            updateLoadProgress(url, type, true)
        } else {
            val fileExists = fileExists(filePath)

            if (fileExists) {
                /**
                 * 本地文件存在时 按需对比服务器lastModified 否则直接使用本地文件
                 * */
                if (isNeedRequestLastModified(downloadBean)) {
                    // The URI-keyed cache is checked first so that duplicate URIs in one batch
                    // trigger only one header request.
                    var lastModified = lastModifiedMap[url]
                    val realUrl = UrlHelper.getResourceUrl(url)
                    if (lastModified.isNullOrEmpty()) {
                        /** 请求资源的响应头header中 lastModified字段  **/
                        lastModified = requestLastModified(realUrl)
                        /** 本地内存加一份lastModified  **/
                        if (!lastModified.isNullOrEmpty()) {
                            lastModifiedMap[url] = lastModified!!
                        }
                    }
                    val localFile =
                        FileDbManager.getDbFile(filePath)
                    val localLastModified = localFile?.lastModified
                    // A null server value equals a null database value and counts as current, but
                    // it does not equal a stored empty string, so that case downloads again.
                    if (lastModified == localLastModified) {
                        updateLoadProgress(url, type, true)
                    } else {
                        if (downloadBean.isVideoFrame) {
                            // The already known header value is passed on so getVideoInfo does not
                            // request it a second time.
                            getVideoInfo(templateId, downloadBean, filePath, lastModified)
                        } else {
                            downFile(templateId, downloadBean, filePath)
                        }
                    }
                } else {
                    updateLoadProgress(url, type, true)
                }
            } else {
                /**
                 * 本地文件不存在时 直接下载
                 * */
                if (downloadBean.isVideoFrame) {
                    // Null tells getVideoInfo to request Last-Modified itself after the frame is
                    // saved.
                    getVideoInfo(templateId, downloadBean, filePath, null)
                } else {
                    downFile(templateId, downloadBean, filePath)
                }
            }
        }
    }

    private fun fileExists(filePath: String): Boolean {
        val file = File(filePath)
        // isFile already implies existence; a directory at the path returns false.
        return file.isFile && file.exists()
    }

    /**
     * Every branch for a bean must call this once, or the count never reaches the total. With
     * three beans the callback gets onLoading(3,1), (3,2) and (3,3), followed by onComplete.
     */
    private fun updateLoadProgress(url: String, type: String, isSuccess: Boolean) {
        mDownloadedList.add(DownloadBean(url, type, isSuccess))
        mCallback.onLoading(mTotalCount, mDownloadedList.size)
        if (mDownloadedList.size == mTotalCount) {
            lastModifiedMap.clear()
            mCallback.onComplete()
        }
    }

    private fun downFile(templateId: String, downloadBean: DownloadBean, outFilePath: String) {
        val valueUri = downloadBean.valueUri
        val type = downloadBean.type
        val tmpFilePath = CacheManager.getTmpFilePath(valueUri, outFilePath)
        var isFileLoadSuccess = false
        if (!TextUtils.isEmpty(valueUri)) {
            val request = if (valueUri.startsWith(UrlHelper.getResourceUrl()) || valueUri.startsWith(
                    "https://")
            ) {
                Request.Builder().url(valueUri).build()
            } else {
                Request.Builder().url(UrlHelper.getResourceUrl() + valueUri).build()
            }
            var response: Response? = null
            try {
                response = mClient.newCall(request).execute()
                // A null body reports no error, but it is still counted as a failure below because
                // isFileLoadSuccess stays false.
                if (response.body != null) {
                    if (response.isSuccessful) {
                        val rawIo = response.body!!.byteStream()
                        var saved = saveFile(type, valueUri, tmpFilePath,
                            downloadBean.imageOutWidth, downloadBean.imageOutHeight, rawIo)
                        if (saved) {
                            // A missing header is stored as an empty string, which the comparison
                            // in downloadFile later treats as different from a null server value.
                            val lastModified = response.header(headerLastModified) ?: ""
                            if (lastModified.isNotEmpty()) {
                                lastModifiedMap[valueUri] = lastModified
                            }
                            //本地数据库的存储依赖lastModified
                            FileDbManager.updateDbFileSave(
                                templateId,
                                type,
                                outFilePath,
                                lastModified
                            )
                            isFileLoadSuccess = true
                        } else {
                            mCallback.onError(FILE_SAVE_ERROR)
                        }
                        // For type "1" the stream has already been closed by inputStream2ByteArr,
                        // since the bytes were read in full there.
                        rawIo.close()
                    } else {
                        mCallback.onError(response.message)
                    }
                }
                updateLoadProgress(valueUri, type, isFileLoadSuccess)
            } catch (e: Exception) {
                mCallback.onError(e.toString())
                updateLoadProgress(valueUri, type, false)
            } catch (e: OutOfMemoryError) {
                mCallback.onError(e.toString())
                updateLoadProgress(valueUri, type, false)
            } finally {
                // Closing the response releases the connection whether the body was read or not.
                response?.close()
            }
        }
    }

    /**注释 @param lastModified 获取视频帧时 传null就自己请求 反之 请求过了  **/
    private fun getVideoInfo(
        templateId: String,
        downloadBean: DownloadBean,
        outFilePath: String,
        lastModified: String?
    ) {
        var valueUri = downloadBean.valueUri
        val type = downloadBean.type
        // The temp path is built from the URI as given, before the base prefix below is added.
        var tmpFilePath = CacheManager.getTmpFilePath(valueUri, outFilePath)
        /** 请求图片成功  **/
        var isFileLoadSuccess = false
        if (!TextUtils.isEmpty(valueUri)) {
            // Unlike downFile, any URI starting with "http", whether plain or TLS, is taken as
            // absolute.
            if (!valueUri.startsWith("http")) {
                valueUri = UrlHelper.getResourceUrl() + valueUri
            }
            var mmr: MediaMetadataRetriever? = null
            try {
                val options = HashMap<String, String>()
                mmr = MediaMetadataRetriever()
                mmr.setDataSource(valueUri, options)
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
                // Takes the frame nearest the start of the video; it is null when no frame can be
                // extracted, which is reported and counted as a failure.
                val frame = mmr.getFrameAtTime(0)
                if (frame == null) {
                    mCallback.onError(FILE_SAVE_ERROR)
                }

                if (frame != null) {
                    var saved = saveBitmap(valueUri, tmpFilePath, frame)
                    if (saved) {
                        // An empty or null value passed in triggers a header request to the full
                        // URL only after the frame was saved.
                        val modified = lastModified.let {
                            if (it.isNullOrEmpty()) {
                                requestLastModified(valueUri)
                            } else {
                                it
                            }
                        }
                        if (!modified.isNullOrEmpty()) {
                            lastModifiedMap[valueUri] = modified
                        }
                        //保存到本地数据库
                        //本地数据库的存储依赖lastModified
                        FileDbManager.updateDbFileSave(
                            templateId,
                            type,
                            outFilePath,
                            modified ?: ""
                        )
                        isFileLoadSuccess = true
                    } else {
                        mCallback.onError(FILE_SAVE_ERROR)
                    }
                }
                updateLoadProgress(valueUri, type, isFileLoadSuccess)
            } catch (e: Exception) {
                mCallback.onError(e.toString())
                updateLoadProgress(valueUri, type, false)
            } catch (e: OutOfMemoryError) {
                mCallback.onError(e.toString())
                updateLoadProgress(valueUri, type, false)
            } finally {
                // release frees the retriever's native resources even when extraction throws.
                mmr?.release()
            }
        }
    }

    @Throws(OutOfMemoryError::class, FileNotFoundException::class)
    fun saveFile(
        type: String,
        url: String,
        tmpPath: String,
        imageWidth: Float,
        imageHeight: Float,
        inputStream: InputStream
    ): Boolean {
        // Type "1" is decoded, downscaled and re-encoded under the extension
        // CacheManager.getFileType returns for the URL, replacing ".tmp" in the path. Other types
        // stream raw bytes to the temp file and are renamed only if that save succeeded.
        return if ("1" == type) {// 图片壓縮 保存
            val bitmap = stream2Bitmap(inputStream, imageWidth, imageHeight) ?: return false
            val path = tmpPath.replace(".tmp",
                "." + CacheManager.getFileType(url))
            bitmap2File(bitmap, path)
        } else {
            FUtils.saveToFile(inputStream, tmpPath) && CacheManager.renameTmpFile(url, tmpPath)
        }
    }

    @Throws(OutOfMemoryError::class)
    fun stream2Bitmap(io: InputStream, reqWidth: Float, reqHeight: Float): Bitmap? {
        var bitmap: Bitmap? = null
        // The decode runs twice: first for bounds only, then for real with the computed sample
        // size. The stream is buffered into a byte array because it cannot be rewound.
        BitmapFactory.Options().run {
            inJustDecodeBounds = true
            val bs = inputStream2ByteArr(io)
            BitmapFactory.decodeByteArray(bs, 0, bs.size, this)
            // Missing, non-positive or small target sizes fall back to a 1080 by 607 bound.
            val size = if (reqWidth <= 0 || reqHeight <= 0 || isSmallPicture(reqWidth,
                    reqHeight)
            ) {
                calculateInSampleSize(this, 1080, 607)
            } else {
                calculateInSampleSize(this, reqWidth.toInt(), reqHeight.toInt())
            }
            inSampleSize = size
            inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size, this)
        }
        return bitmap
    }

    @Throws(OutOfMemoryError::class, FileNotFoundException::class)
    fun saveBitmap(url: String, tmpPath: String, bitmap: Bitmap): Boolean {
        val path = tmpPath.replace(".tmp",
            "." + CacheManager.getFileType(url))
        return bitmap2File(bitmap, path)
    }

    /**
     * A size counts as small only when both sides are at most 500 and the shorter one is under
     * 200. For example, 300x150 is small, while 600x100 is not because its longer side exceeds
     * 500.
     */
    private fun isSmallPicture(width: Float, height: Float): Boolean {
        return if (Math.max(width, height) > 500) {
            false
        } else {
            Math.min(width, height) < 200
        }
    }

    @Throws(FileNotFoundException::class)
    private fun bitmap2File(bitmap: Bitmap, fileName: String): Boolean {
        if (TextUtils.isEmpty(fileName)) {
            return false
        }
        val bitmapFile = File(fileName)
        // If the path is an existing directory, nothing is written and false is returned.
        if (!bitmapFile.isDirectory) {
            if (!bitmapFile.parentFile.exists()) {
                if (!bitmapFile.parentFile.mkdirs()) {
                    return false
                }
            }
            val stream = FileOutputStream(bitmapFile)
            val imageCompressFormat = getImageCompressFormat(fileName)
            // Quality 50 applies to JPEG; PNG compression is lossless and ignores it.
            bitmap.compress(imageCompressFormat, 50, stream)
            stream.flush()
            stream.close()
            return true
        }
        return false
    }

    private fun getImageCompressFormat(fileName: String): Bitmap.CompressFormat {
        // The check is case-insensitive, so ".png" and ".PNG" give PNG, and every other extension
        // is encoded as JPEG.
        return if (fileName.uppercase()
                .endsWith("PNG")
        ) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    }

    /**
     * 读取全部字节 读取完毕后关闭流
     */
    @Throws(IOException::class)
    private fun inputStream2ByteArr(inputStream: InputStream): ByteArray {
        val inputStream1 = inputStream
        val arrayOutputStream = ByteArrayOutputStream()
        val bytes = ByteArray(1024)
        while (true) {
            val len = inputStream1.read(bytes)
            if (len != -1) {
                arrayOutputStream.write(bytes, 0, len)
            } else {
                break
            }
        }
        inputStream1.close()
        arrayOutputStream.close()
        return arrayOutputStream.toByteArray()
    }

    /**
     * Doubles the sample size while both halved sides, divided by it, still reach the requested
     * size, so the decoded image stays at least that large. For 4000x3000 with 1080x607:
     * 2000>=1080 and 1500>=607 gives 2, then 1000<1080 stops, returning 2 and a 2000x1500 result.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // The Pair is built height first, so the destructuring order matches.
        val (height: Int, width: Int) = Pair(options.outHeight, options.outWidth)
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun requestLastModified(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // Returns null when the request fails or the header is absent.
        return requestHead(url)?.get(headerLastModified)
    }

    /**
     * Sends a full GET and keeps only the headers; the body is discarded on close, and any
     * exception yields null.
     */
    private fun requestHead(url: String): Headers? {
        var response: Response? = null
        return try {
            val request: Request = Request.Builder()
                .url(url)
                .build()
            response = mClient.newCall(request).execute();
            response.headers

        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            response?.close()
        }
    }

    /**
     * Comparison is needed only for types "1", "video" and "5", only when the bean has no sid, and
     * only when hasNeedRequestLastModified is set. For example, type "1" with an empty sid and the
     * flag on returns true.
     */
    private fun isNeedRequestLastModified(downloadBean: DownloadBean): Boolean {
        val type = downloadBean.type
        val sid = downloadBean.sid

        return if ("1" == type || "video" == type || "5" == type) {
            sid.isNullOrEmpty() && hasNeedRequestLastModified
        } else {
            false
        }
    }
}
