/*
 * Computes statistics for a template and sets the order of its page elements. It counts pageType 2
 * pages, sums video lengths in seconds, and estimates a size in KB from the serialized JSON plus
 * the files it refers to. getJsonAllFile serializes through getJsonObject, which first rewrites
 * each page's element id list through handlePageGroupElements, so measuring size changes the
 * template's page lists in place. getGroupLeastZindex and sortElementList look up elements through
 * NewTemplateManage.findElement, so both depend on what that lookup currently holds.
 */
package com.jalvetec.business.ppt.manage

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import com.google.gson.Gson
import com.jalvetec.business.R
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.GroupData
import com.jalvetec.business.ppt.bean.PagesData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.utils.BitmapUtils
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulecache.manager.CacheManager
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class CalManage {

    companion object

    /**
     * 获取群组编组中最小的zIndex
     * 1.0 版本
     */
    fun getGroupLeastZindex(data: GroupData): Int? {
        // Ids that findElement cannot resolve are skipped. The result is null when content is null
        // or no id resolves; otherwise it is the first zIndex after sorting, which is the
        // smallest.
        val list = ArrayList<ElementsData>()
        data.content?.forEach {
            NewTemplateManage.findElement(it)?.let { element ->
                list.add(element)
            }
        }
        list.sortBy { it.zIndex }
        return list.firstOrNull()?.zIndex
    }

    /**
     * 计算子模板数量
     * 条件：pageType==2
     * @return 子模板数量
     */
    fun calSubStackCount(data: TemplateData?): Int {
        var subCount = 0
        // A null template or null pages gives 0.
        data?.pages?.entries?.forEach {
            if (it.value.pageType == 2) subCount++
        }
        return subCount
    }

    /**
     * 计算视频总时长
     * 条件：页面类型pageType是视频，这一页下需要有video类型的元素
     * @return 总时长(s)
     */
    fun calVideoAllTime(data: TemplateData?): Long {
        // LinkedHashMap keeps the pages in their iteration order.
        val videoPageList = LinkedHashMap<String, PagesData>()
        data?.pages?.entries?.forEach {
            // pageType 4 为视频页
            if (it.value.pageType == 4) {
                videoPageList[it.key] = it.value
            }
        }
        val videoList = ArrayList<ElementsData>()
        // For each video page, scans every element and keeps those whose enterPage equals that
        // page's key.
        videoPageList.entries.forEach { page ->
            data?.elements?.entries?.forEach {
                if (it.value.enterPage == page.key) {
                    videoList.add(it.value)
                }
            }
        }
        var time = 0L
        var mediaRetriever: MediaMetadataRetriever? = null
        try {
            videoList.forEach {
                if (it.fileType == ElementMold.FILETYPE_VIDEO.value) {
                    // One retriever is created lazily, on the first video element only, and reused
                    // for the rest. The finally block releases it; it is never created when no
                    // element has the video file type.
                    mediaRetriever = mediaRetriever ?: MediaMetadataRetriever()
                    it.data?.also { url ->
                        val fileLocalFilePath = CacheManager.getFileLocalFilePath(
                            AppContext, url, "video"
                        )
                        if (FileUtils.isFileExists(fileLocalFilePath)) {
                            mediaRetriever?.setDataSource(fileLocalFilePath)
                        } else {
                            mediaRetriever?.setDataSource(UrlHelper.getResourceUrl(url), HashMap())
                        }
                        // The duration is in milliseconds and is truncated to whole seconds per
                        // video before adding, so two 2500 ms videos give 4, not 5.
                        mediaRetriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.takeIf { value -> value.isNotEmpty() }?.also { value ->
                                time += (value.toLong() / 1000)
                            }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mediaRetriever?.release()
        }
        return time
    }


    /**
     * @param data 模板数据
     * @param thumbnail_Url 模板封面
     * 计算json大小: "数据大小" + '所有用到图片的大小'
     */
    fun getJsonAllFile(
        context: Context,
        data: TemplateData?,
        thumbnail_Url: String?
    ): Double {
        var fileSize = 0.0
        // The size is the UTF-8 byte count of the JSON, which is Kotlin's default for toByteArray.
        // getJsonObject runs twice here, and each run applies the group rewrite to the page lists.
        fileSize += if (!StringUtils.isEmpty(getJsonObject(data))) {
            getJsonObject(data)!!.toByteArray().size.toDouble()
        } else {
            0.0
        }
        // Page thumbnails and element data are both treated as local paths. File.length returns 0
        // for a missing file, so URLs or text data add nothing.
        data?.pages?.let { pages ->
            val last: MutableIterator<MutableMap.MutableEntry<String, PagesData>> =
                pages.entries.iterator()
            while (last.hasNext()) {
                val next = last.next()
                if (!StringUtils.isEmpty(next.value.thumbnailUrl)) {
                    fileSize += File(next.value.thumbnailUrl!!).length().toDouble()
                }
            }
        }
        data?.elements?.let { elements ->
            val last: MutableIterator<MutableMap.MutableEntry<String, ElementsData>> =
                elements.entries.iterator()
            while (last.hasNext()) {
                val next = last.next()
                if (!StringUtils.isEmpty(next.value.data)) {
                    fileSize += File(next.value.data!!).length().toDouble()

                }
            }
        }
        if (!StringUtils.isEmpty(thumbnail_Url)) {
            // "plan" and "business" select bundled cover images. The bitmap is written to the
            // image resource directory first, so the saved file's size is what gets counted.
            when (thumbnail_Url) {
                "plan" -> {
                    val bitmap = BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_bg_plan,
                        null
                    )
                    val filePath =
                        BitmapUtils.saveBitmapFile(
                            bitmap,
                            StorageConstants(context).IMAGE_RESOURCE_PATH + "/plan.png"
                        )
                    filePath?.let {
                        fileSize += filePath.length().toDouble()
                    }
                }
                "business" -> {
                    val bitmap = BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_bg_business,
                        null
                    )
                    val filePath =
                        BitmapUtils.saveBitmapFile(
                            bitmap,
                            StorageConstants(context).IMAGE_RESOURCE_PATH + "/business.png"
                        )
                    filePath?.let {
                        fileSize += filePath.length().toDouble()
                    }
                }
                else -> {
                    if (FileUtils.isFileExists(thumbnail_Url)) {
                        fileSize += File(thumbnail_Url).length().toDouble()
                    }
                }
            }
        }
        // Converts bytes to KB, e.g. 3072 bytes gives 3.0.
        return fileSize / 1024
    }

    /**
     * 有group的情况需要将pageElement中的group删除并追加内部元素
     * @param data 模板数据
     */
    private fun getJsonObject(data: TemplateData?): String? {
        // A null template yields an empty string, which getJsonAllFile counts as 0 bytes.
        if (data == null) return ""
        data.pages?.also { page ->
            if (!page.isNullOrEmpty()) {
                data.elements?.also { elements ->
                    if (!elements.isNullOrEmpty()) {
                        // Group handling runs only when both pages and elements are non-empty.
                        handlePageGroupElements(page, elements)
                    }
                }
            }
        }
        return Gson().toJson(data)
    }

    /**
     * 处理page中的组合群组问题
     */
    private fun handlePageGroupElements(
        page: HashMap<String, PagesData>,
        mElement: ConcurrentHashMap<String, ElementsData>
    ) {
        page.entries.forEach {
            // Pages with a null or empty element list are left untouched.
            val elementIds = it.value.elements?.takeIf { ids -> ids.isNotEmpty() } ?: return@forEach
            val groupIds = ArrayList<String>()
            val groupChildIds = ArrayList<String>()
            for (elementId in elementIds) {
                val element = mElement[elementId] ?: continue
                // Only group-rendered elements with a refId take part. Their refId, not their
                // element id, is what later gets removed from the page list.
                if (!element.isGroupElementRender || element.refId == null) {
                    continue
                }
                groupIds.add(element.refId!!)
                // The group element's data is parsed as GroupData JSON, and its content ids are
                // the children to splice in.
                val groupContent = Gson().fromJson(element.data, GroupData::class.java)
                    .content ?: continue
                groupChildIds.addAll(groupContent)
            }
            if (groupChildIds.isNotEmpty() && groupIds.isNotEmpty()) {
                // Children are appended at the end, then any id equal to a collected refId is
                // removed. For example, [a, x], where x has refId r and children [c, d], becomes
                // [a, x, c, d] minus any entry equal to r.
                elementIds.addAll(groupChildIds)
                val iterator = elementIds.iterator()
                for (child in iterator) {
                    if (groupIds.contains(child)) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * 添加对自定义集合排序的扩展函数
     * @param selector 比较自定义的
     */
    private inline fun <T, R : Comparable<R>> MutableList<T>.sortListBy(crossinline selector: (T) -> R?) {
        // Sorts a copy and writes it back into the same list instance. Lists of size 0 or 1 are
        // untouched. A null key sorts before any non-null key, and sortBy is stable, so equal keys
        // keep their order.
        if (size > 1) {
            val sortedList = toMutableList()
            if (sortedList.size > 1) {
                sortedList.sortBy(selector)
            }
            clear()
            addAll(sortedList)
        }
    }

    /**
     * 排序逻辑
     * 根据zIndex排序
     * 由于在群组中的元素已经确定了部分排序,所以尽最大可能保证群组的顺序,即取当前群组下zIndex最小的一个元素确定该群组在page元素中的顺序
     * ps: 群组的zIndex取法 1.0 使用群组中zIndex最小的值; 其余使用元素自身的值
     * @param elements 每页的元素id列表
     * @return 已经排序好的列表 order：小 -> 大
     */
    fun sortElementList(elements: MutableList<String>, version: String): MutableList<String> {
        // Only for version "1.0" is a group element ranked by the smallest zIndex among its
        // members. Otherwise its own zIndex is used. Ids that do not resolve get a null key and
        // move to the front.
        elements.sortListBy { id ->
            NewTemplateManage.findElement(id)?.let { el ->
                if (version == "1.0" && el.isGroupElementRender && el.groupData != null) {
                    getGroupLeastZindex(el.groupData!!)
                } else {
                    el.zIndex
                }
            }
        }
        return elements
    }

}
