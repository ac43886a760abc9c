/*
 * Builds android.graphics.Matrix transforms that map a topic's space through its chain of ancestor
 * topics. getTopicTreePath gives the chain from NewTemplateManage lookups. percentToRectF places
 * each topic's bounds in its parent's space. The calculate functions fold part or all of that
 * chain into one matrix. Each step maps a topic's placed rect back onto its own bounds. The
 * remaining helpers measure midpoints and distances between two topics' positions.
 */
package com.jalvetec.business.ppt.layer.helper

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.business.ppt.bean.TemplateTopicTree
import com.jalvetec.business.ppt.manage.NewTemplateManage
import com.jalvetec.business.ppt.utils.MatrixUtils

import java.math.BigDecimal
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Prepends each topic while walking up through findTopicTree, so the list runs from the root's
 * child down to topicTree. The root, which has no parentTopic, is never included, and a parentless
 * topic gives an empty list. The walk also stops if a lookup returns null.
 */
fun getTopicTreePath(topicTree: TemplateTopicTree): List<TemplateTopicTree> {
    val list = mutableListOf<TemplateTopicTree>()
    var tree: TemplateTopicTree? = topicTree
    while (tree != null && tree.parentTopic != null) {
        list.add(0, tree)
        tree = NewTemplateManage.findTopicTree(tree.parentTopic!!.id)
    }
    return list
}

/**
 * Returns null without bounds or transform. Otherwise the rect is centred on (x, y) and then
 * scaled about that point. For example, bounds 100x50 at (200, 100) with scale 2 gives 100..300 by
 * 50..150.
 */
fun percentToRectF(topicTree: TemplateTopicTree): RectF? {
    val bounds = topicTree.bounds ?: return null
    val transform = topicTree.transform ?: return null
    val src = RectF(0f, 0f, bounds.width, bounds.height)
    val matrix = Matrix()
    val dst = RectF()
    // Stack sub-topics keep the untransformed rect at the origin.
    if (!topicTree.isStackSubTopic) {
        matrix.preScale(transform.scale, transform.scale, transform.x, transform.y)
        matrix.preTranslate(transform.x - bounds.width / 2, transform.y - bounds.height / 2)
    }
    matrix.mapRect(dst, src)
    return dst
}

fun calculateCurrentTopicMatrix(topicTree: TemplateTopicTree, isBack: Boolean): Matrix {
    val topicTreePath = getTopicTreePath(topicTree)
    val total = topicTreePath.size
    // With isBack the window covers up to the last five levels, otherwise up to the last three.
    // Shorter paths start at 0.
    val start = if (isBack) {
        if (total > 4) total - 5 else 0
    } else {
        if (total > 3) total - 3 else 0
    }
    val matrix = Matrix()
    // Each level adds, after earlier ones, three steps. It undoes the topic's rotation about its
    // rect centre, moves the rect corner to the origin and scales it to the bounds size. With
    // transform scale 2, sx and sy come out as 0.5.
    for (i in start until total) {
        val stack = topicTreePath[i]
        val srcRect = percentToRectF(stack)
        val targetBounds = stack.bounds
        if (srcRect != null && targetBounds != null) {
            var sx = targetBounds.width / srcRect.width()
            var sy = targetBounds.height / srcRect.height()
            matrix.postRotate(-stack.transform!!.rotate, srcRect.centerX(), srcRect.centerY())
            matrix.postTranslate(-srcRect.left, -srcRect.top)
            matrix.postScale(sx, sy)
        }
    }
    return matrix
}

fun calculateRecentlyTopicMatrix(topicTree: TemplateTopicTree): Matrix {
    val topicTreePath = getTopicTreePath(topicTree)
    val total = topicTreePath.size
    // Same chain, covering up to the last four levels.
    val start = if (total > 4) total - 4 else 0
    var matrix = Matrix()
    for (i in start until total) {
        val stack = topicTreePath[i]
        val srcRect = percentToRectF(stack)
        val targetBounds = stack.bounds
        if (srcRect != null && targetBounds != null) {
            var sx = targetBounds.width / srcRect.width()
            var sy = targetBounds.height / srcRect.height()
            matrix.postRotate(-stack.transform!!.rotate, srcRect.centerX(), srcRect.centerY())
            matrix.postTranslate(-srcRect.left, -srcRect.top)
            matrix.postScale(sx, sy)
        }
    }
    return matrix
}

fun calculateRecentlyTopicMatrix2(topicTree: TemplateTopicTree): Matrix {
    val topicTreePath = getTopicTreePath(topicTree)
    val total = topicTreePath.size
    // Same chain, covering up to the last five levels.
    val start = if (total > 5) total - 5 else 0
    var matrix = Matrix()
    for (i in start until total) {
        val stack = topicTreePath[i]
        val srcRect = percentToRectF(stack)
        val targetBounds = stack.bounds
        if (srcRect != null && targetBounds != null) {
            var sx = targetBounds.width / srcRect.width()
            var sy = targetBounds.height / srcRect.height()
            matrix.postRotate(-stack.transform!!.rotate, srcRect.centerX(), srcRect.centerY())
            matrix.postTranslate(-srcRect.left, -srcRect.top)
            matrix.postScale(sx, sy)
        }
    }
    return matrix
}

fun calculateBackgroundMatrix(topicTree: TemplateTopicTree, scaleLimit: Float): Matrix {
    val topicTreePath = getTopicTreePath(topicTree)
    val matrix = Matrix()
    // Covers the whole path and pivots rotation and scale on the bounds centre instead of the
    // rect.
    for (i in topicTreePath.indices) {
        val stack = topicTreePath[i]
        val srcRect = percentToRectF(stack)
        val targetBounds = stack.bounds
        if (srcRect != null && targetBounds != null) {
            // The current x scale is the length of the first column (values 0 and 3), so it is
            // unaffected by any rotation already applied.
            val values = MatrixUtils.getValues(matrix)
            val sx = sqrt(values[0] * values[0] + values[3] * values[3])
            // The target cumulative scale is 1/0.8^hierarchy, rounded to five places; hierarchy 2
            // gives 1.5625. currScale is the factor from sx to that target.
            val toScale = BigDecimal((1F / 0.8.pow(stack.hierarchy).toFloat()).toDouble()).setScale(5, BigDecimal.ROUND_HALF_UP).toDouble()
            val currScale = toScale / sx
            val px = targetBounds.width / 2F
            val py = targetBounds.height / 2F
            matrix.postRotate(-stack.transform!!.rotate, px, py)
            // Scaling and the shift apply only while the accumulated scale is below scaleLimit,
            // and the factor is clamped at the limit. For example, sx 1, limit 1.5 and target
            // 1.5625 scale by 1.5. The shift then moves a tenth of the way from the rect centre to
            // the bounds centre. Rotation applies even past the limit.
            if (sx < scaleLimit) {
                if (currScale * sx > scaleLimit) {
                    matrix.postScale(scaleLimit / sx, scaleLimit / sx, px, py)
                } else {
                    matrix.postScale(currScale.toFloat(), currScale.toFloat(), px, py)
                }
                matrix.postTranslate(0.1f * (px - srcRect.centerX()), 0.1f * (py - srcRect.centerY()))
            }
        }
    }
    return matrix
}

/**计算第一页与第二页中心点**/
private fun calculatePageCentral(t1: TemplateTopicTree, t2: TemplateTopicTree): PointF {
    val x1 = t1.transform!!.x
    val y1 = t1.transform!!.y

    val x2 = t2.transform!!.x
    val y2 = t2.transform!!.y

    return PointF((x1 + x2) / 2, (y1 + y2) / 2)
}

/**计算两页之间的距离**/
fun calculateDistance(t1: TemplateTopicTree, t2: TemplateTopicTree): Float {
    val x1 = t1.transform?.x!!
    val y1 = t1.transform?.y!!

    val x2 = t2.transform?.x!!
    val y2 = t2.transform?.y!!
    return sqrt((x1 - x2).toDouble().pow(2.0).toFloat() + (y1 - y2).toDouble().pow(2.0).toFloat())
}

/**计算两页中心点与1、2页之间关系**/


fun buildPageCentralMatrix(curMatrix: Matrix, t1: TemplateTopicTree, t2: TemplateTopicTree): Matrix {
    // Copies the input so the caller's matrix is untouched. It rotates about the origin by half
    // the rotation difference, offsets by t1's distance from the midpoint, then scales by 0.6
    // about the midpoint.
    var curMatrix = Matrix(curMatrix)
    val pageCentral = calculatePageCentral(t1, t2)
    val angleTow = (t1.transform!!.rotate - t2.transform!!.rotate) / 2
    val sacal = calculateScaleFactor(t1)
    curMatrix.postRotate(angleTow)
    curMatrix.postTranslate(t1.transform!!.x - pageCentral.x, t1.transform!!.y - pageCentral.y)
    curMatrix.postScale(0.6f, 0.6f, pageCentral.x, pageCentral.y)
    return curMatrix
}

/**
 * Width cancels, so this is 1/scale; scale 2 gives 0.5.
 */
private fun calculateScaleFactor(t1: TemplateTopicTree): Float {
    val screenWidth = t1.transform!!.scale * t1.bounds!!.width
    val contentWidth = t1.bounds!!.width
    return contentWidth / screenWidth
}
