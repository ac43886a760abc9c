/*
 * Lists the gesture that a tap on the crop frame starts. Values 1–4 are proportional corner
 * scaling, 5–8 are single-edge stretching, 9 is moving and 0 means nothing was hit.
 */
package com.jalvetec.business.ppt.crop

/**
 * Each value is a distinct Int from 0 to 9, so it maps one-to-one to a constant.
 */
enum class TapAction(val value: Int) {
    ACTION_NONE(0),
    /**
     * 等比例缩放
     */
    ACTION_SCALE_LEFT_TOP(1),                                                       //左上角
    ACTION_SCALE_RIGHT_TOP(2),                                                      //右上角
    ACTION_SCALE_LEFT_BOTTOM(3),                                                    //左下角
    ACTION_SCALE_RIGHT_BOTTOM(4),                                                   //右下角
    /**
     * 非等比例缩放
     */
    ACTION_STRETCH_TOP(5),                                                          //上边
    ACTION_STRETCH_BOTTOM(6),                                                       //下边
    ACTION_STRETCH_LEFT(7),                                                         //左边
    ACTION_STRETCH_RIGHT(8),                                                        //右边
    /**
     * 移动
     */
    ACTION_MOVE(9)                                                                  //移动
}
