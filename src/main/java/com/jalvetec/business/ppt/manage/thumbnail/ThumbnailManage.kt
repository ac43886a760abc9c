/*
 * Builds thumbnail file paths as the storage root, then refId, then topicId with a png extension,
 * and saves bitmaps to them synchronously or deletes them by path. Topic ids are random UUID
 * strings.
 */
package com.jalvetec.business.ppt.manage.thumbnail

import android.graphics.Bitmap

import com.jalvetec.laihuacommon.base.mApplication
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuapublic.utils.ImageUtils

import java.io.File
import java.util.UUID

/**
 * 缩率图管理
 */
class ThumbnailManage {

    companion object {

        fun getThumbnailPath(refId : String, topicId : String) : String {
            return "${getThumbnailRootPath(refId)}/$topicId.png"
        }

        fun getThumbnailRootPath(refId : String) : String {
            // A new StorageConstants is built from the application on every call, so every path is
            // rebuilt from it each time.
            val storageConstants = StorageConstants(mApplication)
            return "${storageConstants.THUMBNAIL_RESOURCE_PATH}/${refId}"
        }



        fun saveThumbnail(bitmap: Bitmap?,path :String){
            ImageUtils.saveToFileSync(bitmap, File(path))
        }

        fun deleteLocationThumbnail(path: String){
            val thumbnail = File(path)
            ImageUtils.deleteFile(thumbnail)
        }

        fun getTopicId() : String {
            return UUID.randomUUID().toString()
        }


        //暂未实现
        fun getThumbnailList(thumbnails : ArrayList<String>) {

        }

    }
}
