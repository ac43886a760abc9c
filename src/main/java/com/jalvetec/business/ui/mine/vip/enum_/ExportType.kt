package com.jalvetec.business.ui.mine.vip.enum_

/**
 * Each constant names the case that triggered an export prompt: a full cloud space, a video
 * watermark or a PDF watermark.
 */
enum class ExportType {
    CLOUD_SPACE,//云空间满
    VIDEO, //视频水印
    PDF //水印
}
