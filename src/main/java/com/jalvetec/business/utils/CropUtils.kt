/*
 * Builds a uCrop request for an image element, or shows a toast and returns null when no local
 * image file can be found. The source is the element's data when that names an existing file,
 * otherwise the cache's local copy for that data. The result is written next to the source, with
 * _crop before the extension. The request allows free-style cropping, caps the output at the
 * screen size and carries the element's refId under element_id in an extra bundle.
 */
package com.jalvetec.business.utils

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.ToastUtils
import com.jalvetec.modulecache.manager.CacheManager
import com.yalantis.ucrop.UCrop
import java.io.File

object CropUtils {
    fun buildUCrop(context: Context, imgElement: ElementsData): UCrop?{
        val imgPath: String? = if (FileUtils.isFileExists(imgElement.data)) {
            imgElement.data
        } else {
            imgElement.data?.let {
                CacheManager.getFileLocalFilePath(
                    context,
                    it,
                    "1"
                )
            }
        }
        // A missing cache path and a path whose file does not exist end the same way, with a toast
        // and null.
        if (imgPath.isNullOrEmpty()){
            ToastUtils.show("图片资源未下载...")
            return null
        }
        val imgSrc = File(imgPath)
        if (!FileUtils.isFileExists(imgSrc)){
            ToastUtils.show("图片资源未下载...")
            return null
        }

        val options = UCrop.Options()
        options.setToolbarColor(Color.BLACK)
        options.setStatusBarColor(Color.BLACK)
        options.setToolbarWidgetColor(Color.BLACK)
        options.setCircleDimmedLayer(false)
        options.setShowCropFrame(true)
        options.setShowCropGrid(false)
        options.setCompressionQuality(90)
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(true)
        options.setShowOverlay(false)
        options.setShowOverRotate(true)
        options.setShowCrop(true)
        val srcUri = Uri.fromFile(imgSrc)
        val fileName = imgSrc.name
        // Names without an extension are kept whole
        val index = fileName.lastIndexOf('.').let { if (it < 0) fileName.length else it }
        val fileNameFront = fileName.substring(0, index)
        // For example, photo.png splits into photo and .png, giving photo_crop.png, while a name
        // with no dot simply gets _crop at the end.
        val fileNameBehind = fileName.substring(index)
        val parentPath = imgSrc.parent
        // Only a file with no parent directory has its crop written to the app's image resource
        // folder.
        val destPath = if (parentPath == null || parentPath.isEmpty())
            "${StorageConstants(context).IMAGE_RESOURCE_PATH}/${fileNameFront}_crop${fileNameBehind}"
        else
            "${imgSrc.parent}/${fileNameFront}_crop${fileNameBehind}"
        val cropUri: Uri = Uri.fromFile(File(destPath))
        return UCrop.of(srcUri, cropUri)
            .withAspectRatio(0F, 0F)
            .withMaxResultSize(getScreenWidth(), getScreenHeight())
            .withOptions(options)
            .withOuterBundle(Bundle().apply { putString("element_id", imgElement.refId) })

    }
}
