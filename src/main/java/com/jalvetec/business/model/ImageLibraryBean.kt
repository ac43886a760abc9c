package com.jalvetec.business.model

/**
 * 图库对象
 */
data class ImageLibraryBean(
        var id: String,
        var url: String,
        var source: String?,        //来源:官方提供,用户上传或第三方提供
        var direction: Int,
        var userId: String,
        var thumbnailUrl: String,
        var title: String?,
        var createTime: String,
        var payType: Int,         //收费or免费
        //CutFileType
        var fileType: String,       //文件类型 "pse"为ps类型可以分图层
        var bgCategory: BgCategory?,    // !=null代表是背景图

        val colorInfo: String?,
        var colorInfoData: ColorInfoData?,//背景颜色数据

        var isCheck: Boolean        //图片是否被点击
)
