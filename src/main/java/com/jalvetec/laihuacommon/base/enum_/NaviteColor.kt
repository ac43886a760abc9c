package com.jalvetec.laihuacommon.base.enum_

/**
 * Each value describes the status bar background, the text colour and, for some values, the colour
 * of the back button.
 */
enum class NaviteColor {
    TRANSPARENT,//透明状态栏+深色字体
    WHITE,//白色状态栏+深色字体
    WHITE_DEFAULT,//白色状态栏+深色字体+深色返回按钮
    TRANS_WHITE,//透明状态栏+白色字体
    DEEP_BLUE,//深蓝色状态栏+白色字体+白色返回键
    BLACK,//黑色状态栏 + 白色字体
    PREVIEW,//透明状态栏 + 纯黑背景
}
