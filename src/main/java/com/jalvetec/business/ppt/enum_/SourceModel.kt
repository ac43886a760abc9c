/*
 * Seven source categories, each holding a display label in value; four are paid material kinds
 * that differ only by label.
 */
package com.jalvetec.business.ppt.enum_

import java.io.Serializable

enum class SourceModel(var value: String) : Serializable {
    MINA("个人中心"),
    TEMPLATE("付费模板"),
    MATERIAL_DOC_BG("收费素材(文档背景)"),
    MATERIAL_IMAGE("收费素材(图片)"),
    MATERIAL_ICON("收费素材(图标)"),
    MATERIAL_SHAPE("收费素材(形状)"),
    OTHER_VIP("其他会员权益"),
}
