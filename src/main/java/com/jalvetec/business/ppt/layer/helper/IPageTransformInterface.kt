/*
 * Declares what a page transform handles: a step driven by progress and an animator type, scale
 * and move input, two resets, and a matrix computed from a topic tree.
 */
package com.jalvetec.business.ppt.layer.helper

import com.jalvetec.business.ppt.bean.TemplateTopicTree

interface IPageTransformInterface {

    fun runAnimator(progress:Float,animatorType:Int)

    fun onScale(scaleValue:Float,sX: Float, sy: Float)
    fun onMove(tx: Float, ty: Float)

    fun onReset()
    fun transformReset()
    fun calculateBackgroundMatrix(topicTree: TemplateTopicTree,
                                  isUAVAnimator: Boolean)

}
