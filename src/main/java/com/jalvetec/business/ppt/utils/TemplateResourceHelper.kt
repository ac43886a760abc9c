/*
 * Builds DownloadBean lists for the resources a template needs, from its element map and template
 * data. getAllChartPath keeps chart elements that have an image URL. getAllResourcePath walks the
 * background, the topic shape and every element, taking SVGs by their data, images and videos with
 * a size scaled to the screen, and fonts read from text style JSON, adding each font URL once.
 * Both return new lists and leave the map unchanged.
 */
package com.jalvetec.business.ppt.utils

import com.google.gson.Gson
import com.jalvetec.business.model.TextStyle
import com.jalvetec.business.ppt.bean.ElementsData
import com.jalvetec.business.ppt.bean.TemplateData
import com.jalvetec.business.ppt.enum_.ElementMold
import com.jalvetec.laihuacommon.ext.screenWidth
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.laihuapublic.utils.StringUtils
import com.jalvetec.modulecache.DownloadBean
import java.util.concurrent.ConcurrentHashMap

class TemplateResourceHelper {
    companion object {

        /**
         * 获取所有图表元素,不包含主题图形
         */
        fun getAllChartPath(hashMap: ConcurrentHashMap<String, ElementsData>): List<DownloadBean> {
            val resultList = mutableListOf<DownloadBean>()
            val newElements: Map<String, ElementsData> =
                    hashMap.filterValues { it.fileType == ElementMold.FILETYPE_CHART.value && !StringUtils.isEmpty(it.imgUrl) }
            for ((_, value) in newElements) {
                val fileType = value.fileType
                val imgUrl = value.imgUrl
                if (StringUtils.isEmpty(fileType)) continue
                if(fileType == ElementMold.FILETYPE_CHART.value && !StringUtils.isEmpty(imgUrl)) {
                    resultList.add(DownloadBean(imgUrl!!, fileType))
                }
            }
            // Order follows the map's iteration order, which ConcurrentHashMap does not define.
            return resultList
        }

        /**
         * 获取所有资源文件，包含背景图片、主题图形、SVG、图片、视频和字体
         */
        fun getAllResourcePath(
            hashMap: ConcurrentHashMap<String, ElementsData>,
            templateData: TemplateData
        ): MutableList<DownloadBean> {
            val resultList = mutableListOf<DownloadBean>()
            templateData.background?.let {
                val url = it.url
                // A URL that already names an existing file is skipped, so only missing
                // backgrounds are queued.
                if (url != null && !StringUtils.isEmpty(url) && !FileUtils.isFileExists(url)) {
                    // The background always gets the fixed size 1080 by 607 and the image type.
                    val backgroundSrc = DownloadBean(url, ElementMold.FILETYPE_IMG.value, false, 1080f, 607f, false)
                    resultList.add(backgroundSrc)
                }
            }
            //添加主题图形
            templateData.topicShapeElement?.apply {
                // As with SVGs, the topic shape's data field is used as the download address.
                if (!fileType.isNullOrEmpty() && !data.isNullOrEmpty()) {
                    resultList.add(DownloadBean(data, fileType))
                }
            }
            // Remembers font URLs already queued, so text elements sharing a font yield one
            // download.
            val fontConcurrentHashMap: MutableMap<String, String> = HashMap()
            hashMap.forEach {
                //如果是SVG，使用data作为下载地址
                if (it.value.fileType == ElementMold.FILETYPE_SVG.value) {
                    val data = it.value.data
                    val fileType = it.value.fileType
                    // return@forEach skips only this element, not the rest of the map.
                    if (data.isNullOrEmpty() || fileType.isNullOrEmpty()) return@forEach
                    resultList.add(DownloadBean(data, fileType))
                }else if (it.value.fileType == ElementMold.FILETYPE_IMG.value || it.value.fileType == ElementMold.FILETYPE_VIDEO.value) {
                    val data = it.value.data
                    val fileType = it.value.fileType
                    val bounds = it.value.bounds
                    val sid = it.value.sid
                    if (data.isNullOrEmpty() || fileType.isNullOrEmpty() || bounds == null) return@forEach
                    // 按1920宽的画板换算到屏幕尺寸
                    val scaleFactor = screenWidth / 1920f
                    resultList.add(
                        DownloadBean(
                            data, fileType, false, bounds.width * scaleFactor,
                            bounds.height * scaleFactor,
                            it.value.fileType == ElementMold.FILETYPE_VIDEO.value,
                            sid
                        )
                    )
                }else if (it.value.fileType == ElementMold.FILETYPE_TEXT.value) {
                    val textStyleString = it.value.style
                    if (textStyleString != null) {
                        // A new Gson per text element; malformed style JSON throws out of the
                        // whole method.
                        val textStyle = Gson().fromJson(textStyleString, TextStyle::class.java)
                        val fileType = it.value.fileType
                        if (textStyle != null && !textStyle.fontUrl.isNullOrEmpty() && fileType != null) {
                            val downloadBean = DownloadBean(
                                textStyle.fontUrl, "font"
                            )
                            // Only the first text element with a given font URL adds a bean; later
                            // ones are dropped.
                            if (!fontConcurrentHashMap.containsKey(textStyle.fontUrl)) {
                                resultList.add(downloadBean)
                                fontConcurrentHashMap[textStyle.fontUrl]= textStyle.fontUrl
                            }
                        }
                    }
                }
            }
            return resultList
        }
    }
}
